package com.alibaba.preloader.cache;

import android.support.annotation.NonNull;

import com.alibaba.android.anynetwork.core.ANRequest;

/**
 * 缓存操作接口
 *
 */
public interface IPLCache {
    /**
     * 通过请求对象获取缓存中的请求对应的响应结果
     *
     * @param req 请求对象
     * @return 响应结果
     */
    String getRespFromStorage(@NonNull ANRequest req);

    /**
     * 通过请求对象获取缓存中的请求对应的响应结果的状态
     *
     * @param req 请求对象
     * @return 响应结果的状态
     * @see PLCacheValueWrap
     */
    int getStatusFromStorage(@NonNull ANRequest req);

    /**
     * Returns the whole stored entry (response, write time, status), or null when nothing is
     * stored or it does not parse.
     */
    PLCacheValueWrap getCacheWraperFromStorage(@NonNull ANRequest req);

    /**
     * 通过请求对象清除缓存中对应的数据
     *
     * @param req 请求对象
     * @return bool
     */
    boolean clearStorageByReq(@NonNull ANRequest req);

    /**
     * 存入请求的响应结果，以及当前响应的状态值，以cacheKey：cacheValue存于DB,
     * 其中cacheKey如果请求需要登录，为用户ID + ":" + 请求ID；否则为请求ID
     * cacheValue为JSON，格式如下：
     * "{\"respStr\":\"xxxx\",\"time\":\"xxxx\",\"status\":x}"
     * 其中respStr，time，status为响应结果，写入时的时戳，以及当前状态
     * 应该是线程安全的，加同步锁
     * 
     * @param req 请求对象
     * @param cacheStr 缓存的响应结果
     * @param status 当前状态
     * @return bool 存储操作是否成功
     * @see PLCacheValueWrap
     */
    boolean setValueToStorage(@NonNull ANRequest req, @NonNull String cacheStr,
            @NonNull int status);

    /**
     * 存储请求的响应结果的状态 应该是线程安全的，加同步锁
     *
     * @param req 请求对象
     * @param status 当前状态
     * @return bool 存储操作是否成功
     * @see PLCacheValueWrap
     */
    boolean setStatusToStorage(@NonNull ANRequest req,int status);

}
