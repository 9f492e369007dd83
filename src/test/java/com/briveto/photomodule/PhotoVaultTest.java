/*
 * Robolectric tests of the private photo vault. They write one-byte photos under DCIM/Camera,
 * register MediaIndex as the MediaStore provider, and drive the album, add and detail screens by
 * clicks. The first test hides two photos, unhides one and deletes the other, checking the
 * original files, the vault directory and the media index at each step. The second checks that a
 * selection survives scrolling the grid. The helpers idle the main looper after each action so
 * posted work has run before the next step, and the after-method empties the vault, whose
 * directory is shared across tests.
 */
package com.briveto.photomodule;

import static com.briveto.virusmodule.TestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.MediaIndex;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    @Test
    public void hiddenPhotosLeaveTheirAlbumThenOneIsUnhiddenAndTheOtherDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Each photo holds one distinct byte, so after unhide the restored file's content shows
        // which photo came back.
        File first = photo(camera, "a.jpg", 1);
        File second = photo(camera, "b.jpg", 2);
        // MediaIndex answers for MediaStore, so the test can count the media rows left after
        // hiding.
        MediaIndex media = Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File vault = new File(PrivatePhotoPaths.PRIVATE_PHOTO_DIR);

        // Tools tab -> vault (empty) -> "+" -> storage granted -> the album -> both photos -> hide.
        PrivacyAlbumActivity album = start(PrivacyAlbumActivity.class, new Intent(app, PrivacyAlbumActivity.class));
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_group).getVisibility());
        album.findViewById(R.id.add).performClick();
        // Tapping "+" without storage permission starts the system permission request instead of
        // the add screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        // Both results are 0, which is PackageManager.PERMISSION_GRANTED; the album then starts
        // the add screen that the next line picks up.
        album.onRequestPermissionsResult(0x1001, PermissionHelper.STORAGE_PERMISSIONS, new int[]{0, 0});
        PrivacyPhotoAddActivity add = start(PrivacyPhotoAddActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView folders = add.findViewById(R.id.folder_recy);
        // Both photos are in the one Camera folder, so exactly one folder row appears.
        runUntil(() -> folders.getChildCount() == 1);
        folders.getChildAt(0).performClick();
        idle();
        RecyclerView photos = add.findViewById(R.id.photo_recy);
        photos.getChildAt(0).performClick();
        idle();
        photos.getChildAt(1).performClick();
        idle();
        add.findViewById(R.id.photo_select).performClick();
        // Hiding moves the files: both originals disappear and the vault ends up with two entries.
        runUntil(() -> !first.exists() && !second.exists() && vault.list().length == 2);
        // No media rows remain for the hidden photos.
        assertEquals(0, media.count());
        RecyclerView hidden = album.findViewById(R.id.folder_recy);
        runUntil(() -> hidden.getChildCount() == 2);
        // Once the photos are hidden, the add screen's container is back on the folder list.
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AlbumFolderFragment);

        // A tap opens the viewer; unhide puts that photo back where it was.
        hidden.getChildAt(0).performClick();
        Activity detail = start(PrivacyDetailActivity.class, shadowOf(app).getNextStartedActivity());
        detail.findViewById(R.id.bottom_unhide).performClick();
        confirm();
        // Unhide restores one original and leaves one file in the vault; which photo it is depends
        // on the order of the hidden list, so the test accepts either.
        runUntil(() -> (first.exists() || second.exists()) && vault.list().length == 1);
        File back = first.exists() ? first : second;
        // The expected byte is 1 for a.jpg and 2 for b.jpg, so the restored file must carry its
        // own content, not the other photo's.
        assertArrayEquals(new byte[]{(byte) (back == first ? 1 : 2)}, Files.readAllBytes(back.toPath()));

        // Edit, select all, delete: the vault is empty and the other photo is gone for good.
        runUntil(() -> hidden.getChildCount() == 1);
        // Each tap gets its own click and idle because the listeners accept only one click per
        // frame.
        click(album, R.id.edit);
        click(album, R.id.all_select);
        click(album, R.id.bottom_delete);
        confirm();
        runUntil(() -> vault.list().length == 0);
        // With the vault empty, the album shows its empty-state group again.
        runUntil(() -> album.findViewById(R.id.album_group).getVisibility() == View.VISIBLE);
        assertFalse((back == first ? second : first).exists());
    }

    @After
    public void emptyTheVault() {
        // The vault's path is fixed when its class loads, so it outlives each test's storage.
        File[] hidden = new File(PrivatePhotoPaths.PRIVATE_PHOTO_DIR).listFiles();
        // listFiles returns null when the directory does not exist, for example when nothing was
        // hidden.
        if (hidden != null) for (File file : hidden) file.delete();
    }

    @Test
    public void aPhotoSelectedThenScrolledOutOfSightIsStillHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Forty photos make the grid longer than the screen, so the first item leaves the view
        // after the scroll.
        File[] files = new File[40];
        for (int i = 0; i < files.length; i++) files[i] = photo(camera, "p" + i + ".jpg", i);
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);

        PrivacyPhotoAddActivity add = start(PrivacyPhotoAddActivity.class, new Intent(app, PrivacyPhotoAddActivity.class));
        RecyclerView folders = add.findViewById(R.id.folder_recy);
        runUntil(() -> folders.getChildCount() == 1);
        folders.getChildAt(0).performClick();
        idle();
        RecyclerView photos = add.findViewById(R.id.photo_recy);
        photos.getChildAt(0).performClick();
        idle();
        // Scrolls the selected first photo out of view before the hide button is tapped.
        photos.scrollToPosition(files.length - 1);
        idle();
        add.findViewById(R.id.photo_select).performClick();
        runUntil(() -> add.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AlbumFolderFragment);
        // Exactly one original is gone and exactly one file is in the vault: the off-screen
        // selection was kept and nothing else was hidden.
        assertEquals(1, Arrays.stream(files).filter(f -> !f.exists()).count());
        assertEquals(1, new File(PrivatePhotoPaths.PRIVATE_PHOTO_DIR).list().length);
    }

    private static File photo(File dir, String name, int content) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // write(int) writes only the low byte, so each file is a single byte long.
            out.write(content);
        }
        return file;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets work posted during creation finish before the caller reads
        // views.
        idle();
        return activity;
    }

    /** ButterKnife's click listeners take one click per frame. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Advances the looper clock by one second, so delayed posts run as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
