// Stand-in for WindVane's WVPackageAppConfig: the offline package-app configuration (none here).
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
