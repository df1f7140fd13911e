/*
 * Fills the home normal-member card from the cached member record. It builds a title around the
 * amount still needed for the next level, chooses a hint by level code, sets a fixed level name
 * and builds a gift hint whose amount comes from a separate cache entry. refreshData runs from the
 * constructor and may be called again to redraw. onClick sends a click log, opens the
 * member-rights page and then dispatches local event 47.
 */
package com.cyderia.android.home.viewmodel.member;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.member.MemberInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.utils.KeyUtils;

/**
 * 首页普通会员视图
 */

public class HomeNormalMemberViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> nextLevelHint = new ObservableField<>();
    public ObservableField<String> levelName = new ObservableField<>();
    public ObservableField<String> giftHint = new ObservableField<>();
    private Context context;

    public HomeNormalMemberViewModel(Context context) {
        super(context, (ILocalEventService) context);
        this.context = context;
        refreshData();
    }

    public void onClick(View v) {
        SpmAplus.sendGoldLog("/lottery.home.float.member",
                "CLK",
                "status=\u666e\u901a\u4f1a\u5458",
                "H1505507028",
                "a2126.8415845.0.0");
        UrlHelper.openUrl(context, EnvConfig.getEnv().getH5Url("memberRightsUrl"));
        dispatchLocalEvent(47, null);
    }

    public void refreshData() {
        String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
        MemberInfo memberInfo = (MemberInfo) BwCacheUtil.getInstance(context).objectForKey(key, null);
        // A missing record changes nothing, so every field keeps its earlier value.
        if (memberInfo != null) {
            Logger.logDebug("HomeGoldenMemberViewModel", memberInfo.toString());
            String diff = memberInfo.getMemberNextLevelDiffAmount();
            // The diff string is inserted as it is between a fixed prefix and suffix; an empty or
            // null diff leaves the title untouched.
            if (!TextUtils.isEmpty(diff)) {
                StringBuilder sb = new StringBuilder();
                sb.append("本月再购券").append(diff).append("元");
                title.set(sb.toString());
            }
            String levelCode = memberInfo.getLevelCode();
            // Only level codes "20" and "10" pick a hint; any other code, including null, leaves
            // nextLevelHint as it was.
            if (TextUtils.equals(levelCode, "20")) {
                nextLevelHint.set(context.getString(R.string.home_member_view_next_month_award));
            } else if (TextUtils.equals(levelCode, "10")) {
                nextLevelHint.set(context.getString(R.string.home_member_view_upgrade));
            }
            levelName.set("黄金会员");
            // Read from the cache entry "memberGiftAmount20" independently of the member record;
            // the value is cast to String, so the entry must hold a String or be absent.
            String giftAmount = (String) BwCacheUtil.getInstance(context).objectForKey("memberGiftAmount20", null);
            if (!TextUtils.isEmpty(giftAmount)) {
                StringBuilder sb = new StringBuilder();
                sb.append("可获得").append(giftAmount).append("元黄金会员大礼包");
                giftHint.set(sb.toString());
            }
        }
    }
}
