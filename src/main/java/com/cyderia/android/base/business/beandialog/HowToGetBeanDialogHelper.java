/*
 * Shows a bottom dialog explaining how to get beans. It uses a WeexView page from the
 * environment's H5 URL and falls back to the native BeanHowToGetView when that page fails to
 * initialize. The dialog closes on local event 1901 through the IEventService interceptor, on an
 * EventBus -210 event carrying "wx_how_to_get_bean", or on dismiss. An EventBus -220 event naming
 * "how_to_get_bean" with a positive ratio resizes the dialog through resizeRunnable, posted on the
 * handler. When the content detaches, the interceptor and the EventBus registration are removed.
 */
package com.cyderia.android.base.business.beandialog;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.utils.NetWorkUtils;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.R;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HowToGetBeanDialogHelper implements Handler.Callback, IEventInterceptor {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private CustomBottomDialog dialog;
    /**
     * Bound to the looper of the thread constructing the helper, so the resize runs on that
     * thread.
     */
    private Handler handler = new Handler(this);
    private WeexView weexView;

    public HowToGetBeanDialogHelper() {
        // Registers on EventBus at construction. Only closing a shown dialog unregisters,
        // so helpers whose dialog is never shown stay subscribed.
        EventBus.getDefault().register(this);
    }

    public void show(final Context context) {
        // A second call while the dialog is showing does nothing, so no duplicate content or
        // interceptor is added.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        }

        Uri.Builder builder = Uri.parse(EnvConfig.getEnv().getH5Url("howGetBeanTip")).buildUpon();
        builder.appendQueryParameter("_wx_ratio", "0.86111");

        weexView = new WeexView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(weexView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup rootView = linearLayout;
        // init returning false selects the native fallback. When init succeeds but there is no
        // network, a toast is shown and no dialog is created.
        if (weexView.init(builder.build().toString())) {
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, "当前没有网络连接，请稍后再试");
                return;
            }
        } else {
            rootView = new BeanHowToGetView(context);
        }

        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Unregisters the interceptor and the EventBus subscription when the content leaves
                // the window, which matches the add made earlier in show.
                if (context != null && context instanceof IEventService) {
                    ((IEventService) context).removeChildInterceptor(HowToGetBeanDialogHelper.this);
                }
                // dismiss may already have unregistered this helper, hence the isRegistered check.
                if (EventBus.getDefault().isRegistered(HowToGetBeanDialogHelper.this)) {
                    EventBus.getDefault().unregister(HowToGetBeanDialogHelper.this);
                }
            }
        });

        CustomBottomDialog.Builder dialogBuilder = new CustomBottomDialog.Builder(context);
        dialogBuilder.setHideFirstChild(View.GONE);
        dialog = dialogBuilder.setFooterView(rootView).createDialog();
        // Example: a screen 1920px tall at density 3 gives 1920 - 132 + 78 = 1866px. A
        // non-positive result leaves the dialog's own maxHeight.
        int dialogHeight = computeDialogHeight(context);
        if (dialogHeight > 0) {
            dialog.maxHeight = dialogHeight;
        }
        // Registers again in case an earlier dialog's detach unregistered this helper.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog.show();
    }

    private int computeDialogHeight(Context context) {
        // screen height minus 44dp, plus 26dp
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels
                - 44 * context.getResources().getDisplayMetrics().density);
        return height + ScreenUtil.dpToPx(context, 26);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        // Returns true for 1901 even when no dialog exists; every other id returns false.
        if (eventId == 1901) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * EventBus calls this on the main thread for each SimpleEvent; only ids -210 and -220 are
     * acted on.
     */
    public void onEventMainThread(SimpleEvent event) {
        if (-210 == event.getEventId()) {
            Object obj = event.getData();
            if (obj != null && obj instanceof String) {
                String messageType = (String) obj;
                if (!TextUtils.isEmpty(messageType)) {
                    if ("wx_how_to_get_bean".equals(messageType)) {
                        dismiss();
                    }
                }
            }
        } else if (-220 == event.getEventId()) {
            Object obj = event.getData();
            if (obj != null && obj instanceof JSONObject) {
                JSONObject innerObj = (JSONObject) obj;
                String viewName = innerObj.optString("viewName");
                // The ratio is stored even when the view name does not match. optDouble yields NaN
                // for a missing key, which fails the ratio > 0 test.
                ratio = innerObj.optDouble("ratio");
                if (!TextUtils.isEmpty(viewName) && ratio > 0) {
                    if ("how_to_get_bean".equals(viewName)) {
                        if (dialog != null) {
                            // Removing before posting collapses a burst of resize events into one
                            // pending run, which reads the latest ratio.
                            handler.removeCallbacks(resizeRunnable);
                            handler.post(resizeRunnable);
                        }
                    }
                }
            }
        }
    }

    private double ratio = 0;
    private Runnable resizeRunnable = new Runnable() {
        @Override
        public void run() {
            View layout = dialog.findViewById(R.id.dialog_layout);
            if (ratio > 0) {
                // The height follows the screen width times ratio, capped at maxHeight. Example:
                // width 1080 and ratio 1.5 give 1620, which is kept if maxHeight is 1866; ratio 2
                // gives 2160, which is cut to 1866.
                int height = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * ratio);
                if (height > dialog.maxHeight) {
                    height = dialog.maxHeight;
                }
                layout.getLayoutParams().height = height;
                weexView.setHeight(height);
                weexView.requestLayout();
            }
        }
    };
}
