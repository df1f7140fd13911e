// Stand-in for UT's request signing interface.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
