// Stand-in for ACCS's service base: turns the channel's intents into the callbacks.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class TaoBaseService extends Service {
    public static final String EXTRA_COMMAND = "accs_command";
    public static final String EXTRA_SERVICE_ID = "accs_service_id";
    public static final String EXTRA_DATA_ID = "accs_data_id";
    public static final String EXTRA_USER_ID = "accs_user_id";
    public static final String EXTRA_ERROR_CODE = "accs_error_code";
    public static final String EXTRA_DATA = "accs_data";
    public static final int COMMAND_SEND_DATA = 1;
    public static final int COMMAND_DATA = 2;
    public static final int COMMAND_RESPONSE = 3;

    public static class ExtraInfo {
    }

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String serviceId = intent.getStringExtra(EXTRA_SERVICE_ID);
            String dataId = intent.getStringExtra(EXTRA_DATA_ID);
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            byte[] data = intent.getByteArrayExtra(EXTRA_DATA);
            switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
                case COMMAND_SEND_DATA:
                    onSendData(serviceId, dataId, errorCode, new ExtraInfo());
                    break;
                case COMMAND_DATA:
                    onData(serviceId, intent.getStringExtra(EXTRA_USER_ID), dataId, data, new ExtraInfo());
                    break;
                case COMMAND_RESPONSE:
                    onResponse(serviceId, dataId, errorCode, data, new ExtraInfo());
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }
}
