package com.cyderia.android.base.core.agoo;

import com.taobao.accs.base.TaoBaseService;

/**
 * Every ACCS callback is left empty; incoming data and responses are dropped.
 */
public class BeansAccsService extends TaoBaseService {
    @Override
    public void onData(String userId, String dataId, String host, byte[] bytes, ExtraInfo extraInfo) {
    }

    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String s, String s1, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {

    }
}
