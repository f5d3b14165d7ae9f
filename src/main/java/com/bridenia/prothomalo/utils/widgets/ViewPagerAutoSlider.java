/*
 * Advances a ViewPager one page at a time on a timer and wraps from the last page back to the
 * first. startSlide jumps to page 0, cancels any pending step and posts slideTask after the
 * interval. Each run of slideTask moves to the next page and posts itself again, so one chain of
 * posts keeps the slide going until stopSlide removes it. Detaching the pager from its window also
 * cancels the pending step.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridenia.oxygen.utils.widgets.ExtensionsKt;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.auth2.MainThreadScheduler;

public final class ViewPagerAutoSlider {

    private final ViewPager viewPager;
    private Handler handler;
    private final Runnable slideTask;
    /**
     * Delay between page changes. It starts at three seconds until a positive startSlide argument
     * replaces it.
     */
    private long intervalMillis = TimeUnit.SECONDS.toMillis(3L);
    private boolean running;

    public ViewPagerAutoSlider(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The no-argument Handler binds to the looper of the constructing thread, so the slider
        // must be built on a thread with a looper, and every page change runs on that thread.
        this.handler = new Handler();
        if (this.viewPager != null) {
            this.viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    ExtensionsKt.logdExt("onViewAttachedToWindow");
                }

                public void onViewDetachedFromWindow(View v) {
                    Intrinsics.checkNotNullParameter(v, "v");
                    ExtensionsKt.logdExt("onViewDetachedFromWindow");
                    // Removes the pending step so no page change fires after detach. Reattaching
                    // does not restart the slide, since the attach callback only logs.
                    handler.removeCallbacks(slideTask);
                    MainThreadScheduler.INSTANCE.release();
                }
            });
        }

        this.slideTask = new Runnable() {
            public void run() {
                try {
                    ViewPager pager = getViewPager();
                    PagerAdapter adapter;
                    Integer total;
                    if (pager != null && (adapter = pager.getAdapter()) != null) {
                        total = adapter.getCount();
                    } else {
                        total = null;
                    }
                    // A null pager or adapter makes this check throw, and the catch turns that
                    // into stopSlide.
                    Intrinsics.checkNotNull(total);
                    int total2 = total;
                    int current = viewPager.getCurrentItem();
                    ExtensionsKt.logdExt("Auto slide, current item :" + current + ", Total :" + total2);
                    // With five pages, item 4 moves to (4 + 1) % 5 = 0. An adapter with no pages
                    // makes the modulo divide by zero, and the catch then stops the slide.
                    viewPager.setCurrentItem((current + 1) % total2);
                    // Reposting from inside run keeps the loop going. Any exception before this
                    // line ends the chain.
                    handler.postDelayed(this, intervalMillis);
                } catch (Exception e) {
                    stopSlide();
                    ExtensionsKt.logeExt("Error Auto Slide :" +  e.getLocalizedMessage());
                }
            }
        };
    }

    // uses the current interval when bit 0 of the mask is set
    public static void startSlideDefault(ViewPagerAutoSlider slider, long intervalInMillis, int mask, Object unused) {
        if ((mask & 1) != 0) {
            intervalInMillis = slider.intervalMillis;
        }

        slider.startSlide(intervalInMillis);
    }

    // The no-argument form starts with the current interval.
    public final void startSlide() {
        startSlideDefault(this, 0L, 1, null);
    }

    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    public final void startSlide(long intervalInMillis) {
        running = true;
        // A positive request replaces the interval. Starting at 3000 ms, startSlide(1000) lowers
        // it to 1000, and startSlide(5000) raises it to 5000 for all later calls.
        if (intervalInMillis > 0L) {
            // A zero or negative argument keeps the current interval.
            intervalMillis = intervalInMillis;
        }
        ViewPager viewPager2 = viewPager;
        if (viewPager2 != null) {
            // Every start resets the pager to the first page, even when it restarts partway
            // through the cycle.
            viewPager2.setCurrentItem(0);
        }
        // Clearing pending posts first stops a repeated start from running two chains at once,
        // which would give two page changes per interval.
        stopSlide();
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.postDelayed(slideTask, intervalMillis);
        }
    }

    /**
     * Removing callbacks when none are posted has no effect, so calling this twice changes
     * nothing.
     */
    public final void stopSlide() {
        running = false;
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.removeCallbacks(slideTask);
        }
    }

}
