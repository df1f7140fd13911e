/*
 * Serializable, cloneable coupon record extending PayBarInfo with display, count, date, fee and
 * UI-state fields. CouponUtils.fromJson fills it from server JSON and stores dates as already
 * formatted strings.
 */
package com.cyderia.android.base.business.coupon;

import com.cyderia.android.base.business.paybar.PayBarInfo;

import java.io.Serializable;

public class CouponInfo extends PayBarInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -5943137925441509658L;

    public enum CouponType {
        HOME,
        BUY_CENTER,
        HOT,
        AVALIABLE,//用户可以用的
        UNOBTAIN,
        INVALID,
        AVALIABLE_UNOBTAIN
    }

    public String shopId;

    public String giftTip;

    public String giftDetail;

    public String shopName;

    public String iconImgURL;

    public String title;

    public int totalCount;

    public int sentCount;

    public String expiredDate;

    public String startDate;

    public String useRule;

    public long value;

    public long startFee;

    public String productImgUrl;

    public boolean present;

    public boolean isSelected;

    public boolean isChosen;

    public boolean isNeedDeleted;

    public boolean isShowDeleted;

    /**
     * fromJson leaves this enum null.
     */
    public CouponType couponType;

    public String desc;

    public String state;

    public final static String COMMOM_COUPON_STYLE = "1";

    public final static String YOUKU_COUPON_STYLE = "2";

    /**
     * Holds the server's couponType string, to be compared with the two style constants above, and
     * is separate from the couponType enum field.
     */
    public String couponStyle;

    public boolean showDetail = false;

}
