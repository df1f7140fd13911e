/*
 * Drives the nearby-delivery (agency) panel of the address picker: it reads the agency options
 * from the launching intent, inflates the panel, asks for a recommended station and shows it, and
 * routes taps to the host activity or to a web page. getIntentData must run before
 * updateRmdAddressInfo, because updateRmdAddressInfo reads supportAgency, chooseAddressId and
 * enableAgency. updateRmdAddressInfo must in turn run before loadRmdAddressInfo, since only it
 * creates the panel views. The builder shares rmdAddressInfo and chooseAddressId across calls, and
 * it edits the activity's pickerAdapter list so that a shown station is not also listed there.
 */
package com.taobao.android.address.core.view.builder;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.model.RmdAddressInfo;
import com.taobao.android.address.core.request.AddRmdAddressInfoClient;
import com.taobao.android.address.core.request.AddRmdAddressInfoListener;
import com.taobao.android.address.core.request.AddRmdAddressInfoParams;
import com.taobao.android.address.core.request.QueryRmdAddressInfoClient;
import com.taobao.android.address.core.request.QueryRmdAddressInfoListener;
import com.taobao.android.address.core.request.QueryRmdAddressInfoParams;
import com.taobao.android.address.core.utils.AddressPickerConstants;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.utils.AddressUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 就近配送/蜂点
 */
@EBean
public class AgencyAddressBuilder {

    /**
     * Host activity; every method dereferences it, so the builder cannot be used until it is set.
     */
    @RootContext
    protected AddressPickerActivity activity;
    /**
     * One client per builder, reused for every query and add request.
     */
    protected QueryRmdAddressInfoClient queryRmdAddressInfoClient = new QueryRmdAddressInfoClient();
    protected AddRmdAddressInfoClient addRmdAddressInfoClient = new AddRmdAddressInfoClient();
    /**
     * addRmdAddressInfoListener has its deliverId overwritten before each add request is sent.
     */
    @Bean
    protected QueryRmdAddressInfoListener queryRmdAddressInfoListener;
    @Bean
    protected AddRmdAddressInfoListener addRmdAddressInfoListener;
    /**
     * 就近推荐数据
     */
    private RmdAddressInfo rmdAddressInfo;
    /**
     * 是否能选择蜂点
     */
    private boolean enableAgency;
    /**
     * 支持配送方式
     */
    private String supportAgency;
    /**
     * Starts as the intent's chosen delivery id; goToH5Agency may replace it with the default
     * address id, and updateRmdAddressInfo parses it as a long.
     */
    private String chooseAddressId;
    private String sellerId;
    /**
     * Null whenever agency is unsupported; otherwise inflated once and reused.
     */
    protected LinearLayout llAgency;
    /**
     * Set by updateRmdAddressInfo; goToH5Agency scans it, so that call must come first.
     */
    private ArrayList<AddressInfo> originAddressInfos;
    /**
     * Child sections of llAgency; they stay null until updateRmdAddressInfo inflates the panel.
     */
    protected RelativeLayout rlSelectAgency, rlAddressInfo, rlSetSptRmd;

    /**
     * A missing enableAgency extra reads as false; missing string extras read as null.
     */
    public void getIntentData() {
        Intent intent = activity.getIntent();
        chooseAddressId = intent.getStringExtra("chooseDeliveryID");
        supportAgency = intent.getStringExtra("agencyReceiveDesc");
        enableAgency = intent.getBooleanExtra("enableAgency", false);
        sellerId = intent.getStringExtra("sellerId");
    }

    public LinearLayout getAgencyContainer() {
        return llAgency;
    }

    /**
     * The select row is shown and wired on every call. A null recommendation, or one without
     * deliverId, hides both the station row and the agreement row; otherwise isSuggest picks the
     * suggestion layout or the confirmed-station layout.
     */
    public void loadRmdAddressInfo(RmdAddressInfo rmdAddressInfo) {
        this.rmdAddressInfo = rmdAddressInfo;
        initSelectAgencyView();
        if (rmdAddressInfo == null || rmdAddressInfo.deliverId == null) {
            rlAddressInfo.setVisibility(View.GONE);
            rlSetSptRmd.setVisibility(View.GONE);
            return;
        }
        rlAddressInfo.setVisibility(View.VISIBLE);
        if (rmdAddressInfo.isSuggest) {
            initSuggestAddressInfoView();
        } else {
            initAddressInfoView();
        }
    }


    /**
     * 蜂点驿站信息
     */
    public void initAddressInfoView() {
        // Reads rmdAddressInfo, so it runs only after a non-null recommendation has been stored.
        TextView tvName = rlAddressInfo.findViewById(R.id.tv_name);
        TextView tvPhone = rlAddressInfo.findViewById(R.id.tv_phone);
        TextView tvAddrDesc = rlAddressInfo.findViewById(R.id.tv_addr_desc);

        // The agreement row belongs to the suggestion layout only.
        rlSetSptRmd.setVisibility(View.GONE);
        tvName.setText(rmdAddressInfo.fullName);
        tvPhone.setText(rmdAddressInfo.mobilePhone);

        CharSequence address = AddressUtils.getAddressDetail(activity, rmdAddressInfo.getRealAddress(),
                R.color.AC_A_L, R.string.addr_picker_text_support_agency_station);
        tvAddrDesc.setText(address);

        // Tapping a confirmed station finishes the picker with its id directly, with no request.
        rlAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.agencyFinish(rmdAddressInfo.deliverId);
            }
        });

        //在下拉框中移除
        ArrayList<AddressInfo> infos = activity.pickerAdapter.getAddressInfos();
        // Drops the first list entry whose deliverId matches. The break right after remove is
        // required, because continuing a for-each after removing an element throws
        // ConcurrentModificationException.
        for (AddressInfo addressInfo : infos) {
            if (addressInfo.deliverId.equals(rmdAddressInfo.deliverId)) {
                infos.remove(addressInfo);
                break;
            }
        }
        activity.pickerAdapter.notifyDataSetChanged();
    }

    /**
     * 推荐蜂点
     */
    public void initSuggestAddressInfoView() {

        TextView tvName = rlAddressInfo.findViewById(R.id.tv_name);
        TextView tvPhone = rlAddressInfo.findViewById(R.id.tv_phone);
        TextView tvAddrDesc = rlAddressInfo.findViewById(R.id.tv_addr_desc);

        String distance = rmdAddressInfo.distance;
        final Resources res = activity.getResources();
        tvName.setText(R.string.addr_picker_text_support_delivery);
        String dis = res.getString(R.string.addr_picker_text_distance_rmd);
        // A null distance leaves the phone line empty; otherwise the distance is formatted into
        // the string resource.
        tvPhone.setText(distance != null ? String.format(dis, distance) : "");
        CharSequence address = AddressUtils.getAddressDetail(activity, rmdAddressInfo.getRealAddress(),
                R.color.AC_A_L, R.string.addr_picker_text_support_agency_station);
        tvAddrDesc.setText(address);

        tvName.setTextColor(res.getColor(R.color.AC_A_D));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvPhone.setTextColor(res.getColor(R.color.AC_A_D));

        // Only a suggestion shows the agreement row, whose link opens the protocol URL resource.
        rlSetSptRmd.setVisibility(View.VISIBLE);
        View rlRmdAgencyProtocol = rlSetSptRmd.findViewById(R.id.iv_link);
        rlRmdAgencyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //就近配送使用协议链接
                String url = res.getString(R.string.addr_url_support_rmd_protocol);
                activity.navigateProtocol.openUrl(view.getContext(), url);
            }
        });

        rlAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the id to the listener before sending the add request with the activity's
                // ttid.
                addRmdAddressInfoListener.deliverId = rmdAddressInfo.deliverId;
                AddRmdAddressInfoParams params = new AddRmdAddressInfoParams(rmdAddressInfo.deliverId);
                addRmdAddressInfoClient.execute(params, addRmdAddressInfoListener, activity.miscInfoFetcher.ttid());
            }
        });
    }

    /**
     * Runs on every loadRmdAddressInfo; each call replaces the previous click listeners.
     */
    public void initSelectAgencyView() {
        rlSelectAgency.setVisibility(View.VISIBLE);
        //左箭头跳H5链接
        View ivLink = rlSelectAgency.findViewById(R.id.iv_link);
        ivLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String helpDocument = activity.getResources().getString(R.string.addr_url_agency_help_document);
                activity.navigateProtocol.openUrl(view.getContext(), helpDocument);
            }
        });
        //选择蜂点跳H5
        rlSelectAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToH5Agency(view);
            }
        });
    }

    /**
     * Opens the agency web page for the chosen address, or falls back to the default address. It
     * returns silently when originAddressInfos is empty.
     */
    public void goToH5Agency(View view) {
        if (originAddressInfos.isEmpty()) {
            return;
        }
        boolean exist = false;
        String defaultAddId = "";
        // The fallback is a default address that is not of agency type; if several qualify, the
        // last one wins.
        for (AddressInfo info : originAddressInfos) {
            if (info.isDefault && !AddressRootConstants.TYPE_AGENCY.equals(info.addressType)) {
                defaultAddId = info.deliverId;
            }
            if (info.deliverId.equals(chooseAddressId)) {
                exist = true;
            }
        }

        // Example: chooseAddressId "A" is absent and "B" is the default, so enableAgency becomes
        // false, the id becomes "B" and agencyType is forced to "1".
        if (!exist) {
            enableAgency = false;
            chooseAddressId = defaultAddId;
            supportAgency = "1";
        }

        // When no id is chosen and no default was found, a toast is shown and nothing opens.
        if (TextUtils.isEmpty(chooseAddressId)) {
            ToastUtil.showToastById(activity, R.string.addr_toast_agency_no_choose_id);
            return;
        }
        String trailingUrl;
        // enableAgency decides the parameter name. For example, seller "S" with id "B" and agency
        // off gives "?sellerId=S&appName=taobao&agencyType=1&addressId=B".
        if (enableAgency) {
            trailingUrl = String.format("?sellerId=%s&appName=%s&agencyType=%s&lgBuyAddId=%s",
                    sellerId, "taobao", supportAgency, chooseAddressId);
        } else {
            trailingUrl = String.format("?sellerId=%s&appName=%s&agencyType=%s&addressId=%s",
                    sellerId, "taobao", supportAgency, chooseAddressId);
        }
        activity.navigateProtocol.openAgencyUrlForResult(view.getContext(), AddressPickerConstants.V_REQUEST_CODE_FOR_AGENCY_H5, trailingUrl);
    }

    public String getChooseAddressId() {
        return chooseAddressId;
    }

    public void setChooseAddressId(String chooseAddressId) {
        this.chooseAddressId = chooseAddressId;
    }

    /**
     * Only the exact string "1" counts; null or any other value means unsupported.
     */
    public boolean isSupportAgency() {
        return "1".equals(supportAgency);
    }

    /**
     * Prepares the panel and either queries a recommendation or reconciles the one already held.
     * When agency is unsupported, it hides the loading view and leaves llAgency null, so
     * getAgencyContainer returns null.
     */
    public void updateRmdAddressInfo(String ttid,
                                     boolean isEditable, ArrayList<AddressInfo> originAddressInfos) {
        if (!isSupportAgency()) {
            activity.pvLoading.setVisibility(View.GONE);
            llAgency = null;
            return;
        }
        if (llAgency == null) {
            llAgency = (LinearLayout) View.inflate(activity, R.layout.addr_picker_panel_agency, null);
            rlSelectAgency = llAgency.findViewById(R.id.rl_select_agency);
            rlAddressInfo = llAgency.findViewById(R.id.rl_address_info);
            rlSetSptRmd = llAgency.findViewById(R.id.rl_set_spt_rmd);
        }
        this.originAddressInfos = originAddressInfos;
        // Editable mode shows the loading view and queries by the chosen id, sending enableAgency
        // as 1 or 0. chooseAddressId must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        if (isEditable) {
            if (activity.pvLoading.getVisibility() != View.VISIBLE) {
                activity.pvLoading.setVisibility(View.VISIBLE);
            }
            QueryRmdAddressInfoParams queryParams = new QueryRmdAddressInfoParams(Long.parseLong(chooseAddressId),
                    enableAgency ? 1 : 0);
            queryRmdAddressInfoClient.execute(queryParams, queryRmdAddressInfoListener, ttid);
        } else {
            activity.pvLoading.setVisibility(View.GONE);

            // Read-only mode only reconciles a confirmed station: if it is still listed, it is
            // removed from the list and the method returns.
            if (rmdAddressInfo != null && !rmdAddressInfo.isSuggest) {
                ArrayList<AddressInfo> infos = activity.pickerAdapter.getAddressInfos();
                for (AddressInfo addressInfo : infos) {
                    if (rmdAddressInfo.deliverId != null && rmdAddressInfo.deliverId.equals(addressInfo.deliverId)) {
                        infos.remove(addressInfo);
                        activity.pickerAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // 推荐地址已不在列表中，清空推荐信息
                loadRmdAddressInfo(null);
            }
        }
    }

    /**
     * A null intent or an empty "data" extra cancels the picker. Otherwise the JSON's
     * deliveryAddressId is passed to agencyFinish; if that key is missing, null is passed.
     */
    public void executeActivityResult(Intent data) {
        if (data == null) {
            activity.finishResultCanceled();
            return;
        }
        String str = data.getStringExtra("data");
        if (TextUtils.isEmpty(str)) {
            activity.finishResultCanceled();
            return;
        }
        JSONObject jo = JSONObject.parseObject(str);
        String delAddId = jo.getString("deliveryAddressId");
        activity.agencyFinish(delAddId);
    }
}
