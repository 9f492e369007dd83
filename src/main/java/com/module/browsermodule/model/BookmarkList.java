/*
 * Wraps a list of bookmark items that starts empty; setItems swaps in the caller's list reference
 * rather than copying it.
 */
package com.module.browsermodule.model;

import java.util.ArrayList;
import java.util.List;

public class BookmarkList {
  private List<BookmarkItem> items = new ArrayList<>();

  public BookmarkList() {
  }

  public List<BookmarkItem> getItems() {
    return items;
  }

  public void setItems(List<BookmarkItem> items) {
    this.items = items;
  }
}
