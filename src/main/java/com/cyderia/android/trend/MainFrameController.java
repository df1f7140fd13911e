/*
 * Declares three callbacks a chart frame implements; one of them receives the stake being chosen.
 */
package com.cyderia.android.trend;

import com.cyderia.android.trend.model.StakeInfoBase;

public interface MainFrameController{

    void updateChoosingBall(StakeInfoBase stakeInfoBase);

    void setColumn();

    void init();
}
