// Stand-in for the Flutter embedding (not to be had here).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
}
