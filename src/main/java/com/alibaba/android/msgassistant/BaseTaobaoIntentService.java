package com.alibaba.android.msgassistant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.log.AgooLog;
import com.alibaba.android.msgassistant.model.AgooMessage;
import com.taobao.agoo.TaobaoBaseIntentService;

public class BaseTaobaoIntentService extends TaobaoBaseIntentService {

    private static final String TAG = "BaseTaobaoIntentService";

    public  BaseTaobaoIntentService() {
        // Any failure reading the preference leaves logging off, because isDebugOn returns false
        // on exception.
        AgooLog.enabled = Config.getInstance().isDebugOn(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        AgooLog.debug(TAG,"onMessage():["+body+"]");
        // A missing or empty "body" extra drops the message without forwarding it.
        if(!TextUtils.isEmpty(body)) {
            AgooLog.debug("agoo","TaobaoIntent onMessage"+"  intent content:"+ intent.getExtras().toString());
            String receiveAction = Config.getInstance().getReceiverAction(context);
            // getReceiverAction falls back to "<package>.receive", so this is skipped only when no
            // action can be resolved.
            if(receiveAction!=null){
                AgooMessage msg = new AgooMessage().createInstance(intent);
                Intent forwardIntent = new Intent(receiveAction);
                // setPackage limits delivery to receivers inside this app.
                forwardIntent.setPackage(context.getPackageName());
                forwardIntent.putExtra("agoo_msg_key",msg);
                context.sendBroadcast(forwardIntent);
                AgooLog.debug("agoo", "agoo  taobao intentservice"+intent.toString());
            }
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        AgooLog.debug("agoo","onError inBaseTaobaoIntentService--errorid:"+errorId);
    }

    //注册成功后对应的在线消息通道建立状态.
    @Override
    protected void onRegistered(Context context, String regId) {
        // Registration and unregistration share the "<package>.registered" action; receivers tell
        // them apart by the "command" extra.
        String rAction = IntentActionBuilder.buildIntentAction(context,"registered");
        if(rAction!=null){
            Intent rIntent = new Intent(rAction);
            rIntent.putExtra("command", "registered");
            AgooLog.debug("agoo","onRegistered in BaseTaobaoIntentService");
            context.sendBroadcast(rIntent);
        }
    }

    @Override
    protected void onUnregistered(Context context, String appKey) {
        // This uses the "registered" action on purpose, to match onRegistered; only "command"
        // differs.
        String rAction = IntentActionBuilder.buildIntentAction(context,"registered");
        if(rAction!=null){
            Intent rIntent = new Intent(rAction);
            rIntent.putExtra("command", "unregistered");
            AgooLog.debug("agoo","onUnregistered in BaseTaobaoIntentService");
            context.sendBroadcast(rIntent);
        }
    }
}
