/*
 * Lazily creates and caches one analytics tracker per TrackerName. The app tracker is built from a
 * property id and the global one from an XML resource. Each is set to report uncaught exceptions
 * and stored, so later calls return the same instance.
 */
package com.daldatix.wallpaper.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.daldatix.wallpaper.R;

import java.util.HashMap;

public class WallpaperApp extends Application {
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER,
    }

    HashMap<TrackerName, Tracker> _trackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * This is synchronized because it is called from background tasks as well. Without it, two
     * concurrent callers could each create a tracker for the same name.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!_trackers.containsKey(trackerName)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerName == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            t.set("ga_reportUncaughtExceptions", "true");
            _trackers.put(trackerName, t);

        }
        return _trackers.get(trackerName);
    }
}
