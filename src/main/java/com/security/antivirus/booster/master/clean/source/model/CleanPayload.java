/*
 * Bundles a list of junk types with a list of boost items; the setters keep the given lists by
 * reference, and both stay null until set.
 */
package com.security.antivirus.booster.master.clean.source.model;

import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import java.util.List;

public class CleanPayload {

    private List<JunkType> junkTypes;
    private List<BoostItem> boostItems;

    public void setJunkTypes(List<JunkType> junkTypes) {
        this.junkTypes = junkTypes;
    }

    public void setBoostItems(List<BoostItem> boostItems) {
        this.boostItems = boostItems;
    }
}
