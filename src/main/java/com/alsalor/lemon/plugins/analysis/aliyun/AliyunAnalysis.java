/*
 * Thin wrapper over the Alibaba mobile analytics SDK that records logins, registrations and page
 * views through the SDK's shared service.
 */
package com.alsalor.lemon.plugins.analysis.aliyun;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

public class AliyunAnalysis {

    public void userLogin(String userID) {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", userID);
    }

    public void userRegister(String userID) {
        MANServiceProvider.getService().getMANAnalytics().userRegister(userID);
    }

    /**
     * Builds a single page hit carrying the referrer, time on page and extra properties, then
     * sends it through the default tracker.
     */
    public void page(String page, String refer, int duration, Map<String, String> properties) {
        MANHitBuilders.MANPageHitBuilder builder = new MANHitBuilders.MANPageHitBuilder(page);
        builder.setReferPage(refer);
        builder.setDurationOnPage(duration);
        builder.setProperties(properties);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
    }
}
