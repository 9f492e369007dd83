/*
 * The drawn transform is baseMatrix, which fits the drawable in the view, followed by suppMatrix,
 * which holds the user's zoom and pan; applyMatrix clamps and combines them into drawMatrix.
 * Touches go to a double-tap detector and to the drag/scale detector, which calls back onDrag,
 * onScale and onFling. Scale is read from suppMatrix alone, so 1 means fitted, and suppMatrix
 * resets whenever the drawable or view size changes. Flings run a ScrollerCompat frame by frame
 * through postOnAnimation.
 */
package com.briveto.photomodule.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.briveto.photomodule.photoview.gesture.GestureDetector;
import com.briveto.photomodule.photoview.gesture.GestureDetectorFactory;
import com.briveto.photomodule.photoview.gesture.OnGestureListener;
import com.briveto.photomodule.photoview.scroller.ScrollerCompat;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image view that fits its picture and lets the user zoom it (pinch, double tap), pan and fling
 * it while zoomed. At the fitted size, and at a zoomed picture's edge, horizontal drags are left
 * to the parent pager.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {
    /**
     * Relative to the fitted size; growth stops once scale reaches it, though one pinch step may
     * pass it, e.g. 2.9 × 1.1 gives 3.19.
     */
    private static final float MAX_SCALE = 3f;
    /**
     * From fitted, a double tap zooms to 2× around the tap point; from any zoom it returns to
     * fitted.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final GestureDetector dragScaleDetector;
    private final android.view.GestureDetector doubleTapDetector;
    private final ScrollerCompat scroller;
    /**
     * Last scroller position already applied; each fling frame moves the picture by the difference
     * from it.
     */
    private int flingX;
    private int flingY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix has effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        dragScaleDetector = GestureDetectorFactory.create(context, this);
        scroller = ScrollerCompat.getScroller(context);
        doubleTapDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Any zoom above fitted resets to exactly fitted, and applyMatrix then
                        // re-centres.
                        if (getScale() > 1f) {
                            suppMatrix.reset();
                        } else {
                            suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                        }
                        applyMatrix();
                        return true;
                    }
                });
    }

    /**
     * Loads the picture from a local file, sized to this view.
     */
    public void setImageUriLocal(File file) {
        // Glide hands its result to setImageDrawable, so the fit is rebuilt when the picture
        // arrives.
        Glide.with(getContext()).load(file).into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture drops any zoom and pan.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the view has a size, updateBaseMatrix does nothing; this call covers the first
        // layout.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a fling in progress.
            scroller.forceFinished(true);
            if (getParent() != null) {
                // While zoomed the pager may not take the gesture, and onDrag hands it back at an
                // edge; at fitted size the pager may intercept and turn pages.
                getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
            }
        }
        doubleTapDetector.onTouchEvent(event);
        dragScaleDetector.onTouchEvent(event);
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // No panning during a pinch, nor at fitted size, where the picture already fits.
        if (dragScaleDetector.isScaling() || getScale() <= 1f) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        RectF rect = getDisplayRect();
        // Example: the picture's left edge at 0 with the finger moving right (dx > 0) leaves
        // nothing more to reveal, so the pager may take over and turn the page; the right edge
        // works the same way.
        if (getParent() != null && ((rect.left >= 0 && dx > 0) || (rect.right <= getWidth() && dx < 0))) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (getScale() <= 1f) {
            return;
        }
        RectF rect = getDisplayRect();
        // Scroller positions are the picture's offset past the view's top-left, e.g. rect.left =
        // -300 gives flingX = 300, and the range 0..maxX keeps the fling within the picture.
        flingX = Math.round(-rect.left);
        flingY = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - getWidth()));
        int maxY = Math.max(0, Math.round(rect.height() - getHeight()));
        scroller.fling(flingX, flingY, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY, 0, 0);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // The loop ends when the scroller finishes or a new touch force-finishes it.
                if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                    return;
                }
                // Moves by how far the scroller advanced since the last frame; the subtraction
                // turns a growing offset into the picture moving left or up.
                suppMatrix.postTranslate(flingX - scroller.getCurrX(), flingY - scroller.getCurrY());
                applyMatrix();
                flingX = scroller.getCurrX();
                flingY = scroller.getCurrY();
                postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Allowed when below MAX_SCALE or shrinking, and above fitted or growing: at scale 3 only
        // a pinch-in works, at scale 1 only a pinch-out.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            if (getScale() < 1f) {
                // A step that undershoots fitted snaps back to exactly fitted rather than leaving
                // a shrunken picture.
                suppMatrix.reset();
            }
            applyMatrix();
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix only ever gets scales and translations, so MSCALE_X is its zoom factor.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Without a drawable or a size the fit can't be computed; onSizeChanged or
        // setImageDrawable calls again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales uniformly so the whole picture fits, centred: a 2000×1000 picture in a
        // 1000×1000 view becomes 1000×500 with 250 px above and below.
        baseMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * Keeps the picture centred while it is smaller than the view, and its edges at the view's
     * edges while it is larger, then shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        // Example: 1000 px view, 600 px picture at left 100 gives dx = 200 − 100 = 100, moving its
        // left edge to 200.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction goes into suppMatrix, so later gestures start from the clamped position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        // displayRect is a shared field overwritten on every call, so callers must read it before
        // the next call.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds into view coordinates through fit and zoom.
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }
}
