// Stand-in for WindVane's WVWebViewFragment: only its argument key for the page URL is used.
package android.taobao.windvane.fragment;

public class WVWebViewFragment {
    public static final String URL = "url";
}
