/*
 * Static binding adapters that layouts use to attach web view clients inside a pull-to-refresh
 * container and to set images and typefaces on plain views. Each adapter does nothing on null or
 * empty input, so an unset binding value leaves the view's current state unchanged.
 */
package com.cyderia.android.web.databindadapter;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.base.widget.PullToRefreshWebView;
import com.cyderia.android.utils.ScreenUtil;

public class DatabindingAdapter {


    /**
     * The flag picks which client is applied. Only the first child of the refreshable view is
     * checked, and the client is set only when that child has the matching web view type.
     * Otherwise, including when there is no refreshable view or no child, the call does nothing.
     */
    @BindingAdapter({"bind:UCWebClient","bind:webClient","bind:isUcWebView"})
    public static void bindWebViewClient(PullToRefreshWebView refreshWebView , WVUCWebViewClient ucWebViewClient, WVWebViewClient webViewClient, boolean isUcWebView){
        if(refreshWebView.getRefreshableView() != null ){
            View view = refreshWebView.getRefreshableView().getChildAt(0);

            if(isUcWebView){
                if(view != null && view instanceof WVUCWebView){
                    WVUCWebView ucWebView = (WVUCWebView) view;
                    ucWebView.setWebViewClient(ucWebViewClient);
                }
            }else{
                if(view != null && view instanceof WVWebView){
                    WVWebView webView = (WVWebView) view;
                    webView.setWebViewClient(webViewClient);
                }
            }

        }
    }

    @BindingAdapter("bind:srcDrawable")
    public static void setSrcDrawable(ImageView imageView, Drawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @BindingAdapter("bind:srcResId")
    public static void setSrcResId(ImageView imageView, Integer resID) {
        // Zero and negative ids are skipped, so a binding that defaults the Integer to 0 keeps the
        // current image.
        if (resID != null && resID > 0) {
            imageView.setImageResource(resID);
        }
    }

    @BindingAdapter("bind:Typeface")
    public static void setTypeface(TextView textView, Typeface typeface) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Decodes a Base64 image and shows it at a fixed width; decoding errors are ignored.
     */
    @BindingAdapter("bind:bitmapSrc")
    public static void setBitmapSrc(ImageView imageView, String base64ImageSrc) {
        if (!TextUtils.isEmpty(base64ImageSrc)) {
            try {
                // Malformed Base64 makes the decode throw, and the empty catch below swallows it,
                // so the image keeps whatever it showed before.
                byte[] bytes = Base64.decode(base64ImageSrc, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageView.setImageDrawable(new BitmapDrawable(bitmap));
                if (imageView.getLayoutParams() != null) {
                    // Only the width is forced, to 25dp converted to pixels. The height stays as
                    // the existing layout params set it, and nothing is resized when there are no
                    // params yet.
                    imageView.getLayoutParams().width = ScreenUtil.dpToPx(imageView.getContext(), 25.0F);
                }
            } catch (Throwable th) {

            }
        }
    }
}
