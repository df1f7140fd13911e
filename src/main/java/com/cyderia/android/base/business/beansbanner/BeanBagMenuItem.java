/*
 * Plain holder for one popup row: a count and its time text.
 */
package com.cyderia.android.base.business.beansbanner;

/**
 * 描述：牛豆劵泡泡的列表项
 */
public class BeanBagMenuItem {
    public int count;
    public String time;
}
