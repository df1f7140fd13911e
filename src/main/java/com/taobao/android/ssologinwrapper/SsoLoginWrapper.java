/*
 * Drives SSO login for a host app on top of SsoLogin. It reads the stored SSO accounts, drops
 * expired ones, may check the chosen account with a remote view-info request, and can ask the user
 * through a reused confirmation dialog. It then reports a UserInfo or a failure code to an
 * SsoLoginResultListener. UI work goes through mHandler on the main looper, while loginWithType
 * must itself run on a background thread. A background whitelist refresh stores an HTTPS flag, the
 * token lifetime and a whitelist version in the default SharedPreferences, and every expiry check
 * reads that lifetime back. logout removes an account locally and, when the request parameters
 * allow it, asks the server to invalidate its token.
 */
package com.taobao.android.ssologinwrapper;

import android.accounts.AuthenticatorException;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.sso.CalledFromWrongThreadException;
import com.taobao.android.sso.SsoManager.UnauthorizedAccessException;
import com.taobao.android.sso.SsoStatesChangedListener;
import com.taobao.android.sso.UserInfo;
import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;
import com.taobao.android.ssologinwrapper.remote.getssoviewinfo.ComTaobaoMtopLoginSsoGetSsoViewInfoRequest;
import com.taobao.android.ssologinwrapper.remote.getssoviewinfo.ComTaobaoMtopLoginSsoGetSsoViewInfoResponse;
import com.taobao.android.ssologinwrapper.remote.getwhitelist.ComTaobaoMtopLoginSsoGetSsoPropertiesRequest;
import com.taobao.android.ssologinwrapper.remote.getwhitelist.ComTaobaoMtopLoginSsoGetSsoPropertiesResponse;
import com.taobao.android.ssologinwrapper.remote.getwhitelist.ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData;
import com.taobao.android.ssologinwrapper.remote.invalidssotoken.ComTaobaoMtopLoginSsoInvalidSsoTokenRequest;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class SsoLoginWrapper {
    /**
     * Created on first use and then reused by later logins, together with mConfirmDialog.
     */
    SsoLoginConfirmView mConfirmView;
    SsoLoginConfirmDialog mConfirmDialog;
    
    private  SsoLogin mSsoLogin;
    private Context mApplicationContext;
    /**
     * Bound to the main looper, so posted runnables, and the listener callbacks inside them, run
     * on the UI thread.
     */
    public Handler mHandler;
    /**
     * When null, every remote request is skipped: no whitelist refresh, no view-info check (so the
     * fallback account fails), and no remote token invalidation.
     */
    private ISsoRemoteRequestParam mBaseParam;
    public SsoLoginWrapper(Context applicationContext,ISsoRemoteRequestParam baseParam) {
        mSsoLogin = new SsoLogin(applicationContext);
        mApplicationContext = applicationContext;
        mHandler = new Handler(applicationContext.getMainLooper());
        mBaseParam =  baseParam;
    }
    
    /** sso登陆的默认过期时间为14天 **/
    public static long SSO_EXPIRE_TIME_IN_MILLIS = 14 * 24 * 60 * 60 * 1000L;
    /** * 拉取SSO设置信息使用的SharedPerference */
    private static final String SSO_EXPIRE_TIME_IN_MILLIS_KEY = "ssotimestamp";
    /**
     * These keys live in the default SharedPreferences of the application context.
     */
    private static final String PRE_TIME_IN_MILLIS = "pretimestamp";
    private static final String PRE_REMOTE_VERSION = "remoteversion";
    private static final String USE_HTTPS_CONNECT = "userhttpsconnect";
    public static final String SHARED_PREFS_SSO = ".sso.whitelist";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so the whitelist is fetched at most about once a day.
     */
    private static final long WHITELIST_UPDATE_INTERVAL = 24 * 60 * 60 * 1000l;
    /**
     * 用type的方式认证sso，这里需要检查每个sso token是否过期
     * 
     * @param accountType
     * @param needNotifyUserWhenFoundSso
     *            取到SsoToken，需不需要弹框  目前程序只支持API11+的弹框   
     *  注意： 只能在后台线程执行，否则会弹异常
     *  
     * @param listener
     *  反馈结果onSsoLoginClicked用 UserInfo
     *  反馈结果onFailedResult 用 String
     *  
     * @throws AuthenticatorException 
     * @throws UnauthorizedAccessException 
     **/
    public void loginWithType(String accountType, boolean needNotifyUserWhenFoundSso, final Context context, final SsoLoginResultListener listener) 
            throws IOException, UnauthorizedAccessException, AuthenticatorException, CertificateException{
        
        // Thread ids are compared, so any call on the main thread fails at once, before any
        // account lookup.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException();
        }
        
        /**
         * 根据android版本进行处理，11之前的版本不弹框
         */
        if (Build.VERSION.SDK_INT < 11) {
            // Below API 11 the dialog is never shown, and popDialog reports the account straight
            // to the listener.
            needNotifyUserWhenFoundSso = false;
        }
        
        // The refresh runs on its own thread, so this login may still use the expiry value stored
        // before it.
        asyncUpdateWhiteList();
        
        List<UserInfo> userInfos = mSsoLogin.peekSsoInfo();
        Log.d("ssologin", "userInfos length = " + userInfos.size());
        
        // 取到指定类型的，并且对于没有过期的sso，选择第一个返回
        UserInfo userInfo=null;
        long ssoExpireTime = getSsoExpireTime();
        boolean shouldDetermineSso = true;
        // The first entry that matches the requested type and has not expired wins, needs no
        // remote check, and ends the loop. Only at the last index, with nothing matched, is entry
        // 0 tried as a fallback if it is still valid. Example: entries [A type x valid, B type y
        // expired] with type y requested: index 0 does not match, index 1 does not match and is
        // last, and A is valid, so A is chosen with a remote check required. An empty list skips
        // the loop and leads to failure.
        for (int i = 0; i < userInfos.size(); i++) {
            UserInfo _userInfo = userInfos.get(i);
            
            if(accountType.equals(_userInfo.mAccountType) && isSsoValid(_userInfo.mTokenTimestamp, ssoExpireTime)){
                
                if (userInfo == null ) {
                	userInfo = _userInfo;
                    shouldDetermineSso = false;
				}
                break;
              
            }
            // 当前是最后一个了,并且还没有找到合适的sso，我们拿第一个没过期的试一下
            if(userInfo == null && i == userInfos.size()-1
                    && isSsoValid(userInfos.get(0).mTokenTimestamp, ssoExpireTime)){
                // 存在sso，但是没有找到合适的accounttype的，并且还没有找到一个接着用的，我们拿userinfos[0]试一下,
                userInfo = userInfos.get(0);
                shouldDetermineSso = true;
            }
        }
        
        // No usable account: the failure code is posted to the main thread.
        if(userInfo == null){
            if (listener != null) {
                final String result = "sso:no_acount_matched";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailedResult(result);
                    }
                });
            }
        }else if (shouldDetermineSso) {
            
            // success is true only when the response converts, carries data, and reports API
            // success; the returned account name and logo replace the nick and photo shown in the
            // dialog.
            boolean success = false;
            if(mBaseParam != null){
                ComTaobaoMtopLoginSsoGetSsoViewInfoRequest request = new ComTaobaoMtopLoginSsoGetSsoViewInfoRequest();
                request.setUmidToken(mBaseParam.getUmidToken());
                request.setApdid(mBaseParam.getApdid());
                request.setSsoToken(userInfo.mSsoToken);
                MtopResponse mtopResponse = Mtop.a(context).a(request, mBaseParam.getTtid()).b(94).c();
                if (mtopResponse != null) {
                    ComTaobaoMtopLoginSsoGetSsoViewInfoResponse resp = 
                            MtopConvert.a(mtopResponse, 
                                    ComTaobaoMtopLoginSsoGetSsoViewInfoResponse.class);
                    if(resp != null && resp.getData() != null){
                        success = mtopResponse.isApiSuccess();
                        // A response without data counts as a failure.
                        userInfo.mNick = resp.getData().accountName;
                        userInfo.mPhotoUrl =resp.getData().logo;
                    }
                }
            }
            if(success){
                popDialog(needNotifyUserWhenFoundSso, context, userInfo, listener);
            }else{
                // Unlike the other failure paths, this failure is delivered directly on the
                // calling background thread.
                if (listener != null) {
                    final String result = "sso:no_acount_matched";
                    listener.onFailedResult(result);
                }
            }
            
        }else {
            // A type match from another app, or one with no share app recorded, goes through
            // popDialog. A match recorded for this same app label is posted straight to the
            // listener without a dialog.
            if (userInfo.mShareApp == null
                    || !userInfo.mShareApp.equals(getAppName())) {
                popDialog(needNotifyUserWhenFoundSso, context, userInfo, listener);
            } else {
                postSsoLoginResultListener(listener,userInfo);
            }
        }

        
        
    }

    /**
     * Returns true only when the local logout succeeds, base params exist, a matching token was
     * found, and both apdid and umid token are non-empty, so the invalidation request is sent. The
     * local logout still runs when mBaseParam is null.
     */
    public boolean logout(String nick, String accountType) throws UnauthorizedAccessException, AuthenticatorException, IOException {
    	boolean result = false;
        // if logout的用户信息是null或空，不去调用sso的logout
        if (TextUtils.isEmpty(nick)
                || TextUtils.isEmpty(accountType)) {
            return false;
        }

        String invalidSsoToken = "";
        List<UserInfo> infos = mSsoLogin.peekSsoInfo();
        Log.v("ssologin", "logout userinfos length: " + infos.size() + " | nick: " + nick + " | accountType: " + accountType + " | appName: " + getAppName());
        // If several entries share the nick and type, the last one's token is used.
        for (UserInfo userInfo : infos) {
          Log.d("ssologin", "exit userinfo: mNick=" + userInfo.mNick +" | mAccountType=" + userInfo.mAccountType + " | mShareApp=" + userInfo.mShareApp);
          if(nick.equals(userInfo.mNick) && accountType.equals(userInfo.mAccountType)){
              invalidSsoToken = userInfo.mSsoToken;
          }
        }

        // 没有umidtoken、apdid的情况下不调用远程退出
        if (mSsoLogin.logout(nick, accountType) && mBaseParam != null) {
            
            if (!TextUtils.isEmpty(invalidSsoToken) && !TextUtils.isEmpty(mBaseParam.getApdid())
                    && !TextUtils.isEmpty(mBaseParam.getUmidToken())) {
                // call remote service to invalidate ssoToken
                ComTaobaoMtopLoginSsoInvalidSsoTokenRequest request = new ComTaobaoMtopLoginSsoInvalidSsoTokenRequest();
                request.setTtid(mBaseParam.getTtid());
                request.setUmidToken(mBaseParam.getUmidToken());
                request.setApdid(mBaseParam.getApdid());
                request.setSsoToken(invalidSsoToken);

                // The response is not inspected here; true means the request was issued, not that
                // the server accepted it.
                Mtop.a(mApplicationContext).a(request, mBaseParam.getTtid()).b(94).d();
                result = true;
            }
        }
        return result;
    }
    
    /**
     * get saved sso infos that have not expired
     */
    public List<UserInfo> getSsoUserInfos() throws UnauthorizedAccessException, AuthenticatorException {
        // Null entries are skipped, and entries with a non-positive timestamp are kept because
        // isSsoValid treats them as never expiring.
        List<UserInfo> userInfos = mSsoLogin.peekSsoInfo();
        List<UserInfo> filtedLists = new ArrayList<UserInfo>();
        long ssoExpireTime = getSsoExpireTime();
        for (UserInfo userInfo : userInfos) {
            if( userInfo != null && isSsoValid(userInfo.mTokenTimestamp, ssoExpireTime)){
                filtedLists.add(userInfo);
            }
        }
        
        return filtedLists;
    }


    /**
     * The listener is called on the main thread; a null listener makes this a no-op.
     */
    private void postSsoLoginResultListener(final SsoLoginResultListener listener,final UserInfo userInfo) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSsoLoginClicked(userInfo);
                }
            });
            
        }
    }
   
    
    /**
     * The context is used only when the view is first built; later calls just refresh its user
     * info.
     */
    private SsoLoginConfirmView assembleView(Context context,UserInfo userInfo){
        if (mConfirmView == null) {
            mConfirmView = new SsoLoginConfirmView(context);
        }
        
        mConfirmView.setUserInfo(userInfo);
        return mConfirmView;
    }
    
    /**
     * The dialog is built once, with the view passed on that first call; after that the passed
     * view is not used, but both listeners are replaced on each call, so callbacks carry the
     * latest userInfo and listener.
     */
    private SsoLoginConfirmDialog assembleDialog(Context context,SsoLoginConfirmView view,
            final UserInfo userInfo, final SsoLoginResultListener listener){
        if (mConfirmDialog == null) {
            mConfirmDialog = new SsoLoginConfirmDialog(context, view);
        }
        // Reached through the dialog's cancel path (Back when cancelable, or the Home/unknown
        // keys) and reported as a cancel click.
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    final String result = "sso:cancel_clicked";
                    listener.onFailedResult(result);
                }
            }
        });
        
        mConfirmDialog.getContentView().setSsoLoginConfirmListener(new SsoLoginConfirmListener() {
            
            @Override
            public void onFinished() {
                // Each button path dismisses first, so the dialog is gone before the listener
                // runs.
                mConfirmDialog.dismiss();
                if (listener != null) {
                    listener.onSsoLoginClicked(userInfo);
                }
            }
            
            @Override
            public void onChangeAccountLogin() {
                mConfirmDialog.dismiss();
                if (listener != null) {
                    final String result = "sso:change_account_login";
                    listener.onFailedResult(result);
                }
            }

            @Override
            public void onCanceled() {
                mConfirmDialog.dismiss();
                if (listener != null) {
                    final String result = "sso:cancel_clicked";
                    listener.onFailedResult(result);
                }
            }
        });
        
        return mConfirmDialog;
    }
    
    /**
     * Runs on the main thread. With show false the listener, if any, is called directly.
     */
    private void popDialog(final boolean show,final Context context,final UserInfo userInfo, 
                            final SsoLoginResultListener listener){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
               if (show) {//这里是展示弹窗
                   
					// The view is built on the application context, while the dialog below uses
					// the caller's context.
					assembleView(mApplicationContext, userInfo);
					if(listener != null){
						// The listener may return a replacement view; it takes effect only if the
						// dialog has not been created yet, because an existing dialog keeps its
						// first content view.
						SsoLoginConfirmView view = listener.onConfirmUIShowed(mConfirmView);
						if (view != null) {
							mConfirmView = view;
						}
					}
					assembleDialog(context, mConfirmView, userInfo, listener);
					
					mConfirmDialog.Show();
                } else if (listener != null) {
                    listener.onSsoLoginClicked(userInfo);
                }
            }
        });
    }
    
    /**
     * A non-positive timestamp counts as valid. Example: with the 14-day default, a token 15 days
     * old gives an age above 1,209,600,000 ms and is invalid.
     */
    private boolean isSsoValid(long ssoTimestamp,long expireTime){
        return ssoTimestamp <= 0 || System.currentTimeMillis() - ssoTimestamp <= expireTime;
    }
    
    /**
     * The stored value is in milliseconds, since updateWhiteList saves seconds * 1000; a missing
     * (-1) or non-positive value falls back to the 14-day default.
     */
    private long getSsoExpireTime(){
        long updatedTime = PreferenceManager.getDefaultSharedPreferences(mApplicationContext)
                .getLong(SSO_EXPIRE_TIME_IN_MILLIS_KEY, -1l);
        return updatedTime <= 0 ? SSO_EXPIRE_TIME_IN_MILLIS : updatedTime;
    }
    
    
    private void updateWhiteList() throws IOException, AuthenticatorException, UnauthorizedAccessException {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mApplicationContext);
        long lastUpdateTime = pre.getLong(PRE_TIME_IN_MILLIS, 0);
        String lastVersion = pre.getString(PRE_REMOTE_VERSION, "");
        // With no stored time, lastUpdateTime is 0, so the first call with base params always fetches.
        if (mBaseParam != null && System.currentTimeMillis() - lastUpdateTime > WHITELIST_UPDATE_INTERVAL){
            ComTaobaoMtopLoginSsoGetSsoPropertiesRequest request =  new ComTaobaoMtopLoginSsoGetSsoPropertiesRequest();
            // Sending the last stored version lets the server answer 304 when nothing changed.
            request.setVersion(lastVersion);
            request.setPlatform(1L);
            // mBaseParam was checked for null above.
            MtopResponse resp = Mtop.a(mApplicationContext).a(request, mBaseParam.getTtid()).b(94).c();           
           
            if(resp != null && resp.isApiSuccess()){
                ComTaobaoMtopLoginSsoGetSsoPropertiesResponse whiteList = MtopConvert.a(resp, 
                        ComTaobaoMtopLoginSsoGetSsoPropertiesResponse.class);
                if (whiteList != null && whiteList.getData() != null ) {
                    ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData data = whiteList.getData();
                    // The HTTPS flag and lifetime are saved whenever data is present, even on a
                    // 304. Example: ssoExpireTime 86400 is stored as 86,400,000 ms.
                    pre.edit()
                        .putBoolean(USE_HTTPS_CONNECT, data.httpsSupport)
                        .putLong(SSO_EXPIRE_TIME_IN_MILLIS_KEY, data.ssoExpireTime*1000L)
                        .commit();
                    // The signature whitelist and its version are updated only for a non-304
                    // response with signatures, so the version always matches the last whitelist
                    // applied.
                    if(resp.getResponseCode() != 304 && data.getSignatures() != null ){
                        mSsoLogin.updateWhiteList(data.getSignatures(), SDKUtils.b());
                        pre.edit().putString(PRE_REMOTE_VERSION, data.version).commit();
                    }
                }
                // The timestamp is written only on API success, even without data, so a failed
                // request is retried on the next call. The device clock is used when SDKUtils.b()
                // is not positive.
                pre.edit().putLong(PRE_TIME_IN_MILLIS, SDKUtils.b() > 0 ? SDKUtils.b() : System.currentTimeMillis()).commit();
            }                
        }
    }
    
    @SuppressLint("InlinedApi")
    public void asyncUpdateWhiteList(){
        // Each call starts a new thread; checked exceptions from the refresh are only printed and
        // never reach the caller.
        new Thread(){
            
            public void run() {
                try {
                    updateWhiteList();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                } catch (UnauthorizedAccessException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
              
            };
            
        }.start();
      
    }

    /**
     * The app's display label is what loginWithType compares with UserInfo.mShareApp.
     */
    private String getAppName() {
        return mApplicationContext.getApplicationInfo()
                .loadLabel(mApplicationContext.getPackageManager()).toString();
    }

    
    /**
     * sso share
     * 
     * @return 分享token结果
     * @throws UnauthorizedAccessException
     * @throws AuthenticatorException
     */
    public boolean shareSsoToken(String ssoToken, String shareTokenName, String nick, String accountType)
            throws UnauthorizedAccessException, AuthenticatorException {
        // The boolean comes straight from SsoLogin.
        return mSsoLogin.shareSsoToken(ssoToken, nick, shareTokenName, accountType);
    }
    
    @TargetApi(11)
    public void regSsoStateListener(SsoStatesChangedListener listener) {
        // Registration and removal are passed straight to SsoLogin.
        mSsoLogin.regSsoStateListener(listener);
    }
    public void unRegSsoStateListener() {
        mSsoLogin.unRegSsoStateListener();
    }
    
    /**
     * These strings are the values loginWithType and logout expect as accountType.
     */
    public String alipayAccountType(){
        return mSsoLogin.alipayAccountType();
    }
    
    public String taobaoAccountType(){
        return mSsoLogin.taobaoAccountType();
    }
    
}
