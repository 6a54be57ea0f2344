/* Stand-in for Google Analytics v4: hits go to the log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> _values = new HashMap<String, String>();

    Tracker(String trackingId) {
        _values.put("trackingId", trackingId);
    }

    public void set(String key, String value) {
        _values.put(key, value);
    }

    /**
     * Only logs; real Google Analytics sends the hit.
     */
    public void send(Map<String, String> hit) {
        Log.i("Tracker", _values + " " + hit);
    }
}
