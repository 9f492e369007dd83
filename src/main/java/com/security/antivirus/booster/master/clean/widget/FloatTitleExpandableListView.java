/*
 * An expandable list that draws a pinned group header across its top edge. On every scroll it asks
 * the adapter, if the adapter implements HeaderStateResolver, for a state for the first visible
 * group and child. That state hides the header, pins it at the top, or shifts it up as the top row
 * leaves. Before each placement the HeaderUpdateListener refills the header for the current group.
 * The header view is measured and laid out here, and dispatchDraw draws it after the rows. A tap
 * that starts and ends on a pinned header toggles that group.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class FloatTitleExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View headerView;
    private int headerWidth;
    private int headerHeight;

    /**
     * True after the last update resolved to either DOWN state; it gates drawing and header touch
     * handling.
     */
    private boolean headerVisible;
    /**
     * Last state returned by the resolver. Header taps act only in HEADER_DOWN_STOP.
     */
    private int headerState = HEADER_NONE;

    private float touchDownX, touchDownY;

    /**
     * Values the adapter's resolver must return; any other value leaves visibility as it was.
     */
    static final int HEADER_NONE = 1, HEADER_DOWN = 2, HEADER_DOWN_STOP = 3;
    private HeaderUpdateListener listener;

    public FloatTitleExpandableListView(Context context) {
        this(context, null);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list is its own scroll listener, so the header follows every scroll; setting another
        // scroll listener would replace this one and stop header updates.
        setOnScrollListener(this);
    }

    /**
     * An adapter that returns a DOWN state needs a header set here first, because updateHeader
     * measures and lays out headerView directly.
     */
    public void setHeader(View view, HeaderUpdateListener listener) {
        this.headerView = view;
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs; the resulting size becomes the upper bound for
            // every later re-measure in updateHeader.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (headerView != null) {
            // Starts at the list's top-left corner; updateHeader moves it when it is pushed up.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it stays on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The first visible flat position is unpacked into group and child indices; for a group
        // row the child index is -1.
        long flatPosition = getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPosition);
        updateHeader(groupPosition, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void updateHeader(int groupPosition, int childPosition) {
        if (getExpandableListAdapter() == null) {
            return;
        }
        if (getExpandableListAdapter() instanceof HeaderStateResolver) {
            // The result is saved in headerState, which the touch methods read, and then chooses
            // the case.
            switch (headerState = ((HeaderStateResolver) getExpandableListAdapter())
                    .resolveState(groupPosition, childPosition)) {
                case HEADER_NONE:
                    headerVisible = false;
                    break;
                case HEADER_DOWN_STOP:
                    if (listener != null) {
                        // The listener refills the header for this group, including its expanded
                        // state, before the header is re-measured, so new content gets measured.
                        listener.onUpdate(headerView, groupPosition, isGroupExpanded(groupPosition));
                    }

                    // AT_MOST with the stored size lets refilled content shrink the header but
                    // never grow it past its first measure.
                    headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                    headerView.layout(0, 0, headerWidth, headerHeight);
                    headerVisible = true;
                    break;
                case HEADER_DOWN:
                    if (listener != null) {
                        listener.onUpdate(headerView, groupPosition, isGroupExpanded(groupPosition));
                    }
                    // Child 0 is the topmost row on screen; its bottom edge decides how far the
                    // header is shifted.
                    View singleView = getChildAt(0);
                    int top = 0;
                    // push the header up while the next group title scrolls into its place
                    if (singleView.getBottom() < headerHeight) {
                        // For example, a header 120 px high and a row bottom at 80 give top -40,
                        // so the header spans -40 to 80 and ends where that row ends.
                        top = singleView.getBottom() - headerHeight;
                    }
                    headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.AT_MOST));
                    headerView.layout(0, top, headerWidth, top + headerHeight);
                    headerVisible = true;
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept for the tap check in onTouchEvent. A down inside a pinned header
        // is intercepted, so the rows underneath never get it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            if (headerVisible) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                Rect rect = new Rect();
                // getDrawingRect is in the header's own coordinates, normally 0,0 to its width and
                // height, which match the list's coordinates while the header sits at the top.
                headerView.getDrawingRect(rect);
                if (rect.contains(x, y) && headerState == HEADER_DOWN_STOP) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            Rect rect = new Rect();
            headerView.getDrawingRect(rect);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming the down on the header keeps the list from starting its own press
                    // or scroll and records where the touch began.
                    if (rect.contains(x, y)) {
                        touchDownX = ev.getX();
                        touchDownY = ev.getY();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The group is recomputed from the first visible row at release, so the tap
                    // toggles the group the header currently shows.
                    long flatPosition = getExpandableListPosition(getFirstVisiblePosition());
                    int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
                    // A tap counts only when both the down and the up fall inside the header and
                    // it is pinned; a drag that leaves the header gets normal list handling.
                    if (rect.contains(x, y) && rect.contains((int) touchDownX, (int) touchDownY) && headerState == HEADER_DOWN_STOP) {
                        if (isGroupExpanded(groupPosition)) {
                            collapseGroup(groupPosition);
                        } else {
                            expandGroup(groupPosition);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Receives the header view to fill for a group, and whether that group is expanded.
     */
    public interface HeaderUpdateListener {
        void onUpdate(View headerView, int groupPosition, boolean isExpand);
    }

    /**
     * Implemented by the adapter to map the first visible group and child (-1 for a group row) to
     * one of the HEADER constants.
     */
    public interface HeaderStateResolver {
        int resolveState(int groupPosition, int childPosition);
    }
}
