/*
 * Plain holder for a feedback submission; SubmitFeedbackHelper.submit always sends content and
 * sends the other three only when they are non-null.
 */
package com.cyderia.android.settings.model;

public class FeedbackInfo {
    public String content;
    public String extra;
    public String semanticCategory;
    public String title;
}
