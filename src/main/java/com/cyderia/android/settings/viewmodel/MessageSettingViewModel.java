/*
 * Keeps three mutually exclusive message-notification options as observable flags, restores the
 * chosen one from BwCacheUtil under message_settings_option_key, and keeps a summary label in step
 * with it. Each click handler selects an index, refreshes the summary and stores the index plus
 * one.
 */
package com.cyderia.android.settings.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.cache.BwCacheUtil;

public class MessageSettingViewModel extends BaseViewModel {
    public ObservableField<Boolean>[] options = new ObservableField[3];
    private final String optionKey = "message_settings_option_key";
    public ObservableField<String> summary = new ObservableField();

    public MessageSettingViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
        loadOptions();
        updateSummary();
    }

    private void loadOptions() {
        int storedOption = ((Integer) BwCacheUtil.getInstance(this.context).objectForKey("message_settings_option_key", Integer.valueOf(0))).intValue();
        // A stored 0 is also what the default returns when nothing was saved, and it selects the
        // first option, the same as a stored 1.
        if (storedOption == 0) {
            this.options[0] = new ObservableField(true);
            this.options[1] = new ObservableField(false);
            this.options[2] = new ObservableField(false);
            return;
        }
        this.options[0] = new ObservableField(false);
        this.options[1] = new ObservableField(false);
        this.options[2] = new ObservableField(false);
        // Stored values run from 1 to 3 and map to index value minus one: a night click saves 2,
        // which reloads as index 1.
        this.options[storedOption - 1].set(true);
    }

    private void updateSummary() {
        // The label follows the first option found true; if none is true, the summary keeps its
        // previous text.
        if (this.options[0].get().booleanValue()) {
            this.summary.set("已开启");
        } else if (this.options[1].get().booleanValue()) {
            this.summary.set("只在夜间开启");
        } else if (this.options[2].get().booleanValue()) {
            this.summary.set("关闭");
        }
    }

    /**
     * Sets the chosen index true and every other flag false, so after this call exactly one option
     * is selected.
     */
    private void selectOption(int index) {
        int length = this.options.length;
        for (int i = 0; i < length; i++) {
            if (i != index) {
                this.options[i].set(false);
            } else {
                this.options[i].set(true);
            }
        }
    }

    public void onOpenAllClick(View v) {
        selectOption(0);
        updateSummary();
        saveOption(1);
    }

    public void onCloseClick(View v) {
        selectOption(2);
        updateSummary();
        saveOption(3);
    }

    public void onNightClick(View v) {
        selectOption(1);
        updateSummary();
        saveOption(2);
    }

    private void saveOption(int option) {
        BwCacheUtil.getInstance(this.context).setObjectForKey("message_settings_option_key", Integer.valueOf(option), false);
    }
}
