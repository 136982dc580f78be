/*
 * Runs the app's start end to end under Robolectric, with native graphics on a 360x640 dp screen.
 * A local HTTP server on port 8089 answers the ad-config requests. SplashActivity is set up and
 * polled until it starts another activity, and that intent is used to build MainActivity. The
 * visible texts are printed by walking the view tree, and the decor view is drawn into a bitmap
 * saved as a PNG. The server is stopped in finally, so a failing step does not leave the port
 * bound.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.AdConfigServer;

/**
 * Starts the app in its host: the ad-config stand-in server, then SplashActivity, which goes on to
 * MainActivity. Prints the activity shown and the texts on its screen, and saves target/screen.png.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        HttpServer server = AdConfigServer.start(8089);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // Polls up to 100 times with 100 ms sleeps, about 10 s of real time, because the
            // splash may wait on the server's reply away from the main looper. If nothing starts,
            // next stays null and the print below throws a NullPointerException.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
                if (next == null) Thread.sleep(100);
            }
            System.out.println("Splash went on to: " + next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Idles once more so that work posted during setup has run before the screen is read.
            shadowOf(getMainLooper()).idle();
            View root = main.getWindow().getDecorView();
            System.out.println("Showing: " + main.getClass().getName());
            print(root);
            // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
            // render real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/screen.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Recurses depth-first in child order, skipping every subtree whose root is not shown, and
     * prints only texts that are not empty.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
