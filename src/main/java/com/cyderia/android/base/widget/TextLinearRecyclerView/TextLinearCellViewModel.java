package com.cyderia.android.base.widget.TextLinearRecyclerView;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

/**
 * One cell of a TextLinearVerView: the icon (index, shown when visible), the title, the grey
 * subtitle and the link that a click opens with the cell's extra data.
 */
public class TextLinearCellViewModel extends BaseViewModel {
    public ObservableInt index = new ObservableInt();
    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> link = new ObservableField<>();
    private Object data;

    public TextLinearCellViewModel(Context context) {
        super(context);
    }

    /**
     * The info's subtitle is the link and its content the text shown under the title; its type is
     * the icon resource, none when 0.
     */
    public void bindInfo(TextLinearVerCellInfo info) {
        // The type is kept as the icon index and also decides whether the icon shows: 0 hides it.
        index.set(info.getType());
        visible.set(info.getType() != 0);
        title.set(info.getTitle());
        subtitle.set(info.getContent());
        link.set(info.getSubtitle());
        data = info.getData();
    }

    public void onCellClick(View v) {
        // A null link makes the click do nothing; an empty one is still passed on to be opened.
        if (link.get() != null) {
            UrlHelper.openUrl(context, link.get(), data, false);
        }
    }
}
