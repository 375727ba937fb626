/*
 * Gives Flutter haptic feedback and a way to open the app's store page over the
 * "com.alsalor.lemon/platform" channel. touchFeedback maps a level constant to a vibration of
 * fixed length and, on API 26 and later, fixed amplitude, while older devices get the duration
 * only. Every dispatched call, including an unknown name, is answered with null.
 */
package com.alsalor.lemon.plugins;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.alsalor.lemon.BuildConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class STPlatformPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    private Context context;
    private MethodChannel methodChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.alsalor.lemon/platform");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        context = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "touchFeedback":
                Integer level = call.argument("level");
                // A missing level skips the vibration, but the call is still answered.
                if (null != level) {
                    touchFeedback(context, level);
                }
                break;
            case "deviceMotor":
                // deviceMotor always uses the strong pattern: 300 ms at amplitude 80 on API 26 and
                // later.
                touchFeedback(context, TOUCH_FEEDBACK_STRONG);
                break;
            case "upgradeNewVersion":
                // Opens the market: URI for this build's application id; FLAG_ACTIVITY_NEW_TASK is
                // required because the stored context is the application context, not an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
        result.success(null);
    }

    /**
     * Levels 1 to 3 share a 100 ms duration and raise the amplitude to 80, 160 and 240 out of 255;
     * STRONG runs 300 ms at amplitude 80.
     */
    public static final int TOUCH_FEEDBACK_LEVEL_1 = 1;
    public static final int TOUCH_FEEDBACK_LEVEL_2 = 2;
    public static final int TOUCH_FEEDBACK_LEVEL_3 = 3;
    public static final int TOUCH_FEEDBACK_STRONG = 101;

    /**
     * Returns quietly on a null context or a missing vibrator service, and a level outside the
     * four constants does nothing.
     */
    public static void touchFeedback(Context context, int level) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        switch (level) {
            case TOUCH_FEEDBACK_LEVEL_1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, 80));
                } else {
                    // Before API 26 the amplitude cannot be set, so levels 1 to 3 all produce the
                    // same 100 ms vibration.
                    vibrator.vibrate(100);
                }
                break;
            case TOUCH_FEEDBACK_LEVEL_2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, 160));
                } else {
                    vibrator.vibrate(100);
                }
                break;
            case TOUCH_FEEDBACK_LEVEL_3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, 240));
                } else {
                    vibrator.vibrate(100);
                }
                break;
            case TOUCH_FEEDBACK_STRONG:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(300, 80));
                } else {
                    vibrator.vibrate(300);
                }
                break;
        }
    }
}
