/*
 * Hosts the Taobao binding screen. openFragmentByAppId reads the bind flags from the launching
 * intent, builds a TaobaoBindFragment with arguments copied from that intent, and swaps it into
 * the login container under the tag aliuser_taobao_bind. onActivityResult uses the same tag to
 * find the fragment it forwards results to. A HomeWatcher, started in onCreate and onRestart and
 * stopped in onDestroy, sends a local com.ali.user.sdk.meizu.PAUSE broadcast on Home presses.
 */
package com.ali.user.mobile.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.security.ui.R;
import com.alibaba.fastjson.JSON;

/**
 *
 * [绑定淘宝]
 * 移动支付绑定淘宝界面的Activity
 *
 */
public class BindActivity extends UserLoginActivity {

	private BroadcastReceiver mHomeReceiver;
	private HomeWatcher mHomeWatcher;
	public final String TAG = "BindActivity";
	boolean callback = false;

	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		// onCreate does not run again when the activity comes back from the background, so
		// watching is started again here.
		mHomeWatcher.startWatch();
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				// A short Home press also finishes the activity before broadcasting, while a long
				// press only broadcasts.
				finish();
				Intent intent = new Intent("com.ali.user.sdk.meizu.PAUSE");
				LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
			}

			@Override
			public void onHomeLongPressed() {
				Intent intent = new Intent("com.ali.user.sdk.meizu.PAUSE");
				LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
			}
		});
		mHomeWatcher.startWatch();
	}

	@Override
	protected void openFragmentByAppId(Intent intent) {
		// isNeedBind defaults to true when the extra is absent; accountId and taobaoNick are null
		// when absent.
		boolean isNeedBind = intent.getBooleanExtra("aliusersdk_isNeedBind", true);
		String accountId = intent.getStringExtra("aliusersdk_accountId");
		String taobaoNick = intent.getStringExtra("aliusersdk_taobaoNick");
		TaobaoBindFragment fragment = new TaobaoBindFragment();
		fragment.setNeedBind(isNeedBind, accountId, taobaoNick);
		setFragmentArgs(intent, fragment);
		commitFragment2Background(fragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = mFragmentManager.findFragmentByTag(
				"aliuser_taobao_bind");
		if (fragment != null && fragment.isVisible()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * No arguments are set when the intent is null or key_loginParam does not parse to a
	 * LoginParam, so the fragment then gets neither the register flags nor the login param.
	 */
	protected void setFragmentArgs(Intent intent, Fragment fragment) {
		if (intent == null)
			return;
		LoginParam loginParam = JSON.parseObject(intent
				.getStringExtra("key_loginParam"), LoginParam.class);
		if (loginParam == null)
			return;
		final Bundle bundle = new Bundle();
		boolean isFromRegister = intent.getBooleanExtra(
				"ut_from_register", false);
		bundle.putBoolean("ut_from_register", isFromRegister);
		// ut_from_register and from_register are separate extras, each defaulting to false and
		// copied under its own key.
		isFromRegister = intent.getBooleanExtra(
				"from_register", false);
		bundle.putBoolean("from_register", isFromRegister);
		// The parsed LoginParam is stored back as a JSON string, not as the object.
		bundle.putSerializable("key_loginParam",
				JSON.toJSONString(loginParam));
		fragment.setArguments(bundle);
	}

	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
	private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
	private static final String LOG_TAG = "HomeReceiver";

	class HomeWatcherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			TLogAdapter.i(LOG_TAG, "onReceive: action: " + action);
			// Every CLOSE_SYSTEM_DIALOGS broadcast ends in the pause broadcast below, whatever the
			// reason extra holds, because no reason branch changes the outcome. Other actions are
			// ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// android.intent.action.CLOSE_SYSTEM_DIALOGS
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					// 短按Home键
				}
				else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
					// 长按Home键 或者 activity切换键
				}
				else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
					// 锁屏
				}
				else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
					// samsung 长按Home键
				}
				Intent pauseIntent = new Intent("com.ali.user.sdk.meizu.PAUSE");
				LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(pauseIntent);
			}
		}
	}

	/**
	 * Whatever fragment sits in loginContainer is removed before the new one is added under the
	 * bind tag. commitAllowingStateLoss lets both commits go through, instead of throwing, after
	 * the activity state has been saved.
	 */
	protected void commitFragment2Background(final Fragment mLoginFragment) {
		final Fragment mTempFragment = mFragmentManager
				.findFragmentById(R.id.loginContainer);
		if (mTempFragment != null) {
			mFragmentManager.beginTransaction().remove(mTempFragment)
					.commitAllowingStateLoss();
		}
		if (mLoginFragment != null) {
			mFragmentManager
					.beginTransaction()
					.add(R.id.loginContainer, mLoginFragment,
							"aliuser_taobao_bind")
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHomeWatcher.stopWatch();
	}
}
