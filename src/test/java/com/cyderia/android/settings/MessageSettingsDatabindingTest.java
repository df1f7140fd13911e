/*
 * Inflates the message settings layout, binds a new view model to it, and checks that a tap on the
 * second option row moves the visible check mark to that row and changes the summary text. It then
 * opens a second binding and checks that this binding shows the same choice. The helper open
 * builds each binding the same way, and checkVisibility finds an option's mark by its position
 * under the root.
 */
package com.cyderia.android.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.cyderia.android.settings.viewmodel.MessageSettingViewModel;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message settings binding, bound to its tagged layout: a tap on an option changes the view
 * model's observables, and the rebind shows the change; the choice is kept for the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsDatabindingTest {

    /**
     * Each call inflates a new root and creates a new view model, so the reopened binding can only
     * show what the first one stored. executePendingBindings pushes the observables into the views
     * right away instead of waiting for a frame.
     */
    private MessageSettingsDatabinding open(Application app) {
        View root = LayoutInflater.from(app).inflate(R.layout.message_settings_activity_layout, null);
        MessageSettingsDatabinding binding = MessageSettingsDatabinding.bind(root, null);
        binding.setViewModel(new MessageSettingViewModel(app, new EventServiceImpl(null)));
        binding.executePendingBindings();
        return binding;
    }

    /**
     * Option rows start at the root's third child, so option 0 is child 2 and option 1 is child 3.
     * Child 1 of a row is the mark whose visibility shows the choice.
     */
    private static int checkVisibility(MessageSettingsDatabinding binding, int option) {
        ViewGroup row = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(2 + option);
        return row.getChildAt(1).getVisibility();
    }

    @Test
    public void tappedOptionShowsAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        AVFSAdapterManager.a().a(app);
        MessageSettingsDatabinding binding = open(app);
        assertEquals(View.VISIBLE, checkVisibility(binding, 0));
        assertEquals(View.INVISIBLE, checkVisibility(binding, 1));

        ((ViewGroup) binding.getRoot()).getChildAt(3).performClick();
        // Runs the work posted to the main looper, so the rebind that follows the click reaches
        // the views before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(View.INVISIBLE, checkVisibility(binding, 0));
        assertEquals(View.VISIBLE, checkVisibility(binding, 1));
        assertEquals("只在夜间开启",
                ((TextView) ((ViewGroup) binding.getRoot()).getChildAt(1)).getText().toString());

        MessageSettingsDatabinding reopened = open(app);
        // The new binding shows option 1 as chosen and option 2 as not chosen, so the tap's choice
        // carried over to it.
        assertEquals(View.VISIBLE, checkVisibility(reopened, 1));
        assertEquals(View.INVISIBLE, checkVisibility(reopened, 2));
    }
}
