// Stand-in for the config centre's listener of pushed commands: a pushed index is loaded from its CDN address.
package com.taobao.orange.xcmd;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OThreadPoolExecutorFactory;

import mtopsdk.mtop.xcommand.IXcmdEventListener;
import mtopsdk.mtop.xcommand.XcmdEvent;

public class ConfigXcmdListener implements IXcmdEventListener {
    @Override
    public void onEvent(final XcmdEvent event) {
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                ConfigCenter.getInstance().updateIndex(event.indexUrl, event.md5);
            }
        });
    }
}
