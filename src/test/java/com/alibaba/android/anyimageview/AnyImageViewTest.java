/*
 * Robolectric tests that render an AnyImageView from a param and then check the drawable it shows.
 * Each test gets a fresh activity whose content is a new view, built after the view manager is
 * initialized with that activity. Images are PNG files written into a temporary folder. The main
 * looper is idled so that work queued on the main thread runs before the assertions read the
 * drawable.
 */
package com.alibaba.android.anyimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.imagepipeline.request.Postprocessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An AnyImageView shows a local image it is given, and for a remote one its placeholder, then its
 * failure image (no network here).
 */
@RunWith(RobolectricTestRunner.class)
public class AnyImageViewTest {

    /**
     * Gives each test its own directory for the PNG files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnyImageView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is initialized before the view is constructed, and every test relies on this
        // order.
        AnyImageViewManager.initialize(activity, null);
        view = new AnyImageView(activity);
        activity.setContentView(view);
    }

    @Test
    public void showsLocalImage() throws Exception {
        File png = folder.newFile("local.png");
        // An 8 by 6 RGB image, so the width assertion below expects the file's pixel width.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);

        view.render(new AnyImageViewParam().uri(Uri.fromFile(png)));
        // Runs whatever is queued on the main thread, such as the finished load, before the
        // drawable is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void remoteImageShowsPlaceholderThenFailure() {
        ColorDrawable placeholder = new ColorDrawable(0xffcccccc);
        ColorDrawable failure = new ColorDrawable(0xffff0000);
        AnyImageViewParam param = new AnyImageViewParam().uri(Uri.parse("https://img.example/a.png"));
        param.setPlaceholderImage(placeholder);
        param.failureImage(failure);

        view.render(param);
        // Checked before idling: right after render, the view shows the very placeholder instance
        // passed in.
        assertSame(placeholder, view.getDrawable());

        shadowOf(Looper.getMainLooper()).idle();
        // Once the queued work runs, the failed load leaves the same failure instance in place.
        assertSame(failure, view.getDrawable());
    }

    @Test
    public void fittedImageInAWrapContentViewShowsAtItsSizeAndKeepsItsPostprocessor() throws Exception {
        File png = folder.newFile("fit.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity activity = (Activity) view.getContext();
        FrameLayout frame = new FrameLayout(activity);
        // A second view inside a FrameLayout with wrap_content on both sides, so its size after
        // layout comes from the image rather than from the content root.
        AnyImageView fitted = new AnyImageView(activity);
        frame.addView(fitted, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        AnyImageViewParam param = new AnyImageViewParam().uri(Uri.fromFile(png));
        param.fit(true);
        // The postprocessor paints every pixel green, so a green pixel in the shown bitmap proves
        // it ran alongside fit.
        param.setProcessor((Postprocessor) bitmap -> bitmap.eraseColor(Color.GREEN));

        fitted.render(param);
        // Five steps of 20 ms advance the main looper's clock by 100 ms in all, so delayed
        // main-thread work also runs, which a single idle would not reach.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        // With wrap_content, a width of 8 and a height of 6 equal the PNG's pixel size.
        assertEquals(8, fitted.getWidth());
        assertEquals(6, fitted.getHeight());
        // The drawable is a RoundedBitmapDrawable here; a green pixel at (0, 0) shows the
        // postprocessed bitmap is the one displayed.
        Bitmap shown = ((RoundedBitmapDrawable) fitted.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(0, 0));
    }
}
