/*
 * Serializable description of one task in the list carried by SignInfo: name, ids, icon and guide
 * link, progress counts, status codes, a received-beans flag, and nested parts for sign
 * configuration, award and extra properties. Award and TemplateTaskProps are non-static inner
 * classes, so they are created through a TemplateTaskInfo instance and serialize a hidden
 * reference to it, while TaskCCLTexture is static and stands alone. All methods only store or
 * return fields.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;

/**
 * ug task任务推模板信息
 */
public class TemplateTaskInfo implements Serializable {

    private static final long serialVersionUID = -2631005339497911093L;

    private String taskName;

    private String userTaskId;

    /**
     * Both progress fields are Strings here, while UserTaskInfo keeps fields of the same names as
     * Integer, so moving values between the two needs parsing and a rule for null or non-numeric
     * text.
     */
    private String taskProgressMolecular;

    private String taskProgressDenominator;

    private String taskIcon;

    private String guideUrl;

    /**
     * taskStatus and taskReceiveStatus are ints, so a task with neither set reads 0 for both,
     * which cannot be told apart from an explicit 0.
     */
    private int taskStatus;

    private int taskReceiveStatus;

    private String beansUserTaskId;

    /**
     * False unless set; beansUserTaskId is a separate id kept next to it.
     */
    private boolean hasReceivedBeans;

    /**
     * Holds a per-task SignCfgInfo by reference; null until set, so callers check it before
     * reading its sections.
     */
    private SignCfgInfo signCfgInfo;

    private Award award;

    private TemplateTaskProps templateTaskProps;

    public String getTaskProgressDenominator() {
        return taskProgressDenominator;
    }

    public void setTaskProgressDenominator(String taskProgressDenominator) {
        this.taskProgressDenominator = taskProgressDenominator;
    }

    public String getTaskProgressMolecular() {
        return taskProgressMolecular;
    }

    public void setTaskProgressMolecular(String taskProgressMolecular) {
        this.taskProgressMolecular = taskProgressMolecular;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getBeansUserTaskId() {
        return beansUserTaskId;
    }

    public void setBeansUserTaskId(String beansUserTaskId) {
        this.beansUserTaskId = beansUserTaskId;
    }

    /**
     * Named isHasReceivedBeans so JavaBeans introspection reports a boolean property called
     * hasReceivedBeans; renaming it changes the property name seen by any bean-based mapper.
     */
    public boolean isHasReceivedBeans() {
        return hasReceivedBeans;
    }

    public void setHasReceivedBeans(boolean hasReceivedBeans) {
        this.hasReceivedBeans = hasReceivedBeans;
    }

    public SignCfgInfo getSignCfgInfo() {
        return signCfgInfo;
    }

    public void setSignCfgInfo(SignCfgInfo signCfgInfo) {
        this.signCfgInfo = signCfgInfo;
    }

    public Award getAward() {
        return award;
    }

    public void setAward(Award award) {
        this.award = award;
    }

    public int getTaskReceiveStatus() {
        return taskReceiveStatus;
    }

    public void setTaskReceiveStatus(int taskReceiveStatus) {
        this.taskReceiveStatus = taskReceiveStatus;
    }

    public String getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(String userTaskId) {
        this.userTaskId = userTaskId;
    }

    public TemplateTaskProps getTemplateTaskProps() {
        return templateTaskProps;
    }

    public void setTemplateTaskProps(TemplateTaskProps templateTaskProps) {
        this.templateTaskProps = templateTaskProps;
    }
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }


    /**
     * Declared static, unlike TemplateTaskProps and Award, so it can be built with new
     * TemplateTaskInfo.TaskCCLTexture() and carries no reference to an outer task.
     */
    public static class TaskCCLTexture implements Serializable {

        private static final long serialVersionUID = 717984977693228104L;

        /**
         * Kept as a String, so any arithmetic on it needs parsing first.
         */
        private String awardCoin;

        public String getAwardCoin() {
            return awardCoin;
        }

        public void setAwardCoin(String awardCoin) {
            this.awardCoin = awardCoin;
        }
    }

    /**
     * Inner class, so it is created as task.new TemplateTaskProps(), and serializing it also
     * writes the enclosing TemplateTaskInfo through the hidden outer reference.
     */
    public class TemplateTaskProps implements Serializable {

        private static final long serialVersionUID = -4208592901281810055L;
        /**
         * asac
         */
        private String asac;

        /**
         * An int, so an unset signId reads as 0.
         */
        private int signId;

        private String channelId;

        /**
         * Held as a String, not a boolean, so callers compare text; null when unset.
         */
        private String isNewUser;

        /**
         * Points to the static TaskCCLTexture, so the two objects can be built independently.
         */
        private TaskCCLTexture taskCCLTexture;

        /**
         * 引导入口
         */
        private String freshGuide;

        /**
         * 引导入口跳转链接
         */
        private String freshGuideUrl;

        public String getAsac() {
            return asac;
        }

        public void setAsac(String asac) {
            this.asac = asac;
        }

        public int getSignId() {
            return signId;
        }

        public void setSignId(int signId) {
            this.signId = signId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        public TaskCCLTexture getTaskCCLTexture() {
            return taskCCLTexture;
        }

        public void setTaskCCLTexture(TaskCCLTexture taskCCLTexture) {
            this.taskCCLTexture = taskCCLTexture;
        }

        public String getFreshGuide() {
            return freshGuide;
        }

        public void setFreshGuide(String freshGuide) {
            this.freshGuide = freshGuide;
        }

        public String getFreshGuideUrl() {
            return freshGuideUrl;
        }

        public void setFreshGuideUrl(String freshGuideUrl) {
            this.freshGuideUrl = freshGuideUrl;
        }
    }

    /**
     * Inner class like TemplateTaskProps: created through a task, e.g. task.new Award(), and
     * serialized together with it.
     */
    public class Award implements Serializable {

        private static final long serialVersionUID = -6869522002057146623L;

        /**
         * awardDesc 领取奖励的描述
         */
        private String awardDesc;

        /**
         * awardType 领取奖励的类型
         */
        private String awardType;

        /**
         * awardNum 领取奖励的数量
         */
        private String awardNum;

        public String getAwardDesc() {
            return awardDesc;
        }

        public void setAwardDesc(String awardDesc) {
            this.awardDesc = awardDesc;
        }

        public String getAwardType() {
            return awardType;
        }

        public void setAwardType(String awardType) {
            this.awardType = awardType;
        }

        /**
         * Returns the count as text, so a value like "20" must be parsed before use in sums, and
         * it may be null.
         */
        public String getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(String awardNum) {
            this.awardNum = awardNum;
        }
    }
}
