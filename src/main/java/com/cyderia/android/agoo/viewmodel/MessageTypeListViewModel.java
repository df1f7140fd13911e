/*
 * Loads the list of message types through a query client and shows each one as an item view model
 * in the inherited adapter, switching the screen among loading, empty, error and content states.
 * The firstLoad flag picks the path. Until the first success, loading and errors appear on the
 * page itself; after it, the outcome is also reported as a local event. Every callback returns
 * early once destroyed is set, so a late response never touches the adapter of a closed screen.
 */
package com.cyderia.android.agoo.viewmodel;

import android.content.Context;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.agoo.R;
import com.cyderia.android.agoo.model.MsgTypeData;
import com.cyderia.android.agoo.net.QueryMessageTypeListClient;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;

import java.util.List;

/**
 * The message types with their last message and unread counts. After the first load the screen hears event 6 for
 * a finished refresh and 5 for a failed one.
 */
public class MessageTypeListViewModel extends BaseMessageViewModel {
    /**
     * Built once in the constructor with a single listener, so fetchData, refreshData, loadMore
     * and onResume all report back through the same callbacks.
     */
    private QueryMessageTypeListClient typeListClient;

    public MessageTypeListViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        adapter.addItemType(MessageTypeListItemViewModel.class, MessageTypeListItemViewHolder.class,
                R.layout.message_type_list_item_layout);
        typeListClient = new QueryMessageTypeListClient();
        typeListClient.setListener(new IResponseListener<List<MsgTypeData>>() {
            @Override
            public void onSuccess(int pageIndex, List<MsgTypeData> data) {
                if (destroyed) {
                    return;
                }
                // Each response is the whole list, so the adapter is emptied before refilling;
                // appending instead would repeat every type on each refresh.
                adapter.clear();
                for (MsgTypeData type : data) {
                    adapter.add(new MessageTypeListItemViewModel(context, type));
                }
                adapter.notifyDataSetChanged();
                if (adapter.isEmpty()) {
                    showEmpty();
                } else {
                    hideLoading();
                }
                if (!firstLoad) {
                    dispatchLocalEvent(6, false);
                }
                // firstLoad is cleared only on success. After a failed first load, the next
                // fetchData still shows loading, and a further failure still goes to showError
                // rather than to event 5.
                firstLoad = false;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                onNetError();
            }

            @Override
            public void onNetError() {
                if (destroyed) {
                    return;
                }
                if (firstLoad) {
                    showError();
                } else {
                    dispatchLocalEvent(5, false);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        if (firstLoad) {
            showLoading();
        }
        typeListClient.queryMessageTypes(true);
    }

    @Override
    protected void refreshData() {
        typeListClient.queryMessageTypes(true);
    }

    /**
     * The type list comes in one piece; pulling up refreshes it.
     */
    @Override
    protected void loadMore() {
        refreshData();
    }

    /**
     * Back from a type's messages, the counts are fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            refreshData();
        }
    }
}
