/*
 * Base list adapter backed by an ArrayList of addresses: count and items come straight from the
 * list, and each item's id is its position, so ids shift when rows move.
 */
package com.taobao.android.address.core.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.taobao.android.address.core.model.AddressInfo;

import java.util.ArrayList;

/**
 * 地址列表 adapter 基类
 */
public abstract class AbsAddressAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<AddressInfo> addressInfos;

    public AbsAddressAdapter(Context context) {
        this(context, new ArrayList<AddressInfo>());
    }

    public AbsAddressAdapter(Context context, ArrayList<AddressInfo> addressInfos) {
        this.context = context;
        // The list is held, not copied, so the caller's later edits show once notifyDataSetChanged
        // runs.
        this.addressInfos = addressInfos;
    }

    public ArrayList<AddressInfo> getAddressInfos() {
        return addressInfos;
    }

    public void setAddressInfos(ArrayList<AddressInfo> addressInfos) {
        this.addressInfos = addressInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressInfos.size();
    }

    @Override
    public AddressInfo getItem(int position) {
        return addressInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
