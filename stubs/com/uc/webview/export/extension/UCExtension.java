// Stand-in for the UC WebView's UCExtension: holds the UC-only settings.
package com.uc.webview.export.extension;

public class UCExtension {
    private final UCSettings settings = new UCSettings();

    public UCSettings getUCSettings() {
        return settings;
    }
}
