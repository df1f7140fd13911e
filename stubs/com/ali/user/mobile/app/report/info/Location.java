// Stand-in for the login SDK's device location bean.
package com.ali.user.mobile.app.report.info;

import java.io.Serializable;
import java.util.Map;

public class Location implements Serializable {
    public String latitude;
    public String longitude;
    public String accuracy;
    public String source;
    public String os;
    public Map<String, String> extraInfos;
}
