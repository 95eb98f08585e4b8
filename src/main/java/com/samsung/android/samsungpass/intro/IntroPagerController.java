/*
 * Owns a ViewPager whose adapter creates one blank View per page, so the pager only tracks
 * position and swipes. Each page selection is forwarded, without its position, to one optional
 * listener, and callers read getCurrentPage instead. release removes the page-change listener from
 * the pager and drops the caller's listener.
 */
package com.samsung.android.samsungpass.intro;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Turns the older intro page's pager: a given number of empty pages that only take swipes, the
 * page's texts being shown outside the pager. Tells its listener when another page is selected.
 */
public class IntroPagerController {
    public interface PageChangeListener {
        void onPageSelected();
    }

    private final int pageCount;
    private ViewPager pager;
    private PageChangeListener listener;
    /**
     * Kept in a field so release can remove the same instance that the constructor added.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                listener.onPageSelected();
            }
        }
    };

    public IntroPagerController(int pageCount, ViewPager pager) {
        this.pageCount = pageCount;
        this.pager = pager;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return IntroPagerController.this.pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own View, so identity decides the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(pageChangeListener);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    public void moveToNextPage() {
        // On the last page this asks for an index one past the end; ViewPager clamps it, so the
        // page stays put.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void goToLastPage() {
        // With pageCount 4 this selects index 3 with a smooth scroll.
        pager.setCurrentItem(pageCount - 1, true);
    }

    /** A touch on the texts over the pager turns its pages too. */
    public void handleTouchEvent(MotionEvent event) {
        // Touches are replayed on the pager, so a swipe over the texts outside it still turns
        // pages.
        pager.onTouchEvent(event);
    }

    public void release() {
        pager.removeOnPageChangeListener(pageChangeListener);
        listener = null;
    }
}
