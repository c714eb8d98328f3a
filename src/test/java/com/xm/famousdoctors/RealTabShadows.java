/*
 * Lets the app's TabActivity hosts run their own framework code, with each tab's activity built
 * and driven by a Robolectric controller. The four empty shadows only name the classes they shadow
 * and override nothing. RoboLocalActivityManager keeps one controller per tab id and remembers the
 * current id. Switching tabs pauses the tab being left, builds a tab's activity the first time its
 * id is started, and resumes it on every start. While a new activity is built, ParentSetter is
 * registered so that activity gets the host as its parent.
 */
package com.xm.famousdoctors;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the app's TabActivity hosts run their real framework code under Robolectric (whose own tab shadows show
 * no tabs): only LocalActivityManager is replaced, starting each tab's activity with Robolectric.
 */
public class RealTabShadows {

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class RoboLocalActivityManager {
        @RealObject
        private LocalActivityManager real;
        /**
         * Controllers by tab id. An entry is created on the first start of an id and reused on
         * every later switch to it, and the LinkedHashMap keeps first-start order.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        /**
         * Id of the tab started last; null until the first startActivity call.
         */
        private String currentId;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // The hosting activity is read from the real manager's mParent field; its application
            // is where ParentSetter is registered below.
            final Activity host = ReflectionHelpers.getField(real, "mParent");
            // Only a real switch pauses the tab being left; the first start or a repeated start of
            // the same id pauses nothing.
            if (currentId != null && !currentId.equals(id)) {
                started.get(currentId).pause();
            }
            ActivityController<? extends Activity> controller = started.get(id);
            if (controller == null) {
                // The intent must name an explicit component, since the class is loaded by that
                // name; a class that is not an Activity fails in asSubclass.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Application app = host.getApplication();
                // The callback is registered only while this controller is built, so only the tab
                // activity created in that span gets the host as parent.
                Application.ActivityLifecycleCallbacks parent = new ParentSetter(host);
                app.registerActivityLifecycleCallbacks(parent);
                controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
                app.unregisterActivityLifecycleCallbacks(parent);
                started.put(id, controller);
            }
            // New and reused controllers alike are resumed here, so a tab switched back to is
            // resumed again after its earlier pause.
            controller.resume().postResume();
            currentId = id;
            // The real TabHost takes the tab's content from the window returned here.
            return controller.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Null before any tab was started.
            return currentId == null ? null : started.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> c = started.get(id);
            return c == null ? null : c.get();
        }

        /**
         * These four dispatch methods do nothing, so the host group's lifecycle is not passed on;
         * tab activities change state only through the pause and resume in startActivity.
         */
        @Implementation
        protected void dispatchResume() {
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
        }

        @Implementation
        protected void dispatchStop() {
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
        }
    }

    /** Makes the tab host the parent of the tab activity being created (after attach(), before onCreate()). */
    private static class ParentSetter implements Application.ActivityLifecycleCallbacks {
        private final Activity host;

        ParentSetter(Activity host) {
            this.host = host;
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            // The host is skipped so it never becomes its own parent.
            if (activity != host) {
                shadowOf(activity).setParent(host);
                // Both the shadow's parent and the real mParent field are set, so getParent() and
                // framework code that reads mParent both see the host.
                ReflectionHelpers.setField(Activity.class, activity, "mParent", host);
            }
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
