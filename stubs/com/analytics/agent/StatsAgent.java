// Stand-in for the outside analytics library (not rebuilt): records nothing.
package com.analytics.agent;

import android.content.Context;

public final class StatsAgent {

    private StatsAgent() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
