/*
 * Builds bean package rows through the generated binding and its view model, then reads back what
 * they show. row fills an info with a fixed start and obtain day plus the given status, counts and
 * end. It binds the info and runs pending bindings at once, so the views are set without a frame.
 * text walks child indexes down from the row and yields a text view's text, or null when that view
 * is not visible.
 */
package com.cyderia.android.beans.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.mvvm.MVVMBaseAppCompatActivity;
import com.cyderia.android.base.business.beanspackage.BeanPackageItemInfo;
import com.cyderia.android.beans.viewmodel.BeanPackageItemViewModel;
import com.taobao.caipiao.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bean package row: its counts, its term (the end's year left off within one year) and the stamp
 * of a used package.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanPackageItemBindingTest {

    /**
     * Calendar months are zero-based, hence month - 1. The hour is midday, and the millisecond
     * field keeps its value from getInstance, which never moves the stamp to another day.
     */
    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static ViewGroup row(Activity activity, String status, int total, int avail, long end) {
        BeanPackageItemInfo info = new BeanPackageItemInfo();
        info.beanPackageTitle = "签到豆包";
        info.packageTotalCount = total;
        info.packageAvailCount = avail;
        info.packageAvailSpanStart = day(2017, 7, 14);
        info.packageAvailSpanEnd = end;
        info.packageObtainTime = day(2017, 7, 14);
        info.packageStatus = status;
        BeanPackageItemViewModel viewModel = new BeanPackageItemViewModel(activity);
        viewModel.bindInfo(info);
        BeanPackageItemBinding binding = BeanPackageItemBinding.bind(
                LayoutInflater.from(activity).inflate(R.layout.bean_package_item, null), null);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        return (ViewGroup) binding.getRoot();
    }

    private static String text(ViewGroup row, int... path) {
        View view = row;
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        // Both GONE and INVISIBLE give null, so asserting null checks that a view is hidden; the
        // cast assumes the path ends on a TextView.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void countsTermAndStamp() {
        Activity activity = Robolectric.buildActivity(MVVMBaseAppCompatActivity.class).setup().get();
        ViewGroup unused = row(activity, "available", 100, 100, day(2017, 9, 13));
        assertEquals("100", text(unused, 0, 1, 0));
        // A package with all 100 of its 100 beans left shows only the first count view; the second
        // is hidden.
        assertEquals(null, text(unused, 0, 1, 1));
        // This end falls in the start's year, so only its month and day follow the dash.
        assertEquals("使用期限: 2017.07.14-09.13", text(unused, 0, 2));
        assertEquals(View.GONE, unused.getChildAt(1).getVisibility());

        // A used package with 20 of 50 left shows the total 50 in the second count view, and the
        // root's second child, the stamp, becomes visible.
        ViewGroup used = row(activity, "used", 50, 20, day(2018, 1, 31));
        assertEquals("50", text(used, 0, 1, 1));
        // An end in the following year keeps its year.
        assertEquals("使用期限: 2017.07.14-2018.01.31", text(used, 0, 2));
        assertEquals(View.VISIBLE, used.getChildAt(1).getVisibility());
    }
}
