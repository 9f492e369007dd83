/*
 * Row kinds that decide which view delegate draws a MainItem.
 */
package com.security.antivirus.booster.master.ui.main.model;

public enum ItemType {
    TOP,
    BOTTOM,
    NORMAL
}
