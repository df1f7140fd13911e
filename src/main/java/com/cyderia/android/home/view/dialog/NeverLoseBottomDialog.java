/*
 * Shows a bottom-anchored dialog that displays a rules page in an embedded web view. The nested
 * Builder inflates the layout, loads an environment-specific H5 URL, optionally hides or replaces
 * the inflated children with a header and footer, then installs the result as content and pins the
 * window to the bottom at full width. Calling show() posts a runnable that resizes the rules
 * layout to 80% of the screen height once the dialog is up.
 */
package com.cyderia.android.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.home.R;

public class NeverLoseBottomDialog extends Dialog implements Handler.Callback{

    Context context;

    public View contentView;

    Handler handler = new Handler(this);

    public int maxHeight = 0;

    public NeverLoseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Reserves 44dp at the top; with density 3 and heightPixels 1920 this gives 132px, so
        // maxHeight is (1920 - 132) * 0.8 = 1430.4, truncated to 1430.
        float drawerTop = displayMetrics.density * 44.0F;
        maxHeight = (int)((displayMetrics.heightPixels - drawerTop) * 0.8);
    }


    public static class Builder {

        protected Context context;
        View headerView;
        View footerView;
        int hideFirstChild = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public NeverLoseBottomDialog create() {
            return setupDialog(new NeverLoseBottomDialog(context, R.style.bottomDialogStyle));
        }

        /**
         * Configures an already constructed dialog; create() passes one built with the bottom
         * dialog style, and the returned instance is the same object that was passed in.
         */
        public NeverLoseBottomDialog setupDialog(final NeverLoseBottomDialog dialog) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.home_never_lose_rule_dialog, null);
            WVWebView neverlose_rule_url = (WVWebView)rootView.findViewById(R.id.neverlose_rule_url);
            // Loading the URL itself and returning true keeps every followed link inside this web
            // view instead of handing it to another app.
            neverlose_rule_url.setWebViewClient(new WVWebViewClient(context){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }});
            String url = EnvConfig.getEnv().getH5Url("BaoZhuanRules");
            neverlose_rule_url.loadUrl(url);

            // Any nonzero value hides only the first child of the inflated root; when a header is
            // set, this is undone because all children are removed below.
            if (hideFirstChild != 0 && rootView.getChildCount() > 0) {
                rootView.getChildAt(0).setVisibility(View.GONE);
            }
            if (headerView != null) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Failures while dismissing are swallowed so a header tap never crashes
                        // the app.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                // Removing all views discards the inflated content, web view included, so the
                // header becomes the only child before any footer is appended.
                rootView.removeAllViews();
                rootView.addView(headerView,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (footerView != null) {
                rootView.addView(footerView,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Stored so callers can reach the root after setup; it is the same view handed to
            // setContentView.
            dialog.contentView = rootView;
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrap-content height, so the content height decides how tall the
            // sheet is until the height adjuster runs.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }

    @Override
    public void show() {
        // Any exception from showing is swallowed; in that case the height adjuster is never
        // posted.
        try {
            super.show();
            // Posting defers the resize until after show() returns, so the content view already
            // exists when findViewById runs.
            handler.post(heightAdjuster);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
    private Runnable heightAdjuster = new Runnable() {
        @Override
        public void run() {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int HEIGHT = displayMetrics.heightPixels;
            View view = findViewById(R.id.neverlose_rule_dialog_layout);
            // Uses the full screen height, not maxHeight; on a 1920px-high screen the layout gets
            // 1536px.
            view.getLayoutParams().height = (int)(HEIGHT * 0.8);
            view.requestLayout();

        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
