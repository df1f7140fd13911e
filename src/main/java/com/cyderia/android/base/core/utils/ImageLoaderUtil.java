/*
 * Loads a remote image into an ImageView through the image library, passing a placeholder resource
 * to the request.
 */
package com.cyderia.android.base.core.utils;

import android.widget.ImageView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.core.GlobalService;
import com.taobao.phenix.intf.Phenix;

public class ImageLoaderUtil {
    public static final int PLACEHOLDER_RES_ID = R.drawable.image_default_placeholder;

    public static void loadImage(String url, ImageView imageView) {
        loadImageWithPlaceholder(url, imageView, PLACEHOLDER_RES_ID);
    }

    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderId) {
        String fullUrl = url;
        if (!url.startsWith("http")) {
            fullUrl = "http:" + url;
        }
        // The same placeholder id is passed to both a and b in the request chain.
        Phenix.a().a(GlobalService.getAppContext()).a(fullUrl).a(placeholderId).b(placeholderId).a(imageView);
    }
}
