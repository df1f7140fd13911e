package com.alibaba.android.easyadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.easyadapter.binder.IDataBinder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyListAdapterTest {
    public static class TextHolder implements IDataBinder<String> {
        final TextView text;

        public TextHolder(View view) {
            text = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void bindDataToBinder(String data, int position, int count) {
            text.setText(data + " " + (position + 1) + "/" + count);
        }
    }

    @Test
    public void bindsItemsThroughTheirHolder() {
        EasyListAdapter<String> adapter = new EasyListAdapter<>(RuntimeEnvironment.getApplication());
        adapter.addItemType(String.class, TextHolder.class, android.R.layout.simple_list_item_1);
        adapter.addAll(Arrays.asList("one", "two"));
        ListView list = new ListView(RuntimeEnvironment.getApplication());

        View view = adapter.getView(1, null, list);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        assertEquals("two 2/2", text.getText().toString());
        // a recycled view keeps its holder and shows the new item
        assertSame(view, adapter.getView(0, view, list));
        assertEquals("one 1/2", text.getText().toString());
    }
}
