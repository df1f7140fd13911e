/*
 * Holds one message-box message for a floating banner and exposes its title, action URL and
 * visibility to a bound layout. Clicking the banner or closing it hides the banner and passes the
 * stored message to ApplicationMsgManager.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.agoo.manager.ApplicationMsgManager;
import com.cyderia.android.agoo.model.MsgBoxMessage;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;

public class FlyMsgViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> actionUrl = new ObservableField<>("");
    public ObservableBoolean visible = new ObservableBoolean(false);
    private MsgBoxMessage message;

    public FlyMsgViewModel(Context context) {
        super(context);
    }

    /**
     * Copies the message's title and URL into the observables and keeps the message for the later
     * handleBaseMsg calls.
     */
    public void setMessage(MsgBoxMessage msg){
        title.set(msg.title);
        actionUrl.set(msg.actionUrl);
        message = msg;
    }

    /**
     * Does nothing when the action URL is empty. Otherwise the URL opens first, then the banner
     * hides and the message goes to handleBaseMsg.
     */
    public void onBannerClick(View view) {
        String url = actionUrl.get();
        if (!TextUtils.isEmpty(url)) {
            UrlHelper.openUrl(context, url);
            visible.set(false);
            ApplicationMsgManager.getInstance().handleBaseMsg(message);
        }
    }

    /**
     * The visible check means a close while already hidden does not pass the message again.
     */
    public void onCloseClick(View view) {
        if (visible.get()) {
            visible.set(false);
            ApplicationMsgManager.getInstance().handleBaseMsg(message);
        }
    }

    public MsgBoxMessage getMessage() {
        return message;
    }
}
