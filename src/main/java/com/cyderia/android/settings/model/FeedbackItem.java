/*
 * Plain name/value pair with public fields and no behavior.
 */
package com.cyderia.android.settings.model;

public class FeedbackItem {
    public String name;
    public String value;
}
