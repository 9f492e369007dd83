/*
 * A lazily created, process-wide holder for the current list of JunkType groups, with a
 * reset-to-checked option on read and a clear that empties the list.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import com.security.antivirus.booster.master.clean.source.model.JunkType;

import java.util.ArrayList;

public class JunkTypeCache {

  private static JunkTypeCache instance;
  private ArrayList<JunkType> types;

  public static JunkTypeCache getInstance() {
    if (instance == null) {
      instance = new JunkTypeCache();
    }
    return instance;
  }

  public void setTypes(ArrayList<JunkType> types) {
    this.types = types;
  }

  /**
   * With init true, every type is set to all-checked before return. The stored list itself is
   * returned, so callers share it.
   */
  public ArrayList<JunkType> getTypes(boolean init) {
    if (init && types != null) {
      for (JunkType type : types) {
        type.setAllChecked(true);
      }
    }
    return types;
  }

  public void clear() {
    if (types != null) {
      // The list is emptied before the reference is dropped, so anyone still holding it also sees
      // it empty.
      types.clear();
      types = null;
    }
  }
}
