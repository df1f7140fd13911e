/*
 * Overlay layer that pins views over target views on screen: either the PopLayer web view (sized
 * from task params) or a native view wrapped in a PenetrateFrame (sized to the target). Each
 * placed overlay carries a RecordTag with a weak reference to its target and its task, and is also
 * listed under the task's selector text in mSelectorRecords, so adding or removing an overlay must
 * update both. updateAugmentedViews re-reads each target's position and moves overlays that
 * drifted. It removes every overlay of a selector whose target is gone, hidden or outside the
 * activity content view, then reschedules the task and fires events to the web view.
 * setSandoContainer must be called before touch handling or any augment, unaugment or update call,
 * since they all reach through mSandoContainer.
 */
package com.alibaba.poplayer.view;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.alibaba.poplayer.R;
import com.alibaba.poplayer.sando.SandO;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AugmentedLayer extends AbsoluteLayout {

    /**
     * Read once at construction and subtracted from every screen y returned by getLocationOnScreen
     * to get the y used inside this layer.
     */
    private int mStatusBarHeight;

    /**
     * Null until setSandoContainer runs; supplies the pop layer container, its web view and SandO,
     * and the mirror layer used for touch interception.
     */
    private SandoContainer mSandoContainer;

    // Map<SelectorText,Set<AugmentedView>>
    private final Map<String, Set<View>> mSelectorRecords = new HashMap<>();

    /**
     * Scratch buffer shared by every getLocationOnScreen call in this class, so each caller reads
     * it before the next call overwrites it.
     */
    private final int[] mTmpLocation = new int[2];

    public AugmentedLayer(Context context) {
        super(context);
        initialize(context);
    }

    public AugmentedLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AugmentedLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Moves the pop layer view out of tracking mode back into the full-size frame of the pop layer
     * container and drops its selector record.
     */
    public void unaugmentTargetViewWithPopLayer() {
        final View popView = mSandoContainer.getPopLayerContainer().getPopLayerView();

        //remove old relation if exist
        ViewGroup popPLContainer = (ViewGroup) popView.getParent();
        // A view can have only one parent, so it is detached from wherever it sits (usually this
        // layer) before frame.addView, which would otherwise throw.
        if (popPLContainer != null) {
            popPLContainer.removeView(popView);
        }

        final ViewGroup frame = (ViewGroup) mSandoContainer.getPopLayerContainer().findViewById(R.id.poplayer_view_frame);
        // Kept hidden until the posted runnable has reset its position, so it never shows at a
        // stale tracked spot.
        popView.setVisibility(View.INVISIBLE);
        frame.addView(popView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        //force to update popView Location
        frame.post(new Runnable() {
            @Override
            public void run() {
                // setX and setY set translation, and updateAugmentedViews may have moved this view
                // with them; zeroing them stops that offset carrying into the frame. Frame width
                // and height are read when the runnable runs, not at call time.
                popView.setX(0);
                popView.setY(0);
                popView.setRight(frame.getWidth());
                popView.setBottom(frame.getHeight());
                popView.setVisibility(View.VISIBLE);
            }
        });

        RecordTag oldRecordTag = (RecordTag) popView.getTag(R.id.poplayer_augmentedview_record_tag_id);
        // Clearing the tag and removing the view from its selector set means a later unaugment of
        // that selector will neither remove it nor restart its task.
        if (oldRecordTag != null) {
            popView.setTag(R.id.poplayer_augmentedview_record_tag_id, null);
            Set<View> views = mSelectorRecords.get(oldRecordTag.selectorText);
            if (views != null) {
                views.remove(popView);
            }
        }
    }

    /**
     * Places popView in this layer over targetView; popView must have no parent here, because
     * addView is called without detaching it first.
     */
    public void augmentTargetViewByPopLayer(final View popView, final String groupId, View targetView, SandO.SOTask soTask) {
        //remove old relation if exist
        RecordTag oldRecordTag = (RecordTag) popView.getTag(R.id.poplayer_augmentedview_record_tag_id);
        // Removing the view from its previous selector set keeps each view listed under at most
        // one selector.
        if (oldRecordTag != null) {
            Set<View> views = mSelectorRecords.get(oldRecordTag.selectorText);
            if (views != null) {
                views.remove(popView);
            }
        }

        popView.setTag(R.id.poplayer_augmentedview_record_tag_id, new RecordTag(targetView, soTask));

        targetView.getLocationOnScreen(mTmpLocation);
        popView.setVisibility(INVISIBLE);
        // Example: target 300x120 at screen (40, 500), status bar 60, params {"offsetY": 10} gives
        // layout params width 300, height 120, x 40 + 0 = 40, y 10 + (500 − 60) = 450.
        int w = soTask.params.optInt("width", targetView.getWidth());
        int h = soTask.params.optInt("height", targetView.getHeight());
        int offsetX = soTask.params.optInt("offsetX", 0);
        int offsetY = soTask.params.optInt("offsetY", 0);
        addView(popView, new AbsoluteLayout.LayoutParams(w, h, offsetX + mTmpLocation[0], offsetY + (mTmpLocation[1] - mStatusBarHeight)));
        //force to update popView Location
        post(new Runnable() {
            @Override
            public void run() {
                popView.setVisibility(VISIBLE);
            }
        });

        // LinkedHashSet keeps insertion order, so internalUnaugmentTargetView removes a selector's
        // views in the order they were added.
        Set<View> views = mSelectorRecords.get(soTask.selectorText);
        if (views == null) {
            views = new LinkedHashSet<>();
            mSelectorRecords.put(soTask.selectorText, views);
        }
        views.add(popView);
    }

    /**
     * Overlays the wrapped normal view on the target view and records it under the task's selector.
     */
    public void augmentTargetViewByNormalView(final String groupId, View normalView, View targetView, double autoCaptureAlpha, boolean enableCallbackToH5OnTargetViewUpdated, SandO.SOTask soTask) {
        //Add Tracker
        normalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sends the groupId to the web view as PopLayer.Tracker.Clicked; any
                // failure is logged and swallowed so the click never throws.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("groupId", groupId);
                    String params = jsonObject.toString();
                    mSandoContainer.getPopLayerContainer().getWebView().fireEvent("PopLayer.Tracker.Clicked", params);
                    PopLayerLog.log("AugmentedLayer$TrackerLsn.onClick{PopLayer.Tracker.Clicked-%s}", params);
                } catch (Throwable e) {
                    PopLayerLog.logError("AugmentedLayer.Tracker.OnClicked.error", e);
                }
            }
        });


        // Tags go on the PenetrateFrame wrapper, not normalView, because the wrapper is the child
        // that updateAugmentedViews and removeView see.
        View augmentedView = wrapper(normalView, autoCaptureAlpha);
        augmentedView.setTag(R.id.poplayer_augmentedview_record_tag_id, new RecordTag(targetView, soTask));
        // Only overlays with this tag send PopLayer.Tracker.PositionUpdated events when their
        // target moves or is lost.
        if (enableCallbackToH5OnTargetViewUpdated) {
            augmentedView.setTag(R.id.poplayer_augmentedview_keepalive_tag_id, new KeepAliveTag(groupId));
        }
        targetView.getLocationOnScreen(mTmpLocation);
        // Unlike the pop layer path, size always equals the target's and no offsets are applied.
        addView(augmentedView, new AbsoluteLayout.LayoutParams(targetView.getWidth(), targetView.getHeight(), mTmpLocation[0], mTmpLocation[1] - mStatusBarHeight));
        Set<View> views = mSelectorRecords.get(soTask.selectorText);
        if (views == null) {
            views = new LinkedHashSet<>();
            mSelectorRecords.put(soTask.selectorText, views);
        }
        views.add(augmentedView);
    }


    /**
     * With restart true, each removed view's task is rescheduled and reported lost, so a selector
     * with three views triggers three restarts.
     */
    private void internalUnaugmentTargetView(String selectorText, boolean restart) {
        // The whole selector entry is removed before iterating, so later lookups for this selector
        // start from an empty record.
        Set<View> views = mSelectorRecords.remove(selectorText);
        mSandoContainer.getPopLayerContainer().sando.getSelector().untrack(selectorText);
        if (views != null) {
            PopLayerLog.log("AugmentedLayer.internalUnaugmentTargetView.OfSelector{%s}.withView{%s}", views, views.size());
            for (View augmentedView : views) {
                removeView(augmentedView);
                if (restart) {
                    RecordTag oldRecordTag = (RecordTag) augmentedView.getTag(R.id.poplayer_augmentedview_record_tag_id);
                    // The RecordTag is still present after removeView, which is why the task can
                    // be read here.
                    restartSOTaskAndNotifyH5TrackeeLost(oldRecordTag.task);
                }
            }
        }
    }

    /**
     * Try to release the resource of augmentedView
     */
    public void unaugmentTargetViewWithNormalView(String oldNormalViewSelectorText) {
        // restart is false, so no task is rescheduled and no web view event is fired.
        internalUnaugmentTargetView(oldNormalViewSelectorText, false);
    }

    @Override
    public void removeView(View view) {
        // The pop layer view is removed without cleanup; any other child is destroyed if it is a
        // PenetrateFrame, and has its own layout transition cleared if it is a ViewGroup.
        if (R.id.poplayer_view == view.getId()) {
            super.removeView(view);
        } else {
            if (view instanceof PenetrateFrame) {
                ((PenetrateFrame) view).destroy();
            }
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setLayoutTransition(null);
            }
            super.removeView(view);
        }
    }

    void setSandoContainer(SandoContainer sandoContainer) {
        this.mSandoContainer = sandoContainer;
    }

    private void initialize(Context context) {
        // Not re-read later, so all positions use the height seen at construction.
        mStatusBarHeight = Utils.getStatusBarHeight(getResources());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from this layer's children; that happens only when
        // the mirror layer reports a hit at the event's coordinates.
        return mSandoContainer.getMirrorLayer().hitMirrorView(ev.getX(), ev.getY());
    }

    private View wrapper(View augmentedView, double autoCaptureAlpha) {
        PenetrateFrame penetrateFrame = new PenetrateFrame(augmentedView.getContext());
        FrameLayout.LayoutParams flp
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        penetrateFrame.setLayoutParams(flp);
        // autoCaptureAlpha is a fraction converted to the 0–255 range; 0.5 gives (int) 127.5 =
        // 127.
        penetrateFrame.setPenetrateAlpha((int) (255 * autoCaptureAlpha));
        penetrateFrame.addView(augmentedView);
        return penetrateFrame;
    }

    /**
     * Holds the target weakly so an overlay does not keep its target alive; the selector text is
     * copied from the task once, at construction.
     */
    private static class RecordTag {
        private final String selectorText;
        private final WeakReference<View> viewRef;
        private final SandO.SOTask task;

        private RecordTag(View view, SandO.SOTask task) {
            this.selectorText = task.selectorText;
            this.viewRef = new WeakReference<>(view);
            this.task = task;
        }
    }

    /**
     * Its presence alone marks an overlay for position-update events; it carries the groupId those
     * events report.
     */
    private static class KeepAliveTag {
        private final String groupId;

        private KeepAliveTag(String groupId) {
            this.groupId = groupId;
        }
    }

    /**
     * realX and realY are raw screen coordinates with no status bar adjustment, or −1, −1 when the
     * target is lost.
     */
    private void notifyH5TrackerPositionUpdatedIfKeepAlive(View augmentedView, int realX, int realY) {
        KeepAliveTag keepAliveTag = (KeepAliveTag) augmentedView.getTag(R.id.poplayer_augmentedview_keepalive_tag_id);
        if (keepAliveTag != null) {
            IWVWebView webView = mSandoContainer.getPopLayerContainer().getWebView();
            // If building the JSON fails, the event is still fired with empty params.
            String params = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", keepAliveTag.groupId)
                        .put("x", realX)
                        .put("y", realY);
                params = jsonObject.toString();
            } catch (JSONException e) {
                PopLayerLog.logError("AugmentedLayer.notifyH5TrackerPositionUpdatedIfKeepAlive.error", e);
            }
            webView.fireEvent("PopLayer.Tracker.PositionUpdated", params);
        }
    }

    /**
     * The task is untracked, flagged retryLater and rescheduled before the web view hears
     * PopLayer.SOTask.SilentAutoStart with the task's handle and zero remaining trackees.
     */
    private void restartSOTaskAndNotifyH5TrackeeLost(SandO.SOTask soTask) {
        SandO sandO = mSandoContainer.getPopLayerContainer().sando;
        sandO.getSelector().untrack(soTask.selectorText);
        String taskHandle = soTask.handle;
        soTask.retryLater = true;
        sandO.scheduleSOTask(soTask, false);
        IWVWebView webView = mSandoContainer.getPopLayerContainer().getWebView();
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject
                    .put("taskHandle", taskHandle)
                    .put("info", "Trackee.Lost")
                    .put("remainTrackeeSize", 0);
            params = jsonObject.toString();
        } catch (JSONException e) {
            PopLayerLog.logError("AugmentedLayer.restartSOTaskAndNotifyH5TrackeeLost.error", e);
        }
        webView.fireEvent("PopLayer.SOTask.SilentAutoStart", params);
    }

    /**
     * Lost selectors are collected and unaugmented only after the loop, because removing children
     * inside it would shift the indices getChildAt uses and leave childCount stale.
     */
    public void updateAugmentedViews() {
        int childCount = getChildCount();
        Set<String> lostTrackeeSelectorTexts = null;
        for (int i = 0; i < childCount; i++) {
            View augmentedView = getChildAt(i);
            RecordTag recordTag = (RecordTag) augmentedView.getTag(R.id.poplayer_augmentedview_record_tag_id);
            // A cleared weak reference, a target that is not VISIBLE, or one outside the content
            // view all count as lost.
            View targetView = Utils.dereference(recordTag.viewRef);

            boolean isTrackeeLost = targetView == null
                    || targetView.getVisibility() != View.VISIBLE
                    || !isInActivityContentView(targetView);

            if (isTrackeeLost) {
                // The set is created lazily and deduplicates selectors so each one is unaugmented
                // once, even when several of its overlays are lost.
                if (lostTrackeeSelectorTexts == null) {
                    lostTrackeeSelectorTexts = new HashSet<>();
                }
                lostTrackeeSelectorTexts.add(recordTag.selectorText);
                // The lost event is sent per overlay, so two lost overlays with the same selector
                // produce two events.
                notifyH5TrackerPositionUpdatedIfKeepAlive(augmentedView, -1, -1);
            } else {
                targetView.getLocationOnScreen(mTmpLocation);
                // The target's screen position, with y shifted up by the status bar height, is
                // compared with the overlay's position and size, and any difference in the four
                // values triggers a reposition and a keep-alive position event.
                boolean needUpdate = isNeedUpdateLayoutParams(
                        (int) augmentedView.getX(),
                        (int) augmentedView.getY(),
                        augmentedView.getWidth(),
                        augmentedView.getHeight(),
                        mTmpLocation[0],
                        mTmpLocation[1] - mStatusBarHeight,
                        targetView.getWidth(),
                        targetView.getHeight());

                // Example: overlay at (40, 440), target now at screen (40, 520) with status bar 60
                // gives 460 ≠ 440, so the overlay moves to y 460 and the event reports (40, 520).
                if (needUpdate) {
                    augmentedView.setX(mTmpLocation[0]);
                    augmentedView.setY(mTmpLocation[1] - mStatusBarHeight);
                    // setX and setY only change translation, so right and bottom are set from the
                    // layout left and top to make width and height match the target.
                    augmentedView.setRight(augmentedView.getLeft() + targetView.getWidth());
                    augmentedView.setBottom(augmentedView.getTop() + targetView.getHeight());
                    notifyH5TrackerPositionUpdatedIfKeepAlive(augmentedView, mTmpLocation[0], mTmpLocation[1]);
                }
            }
        }

        if (lostTrackeeSelectorTexts != null) {
            for (String lostTrackeeSelectorText : lostTrackeeSelectorTexts) {
                internalUnaugmentTargetView(lostTrackeeSelectorText, true);
            }
        }
    }

    /**
     * Walks up the parents until one has android.R.id.content; it stops with false at the first
     * parent that is not a View, such as a detached view's null parent.
     */
    private boolean isInActivityContentView(View targetView) {
        boolean isInActivityContentView = false;
        ViewParent parent;
        for (parent = targetView.getParent(); parent instanceof View; parent = parent.getParent()) {
            View p = (View) parent;
            if (android.R.id.content == p.getId()) {
                isInActivityContentView = true;
                break;
            }
        }
        return isInActivityContentView;
    }

    /**
     * True if any of the four pairs differ; positions are compared in this layer's coordinates
     * after the status bar shift.
     */
    private boolean isNeedUpdateLayoutParams(int augmentedViewX, int augmentedViewY, int augmentViewWidth, int augmentedViewHeight, int targetViewX, int targetViewY, int targetViewWidth, int targetViewHeight) {
        return augmentedViewX != targetViewX
                || augmentedViewY != targetViewY
                || augmentViewWidth != targetViewWidth
                || augmentedViewHeight != targetViewHeight;
    }
}
