// Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics: needs
// play-services-base, whose internal.base.zak clashes with the app's own, and analytics-impl is not on
// Maven Central). A hit is a map of Measurement Protocol parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
