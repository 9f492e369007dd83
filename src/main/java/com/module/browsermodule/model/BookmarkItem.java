/*
 * Holds one bookmark (title, URL, image, hot-word flag and type) plus a shared list of default
 * bookmarks filled once when the class loads. Items are Serializable so they can be passed whole
 * between components.
 */
package com.module.browsermodule.model;

import com.module.browsermodule.ui.main.util.SiteUtils.DefaultSites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookmarkItem implements Serializable {

  /**
   * Shared, mutable list built by the static block below; every caller sees this same instance.
   */
  public static final List<BookmarkItem> defaultItems = new ArrayList<>();

  static {
    // init runs before the title and URL arrays are read. The loop pairs names[i] with urls[i] for
    // the first six entries, so both arrays need at least six items or class loading fails; each
    // default gets an empty image, no hot-word flag and type 0.
    DefaultSites.init();
    String[] names = DefaultSites.getTitles();
    String[] urls = DefaultSites.getUrls();
    for (int i = 0; i < 6; ++i) {
      defaultItems.add(new BookmarkItem(names[i], urls[i], "", false, 0));
    }
  }

  private String title;
  private String url;
  private String img;
  private boolean isHotWord;
  private int type;
  public BookmarkItem(String title, String url,
      String img, boolean isHotWord, int type) {
    this.title = title;
    this.url = url;
    this.img = img;
    this.isHotWord = isHotWord;
    this.type = type;
  }
  public BookmarkItem() {
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getImg() {
    return img;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public boolean isHotWord() {
    return isHotWord;
  }

  public void setHotWord(boolean hotWord) {
    isHotWord = hotWord;
  }
}
