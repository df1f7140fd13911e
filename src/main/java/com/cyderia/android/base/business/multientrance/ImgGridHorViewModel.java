/*
 * Holds the fields a grid cell's layout observes for one ImgInfo, and opens that item's link when
 * tapped. bind copies the item's values into the observable fields and keeps the item for
 * openLink. It turns the image path into a full URL through the current EnvConfig. openLink logs a
 * button event under the track id with the item's URL, then opens that URL.
 */
package com.cyderia.android.base.business.multientrance;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.widget.data.ImgInfo;

public class ImgGridHorViewModel extends BaseViewModel {
    private ImgInfo imgInfo;

    public ObservableField<String> title = new ObservableField();
    public ObservableField<String> subTitle = new ObservableField();
    public ObservableField<String> openUrl = new ObservableField();
    public ObservableField<String> imageUrl = new ObservableField();
    public ObservableField<String> attachText = new ObservableField();
    public ObservableField<String> attachColor = new ObservableField();

    /**
     * Default event name, replaced when the holder finds a String track-id tag on the cell.
     */
    private String trackId = "btn_home_game_item";

    public ImgGridHorViewModel(Context context) {
        // The context is cast to IEventService, so it must implement that interface or
        // construction throws ClassCastException.
        super(context, (IEventService) context);
    }

    public void bind(ImgInfo imgInfo, int position) {
        this.imgInfo = imgInfo;
        title.set(imgInfo.getTitle());
        subTitle.set(imgInfo.getSubTitle());
        openUrl.set(imgInfo.getOpenUrl());
        imageUrl.set(EnvConfig.getEnv().getImageUrl(imgInfo.getImgUrl()));
        attachText.set(imgInfo.getAttachText());
        attachColor.set(imgInfo.getAttachColor());
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * bind must have run first, since imgInfo stays null until then.
     */
    public void openLink(View view) {
        BWUsertrack.commitButtonEvent(trackId, new String[]{"url=" + imgInfo.getOpenUrl()});
        UrlHelper.openUrl(context, imgInfo.getOpenUrl());
    }
}
