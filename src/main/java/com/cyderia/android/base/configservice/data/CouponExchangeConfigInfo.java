/*
 * Serializable layout data for two image grids, each with its own column count and list of ImgInfo
 * entries, held in public fields.
 */
package com.cyderia.android.base.configservice.data;

import com.cyderia.android.widget.data.ImgInfo;

import java.io.Serializable;
import java.util.List;

public class CouponExchangeConfigInfo implements Serializable {

    private static final long serialVersionUID = 3618281185675078448L;

    public static final int DEFAULT_COLUMN = 3;

    /**
     * Both column counts are plain ints, so a value that was never set reads as 0, not
     * DEFAULT_COLUMN.
     */
    public int couponColumn;

    public int exchangeColumn;

    public List<ImgInfo> couponImgList;

    public List<ImgInfo> exchangeImgList;

}
