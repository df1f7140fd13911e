/*
 * Turns a BeanItem into the display strings and color that BeanListItemDatabinding reads from its
 * public fields.
 */
package com.cyderia.android.beans.viewmodel;

import android.text.TextUtils;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.beans.R;
import com.cyderia.android.beans.model.BeanItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BeanListItemViewModel extends BaseViewModel {
    public String direction;
    public String accountNo;
    public String dateText;
    public String cost;
    public String tips;

    private final String dateFormat = "yyyy.MM.dd HH:mm";
    public String tag;
    public int colorRes;

    public void fillFromItem(BeanItem item) {
        accountNo = "账单编号:" + item.id;
        dateText = formatDate(dateFormat, item.date);
        cost = item.cost;
        tag = item.tag;
        // direction 0 means gained and is shown in red; any other value means used and is shown in
        // green.
        direction = item.direction == 0 ? "获得" : "使用";
        colorRes = item.direction == 0 ? R.color.beans_list_red : R.color.beans_list_cost_green;
        // Empty or null tips leave the field null, which hides the tips row when bound.
        if (!TextUtils.isEmpty(item.tips)) {
            tips = item.tips;
        }
    }

    private String formatDate(String format, long date) {
        // Uses the device's default locale and time zone; for example, 0 ms formats as 1970.01.01
        // 00:00 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date(date);
        return sdf.format(d);
    }
}
