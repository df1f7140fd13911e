/*
 * Empty payload type for the token-invalidation response; it declares no fields.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoInvalidSsoTokenResponseData implements IMTOPDataObject {
}
