/*
 * Backs one notice entry: it copies the tag, the title and whether an open URL exists from an
 * ImgInfo into observables at construction, and opens that URL on click.
 */
package com.cyderia.android.home.viewmodel.notice;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.widget.data.ImgInfo;

public class NoticeItemViewModel extends BaseViewModel{

    public ObservableField<String> tag = new ObservableField<String>();
    public ObservableField<String> title = new ObservableField<String>();
    public ObservableBoolean hasOpenUrl = new ObservableBoolean();

    private ImgInfo imgInfo;

    public NoticeItemViewModel(Context context,ImgInfo imgInfo){
        super(context);
        this.imgInfo = imgInfo;
        bindInfo(imgInfo);
    }

    private void bindInfo(ImgInfo info){
        tag.set(info.getTag());
        title.set(info.getTitle());
        // An empty or null open URL leaves hasOpenUrl false, which makes onClick do nothing.
        hasOpenUrl.set(!TextUtils.isEmpty(info.getOpenUrl()));
    }

    /**
     * Reads the URL from the stored ImgInfo at click time, which is why the info object is kept as
     * a field.
     */
    public void onClick(View view){
        if(hasOpenUrl.get()){
            UrlHelper.openUrl(context,imgInfo.getOpenUrl());
        }
    }
}
