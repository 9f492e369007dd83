/*
 * A mutable holder for a batch of BaseJunk items, with a total byte count, an item count and a
 * size. Each value is set independently; nothing here derives count or totals from the item list.
 */
package com.security.antivirus.booster.master.clean.lib.model;

import java.util.List;

public class JunkGroup {

  protected long totalBytes;
  protected int count;
  protected long size;
  /**
   * The list is stored and returned by reference, so changes made through either side are shared.
   */
  protected List<BaseJunk> items;

  public long getTotalBytes() {
    return totalBytes;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setItems(List<BaseJunk> items) {
    this.items = items;
  }

  public List<BaseJunk> getItems() {
    return items;
  }
}
