/*
 * Binds the address book list and handles the actions on each row: select, edit, delete and set as
 * default. The adapter must be built with an AddressBookActivity as its context, because the
 * handlers cast to it to send events, show its loading view and start the editor. Delete and
 * set-default run remote requests whose listeners are injected through setters. Before each
 * request, the handler writes the target deliverId onto the listener, and the activity is told to
 * refresh the screen it returns to.
 */
package com.taobao.android.address.core.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressBookActivity;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.protocol.MiscInfoFetcher;
import com.taobao.android.address.core.request.DeleteAddressClient;
import com.taobao.android.address.core.request.DeleteAddressParams;
import com.taobao.android.address.core.request.RemoveBookAddressListener;
import com.taobao.android.address.core.request.SetAsDefaultClient;
import com.taobao.android.address.core.request.SetAsDefaultListener;
import com.taobao.android.address.core.request.SetAsDefaultParams;
import com.taobao.android.address.core.utils.AddressBookConstants;
import com.taobao.android.address.core.utils.AddressEditorConstants;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import java.util.ArrayList;

@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressBookAdapter extends AbsAddressAdapter {
    /**
     * Filled by InjectEngine.inject in both constructors and resolved with get() only when a
     * request is sent, to read the ttid.
     */
    @ExternalInject
    protected Lazy<MiscInfoFetcher> miscInfoFetcher;

    /**
     * Both listeners must be set through their setters before the user deletes or sets a default.
     * The handlers write deliverId onto them without a null check.
     */
    private RemoveBookAddressListener removeAddressListener;
    private SetAsDefaultListener setAsDefaultListener;

    public AddressBookAdapter(Context context, ArrayList<AddressInfo> addressInfos) {
        super(context, addressInfos);
        InjectEngine.inject(this);
    }

    public AddressBookAdapter(Context context) {
        super(context);
        InjectEngine.inject(this);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewHolder addressViewHolder = null;
        // View holder pattern: children are looked up once per inflated row and then reused from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.addr_book_cell_address_info, null);
            addressViewHolder = new AddressViewHolder();
            addressViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            addressViewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            addressViewHolder.tvAddrDesc = (TextView) convertView.findViewById(R.id.tv_addr_desc);
            addressViewHolder.tvAddrDelete = (TextView) convertView.findViewById(R.id.tv_addr_delete);
            addressViewHolder.tvAddrEdit = (TextView) convertView.findViewById(R.id.tv_addr_edit);
            addressViewHolder.cbAddrDefault = (CheckBox) convertView.findViewById(R.id.cb_addr_default);
            addressViewHolder.rlAddressInfo = convertView.findViewById(R.id.rl_address_info_store);
            addressViewHolder.rlAddressInfo.setBackgroundResource(R.drawable.addr_cell_bg_2);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }

        // Listeners are attached on every bind, not only at inflation, so that a recycled row
        // captures its current position and not the one it was first created for.
        addressViewHolder.tvAddrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BWUsertrack.commitButtonEvent("page_address_edit");
                handleEditEvent(position);
            }
        });
        addressViewHolder.tvAddrDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDeleteEvent(position);
            }
        });

        addressViewHolder.cbAddrDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSetAsDefaultAddress(position);
            }
        });

        addressViewHolder.rlAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectedEvent(position);
            }
        });

        AddressInfo addrInfo = getItem(position);

        String addrType = addrInfo.addressType;
        // Agency addresses hide edit and set-as-default and prefix the text with the agency label.
        // Because rows are recycled, the other branch must set these views back to visible.
        if (AddressRootConstants.TYPE_AGENCY.equals(addrType)) {
            addressViewHolder.tvAddrEdit.setVisibility(View.GONE);
            addressViewHolder.cbAddrDefault.setVisibility(View.GONE);
            String defaultAddress = context.getResources().getString(R.string.addr_picker_text_agency_station);
            addressViewHolder.tvAddrDesc.setText(defaultAddress + addrInfo.getFullAddressDetail());
        } else {
            addressViewHolder.tvAddrEdit.setVisibility(View.VISIBLE);
            addressViewHolder.cbAddrDefault.setVisibility(View.VISIBLE);
            addressViewHolder.tvAddrDesc.setText(addrInfo.getFullAddressDetail());
            // The checkbox text, color and checked state are all set in both cases so a recycled
            // row never shows the state of a previous address.
            if (addrInfo.isDefault) {
                addressViewHolder.cbAddrDefault.setChecked(true);
                addressViewHolder.cbAddrDefault.setText(R.string.addr_text_default);
                int color = context.getResources().getColor(R.color.AC_A_C);
                addressViewHolder.cbAddrDefault.setTextColor(color);

            } else {
                addressViewHolder.cbAddrDefault.setChecked(false);
                addressViewHolder.cbAddrDefault.setText(R.string.addr_text_set_as_default);
                int color = context.getResources().getColor(R.color.AC_A_E);
                addressViewHolder.cbAddrDefault.setTextColor(color);
            }
        }

        addressViewHolder.tvName.setText(addrInfo.fullName);
        addressViewHolder.tvPhone.setText(addrInfo.mobilePhone);
        return convertView;
    }

    /**
     * Reads addressInfos directly and hands the chosen address to the activity as remote event
     * -203, then shows its detail in a toast and closes the book.
     */
    private void handleSelectedEvent(int position) {
        BWUsertrack.commitButtonEvent("page_address_select");
        AddressBookActivity addressBookActivity = (AddressBookActivity) context;
        AddressInfo info = addressInfos.get(position);
        addressBookActivity.dispatchRemoteEvent(-203, info);
        ToastUtil.showToast(addressBookActivity, info.addressDetail);
        addressBookActivity.finish();
    }

    /**
     * Clicking a CheckBox toggles it before the listener runs. When the address is already the
     * default, refreshing the list re-binds the row and puts the check back.
     */
    private void handleSetAsDefaultAddress(int position) {
        AddressInfo addressInfo = getItem(position);
        if (addressInfo.isDefault) {
            this.notifyDataSetChanged();
        } else {
            AddressBookActivity addressBookActivity = (AddressBookActivity) context;
            String ttid = miscInfoFetcher.get().ttid();
            SetAsDefaultParams setAsDefaultParams = new SetAsDefaultParams(addressInfo.deliverId);
            // The listener is shared by all rows, so deliverId must be set before each request to
            // tell the callback which address it answers for.
            setAsDefaultListener.deliverId = addressInfo.deliverId;
            addressBookActivity.setPreActivityRefreshTag(true);
            new SetAsDefaultClient().execute(setAsDefaultParams, setAsDefaultListener, ttid);
            addressBookActivity.pvLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is deleted until the user confirms in the dialog.
     */
    private void handleDeleteEvent(final int position) {
        final TradeAlertDialog alertDialog = new TradeAlertDialog();
        alertDialog.setMessage(R.string.addr_editor_text_delete_warning);
        alertDialog.setConfirmText(R.string.addr_editor_text_delete_btn);
        alertDialog.setConfirmListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              String ttid = miscInfoFetcher.get().ttid();
                              DeleteAddressClient addressClient = new DeleteAddressClient();
                              // The row is looked up again at confirm time using the position
                              // captured when the dialog was opened.
                              AddressInfo addressInfo = getItem(position);
                              AddressBookActivity addressBookActivity = (AddressBookActivity) context;
                              addressBookActivity.setPreActivityRefreshTag(true);
                              DeleteAddressParams deleteAddressParams = new DeleteAddressParams(addressInfo.deliverId, addressInfo.addressType);
                              removeAddressListener.deliverId = addressInfo.deliverId;
                              addressClient.execute(deleteAddressParams, removeAddressListener, ttid);

                              alertDialog.dismiss();
                              addressBookActivity.pvLoading.setVisibility(View.VISIBLE);
                          }
                      }
        );
        // Uses the activity's framework FragmentManager with an empty tag.
        alertDialog.show(((Activity) context).getFragmentManager(), "");
    }

    /**
     * Opens the editor with the address as an extra. The result returns to the activity's
     * onActivityResult under request code 671.
     */
    private void handleEditEvent(int position) {
        AddressInfo info = getItem(position);
        Intent intent = new Intent(AddressRootConstants.ACTION_EDITOR);
        intent.putExtra(AddressEditorConstants.K_ADDRESS_INFO, info);
        ((Activity) context).startActivityForResult(intent, AddressBookConstants.V_REQUEST_CODE_FOR_EDITOR);
    }

    public void setRemoveAddressListener(RemoveBookAddressListener removeAddressListener) {
        this.removeAddressListener = removeAddressListener;
    }
    /**
     * Caches the child views of one book row.
     */
    static class AddressViewHolder {
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvAddrEdit;
        public TextView tvAddrDelete;
        public TextView tvAddrDesc;
        public CheckBox cbAddrDefault;
        public View rlAddressInfo;
    }

    public void setSetAsDefaultListener(SetAsDefaultListener setAsDefaultListener) {
        this.setAsDefaultListener = setAsDefaultListener;
    }
}
