package com.taobao.android.address.core.request;

import com.taobao.android.address.core.utils.AddressEditorConstants;

public class EditAddressParams extends DecorateAddressParams {
    /**
     * Copies the address being edited, deliverId included; a street code of "-1" (no street) is
     * not copied, as in AddNewAddressParams.
     */
    public EditAddressParams(DecorateAddressParams params) {
        deliverId           = params.deliverId;
        fullName            = params.fullName;
        mobilePhone         = params.mobilePhone;
        zipCode             = params.zipCode;
        addressDetail       = params.addressDetail;
        divisionCode        = params.divisionCode;

        // Skipping the marker leaves streetDivisionCode at what DecorateAddressParams sets, so
        // "-1" is not sent.
        if (!AddressEditorConstants.V_DIVISION_CODE_UNKNOWN.equals(params.streetDivisionCode)) {
            streetDivisionCode  = params.streetDivisionCode;
        }
    }
}
