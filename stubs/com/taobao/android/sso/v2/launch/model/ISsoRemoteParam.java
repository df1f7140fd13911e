// Stand-in for the SSO SDK's request parameters of its launch API: the RPC parameters and the test environment.
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam extends com.taobao.android.sso.v2.model.ISsoRemoteParam {
    String getAtlas();
}
