package com.altemex.weilaixiaoqi.shell;

import android.app.Activity;
import android.content.Intent;

import com.altemex.standin.StandIns;
import com.altemex.weilaixiaoqi.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run):
 *
 *     mvn -o -B test -Dtest=StartApp
 *
 * Brings up the stand-in servers, starts the app as the phone's launcher does (its
 * MAIN/LAUNCHER activity, SplashActivity) and follows it: each screen that opens is printed
 * (activity, fragments, visible texts) and drawn to target/screens/NN-Name.png. It stops when no
 * new screen opens for 15 seconds (the start page waits for the user).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("[app] stand-ins at " + StandIns.start());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
            File dir = new File("target/screens");
            for (int n = 1; intent != null; n++) {
                Activity screen = Screens.open(intent);
                Screens.runUntil(1, () -> false);
                File png = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
                Screens.png(screen, png);
                System.out.println("[app] screen " + n + ": " + Screens.describe(screen) + "\n  picture: " + png.getPath());
                intent = Screens.nextStarted(15);
            }
            System.out.println("[app] no new screen for 15 s; the app waits for the user");
        } finally {
            StandIns.stop();
        }
    }
}
