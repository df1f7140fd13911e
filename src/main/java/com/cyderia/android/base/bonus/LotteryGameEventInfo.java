/*
 * Holds one event with its markets and each market's selections, as three Serializable data
 * classes with getters and setters. Parent ids are copied downward in two steps. initMarketEventId
 * writes the event's eventId into each market. Then each market's initSelections writes its
 * marketId, eventId and cols into its selections. For example, event 42 with market 7 and cols 3
 * gives every selection eventId 42, marketId 7 and cols 3. Calling initSelections first would
 * instead copy the market's earlier eventId, which is null unless it was set already.
 */
package com.cyderia.android.base.bonus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件实体类
 */
public class LotteryGameEventInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after the class is
     * rebuilt, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -5128381290407157415L;

    //足球，篮球等
    private String classDesc;
    private String classKey;
    //类型
    private String typeKey;
    //小类别key
    private String subTypeKey;
    private String subTypeDesc;
    //事件id事件唯一标识
    private Long eventId;
    //事件Key
    private String eventKey;
    //足球、篮球类的icon
    private String classIcon;
    //类型描述
    private String typeDesc;
    //日期描述
    private String eventDay;
    //时间描述
    private String eventTime;
    //日期详细描述
    private String eventDate;
    //赛事描述
    private String eventDesc;
    //主队
    private String hostTeam;
    //主队ICON
    private String hostTeamIcon;
    //客队
    private String visitTeam;
    //客队ICON
    private String visitTeamIcon;
    //赛事扩展描述比分
    private String eventExtDesc;
    //赛事级盘口集合
    private List<Market> markets;
    //市场数
    private Integer marketNum;
    //header相关图片htnl地址
    private String img;
    /**
     * This field is exposed through getmUrl and setmUrl, whose names are built straight from the
     * field name.
     */
    private String mUrl;

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getmUrl() {
        return this.mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getClassKey() {
        return this.classKey;
    }

    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    public String getTypeKey() {
        return this.typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getSubTypeKey() {
        return this.subTypeKey;
    }

    public void setSubTypeKey(String subTypeKey) {
        this.subTypeKey = subTypeKey;
    }

    public String getClassIcon() {
        return this.classIcon;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public String getTypeDesc() {
        return this.typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getEventDay() {
        return this.eventDay;
    }

    public void setEventDay(String eventDay) {
        this.eventDay = eventDay;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventDate() {
        return this.eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDesc() {
        return this.eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getHostTeam() {
        return this.hostTeam;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public String getHostTeamIcon() {
        return this.hostTeamIcon;
    }

    public void setHostTeamIcon(String hostTeamIcon) {
        this.hostTeamIcon = hostTeamIcon;
    }

    public String getVisitTeam() {
        return this.visitTeam;
    }

    public void setVisitTeam(String visitTeam) {
        this.visitTeam = visitTeam;
    }

    public String getVisitTeamIcon() {
        return this.visitTeamIcon;
    }

    public void setVisitTeamIcon(String visitTeamIcon) {
        this.visitTeamIcon = visitTeamIcon;
    }

    public String getEventExtDesc() {
        return this.eventExtDesc;
    }

    public void setEventExtDesc(String eventExtDesc) {
        this.eventExtDesc = eventExtDesc;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty ArrayList, which is kept, so
     * adding to the returned list changes this event.
     */
    public List<Market> getMarkets() {
        if (null == this.markets) {
            this.markets = new ArrayList<>();
        }
        return this.markets;
    }

    /**
     * A null passed here is stored as it is; the next getMarkets call swaps it for an empty list.
     */
    public void setMarkets(List<Market> markets) {
        this.markets = markets;
    }

    public String getEventKey() {
        return this.eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * The id is a boxed Long, so an event may carry no id.
     */
    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * marketNum is a separate value; nothing in this class keeps it equal to the size of markets.
     */
    public Integer getMarketNum() {
        return marketNum;
    }

    public void setMarketNum(Integer marketNum) {
        this.marketNum = marketNum;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    public String getSubTypeDesc() {
        return subTypeDesc;
    }

    public void setSubTypeDesc(String subTypeDesc) {
        this.subTypeDesc = subTypeDesc;
    }

    /**
     * Overwrites each market's eventId, with null if this event has none. An event without markets
     * is left unchanged, except that getMarkets creates an empty list.
     */
    public void initMarketEventId() {
        Iterator<Market> itm = this.getMarkets().iterator();
        while (itm.hasNext()) {
            Market itmMarket = itm.next();
            itmMarket.setEventId(getEventId());
        }
    }

    /**
     * Markets are printed through List.toString. Market declares no toString, so each market
     * appears as its class name and hash code.
     */
    @Override
    public String toString() {
        return "LotteryGameEventInfo{" +
                "classDesc='" + classDesc + '\'' +
                ", classKey='" + classKey + '\'' +
                ", typeKey='" + typeKey + '\'' +
                ", subTypeKey='" + subTypeKey + '\'' +
                ", subTypeDesc='" + subTypeDesc + '\'' +
                ", eventId=" + eventId +
                ", eventKey='" + eventKey + '\'' +
                ", classIcon='" + classIcon + '\'' +
                ", typeDesc='" + typeDesc + '\'' +
                ", eventDay='" + eventDay + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", eventDate='" + eventDate + '\'' +
                ", eventDesc='" + eventDesc + '\'' +
                ", hostTeam='" + hostTeam + '\'' +
                ", hostTeamIcon='" + hostTeamIcon + '\'' +
                ", visitTeam='" + visitTeam + '\'' +
                ", visitTeamIcon='" + visitTeamIcon + '\'' +
                ", eventExtDesc='" + eventExtDesc + '\'' +
                ", markets=" + markets +
                ", marketNum=" + marketNum +
                ", img='" + img + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    /**
     * 市场实体类
     */
    public static class Market implements Serializable {
        /**
         * The nested classes keep their own fixed serialVersionUID constants, so their serialized
         * form stays stable too.
         */
        private static final long serialVersionUID = 1905775611728626568L;
        //市场id
        private Long marketId;
        //市场key
        private String marketKey;
        //市场描述
        private String marketDesc;
        //投注选项
        private List<Selection> selections;
        /**
         * Holds extra string properties of the market; this class only stores them.
         */
        private Map<String, String> props;
        //列数
        private Integer cols;
        /**
         * Filled by initMarketEventId from the owning event.
         */
        private Long eventId;
        //停卖时间
        private String endTime;

        public Long getMarketId() {
            return this.marketId;
        }

        public void setMarketId(Long marketId) {
            this.marketId = marketId;
        }

        public String getMarketDesc() {
            return this.marketDesc;
        }

        public void setMarketDesc(String marketDesc) {
            this.marketDesc = marketDesc;
        }

        /**
         * Unlike getMarkets, this returns null when no list has been set.
         */
        public List<Selection> getSelections() {
            return this.selections;
        }

        public void setSelections(List<Selection> selections) {
            this.selections = selections;
        }

        /**
         * The column count is boxed, so it may be null; initSelections copies it to each selection
         * as it is.
         */
        public Integer getCols() {
            return this.cols;
        }

        public void setCols(Integer cols) {
            this.cols = cols;
        }

        public Map<String, String> getProps() {
            return this.props;
        }

        public void setProps(Map<String, String> props) {
            this.props = props;
        }

        public String getMarketKey() {
            return this.marketKey;
        }

        public void setMarketKey(String marketKey) {
            this.marketKey = marketKey;
        }

        /**
         * Returns whatever initMarketEventId or a setter stored last; initSelections reads it when
         * copying values down.
         */
        public Long getEventId() {
            return this.eventId;
        }

        public void setEventId(Long eventId) {
            this.eventId = eventId;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * 为所有的选项注入marketId，cols等
         */
        public void initSelections() {
            // Needs a selections list to be set, because getSelections returns it without a null
            // check. Values already in the selections are overwritten, including with nulls from
            // this market.
            Iterator<LotteryGameEventInfo.Selection> its = this.getSelections().iterator();
            while (its.hasNext()) {
                Selection s = its.next();
                s.setMarketId(this.getMarketId());
                s.setEventId(this.getEventId());
                s.setCols(this.getCols());
            }
        }

    }

    /**
     * 投注选项类
     */
    public static class Selection implements Serializable {

        private static final long serialVersionUID = 1905775611728626568L;
        //事件id
        private Long eventId;
        //投注选项id
        private Long selectionId;
        //投注选项描述
        private String selectionDesc;
        //投注选项key
        private String selectionKey;
        //市场ID方便查询
        private Long marketId;
        //列数
        private Integer cols;
        //赔率
        private String sp;
        /**
         * Unlike Market.props, the values here are untyped Objects, so readers must cast them.
         */
        private Map<String, Object> props;
        private String groupType;

        public String getSelectionKey() {
            return this.selectionKey;
        }

        public void setSelectionKey(String selectionKey) {
            this.selectionKey = selectionKey;
        }

        public String getSelectionDesc() {
            return this.selectionDesc;
        }

        public void setSelectionDesc(String selectionDesc) {
            this.selectionDesc = selectionDesc;
        }

        /**
         * The value is kept as text; this class does no numeric parsing of it.
         */
        public String getSp() {
            return this.sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public Long getSelectionId() {
            return this.selectionId;
        }

        public void setSelectionId(Long selectionId) {
            this.selectionId = selectionId;
        }

        public String getGroupType() {
            return this.groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public Map<String, Object> getProps() {
            return this.props;
        }

        public void setProps(Map<String, Object> props) {
            this.props = props;
        }

        /**
         * Set by Market.initSelections from the owning market, or directly by callers.
         */
        public Long getMarketId() {
            return this.marketId;
        }

        public void setMarketId(Long marketId) {
            this.marketId = marketId;
        }


        public Integer getCols() {
            return this.cols;
        }

        public void setCols(Integer cols) {
            this.cols = cols;
        }

        /**
         * Static accessor for the serialization constant; it returns the field's value and needs
         * no instance.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        /**
         * Filled from the market by initSelections, so it matches the event only after
         * initMarketEventId has run.
         */
        public Long getEventId() {
            return this.eventId;
        }

        public void setEventId(Long eventId) {
            this.eventId = eventId;
        }
    }
}
