// Stand-in for the Flutter embedding (not to be had here).
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);
}
