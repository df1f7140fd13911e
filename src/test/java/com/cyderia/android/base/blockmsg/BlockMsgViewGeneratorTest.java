package com.cyderia.android.base.blockmsg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The title bar's messages become one row each, built from the styles of their content type.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockMsgViewGeneratorTest {

    @Test
    public void messagesWithoutContentStillGetTheirRows() {
        // Neither message sets any content, yet each still gets its own row, in the messages'
        // order.
        List<View> rows = BlockMsgViewGenerator.createBlockMsgViews(RuntimeEnvironment.getApplication(),
                Arrays.asList(message("sportIndexMatchNumType"), message("exchangeIndexType")),
                Arrays.asList(style("sportIndexMatchNumType", "{{count}}场比赛"), style("exchangeIndexType", "好物兑换")));
        assertEquals(2, rows.size());
        // With no count given, {{count}} becomes empty, leaving "场比赛" as the first row's first
        // text.
        assertEquals("场比赛", ((TextView) ((LinearLayout) rows.get(0)).getChildAt(0)).getText().toString());
    }

    private static BlockMsgInfo message(String type) {
        BlockMsgInfo info = new BlockMsgInfo();
        info.setContenttype(type);
        return info;
    }

    private static BlockMsgStyleInfo style(String type, String text) {
        BlockMsgStyleInfo style = new BlockMsgStyleInfo();
        // A style goes with the message of the same content type. "text" makes it a text piece.
        style.setContenttype(type);
        style.setStyletype("text");
        style.setContent(text);
        style.setColor("#333333");
        style.setFontsize(36);
        return style;
    }
}
