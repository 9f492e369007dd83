/*
 * Gson target whose hotwords array becomes the hot-word list; the list starts empty, so a response
 * without that key yields an empty list.
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordResponse implements Serializable {
  @SerializedName("hotwords")
  private List<HotWord> hotWords = new ArrayList<>();

  public HotWordResponse() {
  }

  public List<HotWord> getHotWords() {
    return hotWords;
  }
}
