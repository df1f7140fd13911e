/*
 * Backs the sign-reward dialog through data binding. updateTaskInfo copies a reward task into
 * observable fields and makes one weighted draw among the beans link configs to fill the dialog's
 * icon, title, description and link. It also builds styled text pieces for the headline and for
 * the user's bean balance. The view model listens to the BeanManager singleton and rebuilds the
 * balance on each reported change until onDestroy. Receiving posts the beans user task id through
 * AwardUserSignedClient and reports the outcome through local events and toasts.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.beanmanager.IBeanChangedListener;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.home.R;
import com.cyderia.android.home.network.AwardUserSignedClient;
import com.cyderia.android.home.utils.RandomCollection;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.cyderia.android.home.data.TaskResInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IBeanChangedListener so BeanManager can push new balances into beanPieces; the
 * registration made in updateTaskInfo is undone only in onDestroy.
 */
public class SignDialogViewModel extends BaseViewModel implements IBeanChangedListener {

    /**
     * Set only when updateTaskInfo gets a non-null task; requestAward reads its beans user task
     * id, so a task must be bound before the receive button is used.
     */
    private TemplateTaskInfo templateTaskInfo;

    public ObservableField<Integer> receiveStatus = new ObservableField<>();

    /**
     * 1:淘金币，2:豆子
     */
    public ObservableField<Integer> signId = new ObservableField<>();

    private SignCfgInfo signCfgInfo;

    /**
     * 淘金币/豆子，弹层大标题
     */
    public ObservableArrayList dialogPieces = new ObservableArrayList();

    private List<SignCfgInfo.Beans.UrlConfig> urlConfigs;
    /**
     * Chosen by one weighted draw over urlConfigs in updateTaskInfo; openDialogUrl does nothing
     * while it is still null.
     */
    private SignCfgInfo.Beans.UrlConfig selectedUrlConfig;
    public ObservableField<String> dialogIconUrl = new ObservableField<>();
    public ObservableField<String> dialogTitle = new ObservableField<>();
    public ObservableField<String> dialogDesc = new ObservableField<>();
    public ObservableField<String> dialogOpenUrl = new ObservableField<>();

    /**
     * Rebuilt from scratch by updateBeanCount, holding a label, a bean icon and the count, in that
     * order.
     */
    public ObservableArrayList beanPieces = new ObservableArrayList();
    public ObservableField<String> dialogBeansDesc = new ObservableField<>();

    public ObservableBoolean hasReceivedBeans = new ObservableBoolean();

    public ObservableField<String> awardText = new ObservableField<>();

    private AwardUserSignedClient awardClient;

    /**
     * The context doubles as the event service, so it must implement IEventService or the cast
     * throws ClassCastException.
     */
    public SignDialogViewModel(Context context, TemplateTaskInfo taskInfo) {
        super(context, (IEventService) context);
        updateTaskInfo(taskInfo);
    }

    /**
     * Registers for balance changes and asks for a fresh count before anything else, so even a
     * null task leaves the listener active. With a task but no sign config, only receiveStatus and
     * signId are updated.
     */
    public void updateTaskInfo(TemplateTaskInfo taskInfo) {
        BeanManager.getInstance().addBeanChangedListener(this);
        BeanManager.getInstance().requestBeanCount();
        if (taskInfo != null) {
            templateTaskInfo = taskInfo;
            int status = taskInfo.getTaskReceiveStatus();
            receiveStatus.set(status);
            signId.set(taskInfo.getTemplateTaskProps().getSignId());

            signCfgInfo = taskInfo.getSignCfgInfo();
            if (signCfgInfo == null) {
                return;
            }

            dialogBeansDesc.set(signCfgInfo.getBeans().getDialogBeansDesc());
            urlConfigs = signCfgInfo.getBeans().getUrlConfig();

            // pick one url config at random, weighted by its dialog weight
            RandomCollection<SignCfgInfo.Beans.UrlConfig> urlConfigRandomCollection = new RandomCollection<>();
            for (SignCfgInfo.Beans.UrlConfig urlConfig : urlConfigs) {
                urlConfigRandomCollection.add(urlConfig.getDialogWeight(), urlConfig);
            }
            // All four dialog fields below come from this single draw, so they always describe the
            // same config; each updateTaskInfo call draws again.
            selectedUrlConfig = urlConfigRandomCollection.next();
            dialogIconUrl.set(selectedUrlConfig.getDialogIconUrl());
            dialogTitle.set(selectedUrlConfig.getDialogTitle());
            dialogDesc.set(selectedUrlConfig.getDialogDesc());
            dialogOpenUrl.set(selectedUrlConfig.getDialogOpenUrl());

            int colorRed = ContextCompat.getColor(GlobalService.getAppContext(), R.color.color_red);
            // Cleared first so a repeated update replaces the headline instead of appending a
            // second copy.
            dialogPieces.clear();
            List<SpannableTextView.Piece> dialogTitlePieces = new ArrayList<>();
            SpannableTextView.Piece congratulationPiece = new SpannableTextView.Piece.Builder("恭喜!").
                    textColor(colorRed).
                    build();
            // The leading newline puts the rest of the headline on a second line.
            SpannableTextView.Piece successfulReceivePiece = new SpannableTextView.Piece.Builder("\n已成功领取").textColor(Color.parseColor("#727272")).build();
            String numStr = String.valueOf(taskInfo.getAward().getAwardNum());
            SpannableTextView.Piece coinNumPiece = new SpannableTextView.Piece.Builder(numStr).textColor(colorRed).build();
            // Only sign id 1 gets the coin unit and every other id gets the bean unit; e.g. an
            // award of 5 with id 1 reads 恭喜! then 已成功领取5金币.
            String coinStr = taskInfo.getTemplateTaskProps().getSignId() == 1 ? "金币" : "豆";
            SpannableTextView.Piece coinTypePiece = new SpannableTextView.Piece.Builder(coinStr).textColor(Color.parseColor("#727272")).build();
            dialogTitlePieces.add(congratulationPiece);
            dialogTitlePieces.add(successfulReceivePiece);
            dialogTitlePieces.add(coinNumPiece);
            dialogTitlePieces.add(coinTypePiece);
            dialogPieces.addAll(dialogTitlePieces);

            // Seeds the balance line from the cached count; any later count that reaches onChanged
            // rebuilds it.
            updateBeanCount(BeanManager.getInstance().getCachedBeanCount());
            hasReceivedBeans.set(taskInfo.isHasReceivedBeans());
            awardText.set("+" + taskInfo.getAward().getAwardNum());
        }
    }

    /**
     * The middle piece has empty text and carries only the bean image; e.g. a count of 120 yields
     * the label, the icon, then 120.
     */
    private void updateBeanCount(long beanCount) {
        beanPieces.clear();
        List<SpannableTextView.Piece> mineBeansPieces = new ArrayList<>();

        SpannableTextView.Piece scoreValuePiece = new SpannableTextView.Piece.Builder("我的豆: ").textColor(Color.parseColor("#000000")).build();
        SpannableTextView.Piece labelPiece = new SpannableTextView.Piece.Builder("").imageResource(R.drawable.ic_price_bean).build();
        SpannableTextView.Piece beanCountPiece = new SpannableTextView.Piece.Builder(String.valueOf(beanCount)).textColor(Color.parseColor("#FB9F00")).build();

        mineBeansPieces.add(scoreValuePiece);
        mineBeansPieces.add(labelPiece);
        mineBeansPieces.add(beanCountPiece);
        beanPieces.addAll(mineBeansPieces);
    }

    /**
     * Opens the link of the drawn config, then dispatches event 38, on which SignInfoViewModel
     * dismisses its dialog if one is showing.
     */
    public void openDialogUrl(View view) {
        if (selectedUrlConfig != null) {
            UrlHelper.openUrl(context, selectedUrlConfig.getDialogOpenUrl());
            dispatchLocalEvent(38, null);
        }
    }

    public void onReceiveClick(View view) {
        requestAward();
    }

    /**
     * The client is created once and reused. Event 18 is dispatched before the request, and event
     * 19 starts every callback, so the two bracket each request whatever the outcome.
     */
    private void requestAward() {
        if (awardClient == null) {
            awardClient = new AwardUserSignedClient();
        }

        Map params = new HashMap();
        params.put("userTaskId", templateTaskInfo.getBeansUserTaskId());
        dispatchLocalEvent(18, null);
        awardClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int what, Object response) {
                dispatchLocalEvent(19, null);
                if (response != null && response instanceof TaskResInfo) {
                    if (((TaskResInfo) response).getSuccess()) {
                        // A claimed reward dispatches event 39 with argument 2; an unclaimed one
                        // shows a toast instead.
                        dispatchLocalEvent(39, 2);
                    } else {
                        ToastUtil.showToast(context, "很抱歉,今日没领到豆");
                    }
                }
                // Event 37 is sent after every successful response, claimed or not, or another result,
                // but not on failure or network error.
                dispatchLocalEvent(37, null);
            }

            @Override
            public void onFailure(ApiResponse response) {
                dispatchLocalEvent(19, null);
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
            }

            @Override
            public void onNetError() {
                dispatchLocalEvent(19, null);
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
            }
        });
    }

    /**
     * Called by BeanManager with each new balance, keeping the balance line current while the
     * dialog lives.
     */
    @Override
    public void onChanged(long beanCount) {
        updateBeanCount(beanCount);
    }

    @Override
    public void onDestroy() {
        // Removing the listener lets BeanManager stop calling back into a destroyed view model.
        super.onDestroy();
        BeanManager.getInstance().removeBeanChangedListener(this);
    }
}
