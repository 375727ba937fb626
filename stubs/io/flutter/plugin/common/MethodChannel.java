// Stand-in for the Flutter embedding (not to be had here).
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) messenger.handlers.remove(name);
        else messenger.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result result) {
        // Runs the local handler directly, whereas Flutter's sends the call to Dart
        // asynchronously.
        messenger.handlers.get(name).onMethodCall(new MethodCall(method, arguments), result);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);
    }
}
