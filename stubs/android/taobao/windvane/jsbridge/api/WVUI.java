// Stand-in for WindVane's WVUI plugin: toast and the loading box.
package android.taobao.windvane.jsbridge.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import org.json.JSONObject;

public class WVUI extends WVApiPlugin {
    private ProgressDialog loadingBox;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("toast".equals(action)) {
            String message;
            try {
                message = new JSONObject(params).optString("message");
            } catch (Exception e) {
                callback.error();
                return true;
            }
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            callback.success();
            return true;
        } else if ("showLoadingBox".equals(action)) {
            if (loadingBox == null && mContext instanceof Activity) {
                loadingBox = new ProgressDialog(mContext);
                loadingBox.show();
            }
            callback.success();
            return true;
        } else if ("hideLoadingBox".equals(action)) {
            if (loadingBox != null) {
                loadingBox.dismiss();
                loadingBox = null;
            }
            callback.success();
            return true;
        }
        return false;
    }
}
