// Stand-in for WindVane's web view UI model: the view a page shows in place of the engine's error page.
package android.taobao.windvane.webview;

import android.view.View;

public class WVUIModel {
    private View errorView;

    public void setErrorView(View view) {
        this.errorView = view;
    }

    public View getErrorView() {
        return errorView;
    }
}
