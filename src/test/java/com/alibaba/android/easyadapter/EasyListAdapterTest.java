/*
 * Runs four of the library's adapters under Robolectric, each with its data put through the
 * adapter's own calls. The list adapter binds items through a holder class. The cursor adapter
 * picks a row's layout from an item-type column. The expandable adapter keeps children with their
 * group through inserts and removals. The recycler adapter, while filtered, removes items from its
 * unfiltered data. layOut measures and lays out a list without a window, so its rows exist as
 * children to inspect.
 */
package com.alibaba.android.easyadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.extra.EasyCursorAdapter;
import com.alibaba.android.easyadapter.extra.EasyExpandableListAdapter;
import com.alibaba.android.easyadapter.extra.IExpandGroupDataBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides the Android framework on the JVM, which gives views, cursors and the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyListAdapterTest {
    public static class TextHolder implements IDataBinder<String> {
        final TextView text;

        public TextHolder(View view) {
            text = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void bindDataToBinder(String data, int position, int count) {
            // The text holds the item, its 1-based position and the item count; for example,
            // position 1 of 2 items gives "two 2/2".
            text.setText(data + " " + (position + 1) + "/" + count);
        }
    }

    public static class RowHolder implements IDataBinder<Cursor> {
        final TextView text;

        public RowHolder(View view) {
            text = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void bindDataToBinder(Cursor row, int position, int count) {
            // Column 2 is "name", in the column order of the cursor built in the test.
            text.setText(row.getString(2));
        }
    }

    public static class GroupHolder implements IExpandGroupDataBinder<Object> {
        final TextView text;

        public GroupHolder(View view) {
            text = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void bindDataToBinder(Object data, int groupPosition, int childrenCount, boolean isExpanded, Map extras) {
            // Writes the group and its child count, so a child that moved with the wrong group
            // would show up in the text.
            text.setText(data + " (" + childrenCount + ")");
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
        // getView(1) binds the second item: "two", position 1 + 1 = 2, count 2.
        assertEquals("two 2/2", text.getText().toString());
        // a recycled view keeps its holder and shows the new item
        assertSame(view, adapter.getView(0, view, list));
        // The text view found before is checked, so the same holder was bound again with the first
        // item.
        assertEquals("one 1/2", text.getText().toString());
    }

    @Test
    public void cursorRowsOfTwoItemTypesShowAndRelayoutInAList() {
        // The "_item_type" values 10 and 20 pick the layout through the addItemType calls below,
        // so row 1 uses simple_list_item_2 and the others use simple_list_item_1.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_item_type", "name"});
        cursor.addRow(new Object[]{1, 10, "one"});
        cursor.addRow(new Object[]{2, 20, "two"});
        cursor.addRow(new Object[]{3, 10, "three"});
        EasyCursorAdapter adapter = new EasyCursorAdapter(RuntimeEnvironment.getApplication(), cursor, 0);
        adapter.addItemType(10, RowHolder.class, android.R.layout.simple_list_item_1);
        adapter.addItemType(20, RowHolder.class, android.R.layout.simple_list_item_2);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        // The first layout creates all three rows.
        layOut(list);
        // a data change sends the rows to the list's recycler, by view type
        adapter.notifyDataSetChanged();
        // The second layout has to take each row from the recycler with a view of its own type,
        // yet still shows all three rows with the right text.
        layOut(list);

        assertEquals(3, list.getChildCount());
        // Row 1 is the type 20 row, and simple_list_item_2 also holds a text1 view.
        assertEquals("two", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void groupsKeepTheirOwnChildrenInAnExpandableList() {
        EasyExpandableListAdapter<Object> adapter = new EasyExpandableListAdapter<>(RuntimeEnvironment.getApplication());
        adapter.addItemType(EasyExpandableListAdapter.ItemDataType.TYPE_GROUP, String.class, GroupHolder.class,
                android.R.layout.simple_list_item_1);
        // Only the group type is registered, and ExpandableListView starts collapsed, so only
        // group rows are laid out.
        adapter.addAllGroup(Arrays.<Object>asList("fruit", "nuts", "seeds"));
        // Trace: [fruit, nuts, seeds], then one child 7 under index 1 (nuts), then acorns inserted
        // at index 0, giving [acorns, fruit, nuts, seeds], then fruit removed, giving [acorns,
        // nuts, seeds]. nuts keeps its child after both index shifts.
        adapter.addChild(1, 7);
        adapter.insertGroup("acorns", 0);
        adapter.removeGroup("fruit");
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        layOut(list);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("acorns (0)", "nuts (1)", "seeds (0)"), rows);
    }

    private static void layOut(View view) {
        // Exact 480 by 800 specs give the list a fixed size with room for every row, which is
        // needed because it has no window to size it.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void removingWhileFilteredTakesThatItemFromTheUnfilteredData() throws Exception {
        EasyRecyclerViewAdapter<String> adapter = new EasyRecyclerViewAdapter<>(RuntimeEnvironment.getApplication());
        adapter.addAll(Arrays.asList("apple", "berry", "cherry"));
        // Keeps the items of the full data that start with the keyword; "c" leaves only "cherry".
        adapter.setEasyFilter((keyword, all, shown) -> {
            for (Object item : all) {
                if (((String) item).startsWith(keyword.toString())) {
                    shown.add(item);
                }
            }
        });
        final boolean[] filtered = {false};
        // android.widget.Filter filters on a worker thread and publishes on the main thread, so
        // the test polls up to 500 times, 10 ms apart, idling the main looper each time until the
        // listener fires.
        adapter.getFilter().filter("c", count -> filtered[0] = true);
        for (int i = 0; i < 500 && !filtered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("cherry"), adapter.getData());
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart);
            }
        });
        // With notify on change, any change to the shown list would reach the observer, so an
        // empty event list means the shown list was not touched.
        adapter.setNotifyOnChange(true);

        adapter.remove("cherry");

        // "cherry" is gone from the unfiltered data even though it was the only item shown.
        assertEquals(Arrays.asList("apple", "berry"), adapter.obtainOriginalData());
        // the shown list is unchanged until the next filtering, so no removal is reported
        assertTrue(events.isEmpty());
    }
}
