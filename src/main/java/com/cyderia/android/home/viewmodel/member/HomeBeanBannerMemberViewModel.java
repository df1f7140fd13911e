/*
 * Shows the signed-in member's avatar and level code in the home bean banner, reading the member
 * record from the cache and fetching the avatar over the network. The constructor calls
 * refreshData, which decides loggedIn from the cached record and starts the avatar request.
 * levelCode is set at once, while avatarUrl is filled later by the request callback. onRightsClick
 * opens the member-rights H5 page and sends a click log.
 */
package com.cyderia.android.home.viewmodel.member;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.member.MemberInfo;
import com.cyderia.android.home.network.QueryUserAvatarClient;
import com.cyderia.android.utils.KeyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页BeanBanner会员视图
 */

public class HomeBeanBannerMemberViewModel extends BaseViewModel {
    /**
     * Filled only by a successful avatar response carrying a non-empty string; a failed, empty or
     * null response leaves the previous URL in place.
     */
    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableBoolean loggedIn = new ObservableBoolean(false);
    public ObservableField<String> levelCode = new ObservableField<>();
    /**
     * Created lazily on the first refresh that reaches the avatar request, then reused by every
     * later refresh.
     */
    private QueryUserAvatarClient avatarClient;
    private Context context;

    public HomeBeanBannerMemberViewModel(Context context) {
        // The same context is cast to ILocalEventService, so it must implement that interface or
        // construction fails with ClassCastException.
        super(context, (ILocalEventService) context);
        this.context = context;
        refreshData();
    }

    public void onRightsClick(View v) {
        UrlHelper.openUrl(context, EnvConfig.getEnv().getH5Url("memberRightsUrl"));
        SpmAplus.sendGoldLog("/lottery.home.beansbar.avatar", "CLK",
                null, "H1505507028", "a2126.8415845.0.0");
    }

    public void refreshData() {
        // loggedIn ends true only when the user is logged in, a MemberInfo is cached under that
        // user's key and its level code is non-empty; every other path falls through to the false
        // at the end.
        if (UserLogin.isLoggedIn()) {
            String key = KeyUtils.userMemberInfoKey(UserLogin.getUserId());
            MemberInfo memberInfo = (MemberInfo) BwCacheUtil.getInstance(context).objectForKey(key, null);
            if (memberInfo != null) {
                String levelCode = memberInfo.getLevelCode();
                if (!TextUtils.isEmpty(levelCode)) {
                    if (TextUtils.equals(levelCode, "20")) {
                        dispatchLocalEvent(49, null);
                    }
                    Logger.logDebug("HomeBeanBannerMemberViewModel", "refreshData" + levelCode);

                    loggedIn.set(true);
                    //设置头像
                    if (avatarClient == null) {
                        avatarClient = new QueryUserAvatarClient();
                    }
                    Map<String, String> params = new HashMap<>(1);
                    List<String> userIds = new ArrayList<>(1);
                    userIds.add(UserLogin.getUserId());
                    // The list's toString form is sent, so a single id 123 goes out as "[123]".
                    params.put("userIdList", userIds.toString());
                    avatarClient.requestWithListener(params, new IResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, Object response) {
                            if (response != null) {
                                String url = (String) response;
                                if (!TextUtils.isEmpty(url)) {
                                    avatarUrl.set(url);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiResponse apiResponse) {

                        }

                        @Override
                        public void onNetError() {

                        }
                    });

                    //设置会员等级
                    this.levelCode.set(levelCode);
                    // Returning here skips the loggedIn.set(false) below; that false path does not
                    // clear levelCode or avatarUrl, so they keep earlier values.
                    return;
                }
            }
        }
        loggedIn.set(false);
    }
}
