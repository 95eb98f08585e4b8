/*
 * Wraps a ViewPager so that an IllegalArgumentException thrown by the base class while
 * intercepting, dispatching or handling a touch event is caught and logged instead of crashing the
 * app. Each of the three overrides calls the superclass once and, when that call throws, returns
 * false so the event is reported as not consumed.
 */
package com.samsung.android.samsungpass.intro;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.samsung.android.samsungpass.common.util.Logger2;

public class IntroViewPager extends ViewPager {
    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroViewPager(Context context) {
        super(context);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts false so that a caught exception yields "not intercepted", and the touch goes on
        // to the child views.
        boolean flag = false;
        try {
            flag = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.info("IntroViewPager", "onInterceptTouchEvent - IllegalArgumentException");
        }
        return flag;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            flag = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.info("IntroViewPager", "dispatchTouchEvent - IllegalArgumentException");
        }
        return flag;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            flag = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.info("IntroViewPager", "onTouchEvent - IllegalArgumentException");
        }
        return flag;
    }
}
