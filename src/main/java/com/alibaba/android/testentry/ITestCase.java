/*
 * Contract for every test entry, whether a single case or a group: the host calls init, then reads
 * getCaseView, then forwards each activity lifecycle and result callback.
 */
package com.alibaba.android.testentry;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

public interface ITestCase {

    /**
     * 获取名称
     *
     * @return
     */
    public String getName();

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context);

    /**
     * Valid after init; callers that attach views skip a null return.
     */
    public View getCaseView();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onActivityResultDelegate(int requestCode, int resultCode, Intent data);

    public int getIndex();

    public void setIndex(int index);

    /**
     * 设置缓存
     *
     * @param sharedCache
     */
    public void setSharedCache(HashMap<String, Object> sharedCache);

    public HashMap<String, Object> getSharedCache();

}
