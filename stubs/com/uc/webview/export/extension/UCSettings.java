// Stand-in for the UC WebView's UCSettings: the UC-only switches (the system engine has none of them).
package com.uc.webview.export.extension;

public class UCSettings {
    private boolean enableFastScroller = true;

    public void setEnableFastScroller(boolean enable) {
        this.enableFastScroller = enable;
    }

    public boolean isEnableFastScroller() {
        return enableFastScroller;
    }
}
