/*
 * Bridges analytics calls from Flutter to AliyunAnalysis over the "com.alsalor.lemon/analysis"
 * method channel. Attaching to the engine creates the channel and the tracker, and each incoming
 * call is dispatched by method name before being answered with a null success.
 */
package com.alsalor.lemon.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alsalor.lemon.plugins.analysis.aliyun.AliyunAnalysis;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class STAnalysisPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    private Context context;
    private MethodChannel methodChannel;
    private AliyunAnalysis analysis;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.alsalor.lemon/analysis");
        methodChannel.setMethodCallHandler(this);
        analysis = new AliyunAnalysis();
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
            case "login":
                // Appending "" turns the argument into text whatever its type, so a numeric ID is
                // sent as its decimal digits and an absent one as "null".
                analysis.userLogin(call.argument("userID") + "");
                break;
            case "register":
                analysis.userRegister(call.argument("userID") + "");
                break;
            case "page":
                // duration goes to an int parameter, so it is unboxed and must be present in the
                // call arguments.
                analysis.page(call.argument("page"), call.argument("refer"), call.argument("duration"), call.argument("params"));
                break;
        }
        // Unknown method names reach this line too and also get null rather than notImplemented.
        result.success(null);
    }
}
