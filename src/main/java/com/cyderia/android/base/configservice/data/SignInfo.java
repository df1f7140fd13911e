/*
 * Serializable pairing of a user's task info with a list of task templates, where the list starts
 * empty rather than null.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignInfo implements Serializable {

    /**
     * Public key string for storing sign status; as a static field it is not part of the
     * serialized object.
     */
    public static final String SIGN_STATUS_CACHE_KEY = "sign_status_key";
    private static final long serialVersionUID = -1732525804757186311L;

    private UserTaskInfo userInfo;

    private List<TemplateTaskInfo> taskList;

    /**
     * Starts taskList as an empty ArrayList, though setTaskList can still replace it with null.
     */
    public SignInfo() {
        taskList = new ArrayList<> ();
    }

    public UserTaskInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserTaskInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<TemplateTaskInfo> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TemplateTaskInfo> taskList) {
        this.taskList = taskList;
    }

}
