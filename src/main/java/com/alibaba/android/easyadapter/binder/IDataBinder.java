package com.alibaba.android.easyadapter.binder;

/**
 * 用于为view绑定数据
 * 每一个view都需要处一个binder
 */
public interface IDataBinder<T> {

    /**
     * 绑定数据
     *
     * @param data     数据
     * @param position 位置
     * @param count    数据去中item的总数
     */
    void bindDataToBinder(T data, int position, int count);
}
