/*
 * Typed response wrapper for the view-info call, keeping its payload in a single field.
 */
package com.taobao.android.ssologinwrapper.remote.getssoviewinfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginSsoGetSsoViewInfoResponse extends BaseOutDo {
    
    private ComTaobaoMtopLoginSsoGetSsoViewInfoResponseData data;
    
    /**
     * Narrows the inherited return type, so callers read the view-info payload without a cast.
     */
    @Override
    public ComTaobaoMtopLoginSsoGetSsoViewInfoResponseData getData() {
        return data;
    }
    
    public void setData(ComTaobaoMtopLoginSsoGetSsoViewInfoResponseData data) {
        this.data = data;
    }
}
