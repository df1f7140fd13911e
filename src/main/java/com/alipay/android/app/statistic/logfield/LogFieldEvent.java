/*
 * Log section for a tracked event. Setters record page, source, target and other details;
 * setEventInfo, setEventPage and setEventTarget also stamp a static lastTimestamp shared by all
 * instances, from which recordStartDuration and recordEndDuration measure elapsed milliseconds.
 * Each instance takes a sequence number from a static counter and returns it as its level. format
 * appends the time of day at which it runs.
 */
package com.alipay.android.app.statistic.logfield;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 埋点事件日志域
 * </pre>
 */
public class LogFieldEvent extends LogField {

    public enum UnPackageState {
        net_end, decrypt, unzip, showform, cssUpdate
    }

    public enum PackageState {
        zip, encrypt, net_start
    }

    // 事件详情，由业务拼接
    private String eventDetail = "-";
    // 上一个页面名或事件名。由业务调用setEventPage进行设置
    private String eventPage = "-";
    // 本事件的触发点。由业务调用setEventSource进行设置
    private String eventSource = "-";
    // 事件类型。由业务调用setEventStatus进行设置
    private String eventStatus = "-";
    // 从上一次设置事件点到这次打点的一次时间间隔
    private String startDuration = "-";
    // 由业务调用setEventMode进行设置
    private String eventMode = "-";
    // 事件的扩展信息
    private String eventExtra = "-";
    // 事件的目标页面或事件。由业务调用setEventTarget进行设置
    private String eventTarget = "-";
    // 从上一个事件点到执行结果事实到触发点这段时间的时间间隔
    private String endDuration = "-";
    // 预留字段
    private String eventReserved = "-";
    // 事件的标签
    private String eventTag = "-";

    /**
     * Shared by all instances and not synchronized; resetCount sets it back to zero.
     */
    private static int eventCount = 0;
    private int sequence = 0;
    /**
     * Stays -1 until a stamping setter runs, so a duration recorded before that equals the current
     * time plus one.
     */
    private static long lastTimestamp = -1;

    public LogFieldEvent() {
        super("event");
        this.flagged = true;
        eventCount++;
        // After resetCount, the first no-arg event gets sequence 1.
        sequence = eventCount;
    }

    @Override
    public int getLevel() {
        return sequence;
    }

    public static void resetCount() {
        eventCount = 0;
    }

    public LogFieldEvent(String first, String second, String third) {
        // this() has already counted once, so this constructor advances the counter twice; right
        // after resetCount it yields sequence 2.
        this();
        
        // The three parts are joined with commas and not escaped, and as the first join slot the
        // detail is not escaped at format time either.
        this.eventDetail = first + "," + second + "," + third;
        eventCount++;
        sequence = eventCount;
    }

    public void setEventInfo(String first, String second, String third) {
        this.eventDetail = first + "," + second + "," + third;
        
        lastTimestamp = System.currentTimeMillis();
    }

    // 设置页面名称 
    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
        
        lastTimestamp = System.currentTimeMillis();
    }

    // 本事件的触发点
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;

    }

    // 事件类型
    public void setEventStatus(String eventStatus) {
        // Only the status is escaped when set; the other setters rely on join.
        this.eventStatus = escape(eventStatus);
    }

    // 从上一个事件点到这次打点的时间间隔
    public void recordStartDuration() {
        // Milliseconds since the last stamping setter on any instance, stored as text;
        // recordEndDuration measures from the same shared stamp.
        this.startDuration = (System.currentTimeMillis() - lastTimestamp) + "";
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    // 事件的扩展信息
    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    // 事件的标签
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    // 事件的目标页面或事件。
    public void setEventTarget(String eventTarget) {
        this.eventTarget = eventTarget;
        
        lastTimestamp = System.currentTimeMillis();
    }

    // 预留字段
    public void setEventReserved(String eventReserved) {
        this.eventReserved = eventReserved;
    }

    /**
     * 从上一个事件点到执行该函数时刻的duration。<br/>
     * recordEndDuration要和recordStartDuration成对使用。
     */
    public void recordEndDuration() {
        this.endDuration = (System.currentTimeMillis() - lastTimestamp) + "";
    }

    @Override
    public String format() {
        // 事件发生的时刻
        Date date = new Date();
        // The time of day is taken when format runs, not when the event was created or recorded.
        String timestamp = new SimpleDateFormat("HH:mm:ss:SSS").format(date);
        // Twelve slots; the output order differs from declaration order, with eventStatus placed
        // after eventReserved.
        return join(eventDetail, startDuration, eventPage, eventSource,
                eventTarget, eventReserved, eventStatus, endDuration, eventMode,
                eventExtra, eventTag, timestamp);
    }

}
