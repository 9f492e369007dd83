/*
 * Adds no behaviour to ProgressBar; the three constructors pass straight through. Its look
 * therefore comes from the style and attributes set in the layout.
 */
package com.security.antivirus.booster.master.clean.widget.cpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning circle shown on a junk group while its scan is still running.
 */
public class CircularProgressView extends ProgressBar {

    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
