/*
 * Each test gets a fresh temporary folder as external storage, holding four files of known sizes.
 * It also gets a MediaIndex built from that folder, granted storage permissions, and an RxJava
 * computation scheduler that nothing advances. The scan test binds the real CleanService and
 * drives the clean screen by clicks, checking sizes, ticks, deletions and the end screen. The
 * reminder test shifts the default time zone so that local time is 20:xx and inspects the posted
 * notification. idle and waitFor pump the main looper while background work completes.
 */
package com.security.antivirus.booster.master.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.MediaIndex;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.clean.lib.clean.CleanService;
import com.security.antivirus.booster.master.ui.main.e.JunkNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Junk clean from a storage tree the test writes: the scan lists the junk files with their sizes,
 * the clean deletes the ticked ones only; the daily reminder posts the clean notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CleanScanTest {

    /**
     * JUnit deletes this folder after each test, so files never carry over between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private Application app;
    private File log;
    private File temp;
    private File keep;
    private MediaIndex media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Prefs outlive a test, so every test starts from a stored clean time of 0.
        AppPrefs.setStartCleanTime(app, 0);
        // Must come before the files are written and before the provider is set up, because
        // MediaIndex indexes this directory when it is created.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // The sizes give distinct displayed values: 3000, 5000 and 7000 bytes divided by 1024 show
        // as 2.9, 4.9 and 6.8 KB.
        log = junk("Download/old.log", 3000);
        temp = junk("tmp/session.temp", 5000);
        keep = junk("Download/keep.log", 7000);
        // song.mp3 is kept in no field. The asserted temp-group total of 14.6 KB leaves out its
        // 9000 bytes.
        junk("Music/song.mp3", 9000);
        media = Robolectric.setupContentProvider(MediaIndex.class, "media");
        // The cleaning list's row ticker waits for the test instead of the wall clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so the replacement does not leak into other tests, and
        // closes the in-memory index.
        RxJavaPlugins.reset();
        media.shutdown();
    }

    @Test
    public void scanListsJunkFilesAndCleanDeletesTickedOnes() throws Exception {
        // Robolectric hands a bound client the binder it is given: the real service's.
        CleanService service = Robolectric.setupService(CleanService.class);
        // Registered before the activity is built, so the bind made during its setup receives this
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class), service.onBind(null));
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class,
                new Intent(app, CleanActivity.class)).setup().get();
        View button = activity.findViewById(R.id.clean_scan_clean_btn);
        // The wrapper becomes visible when the scan is done. waitFor fails the test if that takes
        // more than 300 rounds.
        waitFor(() -> activity.findViewById(R.id.clean_scan_clean_btn_wrapper).getVisibility() == View.VISIBLE);

        // Temp files are group 5; a tap on it opens its rows.
        ExpandableListView list = activity.findViewById(R.id.clean_scan_recycler);
        // Turns group 5 into a flat position. Subtracting the first visible position gives the
        // attached child's index, which only works while the group is on screen; the 1400dp height
        // helps keep it there.
        int groupPos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5));
        list.performItemClick(list.getChildAt(groupPos - list.getFirstVisiblePosition()), groupPos, 5);
        idle(Duration.ofMillis(100));
        // 3000 + 5000 + 7000 = 15000 bytes, and 15000 / 1024 = 14.65, shown as 14.6 KB.
        assertEquals("14.6 KB", text(list, R.id.clean_first_size_textview, 5));
        // The button shows the ticked total with no space before the unit.
        assertEquals("Clean 14.6KB", ((TextView) button).getText().toString());
        assertEquals("2.9 KB", rowSize(list, "old.log"));
        assertEquals("4.9 KB", rowSize(list, "session.temp"));
        assertEquals("6.8 KB", rowSize(list, "keep.log"));

        // Unticking keep.log leaves 8000 bytes, and 8000 / 1024 = 7.81 gives 7.8KB.
        row(list, "keep.log").performClick();
        assertEquals("Clean 7.8KB", ((TextView) button).getText().toString());
        button.performClick();
        // Runs the posted work without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cleaning = activity.findViewById(R.id.clean_clean_recycler);
        // Collected into a set because row order is not checked. Only the rows currently attached
        // are read.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < cleaning.getChildCount(); i++) {
            titles.add(((TextView) cleaning.getChildAt(i).findViewById(R.id.clean_second_title_textview)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("old.log", "session.temp")), titles);
        waitFor(() -> !log.exists() && !temp.exists());
        // Each round also moves the clock forward 2 s so delayed steps toward the end fragment can
        // fire. idle returns true only so it fits inside this lambda.
        waitFor(() -> {
            idle(Duration.ofSeconds(2));
            return activity.getSupportFragmentManager().findFragmentById(R.id.end_fragment) != null;
        });
        // The unticked file must still exist after the clean.
        assertTrue(keep.exists());
        TextView result = activity.findViewById(R.id.end_gif_tv);
        // Shows the same 8000 bytes that the button offered.
        assertEquals("7.8 KB cleaned", result.getText().toString());
    }

    @Test
    public void reminderAtItsHourPostsCleanNotification() throws Exception {
        // A zone where it is 20:xx now: one of the reminder hours.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The default time zone is JVM-wide, so it is restored in finally.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone(((20 - utcHour + 36) % 24 - 12) * 3600000, "reminder"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            JunkNotifier notifier = new JunkNotifier(app);
            // Sends a single time tick, and the notification is expected to come from it.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            waitFor(() -> shadowOf(manager).getNotification(100003) != null);
            notifier.release();
        } finally {
            TimeZone.setDefault(saved);
        }
        Notification n = shadowOf(manager).getNotification(100003);
        // Inflates the RemoteViews into a throwaway parent so the text can be read.
        View content = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("You have not cleaned junk for 2 days",
                ((TextView) content.findViewById(R.id.notification_text)).getText().toString());
        // Sending the PendingIntent records the activity start in the shadow application.
        n.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * setLength gives the file exactly size bytes without writing any content. Missing parent
     * folders are created first.
     */
    private File junk(String path, int size) throws Exception {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    /**
     * Reads a view from a group's header. It only works while that header is attached; otherwise
     * getChildAt returns null and the lookup throws.
     */
    private static String text(ExpandableListView list, int id, int group) {
        int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        return ((TextView) list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /**
     * Finds an attached child row by its title and returns its clickable layout. It throws an
     * AssertionError when no row matches.
     */
    private static View row(ExpandableListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.clean_second_title_textview);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i).findViewById(R.id.clean_second_item_layout);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String rowSize(ExpandableListView list, String title) {
        return ((TextView) ((ViewGroup) row(list, title)).findViewById(R.id.clean_second_size_textview)).getText().toString();
    }

    private static boolean idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        return true;
    }

    /** Background scans post to the main looper: run it until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of idle plus a 20 ms sleep, about 6 s of wall time. The final
        // assert turns a timeout into a failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

}
