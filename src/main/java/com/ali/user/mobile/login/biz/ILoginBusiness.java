/*
 * Declares the login entry points: starting a login from its parameters, and opening the register
 * flow or the forgot-password flow, the last by login id, by havana id, or with neither.
 */
package com.ali.user.mobile.login.biz;

import android.content.Context;

import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.register.model.RegistParam;

/**
 * 登陆相关业务接口
 */
public interface ILoginBusiness {

    void login(LoginParam loginParam);

    void toRegist(Context context, RegistParam registParam);

    void toForgetPassword(Context context, String loginId);

    void toForgetPassword(Context context);

    void toForgetPasswordWithHavanaid(Context context, String havanaId);
}
