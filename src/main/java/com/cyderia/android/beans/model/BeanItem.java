/*
 * Holds one statement entry parsed from the bean list response.
 */
package com.cyderia.android.beans.model;

public class BeanItem {
    public String tag;
    public String id;
    public String cost;
    public int    direction;
    public long   date;
    public String tips;
}
