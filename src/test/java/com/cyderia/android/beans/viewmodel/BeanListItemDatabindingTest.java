/*
 * Inflates the statement row layout and binds a view model filled from a BeanItem with a fixed id,
 * cost and tag. It then reads the direction word, its colour, the id line and the visibility of
 * the tips line, which is the root's fourth child.
 */
package com.cyderia.android.beans.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.beans.model.BeanItem;
import com.taobao.caipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A statement row: gains and uses are told apart by word and colour; a row without tips hides the
 * tips line.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanListItemDatabindingTest {

    private BeanListItemDatabinding row(Application app, int direction, String tips) {
        View root = LayoutInflater.from(app).inflate(R.layout.bean_list_item_layout, null);
        BeanListItemDatabinding binding = BeanListItemDatabinding.bind(root, null);
        BeanItem item = new BeanItem();
        item.id = "B1";
        item.cost = "100";
        item.tag = "猜比赛";
        item.direction = direction;
        item.tips = tips;
        BeanListItemViewModel viewModel = new BeanListItemViewModel();
        viewModel.fillFromItem(item);
        binding.setViewModel(viewModel);
        // executePendingBindings applies the view model at once, so the views can be read without
        // running a frame.
        binding.executePendingBindings();
        return binding;
    }

    private static int tipsLine(BeanListItemDatabinding binding) {
        return ((ViewGroup) binding.getRoot()).getChildAt(3).getVisibility();
    }

    @Test
    public void gainAndUseRows() {
        Application app = RuntimeEnvironment.getApplication();
        // Direction 0 is a gain: its word shows in the red colour resource, and the id line puts a
        // label before the item id B1.
        BeanListItemDatabinding gain = row(app, 0, "活动奖励");
        assertEquals("获得", gain.directionText.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.beans_list_red), gain.directionText.getCurrentTextColor());
        assertEquals("账单编号:B1", gain.idText.getText().toString());
        assertEquals(View.VISIBLE, tipsLine(gain));

        // Direction 1 is a use, shown in the green colour; an empty tips string counts as no tips,
        // so the tips line is GONE.
        BeanListItemDatabinding use = row(app, 1, "");
        assertEquals("使用", use.directionText.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.beans_list_cost_green), use.directionText.getCurrentTextColor());
        assertEquals(View.GONE, tipsLine(use));
    }
}
