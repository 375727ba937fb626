// Stand-in for Aliyun's mobile analytics SDK (MAN), which no registry serves: it makes each event's record and
// logs it under the tag "MAN"; it uploads nothing.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANServiceProvider service = new MANServiceProvider();
    private final MANAnalytics analytics = new MANAnalytics();

    public static MANServiceProvider getService() {
        return service;
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
