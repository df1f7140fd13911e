// Stand-in for the remote business SDK's listener for a cached answer.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.BaseOutDo;

public interface IRemoteCacheListener extends MtopCallback.MtopListener {

    void onCached(MtopCacheEvent event, BaseOutDo outDo, Object context);
}
