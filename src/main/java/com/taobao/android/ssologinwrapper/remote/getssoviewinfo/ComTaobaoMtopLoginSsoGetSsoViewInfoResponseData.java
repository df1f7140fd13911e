/*
 * Payload of the view-info response: a logo and an account name, both held as public fields.
 */
package com.taobao.android.ssologinwrapper.remote.getssoviewinfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoGetSsoViewInfoResponseData implements IMTOPDataObject {
    public String logo;
    public String accountName;
}
