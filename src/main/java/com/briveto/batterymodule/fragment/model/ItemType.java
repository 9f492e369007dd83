/*
 * Marks whether a list row is the header (TOP) or an app row (NORMAL).
 */
package com.briveto.batterymodule.fragment.model;

public enum ItemType {
    TOP,
    NORMAL,
}
