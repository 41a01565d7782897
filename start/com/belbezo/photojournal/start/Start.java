/*
 * main runs the nested Host class through JUnitCore, and Host's custom runner makes Robolectric
 * build its sandbox and then call Host.launch as if it were a test. launch sets up the launcher
 * activity, starts every service the app asked for, and advances the main looper before printing
 * the visible texts and rendering the window. Failures are printed as stack traces, and the
 * process exit code reports the outcome.
 */
package com.belbezo.photojournal.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.SandboxTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import geocodeserver.GeocodeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: the manifest's launcher activity, the services it
 * starts, the main looper; then prints the screen's texts and writes target/start.png.
 * Run: mvn -q -Pstart test-compile exec:java
 */
public class Start {

    public static void main(String[] args) {
        // Host's RunWith annotation selects HostRunner for this request.
        Result result = new JUnitCore().run(Request.aClass(Host.class));
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 on success and 1 otherwise, so a calling script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs Host.launch inside Robolectric's Android environment. */
    public static class HostRunner extends RobolectricTestRunner {
        public HostRunner(Class<?> klass) throws InitializationError {
            super(klass);
        }

        @Override
        protected List<FrameworkMethod> computeTestMethods() {
            try {
                return Collections.singletonList(new FrameworkMethod(getTestClass().getJavaClass().getMethod("launch")));
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> sandboxed) throws InitializationError {
            return new RobolectricTestRunner.HelperTestRunner(sandboxed) {
                @Override
                protected void collectInitializationErrors(List<Throwable> errors) {
                }
            };
        }
    }

    /**
     * Config fixes a 360x640 dp screen at xhdpi, and NATIVE graphics mode makes drawing produce
     * real pixels for the PNG.
     */
    @org.junit.runner.RunWith(HostRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            // The geocode server runs for the whole launch, so lookups made while the app starts
            // get answers.
            GeocodeServer geocodeServer = GeocodeServer.start();
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage gives the manifest's launcher activity; its class is
            // loaded by name so buildActivity can create it.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            Intent service;
            // Drains the queue of started services, creating each one and calling startCommand
            // with flags 0 and startId 1; because the loop polls until the queue is empty, a
            // service started by another service's startup is picked up too.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> serviceClass =
                        (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(serviceClass, service).create().startCommand(0, 1);
            }
            // Advancing the looper clock by 3 s also runs delayed posts that fall within that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            View decor = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(decor);

            // The bitmap matches the decor view's laid-out size; at xhdpi's density of 2, a window
            // filling 360x640 dp is 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so target/ must already exist there.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window (" + decor.getWidth() + "x" + decor.getHeight() + ") written to " + png.getAbsolutePath());
            geocodeServer.stop();
        }

        private static void printTexts(View view) {
            // Walks the view tree depth first and skips a view, with all its children, unless it
            // is VISIBLE. It prints a TextView's non-empty text, or else the content description
            // if one is set, then recurses into any children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view.getContentDescription() != null) {
                System.out.println("  view: " + view.getContentDescription());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
