/*
 * Serializable record for one package, filled field by field from one JSON list element, with span
 * and obtain times kept as the server's longs.
 */
package com.cyderia.android.base.business.beanspackage;

import java.io.Serializable;

public class BeanPackageItemInfo implements Serializable{
    public long beanPackageId;
    public String beanPackageTitle;
    public int packageTotalCount;
    public int packageAvailCount;
    public long packageAvailSpanStart;
    public long packageAvailSpanEnd;
    public long packageObtainTime;
    public String packageStatus;

    /**
     * Gives only title and status, joined by a comma.
     */
    @Override
    public String toString() {
        return beanPackageTitle + ", " + packageStatus;
    }
}
