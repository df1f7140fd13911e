/*
 * Holds one pop-up layer's server settings (image links, tap link, time window strings, a display
 * limit and a close-button flag) plus a local display status. It decides from a count map kept in
 * the app cache whether the layer may still appear. Both isTimeRemain and
 * isLastTimeShowSmallPopLayer read the map stored under the key bw_pop_layer_count_map and look
 * this layer up by its uuid, so uuid must be set before either is called. equals and hashCode
 * cover every field except popLayerStatus.
 */
package com.cyderia.android.home.data;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 弹框
 */

public class BWPopLayerInfo implements Serializable {

    /**
     * Explicit serialization id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 8098277655345987125L;

    //弹窗状态
    public enum POP_LAYER_STATUS {
        /**
         * Status values are not part of equals or hashCode, so two infos that differ only in
         * status are equal.
         */
        SHOW_BIG_POP_LAYER,
        SHOW_SMALL_POP_LAYER,
        CLOSED_POP_LAYER_FOREVER
    }

    //弹窗状态
    private POP_LAYER_STATUS popLayerStatus;

    //出现时机
    private String appear;
    //出现最小时间
    private String minimum;
    //出现条件开始时间
    private String startTime;
    //出现条件结束时间
    private String endTime;
    //出现图
    private String picUrl;
    //缩小图
    private String miniPicUrl;
    //跳转URL
    private String tapUrl;
    //唯一标识符
    private String uuid;
    //出现次数
    private int times;
    //是否需要关闭按钮
    private String isCLoseButtonShow;

    public String getAppear() {
        return appear;
    }

    public void setAppear(String appear) {
        this.appear = appear;
    }

    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMiniPicUrl() {
        return miniPicUrl;
    }

    public void setMiniPicUrl(String miniPicUrl) {
        this.miniPicUrl = miniPicUrl;
    }

    public String getTapUrl() {
        return tapUrl;
    }

    public void setTapUrl(String tapUrl) {
        this.tapUrl = tapUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public POP_LAYER_STATUS getPopLayerStatus() {
        return popLayerStatus;
    }

    public void setPopLayerStatus(POP_LAYER_STATUS popLayerStatus) {
        this.popLayerStatus = popLayerStatus;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getIsCLoseButtonShow() {
        return isCLoseButtonShow;
    }

    public void setIsCLoseButtonShow(String isCLoseButtonShow) {
        this.isCLoseButtonShow = isCLoseButtonShow;
    }

    /**
     * times is a primitive and is compared first; each String pair counts as equal when both are
     * null or equals() holds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BWPopLayerInfo that = (BWPopLayerInfo) o;

        if (times != that.times) return false;
        if (appear != null ? !appear.equals(that.appear) : that.appear != null) return false;
        if (minimum != null ? !minimum.equals(that.minimum) : that.minimum != null) return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
        if (picUrl != null ? !picUrl.equals(that.picUrl) : that.picUrl != null) return false;
        if (miniPicUrl != null ? !miniPicUrl.equals(that.miniPicUrl) : that.miniPicUrl != null)
            return false;
        if (tapUrl != null ? !tapUrl.equals(that.tapUrl) : that.tapUrl != null) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        return isCLoseButtonShow != null ? isCLoseButtonShow.equals(that.isCLoseButtonShow) : that.isCLoseButtonShow == null;

    }

    /**
     * Folds the same fields equals uses, in the same order, with multiplier 31 and null as 0, so
     * equal infos get equal hashes; for example, all fields null and times 0 give 0.
     */
    @Override
    public int hashCode() {
        int result = appear != null ? appear.hashCode() : 0;
        result = 31 * result + (minimum != null ? minimum.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
        result = 31 * result + (miniPicUrl != null ? miniPicUrl.hashCode() : 0);
        result = 31 * result + (tapUrl != null ? tapUrl.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + times;
        result = 31 * result + (isCLoseButtonShow != null ? isCLoseButtonShow.hashCode() : 0);
        return result;
    }

    /**
     * 判断是否还有剩余的次数
     */
    public boolean isTimeRemain() {
        // A missing map means no layer has a recorded count, so no time is reported as remaining.
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null) != null) {
            // The stored value is read as a map from layer uuid to its local count.
            HashMap<String, Integer> pop_layer_count_map = (HashMap<String, Integer>) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null);
            // A uuid with no entry also yields false, so a layer needs a recorded count before
            // this reports times remaining. Example: stored 2 and times 3 give true; stored 3 and
            // times 3 give false.
            if (pop_layer_count_map.containsKey(getUuid())) {
                //本地次数小于上限，或次数为 Integer.MIN_VALUE 时视为不限次数
                return pop_layer_count_map.get(getUuid()) < getTimes() || getTimes() == Integer.MIN_VALUE;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断本地记录的次数是否已达上限且当前为小弹窗
     */
    public boolean isLastTimeShowSmallPopLayer(POP_LAYER_STATUS popLayerStatus) {
        // Same lookup as isTimeRemain; the status checked is the argument passed in, not the
        // popLayerStatus field.
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null) != null) {
            HashMap<String, Integer> pop_layer_count_map = (HashMap<String, Integer>) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null);
            if (pop_layer_count_map.containsKey(getUuid())) {
                // The Integer from the map is unboxed for ==, so values are compared, not
                // references. Example: stored 3, times 3 and SHOW_SMALL_POP_LAYER give true;
                // stored 4 gives false, since only exact equality counts.
                return pop_layer_count_map.get(getUuid()) == getTimes() && POP_LAYER_STATUS.SHOW_SMALL_POP_LAYER == popLayerStatus;
            }
        }
        // No map, or no entry for this uuid, gives false.
        return false;
    }

}
