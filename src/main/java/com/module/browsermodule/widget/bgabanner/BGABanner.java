/*
 * The banner hosts a BannerViewPager with a default page transformer and a DurationScroller
 * swapped in by reflection. setData replaces the models and inflates one view per model up front,
 * then installs a new PageAdapter that hands each page's view and model to the Adapter when the
 * pager creates that page. Autoplay is a single self-rescheduling Runnable posted on this view;
 * restartAutoPlay always removes it first, so setData, setAutoPlayAble and reattaching never leave
 * two copies running.
 */
package com.module.browsermodule.widget.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner: one page per model, each inflated from the same layout and filled by the
 * Adapter. With autoplay on and more than one page it turns to the next page every
 * AUTO_PLAY_INTERVAL ms while attached to a window, wrapping round after the last.
 */
public class BGABanner extends RelativeLayout {
    /**
     * Delay between automatic page turns in ms, also the first delay after each restart.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;
    private static final int PAGE_CHANGE_DURATION = 800;

    private final BannerViewPager viewPager;
    /**
     * Index-aligned with models: views.get(i) shows models.get(i).
     */
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;
    private boolean autoPlayAble = true;
    private boolean allowUserScrollable = true;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // Example: with three pages at index 2 the pager goes to (2 + 1) % 3 = 0, so play
                // wraps to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            // Reposted whatever the page count; only removeCallbacks in restartAutoPlay or
            // onDetachedFromWindow stops it.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        viewPager.setPageTransformer(true, BannerPageTransformer.create(PageTransformerType.Default));
        setPageChangeDuration(viewPager, new DurationScroller(context, PAGE_CHANGE_DURATION));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * ViewPager keeps its page scroller private; swapping it is the only way to set how long a
     * page change takes. On failure the pager keeps its own scroller.
     */
    private static void setPageChangeDuration(ViewPager pager, DurationScroller scroller) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <V extends View, M> void setAdapter(Adapter<V, M> adapter) {
        // Read only when a page is created, so set it before setData if the first pages are to be
        // filled.
        this.adapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        this.allowUserScrollable = allowUserScrollable;
    }

    /**
     * Replaces every page: one view per model, inflated from layoutResId. tips are not shown.
     */
    public void setData(@LayoutRes int layoutResId, List<? extends Object> models, List<String> tips) {
        this.models.clear();
        this.views.clear();
        if (models != null) {
            this.models.addAll(models);
            for (int i = 0; i < models.size(); i++) {
                // Inflated against the pager to get layout params but not attached; PageAdapter
                // adds and removes each view itself.
                views.add(LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false));
            }
        }
        // A new adapter each time makes the pager drop its old pages and rebuild them from the new
        // lists.
        viewPager.setAdapter(new PageAdapter());
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        // A window is required because the Runnable is posted to this view's queue, and detaching
        // removes it.
        if (autoPlayAble && views.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    /**
     * Fills one banner page with its model.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            if (adapter != null) {
                // Filled on every creation, so a page the pager destroyed and later recreates is
                // filled again.
                adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view from the pager only; it stays in views and is reused when the page
            // comes back.
            container.removeView((View) object);
        }
    }

    /**
     * Ignores the user's swipes while the banner disallows them.
     */
    private class BannerViewPager extends ViewPager {
        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning false from both intercept and touch lets swipes go to the pager's children
            // or parent instead of turning pages.
            return allowUserScrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return allowUserScrollable && super.onTouchEvent(ev);
        }
    }
}
