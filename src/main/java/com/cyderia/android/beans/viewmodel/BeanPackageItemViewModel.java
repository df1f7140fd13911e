/*
 * Turns one BeanPackageItemInfo into the strings, used flag and status code that the package row
 * binds to; bindInfo overwrites every field on each call, so one instance can serve many items.
 */
package com.cyderia.android.beans.viewmodel;

import android.content.Context;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.beanspackage.BeanPackageItemInfo;
import com.cyderia.android.base.core.utils.DateUtils;

import java.util.Date;

public class BeanPackageItemViewModel extends BaseViewModel {
    /**
     * 0-可用，1-已用，2-过期
     */
    public int statusCode;

    public String packageTitle;
    public String totalCountText;
    public String availCountText;
    public String validityText;
    public String obtainTimeText;
    public boolean partiallyUsed;

    public BeanPackageItemViewModel(Context context) {
        // The context is also cast to ILocalEventService, so it must implement that interface or
        // construction throws ClassCastException.
        super(context, (ILocalEventService) context);
    }

    public void bindInfo(BeanPackageItemInfo info) {
        packageTitle = info.beanPackageTitle;
        totalCountText = info.packageTotalCount + "";
        availCountText = info.packageAvailCount + "";
        // True whenever the two counts differ, e.g. total 5 with 3 available.
        partiallyUsed = (info.packageTotalCount != info.packageAvailCount);

        Date availSpanStart = new Date(info.packageAvailSpanStart);
        Date availSpanEnd = new Date(info.packageAvailSpanEnd);
        Date obtainTime = new Date(info.packageObtainTime);

        StringBuilder builder = new StringBuilder("使用期限: ");
        builder.append(DateUtils.formatDate(new Date(info.packageAvailSpanStart), "yyyy.MM.dd")).append('-');
        // When both dates fall in the same year, the end date drops its year, giving
        // yyyy.MM.dd-MM.dd; otherwise both dates show the full yyyy.MM.dd.
        if (DateUtils.isSameYear(availSpanStart, availSpanEnd)) {
            builder.append(DateUtils.formatDate(new Date(info.packageAvailSpanEnd), "MM.dd"));
        } else {
            builder.append(DateUtils.formatDate(new Date(info.packageAvailSpanEnd), "yyyy.MM.dd"));
        }
        validityText = builder.toString();

        obtainTimeText = DateUtils.formatDate(obtainTime, "yyyy.MM.dd HH:mm");

        // Any other status string, or null, maps to 3, a value outside the three listed codes.
        if ("available".equals(info.packageStatus)) {
            statusCode = 0;
        } else if ("used".equals(info.packageStatus)) {
            statusCode = 1;
        } else if ("expired".equals(info.packageStatus)) {
            statusCode = 2;
        } else {
            statusCode = 3;
        }
    }
}
