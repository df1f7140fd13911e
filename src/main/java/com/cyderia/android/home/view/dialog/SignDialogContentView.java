/*
 * Builds the body of a sign-in dialog by inflating a data-bound layout, binding it to a view model
 * created from the task info, and playing entry animations on the icon and text. The view model is
 * destroyed when the view leaves the window.
 */
package com.cyderia.android.home.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.SignDialogLayoutBinding;
import com.cyderia.android.home.viewmodel.SignDialogViewModel;

/**
 * Desc:签到content view
 */
public class SignDialogContentView extends LinearLayout {
    
    private TextView sign_tv;
    
    private ImageView sign_shadow_iv;
    
    private ImageView sign_iv;
    
    private SignDialogLayoutBinding mSignDialogLayoutBinding;
    
    private SignDialogViewModel mSignDialogViewModel;

    public SignDialogContentView(Context context,TemplateTaskInfo mTemplateTaskInfo) {
        super(context);
        initView(context,mTemplateTaskInfo);
    }
    
    /**
     * Throws IllegalArgumentException unless the context implements IEventService; the layout is
     * inflated and the three views looked up before that check runs.
     */
    private void initView(Context context,TemplateTaskInfo mTemplateTaskInfo){
        mSignDialogLayoutBinding = SignDialogLayoutBinding.inflate(LayoutInflater.from(getContext()),this,true);
        sign_shadow_iv = (ImageView)mSignDialogLayoutBinding.getRoot().findViewById(R.id.sign_shadow_iv);
        sign_iv = (ImageView)mSignDialogLayoutBinding.getRoot().findViewById(R.id.sign_iv);
        sign_tv = (TextView)mSignDialogLayoutBinding.getRoot().findViewById(R.id.sign_tv);
        if(!(context instanceof IEventService)){
            throw new IllegalArgumentException("context非IEventService类型");
        }

        this.mSignDialogViewModel = new SignDialogViewModel(context, mTemplateTaskInfo);
        mSignDialogLayoutBinding.setViewModel(mSignDialogViewModel);
        // The shadow image starts invisible; nothing in this class shows it again.
        sign_shadow_iv.setVisibility(View.INVISIBLE);
        // Animations start 300ms after construction rather than immediately.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                actAnimate();
            }
        },300);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the view model when the view is removed, so the view should not be reattached
        // afterwards.
        if(mSignDialogViewModel != null){
            mSignDialogViewModel.destroy();
        }
        super.onDetachedFromWindow();
    }
    
    private void actAnimate(){
        Animation sign_anim = AnimationUtils.loadAnimation(getContext(),R.anim.sign_icon_anim);
        sign_anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(),android.R.anim.accelerate_interpolator));
        // With the 300ms post delay, the icon animation begins about 1300ms after construction,
        // while the text animation starts at 300ms.
        sign_anim.setStartOffset(1000);
        // Fill-after keeps both views in their final animated state instead of snapping back.
        sign_anim.setFillAfter(true);
        Animation sign_tv_anim = AnimationUtils.loadAnimation(getContext(), R.anim.sign_text_anim);
        sign_tv_anim.setFillAfter(true);
        sign_iv.startAnimation(sign_anim);
        sign_tv.startAnimation(sign_tv_anim);
    }
}
