/*
 * Mutable public-field carrier that bundles one answer with a click count and a click index.
 */
package com.cyderia.android.home.data;

/**
 * 点击事件
 */
public class ClickEventHolder {
    public TopicAnswer topicAnswer;
    public int clickCount;
    public int clickIndex;
}
