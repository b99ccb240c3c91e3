package com.evsato.android.application;

import com.evsato.android.component.util.ClickThrottle;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What Robolectric creates for each test in place of the manifest's MyApplication (it takes the class
 * named Test + that name). All tests share one process, and Robolectric never destroys the screens of
 * an earlier test, so this clears the process-wide state they would hand on: the default EventBus
 * they stay registered on, ButterKnife's one-click-per-frame flag a test may leave down, and the
 * time of the last tap that ClickThrottle keeps (a tap at the end of one test would drop the next
 * test's first one).
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ClickThrottle.class, "lastClickTime", 0L);
        super.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
