/*
 * Checks that PreviewShowHelper.show opens a dialog whose pager holds every given picture, starts
 * at the chosen index, and labels the page as position/count after paging. The test sets up the
 * app's globals and starts a host activity, then finds views by walking the dialog's view tree
 * with find; pageText picks the label from the text views that find returns. The main looper is
 * idled after show and after each page change so the dialog and the label have updated before the
 * asserts read them.
 */
package com.cyderia.android.base.business.imagepreview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.business.imagepreview.PreviewShowHelper;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The image preview shows the pictures it is given, from the chosen one, and pages between them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewShowHelperTest {

    /**
     * Exists so the helper is handed an MVVMBaseActivity; its body adds nothing to the base class.
     */
    public static class HostActivity extends MVVMBaseActivity {
    }

    @Test
    public void showsTheGivenPicturesAndPagesBetweenThem() {
        // The app's globals are set up before the activity is built and the helper runs.
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AnyImageViewManager.initialize(app, null);
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);

        // Three urls with index 1: the pager should hold 3 items and show item 1, labelled "2/3"
        // because the label counts from one.
        PreviewShowHelper.show(activity, 1, "file:///a.png", "file:///b.png", "file:///c.png");
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is the one show opened, and its decor view is the root of every search
        // below.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PreviewHorView pages = find(window, PreviewHorView.class).get(0);
        ViewPager pager = find(pages, ViewPager.class).get(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(pages.getCurrentItemView());
        assertEquals("2/3", pageText(pages));

        // Moving to index 2 should turn the label into "3/3"; idling lets the page-change work run
        // first.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", pageText(pages));
        assertNotNull(pages.getCurrentItemView());
    }

    /**
     * Returns the text of the first text view whose text contains a slash, which is taken as the
     * page label, or null when none has one.
     */
    private static String pageText(View pages) {
        for (TextView text : find(pages, TextView.class)) {
            if (text.getText().toString().contains("/")) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /**
     * Searches depth first, the view itself before its children, so get(0) is the outermost match;
     * the list is empty when nothing matches.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
