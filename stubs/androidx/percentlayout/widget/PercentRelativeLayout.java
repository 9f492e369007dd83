// Stands in for androidx percentlayout (androidx.percentlayout.widget.PercentRelativeLayout), which
// is not served: the constructors the app calls. No layout of the app gives a child a percent size,
// so it lays its children out as the RelativeLayout it extends.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Unlike the library class, it creates no percent layout params, so percent attributes are never
 * read.
 */
public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
