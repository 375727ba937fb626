// Stand-in for Aliyun's mobile analytics SDK (see MANServiceProvider).
package com.alibaba.sdk.android.man;

import java.util.Map;
import java.util.TreeMap;

/**
 * Gathers page-view fields into one sorted map, which build returns itself, uncopied.
 */
public class MANHitBuilders {

    public static class MANPageHitBuilder {

        private final Map<String, String> hit = new TreeMap<>();

        public MANPageHitBuilder(String pageName) {
            hit.put("page", pageName);
        }

        public void setReferPage(String referPageName) {
            hit.put("referPage", referPageName);
        }

        public void setDurationOnPage(long duration) {
            hit.put("duration", String.valueOf(duration));
        }

        public void setProperties(Map<String, String> properties) {
            if (properties != null) hit.putAll(properties);
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
