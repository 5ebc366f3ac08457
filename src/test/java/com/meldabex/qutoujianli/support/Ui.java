package com.meldabex.qutoujianli.support;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.meldabex.qutoujianli.view.scorllview.ScrollBottomScrollView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for acting as a user.
 */
public class Ui {

    /**
     * xUtils' @Event drops a click that comes within 300 ms of the one before.
     */
    public static void click(View view) {
        try {
            // 320 ms clears the 300 ms window with a 20 ms margin.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
    }

    /**
     * The class name of the next activity the app started, or null.
     */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on xUtils'
     * threads and post back to it.
     */
    public static void await(Callable<Boolean> condition) {
        try {
            // Polls every 20 ms for up to 10 seconds, idling the main looper each turn so replies
            // posted from xUtils' threads run.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when the condition never held within the 10 seconds.
        throw new AssertionError("timed out waiting");
    }

    /**
     * A finger's tap: unlike performClick, it reaches only a view that takes taps.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at (1, 1), with the up 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * A pull on a SwipeRefreshLayout: its listener, then the second the screens wait before
     * reloading.
     */
    public static void pull(View swipeLayout) {
        // The listener is called directly from its field. The looper clock then moves 1 second, so
        // the delayed reload runs.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeLayout, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * The list's scroll view reaching its bottom, as a fling there tells its listener.
     */
    public static void scrolledToBottom(View scrollView) {
        // The listener is called directly from its field, with no fling.
        ReflectionHelpers.<ScrollBottomScrollView.ScrollBottomListener>getField(scrollView, "scrollBottomListener").scrollBottom();
    }

    /**
     * Runs what the main looper holds for a while, so a late reply would have arrived.
     */
    public static void settle() {
        // The condition turns true only after 500 ms, so await keeps idling the looper until then.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
