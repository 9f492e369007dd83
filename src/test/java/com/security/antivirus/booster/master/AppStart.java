package com.security.antivirus.booster.master;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.security.antivirus.booster.master.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README's start command (not a test): boots the app from the manifest's launcher under Robolectric, taps the
 * first-start page's start button, runs the main looper until MainActivity shows, prints the screen's visible texts
 * and saves target/start-screen.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        runner.launch();
        // A first run waits on the first-start page until its start button is tapped, as a user does.
        runner.runUntil(MainActivity.class, 3000);
        View startButton = runner.current.findViewById(R.id.splash_start_btn);
        if (startButton != null) {
            startButton.performClick();
        }
        Activity shown = runner.runUntil(MainActivity.class, 20000);
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : AppRunner.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
