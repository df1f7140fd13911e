/*
 * Two checks on utility classes. A toast from ToastUtil shows its message in the app's toast
 * layout with the detail line hidden. Playing tab sound 1 through TBSoundPlayer plays the raw tap
 * sound on SoundPlayer's pool.
 */
package com.cyderia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsJobsTest {

    @Test
    public void toastShowsItsMessageInTheAppLayout() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "已复制");
        // ShadowToast keeps the last toast shown, and its custom view holds the title and detail
        // fields.
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("已复制", ((TextView) view.findViewById(R.id.toast_msg_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.toast_msg_detail).getVisibility());
    }

    @Test
    public void tabSoundPlaysItsRawSound() {
        TBSoundPlayer.getInstance().play(1);
        // The pool is read by reflection under its field name so that its shadow can report which
        // resource was played.
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_tap));
    }
}
