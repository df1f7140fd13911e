/*
 * Keeps one SSO token per account type on a fixed-name default account through SsoManager, and
 * reports login and logout of those accounts to a SsoStatesChangedListener. The two account types
 * come from Authenticator at construction. The token, peek, logout and nick operations first call
 * updateWhiteList, then locate the default account by name and read its cached info with
 * peekUserInfos. Registering a listener starts a LoginStatusFetcher, which records the current
 * nicks as a baseline, and registers a receiver for account-change broadcasts. Each broadcast
 * starts an EventProcesser tagged with an increasing sequence number; it waits for the baseline,
 * re-reads both nicks and, on the main thread, compares them with the stored ones before storing
 * the new values.
 */
package com.taobao.android.ssologinwrapper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.sso.CalledFromWrongThreadException;
import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.SsoStatesChangedListener;
import com.taobao.android.sso.UserInfo;
import com.taobao.android.sso.internal.Authenticator;
import com.taobao.android.sso.internal.Whitelist;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SsoLogin {

  /**
   * Token type used for every peekUserInfos and addAccountWithToken call here, so reads find what
   * shareSsoToken wrote.
   */
  public static final String TOKEN_TYPE = "alibaba:ssotoken";

  private Context mApplicationContext;

  // The SSO account types.
  private String ALIPAY_ACCOUNT;
  private String TAOBAO_ACCOUNT;

  // The SSO login and logout broadcast string identifier.
  public static final String SSO_LOGIN_BROADCAST = "com.taobao.android.sso.login";
  public static final String SSO_LOGOUT_BROADCAST = "com.taobao.android.sso.logout";

  // Sequence number of account change events; only the result of the latest event is dispatched.
  private int mToken = 0;

  /** The nick of login account. */
  private String mTaobaoLoginNick;
  /**
   * Baseline nicks: LoginStatusFetcher sets them, and each dispatched EventProcesser result is
   * compared against them and then overwrites them. A null value means no nick was read for that
   * type.
   */
  private String mAlipayLoginNick;
  // The default username of account.
  public static final String DEFAULT_TAOBAO_USERNAME = "淘宝主账号";
  /**
   * getDefaultAccount matches accounts by these exact names, and shareSsoToken creates new
   * accounts under them. The first account of a type carrying its name is the one this class reads
   * and replaces.
   */
  public static final String DEFAULT_ALIPAY_USERNAME = "支付宝主账号";
  // The flag if the white list is updated.
  private boolean mIsWhitelistUpdated = false;

  //print the message of login status
  private static final String TAG = "ssologin";

  // The callback to listen to SSO state changed.
  private SsoStatesChangedListener mListener;

  protected SsoLogin(Context context) {
    // Stores the application context, not the caller's context. shareSsoToken casts this field to
    // Application, so getApplicationContext must return the Application for that cast to hold.
    mApplicationContext = context.getApplicationContext();
    ALIPAY_ACCOUNT = Authenticator.getAlipayAccountType(mApplicationContext);
    TAOBAO_ACCOUNT = Authenticator.getTaobaoAccountType(mApplicationContext);
  }

  protected String alipayAccountType() {
    return ALIPAY_ACCOUNT;
  }

  protected String taobaoAccountType() {
    return TAOBAO_ACCOUNT;
  }

  /**
   * Pushes the bundled whitelist for both account types until one attempt succeeds, and is a no-op
   * after that. Every exception, including the declared ones, reaches the Throwable or earlier
   * handlers and is printed, so callers continue either way.
   */
  private void updateWhiteList()
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {

    try {
      if (!mIsWhitelistUpdated) {

        // The version is Whitelist.mWhitelistV parsed with this pattern in the default time zone,
        // as epoch milliseconds. An unparsable value throws ParseException, which skips the update
        // for this call.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date versionDate = format.parse(Whitelist.mWhitelistV);
        long version = versionDate.getTime();

        int i = 0;
        Signature[] whiteList = new Signature[Whitelist.mWhitelist.length];
        for (String s : Whitelist.mWhitelist) {
          whiteList[i] = new Signature(s);
          i++;
        }

        mIsWhitelistUpdated = SsoManager
            .updateWhitelist(mApplicationContext, whiteList, version,
                Authenticator.getAlipayAccountType(mApplicationContext));
        // The flag ends up holding this second call's result, so whenever it returns false the
        // next call retries both types.
        mIsWhitelistUpdated = SsoManager
            .updateWhitelist(mApplicationContext, whiteList, version,
                Authenticator.getTaobaoAccountType(mApplicationContext));
      }
    } catch (OperationCanceledException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Variant that takes a caller-supplied whitelist. It returns true once both updates return
   * without OperationCanceledException or IOException, whatever booleans they return, and returns
   * false if either throws one of those.
   */
  protected boolean updateWhiteList(Signature[] whiteList, long version)
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
    // Comparing thread ids rejects main-thread callers with CalledFromWrongThreadException before
    // any account work starts.
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      throw new CalledFromWrongThreadException();
    }

    try {
      mIsWhitelistUpdated = SsoManager
          .updateWhitelist(mApplicationContext, whiteList, version,
              Authenticator.getAlipayAccountType(mApplicationContext));
      mIsWhitelistUpdated = SsoManager
          .updateWhitelist(mApplicationContext, whiteList, version,
              Authenticator.getTaobaoAccountType(mApplicationContext));
      return true;
    } catch (OperationCanceledException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Returns the first account of the given type whose name equals that type's default username. It
   * returns null when the type is empty, when SsoManager returns no accounts, or when none match.
   */
  private Account getDefaultAccount(String mAccountType) {
    Account result = null;

    if (TextUtils.isEmpty(mAccountType)) {
      return result;
    }

    Account[] accounts = SsoManager.getAccounts(mApplicationContext, mAccountType);
    if (accounts == null || accounts.length == 0) {
      return result;
    }

    for (Account a : accounts) {
      // && binds tighter than ||, so this reads (TAOBAO type and DEFAULT_TAOBAO_USERNAME) or
      // (ALIPAY type and DEFAULT_ALIPAY_USERNAME).
      if (mAccountType.equals(Authenticator.getTaobaoAccountType(mApplicationContext)) &&
          DEFAULT_TAOBAO_USERNAME.equals(a.name) ||
          mAccountType
              .equals(Authenticator.getAlipayAccountType(mApplicationContext)) &&
              DEFAULT_ALIPAY_USERNAME.equals(a.name)) {
        result = a;
        break;
      }
    }
    return result;
  }

  /**
   * Reads the cached entry for one account name and copies its bundle fields into a UserInfo. It
   * returns null for an empty name or a missing entry, and also when any exception is thrown,
   * since every throwable is caught.
   */
  private UserInfo getUserInfo(String name, String mAccountType)
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {

    UserInfo userInfo = null;

    if (!TextUtils.isEmpty(name)) {
      try {
        // Get cached user info from account manager.
        String[] names = {name};
        Bundle results = SsoManager
            .peekUserInfos(mApplicationContext, names, mAccountType, TOKEN_TYPE);
        // The outer bundle is keyed by account name, matching the one-element names array. A null
        // results bundle throws NullPointerException, which ends in a null return.
        Bundle result = results.getBundle(name);

        if (result != null) {
          userInfo = new UserInfo();
          userInfo.mNick = result.getString(AccountManager.KEY_ACCOUNTS);
          userInfo.mAccountType = mAccountType;
          userInfo.mPhotoUrl = result.getString("photo-url");
          userInfo.mShareApp = result.getString("share-app");
          // Bundle.getLong yields 0 when token-timestamp is absent.
          userInfo.mTokenTimestamp = result.getLong("token-timestamp");
          userInfo.mSsoToken = result.getString("token");
        }
      } catch (OperationCanceledException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      } catch (AuthenticatorException e) {
        e.printStackTrace();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    return userInfo;
  }

  /**
   * Get SSO login user info, such as tokens.
   */
  protected List<UserInfo> peekSsoInfo()
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      throw new CalledFromWrongThreadException();
    }

    // Results are ordered TAOBAO_ACCOUNT then ALIPAY_ACCOUNT. A type is left out when it has no
    // default account, no cached info or an empty token, so the list can be empty but is never
    // null.
    List<UserInfo> results = new ArrayList<UserInfo>();

    updateWhiteList();

    String[] mandatoryTypes = {TAOBAO_ACCOUNT, ALIPAY_ACCOUNT};
    for (String mandatoryType : mandatoryTypes) {
      Account account = getDefaultAccount(mandatoryType);

      if (account != null) {
        UserInfo userInfo = getUserInfo(account.name, mandatoryType);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mSsoToken)) {
          results.add(userInfo);
        }
      }
    }

    return results;
  }

  /** accountType can be the ones in following: Authenticator.getTaobaoAccountType(mApplicationContext) and Authenticator.getAlipayAccountType(mApplicationContext).
   */
  protected boolean shareSsoToken(String token, String nick, String avatarUrl,
      String accountType)
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {

    Log.d(TAG, "shareSsoToken: nick " + nick + " | photoUrl " + avatarUrl
        + " | accountType " + accountType);

    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      throw new CalledFromWrongThreadException();
    }

    boolean ret = true;

    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(nick) && !TextUtils
        .isEmpty(accountType)) {
      updateWhiteList();

      Account defAccount = getDefaultAccount(accountType);

      try {
        // With no default account yet, one is created under the type's default username, passing
        // this app's label.
        if (defAccount == null) {
          if (accountType.equals(ALIPAY_ACCOUNT)) {
            SsoManager.addAccountWithToken(mApplicationContext, nick,
                DEFAULT_ALIPAY_USERNAME,
                TOKEN_TYPE, token, avatarUrl,
                ((Application) mApplicationContext).getApplicationInfo().loadLabel(
                    mApplicationContext.getPackageManager()).toString(), accountType);
          } else if (accountType.equals(TAOBAO_ACCOUNT)) {
            SsoManager.addAccountWithToken(mApplicationContext, nick,
                DEFAULT_TAOBAO_USERNAME,
                TOKEN_TYPE, token, avatarUrl,
                ((Application) mApplicationContext).getApplicationInfo().loadLabel(
                    mApplicationContext.getPackageManager()).toString(), accountType);
          }
        } else {
          // An existing default account is removed and then recreated under the same name with the
          // new token. If removeAccount returns false, nothing is re-added and false is returned.
          ret = SsoManager.removeAccount(mApplicationContext, defAccount);

          if (!ret) {
            return ret;
          }

          SsoManager.addAccountWithToken(mApplicationContext, nick, defAccount.name, TOKEN_TYPE,
              token, avatarUrl,
              ((Application) mApplicationContext).getApplicationInfo().loadLabel(mApplicationContext
                  .getPackageManager()).toString(), accountType);
        }
      } catch (OperationCanceledException e) {
        // Cancellation, I/O and runtime failures make the result false; SsoManager's declared
        // exceptions propagate to the caller.
        e.printStackTrace();
        Log.w("SsoLogin", "share token has been canceled");
        ret = false;
      } catch (IOException e) {
        e.printStackTrace();
        ret = false;
      } catch (RuntimeException e) {
        e.printStackTrace();
        ret = false;
      }
    } else {
      // An empty token, nick or account type returns false without touching any account.
      ret = false;
    }

    return ret;
  }

  /**
   * Removes the type's default account only when its cached nick equals nick. The result becomes
   * true as soon as removeAccount returns without throwing; it stays false for an empty nick, no
   * default account, a different nick or a caught failure.
   */
  protected boolean logout(String nick, String mAccountType)
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      throw new CalledFromWrongThreadException();
    }

    Log.v("SsoLogin", "logout: " + nick);
    boolean result = false;

    if (!TextUtils.isEmpty(nick)) {
      updateWhiteList();

      Account defAccount = getDefaultAccount(mAccountType);
      if (defAccount != null) {
        Log.v(TAG, "find defaultAccount");
        UserInfo ui = getUserInfo(defAccount.name, mAccountType);

        if (ui != null && nick.equals(ui.mNick)) {
          try {
            SsoManager.removeAccount(mApplicationContext, defAccount);

            result = true;
          } catch (OperationCanceledException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns the cached nick of the type's default account, or null when there is no such account
   * or no cached info. Both LoginStatusFetcher and EventProcesser call it from their background
   * threads.
   */
  private String getLoginUserName(String accountType)
      throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
    if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
      throw new CalledFromWrongThreadException();
    }

    String nick = null;

    updateWhiteList();

    Account defAccount = getDefaultAccount(accountType);

    if (defAccount != null) {
      UserInfo ui = getUserInfo(defAccount.name, accountType);
      if (ui != null) {
        nick = ui.mNick;
      }
    }

    return nick;
  }

  /**
   * A null listener is ignored; otherwise it replaces the current one. The fetcher and receiver
   * are created only while no receiver is registered, so later calls only swap the listener.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  protected void regSsoStateListener(SsoStatesChangedListener listener) {
    if (listener != null) {
      mListener = listener;

      if (mAccountChangedReceiver == null) {
        LoginStatusFetcher fetcher = new LoginStatusFetcher();

        // SDK_INT above 11 uses the thread-pool executor so the fetch can run alongside other
        // tasks; level 11 and below use execute().
        if (Build.VERSION.SDK_INT > 11) {
          fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
          fetcher.execute(new Void[0]);
        }

        IntentFilter intf = new IntentFilter(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION);
        // The receiver is registered after the fetcher starts. Each event's EventProcesser waits
        // on this same fetcher, so no comparison runs before the baseline load ends.
        mAccountChangedReceiver = new AccountChangedReceiver(fetcher);
        mApplicationContext.registerReceiver(mAccountChangedReceiver, intf);
      }
    }
  }

  /**
   * Does nothing when no listener is set. Clearing mAccountChangedReceiver lets the next
   * registration start a fresh fetcher and receiver.
   */
  protected void unRegSsoStateListener() {
    if (mListener != null) {
      mListener = null;

      if (mAccountChangedReceiver != null) {
        mApplicationContext.unregisterReceiver(mAccountChangedReceiver);
        mAccountChangedReceiver = null;
      }
    }
  }

  /**
   * This field is static, so the null check in regSsoStateListener and the clearing in
   * unRegSsoStateListener apply across all SsoLogin instances.
   */
  private static BroadcastReceiver mAccountChangedReceiver;

  private class AccountChangedReceiver extends BroadcastReceiver {

    private LoginStatusFetcher mLoginStatusFetcher;

    public AccountChangedReceiver(LoginStatusFetcher fetcher) {
      mLoginStatusFetcher = fetcher;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceive(Context context, Intent intent) {
      if (mListener != null) {
        // Only the latest message is processed; a still pending earlier one is cancelled.
        if (lastEvent != null &&
            !lastEvent.isCancelled() &&
            lastEvent.getStatus() != AsyncTask.Status.FINISHED) {
          try {
            lastEvent.cancel(true);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }

        try {
          if (Build.VERSION.SDK_INT > 11) {
            // onReceive runs on the main thread, as does dispatchResult via onPostExecute, so
            // mToken is incremented and compared on the same thread.
            lastEvent = new EventProcesser(++mToken, mLoginStatusFetcher);
            lastEvent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          } else {
            lastEvent = new EventProcesser(++mToken, mLoginStatusFetcher);
            lastEvent.execute();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    private EventProcesser lastEvent;
  }

  private class EventProcesser extends AsyncTask<Void, Void, String[]> {

    private int token;
    private LoginStatusFetcher fetcher;

    public EventProcesser(int token, LoginStatusFetcher fetcher) {
      this.token = token;
      this.fetcher = fetcher;
    }

    @Override
    protected String[] doInBackground(Void... params) {
      return fetchLoginNicks(params);
    }

    /**
     * Blocks until the baseline load has ended, then reads both current nicks. Any exception
     * yields null and sets token to -1, which never equals mToken because mToken starts at 0 and
     * is only incremented, so dispatchResult never reads the null array.
     */
    protected String[] fetchLoginNicks(Void... args) {

      String[] loginNicks = null;

      try {
        fetcher.awaitFetched();
        String taobaoNick = getLoginUserName(TAOBAO_ACCOUNT);
        String alipayNick = getLoginUserName(ALIPAY_ACCOUNT);

        loginNicks = new String[]{taobaoNick, alipayNick};

      } catch (Exception e) {
        e.printStackTrace();
        token = -1; //Work around here.
      }

      return loginNicks;
    }

    /**
     * Only the latest event is dispatched: if events 1 and 2 arrive and event 1 finishes after
     * mToken became 2, then 1 != 2 and its result is dropped. A non-null nick that differs from
     * the baseline fires onSsoLogin and a login broadcast. An empty nick over a non-empty baseline
     * fires onSsoLogout with the old nick and a logout broadcast.
     */
    protected void dispatchResult(String[] loginNicks) {
      if (token == mToken) {
        try {
          if (mListener == null) {
            return;
          }

          // Example: baseline null and new nick "a" is a login; baseline "a" and new null is a
          // logout of "a"; baseline "a" and new "b" fires only onSsoLogin for "b". The
          // ALIPAY_ACCOUNT slot below is checked the same way, independently.
          if (loginNicks[0] != null && !loginNicks[0].equals(mTaobaoLoginNick)) {
            mListener.onSsoLogin(loginNicks[0], TAOBAO_ACCOUNT);
            //广播登录消息
            if (mApplicationContext != null) {
              Intent intent = new Intent(SSO_LOGIN_BROADCAST);
              intent.putExtra("taobao_account_login_success", true);
              mApplicationContext.sendBroadcast(intent);
            }
          } else if (TextUtils.isEmpty(loginNicks[0]) && !TextUtils.isEmpty(mTaobaoLoginNick)) {
            //taobaoNick is Null, accountNick is not null, hit
            mListener.onSsoLogout(mTaobaoLoginNick, TAOBAO_ACCOUNT);
            //广播登出消息
            if (mApplicationContext != null) {
              Intent intent = new Intent(SSO_LOGOUT_BROADCAST);
              intent.putExtra("taobao_account_logout_success", true);
              mApplicationContext.sendBroadcast(intent);
            }
          }

          if (loginNicks[1] != null && !loginNicks[1].equals(mAlipayLoginNick)) {
            mListener.onSsoLogin(loginNicks[1], ALIPAY_ACCOUNT);
            //广播登录消息
            if (mApplicationContext != null) {
              Intent intent = new Intent(SSO_LOGIN_BROADCAST);
              intent.putExtra("alipay_account_login_success", true);
              mApplicationContext.sendBroadcast(intent);
            }
          } else if (TextUtils.isEmpty(loginNicks[1]) && !TextUtils.isEmpty(mAlipayLoginNick)) {
            //alipayNick is Null, accountNick is not null, hit
            mListener.onSsoLogout(mAlipayLoginNick, ALIPAY_ACCOUNT);
            //广播登出消息
            if (mApplicationContext != null) {
              Intent intent = new Intent(SSO_LOGOUT_BROADCAST);
              intent.putExtra("alipay_account_logout_success", true);
              mApplicationContext.sendBroadcast(intent);
            }
          }
        } finally {
          // The finally block also runs on the early return when mListener is null, so the
          // baseline advances even with no listener to notify.
          mTaobaoLoginNick = loginNicks[0];
          mAlipayLoginNick = loginNicks[1];
        }
      }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPostExecute(String[] loginNicks) {
      dispatchResult(loginNicks);
      super.onPostExecute(loginNicks);
    }
  }

  /**
   * Raw AsyncTask that loads the baseline nicks once and lets EventProcesser threads block in
   * awaitFetched until that load ends.
   */
  private class LoginStatusFetcher extends AsyncTask {

    private boolean fetched = false;
    private boolean waiting = false;

    @Override
    protected Object doInBackground(Object[] params) {
      // The cast holds because regSsoStateListener passes a Void[] as the params array.
      return loadLoginNicks((Void[]) params);
    }

    protected Void loadLoginNicks(Void... args) {
      try {
        mTaobaoLoginNick = getLoginUserName(TAOBAO_ACCOUNT);
        mAlipayLoginNick = getLoginUserName(ALIPAY_ACCOUNT);
      } catch (SsoManager.UnauthorizedAccessException e) {
        e.printStackTrace();
      } catch (AuthenticatorException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // fetched is set even if loading throws, so awaitFetched callers are always released.
        synchronized (this) {
          fetched = true;

          // notifyAll runs only when a waiter has set waiting. Both flags are read and written
          // under this monitor, so the notify cannot fall between a waiter's check and its wait.
          if (waiting) {
            this.notifyAll();
            waiting = false;
          }
        }
      }

      return null;
    }

    /**
     * Returns at once when the load has already ended; otherwise it waits on this monitor until
     * loadLoginNicks notifies. On InterruptedException the exception is printed and the method
     * returns without the load having ended.
     */
    public void awaitFetched() {

      synchronized (this) {
        if (!fetched) {
          try {
            waiting = true;
            this.wait();
          }
          catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
