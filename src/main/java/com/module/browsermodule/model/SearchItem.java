/*
 * Describes one search entry for Gson: title, keyword, cover image, source, search URL and two
 * flags. Setters return this so calls chain, e.g. new SearchItem().setTitle(t).setSearchUrl(u).
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

public class SearchItem {

  public SearchItem() {
  }

  @SerializedName("title")
  private String title;

  @SerializedName("keyword")
  private String keyword;

  @SerializedName("cover_image_url")
  private String coverImageUrl;

  @SerializedName("source")
  private String source;

  /**
   * Unlike the snake_case keys above, this key and both flag keys below are camelCase, and Gson
   * matches key names case-sensitively.
   */
  @SerializedName("searchUrl")
  private String searchUrl;

  /**
   * Both flags are false when absent from the JSON and never set.
   */
  @SerializedName("isHotWord")
  private boolean isHotWord;


  @SerializedName("isVerifyPassword")
  private boolean isVerifyPassword;


  public String getTitle() {
    return title;
  }

  public SearchItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public SearchItem setKeyword(String keyword) {
    this.keyword = keyword;
    return this;
  }

  public SearchItem setCoverImageUrl(String coverImageUrl) {
    this.coverImageUrl = coverImageUrl;
    return this;
  }

  public SearchItem setSource(String source) {
    this.source = source;
    return this;
  }

  public String getSearchUrl() {
    return searchUrl;
  }

  public SearchItem setSearchUrl(String searchUrl) {
    this.searchUrl = searchUrl;
    return this;
  }

  public boolean isHotWord() {
    return isHotWord;
  }

  public SearchItem setHotWord(boolean hotWord) {
    isHotWord = hotWord;
    return this;
  }

  public boolean isVerifyPassword() {
    return isVerifyPassword;
  }

  public SearchItem setVerifyPassword(boolean verifyPassword) {
    isVerifyPassword = verifyPassword;
    return this;
  }
}
