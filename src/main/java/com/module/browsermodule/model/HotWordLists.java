/*
 * Holds hot words grouped as a list of lists, starting empty; setHotWords stores the caller's list
 * as is.
 */
package com.module.browsermodule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotWordLists implements Serializable {
  private List<List<HotWord>> hotWords = new ArrayList<>();

  public HotWordLists() {
  }

  public List<List<HotWord>> getHotWords() {
    return hotWords;
  }

  public void setHotWords(List<List<HotWord>> hotWords) {
    this.hotWords = hotWords;
  }
}
