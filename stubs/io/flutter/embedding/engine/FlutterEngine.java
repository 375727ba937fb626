// Stand-in for the Flutter embedding (not to be had here).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {

    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Unlike Flutter's, this registry attaches a second plugin of one class again.
        plugins = plugin -> plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(applicationContext, messenger));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }
}
