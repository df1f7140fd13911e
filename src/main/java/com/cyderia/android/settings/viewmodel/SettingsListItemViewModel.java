/*
 * List cell model for the settings screen that handles two kinds of link itself: the clear-cache
 * entry clears BwCacheUtil and toasts the outcome, and web links open through UrlHelper with a
 * title and page parameters. Any other link, or a null one, falls through to the base cell click.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.view.View;

import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel;
import com.cyderia.android.settings.R;
import com.cyderia.android.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingsListItemViewModel extends TextLinearCellViewModel {
    public SettingsListItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void onCellClick(View v) {
        if(link.get() != null) {
            // Matches the exact string the settings list gives its clear-cache cell.
            if("settings/clearcache".equals(link.get())) {
                //清除缓存
                if(BwCacheUtil.getInstance(context).clearCache()) {
                    ToastUtil.showToast(v.getContext(), context.getString(R.string.clear_cache_ok_tips));
                } else {
                    ToastUtil.showToast(v.getContext(), context.getString(R.string.clear_cache_failed_tips));
                }
                return;
            } else if(link.get().startsWith("http")) {
                Map<String, Object> params = buildParams(this.title.get());
                UrlHelper.openUrl(context, link.get(), params, false);
                return;
            }
        }
        super.onCellClick(v);
    }

    /**
     * Always passes the title and disables refresh; utPageName is added only when the title equals
     * one of the three page-name strings, for example the about page title gives page_about.
     */
    private Map<String, Object> buildParams(String title) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("title", title);
        params.put(WebParamsKey.canRefreshKey, false);
        if(title.equals(context.getString(R.string.about_page_name))) {
            params.put("utPageName", "page_about");
        } else if(title.equals(context.getString(R.string.agreement_page_name))) {
            params.put("utPageName", "page_agreement");
        } else if(title.equals(context.getString(R.string.exchange_bean_rule_page_name))) {
            params.put("utPageName", "page_exchange_bean_rule");
        }
        return params;
    }
}
