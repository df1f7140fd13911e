package com.alibaba.poplayer.utils.libs;

import android.app.Service;

/**
 * A service that shows floating windows; WindowCache keeps its open windows by class and id.
 */
public abstract class StandOutWindow extends Service {
}
