/*
 * Carries out the view operations that SandO tasks request, working against the mirror and
 * augmented layers of the sando container. Mirror requests go to the mirror layer. Track requests
 * build one augmented view per selected view through the face adapter and attach it to the
 * augmented layer. PopLayer tracking pins the pop-up frame to the first selected view.
 * refreshLayers is meant to be called before each draw so both layers follow their targets.
 * reportLocation sends a view's on-screen rectangle back to the task.
 */
package com.alibaba.poplayer.sando;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.view.AugmentedLayer;
import com.alibaba.poplayer.view.MirrorLayer;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the operations of SandO tasks to the selected views. <br>
 *
 */
final class Operator {

    /**
     * Reused by every reportLocation call instead of allocating a new array each time;
     * getLocationOnScreen fills it with x then y.
     */
    private final int[] screenLocation = new int[2];

    /**
     * Called from SandO on every pre-draw, so both layers are brought up to date before each
     * frame.
     */
    void refreshLayers(MirrorLayer mLayer, AugmentedLayer aLayer) {
        mLayer.updateMirrorViewsIfNeed();
        aLayer.updateAugmentedViews();
    }

    void mirrorViews(View[] selectedViews, MirrorLayer layer, boolean isRealTime) {
        PopLayerLog.log("Oper.operMirror.mirrorViews{%s}",selectedViews.length);
        layer.addMirrorViewIfNotExist(isRealTime, selectedViews);
    }

    void unmirrorViews(View[] selectedViews, MirrorLayer layer) {
        PopLayerLog.log("Operator.operUnmirror.mirrorViews{%s}",selectedViews == null ? 0 : selectedViews.length);
    }

    /**
     * Each selected view gets its own freshly built augmented view. Only ImageView results have
     * their scale type set from fillMode; any other view type is attached unchanged.
     */
    void trackViews(final SandO.SOTask task, PenetrateWebViewContainer container, String imgUrl, IFaceAdapter faceAdapter, String layerName, View[] selectedViews, AugmentedLayer aLayer, double modalThreshold, boolean keepAlive, String fillMode) {
        PopLayerLog.log("Oper.operTrack.trackViews{%s}",selectedViews.length);
        for (View view : selectedViews) {
            View augmentedView = faceAdapter.buildAugmentedView(container.getContext(), PopLayer.getInstance(), imgUrl);
            if(augmentedView instanceof ImageView){
                ((ImageView) augmentedView).setScaleType(scaleTypeOf(fillMode));
            }
            aLayer.augmentTargetViewByNormalView(layerName, augmentedView, view, modalThreshold, keepAlive, task);
        }
    }

    /**
     * Null or unrecognised modes fall back to FIT_CENTER, the same mapping as ScaleAspectFit.
     */
    private static ImageView.ScaleType scaleTypeOf(String fillMode){
        return "ScaleAspectFit".equals(fillMode) ? ImageView.ScaleType.FIT_CENTER :
                "ScaleAspectFill".equals(fillMode) ? ImageView.ScaleType.CENTER_CROP :
                        "ScaleToFill".equals(fillMode) ? ImageView.ScaleType.FIT_XY :
                                "SameSizeCentered".equals(fillMode) ? ImageView.ScaleType.CENTER :
                                        ImageView.ScaleType.FIT_CENTER;
    }

    void untrackViews(String layerName, AugmentedLayer aLayer) {
        PopLayerLog.log("Operator.operUntrack.untrackViews{%s}",layerName);
        aLayer.unaugmentTargetViewWithNormalView(layerName);
    }

    /**
     * Do nothing if no view is selected.
     *
     * @param selectedViews
     */
    void trackPopLayer(View view, View[] selectedViews, String layerClassName,
            AugmentedLayer aLayer, PenetrateWebViewContainer penetrateWebViewContainer,
            final SandO.SOTask task) {
        if (selectedViews.length == 0) {
            return;
        }
        // Only the first selected view is used as the target, even when the selector matched
        // several.
        aLayer.augmentTargetViewByPopLayer(view, layerClassName, selectedViews[0], task);
    }

    void untrackPopLayer(AugmentedLayer aLayer) {
        aLayer.unaugmentTargetViewWithPopLayer();
    }

    /**
     * Expects at least one selected view and reports only the first. Example: a view at screen
     * (10, 20) sized 100x50 yields x 10, y 20, width 100, height 50. If building the JSON fails,
     * the error is printed and no result is fired.
     */
    void reportLocation(String callbackEventTypeName, View[] selectedViews, SandO.SOTask task) {
        View view = selectedViews[0];
        view.getLocationOnScreen(screenLocation);
        int l = screenLocation[0];
        int t = screenLocation[1];
        int r = l + view.getWidth();
        int b = t + view.getHeight();
        try {
            JSONObject objInfo = new JSONObject()
                    .put("x", l)
                    .put("y", t)
                    .put("width", r - l)
                    .put("height", b - t);
            task.fireResult(callbackEventTypeName, true, objInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
