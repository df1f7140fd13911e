/*
 * Typed response wrapper for the SSO properties call, keeping the parsed payload in a single
 * field.
 */
package com.taobao.android.ssologinwrapper.remote.getwhitelist;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginSsoGetSsoPropertiesResponse extends BaseOutDo {
    
    private ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData data;
    
    /**
     * Covariant override, so getData returns the properties payload directly without a cast.
     */
    @Override
    public ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData getData() {
        return data;
    }
    
    public void setData(ComTaobaoMtopLoginSsoGetSsoPropertiesResponseData data) {
        this.data = data;
    }
}
