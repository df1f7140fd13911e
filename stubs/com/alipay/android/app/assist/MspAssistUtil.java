// Stand-in for the cashier SDK's MspAssistUtil: no template engine here, so templates do not render; keyboard, properties and DNS are done plainly.
package com.alipay.android.app.assist;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.LogUtils;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.util.Properties;

public class MspAssistUtil {
    public static Context getContext() {
        return GlobalContext.getInstance().getContext();
    }

    /** Reads the raw "msp" properties (gateway, local data path), where the app has them. */
    public static void loadProperties(Context context) {
        int id = context.getResources().getIdentifier("msp", "raw", context.getPackageName());
        if (id == 0) {
            return;
        }
        try {
            InputStream in = context.getResources().openRawResource(id);
            Properties properties = new Properties();
            properties.load(in);
            in.close();
            GlobalConstant.gatewayUrl = properties.getProperty("gatewayUrl", GlobalConstant.gatewayUrl);
            GlobalConstant.localDataPath = properties.getProperty("localDataPath", GlobalConstant.localDataPath);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    /** The gateway host's address, or null when it does not resolve. */
    public static String getIpByUrl(String url) {
        try {
            return InetAddress.getByName(new URI(url).getHost()).getHostAddress();
        } catch (Exception e) {
            LogUtils.printException(e);
            return null;
        }
    }

    /** False: there is no template engine to take the template. */
    public static boolean handleBirdResponse(String templateData, String templateId, Context context,
                                             String status, FlybirdEventListener listener) {
        LogUtils.record(4, "phonecashiermsp", "MspAssistUtil.handleBirdResponse", "no template engine for " + templateId);
        return false;
    }

    public static View generateView(String templateId, String templateData, JSONObject extendInfo, Object param,
                                    Context context, FlybirdEventListener listener, Object option, String renderParams) {
        return null;
    }

    public static void callOnreload(String param, View view) {
        LogUtils.record(1, "phonecashiermsp", "MspAssistUtil.callOnreload", param);
    }

    /** Nothing to hide: the system keyboard stands in for the cashier's own (see UIPropUtil). */
    public static void hideKeyboard(Context context) {
    }

    /** The system keyboard stands in for the cashier's own. */
    public static void showMspKeyBoard(EditText editText, boolean simple, View container, View decorView,
                                       boolean show) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
