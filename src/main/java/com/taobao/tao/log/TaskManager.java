/*
 * Polls a remote debug service for log tasks and sends log results back over either mtop or ACCS.
 * A query runs in a QueryTaskInfo AsyncTask; its result is parsed into taskStatusInfo, forwarded
 * to TLogCommandPareser, and used to build the next query payload. scheduleQuery then posts a
 * delayed main-thread runnable that calls queryTaskInfo again, so the loop continues while the
 * task is in REALTIME mode. The loop ends when the task reports stop, when reset clears the
 * status, or when result handling throws.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSManager;
import com.taobao.tao.log.query.RemoteDebugBusiness;
import com.taobao.tao.log.query.TaskStatusInfo;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class TaskManager {

    /**
     * Latest task status parsed from a query result; null means no polling is active, and both
     * reset and the stop check in the scheduled runnable set it back to null.
     */
    private TaskStatusInfo taskStatusInfo;
    private boolean pending = false;
    private boolean enabled = false;
    /**
     * Bound to the main looper, so delayed queries start on the same thread as onPostExecute, and
     * taskStatusInfo is read and written from one thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String logTag = TaskManager.class.getSimpleName();


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * ensures only one is built.
     */
    public static TaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
    }


    /**
     * query task info
     */

    private void queryTaskInfo(Context context, String session) {
        // A new AsyncTask is built for each query because an AsyncTask instance can be executed
        // only once.
        QueryTaskInfo task = new QueryTaskInfo(context);
        task.execute(session);
    }


    /**
     * send the log by accs or mtop
     */
    public void sendLog(Context context, String userId, String accsService, JSONObject jb,
                        String extendParams) {
        // The literal service name "mtop" selects the mtop upload with MtopResponseListener; any
        // other value, including null, is passed to ACCS as the service id.
        if (accsService != null && accsService.equals("mtop")) {
            RemoteDebugBusiness.getInstance(context,
                TLogInitializer.getTtid()).putTaskResult(
                    TLogInitializer.getAppVersion(), TLogInitializer.getAppKey(), jb.toString(),
                new TaskManager.MtopResponseListener());

        } else {
            // getBytes with no charset argument encodes the JSON text in the platform default
            // charset.
            ACCSManager.sendData(context, userId, accsService, jb.toString().getBytes(),
                extendParams);
        }
    }


    /**
     * schedule query the task
     */
    private void scheduleQuery(final Context context, final String jb) {
        // Only REALTIME tasks are polled again; any other trace mode, or no status yet, ends the
        // loop here.
        if (taskStatusInfo == null
            || taskStatusInfo.getTraceMode() != TaskStatusInfo.TraceMode.REALTIME
            || handler == null) {
            return;
        }
        // Stop is checked again when the runnable fires, because a newer result or reset may have
        // changed the status during the delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (taskStatusInfo == null || taskStatusInfo.isStop()) {
                    taskStatusInfo = null;
                    return;
                }
                queryTaskInfo(context, jb);

            }
        }, taskStatusInfo.getStrategy().queryFrequency * 1000);
    }

    public void reset() {
        // Clearing the status makes any pending runnable stop at its null check and makes later
        // scheduleQuery calls return early.
        taskStatusInfo = null;
    }

    /**
     * query the async task info
     */
    public class QueryTaskInfo extends AsyncTask<String, Void, String> {

        Context context;

        public QueryTaskInfo(Context context) {
            this.context = context;
        }


        @Override
        protected String doInBackground(String... session) {

            // Runs off the main thread; the returned string is passed to onPostExecute.
            return queryRemote(session);


        }

        protected String queryRemote(String... session) {


            // In the polling loop, session[0] is the whole JSON payload string that
            // handleQueryResult built, not just a session value.
            return RemoteDebugBusiness.getInstance(context,
                TLogInitializer.getTtid()).getTask(
                    TLogInitializer.getAppVersion(), TLogInitializer.getAppKey(), session[0]);

        }


        @Override
        protected void onPostExecute(String resultStr) {
            // onPostExecute runs on the main thread, so result handling and rescheduling happen
            // there.
            handleQueryResult(resultStr);

        }


        protected void handleQueryResult(String resultStr) {

            try {
                JSONObject jb = new JSONObject();
                jb.put("appKey", TLogInitializer.getAppKey());
                jb.put("user", TLogInitializer.getSessionTag());
                jb.put("deviceId", TLogInitializer.getUtdid());
                // A null result still schedules the next query, under the last task's status, using
                // a payload without taskId or session.
                if (null != resultStr) {

                    JSONObject returnJb = JSON.parseObject(resultStr);
                    // The result is parsed twice: once as a generic object to read session and
                    // taskId, and once as TaskStatusInfo for scheduleQuery's mode, stop flag and
                    // frequency.
                    taskStatusInfo = JSON.parseObject(resultStr, TaskStatusInfo.class);
                    String session = returnJb.getString("session");
                    // The raw result text is forwarded to the command parser with "mtop" as its
                    // channel.
                    TLogCommandPareser.sendCommand(resultStr, null, "mtop");
                    jb.put("taskId", returnJb.getString("taskId"));
                    jb.put("session", session);


                }
                scheduleQuery(context, jb.toString());


            } catch (Exception ex) {
                // Any exception, such as unparsable result text, skips scheduleQuery, so polling
                // stops after this result.
                if (ex != null) {
                    ex.printStackTrace();
                }

            }


        }
    }

    public class MtopResponseListener implements MtopCallback.MtopFinishListener {


        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {

            MtopResponse mtopResponse = mtopFinishEvent.a();
            // On success, the response body is decoded with the default charset and only logged.
            if (mtopResponse.isApiSuccess()) {

                byte[] bytedata = mtopResponse.getBytedata();
                String body = new String(bytedata);
                Log.i(logTag, body);
            } else if (mtopResponse.isSessionInvalid()) {
                Log.i(logTag, "session 失效");
            } else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError()
                || mtopResponse.isExpiredRequest()
                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult()
                || mtopResponse.isMtopSdkError()) {
                // no log for system, network and sdk errors

            } else {

                // Reached for any failure not matched above, such as a business error from the
                // service.
                Log.i(logTag, "muto-remote 服务出现错误");

            }


        }
    }

}
