package com.cyderia.android.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A loading view follows the ProgressInfo it is bound to; bound values the view model has not set
 * yet do not crash the binding.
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
}
