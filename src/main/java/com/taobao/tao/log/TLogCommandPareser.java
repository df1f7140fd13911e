/*
 * Receives remote log-control commands as JSON text, queues them onto one low-priority background
 * thread, and dispatches each by its numeric command id. Depending on the id, a handler uploads
 * matching log files, starts or stops log recording, initialises trace ids, starts or stops
 * real-time upload, replays a batch of sub-commands, resets the task manager, or forwards the
 * command to a listener registered for a service. sendCommand is the entry point: it packs the
 * JSON, user id and service id into a Message, and handleMessage parses it. handleMessage then
 * builds a params map (userId, serviceId, serialNumber, taskId, session) that every handler passes
 * back with its responses. Because one looper runs every handler, commands execute one at a time
 * in arrival order.
 */
package com.taobao.tao.log;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.collect.LogFileUploadManager;
import com.taobao.tao.log.collect.RealTimeUploadController;
import com.taobao.tao.log.profession.ProfessionLogCache;
import com.taobao.tao.log.trace.TraceIDCreater;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TLogCommandPareser {

    /**
     * Lazily created on the first getInstance call together with its thread and handler.
     */
    private static TLogCommandPareser instance;

    private HandlerThread commandThread;

    private Handler handler;

    private TLogCommandPareser() {
    }

    /**
     * Creation takes no lock here; the call shown in this document comes from the synchronized
     * sendCommand, which serialises first-time creation.
     */
    protected static TLogCommandPareser getInstance() {
        if (instance == null) {
            instance = new TLogCommandPareser();
            // The handler must exist before getInstance returns, because sendCommand dereferences
            // it immediately.
            instance.initHandler();
        }

        return instance;
    }

    private void initHandler() {
        // Lowest priority keeps JSON parsing and file scanning from competing with foreground
        // work.
        commandThread = new HandlerThread("tlog-command-pareser", Process.THREAD_PRIORITY_LOWEST);
        commandThread.start();
        // Bound to the command thread's Looper, so handleMessage runs there and processes queued
        // messages strictly one after another.
        handler = new Handler(commandThread.getLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                // Any exception from parsing or from a handler is caught below, so one malformed
                // command cannot escape the looper and stop later commands from being processed.
                try {
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result", null);
                    String userId = bundle.getString("userId", null);
                    // Bundle.getString with a default also returns the default when a null value
                    // was stored, so a null serviceId passed to sendCommand arrives here as
                    // "mtop".
                    String serviceId = bundle.getString("serviceId", "mtop");
                    if (result != null) {
                        //解析远程发送过来的命令
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject != null) {
                            // getIntValue yields 0 for a missing key, so an absent serialNumber or
                            // taskId is reported back as "0".
                            int serialNumber = jsonObject.getIntValue("serialNumber");
                            int taskId = jsonObject.getIntValue("taskId");
                            int commandId = jsonObject.getInteger("command");
                            String session = jsonObject.getString("session");
                            // This map identifies the task in every response the handlers send, so
                            // each handler receives it and passes it on unchanged.
                            Map<String, String> params = new HashMap<>();
                            params.put("userId", userId);
                            params.put("serviceId", serviceId);
                            params.put("serialNumber", "" + serialNumber);
                            params.put("taskId", "" + taskId);
                            params.put("session", session);

                            //响应命令已收到
                            TLogResponseUtils.sendResponse(65525, "", "0", params, true, null);

                            // The receipt acknowledgment above is sent before dispatch, so the
                            // sender is told the command arrived even if the handler later fails
                            // or ignores it.
                            TLogMonitor.record("tlog_monitor_module", "tlog_command_receiver", "commandID : " + commandId);

                            //根据不同的命令执行不同的策略
                            switch (commandId) {
                                case 1:
                                    //上传文件
                                    handleUploadCommand(jsonObject, params);
                                    break;
                                case 3:
                                    //开始/结束录制日志
                                    handleRecordingCommand(jsonObject, params);
                                    break;
                                case 13:
                                    //不执行任何操作
                                    handleNoOpCommand(jsonObject, params);
                                    break;
                                case 9:
                                    //可以生成TraceId
                                    handleTraceIdCommand(jsonObject, params);
                                    break;
                                case 11:
                                    // 开始/结束 实时上传
                                    handleRealTimeUploadCommand(jsonObject, params);
                                    break;
                                // Sub-commands are re-queued through sendCommand rather than run
                                // inline, so they execute after this message finishes.
                                case 65533:
                                    // 处理多种命令，按照命令来处理
                                    handleOrderedCommands(jsonObject, params);
                                    break;
                                case 65530:
                                    //重置任务管理器
                                    handleTaskStopCommand(jsonObject, params);
                                    break;
                                case 65526:
                                    //调用业务命令
                                    handleServiceCommand(jsonObject, params);
                                    break;
                                // Unknown ids do nothing beyond the acknowledgment and the monitor
                                // record already made.
                                default:
                                    break;

                            }
                        }
                    }
                } catch (Exception e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * A null or empty payload is dropped silently, with no message and no response.
     */
    public static synchronized void sendCommand(final String result, final String userId, final String serviceId) {
        if (!TextUtils.isEmpty(result)) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putString("userId", userId);
            bundle.putString("serviceId", serviceId);
            msg.setData(bundle);
            // The first call here creates the singleton and starts its thread.
            TLogCommandPareser.getInstance().handler.sendMessage(msg);
        }
    }

    /**
     * 处理上传文件命令
     */

    private static void handleUploadCommand(JSONObject jsonObject, Map<String, String> params) {
        // Each element of "data" describes one file query. Files from several sources are added to
        // the shared upload manager, and the upload starts once if any file matched. All entries
        // of one command share a single upload.
        if (jsonObject != null) {
            JSONArray dataArray = jsonObject.getJSONArray("data"); // data
            if (dataArray != null) {
                LogFileUploadManager manager = LogFileUploadManager.getInstance(TLogInitializer.getAppContext());
                // A second upload command while one is in progress is rejected with code "1", and
                // none of its files are queued.
                if (manager.isUploading()) {
                    TLog.info("TLog.TLogCommandPareser", "There is uploadTasks is running now!");
                    TLogResponseUtils.sendResponse(2,
                            "命令重复，当前有文件正在上传！", "1", params, false, null);
                } else {
                    manager.setParams(params);
                    for (int i = 0; i < dataArray.size(); i++) {
                        //取出JSONArray中的JsonObject
                        JSONObject contentObj = dataArray.getJSONObject(i);
                        String fileName = contentObj.getString("fileName"); // 文件名称
                        // A missing numberOfDay reads as 0, which then relies on the "day" list
                        // for validity.
                        int numberOfDay = contentObj.getIntValue("numberOfDay"); // 文件最近多少天的日志
                        // The network flag stays false unless the entry contains the key
                        // explicitly.
                        boolean connected = false; // 远程控制指定网络上传日志文件设置是否开启

                        if (contentObj.containsKey("network")) {
                            connected = contentObj.getBoolean("network");
                        }

                        //文件路径
                        String filePath = null;
                        if (contentObj.containsKey("filePath")) {
                            filePath = contentObj.getString("filePath");
                        }

                        // 日志所属的日期(多个的话用逗号“,”隔开)
                        String[] dayArray = null;
                        String optDate = contentObj.getString("day"); // 自定义日期（下发日期）
                        // The day value is split on commas into one entry per requested day and
                        // passed as a filter to each search below.
                        if (!TextUtils.isEmpty(optDate)) {
                            dayArray = optDate.split(",");
                        }

                        // 判断参数是否正确
                        if (!TextUtils.isEmpty(fileName) && (numberOfDay >= 1 || !TextUtils.isEmpty(optDate))) {
                            TLogResponseUtils.sendResponse(2, "", "0", params, true, null);
                        } else {
                            TLogResponseUtils.sendResponse(2, "the params are wrong!",
                                    "2", params, false, null);
                        }


                        // 查询匹配的日志文件，并保存到文件列表里
                        List<String> fileList = TLogUtils.getLogFiles(fileName, numberOfDay, dayArray);
                        // Files from getLogFiles are matched by name, day count and day list; an
                        // empty or null result adds nothing.
                        if (fileList != null && fileList.size() > 0) {
                            manager.addFiles(fileList); // 给TLogFileUpload添加要上传的文件列表
                        }

                        // A second set of files is gathered with the same name and day filters
                        // from getExtraLogFiles.
                        List<String> aliyunFileList = TLogUtils.getExtraLogFiles(fileName, numberOfDay, dayArray);
                        if (aliyunFileList != null && aliyunFileList.size() > 0) {
                            manager.addFiles(aliyunFileList); // 给TLogFileUpload添加要上传的文件列表
                        }

                        // 查询 publicPath 下的日志文件，并保存到文件列表里
                        List<String> publicList = TLogUtils.getDirLogFiles(TLogInitializer.getExtDataPath(), dayArray, false);
                        // The external data directory is filtered only by the day list, not by
                        // file name. The profession-log cache is flushed before adding, so
                        // buffered entries reach these files before they are uploaded.
                        if (publicList != null && publicList.size() > 0) {
                            //生成日志文件前先flush日志到文件系统
                            ProfessionLogCache.getInstance().flush();
                            manager.addFiles(publicList); // 给TLogFileUpload添加要上传的文件列表
                        }

                        // 查询 assistPath 下的日志文件，并保存到文件列表里
                        List<String> assistpfl = TLogUtils.getDirLogFiles(TLogInitializer.getAssistDataPath(), dayArray, false);
                        // The assist directory is searched the same way, again flushing the cache
                        // first when anything matched.
                        if (assistpfl != null && assistpfl.size() > 0) {
                            //生成日志文件前先flush运行日志到文件系统
                            ProfessionLogCache.getInstance().flush();
                            manager.addFiles(assistpfl); // 给TLogFileUpload添加要上传的文件列表
                        }
                        // An explicit filePath is added as given, without any day or name
                        // filtering.
                        if (!TextUtils.isEmpty(filePath)) {
                            manager.addFile(filePath);
                        }

                        // Set on every iteration, so with several entries the last entry's network
                        // flag is the one in force.
                        manager.setNetwork(connected);
                    }

                    TLog.infos("TLog.TLogCommandPareser", "There is ", Integer.toString(manager.getFileCount()),
                            " files match condition to upload!");
                    // A total of zero across all entries gives code "3" and no upload.
                    if (manager.getFileCount() == 0) {
                        TLogResponseUtils.sendResponse(2,
                                "there are not files matching the condition", "3", params, false, null);
                        TLog.info("TLog.TLogCommandPareser", "There is not log files to upload");
                    } else {
                        // The count is reported to the sender as progress before the upload is
                        // started.
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("content", "There are " + manager.getFileCount() + " files to upload!");
                        TLogResponseUtils.sendResponse(65534, "",
                                "0", params, true, jsonData);

                        manager.upload();

                        TLogMonitor.record("tlog_monitor_module", "tlog_command_execute", "commandID : 1");
                    }
                }

            }
        }
    }


    /**
     * Reads the recording switch, level, module filter and end time from "data", applies them to
     * the log controller, and mirrors them into default SharedPreferences. A destroy request takes
     * priority and ignores every other field.
     */
    private void handleRecordingCommand(JSONObject jsonObject, Map<String, String> params) {
        TLog.info("TestCostTime", "StartRecording Command is : " + jsonObject.toString());
        JSONObject paramJson = jsonObject.getJSONObject("data");
        if (paramJson != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getAppContext()).edit();

            boolean isDestroy = paramJson.getBoolean("tlog_destroy");   // 是否清除日志
            boolean isOpen = paramJson.getBoolean("tlog_switch"); // 是否开启日志录制
            String level = paramJson.getString("tlog_level"); // 日志级别
            String log_module = paramJson.getString("tlog_module"); // 需要自动打开指定日志的模块
            Integer endTime = paramJson.getInteger("tlog_endtime"); // 指定自动关闭日志的时间，单位为秒（默认1天）

            ITLogController controller = TLogInitializer.getLogController();

            // With no controller registered, nothing is changed and no response is sent.
            if (controller != null) {
                // Destroy clears the log files, closes logging and persists the switch as off.
                if (isDestroy) {    // 清除日志
                    TLogInitializer.clearLogFiles();
                    controller.destroyLog(true);
                    controller.openLog(false);
                    editor.putBoolean("tlog_switch", false);
                    editor.apply();

                    //响应清除日志
                    TLogResponseUtils.sendResponse(4, "",
                            "0", params, true, null);
                } else {
                    controller.destroyLog(false);
                    controller.openLog(isOpen);
                    editor.putBoolean("tlog_switch", isOpen);

                    // An empty level leaves the controller's level unchanged but stores "ERROR" in
                    // preferences.
                    if (!TextUtils.isEmpty(level)) {
                        controller.setLogLevel(level);
                        editor.putString("tlog_level", level);
                    } else {
                        editor.putString("tlog_level", "ERROR");
                    }

                    // The module string is parsed by TLogUtils into the per-module level map that
                    // the controller consults.
                    if (!TextUtils.isEmpty(log_module)) {
                        controller.setModuleFilter(TLogUtils.parseModuleFilter(log_module));
                        editor.putString("tlog_module", log_module);
                    } else {
                        editor.putString("tlog_module", "");
                    }


                    // tlog_endtime is in seconds and is clamped to the range now to now plus one
                    // day. For example, 3600 gives now + 3,600,000 ms and is used as is. 200000
                    // gives now + 200,000,000 ms, which is past the 86,400,000 ms cap, so it
                    // becomes now plus one day. 0 or a negative value gives a time not after now,
                    // so the end is set to now.
                    if (endTime != null) {
                        long time = System.currentTimeMillis() + endTime * 1000;
                        long defaultTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000; //默认一天时间
                        if (time > System.currentTimeMillis() && time < defaultTime) {
                            controller.setEndTime(time);
                            editor.putLong("tlog_endtime", time);
                        } else if (time >= defaultTime) {
                            controller.setEndTime(defaultTime);
                            editor.putLong("tlog_endtime", defaultTime);
                        } else {
                            controller.setEndTime(System.currentTimeMillis());
                            editor.putLong("tlog_endtime", System.currentTimeMillis());
                        }
                    } else {
                        // Without an end time, recording defaults to ending one day from now.
                        long defaultTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000; //默认一天时间
                        controller.setEndTime(defaultTime);
                        editor.putLong("tlog_endtime", defaultTime);
                    }

                    // The app version is stored alongside the other settings in the same apply.
                    editor.putString("tlog_version", TLogUtils.getAppVersion(TLogInitializer.getAppContext()));
                    editor.apply();

                    JSONObject recordObj = new JSONObject();
                    recordObj.put("tlog_module", controller.getLogLevel(null));
                    TLogResponseUtils.sendResponse(4, "",
                            "0", params, true, paramJson);

                    // The success response above echoes the received data object back to the
                    // sender.
                    TLogMonitor.record("tlog_monitor_module", "tlog_command_execute", "commandID : 3");

                }
            }
        } else {
            //非法参数
            TLogResponseUtils.sendResponse(4, "the param is null!",
                    "2", params, false, null);
        }

    }


    /**
     * "data.orderBy" is a comma list of serial numbers and "data.commands" is an array of full
     * commands. Each chosen command is re-sent through sendCommand, so it queues behind this
     * message. The success response sent here means only that the batch was interpreted, not that
     * the sub-commands succeeded.
     */
    private void handleOrderedCommands(JSONObject jsonObject, Map<String, String> params) {
        if (jsonObject != null) {
            try {
                //取出JSONArray中的JsonObject
                JSONObject contentObj = jsonObject.getJSONObject("data");
                String orderBy = contentObj.getString("orderBy");
                JSONArray commands = contentObj.getJSONArray("commands");
                String[] orderArray = null;
                if (!TextUtils.isEmpty(orderBy)) {
                    orderArray = orderBy.split(",");
                }

                // When the counts match, commands are queued in orderBy sequence. For each serial,
                // the first command whose serialNumber string equals it is queued. For example,
                // orderBy "2,1" queues command 2 before command 1. A serial with no match is
                // skipped.
                if (commands != null && commands.size() > 0
                        && orderArray != null && orderArray.length > 0
                        && commands.size() == orderArray.length) {
                    for (int i = 0; i < orderArray.length; i++) {
                        String order = orderArray[i];
                        for (int j = 0; j < commands.size(); j++) {
                            JSONObject command = commands.getJSONObject(j);
                            if (order.equals(command.getString("serialNumber"))) {
                                // Sub-commands are queued with a null userId and inherit this
                                // command's serviceId.
                                TLogCommandPareser.sendCommand(command.toString(), null, params.get("serviceId"));
                                break;
                            }
                        }
                    }
                } else if (orderArray == null || orderArray.length == 0) {
                    for (int j = 0; commands != null && j < commands.size(); j++) {
                        TLogCommandPareser.sendCommand(commands.get(j).toString(), null, "mtop");
                    }
                }

                JSONObject jsonData = new JSONObject();
                jsonData.put("content", "命令解释执行成功");
                TLogResponseUtils.sendResponse(65534, "",
                        "0", params, true, jsonData);
                TLogMonitor.record("tlog_monitor_module", "tlog_command_execute",
                        "commandID : 65533");
                // Returning here skips the failure response below, which is reached only on a null
                // input or an exception such as a missing "data" object.
                return;
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }
        TLogResponseUtils.sendResponse(65534, "",
                "2", params, false, null);
    }

    /**
     * 生成TraceId
     */
    private void handleTraceIdCommand(JSONObject jsonObject, Map<String, String> params) {
        // "data.prefix" and "data.timestamp" initialise the trace id creator. A missing field
        // throws, for example when a null timestamp is unboxed, and this ends in the code "2"
        // response below.
        if (jsonObject != null) {
            try {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                String appKey = dataJson.getString("prefix");
                long expireTime = dataJson.getLong("timestamp");
                TraceIDCreater.getInstance().init(appKey, expireTime);
                //响应 TraceId 初始化成功
                TLogResponseUtils.sendResponse(10, "",
                        "0", params, true, null);
                TLogMonitor.record("tlog_monitor_module", "tlog_command_execute", "commandID : 9");
                return;
            } catch (Exception e) {

            }
        }
        TLogResponseUtils.sendResponse(10, "",
                "2", params, false, null);
    }


    /**
     * 处理实时上传命令
     * model 为 realtime 时按 strategy 开始实时上传，否则结束实时上传
     * strategy: {interval, logNum, logSize, network, retryTimes, duration}
     */
    private void handleRealTimeUploadCommand(JSONObject jsonObject, Map<String, String> params) {
        // Params are stored on the controller before branching, so both the start and stop paths
        // carry this command's identifiers.
        if (jsonObject != null) {
            try {
                JSONObject contentObj = jsonObject.getJSONObject("data");
                RealTimeUploadController realTimeUploadController = RealTimeUploadController.getInstance();
                realTimeUploadController.setParams(params);

                String model = contentObj.getString("model");
                if (model != null && model.equals("realtime")) {
                    JSONObject strategyJson = contentObj.getJSONObject("strategy");
                    if (strategyJson != null && strategyJson.size() > 0) {

                        Map<String, Integer> reportPolicy = new HashMap<>(strategyJson.size());
                        // Missing interval, logNum or logSize become -1 in the policy map.
                        reportPolicy.put("interval", strategyJson.getInteger("interval") != null ? strategyJson.getInteger("interval") : -1);
                        reportPolicy.put("logNum", strategyJson.getInteger("logNum") != null ? strategyJson.getInteger("logNum") : -1);
                        reportPolicy.put("logSize", strategyJson.getInteger("logSize") != null ? strategyJson.getInteger("logSize") : -1);
                        String[] networks = null;
                        JSONArray networkJsonArray = strategyJson.getJSONArray("network");
                        // Without a "network" array, networks stays null and null is passed to the
                        // controller.
                        if (networkJsonArray != null) {
                            networks = new String[networkJsonArray.size()];
                            for (int i = 0; i < networkJsonArray.size(); i++) {
                                networks[i] = networkJsonArray.getString(i);
                            }
                        }

                        // retryTimes and duration must be present: a missing one throws on
                        // unboxing, nothing is started, and the code "2" response is sent.
                        int retryTimes = strategyJson.getInteger("retryTimes");
                        long reportTimes = strategyJson.getLong("duration");

                        //1.保存上传策略
                        realTimeUploadController.setDuration(reportTimes);    //实时上传时长
                        realTimeUploadController.setNetworks(networks);
                        realTimeUploadController.setStrategy(reportPolicy);
                        realTimeUploadController.setRetryTimes(retryTimes);

                        //2.开始实时上传
                        realTimeUploadController.start();
                    }

                    // Success is reported even when the strategy was empty and no upload was
                    // started.
                    TLogResponseUtils.sendResponse(12, "",
                            "0", params, true, null);
                    TLogMonitor.record("tlog_monitor_module", "tlog_command_execute",
                            "commandID : 11");
                } else {
                    // Stopping sends no response.
                    realTimeUploadController.stop();
                }

                return;
            } catch (Exception e) {

            }
        }
        TLogResponseUtils.sendResponse(12, "",
                "2", params, false, null);
    }

    /**
     * 不执行任何操作
     */
    private void handleNoOpCommand(JSONObject jsonObject, Map<String, String> params) {

    }

    /**
     * 重置任务管理器
     */
    private void handleTaskStopCommand(JSONObject jsonObject, Map<String, String> params) {
        // Any exception from the reset is ignored, and this command sends no response of its own.
        try {
            TaskManager.getInstance().reset();
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the listener registered for data.serviceName and hands it commandID, the data
     * object and params. Its return value picks code "0" or "2". A missing listener or any
     * exception also gives "2", and the monitor record is written in every case.
     */
    private void handleServiceCommand(JSONObject jsonObject, Map<String, String> params) {
        boolean ret = false;
        if (jsonObject != null) {
            try {
                JSONObject contentObj = jsonObject.getJSONObject("data");
                String serviceName = contentObj.getString("serviceName");
                int commandID = contentObj.getInteger("commandID");
                CommandListener listener = TLogInitializer.getCommandListener(serviceName);
                if (listener != null) {
                    ret = listener.execute(serviceName, commandID, contentObj, params);
                }
            } catch (Exception e) {

            }
        }
        if (ret) {
            TLogResponseUtils.sendResponse(65527, "",
                    "0", params, true, null);
        } else {
            TLogResponseUtils.sendResponse(65527, "",
                    "2", params, false, null);
        }
        TLogMonitor.record("tlog_monitor_module", "tlog_command_execute",
                "commandID : 65526");
    }
}
