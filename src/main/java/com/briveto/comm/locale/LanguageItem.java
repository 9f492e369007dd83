/*
 * Plain holder in which code and name are fixed at construction. selected starts false and is
 * changed only through setSelected, so one list can be re-marked when the choice changes.
 */
package com.briveto.comm.locale;

/**
 * One language in the picker: its locale code, the name shown, and whether it is the stored choice.
 */
public class LanguageItem {
    private String code;
    private String name;
    private boolean selected;

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
