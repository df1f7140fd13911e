package com.ali.user.mobile.ui.widget;

/**
 * Told when an input box gets the keyboard, so its screen can scroll it into view.
 */
public interface ScrollListener {
    /**
     * AUInputBox calls this after every change to the box's text.
     */
    void scroll();
}
