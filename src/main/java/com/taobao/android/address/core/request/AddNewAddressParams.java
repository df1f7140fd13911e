/*
 * Copies a DecorateAddressParams for the create request. deliverId and setAsDefault are not
 * copied, and the street code is copied only when it is not the unknown marker.
 */
package com.taobao.android.address.core.request;

import com.taobao.android.address.core.utils.AddressEditorConstants;

public class AddNewAddressParams extends DecorateAddressParams {
    public AddNewAddressParams(DecorateAddressParams params) {
        fullName            = params.fullName;
        mobilePhone         = params.mobilePhone;
        zipCode             = params.zipCode;
        addressDetail       = params.addressDetail;
        divisionCode        = params.divisionCode;

        // When the source street code equals the unknown marker, streetDivisionCode stays null.
        if (!AddressEditorConstants.V_DIVISION_CODE_UNKNOWN.equals(params.streetDivisionCode)) {
            streetDivisionCode  = params.streetDivisionCode;
        }
    }
}
