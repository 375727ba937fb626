/*
 * Base for tests that play the Dart side against a fully set-up MainActivity and its plugins.
 */
package com.alsalor.lemon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class ChannelCalls {

    protected final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    protected Object[] send(String channel, String method, Object arguments) {
        // The reply is held in an array, so a reply given after send returns still lands here.
        // "(no reply)" means none has come yet.
        Object[] reply = {"(no reply)"};
        new MethodChannel(activity.getFlutterEngine().getDartExecutor(), "com.alsalor.lemon/" + channel)
                .invokeMethod(method, arguments, result -> reply[0] = result);
        // Runs replies that were posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }
}
