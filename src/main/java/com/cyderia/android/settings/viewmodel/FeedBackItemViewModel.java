/*
 * Holds one feedback entry's title and URL, copied from a FeedbackItem by setItem, and opens that
 * URL through UrlHelper when its view is clicked.
 */
package com.cyderia.android.settings.viewmodel;

import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.settings.model.FeedbackItem;

public class FeedBackItemViewModel extends BaseViewModel {
    public String title;
    public String url;

    public void setItem(FeedbackItem item) {
        this.title = item.name;
        this.url = item.value;
    }

    public void openUrl(View v) {
        UrlHelper.openUrl(v.getContext(), this.url);
    }
}
