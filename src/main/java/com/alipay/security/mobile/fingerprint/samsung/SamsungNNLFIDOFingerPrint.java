/*
 * Provides a fingerprint authenticator built on the Fido framework and the Samsung Spass library.
 * init runs toInit on a new thread that has its own looper, waits up to two seconds on lock, then
 * returns mResult. The wrapped callback quits that looper and wakes the waiter when a handler was
 * installed. toInit checks the context, resets Fido, resolves the device id and checks Spass
 * support before it installs InitHandler and initializes Fido. Register, authenticate and
 * deregister each run an operation object on a new thread, and getDeviceId caches a hashed
 * identifier in shared preferences.
 */
package com.alipay.security.mobile.fingerprint.samsung;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alipay.security.mobile.agent.AuthenticatorLock;
import com.alipay.security.mobile.auth.AbstractAuthenticator;
import com.alipay.security.mobile.auth.AuthInfo;
import com.alipay.security.mobile.auth.AuthenticatorCallback;
import com.alipay.security.mobile.auth.AuthenticatorResponseUtil;
import com.alipay.security.mobile.auth.AuthenticatorUtils;
import com.alipay.security.mobile.auth.Constants;
import com.alipay.security.mobile.auth.message.AuthenticatorMessage;
import com.alipay.security.mobile.auth.message.AuthenticatorResponse;
import com.fido.android.framework.agent.Fido;
import com.fido.android.framework.agent.api.ResultType;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 指纹相关功能接口 
 * 
 */
public class SamsungNNLFIDOFingerPrint extends AbstractAuthenticator {

	private static final String SECURITY_PREFERENCE = "securitypreference00";
	private static final String KEY_DEVICEID = "deviceid";
    private String mDeviceid = null;
    /**
     * Written by the init worker thread and read by init after its wait. If the wait times out
     * before toInit returns, init returns whatever value this holds then, such as the reset value
     * 101.
     */
    private int mResult = 101;
    /**
     * Monitor that pairs the worker's notify with the timed wait in init.
     */
    private Object lock = new Object();
    
	public SamsungNNLFIDOFingerPrint() {
		
	}


	
	@Override
	public int checkUserStatus(String account) {
		// Returns 2 for every account.
		return 2;
	}

	@Override
	public int registedFingerPrintNumber() {

		// Returns 1 if any finger is registered, otherwise 0. It is not a count of fingers.
		SpassFingerprint spassFingerprint = new SpassFingerprint(context);
		if (spassFingerprint.hasRegisteredFinger()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int init(Context context, final AuthenticatorCallback authenticatorCallback, String extInfo) {

	    // INIT_LOCK keeps a second init from resetting mResult and initHandler while the first is
	    // still waiting.
	    synchronized (AuthenticatorLock.INIT_LOCK) {
	        mResult = 101;
	        // Cleared so the callback and the worker only see a handler created by this call.
	        initHandler = null;

	        AuthenticatorCallback cb = new AuthenticatorCallback() {

	            public void callback(AuthenticatorResponse response) {

	                // A non-null handler means toInit installed it. Quitting its looper ends the
	                // worker's Looper.loop, and the notify releases init's wait early.
	                if (initHandler != null) {
	                     initHandler.getLooper().quit();
	                     synchronized (lock) {
	                         lock.notify();
	                     }
	                }
	                authenticatorCallback.callback(response);
	            }

	        };
	        
	        Runnable runnable = new Runnable() {

	            public void run() {
	                // InitHandler is created inside toInit on this thread, so it needs this
	                // looper. Looper.loop keeps the thread alive until the looper is quit.
	                Looper.prepare();
	                long t = System.currentTimeMillis();
	                mResult = toInit(context, cb);
	                // not compatible / not installed / no handler: no init callback will come, end the looper and wake the waiter now
	                if (106 == mResult ||
	                    105 == mResult || initHandler == null) {
	                    Looper.myLooper().quit();
	                    synchronized (lock) {
	                        lock.notify();
	                    }
	                }

	                long time = System.currentTimeMillis() - t;
	                Log.w("msp", time + "");
	                Looper.loop();
	            }
	        };
	        new Thread(runnable).start();
	        // Returns after a notify or after 2000 ms, whichever comes first. An interruption is
	        // ignored.
	        synchronized (lock) {
	            try {
	                lock.wait(2000);
	            } catch (InterruptedException e) {
	            }
	        }
	        Log.w("msp", "hardware result end");
	        return mResult;
	    }    
	}

	private int toInit(Context context,
                       final AuthenticatorCallback authenticatorCallback) {
		// 101 is returned when the context is null or an exception is thrown. In both cases the
		// callback gets a response built from an empty Message.
		int resultCode = 101;
		try {
			if (context == null) {
				authenticatorCallback
						.callback(AuthenticatorResponseUtil.getAuthenticatorResponse(new Message()));
				return resultCode;
			}

			this.context = context;
			// Uninitializes Fido first, so the init call below starts from a fresh state.
			Fido.Instance().uninit();
			mDeviceid = getDeviceId(); 
			// 指纹不支持
			if (!this.isSupportFingerPrint(context)) {
				authenticatorCallback
						.callback(AuthenticatorResponseUtil.getAuthenticatorResponse(new Message()));
				// Unsupported hardware yields 111 after the callback is invoked. No handler is
				// installed, so the worker quits its looper at once.
				return 111;
			}

			final Handler handler = new InitHandler(authenticatorCallback);
			initHandler = (InitHandler) handler;
			// NOT_COMPATIBLE maps to 106 and NOT_INSTALLED to 105. Any other result maps to its
			// ordinal plus 100.
			ResultType result = Fido.Instance().init(context, handler);
			Log.w("msp", "hardware result" + ResultUtils.getResult(result));
			if (ResultType.NOT_COMPATIBLE.equals(result)) {
                resultCode = 106;
            } else if (ResultType.NOT_INSTALLED.equals(result)) {
                resultCode = 105;
            } else {
                resultCode = ResultUtils.getResult(result);
            }

		} catch (Exception e) {
			authenticatorCallback
					.callback(AuthenticatorResponseUtil.getAuthenticatorResponse(new Message()));
		}
		return resultCode;
	}

	

	@Override
	public AuthInfo getAuthInfo() {
		return new AuthInfo(Constants.TYPE_FINGERPRINT,
				Constants.VENDOR_SAMSUNG, Constants.PROTOCOL_TYPE_NNL_FIDO, 1,
				Build.MODEL);
	}

	@Override
	public void cancel() {

	}

	@Override
	public void release() {

	}

	@Override
	protected void doRegister(AuthenticatorMessage authenticatorMessage,
			AuthenticatorCallback authenticatorCallback) {
		// Each operation runs on its own thread, so these methods return at once and results
		// arrive only through the callback.
		Runnable registerOperation = new RegisterOperation(
				authenticatorMessage, authenticatorCallback);
		new Thread(registerOperation).start();
	}

	@Override
	protected void doAuthenticate(AuthenticatorMessage authenticatorMessage,
			AuthenticatorCallback authenticatorCallback) {
		Log.d("msp","doAuthenticate");
		Runnable authenticateOperation = new AuthenticateOperation(
				authenticatorMessage, authenticatorCallback);
		new Thread(authenticateOperation).start();
	}

	@Override
	protected void doDeregister(AuthenticatorMessage authenticatorMessage,
			AuthenticatorCallback authenticatorCallback) {
		Runnable deRegisterOperation = new DeRegisterOperation(
				authenticatorMessage, authenticatorCallback);
		new Thread(deRegisterOperation).start();
	}
	
	@Override
	public String getDeviceId(){
		
		String deviceId = null;
		// Returns the value cached by toInit without touching preferences.
		if (mDeviceid != null) {
		        return mDeviceid;
		}
		
		SharedPreferences prefs;
		prefs = context.getSharedPreferences(SECURITY_PREFERENCE, Context.MODE_PRIVATE);
		deviceId = prefs.getString(KEY_DEVICEID, null);
		if(null == deviceId){
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			// A null id, or one of 11 characters or fewer after trimming, is replaced by the model
			// name plus a random long. Both branches store only the hash, so later calls read the
			// same value from preferences.
			if(null == deviceId ||	deviceId.trim().length()<=11){
				Random random = new Random();
				deviceId = Build.MODEL + random.nextLong();
				deviceId = sha_hash(deviceId);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_DEVICEID, deviceId);
				editor.commit();
			}else{
				deviceId = sha_hash(deviceId);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_DEVICEID, deviceId);
				editor.commit();
			}
			
		}
		
		return deviceId;
	}
	
	private boolean isSupportFingerPrint(Context context) {
		boolean isFeatureEnabled = false;
		Spass mSpass;
		try {
			mSpass = new Spass();
			mSpass.initialize(context);
			// feature 0: fingerprint device
			isFeatureEnabled = mSpass.isFeatureEnabled(0);
		} catch (SsdkUnsupportedException e) {
		} catch (UnsupportedOperationException e) {
		} catch (Exception e) {
		}
		// Any exception during Spass setup leaves the result false.
		return isFeatureEnabled;
	}

	/**
	 * Hashes the string's default-charset bytes with SHA-1 into lowercase hex, giving 40
	 * characters. Each byte is padded to two digits, so 0x0A becomes "0a". If SHA-1 is
	 * unavailable, the input is returned unhashed.
	 */
	private String sha_hash(String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			return s;
		}

		digest.update(s.getBytes());
		byte messageDigest[] = digest.digest();

		String shaVal = "";
		for (int i = 0; i < messageDigest.length; i++) {
			String h = Integer.toHexString(0xFF & messageDigest[i]);
			while (h.length() < 2)
				h = "0" + h;
			shaVal = shaVal + h;
		}
		return shaVal;

	}
	
	public static class InitHandler extends Handler {
		AuthenticatorCallback authenticatorCallback;

		public InitHandler(AuthenticatorCallback authenticatorCallback) {
			this.authenticatorCallback = authenticatorCallback;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any message marks the operation class as initialized and sends the callback a
			// message with 6, 100 and true.
			SamsungFingerPrintsOperation.isInited = true;
			AuthenticatorUtils.sendAuthenticatorMessage(authenticatorCallback,
					6,
					100, true, null);
		}
	}
	/**
	 * Set by toInit on the worker thread and read by the wrapped init callback.
	 */
	private InitHandler initHandler;
}
