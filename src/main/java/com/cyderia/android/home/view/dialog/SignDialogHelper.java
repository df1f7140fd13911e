/*
 * Supplies the container view for the sign-in dialog to the shared dialog helper base, building a
 * sign-in content view from a single task-info parameter, and claims no events.
 */
package com.cyderia.android.home.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.widget.AbsDialogHelper;

/**
 * Desc:sign dialog helper
 */
public class SignDialogHelper extends AbsDialogHelper{

    @Override
    protected ViewGroup createContainer(Context context, Object... params) {
        ViewGroup mSignDialogContent=null;
        if(params != null && params.length == 1){
            Object mParam = params[0];
            if(mParam instanceof TemplateTaskInfo){
                TemplateTaskInfo mTemplateTaskInfo = (TemplateTaskInfo) mParam;
                mSignDialogContent = new SignDialogContentView(context,mTemplateTaskInfo);
            }else {
                throw new IllegalArgumentException("参数类型错误，应该传递TemplateTaskInfo类型");
            }
        }
        return mSignDialogContent;
    }

    @Override
    public boolean onInterceptEvent(int eventCode, Object params) {
        return false;
    }
}
