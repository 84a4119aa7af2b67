/*
 * Tests ScreenshotsViewUtil's capture paths. The public init and captureViewScreenshot calls go
 * through a Host that runs statement text, and the private captureFromViewTree and
 * captureSurfaceScreenshot are reached by reflection. Each test writes shot.png in its own
 * temporary folder and decodes it to check how the image was scaled. screen() installs the views
 * and idles the main looper so they have real sizes before any capture.
 */
package com.solbevio.unity.screenshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import host.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotsViewUtilTest {
    /**
     * Ends in a dot so a method call can be appended directly to build a Host statement.
     */
    private static final String S = "com.solbevio.unity.screenshots.ScreenshotsViewUtil.";
    /**
     * Gives each test a fresh directory, deleted afterwards, so a file left by one test cannot
     * satisfy another test's exists check.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Host host;
    private String path;

    @Before
    public void start() throws Throwable {
        host = new Host();
        // Runs before every test, so each capture starts after init.
        host.run(S + "init(true, activity, null)");
        path = new File(folder.getRoot(), "shot.png").getPath();
    }

    @Test
    public void captureViewScreenshotSavesTheWindowAsAPngAThirdItsSize() throws Throwable {
        List<Thread> drawnOn = new ArrayList<>();
        screen(new View(host.activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        });
        // Drops draws from the initial layout, so only draws caused by the capture are counted.
        drawnOn.clear();
        host.run(S + "captureViewScreenshot(\"" + path + "\")");
        host.waitFor(3500);
        // Exactly one draw is expected, and it must happen on the main looper's thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), drawnOn);
        Bitmap png = BitmapFactory.decodeFile(path);
        View window = host.activity.getWindow().getDecorView();
        // Integer division: a window 1080 wide must give a 360-wide PNG, and 1000 wide would give
        // 333.
        assertEquals(window.getWidth() / 3, png.getWidth());
        assertEquals(window.getHeight() / 3, png.getHeight());
    }

    @Test
    public void theAdCaptureKeepsTheSurfaceViewOverAnEarlierWebView() throws Exception {
        // The WebView is added first and the SurfaceView second, so the SurfaceView comes later in
        // child order and is drawn over it.
        FrameLayout screen = screen(new WebView(host.activity), new SurfaceView(host.activity));
        // Reflection wraps anything thrown inside captureFromViewTree in
        // InvocationTargetException, so the test checks its cause.
        InvocationTargetException failed = assertThrows(InvocationTargetException.class,
                () -> captureFromViewTree(screen));
        assertTrue(failed.getCause() instanceof ClassCastException);
        // The message naming SurfaceView shows the SurfaceView, not the WebView, was the view
        // handled.
        assertTrue(failed.getCause().getMessage().contains("SurfaceView"));
    }

    @Test
    public void theAdCaptureDoesNothingWithNeitherViewOnScreen() throws Exception {
        // A TextView is neither a WebView nor a SurfaceView, so no file may be written.
        captureFromViewTree(screen(new TextView(host.activity)));
        assertFalse(new File(path).exists());
    }

    @Test
    public void aSurfaceIsCopiedAndSavedASeventhItsSize() throws Exception {
        SurfaceView surface = new SurfaceView(host.activity);
        screen(surface);
        Method capture = ScreenshotsViewUtil.class.getDeclaredMethod("captureSurfaceScreenshot", SurfaceView.class,
                String.class);
        capture.setAccessible(true);
        // The method is static, hence the null receiver. setAccessible is needed because it is
        // private.
        capture.invoke(null, surface, path);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for an empty task on the shared scheduled executor, as a barrier for work queued
        // there earlier. get throws TimeoutException after 10 seconds.
        ExecutorHolder.getScheduledExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        Bitmap png = BitmapFactory.decodeFile(path);
        // Example: a surface 700 wide must give a PNG 100 wide.
        assertEquals(surface.getWidth() / 7, png.getWidth());
        assertEquals(surface.getHeight() / 7, png.getHeight());
    }

    /** Puts the views side by side as the activity's content and lays them out. */
    private FrameLayout screen(View... views) {
        FrameLayout screen = new FrameLayout(host.activity);
        for (View view : views) {
            // Every child matches the parent's size, so all children overlap and later ones draw
            // over earlier ones.
            screen.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        host.activity.setContentView(screen);
        // Idling completes layout, so widths and heights are nonzero before a capture reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void captureFromViewTree(View root) throws Exception {
        // getDeclaredMethod needs the exact parameter types, including the primitive int.
        Method capture = ScreenshotsViewUtil.class.getDeclaredMethod("captureFromViewTree", View.class,
                String.class, int.class);
        capture.setAccessible(true);
        capture.invoke(null, root, path, 3);
    }
}
