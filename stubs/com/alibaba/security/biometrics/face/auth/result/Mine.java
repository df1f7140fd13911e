// Stand-in for the liveness SDK's Mine: a wrong action seen during a check, and when.
package com.alibaba.security.biometrics.face.auth.result;

import java.io.Serializable;

public class Mine implements Serializable {
    private final int type;
    private final long time;

    public Mine(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
