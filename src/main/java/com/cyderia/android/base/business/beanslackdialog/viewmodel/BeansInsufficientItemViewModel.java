/*
 * View model for one configurable list entry. bindInfo copies a config record's title, subtitle
 * and link into observable fields, and turns the icon path into a full image URL through the
 * environment config. onItemClick opens that link, first dispatching local event 1090 with no
 * payload.
 */
package com.cyderia.android.base.business.beanslackdialog.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;

public class BeansInsufficientItemViewModel extends BaseViewModel{

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableField<String> openUrl = new ObservableField<>();
    public ObservableField<String> iconUrl = new ObservableField<>();

    public BeansInsufficientItemViewModel(final Context context,
                                          IEventService eventService) {
        super(context, eventService);
    }

    public void bindInfo(BeanInsufficientConfigInfo info) {
        title.set(info.title);
        subTitle.set(info.subTitle);
        openUrl.set(info.openUrl);
        iconUrl.set(EnvConfig.getEnv().getImageUrl(info.iconUrl));
    }

    public void onItemClick(View view) {
        // An empty or null link makes the click a no-op, so neither the event nor the navigation
        // happens.
        if (!TextUtils.isEmpty(openUrl.get())) {
            dispatchLocalEvent(1090,null);
            UrlHelper.openUrl(context,openUrl.get());
        }
    }

}
