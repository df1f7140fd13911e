// Stand-in for the UC WebView's download listener (com.uc.webview.export.DownloadListener): the system listener's callback.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
