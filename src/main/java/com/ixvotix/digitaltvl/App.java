package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ixvotix.digitaltvl.Utils.SP;

public class App {

    public static Context sContext;

    // font scales of the "tv_size" setting (FontSetView): small, normal, large, extra large
    private static final float[] FONT_SCALES = {0.85f, 1f, 1.15f, 1.3f};

    public static void init(Application application) {
        sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // runs in super.onCreate, before the screen inflates its views
                Resources res = activity.getResources();
                Configuration config = new Configuration(res.getConfiguration());
                config.fontScale = FONT_SCALES[Integer.parseInt(SP.get("tv_size", "1"))];
                res.updateConfiguration(config, res.getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
