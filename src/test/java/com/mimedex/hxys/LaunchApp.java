/*
 * Runs the app outside the test suite. main starts the shared server and then runs the nested
 * Screen test through JUnitCore. That test builds one activity, lets the network threads and the
 * main looper settle, prints its view tree with ScreenDump and saves a PNG of its decor view. It
 * then follows the intent that screen started, until a screen starts nothing or the hop limit is
 * reached. The process exit code is 0 only when that single test passed.
 */
package com.mimedex.hxys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import standin.StandInServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the stand-in server, then the app under Robolectric outside the tests: the manifest's launcher (or -Dlaunch.activity=FQCN)
 * with AppApplication, prints each screen's view tree and follows the screens it starts
 * (-Dlaunch.hops, default 3), writing a PNG of each (target/screen-N.png).
 * Run: mvn -q test-compile exec:exec    (-Dlaunch.args="-Dlaunch.activity=...")
 */
public final class LaunchApp {
    public static void main(String[] args) {
        // With this property false, Robolectric instruments the Android classes itself for this
        // run instead of using its preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The server is started before JUnitCore runs Screen, so it is already answering when the
        // first screen sends its requests.
        StandInServer.startShared();
        Result result = new JUnitCore().run(Screen.class);
        // Each failure's stack trace goes to stderr before the summary line, so a failed launch
        // shows where it broke.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // Robolectric leaves a non-daemon main thread behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Nested, so surefire's default includes never run it. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            // An empty launch.qualifiers keeps Robolectric's default device configuration;
            // otherwise the configuration is set before the application's resources are read.
            String qualifiers = System.getProperty("launch.qualifiers", "");
            if (!qualifiers.isEmpty()) {
                RuntimeEnvironment.setQualifiers(qualifiers);
            }
            Context context = RuntimeEnvironment.getApplication();
            Intent intent;
            String name = System.getProperty("launch.activity", "");
            // Without launch.activity, the package manager's launch intent names the manifest's
            // launcher. If it is null, the loop below builds no screen.
            if (name.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent().setClassName(context, name);
            }
            // Integer.getInteger falls back to 3 when the property is absent or not a number. With
            // 3, at most screens 0, 1 and 2 are built, and the loop stops sooner once a screen
            // starts nothing.
            int hops = Integer.getInteger("launch.hops", 3);
            for (int i = 0; intent != null && i < hops; i++) {
                // asSubclass throws ClassCastException when the named class is not an Activity,
                // and that fails the test.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() runs create, start, postCreate, resume and visible, so the decor view is
                // attached and laid out before it is dumped and drawn.
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                settle();
                System.out.println(ScreenDump.dump(a));
                writePng(a, "target/screen-" + i + ".png");
                // Only the first intent this screen started is followed; any later ones stay
                // queued in its shadow.
                intent = Shadows.shadowOf(a).getNextStartedActivity();
                if (intent != null) {
                    System.out.println("-> starts " + intent.getComponent().getClassName() + "\n");
                }
            }
        }

        /** Lets the network threads answer and the main looper run what is due. */
        private static void settle() throws InterruptedException {
            // Twenty rounds give the background threads about two seconds of real time to answer.
            // They also advance the main looper's clock by two seconds, so delayed posts run.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
        }

        private static void writePng(Activity a, String png) throws Exception {
            View decor = a.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and the class's native graphics
            // mode makes the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // FileOutputStream needs the target directory to exist. try-with-resources closes the
            // file even when compress throws.
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + decor.getWidth() + "x" + decor.getHeight() + " -> " + png);
        }
    }
}
