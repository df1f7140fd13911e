/*
 * Binds read-only rows for the address picker, showing name, phone and the full address. Agency
 * addresses get the agency label in front of the address. A default address gets a colored default
 * prefix, built by AddressUtils.getAddressDetail. The adapter attaches no click listeners; any
 * selection is handled outside it.
 */
package com.taobao.android.address.core.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.address.core.R;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.utils.AddressUtils;

import java.util.ArrayList;

/**
 * 地址选择页 adapter
 */
public class AddressPickerAdapter extends AbsAddressAdapter {

    public AddressPickerAdapter(Context context) {
        super(context);
    }

    public AddressPickerAdapter(Context context, ArrayList<AddressInfo> addressInfos) {
        super(context, addressInfos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder addressViewHolder = null;
        // Child views are looked up only when a row is first inflated, and recycled rows reuse
        // them from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.addr_picker_cell_address_info, null);
            addressViewHolder = new AddressViewHolder();
            addressViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            addressViewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            addressViewHolder.tvAddrDesc = (TextView) convertView.findViewById(R.id.tv_addr_desc);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }



        // Every branch below sets the description text, so a recycled row never keeps the text of
        // an earlier address.
        AddressInfo addrInfo = getItem(position);
        addressViewHolder.tvName.setText(addrInfo.fullName);
        addressViewHolder.tvPhone.setText(addrInfo.mobilePhone);

        String addrType = addrInfo.addressType;
        // TYPE_AGENCY is compared as a string, and the label is simply joined in front of the
        // address with no coloring.
        if (AddressRootConstants.TYPE_AGENCY.equals(addrType)){
            String defaultAddress = context.getResources().getString(R.string.addr_picker_text_agency_station);
            addressViewHolder.tvAddrDesc.setText(defaultAddress +addrInfo.getFullAddressDetail());
        }else{
            if (addrInfo.isDefault) {
                // Only the default prefix gets the AC_A_C color; the address after it keeps the
                // TextView's own color.
                addressViewHolder.tvAddrDesc.setText(AddressUtils.getAddressDetail(context, addrInfo.getFullAddressDetail(), R.color.AC_A_C, R.string.addr_text_default_pre));
            } else {
                addressViewHolder.tvAddrDesc.setText(addrInfo.getFullAddressDetail());
            }
        }

        return convertView;
    }

    /**
     * Holds only the three text views the picker row fills.
     */
    static class AddressViewHolder {
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvAddrDesc;
    }
}
