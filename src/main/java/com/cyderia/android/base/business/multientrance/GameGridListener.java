/*
 * Callbacks a game grid uses to show all its items or fold back.
 */
package com.cyderia.android.base.business.multientrance;

/**
 * 游戏列表折叠监听
 */
public interface GameGridListener {
    void onExpand();
    void onPackUp();
}
