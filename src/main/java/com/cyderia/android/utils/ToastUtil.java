/*
 * Shows short custom toasts by inflating bw_toast_layout, setting a title and an optional detail
 * line, and attaching that view to a Toast built on the application context. Both public entry
 * points pass a null detail, so the detail line stays hidden for them.
 */
package com.cyderia.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 定制化吐司. UI
 */
public class ToastUtil {


    public static void showToast(Context context, String message) {
        showToastWithDetail(context, message, null);
    }

    public static void showToastById(Context context, int messageId) {
        String message = context.getResources().getString(messageId);
        showToastWithDetail(context, message, null);
    }


    private static void showToastWithDetail(Context context, String message, String detail) {
        // Using the application context stops the toast from holding on to an Activity.
        Context appContext = context.getApplicationContext();
        Toast toast = new Toast(appContext);
        View layout = createToastView(appContext, message, detail);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    private static View createToastView(Context context, String message, String detail) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the view is inflated without layout params from any parent, and the
        // Toast takes ownership of it.
        View layout = inflater.inflate(R.layout.bw_toast_layout,null);
        TextView titleView = (TextView)layout.findViewById(R.id.toast_msg_title);
        titleView.setText(message);
        TextView detailView = (TextView)layout.findViewById(R.id.toast_msg_detail);
        // A null or empty detail sets the detail view to GONE, so it takes up no space.
        if(TextUtils.isEmpty(detail))
            detailView.setVisibility(View.GONE);
        else
            detailView.setText(detail);
        return layout;
    }
}
