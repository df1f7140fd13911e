// Stand-in for WindVane's EnvEnum: the server environment pages run against.
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
