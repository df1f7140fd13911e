/*
 * Fills the home golden-member card with a title and a validity period taken from the cached
 * member record, and on click reports the member's monthly charge status before opening the
 * member-rights page. refreshData runs from the constructor and stores the record in memberInfo.
 * reportChargeStatus reuses that field and reads the cache again only while it is still null. A
 * click runs in this order: report, open the URL, then dispatch local event 47.
 */
package com.cyderia.android.home.viewmodel.member;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.member.MemberInfo;
import com.cyderia.android.utils.KeyUtils;

/**
 * 首页黄金会员ViewModel
 */

public class HomeGoldenMemberViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> validPeriod = new ObservableField<>();
    private Context context;
    /**
     * Set by refreshData and, if that found nothing, later by reportChargeStatus; null means no
     * record was cached for the current user.
     */
    private MemberInfo memberInfo;

    public HomeGoldenMemberViewModel(Context context) {
        super(context, (ILocalEventService) context);
        this.context = context;
        refreshData();
    }

    public void onClick(View v) {
        reportChargeStatus();
        UrlHelper.openUrl(context, EnvConfig.getEnv().getH5Url("memberRightsUrl"));
        dispatchLocalEvent(47, null);
    }

    /**
     * Falls back to the cache when refreshData found nothing; if the cache is still empty,
     * nothing is reported.
     */
    private void reportChargeStatus() {
        if (memberInfo == null) {
            String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
            memberInfo = (MemberInfo) BwCacheUtil.getInstance(context).objectForKey(key, null);
        }
        if (memberInfo == null) {
            return;
        }
        String chargeAmount = memberInfo.getChargeAmount();
        // Empty or non-digit charge amounts send no log at all.
        if (!TextUtils.isEmpty(chargeAmount) && TextUtils.isDigitsOnly(chargeAmount)) {
            int chargeAmountInt = Integer.parseInt(chargeAmount);
            // The threshold comes from the cache and defaults to -1, so with no stored threshold
            // any parsed amount, which is never negative, takes the first branch; an amount of
            // "300" against a threshold of 200 also takes it.
            int targetValue = (Integer) BwCacheUtil.getInstance(context).objectForKey("golden_member_charge_amount", -1);
            if (chargeAmountInt >= targetValue) {
                SpmAplus.sendGoldLog("/lottery.home.float.member",
                        "CLK",
                        "status=\u9ec4\u91d1\u4f1a\u5458&&\u672c\u6708\u5145\u503c\u8d85\u8fc7\u9ec4\u91d1\u4f1a\u5458\u8981\u6c42",
                        "H1505507028",
                        "a2126.8415845.0.0");
            } else {
                SpmAplus.sendGoldLog("/lottery.home.float.member",
                        "CLK",
                        "status=\u9ec4\u91d1\u4f1a\u5458&&\u4e14\u672c\u6708\u5145\u503c\u4e0d\u6ee1\u8db3\u9ec4\u91d1\u4f1a\u5458\u8981\u6c42",
                        "H1505507028",
                        "a2126.8415845.0.0");

            }
        }
    }

    public void refreshData() {
        String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
        memberInfo = (MemberInfo) BwCacheUtil.getInstance(context)
                .objectForKey(key, null);
        // With no cached record, title and validPeriod keep whatever they held before.
        if (memberInfo != null) {
            title.set("黄金会员");
            String begin = memberInfo.getBeginTimeStr();
            String end = memberInfo.getEndTimeStr();
            // Both ends are required; begin "A" and end "B" give "A-B", and if either is empty the
            // period is cleared to an empty string.
            if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                StringBuilder sb = new StringBuilder();
                sb.append(begin).append("-").append(end);
                validPeriod.set(sb.toString());
            } else {
                validPeriod.set("");
            }
        }
    }
}
