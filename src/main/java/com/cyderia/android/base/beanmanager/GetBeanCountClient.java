/*
 * Turns a bean-account response into a UserAccountInfo holding a BeanInfo and a MemberInfo, then
 * hands it to the response listener. handleData passes the JSON to parseBeanInfo. That method
 * fills whichever bean fields are present, sends a MarketInfo to BeanManager, and runs
 * parseMemberInfo before it reports success with key 1009. parseMemberInfo reads recharge and
 * level data, caches the amount for level code 20, and works out how far the user's charge is
 * below that amount.
 */
package com.cyderia.android.base.beanmanager;

import android.text.TextUtils;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.data.UserAccountInfo;
import com.cyderia.android.base.member.MemberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBeanCountClient extends BaseAnyNetworkClient {
    /**
     * A new object is built on every parse; parseMemberInfo writes into it, so parseBeanInfo must
     * create it first.
     */
    private UserAccountInfo accountInfo;

    @Override
    protected void handleData(JSONObject data) throws Exception {
        parseBeanInfo(data);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.bean.service.useraccount";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    private void parseBeanInfo(JSONObject data) throws JSONException {
        accountInfo = new UserAccountInfo();
        BeanInfo beanInfo = new BeanInfo();

        if (data.has("balanceNum")) {
            // Every key is optional, and a missing key leaves that BeanInfo field at its default.
            beanInfo.userCoinAmount = data.getLong("balanceNum");
        }

        if (data.has("userName")) {
            beanInfo.userNick = data.getString("userName");
        }

        if (data.has("userId")) {
            beanInfo.userId = data.getString("userId");
        }

        if (data.has("fpFreezePoint")) {
            beanInfo.setFpFreezePoint(data.getString("fpFreezePoint"));
        }

        MarketInfo marketInfo = new MarketInfo();
        if (data.has("marketInfo")) {
            JSONObject marketInfoJson = data.getJSONObject("marketInfo");
            // The tip is attached to beanInfo only when both keys exist and msg is non-empty.
            if (marketInfoJson.has("msg") && marketInfoJson.has("name")) {
                String msg = marketInfoJson.getString("msg");
                String name = marketInfoJson.getString("name");
                if (!TextUtils.isEmpty(msg)) {
                    marketInfo.setMsg(msg);
                    marketInfo.setName(name);
                    beanInfo.setmMarketInfo(marketInfo);
                }
            }

            // Both branches dispatch, so when the data has no usable tip, BeanManager still
            // receives a MarketInfo whose msg and name are null.
            BeanManager.getInstance().dispatchMarketInfo(marketInfo);
        } else {
            BeanManager.getInstance().dispatchMarketInfo(marketInfo);
        }
        accountInfo.setBeanInfo(beanInfo);

        // parseMemberInfo catches its own JSONException and calls onFailure; this method then
        // still goes on to call onSuccess with the account info.
        parseMemberInfo(data);
        responseListener.onSuccess(1009, accountInfo);
    }

    private void parseMemberInfo(JSONObject data) {
        if (data != null) {
            try {
                MemberInfo memberInfo = new MemberInfo();
                // getJSONObject throws when userRecharge is absent, which drops all member info
                // and reports failure; the optString fields fall back to empty strings.
                JSONObject memberInfoObject = data.getJSONObject("userRecharge");
                String beingTimeStr = memberInfoObject.optString("beginTimeStr");
                String endTimeStr = memberInfoObject.optString("endTimeStr");
                String chargeAmount = memberInfoObject.optString("amount");
                if (!TextUtils.isEmpty(chargeAmount)) {
                    Logger.logDebug("GetBeanCountClient", "chargeAmount" + chargeAmount);
                    memberInfo.setChargeAmount(chargeAmount);
                }
                if (!TextUtils.isEmpty(beingTimeStr)) {
                    memberInfo.setBeginTimeStr(beingTimeStr);
                }

                if (!TextUtils.isEmpty(endTimeStr)) {
                    memberInfo.setEndTimeStr(endTimeStr);
                }
                // userLevelConfigList is required here in the same way as userRecharge.
                JSONArray memberLevelArray = memberInfoObject.getJSONArray("userLevelConfigList");
                int goldenMemberChargeMount = 0;
                for (int i = 0; i < memberLevelArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) memberLevelArray.get(i);
                    String levelCode = jsonObject.optString("levelCode");
                    String levelAmount = jsonObject.optString("levelAmount");
                    // getBoolean requires isUserLevel on every entry; one entry without it aborts
                    // the whole member parse.
                    boolean isUserLevel = jsonObject.getBoolean("isUserLevel");
                    // If several entries are marked as the user's level, the last one with a
                    // non-empty code wins.
                    if (isUserLevel) {
                        String levelName = jsonObject.optString("levelName");
                        if (!TextUtils.isEmpty(levelCode)) {
                            memberInfo.setLevelCode(levelCode);
                            memberInfo.setMemberName(levelName);
                        }

                    }

                    // Only a digits-only amount on the level-20 entry is used, and it is also
                    // cached under golden_member_charge_amount without persisting.
                    if (TextUtils.equals("20", jsonObject.optString("levelCode"))) {
                        if (!TextUtils.isEmpty(levelAmount) && TextUtils.isDigitsOnly(levelAmount)) {
                            //金牌会员级别金额
                            goldenMemberChargeMount = Integer.parseInt(levelAmount);
                            Logger.logDebug("GetBeanCountClient", "goldMemberChargeMount" + goldenMemberChargeMount);
                            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("golden_member_charge_amount", goldenMemberChargeMount, false);
                        }
                    }
                }

                //金牌会员与用户充值金额的差额
                if (!TextUtils.isEmpty(chargeAmount) && TextUtils.isDigitsOnly(chargeAmount)) {
                    // Example: a level-20 amount of 500 and a charge of 200 give "300"; a charge
                    // of 600 gives -100, which is not stored. Without a level-20 entry the base
                    // stays 0, so only a charge of 0 yields a value ("0").
                    int diffNextLevelAmount = goldenMemberChargeMount - Integer.parseInt(chargeAmount);
                    if (diffNextLevelAmount >= 0) {
                        Logger.logDebug("GetBeanCountClient", "diffNextLevelAmount" + diffNextLevelAmount);
                        memberInfo.setMemberNextLevelDiffAmount(String.valueOf(diffNextLevelAmount));
                    }
                }
                Logger.logDebug("GetBeanCountClient", memberInfo.toString());
                accountInfo.setMemberInfo(memberInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                // The failure response carries the same text as both message and code.
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                responseListener.onFailure(response);
            }
        }
    }
}
