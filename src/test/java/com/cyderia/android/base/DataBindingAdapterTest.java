package com.cyderia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A loading view follows the ProgressInfo it is bound to; bound values the view model has not set
 * yet do not crash the binding; a gradient background spans its view's laid-out width, and a
 * title's gradient goes when it is bound to a plain colour.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingAdapterTest {

    @Test
    public void aProgressBoundToAnotherInfoNoLongerFollowsTheFirst() {
        CustomProgress progress = new CustomProgress(RuntimeEnvironment.getApplication());
        ProgressInfo first = new ProgressInfo();
        ProgressInfo second = new ProgressInfo();
        DataBindingAdapter.bindProgressInfoWithColor(progress, first, android.R.color.white);
        // The view is bound again, now to a loaded screen's info, as a recycled view is.
        DataBindingAdapter.bindProgressInfoWithColor(progress, second, android.R.color.white);
        first.status.set(ProgressInfo.Status.error);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void anUnsetUpDownValueTakesTheDisabledColour() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        DataBindingAdapter.setUpDownTextColor(text, null);
        assertEquals(0xFF777777, text.getCurrentTextColor());
    }

    @Test
    public void anUnsetShowProgressValueHidesTheLoadingView() {
        CustomProgress progress = new CustomProgress(RuntimeEnvironment.getApplication());
        DataBindingAdapter.setShowProgress(progress, null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aGradientBoundBeforeLayoutSweepsAcrossTheLaidOutWidth() {
        View view = new View(RuntimeEnvironment.getApplication());
        DataBindingAdapter.setViewGradientBackground(view, Color.RED, Color.BLUE);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 4);
        view.draw(new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)));
        // The gradient ends at the view's right edge, not at the width it had when bound.
        Shader shader = ((ShapeDrawable) view.getBackground()).getPaint().getShader();
        assertEquals(100f, (float) ReflectionHelpers.getField(shader, "mX1"), 0f);
    }

    @Test
    public void aTitleRecolouredPlainDropsItsEarlierGradient() {
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        DataBindingAdapter.setGradientText(title, Color.RED, Color.BLUE, "Hot");
        // The block is reloaded with one colour for its title.
        DataBindingAdapter.setGradientText(title, Color.RED, Color.RED, "Hot");
        assertNull(title.getPaint().getShader());
    }
}
