// Stand-in for WindVane's WVAppParams: the app's identity as WindVane keeps it (ttid, imei, imsi, appKey, ucsdk key, version).
package android.taobao.windvane.config;

public class WVAppParams {
    /** ttid */
    public String a;
    /** imei */
    public String b;
    /** imsi */
    public String c;
    /** appKey */
    public String e;
    /** UC SDK app key */
    public String g;
    /** app version */
    public String h;
}
