package com.cyderia.android.base.widget.progress;

/**
 * What the empty state shows: its text and, when buttonText is set, a button.
 */
public class ProgressEmptyData {
    /**
     * All fields start null or 0 until a screen fills them.
     */
    public String desc;
    public String buttonText;
    public int type;
}
