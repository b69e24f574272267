/*
 * Shared test helpers. start gives a running AppActivity with its posted start-up work done and
 * the log emptied, so later log checks see only what the test itself caused. call invokes a static
 * method by name and then drains the main looper. logs gives the messages written under one tag.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** For tests: starts AppActivity, does the Lua bridge's part and reads what the stand-ins logged. */
public final class Bridge {

    private Bridge() {
    }

    public static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        ShadowLog.clear();
        return activity;
    }

    /** Calls a static method by name, private ones too, as the bridge does, then lets posted work run. */
    public static Object call(Class<?> owner, String name, Object... args) throws Exception {
        // The first declared method with a matching name is used, whatever its parameters, so
        // overloads are not told apart and inherited methods are not searched.
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                // The receiver is null, so only static methods work; an instance method makes
                // invoke throw NullPointerException.
                Object result = method.invoke(null, args);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns messages only, in the order they were logged, and keeps everything since the last
     * ShadowLog.clear.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
