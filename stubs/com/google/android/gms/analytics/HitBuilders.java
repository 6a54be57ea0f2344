/* Stand-in for Google Analytics v4. */
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private String _category;

        public EventBuilder setCategory(String category) {
            _category = category;
            return this;
        }

        public Map<String, String> build() {
            // Keyed "category" here; the library uses "&ec".
            return Collections.singletonMap("category", _category);
        }
    }
}
