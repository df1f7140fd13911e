// Stand-in for the UC WebView's DownloadListener: told when a page starts a download.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
