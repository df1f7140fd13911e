/*
 * Runs select-and-operate tasks sent by the pop-up page. Each task finds views with a selector and
 * then mirrors, tracks, untracks or reports them through Operator. begin hooks a pre-draw listener
 * onto the current activity's content view. Before every frame, that listener runs the tasks still
 * waiting in the queue and refreshes the mirror and augmented layers. A task whose selector finds
 * nothing stays queued only if it asked to retry later. Outcomes travel back to the page as JSON
 * events through the container's web view. end removes the listener and empties the queue.
 */
package com.alibaba.poplayer.sando;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.Utils;
import com.alibaba.poplayer.view.AugmentedLayer;
import com.alibaba.poplayer.view.MirrorLayer;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.alibaba.poplayer.view.PopLayerPenetrateFrame;
import com.alibaba.poplayer.view.SandoContainer;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selector and operator: selects views and operates on them before each draw. <br>
 *
 */
public class SandO {

    /**
     * Set to true by begin and to false by end.
     */
    private boolean running;

    private final Selector selector = new Selector();

    private final Operator operator = new Operator();

    /**
     * Tasks waiting for their selector to match. It is a set, so the same task is never queued
     * twice. Tasks may be removed while the queue is being walked.
     */
    private final CopyOnWriteArray<SOTask> taskQueue = new CopyOnWriteArray<SOTask>();

    /**
     * Errors from the tasks or the layers are dropped, and true is always returned, so the frame
     * is still drawn.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            try {
                operateOnDraw();
            } catch (Throwable error) {
            }
            return true;
        }
    };

    private final PenetrateWebViewContainer container;

    private interface ISOTaskMatcher {
        boolean match(String handle, String selector, String name, SOTask task);
    }

    /**
     * Matches on task handle only; used by stopTasks.
     */
    private final ISOTaskMatcher nameMatcher = new ISOTaskMatcher() {
        @Override
        public boolean match(String handle, String selector, String name, SOTask task) {
            return task.handle.equals(handle);
        }
    };
    /**
     * Matches on both selector text and operation name; used by untrack to cancel tracks on the
     * same selector.
     */
    private final ISOTaskMatcher nameAndScopeMatcher = new ISOTaskMatcher() {
        @Override
        public boolean match(String handle, String selector, String name, SOTask task) {
            return task.selectorText.equals(selector) && task.opName.equals(name);
        }
    };
    /**
     * Matches on operation name only, so every queued task of that operation is hit, whatever its
     * selector or handle.
     */
    private final ISOTaskMatcher scopeMatcher = new ISOTaskMatcher() {
        @Override
        public boolean match(String handle, String selector, String name, SOTask task) {
            return task.opName.equals(name);
        }
    };

    /**
     * beginIteration hands out the current set. Removals made while walking it go to a copy, and
     * endIteration makes that copy the live set, so the iterator never sees a concurrent change.
     * The finally block matters: if the iteration were left open, the next beginIteration would
     * throw.
     */
    private void schedulePendingTasks() {
        CopyOnWriteArray.Access<SOTask> access = taskQueue.beginIteration();
        try {
            Collection<SOTask> col = access.getItems();
            PopLayerLog.log("SandO.schedulePendingTasks.size{%s}", access.getCount());
            for (Iterator<SOTask> iter = col.iterator(); iter.hasNext(); ) {
                SOTask task = iter.next();
                boolean isTaskDone = task.run();
                // A task stays queued only when it found no views and asked to be retried.
                // Finished tasks and failed one-shot tasks are dropped.
                if (!isTaskDone && task.retryLater) {
                    continue;
                }
                taskQueue.remove(task);
            }
        } finally {
            taskQueue.endIteration();
        }
    }

    public SandO(PenetrateWebViewContainer container) {
        this.container = container;
    }

    /**
     * With atNow set, the task runs at once and is queued only if it failed and retryLater is on.
     * Otherwise it is queued unrun and first runs on the next pre-draw.
     */
    public void scheduleSOTask(SOTask runner, boolean atNow) {
        PopLayerLog.log("scheduleSOTask.immediate{%s}", atNow);
        if (atNow) {
            boolean isTaskDone = runner.run();
            if (!isTaskDone && runner.retryLater) {
                taskQueue.add(runner);
            }
        } else {
            taskQueue.add(runner);
        }
    }

    /**
     * One select-and-operate request. It holds the selector, the operation parameters and the
     * handle the page uses to recognise results and to stop the task.
     */
    public class SOTask {
        private final JSONObject emptyInfo = new JSONObject();
        public final String selectorText;
        public final JSONObject params;
        public final IFaceAdapter adapter;
        public final String layerName;
        public final String opName;
        public final String handle;
        public final boolean selectAll;
        /**
         * If this flag is true, this task is rescheduled when it fails. Otherwise the task is dropped and not retried.
         */
        public boolean retryLater;

        private SOTask(String taskHandle, String selectorText, JSONObject args,
                IFaceAdapter adapter, String layerName, boolean selectAll, boolean retryLater) {
            this.selectorText = selectorText;
            this.params = args;
            this.adapter = adapter;
            this.layerName = layerName;
            this.handle = taskHandle;
            this.selectAll = selectAll;
            this.retryLater = retryLater;
            // optString yields an empty string when "name" is absent, so the matchers can compare
            // opName without a null check.
            opName = params.optString("name");
        }

        /**
         * Executed task
         *
         * @return True means this task has been executed. False means the task did not execute successfully and is scheduled again later if retryLater is set.
         */
        public boolean run() {
            // Returns false only when a selector finds nothing. Every other path, including an
            // unknown name or any thrown error such as a missing "name", returns true so the task
            // leaves the queue.
            try {
                String opName = params.getString("name");
                SandoContainer sandoContainer = container.getSandoContainer();
                if ("mirror".equals(opName)) {
                    View[] selectedViews = selectViews("PopLayer.SOTask.Track");
                    if (selectedViews == null) {
                        return false;   //Retried later if retryLater is set
                    }
                    // The sando container is shown only after views have been found, so a failed
                    // selection does not reveal it.
                    container.showSandoContainer(true);
                    boolean isRealTime = params.optBoolean("realTime", false);
                    operator.mirrorViews(selectedViews, sandoContainer.getMirrorLayer(), isRealTime);
                } else if ("unmirror".equals(opName)) {
                    operator.unmirrorViews(null, sandoContainer.getMirrorLayer());
                } else if ("track".equals(opName)) {
                    View[] selectedViews = selectViews("PopLayer.SOTask.Track");
                    if (selectedViews == null) {
                        return false;   //Retried later if retryLater is set
                    }
                    container.showSandoContainer(true);
                    // The nested params object must hold imgUrl; if it is missing, getString
                    // throws and the task ends. modalThreshold defaults to 0, keepAlive to false
                    // and imgFillMode to ScaleAspectFit.
                    JSONObject imgOpt = params.getJSONObject("params");
                    operator.trackViews(this, container, imgOpt.getString("imgUrl"), adapter,
                            layerName, selectedViews, sandoContainer.getAugmentedLayer(),
                            imgOpt.optDouble("modalThreshold", 0),
                            imgOpt.optBoolean("keepAlive", false),
                            imgOpt.optString("imgFillMode", "ScaleAspectFit"));
                    fireResult("PopLayer.SOTask.Track", true, null);
                } else if ("untrack".equals(opName)) {
                    // Queued track tasks on the same selector are cancelled first, so a
                    // still-pending track cannot attach views after this untrack.
                    cancelMatchingTasks(nameAndScopeMatcher, handle, selectorText, "track");
                    operator.untrackViews(selectorText, sandoContainer.getAugmentedLayer());
                } else if ("poplayerTrack".equals(opName)) {
                    final PopLayerPenetrateFrame frame = container.getPopLayerView();
                    View[] selectedViews = selectViews("PopLayer.SOTask.PopLayerTrack");
                    if (selectedViews == null) {
                        return false;   //Retried later if retryLater is set
                    }
                    // The frame leaves its old parent only once a target is found, so a failed
                    // selection leaves the layer where it was.
                    ViewGroup p = (ViewGroup) frame.getParent();
                    if (p != null) {
                        //Detach the frame from its current parent before tracking
                        p.removeView(frame);
                    }
                    container.showSandoContainer(true);
                    operator.trackPopLayer(frame, selectedViews, layerName,
                            sandoContainer.getAugmentedLayer(), container, SOTask.this);
                    //Report completion on the next frame change
                    frame.setOnFrameChangeListener(new PopLayerPenetrateFrame.OnFrameChangeListener() {
                        @Override
                        public void onFrameChanged(int l, int t, int r, int b) {
                            // The listener removes itself after the first callback, so the result
                            // fires once per track.
                            try {
                                fireResult("PopLayer.SOTask.PopLayerTrack", true, null);
                                frame.setOnFrameChangeListener(null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if ("poplayerUntrack".equals(opName)) {
                    final PopLayerPenetrateFrame frame = container.getPopLayerView();
                    // Cancels every queued poplayerTrack task, regardless of handle or selector.
                    cancelMatchingTasks(scopeMatcher, handle, selectorText, "poplayerTrack");
                    operator.untrackPopLayer(sandoContainer.getAugmentedLayer());
                    frame.setOnFrameChangeListener(new PopLayerPenetrateFrame.OnFrameChangeListener() {
                        @Override
                        public void onFrameChanged(int l, int t, int r, int b) {
                            try {
                                fireResult("PopLayer.SOTask.PopLayerUntrack", true, null);
                                frame.setOnFrameChangeListener(null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if ("info".equals(opName)) {
                    View[] selectedViews = selectViews("PopLayer.SOTask.Info");
                    if (selectedViews == null) {
                        return false;   //Retried later if retryLater is set
                    }
                    operator.reportLocation("PopLayer.SOTask.Info", selectedViews, SOTask.this);
                } else {
                    String msg = "SandO.selectAndOperate.noOper{" + opName + "}";
                    PopLayerLog.log(msg);
                }
            } catch (Throwable e) {
                //An error still finishes the task
                PopLayerLog.log("SOTask.Runner.error", e);
            }

            return true;
        }

        @Nullable
        private View[] selectViews(String eventForError)
                throws ClassNotFoundException, JSONException {
            // Both miss paths return null. With retryLater off, the page receives a failure event
            // with info Select.NotFound. With retryLater on, the miss is only logged and the queue
            // tries again on a later draw.
            View[] selectedViews = selector.select(selectorText, selectAll);
            if (selectedViews == null || selectedViews.length == 0) {
                if (!retryLater) {
                    PopLayerLog.log("SandO$Runner.selectAndOperate.selectedViews.withSelector{%s}.fail.abandonSchedule", selectorText);
                    fireResult(eventForError, false, "Select.NotFound");
                    return null;
                } else {
                    PopLayerLog.log("SandO$Runner.selectAndOperate.selectedViews.withSelector{%s}.fail.scheduleLater", selectorText);
                }
                return null;
            }
            return selectedViews;
        }

        void fireResult(String callbackEventTypeName, boolean success, Object info)
                throws JSONException {
            // A null info is replaced by one empty JSON object shared for the life of the task.
            if (info == null) {
                info = emptyInfo;
            }
            JSONObject param = new JSONObject();
            // The page receives a JSON object with taskHandle, info and succeed. For example, a
            // successful track carries the task's handle, an empty info object and succeed true.
            param.put("taskHandle", handle)
                    .put("info", info).put("succeed", success);
            String jsonResult = param.toString();
            container.getWebView().fireEvent(callbackEventTypeName, jsonResult);
        }
    }

    public void mainSelectAndOperate(String taskHandle, IFaceAdapter webViewImp, String selector,
            String layerName, JSONObject args, boolean selectAll, boolean selectLazy,
            boolean atNow) throws JSONException {
        PopLayerLog.log("SandO.mainSelectAndOperate.task{%s}.selector{%s}", taskHandle, selector);
        // selectLazy becomes the task's retryLater flag, so lazy tasks wait in the queue until
        // their selector matches.
        SOTask runner = new SOTask(taskHandle, selector, args, webViewImp, layerName, selectAll,
                selectLazy);
        scheduleSOTask(runner, atNow);
    }

    public void stopTasks(final String taskHandle, String doAction) {
        // Only the stop action does anything: queued tasks with this handle are removed. The
        // matcher ignores the empty selector and name arguments.
        if ("stop".equals(doAction)) {
            cancelMatchingTasks(nameMatcher, taskHandle, "", "");
        }
    }

    private void operateOnDraw() {
        SandoContainer sandoContainer = container.getSandoContainer();

        // The queue is only walked when it is not empty, but both layers are refreshed on every
        // pre-draw either way.
        if (taskQueue.size() != 0) {
            schedulePendingTasks();
        }

        MirrorLayer mLayer = sandoContainer.getMirrorLayer();
        AugmentedLayer aLayer = sandoContainer.getAugmentedLayer();

        operator.refreshLayers(mLayer, aLayer);

    }

    private void cancelMatchingTasks(ISOTaskMatcher matcher, String handle, String selector,
            String name) {
        // Uses the same copy-on-remove iteration as schedulePendingTasks, so matching tasks can be
        // removed while the queue is walked.
        CopyOnWriteArray.Access<SOTask> access = taskQueue.beginIteration();
        try {
            Collection<SOTask> col = access.getItems();
            for (Iterator<SOTask> iter = col.iterator(); iter.hasNext(); ) {
                SOTask task = iter.next();
                if (matcher.match(handle, selector, name, task)) {
                    taskQueue.remove(task);
                }
            }
        } finally {
            taskQueue.endIteration();
        }
    }

    /**
     * Returns false without registering when there is no current activity. Removing the listener
     * before adding it keeps a repeated begin from registering it twice, which would run the queue
     * twice per frame.
     */
    public boolean begin() {
        boolean bRet = false;

        Activity activity = PopLayer.getInstance().getCurrentActivity();
        if (activity == null) {
            PopLayerLog.log("SandO.begin.error{activityIsNull}");
        } else {
            running = true;
            ViewGroup contentView = Utils.getContentView(activity);
            ViewTreeObserver vto = contentView.getViewTreeObserver();
            vto.removeOnPreDrawListener(preDrawListener);
            vto.addOnPreDrawListener(preDrawListener);
            PopLayerLog.log("SandO.begin", new Object[0]);
            bRet = true;
        }

        return bRet;
    }

    /**
     * Returns false, changing nothing, when there is no current activity or content view.
     * Otherwise it unregisters the listener and discards every queued task.
     */
    public boolean end() {
        boolean bRet = false;
        Activity activity = PopLayer.getInstance().getCurrentActivity();
        if (activity == null) {
            PopLayerLog.log("SandO.end.error{activityIsNull}");
        } else {
            ViewGroup contentView = Utils.getContentView(activity);
            if (contentView != null) {
                ViewTreeObserver vto = contentView.getViewTreeObserver();
                vto.removeOnPreDrawListener(preDrawListener);
                running = false;
                taskQueue.clear();
                PopLayerLog.log("SandO.end", new Object[0]);
                bRet = true;
            }
        }

        return bRet;
    }

    public Selector getSelector() {
        return selector;
    }
}
