/*
 * Typed response wrapper for the token-invalidation call, keeping its payload in a single field.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginSsoInvalidSsoTokenResponse extends BaseOutDo {
    
    private ComTaobaoMtopLoginSsoInvalidSsoTokenResponseData data;
    
    /**
     * Covariant override that returns the empty payload type without a cast.
     */
    @Override
    public ComTaobaoMtopLoginSsoInvalidSsoTokenResponseData getData() {
        return data;
    }
    
    public void setData(ComTaobaoMtopLoginSsoInvalidSsoTokenResponseData data) {
        this.data = data;
    }
}
