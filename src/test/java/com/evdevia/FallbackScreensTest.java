package com.evdevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FallbackScreensTest {

    static int action(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra(ActivityNotAvailable.NA_ACTION, 0);
    }

    @Test
    public void notAvailableButtons() {
        Activity retry = Robolectric.setupActivity(ActivityNotAvailable.class);
        retry.findViewById(R.id.button_retry).performClick();
        assertEquals(ActivityNotAvailable.NA_ACTION_RETRY, action(retry));

        Activity close = Robolectric.setupActivity(ActivityNotAvailable.class);
        close.findViewById(R.id.button_close).performClick();
        assertEquals(ActivityNotAvailable.NA_ACTION_CLOSE, action(close));
    }

    @Test
    public void notAvailablePullDownRetriesAfterTwoSeconds() throws Exception {
        Activity activity = Robolectric.setupActivity(ActivityNotAvailable.class);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ActivityNotAvailable.NA_ACTION_RETRY, action(activity));
    }

    @Test
    public void forbiddenClose() {
        Activity activity = Robolectric.setupActivity(Activity403.class);
        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
