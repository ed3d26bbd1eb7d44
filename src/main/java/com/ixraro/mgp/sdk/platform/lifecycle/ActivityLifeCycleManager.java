/*
 * Keeps one process-wide instance that holds activities only through weak references, so tracking
 * never keeps a finished activity alive. Nothing is tracked until init registers the callbacks.
 * onActivityCreated appends, onActivityDestroyed removes, and getCurrentShowActivity falls back to
 * getLastActivity when the resumed activity is gone.
 */
package com.ixraro.mgp.sdk.platform.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the host's activities through the Application's lifecycle callbacks: the live ones in
 * creation order and the one resumed last.
 */
public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> currentShow;
    private Application application;

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    /** Registers with the Application; again only for another Application. */
    public synchronized void init(Application app) {
        // Calling init again with the same Application does nothing, so callbacks are never
        // registered twice. A different Application unregisters the old one and drops the old
        // one's activities and resumed activity.
        if (application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            activities.clear();
            currentShow = null;
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    /** The most recently created activity that is not yet destroyed, or null. */
    public synchronized Activity getLastActivity() {
        // Scans from the end to return the newest entry. References that were already cleared are
        // skipped here and pruned later by remove.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /** The activity resumed last, as long as it is not destroyed; else the last live one. */
    public synchronized Activity getCurrentShowActivity() {
        Activity activity = currentShow == null ? null : currentShow.get();
        return activity != null ? activity : getLastActivity();
    }

    private void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Also drops entries whose activity was collected. Iterating backward keeps the
            // remaining indexes valid while removing.
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps each activity at most once, at the end of the list, even if its
        // created callback repeats.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        currentShow = new WeakReference<>(activity);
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
    public synchronized void onActivityDestroyed(Activity activity) {
        remove(activity);
        // Clears currentShow only when it points at this activity, so destroying an older activity
        // keeps the later resumed one.
        if (currentShow != null && currentShow.get() == activity) {
            currentShow = null;
        }
    }
}
