/*
 * Holds the bindable state of a bottom link bar: a title, a target URL, a tracking code, an arrow
 * icon and a more-link flag. The title text also serves as the toggle state, since onMoreClick
 * compares it with the expand and collapse labels to decide whether to swap them and notify the
 * grid listener, or to log the tracking code and open the URL.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.multientrance.GameGridListener;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.BottomBlockInfo;

public class BlockBottomViewModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<String>();
    public ObservableField<String> url = new ObservableField<String>();
    public ObservableField<String> trackCode = new ObservableField<String>();
    public ObservableBoolean moreVisible = new ObservableBoolean();
    /**
     * Holds a drawable resource id; bindInfo sets it to 0 for a plain link, and the click handler
     * swaps between the down and up arrows.
     */
    public ObservableInt arrowIcon = new ObservableInt(R.drawable.ic_bottomblock_downarrow);

    private boolean expanded = false;
    private GameGridListener gridListener;

    public BlockBottomViewModel(Context context, BottomBlockInfo bottomBlockInfo) {
        super(context);
        // A null info leaves every field at its initial value: null title and URL, the down arrow,
        // and the more link hidden.
        if (bottomBlockInfo != null) {
            bindInfo(bottomBlockInfo.getTitle(), bottomBlockInfo.getUrl(), bottomBlockInfo.getUtCtrlClicked());
        }
    }

    public BlockBottomViewModel(Context context, String title, String url, String trackCode) {
        super(context);
        bindInfo(title, url, trackCode);
    }

    public void bindInfo(String title, String url, String trackCode) {
        if (expanded) {
            this.title.set("展开显示更多");
            this.url.set("");
            this.trackCode.set("");
            this.arrowIcon.set(R.drawable.ic_bottomblock_downarrow);
            this.moreVisible.set(false);
        } else {
            this.title.set(title);
            this.url.set(url);
            this.trackCode.set(trackCode);
            this.arrowIcon.set(0);
            this.moreVisible.set(true);
        }

    }

    public void onMoreClick(View view) {
        sendGoldlog("more");
        String titleClick = title.get();
        // Any bound title equal to one of the two labels is handled as a toggle, not as a link;
        // the labels swap on each tap, and URL and tracking code are cleared.
        if ("展开显示更多".equals(titleClick)) {  //展开时
            title.set("收起");
            url.set("");
            trackCode.set("");
            this.arrowIcon.set(R.drawable.ic_bottomblock_uparrow);
            moreVisible.set(false);
            // gridListener is never assigned in this class, so it is only notified when present.
            if (gridListener != null) {
                gridListener.onExpand();
            }
        } else if ("收起".equals(titleClick)) {  //收起时
            title.set("展开显示更多");
            url.set("");
            trackCode.set("");
            this.arrowIcon.set(R.drawable.ic_bottomblock_downarrow);
            moreVisible.set(false);
            if (gridListener != null) {
                gridListener.onPackUp();
            }
        } else {
            moreVisible.set(true);
            String trackClick = trackCode.get();
            // The button event is only sent for a non-empty code, but the URL is opened either
            // way.
            if(!TextUtils.isEmpty(trackClick)){
                BWUsertrack.commitButtonEvent(trackClick, new String[0]);
            }
            // 跳转链接
            UrlHelper.openUrl(context, url.get());
        }

    }

}
