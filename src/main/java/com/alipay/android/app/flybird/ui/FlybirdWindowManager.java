/*
 * Drives the payment UI for one business id by turning frame-stack changes into dialogs, toasts,
 * loading indicators and rendered template views. The frame stack calls onDataChange, which passes
 * each frame to onFrameChanged; that method branches on the frame's template type and posts UI
 * work to a Handler bound to the main looper. Failures reach onException, which picks a
 * network-error or app-error dialog, also run on that Handler. The shared state is the base
 * class's mainContainer, which may be waited for on containerLock, plus the Handler, the context
 * and the event handler's timer. exit and dispose report back through MsgSubject messages tagged
 * with bizId, and onDispose clears the Handler and context, so nothing should be posted after
 * disposal.
 */
package com.alipay.android.app.flybird.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.app.assist.MspAssistUtil;
import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdFrameStack;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdEventHandler;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.value.LogFieldEndCode;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.ui.quickpay.util.MiniSmsReaderHandler;
import com.alipay.android.app.ui.quickpay.util.ResultCodeInstance;
import com.alipay.android.app.ui.quickpay.util.UIPropUtil;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogAgent;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.android.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Flybird窗口管理器
 */
public class FlybirdWindowManager extends BaseWindowManager {
    public static Object windowClass = FlybirdWindowManager.class;

    /**
     * Application context taken from GlobalContext at construction. onDispose sets it to null, and
     * the delayed onload runnable checks it so a late action is dropped after disposal.
     */
    private Context context;
    /**
     * Handler on the main looper that every UI step is posted to. onDispose sets it to null, so
     * dispose must not be called again after its posted disposal has run.
     */
    private Handler handler;
    /**
     * Action id passed to the constructor and also stored in GlobalContext as its pending tag.
     */
    private String pendingTag;
    /** 栈管理 */
    private FlybirdFrameStack frameStack;

    /**
     * Order matters here: bizId must be set before the event handler is built, because it is
     * passed in. The event listener must also exist first, because the event handler takes it as
     * an argument.
     */
    public FlybirdWindowManager(int bizId, String actionId) {
        this.bizId = bizId;
        this.pendingTag = actionId;
        context = GlobalContext.getInstance().getContext();
        this.handler = new Handler(Looper.getMainLooper());
        packageName = this.context.getPackageName();
        GlobalContext.getInstance().setPendingTag(this.pendingTag);
        frameStack = new FlybirdFrameStack();
        // Registers this manager as the stack's listener. onDataChange is the override that takes
        // the stack's frame changes.
        frameStack.setListener(this);

        eventListener = new FlybirdEventListener(this);
        eventHandler = new FlybirdEventHandler(this, this.bizId, context, eventListener);
    }

    /**
     * A null action is ignored. A positive time wraps onEvent in a Runnable and sends it through
     * MsgSubject, delayed by that time. Otherwise onEvent runs at once on the calling thread. For
     * example, the toast path sets the time to the toast duration (2000 by default), so its act
     * fires as the toast is hidden. The auth path sets it to 300.
     */
    @Override
    public void executeOnloadAction(final FlybirdActionType action) {
        if (null != action) {
            int time = action.getTime();
            if (time > 0) {
                MspMessage message = new MspMessage();
                message.bizId = bizId;
                message.what = MspMessage.WHAT_RUN;
                message.obj = new Runnable() {
                    @Override
                    public void run() {
                        // The context field is null once onDispose has run, so a delayed action
                        // that arrives after disposal does nothing.
                        if (context != null) {
                            onEvent(action);
                        }
                    }
                };
                MsgSubject.getInstance().distributeMessageDelayed(message, time);
            } else {
                onEvent(action);
            }
        }
    }

    @Override
    public void onDataChange(FlybirdFrameStack stack, FlybirdWindowFrame frame,
            boolean start) throws AppErrorException {
        // The stack and the start flag are ignored. Each change is handled only through the frame.
        onFrameChanged(frame);
    }

    @Override
    public void exit(String desc) {
        // The stack is cleared before the exit message is sent, so no frame stays on top after
        // exit.
        getFrameStack().clear();

        // An empty desc falls back first to the trade's own exit message, then to the generic
        // result description for this bizId.
        if (TextUtils.isEmpty(desc)) {
            Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
            if (trade != null && !TextUtils.isEmpty(trade.getExitMessage())) {
                desc = trade.getExitMessage();
            } else {
                desc = Utils.getResultDesc(bizId);
            }
        }

        // 取消定时任务
        eventHandler.cancelTimer();

        MspMessage message = new MspMessage();
        message.bizId = bizId;
        message.what = MspMessage.WHAT_EXIT;
        // Fixed arg code that the exit message carries, together with the description as its obj.
        message.arg = 2007;
        message.obj = desc;
        MsgSubject.getInstance().distributeMessage(message);
    }

    @Override
    public FlybirdFrameStack getFrameStack() {
        return frameStack;
    }

    @Override
    public void onException(Throwable throwable) throws AppErrorException {
        // The UI is marked as not started before anything else, including the silent-mode early
        // return.
        GlobalContext.getInstance().setUiStarted(false);

        // 静默模式下不进行显示
        Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
        // Silent trades show no error UI at all, so the method returns before any reset or dialog.
        if (trade.isSilentMode()) {
            return;
        }

        LogUtils.record(4, "phonecashiermsp#flybird", "MiniWindowManager.onException",
                "has been executed");
        // A missing container, or a null throwable, resets the UI first. A null throwable is not a
        // NetErrorException, so it then goes to alertAppError, which supplies a default message.
        if (null == this.mainContainer || throwable == null) {
            resetUi();
        }

        // 网络异常
        if (throwable instanceof NetErrorException) {
            // Network errors set the global net-error flag whether or not a dialog is shown later.
            ResultCodeInstance.getInstance().setNetError(true);
            // This local reads the context from GlobalContext and hides the field, which onDispose
            // may already have set to null.
            Context context = GlobalContext.getInstance().getContext();
            String errorMsg = throwable.getMessage();
            final boolean isStateError;
            // An empty message becomes the weak-network text. If the stored result code already
            // equals the PAY_NETWORK_ERROR status, isStateError becomes true and the dialog's
            // confirm action turns into PayNetworkError. Otherwise the result code is overwritten
            // with NETWORK_ERROR.
            if (TextUtils.isEmpty(errorMsg)) {
                String payStateError = ResultCodeInstance.getInstance().getResultCode();
                if (!TextUtils.isEmpty(payStateError)
                        && payStateError.equals(ResultStatus.PAY_NETWORK_ERROR.getStatus() + "")) {
                    errorMsg = context.getString(ResUtils.getStringId("mini_net_error_weak"));
                    isStateError = true;
                } else {
                    errorMsg = context.getString(ResUtils.getStringId("mini_net_error_weak"));
                    ResultCodeInstance.getInstance().setResultCode(ResultStatus.NETWORK_ERROR.getStatus() + "");
                    isStateError = false;
                }
            } else {
                isStateError = false;
            }

            // The NetErrorException's code is combined into the message by ExceptionUtils. This
            // happens for both empty and non-empty messages.
            errorMsg = ExceptionUtils.createExceptionMsg(errorMsg, ((NetErrorException) throwable).getErrorCode());
            alertNetError(errorMsg, isStateError);
        } else {
            alertAppError(throwable);
        }
    }

    /**
     * Shows a one-button error dialog whose button runs an Exit action tagged with the app-error
     * end code. It goes through createMessage, so dispose can remove it before it runs. Nothing is
     * shown if the container or the context is missing when the runnable executes.
     */
    private void alertAppError(final Throwable throwable) {
        Runnable runalertapperror = new Runnable() {
            @Override
            public void run() {
                LogUtils.record(4, "phonecashiermsp#flybird",
                        "FlybirdWindowManager.alertAppError.new Runnable().run", "alertAppError");
                Context mContext = GlobalContext.getInstance().getContext();
                if (mainContainer != null && mContext != null) {
                    String errorMsg = throwable == null ? null : throwable.getMessage();
                    if (TextUtils.isEmpty(errorMsg)) {
                        // An empty or missing message is replaced by the app-error text built with
                        // code 1.
                        errorMsg = ExceptionUtils.createExceptionMsg(
                                mContext.getString(ResUtils.getStringId("mini_app_error")),
                                1);
                    }

                    String confirmButtonText = mContext.getString(ResUtils.getStringId("msp_btn_ok"));
                    FlybirdActionType confirmAction = new FlybirdActionType(
                            FlybirdActionType.Type.Exit);
                    confirmAction.setJson(LogFieldEndCode.APP_ERROR);
                    mainContainer.showDialog(null, errorMsg, confirmButtonText, confirmAction, null, null);
                }
            }
        };

        handler.sendMessage(createMessage(runalertapperror));
    }

    /**
     * Shows a two-button dialog for a network failure. It first stops the loading indicator,
     * because the failure usually interrupts a request in progress. Like alertAppError, it is
     * posted through createMessage so dispose can remove it.
     */
    private void alertNetError(final String message, final boolean isPayStatusError) {
        Runnable runalertneterror = new Runnable() {
            @Override
            public void run() {
                LogUtils.record(4, "phonecashiermsp#flybird",
                        "FlybirdWindowManager.alertNetError.new Runnable().run", "alertNetError");
                eventHandler.stopLoading();
                Context mContext = GlobalContext.getInstance().getContext();
                if (mainContainer != null && mContext != null) {
                    String errorMsg = message;

                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = mContext.getString(ResUtils.getStringId("mini_net_error_weak"));
                    }

                    String confirmButtonText = mContext.getString(ResUtils.getStringId("mini_redo"));
                    String cancelButtonText = mContext.getString(ResUtils.getStringId("mini_cancel"));
                    FlybirdActionType confirmAction = new FlybirdActionType(
                            FlybirdActionType.Type.Exit);
                    // When the stored result code already marked a pay-network error, the confirm
                    // action becomes PayNetworkError instead of Exit.
                    if (isPayStatusError) {
                        confirmAction = new FlybirdActionType(
                                FlybirdActionType.Type.PayNetworkError);
                    }

                    confirmAction.setJson(LogFieldEndCode.NET_ERROR);
                    FlybirdActionType cancelAction = new FlybirdActionType(
                            FlybirdActionType.Type.Redo);
                    // The cancel text is paired with confirmAction (Exit or PayNetworkError) and
                    // the redo text with cancelAction (Redo). So the button labelled with the redo
                    // string is the one that retries.
                    mainContainer.showDialog(null, errorMsg, cancelButtonText, confirmAction, confirmButtonText,
                            cancelAction);
                }
            }
        };
        handler.sendMessage(createMessage(runalertneterror));
    }

    /**
     * Message.obtain sets the runnable as the message callback. Setting obj to this tags the
     * message, so handler.removeCallbacksAndMessages(this) in dispose can drop it while it is
     * still pending.
     */
    private Message createMessage(Runnable runnable) {
        Message message = Message.obtain(handler, runnable);
        message.obj = this;
        return message;
    }

    @Override
    public void onFrameChanged(final FlybirdWindowFrame frame) throws AppErrorException {
        // The base class handles the frame first. Then the last template id is recorded and a
        // statistics frame is started, before the branch on type.
        super.onFrameChanged(frame);
        // 修改最后running的frame
        GlobalContext.setLastTemplateId(frame.getTemplateId());

        StatisticManager.beginFrame();
        // 加载时不需要自动刷新
        eventHandler.cancelTimer();
        // Template types handled here: 0 shows loading, 2 a toast, 3 an alert dialog, and 11 a
        // window with no view. Any other type shows a preloaded view if there is one, or else
        // renders the template data.
        int templateType = frame.getTemplateType();
        if (0 == templateType) {
            // 显示加载中
            if (null != mainContainer) {
                // When the runnable runs, loading is shown only if the stack still has no top
                // frame. A frame pushed in the meantime suppresses it.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != getFrameStack()
                                && null == getFrameStack().getTopFrame()) {
                            mainContainer.showLoading(new String[0]);
                            LogUtils.record(4, "phonecashiermsp#flybird",
                                    "FlybirdWindowManager.onFrameChanged", "LauncherApplication startup : loading");
                        }
                    }
                });
            } else {
                // 页面还没准备好
                exit(null);
            }
        } else {
            // Silent trades skip the wait. Otherwise the thread waits up to 5000 ms on
            // containerLock for the container. If the container is still null afterwards, the
            // manager exits and logs the failure instead of rendering.
            Trade trade = TradeManager.getInstance().getTradeByBizId(bizId);
            if (!trade.isSilentMode()) {
                synchronized (containerLock) {
                    // 等待Activity启动
                    if (null == mainContainer) {
                        try {
                            containerLock.wait(5000);
                        } catch (InterruptedException e) {
                            LogUtils.printException(e);
                            StatisticManager.logError("ex", "createMainContainer", e);
                        }
                    }
                    if (null == mainContainer && null != handler) {
                        exit(null);
                        StatisticManager.logError("ex", "ActivityNotStartExit", "ActivityNotStartExit");
                        return;
                    }
                }
            }
            // Pending log entries are flushed before the frame is shown.
            LogAgent.flush();

            if (2 == templateType) {
                // Toast弹窗类型
                long sTime = System.currentTimeMillis();
                final JSONObject obj = frame.getContentJson();
                JSONObject actJson = obj.optJSONObject("act");
                int durationTime = 2000;
                // The duration defaults to 2000 ms. A "time" key replaces it. For example,
                // "time":3000 hides the toast after 3000 ms and delays the act by the same 3000.
                if (obj.has("time")) {
                    durationTime = obj.optInt("time");
                }
                StatisticManager.setParseTime(System.currentTimeMillis() - sTime);
                StatisticManager.setRenderTime(1);
                StatisticManager.setShowTime(1);
                StatisticManager.setTemplateName("TOAST");

                final String msg = obj.optString("msg");
                final String img = obj.optString("img");
                // Unless the frame keeps itself open, loading stops now and the toast is hidden
                // once the duration ends.
                if (!frame.isKeepOpen()) {
                    eventHandler.stopLoading();
                }
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 优先按照msg弹,如果没有msg
                        if (!TextUtils.isEmpty(msg) && mainContainer != null) {
                            mainContainer.showToast(msg, img);
                        } else if (!frame.isKeepOpen() && mainContainer != null) {
                            mainContainer.dismissLoading();
                        }
                    }
                });

                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏保持弹窗
                        if (!frame.isKeepOpen() && mainContainer != null) {
                            mainContainer.dismissToast();
                        }
                    }
                }, durationTime);

                // An empty act object serialises to two characters, "{}", so it is skipped. Only
                // an act with content is scheduled.
                if (actJson != null && actJson.toString().length() > 2) {
                    FlybirdActionType action = new FlybirdActionType();
                    action.parseAction(actJson);
                    action.setKeepOpen(frame.isKeepOpen());
                    action.setTime(durationTime);
                    executeOnloadAction(action);
                }

                // The onload action gets the keep-open flag but, unlike the act, no delay set
                // here.
                JSONObject onLoadJson = frame.getOnLoadJson();
                if (onLoadJson != null) {
                    FlybirdActionType action = new FlybirdActionType();
                    action.parseAction(onLoadJson);
                    action.setKeepOpen(frame.isKeepOpen());
                    executeOnloadAction(action);
                }

            } else if (3 == templateType) {
                // 警告弹窗代理
                eventHandler.stopLoading();

                JSONObject obj = frame.getContentJson();
                String content = obj.optString("msg");
                JSONArray btns = obj.getJSONArray("btns");
                // The first button is always treated as confirm. With exactly two buttons the
                // second becomes cancel. With more than two, every button goes into a list in
                // order. With one, only confirm is shown. An empty array shows no dialog, but the
                // onload action below still runs.
                if (null != btns && btns.length() > 0) {
                    // 默认第一个按钮按照"确定"处理
                    JSONObject sureBtn = (JSONObject) btns.get(0);
                    String sureText = sureBtn.optString("txt");
                    JSONObject sureJson = sureBtn.optJSONObject("act");
                    FlybirdActionType sureAction = new FlybirdActionType();
                    sureAction.parseAction(sureJson);

                    //统计数据
                    StatisticManager.setParseTime(1);
                    StatisticManager.setRenderTime(1);
                    StatisticManager.setShowTime(1);
                    StatisticManager.setTemplateName("FRAME_DIALOG");
                    if (btns.length() == 2) {
                        // 如果配置了两个按钮，可以认为是"确认"、"取消"
                        JSONObject cancelBtn = (JSONObject) btns.get(1);
                        String cancelText = cancelBtn.optString("txt");
                        JSONObject cancelJson = cancelBtn.optJSONObject("act");
                        FlybirdActionType cancelAction = new FlybirdActionType();
                        cancelAction.parseAction(cancelJson);
                        mainContainer.showDialog("", content, sureText, sureAction, cancelText, cancelAction);
                    } else if (btns.length() > 2) {
                        int size = btns.length();
                        List<FlybirdDialogButton> buttons = new ArrayList<FlybirdDialogButton>();
                        FlybirdDialogButton btn = new FlybirdDialogButton();
                        btn.text = sureText;
                        btn.action = sureAction;
                        buttons.add(btn);
                        for (int i = 1; i < size; i++) {
                            FlybirdDialogButton tmpbtn = new FlybirdDialogButton();
                            JSONObject cancelBtn = (JSONObject) btns.get(i);
                            String cancelText = cancelBtn.optString("txt");
                            tmpbtn.text = cancelText;
                            JSONObject cancelJson = cancelBtn.optJSONObject("act");
                            FlybirdActionType cancelAction = new FlybirdActionType();
                            cancelAction.parseAction(cancelJson);
                            tmpbtn.action = cancelAction;
                            buttons.add(tmpbtn);
                        }
                        mainContainer.showDialogWithButtons("", content, buttons);
                    } else {
                        mainContainer.showDialog("", content, sureText, sureAction, null, null);
                    }
                }

                JSONObject onLoadJson = frame.getOnLoadJson();
                if (onLoadJson != null) {
                    FlybirdActionType action = new FlybirdActionType();
                    action.parseAction(onLoadJson);
                    action.setKeepOpen(frame.isKeepOpen());
                    executeOnloadAction(action);
                }

            } else if (11 == templateType) {
                // A type-11 frame is shown with a null view and mode 0, passing the frame itself.
                if (null != mainContainer) {
                    mainContainer.showWindow(null, 0, frame);
                }
            } else if (null != frame.getPreloadedView()) {
                StatisticManager.setParseTime(1);
                StatisticManager.setRenderTime(1);
                StatisticManager.setTemplateName(frame.getTemplateId());
                // The preloaded view is reloaded with an empty JSON object as its parameter, then
                // shown on the main thread. Any failure while showing is dispatched as an
                // exception for this bizId.
                String param = "{}";
                MspAssistUtil.callOnreload(param, frame.getPreloadedView());

                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long s1 = System.currentTimeMillis();
                            mainContainer.showWindow(frame.getPreloadedView(), 0, frame);
                            StatisticManager.setShowTime(System.currentTimeMillis()
                                    - s1);
                        } catch (Exception e) {
                            ExceptionUtils.dispatchException(bizId, e);
                        }
                    }
                });

            } else {
                // onload事件，isAuth的动作在视图展示后执行
                final JSONObject onLoadJson = frame.getOnLoadJson();
                final FlybirdActionType action = new FlybirdActionType();
                if (onLoadJson != null) {
                    action.parseAction(onLoadJson);
                    action.setKeepOpen(frame.isKeepOpen());
                    if (!action.isAuth()) {
                        executeOnloadAction(action);
                    }
                }

                // The extend info is passed to the renderer as a string status, empty when absent.
                // A true fingerPay flag is copied onto the trade, but false never clears it.
                JSONObject sysExtendInfo = frame.getExtendInfo();
                String status = "";
                if (sysExtendInfo == null) {
                    status = "";
                } else {
                    status = sysExtendInfo.toString();
                    boolean fingerPay = sysExtendInfo.optBoolean("fingerPay", false);
                    if (fingerPay) {
                        trade.setFingerPay(fingerPay);
                    }
                }

                eventHandler.stopLoading();

                long st1 = System.currentTimeMillis();
                boolean result = false;
                // handleBirdResponse decides whether the template data can be shown. If it throws,
                // the error is logged and an app error with code 6 is dispatched, and nothing is
                // rendered.
                try {
                    result = MspAssistUtil.handleBirdResponse(frame.getTemplateData(), frame.getTemplateId(),
                            mainContainer.getContext(), status, eventListener);
                } catch (Exception e) {
                    String errorMsg = mainContainer.getContext().getString(
                            ResUtils.getStringId("mini_app_error"));

                    StatisticManager.logError("de", "handlebirdresponse_error", e, "template_error:" + e.getClass().getName());

                    ExceptionUtils.dispatchException(bizId, new AppErrorException(
                            ExceptionUtils.createExceptionMsg(errorMsg, 6)));
                    return;
                }
                StatisticManager.setParseTime(System.currentTimeMillis() - st1);

                StatisticManager.setTemplateName(frame.getTemplateId());
                // The view is generated and shown on the main thread. The keyboard is hidden
                // first, and render and show times are recorded. The view is then saved on the
                // frame. Only after that does a deferred auth onload action run.
                if (result) {
                    final Trade currentTrade = trade;
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                hideKeyboard();
                                long st1 = System.currentTimeMillis();
                                View view = MspAssistUtil.generateView(
                                        frame.getTemplateId(), frame
                                                .getTemplateData(), frame
                                                .getExtendInfo(), null,
                                        mainContainer.getContext(),
                                        eventListener, null, currentTrade.getRenderParams());
                                StatisticManager.setRenderTime(System
                                        .currentTimeMillis()
                                        - st1);// render解析时间
                                long st = System.currentTimeMillis();
                                mainContainer.showWindow(view, 1, frame);
                                long showtime = System.currentTimeMillis()
                                        - st;
                                LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdWindowManger.mHandler.post.run", "show view time"
                                        + showtime + "msms");
                                StatisticManager.setShowTime(showtime);
                                // 保存当前展示的模版view
                                frame.setView(view);
                                if (null != onLoadJson && action.isAuth()) {
                                    action.setTime(300);
                                    executeOnloadAction(action);
                                }
                            } catch (Exception e) {
                                ExceptionUtils.dispatchException(bizId, e);
                            }
                        }
                    });

                } else {
                    // A false result from handleBirdResponse is reported as a system error built
                    // with code 6.
                    String errorMsg = mainContainer.getContext().getString(
                            ResUtils.getStringId("flybird_system_error"));
                    ExceptionUtils.dispatchException(bizId, new AppErrorException(
                            ExceptionUtils.createExceptionMsg(errorMsg, 6)));
                }
            }
        }
    }

    /**
     * The keyboard is hidden in two ways: through MspAssistUtil, and through the content view's
     * window token when a content view exists.
     */
    private void hideKeyboard() {
        MspAssistUtil.hideKeyboard(mainContainer.getContext());
        if (mainContainer.getContentView() != null) {
            UIPropUtil.hideSoftInput(mainContainer.getContentView().getWindowToken(), mainContainer.getContext());
        }
    }

    @Override
    protected void onDispose() {
        // The base disposal runs first. Then the container stops loading and is disposed, the SMS
        // reader and result codes are reset, and the context, Handler and container fields are set
        // to null. Any exception is only logged, so disposal never throws to its caller.
        try {
            super.onDispose();
            if (null != this.mainContainer) {
                this.mainContainer.dismissLoading();
                this.mainContainer.dispose();
            }
            MiniSmsReaderHandler.release();
            ResultCodeInstance.getInstance().reset();
            context = null;
            handler = null;
            this.mainContainer = null;
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    @Override
    public void dispose(final int bizId, final int arg1, final Object obj, final int what) {
        // 清理掉同一个key的所有消息
        LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdWindowManager.dispose",
                getClass().getSimpleName() + " dispose  handler " + handler);
        // This removes only messages tagged with this manager, which are the alerts sent through
        // createMessage. Runnables queued with handler.post are not removed.
        handler.removeCallbacksAndMessages(this);
        // Disposal and the follow-up message are posted, so they run on the main thread after
        // earlier posts. The message is sent only after the fields have been cleared.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDispose();
                dispatchMessage(bizId, arg1, obj, what);
            }
        });
    }

    /**
     * Wraps the values passed to dispose in an MspMessage and sends it through MsgSubject.
     */
    private void dispatchMessage(int bizId, int arg1, Object obj, int what) {
        MspMessage message = new MspMessage();
        message.bizId = bizId;
        message.what = what;
        message.arg = arg1;
        message.obj = obj;
        MsgSubject.getInstance().distributeMessage(message);

    }
}
