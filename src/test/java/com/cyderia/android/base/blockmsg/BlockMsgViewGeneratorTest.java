/*
 * Robolectric tests of how title-bar messages become views. The first test calls the view
 * generator directly, with messages and styles matched by content type. The other two inflate a
 * product block's binding with a TitleViewModel. One checks that messages delivered through the
 * BlockMsgManager singleton, keyed by the title's description, reach a bar that was attached,
 * detached and attached again. The other checks that binding the same view model twice leaves one
 * child in the bar.
 */
package com.cyderia.android.base.blockmsg;

import static com.cyderia.android.exchange.ExchangeJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.databinding.HomePullupProductViewBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The title bar's messages become one row each, built from the styles of their content type, and
 * reach the bar while it is attached; binding it again keeps one bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockMsgViewGeneratorTest {

    @Test
    public void messagesWithoutContentStillGetTheirRows() {
        // Neither message carries content, so each row is built only from the style whose content
        // type matches it.
        List<View> rows = BlockMsgViewGenerator.createBlockMsgViews(RuntimeEnvironment.getApplication(),
                Arrays.asList(message("sportIndexMatchNumType"), message("exchangeIndexType")),
                Arrays.asList(style("sportIndexMatchNumType", "{{count}}场比赛"), style("exchangeIndexType", "好物兑换")));
        assertEquals(2, rows.size());
        // The {{count}} placeholder has no value and drops out, leaving only the text after it;
        // that text is the first child of the first row.
        assertEquals("场比赛", ((TextView) ((LinearLayout) rows.get(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aTitleBarAttachedAgainShowsLaterMessages() {
        Activity activity = Robolectric.setupActivity(MVVMBaseActivity.class);
        TitleInfo titleInfo = new TitleInfo();
        titleInfo.setTitle("兑换");
        // The description is the key under which the message map below files this bar's messages.
        titleInfo.setDesc("reattached_block");
        HomePullupProductViewBinding binding = HomePullupProductViewBinding.inflate(LayoutInflater.from(activity), null, false);
        binding.setTitleViewModel(new TitleViewModel(activity, titleInfo));
        // Pending bindings run now, so the view model is on the views before the root enters the
        // activity's content.
        binding.executePendingBindings();
        // The block scrolls out of the list and back in before its messages arrive.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Adding, removing and adding again mimics a list recycling the block; the messages are
        // delivered only after the last attach.
        content.addView(binding.getRoot());
        content.removeView(binding.getRoot());
        content.addView(binding.getRoot());

        // The styles are registered before the messages that use their content type.
        BlockMsgManager.getInstance().setStyleInfos(Arrays.asList(style("exchangeIndexType", "好物兑换")));
        Map<String, CopyOnWriteArrayList<BlockMsgInfo>> messages = new HashMap<>();
        messages.put("reattached_block", new CopyOnWriteArrayList<>(Arrays.asList(message("exchangeIndexType"))));
        BlockMsgManager.getInstance().setBlockMsgMap(messages);
        // Running the main looper handles whatever the manager posted to it before the text is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // find, from ExchangeJobsTest, searches from the bound root for the expected text; a null
        // result fails the test.
        assertNotNull(find(binding.getRoot(), "好物兑换"));
    }

    @Test
    public void aTitleBarBoundAgainStaysOneBar() {
        Activity activity = Robolectric.setupActivity(MVVMBaseActivity.class);
        TitleInfo titleInfo = new TitleInfo();
        titleInfo.setTitle("兑换");
        TitleViewModel viewModel = new TitleViewModel(activity, titleInfo);
        HomePullupProductViewBinding binding = HomePullupProductViewBinding.inflate(LayoutInflater.from(activity), null, false);
        // Home binds its title view model again each time the product feed reloads its first page.
        for (int i = 0; i < 2; i++) {
            // The same view model is set on each of the two passes, and each pass is followed by
            // running the bindings.
            binding.setTitleViewModel(viewModel);
            binding.executePendingBindings();
        }
        // The bar is the root's first child; exactly one child inside it means the second binding
        // added nothing.
        assertEquals(1, ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0)).getChildCount());
    }

    /**
     * A message with only its content type set and no content.
     */
    private static BlockMsgInfo message(String type) {
        BlockMsgInfo info = new BlockMsgInfo();
        info.setContenttype(type);
        return info;
    }

    /**
     * A text style with a fixed colour and font size; its content is the template the row text is
     * built from.
     */
    private static BlockMsgStyleInfo style(String type, String text) {
        BlockMsgStyleInfo style = new BlockMsgStyleInfo();
        style.setContenttype(type);
        style.setStyletype("text");
        style.setContent(text);
        style.setColor("#333333");
        style.setFontsize(36);
        return style;
    }
}
