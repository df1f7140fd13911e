/*
 * Runs with one Integer, the account's position in the list. On the worker thread it downloads
 * that account's headImg, decodes it and caches it under the MD5 of the address. On the main
 * thread it puts a decoded bitmap into the view.
 */
package com.ali.user.mobile.login.ui.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Loads the avatar of the saved account at the given position into the view and the memory cache
 * (keyed by the MD5 of its address).
 */
public class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
    private final ImageView mImageView;
    private final List<HistoryAccount> mAccounts;

    public LoadImageTask(ImageView imageView, List<HistoryAccount> accounts) {
        mImageView = imageView;
        mAccounts = accounts;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        String url = mAccounts.get(params[0]).headImg;
        // An empty address skips the download, and any failure to open or read also yields null; a
        // null result leaves the view's current image in place.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            InputStream in = new URL(url).openStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(url), bitmap);
                return bitmap;
            } finally {
                // Closed in finally, so the stream is released even when decoding or caching
                // throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
