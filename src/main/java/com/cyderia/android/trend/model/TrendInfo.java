/*
 * Holds three display strings as public fields, with no behavior.
 */
package com.cyderia.android.trend.model;

public class TrendInfo {
    public String secondaryText;
    public String detailText;
    public String primaryText;
}
