// Stand-in for the login SDK's saved account bean.
package com.ali.user.mobile.rpc;

import java.io.Serializable;

public class HistoryAccount implements Serializable {
    public String userInputName;
    public long userId;
    public String nick;
    public String tokenKey;
    public String loginType;
    public long alipayHid;
    public String headImg;

    @Override
    public boolean equals(Object o) {
        return o instanceof HistoryAccount && ((HistoryAccount) o).userId == userId;
    }

    @Override
    public int hashCode() {
        return (int) (userId ^ (userId >>> 32));
    }
}
