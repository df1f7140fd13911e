/*
 * Mutable public-field carrier that bundles a topic with a chip bet, a count and a selection flag.
 */
package com.cyderia.android.home.data;

/**
 * 筹码事件
 */
public class ChipEventHolder {
    public TopicInfo topicInfo;
    public String chipBet;
    public int chipCount;
    public boolean chipSelected;
}
