/*
 * Subclass of TextLinearVerView that changes only the cell view model factory, so each cell model
 * the base view obtains through createCellViewModel is a SettingsListItemViewModel.
 */
package com.cyderia.android.settings.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearCellViewModel;
import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearVerView;
import com.cyderia.android.settings.viewmodel.SettingsListItemViewModel;

/**
 * The settings cells: a TextLinearVerView whose cells also clear the cache.
 */
public class SettingTextLinearVerView extends TextLinearVerView {

    public SettingTextLinearVerView(Context context) {
        super(context);
    }

    public SettingTextLinearVerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextLinearCellViewModel createCellViewModel(Context context) {
        return new SettingsListItemViewModel(context);
    }
}
