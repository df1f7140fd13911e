package com.alibaba.android.easyadapter.binder;

import java.util.Map;

/**
 * 为view绑定数据
 * 带有extraData参数
 */
public interface IExtendDataBinder<T> {

    /**
     * 为view绑定数据
     *
     * @param data      数据
     * @param position  位置
     * @param count     数据中item总数
     * @param extraData 一个map，可以存储任何数据
     *                  尽量避免修改extraData，实际上只有一个map，意外修改会导致不可预期的错误
     */
    void bindDataToBinder(T data, int position, int count, Map extraData);
}
