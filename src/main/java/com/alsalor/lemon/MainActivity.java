/*
 * Hosts the Flutter screen and attaches four channel plugins to its engine when the engine is
 * configured. The auth plugin is also kept in a field because Google sign-in answers through this
 * activity's onActivityResult, and that answer must reach the same plugin instance.
 */
package com.alsalor.lemon;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.alsalor.lemon.plugins.STAnalysisPlugin;
import com.alsalor.lemon.plugins.STAuthPlugin;
import com.alsalor.lemon.plugins.STBluetoothPlugin;
import com.alsalor.lemon.plugins.STPlatformPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    private STAuthPlugin authPlugin;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        authPlugin = new STAuthPlugin(this);
        flutterEngine.getPlugins().add(new STPlatformPlugin());
        flutterEngine.getPlugins().add(new STBluetoothPlugin());
        flutterEngine.getPlugins().add(authPlugin);
        flutterEngine.getPlugins().add(new STAnalysisPlugin());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach the superclass.
        if (requestCode == STAuthPlugin.GoogleAuthCode) {
            authPlugin.onGoogleAuth(data);
        }
    }
}
