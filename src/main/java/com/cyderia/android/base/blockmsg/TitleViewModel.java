/*
 * Exposes one TitleInfo to a data-bound title bar and fills it with block messages. The
 * constructor copies the info into observable fields and registers with BlockMsgManager. After
 * that, each update call or a loadMessages call picks the list keyed by the info's desc and
 * rebuilds views on the main thread. onDestroy removes the observer.
 */
package com.cyderia.android.base.blockmsg;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页标题viewmdel
 */
public class TitleViewModel extends BaseViewModel implements Observer {
    private TitleInfo titleInfo;
    public ObservableInt startColor = new ObservableInt();
    public ObservableInt endColor = new ObservableInt();
    //图标
    public ObservableField<String> iconUrl = new ObservableField<>();
    //标题(名称)
    public ObservableField<String> title = new ObservableField<>();
    //更多信息
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableField<String> desc = new ObservableField<>();
    /**
     * Holds the message views shown by the title bar; each successful load replaces the whole
     * list.
     */
    public ObservableArrayList<View> views = new ObservableArrayList<>();

    public TitleViewModel(Context context, TitleInfo titleInfo) {
        super(context);
        bindTitleInfo(titleInfo);
        BlockMsgManager.getInstance().addObserver(this);

    }

    /**
     * 设置titleinfo
     *
     * @param titleInfo
     */
    public void bindTitleInfo(TitleInfo titleInfo) {
        // A null info changes no field and keeps any earlier titleInfo.
        if (titleInfo != null) {
            sendGoldlog("more");
            this.titleInfo = titleInfo;
            String imageUrl = titleInfo.getIconUrl();
            // An empty icon URL is bound as null rather than as an empty string.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = null;
            }
            //设置图标
            iconUrl.set(imageUrl);
            //设置内容
            subTitle.set(this.titleInfo.getSubTitle());
            desc.set(this.titleInfo.getDesc());

            //拼接跳转文案
            if (!TextUtils.isEmpty(this.titleInfo.getTitleLink())) {
                this.titleInfo.setTitle(this.titleInfo.getTitle() + " ›");
            }

            //设置跳转文案，标题
            title.set(this.titleInfo.getTitle());

            startColor.set(this.titleInfo.getStartColor());
            endColor.set(this.titleInfo.getEndColor());
        }
    }

    //链接跳转点击事件
    public void onLinkClick(View view) {
        // Without a link the click is ignored; with one, the click is logged with the URL and the
        // URL is opened.
        String url = titleInfo.getTitleLink();
        if (!TextUtils.isEmpty(url)) {
            BWUsertrack.commitButtonEvent("btn_home_block_desc", new String[]{"url=" + url});
            UrlHelper.openUrl(context, url);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores the observable and data arguments and rereads the list from BlockMsgManager. A
        // null info or an empty desc skips the update.
        if (titleInfo != null && !TextUtils.isEmpty(titleInfo.getDesc())) {
            String desc = titleInfo.getDesc();
            CopyOnWriteArrayList<BlockMsgInfo> messages = new CopyOnWriteArrayList<>();
            // This desc bypasses BlockMsgManager and shows a single BlockMsgInfo whose content
            // type is rebateRuleType.
            if ("custom_rebate_rule".equals(desc)) {
                BlockMsgInfo ruleInfo = new BlockMsgInfo();
                ruleInfo.setContenttype("rebateRuleType");
                messages.add(ruleInfo);
            } else {
                messages = BlockMsgManager.getInstance().getBlockMsgs(desc);
            }
            // A null or empty list keeps the views already shown.
            if (messages != null && messages.size() != 0) {
                showMessageViews(messages, BlockMsgManager.getInstance().getStyleInfos());
            }
        }
    }

    /**
     * 更新公告数据
     */
    public void loadMessages() {
        // Unlike update, there is no null check on titleInfo here, so a TitleInfo must be bound
        // first.
        String desc = titleInfo.getDesc();
        CopyOnWriteArrayList<BlockMsgInfo> messages = new CopyOnWriteArrayList<>();
        if ("custom_rebate_rule".equals(desc)) {
            BlockMsgInfo ruleInfo = new BlockMsgInfo();
            ruleInfo.setContenttype("rebateRuleType");
            messages.add(ruleInfo);
        } else {
            messages = BlockMsgManager.getInstance().getBlockMsgs(desc);
        }
        if (messages != null && messages.size() != 0) {
            showMessageViews(messages, BlockMsgManager.getInstance().getStyleInfos());
        }
    }

    /**
     * 显示公告view
     *
     * @param blockMsgInfos
     * @param blockMsgStyleInfos
     */
    public void showMessageViews(final List<BlockMsgInfo> blockMsgInfos, final List<BlockMsgStyleInfo> blockMsgStyleInfos) {
        // Posting to the main looper means views, which the layout observes, change only on the
        // main thread, whatever thread calls this method.
        Handler threadHandler = new Handler(context.getMainLooper());
        threadHandler.post(new Runnable() {
            @Override
            public void run() {
                List<View> messageView = BlockMsgViewGenerator.createBlockMsgViews(context, blockMsgInfos, blockMsgStyleInfos);
                // An empty result keeps the old views. Otherwise the list is cleared and then
                // refilled, so old and new views are never shown together.
                if (messageView != null && messageView.size() != 0) {
                    if (views.size() > 0) {
                        views.clear();
                    }
                    views.addAll(messageView);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BlockMsgManager.getInstance().deleteObserver(this);
    }

}
