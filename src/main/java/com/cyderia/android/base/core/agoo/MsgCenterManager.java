/*
 * Opens the message-center database under a name tied to the logged-in user. The user id is hashed
 * with SHA-1 and encoded as unpadded URL-safe Base64, which is 27 characters for the 20-byte
 * digest. That gives names of the form bw_msgcenter<hash>_db. With no user id, or if SHA-1 is
 * unavailable, the shared bw_msgcenter_pub_db name is used, and the database opens at version 1
 * through MsgCipherDataBase.
 */
package com.cyderia.android.base.core.agoo;

import android.text.TextUtils;
import android.util.Base64;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.agoo.db.MsgCipherDataBase;
import com.cyderia.android.base.core.login.UserLogin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 消息中心管理类
 *
 */
public class MsgCenterManager {

    /**
     * 打开消息中心数据库
     */
    public static void openMsgDatabase() {
        String useId = UserLogin.getUserId();
        String dbName = "bw_msgcenter_pub_db";
        if (!TextUtils.isEmpty(useId)) {
            try {
                // URL-safe, unwrapped output keeps the name free of '/', '+' and newlines.
                dbName = "bw_msgcenter" + sha1Base64(useId.getBytes()) + "_db";
            } catch (NoSuchAlgorithmException ignored) {
            }
        }

        com.alibaba.android.msgassistant.manager.MsgCenterManager.getInstance().initDb(dbName, 1, new MsgCipherDataBase(GlobalService.getAppContext(), "DB_CIPHER_PASSWORD"));
    }

    private static String sha1Base64(byte[] input)throws NoSuchAlgorithmException {
        MessageDigest messageDigest= MessageDigest.getInstance("SHA-1");
        messageDigest.update(input,0,input.length);
        byte[] digest= messageDigest.digest();
        return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
