/*
 * Holds one scanned entry: name, path, version, size, label, and selected and trusted flags. Path
 * and version can be set but are not read anywhere in this class.
 */
package com.briveto.virusmodule.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ScanItem {
    private String name;
    private String path;
    private String version;
    private int size;
    private String label;
    private boolean selected;
    private boolean trusted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    /**
     * Equality checks only the exact runtime class and the name. Two items with the same name but
     * a different path or size are equal. Two items whose names are both null are also equal,
     * because TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) return false;
        if (this==obj) return true;

        if(getClass() != obj.getClass()) return false;
        return TextUtils.equals(((ScanItem) obj).getName(),name);
    }
}
