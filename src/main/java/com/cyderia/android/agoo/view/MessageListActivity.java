/*
 * Shows one message type's messages in a pull-to-refresh list that can be refreshed from the top
 * and paged from the bottom. The activity wires a MessageListViewModel to the data-bound layout
 * and forwards lifecycle calls to it. It reacts to the numbered events the view model sends
 * through onInterceptEvent by finishing the refresh animation, showing toasts, scrolling to the
 * top or opening the clear-all flow. Clearing goes through a bottom sheet and then a confirm
 * dialog, and a no-network case is reported through a weakly held handler.
 */
package com.cyderia.android.agoo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.android.agoo.MessageListDatabinding;
import com.cyderia.android.agoo.R;
import com.cyderia.android.agoo.viewmodel.MessageListViewModel;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.utils.NetWorkUtils;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.dialog.CPCustomDialog;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MessageListActivity extends BaseActivity {

    /**
     * Posts the no-network clear error; it keeps only a weak reference, so a pending message does
     * not keep the activity reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Bottom sheet of the clear-all flow, kept in a field so the confirm dialog's buttons can
     * close it; it is replaced each time the sheet is shown.
     */
    CustomBottomDialog msgDialog = null;
    private MessageListViewModel mViewModel;
    private PullToRefreshListView mPullRefreshListView;
    private MessageListDatabinding mDatabinding;
    private String mMessageTypeId;

    /**
     * Intent extra key that carries the type id handed to the view model.
     */
    private final String MSG_TYPE_ID = "messageTypeId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabinding = DataBindingUtil.setContentView(this, R.layout.message_detail_activity_layout);
        mPullRefreshListView = mDatabinding.listView;
        // BOTH enables pull-down refresh and pull-up paging; completeRefresh tells them apart by
        // whether the header is showing.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mMessageTypeId = getIntent().getStringExtra(MSG_TYPE_ID);
        initActionBar();
        // Runs after mMessageTypeId is read, because the view model needs the type id before
        // loadData starts the first fetch.
        initViewModel();
    }

    private void initActionBar() {
        getActionBarDelegate().setTitle(getActionBarTitle(mMessageTypeId));
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setRightMoreText("清空");
    }

    private void initViewModel() {
        mViewModel = new MessageListViewModel(this, this);
        mViewModel.setMessageTypeId(mMessageTypeId);
        mDatabinding.setViewModel(mViewModel);
        mViewModel.loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mViewModel.handleBackPressed();
    }
    /**
     * Shows a result label while the spinner ends, then resets the label to the default prompt so
     * the next pull does not show the old result. A showing header means a pull-down refresh,
     * where only success matters. Otherwise it was a page load: success true with hasMore false
     * gives the all-loaded label, and any failure gives the load-failed label.
     */
    private void completeRefresh(boolean success, boolean hasMore) {
        String label = null;
        if (mPullRefreshListView.getHeaderLayout().isShown()) {
            label = success ? "刷新成功": "刷新失败";
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(label);
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        } else {
            label = success ? (hasMore ? "加载更多" : "数据全部加载完成") : "加载失败";
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(label);
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        }
    }

    @Override
    protected void onDestroy() {
        // The view model is torn down before the base class runs its own destroy.
        mViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        boolean result = true;
        // Event 1 is a successful load whose Boolean parameter is passed on as hasMore; event 2 is
        // a failure, where the toast appears only when that flag is false.
        if (eventId == 1) {
            completeRefresh(true, (Boolean) extParams);
        } else if (eventId == 2) {
            if (!(Boolean)extParams) {
                ToastUtil.showToastById(MessageListActivity.this, R.string.bw_msgcenter_load_error);
            }
            completeRefresh(false, (Boolean) extParams);
        } else if (eventId == 4) {
            // Event 4 shows the clear-failed toast; -8000 opens the clear flow and -7000 scrolls
            // the list back to the first row.
            ToastUtil.showToastById(MessageListActivity.this, R.string.bw_msgcenter_clear_error);
        } else if (eventId == -8000) {
            popClearTipsDialog();
        } else if (eventId == -7000) {
            mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
        } else {
            // Ids not handled here fall through to BaseActivity.
            result = super.onInterceptEvent(eventId, extParams);
        }
        return result;
    }

    /**
     * Builds and shows the clear-all bottom sheet; tapping its label opens a confirm dialog, so
     * clearing takes two taps.
     */
    private void popClearTipsDialog() {
        LayoutInflater inflate = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflate.inflate(R.layout.msg_center_clear_bottom_dilog, null);
        TextView pileCardLabel = (TextView) footerView.findViewById(R.id.msg_center_clear_tv);
        pileCardLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // With no network the clear is not attempted: a message to the handler
                        // shows the clear error and the bottom sheet stays open.
                        if(!NetWorkUtils.isNetworkAvailable(MessageListActivity.this)){
                            if(mHandler != null){
                                mHandler.sendEmptyMessage(1);
                            }
                            return;
                        }
                        // Only after confirming with a network available does the view model clear
                        // the messages; the sheet is then closed.
                        mViewModel.clearAllMessages();
                        if (msgDialog != null) msgDialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (msgDialog != null) msgDialog.dismiss();
                    }
                };
                CPCustomDialog.createAndShow(MessageListActivity.this,
                        -1,
                        R.string.bw_msgcenter_clear_tips,
                        R.string.bw_msgcenter_confirm,
                        positiveListener,
                        R.string.bw_msgcenter_cancel,
                        negativeListener);
            }
        });
        CustomBottomDialog.Builder dialogBuilder = new CustomBottomDialog.Builder(this);
        dialogBuilder.setFooterView(footerView);
        msgDialog = dialogBuilder.createDialog();
        // The negative button text is set only if the built sheet contains that view.
        TextView textView = (TextView) msgDialog.findViewById(R.id.negative_btn_text);
        if(textView != null) {
            textView.setText("取消");
        }
        msgDialog.show();
    }
    private String getActionBarTitle(String messageTypeId) {
        // The title comes from the messageTypeName extra and falls back to the default
        // message-center title when that extra is absent or empty.
        String messageTypeName = getIntent().getStringExtra("messageTypeName");
        return TextUtils.isEmpty(messageTypeName) ? "消息中心" : messageTypeName;
    }

    private static class MyHandler extends Handler {
        private WeakReference<MessageListActivity> activityRef;
        public MyHandler(MessageListActivity activity){
            activityRef = new WeakReference<MessageListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MessageListActivity activity = activityRef.get();
            // Message 1 is the only code handled; it shows the clear-failed toast for the
            // referenced activity.
            switch (msg.what){
                case 1:
                    ToastUtil.showToastById(activity,R.string.bw_msgcenter_clear_error);
                    break;
                default:
                    break;
            }
        }
    }
}
