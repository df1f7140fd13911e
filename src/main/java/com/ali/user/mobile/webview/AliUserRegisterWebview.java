package com.ali.user.mobile.webview;

import com.ali.user.mobile.login.ui.PlaceHolderActivity;

/**
 * The H5 register page (UrlKey).
 */
public class AliUserRegisterWebview extends PlaceHolderActivity {
}
