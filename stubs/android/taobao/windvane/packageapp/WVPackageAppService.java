// Stand-in for WindVane's WVPackageAppService: keeps the package-app configuration.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
        config = packageAppConfig;
    }

    public static WVPackageAppConfig getWvPackageAppConfig() {
        return config;
    }
}
