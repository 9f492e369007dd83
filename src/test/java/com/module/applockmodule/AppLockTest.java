/*
 * Drives the app lock feature through Robolectric: first-use pattern setup, pattern checking, the
 * locked-app list, and LockService reacting to whichever app comes to the front. setUp installs
 * one launchable app, so every list built from launcher activities holds exactly one row. Patterns
 * are drawn as real touch streams on PatternLockView. Its nine cells are numbered 0 to 8 row by
 * row and placed from the view's size and the cell bitmap's radius. LockService learns the front
 * app from UsageStatsManager events, which foreground adds, and answers by starting an activity
 * that the test pops from the shadow application's queue.
 */
package com.module.applockmodule;

import static com.briveto.virusmodule.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveto.base.util.PreferenceHelper;
import com.module.applockmodule.mvp.manager.AppLockManager;
import com.module.applockmodule.service.LoadAppListService;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.ui.main.AppLockActivity;
import com.module.applockmodule.ui.main.AppLockMainActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.utils.PasswordVerifier;
import com.module.applockmodule.widget.PatternLockView;
import com.security.antivirus.booster.master.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String CHAT = "com.example.chat";
    /**
     * Cells 0, 1 and 2 run along the top row from left to right, then cell 5 drops to the middle
     * of the right column.
     */
    private static final int[] PATTERN = {0, 1, 2, 5};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = CHAT;
        activity.name = CHAT + ".Main";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = CHAT;
        activity.applicationInfo.name = "Chat";
        PackageInfo info = new PackageInfo();
        info.packageName = CHAT;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A launcher resolve entry makes the app appear when code queries ACTION_MAIN with
        // CATEGORY_LAUNCHER; the package entry alone would not.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    @Test
    public void patternSetOnFirstUseThenOnlyTheRightOneOpensTheList() throws Exception {
        // Tools tab with no lock yet: the guide lists the apps; one is ticked and protected.
        AppLockMainActivity guide = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent(app, AppLockMainActivity.class)).setup().get();
        RecyclerView apps = guide.findViewById(R.id.recyclerView);
        // The guide loads its list through this service, and rows appear only later, hence the
        // wait that follows.
        assertEquals(LoadAppListService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        runUntil(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();
        View protect = guide.findViewById(R.id.btn_action);
        // Protect is enabled once a row is ticked.
        assertTrue(protect.isEnabled());
        protect.performClick();

        Activity setup = start(shadowOf(app).getNextStartedActivity());
        PatternLockView pattern = setup.findViewById(R.id.lock_view);
        // Two cells are too short for a pattern and give the one-tip toast.
        draw(pattern, 0, 1);
        assertEquals(app.getString(R.string.applock_password_one_tip), ShadowToast.getTextOfLatestToast());
        draw(pattern, PATTERN);
        // A second drawing that differs from the first shows the second hint. The first pattern is
        // kept, so drawing it again next confirms it.
        draw(pattern, 0, 3, 6, 7);
        TextView hint = setup.findViewById(R.id.textSecond);
        assertEquals(app.getString(R.string.applock_setting_hint_2), hint.getText().toString());
        draw(pattern, PATTERN);
        assertTrue(setup.isFinishing());
        // The stored lock flag is what a later app start reads before starting LockService.
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("app_lock_state", false));
        assertTrue(AppLockManager.getInstance(app).isLocked(CHAT));
        // Confirming queues the lock list as an activity and LockService as a service; each queue
        // is popped once here.
        assertEquals(AppLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the lock set the tools tab opens the verify screen.
        Intent verifyIntent = new Intent(app, GestureUnlockActivity.class);
        verifyIntent.putExtra(GestureUnlockActivity.EXTRA_IS_VERIFY, true);
        verifyIntent.putExtra(GestureUnlockActivity.EXTRA_IS_UNLOCK_SELF, true);
        Activity verify = start(verifyIntent);
        pattern = verify.findViewById(R.id.lock_view);
        // A wrong drawing keeps the verify screen open and starts nothing.
        draw(pattern, 0, 3, 6, 7);
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The wrong drawing stays painted; the centre of cell 3 must hold the asserted colour
        // value.
        assertEquals(0xFFD32F2F, rendered(pattern).getPixel(cellX(pattern, 3), cellY(pattern, 3)));
        draw(pattern, PATTERN);
        // With EXTRA_IS_UNLOCK_SELF set, the right pattern finishes the screen and queues the lock
        // list, which is built next from that intent.
        assertTrue(verify.isFinishing());

        // The list it opens shows the app locked; a tap unlocks it.
        AppLockActivity list = Robolectric.buildActivity(AppLockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        runUntil(() -> rows.getChildCount() == 1);
        // The checkbox's selected state, not a checked state, marks a locked row.
        assertTrue(rows.getChildAt(0).findViewById(R.id.checkbox).isSelected());
        rows.getChildAt(0).performClick();
        assertFalse(AppLockManager.getInstance(app).isLocked(CHAT));
    }

    @Test
    public void lockedAppInFrontOpensVerifyUntilUnlockedThere() {
        PasswordVerifier.savePattern(app, Arrays.asList(0, 1, 2, 5));
        AppLockManager.getInstance(app).lockApp(CHAT);
        // Created without an intent; creating the service is enough for it to react to the usage
        // events added below.
        Robolectric.buildService(LockService.class).create();

        Intent lock = foreground(CHAT);
        assertEquals(GestureUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra(GestureUnlockActivity.EXTRA_IS_VERIFY, false));
        assertEquals(CHAT, lock.getStringExtra("lock_package_name"));

        // Unlocked on the verify screen, the app stays open; once left, it is locked again.
        foreground(app.getPackageName());
        Activity verify = start(lock);
        draw(verify.findViewById(R.id.lock_view), PATTERN);
        assertTrue(verify.isFinishing());
        // Just unlocked and in front again, the app opens with no lock screen. Moving to another
        // app ends that, so the next return locks again.
        assertNull(foreground(CHAT));
        // An app that was never locked starts nothing.
        assertNull(foreground("com.example.launcher"));
        assertEquals(CHAT, foreground(CHAT).getStringExtra("lock_package_name"));
    }

    @Test
    public void appStartWithALockSetStartsTheLock() throws Exception {
        PasswordVerifier.savePattern(app, Arrays.asList(0, 1, 2, 5));
        PreferenceHelper.getInstance(app).putBoolean("app_lock_state", true);
        AppLockManager.getInstance(app).lockApp(CHAT);
        // The main screen starts more than one service on launch; the loop below pops them until
        // LockService appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service;
        while (!LockService.class.getName().equals((service = shadowOf(app).getNextStartedService()).getComponent().getClassName())) { }
        // Built with the queued intent, so the service gets exactly what the main screen sent.
        Robolectric.buildService(LockService.class, service).create();
        assertEquals(GestureUnlockActivity.class.getName(), foreground(CHAT).getComponent().getClassName());
    }

    /**
     * Each call adds one move-to-foreground event, lets the service run, and returns the next
     * queued activity, or null if none was started. It also removes that activity from the queue.
     */
    private Intent foreground(String packageName) {
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Puts real time between the event's stamp and the service's next query.
        sleep(5);
        // Advances main-looper time so the service's scheduled work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity start(Intent intent) {
        // Every screen started here is built as GestureUnlockActivity, whatever the intent names;
        // the intent supplies only its extras.
        Activity activity = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Usage events and the service's queries are stamped with the real clock. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the view once (it lays out its cells on the first draw) and returns the picture. */
    private static Bitmap rendered(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static float radius(View view) {
        // Half the height of the normal cell bitmap; cellX and cellY use it as the margin from
        // each edge to the outer cell centres.
        return BitmapFactory.decodeResource(view.getResources(), R.mipmap.applock_pattern_normal).getHeight() / 2;
    }

    private static int cellX(View view, int cell) {
        float r = radius(view);
        // Column cell % 3, spaced evenly between r and width - r. For width 300 and r 30, columns
        // 0, 1 and 2 sit at 30, 150 and 270.
        return Math.round(r + (cell % 3) * (view.getWidth() - 2 * r) / 2);
    }

    private static int cellY(View view, int cell) {
        float r = radius(view);
        // Row cell / 3, spaced the same way down the height, so cell 5 is in row 1 and column 2.
        return Math.round(r + (cell / 3) * (view.getHeight() - 2 * r) / 2);
    }

    private static void draw(View view, int... cells) {
        // Draws once first, so the view has laid out its cells before the touches arrive.
        rendered(view);
        for (int i = 0; i <= cells.length; i++) {
            // The loop runs one step past the last index and reuses the final cell for the up
            // event. For {0, 1} it sends down at 0, a move to 1, and up at 1.
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cellX(view, cell), cellY(view, cell), 0));
        }
        // Runs whatever the view posted on finishing the pattern, such as a toast or the start of
        // the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
