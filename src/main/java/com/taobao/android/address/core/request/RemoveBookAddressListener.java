/*
 * Handles the result of deleting one address from the address book screen. On success it removes
 * the entry whose deliverId matches from the adapter's list. If that entry was a non-agency
 * default, it moves the default flag to the first remaining non-agency address. It then refreshes
 * the list and empty-state view, sends the list as remote event -204, and calls destroy. On
 * failure it hides the progress view and shows the error in a dialog. Every IEventService method
 * except onInterceptEvent forwards to an EventServiceImpl that is null until onSuccess creates it.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressBookActivity;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RemoveBookAddressListener implements IEventService, MtopRequestListener<MtopResponse> {

    /**
     * Filled by the generated subclass only when its context is an AddressBookActivity; every
     * callback dereferences it.
     */
    @RootContext
    protected AddressBookActivity activity;

    /**
     * Id of the address being deleted; it must be set before the request completes, since
     * onSuccess matches list entries against it.
     */
    public String deliverId;
    /**
     * Replaced by a new EventServiceImpl in each onSuccess call and null before the first one.
     */
    private IEventService eventServiceProxy;
    @Override
    public void onSuccess(MtopResponse response) {
        ToastUtil.showToastById(activity, R.string.addr_editor_toast_delete_success);
        activity.pvLoading.setVisibility(View.GONE);
        ArrayList<AddressInfo> addressInfos = activity.bookAdapter.getAddressInfos();
        // 标记是否删除了默认地址
        boolean isDeletedDefaultAddr = false;
        // Example: with [A home default, B agency, C home] and A's deliverId, A is removed and the
        // flag is set; the second loop skips agency B and marks C default.
        for (AddressInfo addressInfo : addressInfos) {
            if (addressInfo.deliverId.equals(deliverId)) {
                // The break right after this removal is required, because continuing an enhanced
                // for over an ArrayList after remove throws ConcurrentModificationException.
                addressInfos.remove(addressInfo);
                // Removing an agency address marked default does not trigger reassignment.
                if (addressInfo.isDefault && !AddressRootConstants.TYPE_AGENCY.equals(addressInfo.addressType)) {
                    isDeletedDefaultAddr = true;
                }
                break;
            }
        }

        if (isDeletedDefaultAddr) {
            // Only the first non-agency address gets the flag; if none remain, no address is
            // default.
            for (AddressInfo addressInfo : addressInfos) {
                if (!AddressRootConstants.TYPE_AGENCY.equals(addressInfo.addressType)) {
                    addressInfo.isDefault = true;
                    break;
                }
            }
        }
        // Notifies once, after both list edits, so the adapter draws the final state.
        activity.bookAdapter.notifyDataSetChanged();

        // Shows the no-address panel when the last entry has been deleted.
        if(addressInfos.isEmpty()){
            activity.llNoAddress.setVisibility(View.VISIBLE);
        } else{
            activity.llNoAddress.setVisibility(View.GONE);
        }


        // 将更新后的地址列表作为远程事件发出
        eventServiceProxy = new EventServiceImpl(this);
        // Sends the updated list under event id -204 through the proxy created just above, then
        // forwards destroy to that same proxy.
        dispatchRemoteEvent(-204, addressInfos);
        destroy();

    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        // Business failures show the server's own return message as the dialog title.
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        // System failures take their text from AddressUtils, which is given the response and the
        // activity's resources.
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(mtopResponse, activity.getResources()));
    }


    /**
     * Shows a title-only alert with no cancel button on the activity's fragment manager, under an
     * empty tag.
     */
    protected void showAlertDialog(String title) {

        TradeAlertDialog customDialog = new TradeAlertDialog();
        customDialog.setCancelButtonVisible(false);
        customDialog.setTitle(title);

        customDialog.show(activity.getFragmentManager(), "");
    }

    @Override
    public void registerRemoteEvent(int... eventId) {
        eventServiceProxy.registerRemoteEvent(eventId);
    }

    @Override
    public void unregisterRemoteEvent(int... eventId) {
        eventServiceProxy.unregisterRemoteEvent(eventId);
    }

    @Override
    public void addChildService(ILocalEventService service) {
        eventServiceProxy.addChildService(service);
    }

    @Override
    public List<WeakReference> getChildServices() {
        return eventServiceProxy.getChildServices();
    }

    @Override
    public void removeChildService(ILocalEventService service) {
        eventServiceProxy.removeChildService(service);
    }

    @Override
    public boolean dispatchLocalEvent(int eventId, Object event) {
        return eventServiceProxy.dispatchLocalEvent(eventId, event);
    }




    @Override
    public void dispatchRemoteEvent(int eventId, Object event) {
        eventServiceProxy.dispatchRemoteEvent(eventId,event);
    }


    @Override
    public void destroy() {
        eventServiceProxy.destroy();
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.addChildInterceptor(interceptors);
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... interceptors) {
        eventServiceProxy.removeChildInterceptor(interceptors);
    }

    @Override
    public boolean dispatchRecurseDownward(int eventId, Object event) {
        return eventServiceProxy.dispatchRecurseDownward(eventId,event);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventId, Object event) {
        return eventServiceProxy.dispatchRecurseUpward(eventId,event);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object event) {
        // Never intercepts, so every event passes through.
        return false;
    }
}
