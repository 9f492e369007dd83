/*
 * Drives an app under Robolectric the way a launcher and the activity manager would. launch
 * resolves the launcher activity and builds it, then runUntil idles the main looper in steps and
 * builds each activity the app asks to start. The newest screen is kept in current, which both
 * methods share, so launch must run first to give runUntil a screen to test against the target.
 * installApp and visibleTexts are static helpers that need no runner: one fakes a package install
 * and the other reads a screen's texts.
 */
package com.security.antivirus.booster.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Does the host's part for a start: opens the manifest's launcher and follows the activities it starts. */
public class AppRunner {
    /**
     * Holds the most recent activity built by launch or runUntil, and is null until launch runs.
     * Earlier screens are only replaced here, never finished or destroyed.
     */
    public Activity current;

    /**
     * Resolves the MAIN/LAUNCHER intent, limited to the app's own package, and loads the resolved
     * class by name. If the manifest has no launcher, resolveActivity returns null and reading
     * info.activityInfo throws a NullPointerException.
     */
    public Activity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The intent gets an explicit component but keeps its action and category, so the activity
        // sees a launcher-style intent; setup runs it through create, start, resume and visible.
        current = Robolectric.buildActivity(cls, main.setClassName(app, info.activityInfo.name)).setup().get();
        return current;
    }

    /** Runs the main looper up to maxMillis, starting each activity the app starts, until one of the given class shows. */
    public Activity runUntil(Class<? extends Activity> target, long maxMillis) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Works in steps of 250 ms: with maxMillis 20000 there are at most 81 steps (t = 0, 250,
        // ..., 20000). It stops early once current is the target class or a subclass of it.
        for (long t = 0; t <= maxMillis && !target.isInstance(current); t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next;
            // Drains every start request queued during this step. If several starts came in one
            // step, current ends as the last one built.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Skips an implicit intent that has no component, because there is no class to
                // build from it.
                if (next.getComponent() == null) continue;
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
        // Gives half a second more so the last screen's posted work can run. The returned screen
        // may still not be the target when time ran out, so callers cast it or check it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return current;
    }

    /** Installs a package in the shadow package manager and sends the broadcast the system sends for it. */
    public static void installApp(String packageName, CharSequence label) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the package a label without any resource behind it.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Sent after installPackage, so a receiver that looks the package up already finds it. The
        // package: URI carries the name in its scheme-specific part.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** The texts of the visible TextViews (buttons included) of the current screen, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Walks the views depth first and pre-order, so a parent's own text comes before its
     * children's. A view that is not VISIBLE cuts off its whole subtree, and an empty text is
     * skipped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
