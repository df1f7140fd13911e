/*
 * Builds a Properties record for one ACCS message outcome and commits it through BWUsertrack as a
 * beanAccs event.
 */
package com.cyderia.android.base.beanmanager;

import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;

import java.util.Properties;

public class BeanAccsMonitor {

    public static void trackAccsEvent(String serviceId, String errCode, boolean isLogin) {
        // Properties is a Hashtable, so a null serviceId or errCode throws NullPointerException.
        Properties properties = new Properties();
        properties.put("serviceId", serviceId);
        if (UserLogin.isLoggedIn()) {
            properties.put("userId", UserLogin.getUserId());
        }
        properties.put("errorCode", errCode);
        // BeanAccsService passes true for responses and false for pushed data, giving
        // triggerReason login or change.
        if (isLogin) {
            properties.put("triggerReason", "login");
        } else {
            properties.put("triggerReason", "change");
        }
        BWUsertrack.commitEvent("beanAccs", properties);
    }
}
