/*
 * Binds one item of a vertical preview list. bind stores the item position and the resolved image
 * URL, and click and long click report that position as local events -1032 and -1033.
 */
package com.cyderia.android.base.business.imagepreview.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.core.envconfig.EnvConfig;

import java.util.HashMap;
import java.util.Map;

public class PreviewVerItemViewModel extends BaseViewModel {
    public ObservableField<String> imageUrl = new ObservableField<>("");
    /**
     * Starts with the rectangle loading placeholder, and nothing in this class changes it.
     */
    public ObservableField<Integer> placeholderId = new ObservableField<>(R.drawable.bg_loading_placeholder_rectangle);
    private int index;

    public PreviewVerItemViewModel(Context context) {
        super(context);
    }

    public PreviewVerItemViewModel(Context context, IEventService service) {
        super(context, service);
    }

    public void onClick(View view) {
        dispatchLocalEvent(-1032, index);
    }

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Map<String, Object> params = new HashMap<>();
            // The long-click payload is a map holding the index, the current URL and the pressed
            // view.
            params.put("index", index);
            params.put("imageUrl", imageUrl.get());
            params.put("view", view);
            dispatchLocalEvent(-1033, params);
            // Returning false reports the long click as not consumed.
            return false;
        }
    };

    /**
     * The index is always updated, but an empty source URL leaves imageUrl unchanged from the
     * previous bind, or "" if none came before.
     */
    public void bind(PreviewImageInfo info, int pos) {
        index = pos;
        if (!TextUtils.isEmpty(info.imageUrl)) {
            imageUrl.set(EnvConfig.getEnv().getImageUrl(info.imageUrl));
        }

    }
}
