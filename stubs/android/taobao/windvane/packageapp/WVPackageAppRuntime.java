// Stand-in for WindVane's WVPackageAppRuntime: no package app is installed, so none can serve a URL.
package android.taobao.windvane.packageapp;

public class WVPackageAppRuntime {
    public static boolean canSupportPackageApp(String url) {
        return false;
    }
}
