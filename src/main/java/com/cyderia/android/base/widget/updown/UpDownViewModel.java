package com.cyderia.android.base.widget.updown;

import android.databinding.ObservableField;

/**
 * Quantity stepper logic: the count moves by one step down or up within [min, max], each change
 * first asked of the listener.
 */
public class UpDownViewModel {
    /** Change sources passed to {@link IUpDownVMListener#isChangePermited}. */
    public static final int KEY_DOWN = 0;
    public static final int KEY_UP = 1;

    /**
     * Called on the thread that changes the count; it is asked before a change and told after it.
     */
    public interface IUpDownVMListener {
        /**
         * Called only after the count is stored and displayed, and only for permitted changes.
         */
        void onBidChange(int quantity);

        /**
         * @param quantity the count asked for
         * @param key      where the change comes from: {@link #KEY_DOWN} or {@link #KEY_UP}
         */
        boolean isChangePermited(int quantity, int key);
    }

    /** Initial count, step, label text and bounds of a stepper. */
    public static class DataWrapper {
        public final int value;
        public final int step;
        public final int textResId;
        public final int min;
        public final int max;

        /**
         * No check is made that min <= value <= max or that step > 0.
         */
        public DataWrapper(int value, int step, int textResId, int min, int max) {
            this.value = value;
            this.step = step;
            this.textResId = textResId;
            this.min = min;
            this.max = max;
        }
    }

    private DataWrapper data;
    private IUpDownVMListener listener;
    private int count;

    /** Bound state: whether the stepper shows, the count as text, whether a step up / down stays in bounds. */
    public final ObservableField<Boolean> visible = new ObservableField<>(true);
    public final ObservableField<String> displayText = new ObservableField<>();
    public final ObservableField<Boolean> plusEnabled = new ObservableField<>(false);
    public final ObservableField<Boolean> minusEnabled = new ObservableField<>(false);

    /**
     * Replacing the data resets the count to data.value and recomputes the enabled flags.
     * onBidChange is not called.
     */
    public void setDataWrapper(DataWrapper data) {
        this.data = data;
        this.count = data.value;
        showCount();
    }

    public void setListener(IUpDownVMListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public DataWrapper getData() {
        return data;
    }

    /**
     * @return whether the count changed
     */
    public boolean change(int key) {
        // Without data there is no step, so clicks do nothing.
        if (data == null) {
            return false;
        }
        // Any key other than KEY_UP steps down. For example, with count 9 and step 2, up asks for
        // 11 and down for 7.
        int quantity = key == KEY_UP ? count + data.step : count - data.step;
        return setCount(quantity, key);
    }

    /**
     * @param key where the count comes from; callers setting it from code pass 2
     * @return whether the count changed
     */
    public boolean setCount(int quantity, int key) {
        // Bounds are inclusive and are checked first, so the listener is asked only about in-range
        // values. Without data, any quantity passes to the listener. For example, with min 1 and
        // max 10, 11 is refused without asking the listener.
        boolean permitted = (data == null || quantity >= data.min && quantity <= data.max)
                && (listener == null || listener.isChangePermited(quantity, key));
        if (!permitted) {
            return false;
        }
        count = quantity;
        showCount();
        // The listener hears the new value after the count and bound fields are updated.
        if (listener != null) {
            listener.onBidChange(quantity);
        }
        return true;
    }

    private void showCount() {
        displayText.set(String.valueOf(count));
        // Each flag tells whether one more step stays in bounds. For example, with count 9, step 2
        // and max 10, 11 > 10, so plus is disabled. Both flags are false while there is no data.
        plusEnabled.set(data != null && count + data.step <= data.max);
        minusEnabled.set(data != null && count - data.step >= data.min);
    }
}
