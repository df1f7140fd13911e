// Stand-in for the login SDK's session store: sid, ecode, nick, user id and expiry in the "userinfo" preferences.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager implements ISession {
    private static SessionManager instance;
    private SharedPreferences prefs;

    /** The store of the application the caller runs in. */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        instance.prefs = context.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return instance;
    }

    /** expires is in seconds since the epoch. */
    public void setSessionInfo(String sid, String ecode, String nick, String userId, long expires) {
        prefs.edit().putString("sid", sid).putString("ecode", ecode).putString("nick", nick)
                .putString("userId", userId).putLong("expires", expires).commit();
    }

    /** Ends the session; the nick and user id stay, as the last user. */
    public void clearSessionInfo() {
        prefs.edit().remove("sid").remove("ecode").remove("expires").commit();
    }

    @Override
    public boolean checkSessionValid() {
        return getSid() != null && prefs.getLong("expires", 0) * 1000 > System.currentTimeMillis();
    }

    @Override
    public String getSid() {
        return prefs.getString("sid", null);
    }

    @Override
    public String getEcode() {
        return prefs.getString("ecode", null);
    }

    @Override
    public String getNick() {
        return prefs.getString("nick", null);
    }

    @Override
    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getEventTrace() {
        return prefs.getString("eventTrace", "");
    }

    public void appendEventTrace(String event) {
        prefs.edit().putString("eventTrace", getEventTrace() + event).commit();
    }
}
