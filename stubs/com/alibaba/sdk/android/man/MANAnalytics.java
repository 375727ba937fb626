// Stand-in for Aliyun's mobile analytics SDK (see MANServiceProvider).
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANAnalytics {

    public void updateUserAccount(String userNick, String userId) {
        Log.i("MAN", "userAccount nick=" + userNick + " id=" + userId);
    }

    public void userRegister(String userId) {
        Log.i("MAN", "userRegister id=" + userId);
    }

    // The default tracker is the analytics itself here.
    public MANAnalytics getDefaultTracker() {
        return this;
    }

    public void send(Map<String, String> hit) {
        Log.i("MAN", "hit " + hit);
    }
}
