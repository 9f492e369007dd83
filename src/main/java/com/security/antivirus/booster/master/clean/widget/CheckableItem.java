/*
 * Checkable under its own name; it adds no members.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {
}
