package com.cyderia.android.base.widget.progress;

import android.databinding.ObservableField;

/**
 * State of a screen's loading view, bound to a {@link CustomProgress}: its status and what the
 * empty and error states show and do.
 */
public class ProgressInfo {

    public enum Status {
        start, stop, empty, error
    }

    /**
     * Starts at stop until a screen sets another status. Bound views hear of each change through
     * the ObservableField.
     */
    public ObservableField<Status> status = new ObservableField<>(Status.stop);
    public ProgressEmptyData emptyData;
    /**
     * Each callback stays null unless a screen sets it.
     */
    public CustomProgress.IEmptyProgress emptyProgress;
    public CustomProgress.IRetryProgress retryProgress;
    public CustomProgress.IInterruptProgress interruptProgress;
    /** Loading texts; null keeps the default. */
    public String firstDesc;
    public String secondDesc;
}
