package com.taobao.tao.log;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 必须继承此类才能实现指令的处理
 */
public abstract class CommandListener {

    /**
     * 命令回调参数
     */
    private Map<String, String> params;
    /**
     * These hold the values from the latest execute call. They are overwritten on every call, so
     * one instance should not serve concurrent commands.
     */
    private String commandName;
    private int commandCode;

    /**
     * 处理远程命令
     *
     * @param command     命令名称
     * @param commandCode 命令类型
     * @param data        命令参数
     * @param params      命令回调参数
     * @return true：执行成功；false：执行失败
     */
    public boolean execute(String command, int commandCode, JSONObject data, Map<String, String> params) {
        // The fields are stored before handleCommand runs, so the handler can already read them.
        this.params = params;
        this.commandName = command;
        this.commandCode = commandCode;
        // 执行命令
        return handleCommand(command, commandCode, data);
    }

    public abstract boolean handleCommand(String command, int commandCode, JSONObject data);
}
