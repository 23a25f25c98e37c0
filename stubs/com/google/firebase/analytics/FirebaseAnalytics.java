// Stand-in for Firebase Analytics (not served here): logEvent writes each event to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs e.g. "select_content {content_type=image, item_id=..., item_name=clicked}". */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        // No event or parameter name is checked here, while the real logEvent drops events with
        // invalid names and sends the event rather than logging it.
        StringBuilder sb = new StringBuilder(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : new TreeSet<String>(params.keySet())) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        Log.i(TAG, sb.append('}').toString());
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String AD_UNIT_NAME = "ad_unit_name";

        private Param() {
        }
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String AD_IMPRESSION = "ad_impression";

        private Event() {
        }
    }
}
