/*
 * Gson maps a hot-word JSON object onto this class through the id, title, keyword and
 * cover_image_url keys; only title, keyword and cover image have getters.
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotWord implements Serializable {

  @SerializedName("id")
  private String id;
  @SerializedName("title")
  private String title;
  @SerializedName("keyword")
  private String keyword;
  @SerializedName("cover_image_url")
  private String coverImageUrl;

  public HotWord() {
  }

  public String getTitle() {
    return title;
  }

  public String getKeyword() {
    return keyword;
  }

  public String getCoverImageUrl() {
    return coverImageUrl;
  }
}
