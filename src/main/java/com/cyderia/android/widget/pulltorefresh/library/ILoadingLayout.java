package com.cyderia.android.widget.pulltorefresh.library;

/**
 * Texts of the pull header and footer.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    /**
     * Sets the text shown while pulling, before the release point is reached.
     */
    void setPullLabel(CharSequence pullLabel);
}
