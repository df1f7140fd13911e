package com.alibaba.android.msgassistant;

import android.content.Context;

public class IntentActionBuilder {
    /**
     * Returns "<package>.<type>" only for "receive" or "registered"; any other or null type yields
     * null.
     */
    public static String buildIntentAction(Context context,String type) {
        String retAction = null;
        if(type!=null) {
            String cPackage = context.getPackageName();
            if("receive".equals(type)) {
                retAction = cPackage+"."+type;
            } else if("registered".equals(type)) {
                retAction = cPackage+"."+type;
            }
        }
        return retAction;
    }
}
