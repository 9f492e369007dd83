/*
 * Mutable pair of a junk type id and a size, both starting at 0 until their setters are called.
 */
package com.security.antivirus.booster.master.clean.source.model;

public class JunkEntry {

    private int typeId;
    private long size;


    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }




}
