/*
 * Builds one store-pickup panel for each entry in the intent's "sites" JSON array, showing a
 * title, an optional help link, a select row that opens the site's web page, and any store cached
 * in tempData. tempData maps a site type to store JSON and also holds a "selectStore" flag, set to
 * "1" once a store is picked, which isStore reads. currentSelectType records the site last opened
 * or tapped and links goToH5Store to executeActivityResult. getIntentData must run before
 * initViews, and setPickerUrlParams before any select tap.
 */
package com.taobao.android.address.core.view.builder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.address.core.utils.AddressPickerConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.nav.Nav;
import com.taobao.android.trade.ui.widget.IconFontView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class StoreAddressBuilder {
    @RootContext
    protected AddressPickerActivity activity;

    private String sites;
    /**
     * Keys are site types plus "selectStore"; values are JSON strings. It is null when the extra
     * is absent, until a result creates it.
     */
    public HashMap<String, String> tempData;
    protected LinearLayout llStore;
    /**
     * first is used as the recipient name (recName) and second as the phone (recTel) in store
     * URLs.
     */
    private Pair<String, String> pickerUrlParams;
    private String currentSelectType;

    public void getIntentData() {
        Intent intent = activity.getIntent();
        sites = intent.getStringExtra("sites");
        tempData = (HashMap<String, String>) intent.getSerializableExtra("tempData");
    }

    public LinearLayout getStoreContainer() {
        return llStore;
    }

    /**
     * A missing sites string, or an array that is null or empty, leaves llStore null. Otherwise
     * the container is reused with its children cleared, so a second run does not duplicate
     * panels.
     */
    public void initViews() {
        if (TextUtils.isEmpty(sites)) {
            llStore = null;
        } else {
            JSONArray array = JSONArray.parseArray(sites);
            if (array != null && !array.isEmpty()) {
                if (llStore == null) {
                    llStore = new LinearLayout(activity);
                } else {
                    llStore.removeAllViews();
                }

                // Each array element is treated as a JSONObject; an element of another kind fails
                // the cast.
                for (final JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) array) {
                    View view = View.inflate(activity, R.layout.addr_picker_panel_store, null);
                    initSiteView(jsonObject, view);
                    initAddressInfoView(jsonObject, view);
                    llStore.addView(view);
                }
            } else {
                llStore = null;
            }
        }
    }

    public void initSiteView(final JSONObject jsonObject, View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        IconFontView iconFontView = view.findViewById(R.id.iv_link);
        View rlSelectStore = view.findViewById(R.id.rl_select_store);
        tvTitle.setText(jsonObject.getString("title"));

        // The help icon is shown and wired only when tipsUrl is non-empty.
        final String url = jsonObject.getString("tipsUrl");
        if (!TextUtils.isEmpty(url)) {
            iconFontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.navigateProtocol.openUrl(activity, url);
                }
            });
            iconFontView.setVisibility(View.VISIBLE);
        } else {
            iconFontView.setVisibility(View.GONE);
        }

        rlSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToH5Store(jsonObject);
            }
        });
    }

    public void initAddressInfoView(final JSONObject jsonObject, View view) {
        View rlAddress = view.findViewById(R.id.rl_address_info_store);
        // The card appears only when tempData holds non-empty JSON under this site's type; it
        // shows recUserName, recCellPhone and storeAddress.
        if (tempData == null) {
            rlAddress.setVisibility(View.GONE);
        } else {
            String storeJson = tempData.get(jsonObject.getString("type"));
            if (TextUtils.isEmpty(storeJson)) {
                rlAddress.setVisibility(View.GONE);
            } else {
                JSONObject storeJo = JSONObject.parseObject(storeJson);
                rlAddress.setVisibility(View.VISIBLE);
                TextView tvName = rlAddress.findViewById(R.id.tv_name);
                TextView tvPhone = rlAddress.findViewById(R.id.tv_phone);
                TextView tvAddrDesc = rlAddress.findViewById(R.id.tv_addr_desc);

                tvName.setText(storeJo.getString("recUserName"));
                tvPhone.setText(storeJo.getString("recCellPhone"));

                String address = storeJo.getString("storeAddress");
                CharSequence addrDesc = AddressUtils.getAddressDetail(activity, address, R.color.AC_A_L,
                        R.string.addr_picker_text_store_station);
                tvAddrDesc.setText(addrDesc);

                rlAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the store JSON again from tempData at tap time, sets the selection
                        // flag, then finishes with it.
                        currentSelectType = jsonObject.getString("type");
                        tempData.put("selectStore", "1");
                        String storeJson = tempData.get(currentSelectType);
                        activity.storeFinish(storeJson);
                    }
                });
            }
        }
    }

    public void goToH5Store(JSONObject jsonObject) {
        // currentSelectType is updated before either early return, so it changes even when nothing
        // opens.
        currentSelectType = jsonObject.getString("type");
        String url = jsonObject.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pickerUrlParams == null) {
            // Without name and phone set through setPickerUrlParams, a toast is shown and nothing
            // opens.
            ToastUtil.showToastById(activity, R.string.addr_toast_agency_no_choose_id);
            return;
        }
        String name = pickerUrlParams.first;
        // Encodes the name with the default charset and decodes the bytes as UTF-8; on the checked
        // exception the name is kept unchanged.
        try {
            name = new String(name.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        String storeId = null;
        String str;
        if (tempData != null && !TextUtils.isEmpty(str = tempData.get(currentSelectType))) {
            storeId = JSONObject.parseObject(str).getString("storeId");
        }
        // The site url is expected to already carry a query, since the parameters start with "&".
        // Example: storeId "42", name "N", phone "T" appends
        // "&storeId=42&recName=N&recTel=T&_input_charset=utf-8".
        if (!TextUtils.isEmpty(storeId)) {
            url += String.format("&storeId=%s&recName=%s&recTel=%s&_input_charset=utf-8",
                    storeId, name, pickerUrlParams.second);
        } else {
            url += String.format("&recName=%s&recTel=%s&_input_charset=utf-8",
                    name, pickerUrlParams.second);
        }

        // The page opens for result under V_REQUEST_CODE_FOR_STORE_H5.
        Nav.from(activity).forResult(AddressPickerConstants.V_REQUEST_CODE_FOR_STORE_H5).toUri(url);
    }

    public void setPickerUrlParams(Pair<String, String> pickerUrlParams) {
        this.pickerUrlParams = pickerUrlParams;
    }

    public boolean isStore() {
        return tempData != null && "1".equals(tempData.get("selectStore"));
    }

    /**
     * A null intent or an empty "data" extra cancels and finishes. Otherwise the result is tagged
     * with selectType, cached under currentSelectType, flagged as selected and passed to
     * storeFinish. currentSelectType comes from the goToH5Store call that opened the page.
     */
    public void executeActivityResult(Intent data) {
        if (data == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        String str = data.getStringExtra("data");
        if (TextUtils.isEmpty(str)) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        JSONObject jo = JSONObject.parseObject(str);
        jo.put("selectType", currentSelectType);
        String storeJson = jo.toJSONString();

        if (tempData == null) {
            // Created on demand so that a result can be cached even when the intent carried no
            // tempData.
            tempData = new HashMap<>();
        }
        tempData.put(currentSelectType, storeJson);
        tempData.put("selectStore", "1");
        activity.storeFinish(storeJson);
    }
}
