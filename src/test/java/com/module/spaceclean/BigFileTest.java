/*
 * Tests the big-file screens over a temporary folder used as external storage. setUp fills it with
 * sparse files of set sizes, makes RxJava io work synchronous and puts the computation scheduler
 * under manual control. It then registers the MediaIndex provider, opens BigFileActivity as the
 * tools tab does, and advances both clocks so the scan is done before any test reads the screen.
 * The delete test opens BigFileListActivity for pictures and videos, then checks both the files on
 * disk and the totals on the overview.
 */
package com.module.spaceclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.module.spaceclean.ui.main.BigFileActivity;
import com.module.spaceclean.ui.main.BigFileListActivity;
import com.module.spaceclean.util.JunkFileScanner;
import com.security.antivirus.booster.master.MediaIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BigFileTest {
    /**
     * One MiB. Files are sized in whole MiB, so their sizes show as "n.0MB".
     */
    private static final long MB = 1024 * 1024;

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final TestScheduler timer = new TestScheduler();
    private Application app;
    private ActivityController<BigFileActivity> overview;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Fixed StatFs figures for the data directory: 1,000,000 blocks in all, 400,000 of them
        // free and 400,000 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 400_000, 400_000);
        // scanState is static. Setting it before each test keeps a state left by an earlier test
        // from carrying over.
        JunkFileScanner.scanState = -1;
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // The overview expects these category sums: a + b + c = 3 + 3 + 4 = 10 MB for pictures and
        // videos, song 5, paper.pdf 3, game.apk 6, for a total of 24. small.jpg at 1 MB is left
        // out of every sum.
        file("DCIM/a.jpg", 3 * MB);
        file("DCIM/b.png", 3 * MB);
        file("DCIM/c.mp4", 4 * MB);
        file("DCIM/small.jpg", MB);
        file("Music/song.mp3", 5 * MB);
        file("Download/paper.pdf", 3 * MB);
        file("Download/game.apk", 6 * MB);
        Robolectric.setupContentProvider(MediaIndex.class, "media");

        // The tools tab's "Big files" tile.
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        BigFileActivity.start(tools);
        overview = Robolectric.buildActivity(BigFileActivity.class, shadowOf(tools).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // One second of the computation timer, then two seconds of looper time, so the timed scan
        // steps and their main-thread results both finish.
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        if (overview != null) overview.destroy();
        RxJavaPlugins.reset();
    }

    private void file(String path, long size) throws Exception {
        File f = new File(storage.getRoot(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file its full size without writing any bytes.
            raf.setLength(size);
        }
    }

    private String text(int id) {
        return ((TextView) overview.get().findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsTheBigFilesOfEachCategory() {
        assertEquals("10.0MB", text(R.id.pic_vdeo_size));
        assertEquals("5.0MB", text(R.id.music_size));
        assertEquals("3.0MB", text(R.id.doc_size));
        assertEquals("6.0MB", text(R.id.useless_size));
        // The number and the unit are in separate views, so the assert joins them: "24.0" plus
        // "MB".
        assertEquals("24.0" + "MB", text(R.id.big_file_size) + text(R.id.big_file_size_unit));
    }

    @Test
    public void deleteRemovesExactlyTheTickedFiles() {
        overview.get().findViewById(R.id.bf_pic_video_layout).performClick();
        ActivityController<BigFileListActivity> list = Robolectric.buildActivity(BigFileListActivity.class,
                shadowOf(overview.get()).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.get().findViewById(R.id.picture_cache_recycler);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            String title = ((TextView) rows.getChildAt(i).findViewById(R.id.item_bf_title)).getText().toString();
            // Ticks every row except b.png, so only a.jpg and c.mp4 are deleted. The three rows
            // match the three DCIM files; small.jpg is not listed.
            if (!title.equals("b.png")) rows.getChildAt(i).findViewById(R.id.checkBox).performClick();
        }
        list.get().findViewById(R.id.picture_cache_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File dcim = new File(storage.getRoot(), "DCIM");
        assertFalse(new File(dcim, "a.jpg").exists());
        assertFalse(new File(dcim, "c.mp4").exists());
        assertTrue(new File(dcim, "b.png").exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        // The overview updates after the delete: pictures 10 − 3 − 4 = 3 MB, and the total 24 − 7
        // = 17 MB.
        assertEquals("3.0MB", text(R.id.pic_vdeo_size));
        assertEquals("17.0" + "MB", text(R.id.big_file_size) + text(R.id.big_file_size_unit));
        list.destroy();
    }
}
