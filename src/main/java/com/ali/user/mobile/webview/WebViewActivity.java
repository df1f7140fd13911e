package com.ali.user.mobile.webview;

import com.ali.user.mobile.login.ui.PlaceHolderActivity;

/**
 * The login H5 page (UrlKey, token, scene...): PlaceHolderActivity's page.
 */
public class WebViewActivity extends PlaceHolderActivity {
}
