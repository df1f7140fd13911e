// Stand-in for WindVane's WVURLInterceptData: what the intercept service knows of a URL.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptData {
    public static class URLInfo {
        public String url;

        public URLInfo(String url) {
            this.url = url;
        }
    }
}
