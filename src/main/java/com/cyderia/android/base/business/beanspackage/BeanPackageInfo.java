/*
 * Serializable holder for one parsed page of package items, with next-page flag, page number and
 * available count.
 */
package com.cyderia.android.base.business.beanspackage;

import java.io.Serializable;
import java.util.List;

public class BeanPackageInfo implements Serializable {
    public List<BeanPackageItemInfo> beanPackages;
    public boolean hasNext;
    public int currentPage;
    public int availPackageCount;
}
