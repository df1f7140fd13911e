/*
 * Serializable record of one user's task: ids, nick, template task id, timestamps, status codes
 * and progress counts, each with a plain getter and setter. Every field uses a boxed or reference
 * type (Long, Integer, Date, String), so any of them can be null when the source left it out.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户任务信息
 */
public class UserTaskInfo implements Serializable {

    private static final long serialVersionUID = -8871537512317666256L;

    /**
     * Long rather than long, so unboxing a null id, e.g. long id = info.getUserTaskId(), throws
     * NullPointerException.
     */
    private Long userTaskId;

    /**
     * Date is mutable and the getters and setters pass the same object through, so changing a
     * returned Date changes this record too.
     */
    private Date gmtCreate;

    private Date gmtModified;

    /**
     * uicId and userId are separate Long fields; the class ties neither to the other.
     */
    private Long uicId;

    private String userNick;

    private Long templateTaskId;

    private Date userTaskBeginTime;

    private Date userTaskEndTime;

    /**
     * Status codes are Integer, so == between two of them compares object identity; use equals, or
     * unbox after a null check.
     */
    private Integer userTaskStatus;

    private Integer userTaskReceiveStatus;

    private Integer userTaskWinStatus;

    /**
     * Integer here, whereas TemplateTaskInfo holds same-named progress fields as String; e.g. a
     * count of 2 is 2 here but "2" there.
     */
    private Integer taskProgressMolecular;

    private Integer taskProgressDenominator;

    private Long userId;

    public Long getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(Long userTaskId) {
        this.userTaskId = userTaskId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Long getUicId() {
        return uicId;
    }

    public void setUicId(Long uicId) {
        this.uicId = uicId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public Long getTemplateTaskId() {
        return templateTaskId;
    }

    public void setTemplateTaskId(Long templateTaskId) {
        this.templateTaskId = templateTaskId;
    }

    public Date getUserTaskBeginTime() {
        return userTaskBeginTime;
    }

    public void setUserTaskBeginTime(Date userTaskBeginTime) {
        this.userTaskBeginTime = userTaskBeginTime;
    }

    public Date getUserTaskEndTime() {
        return userTaskEndTime;
    }

    public void setUserTaskEndTime(Date userTaskEndTime) {
        this.userTaskEndTime = userTaskEndTime;
    }

    public Integer getUserTaskStatus() {
        return userTaskStatus;
    }

    public void setUserTaskStatus(Integer userTaskStatus) {
        this.userTaskStatus = userTaskStatus;
    }

    public Integer getUserTaskReceiveStatus() {
        return userTaskReceiveStatus;
    }

    public void setUserTaskReceiveStatus(Integer userTaskReceiveStatus) {
        this.userTaskReceiveStatus = userTaskReceiveStatus;
    }

    public Integer getUserTaskWinStatus() {
        return userTaskWinStatus;
    }

    public void setUserTaskWinStatus(Integer userTaskWinStatus) {
        this.userTaskWinStatus = userTaskWinStatus;
    }

    public Integer getTaskProgressMolecular() {
        return taskProgressMolecular;
    }

    public void setTaskProgressMolecular(Integer taskProgressMolecular) {
        this.taskProgressMolecular = taskProgressMolecular;
    }

    public Integer getTaskProgressDenominator() {
        return taskProgressDenominator;
    }

    public void setTaskProgressDenominator(Integer taskProgressDenominator) {
        this.taskProgressDenominator = taskProgressDenominator;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
