// Stand-in for Weex's WXSDKInstance: there is no Weex engine here, so every render reports that the instance could not be created and the app downgrades.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public class WXSDKInstance {
    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance);
    }

    private static int nextId = 1;

    private final Context context;
    private final String instanceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private RenderContainer renderContainer;
    private ComponentObserver componentObserver;
    private NestedInstanceInterceptor nestedInstanceInterceptor;
    private int maxDeepLayer;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
        synchronized (WXSDKInstance.class) {
            this.instanceId = String.valueOf(nextId++);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void setRenderContainer(RenderContainer container) {
        this.renderContainer = container;
    }

    public View getContainerView() {
        return renderContainer;
    }

    public void setComponentObserver(ComponentObserver observer) {
        this.componentObserver = observer;
    }

    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
        this.nestedInstanceInterceptor = interceptor;
    }

    public void setMaxDeepLayer(int maxDeepLayer) {
        this.maxDeepLayer = maxDeepLayer;
    }

    /** Nothing is rendered, so there is no root component. */
    public WXComponent getRootComponent() {
        return null;
    }

    /**
     * Every render overload ignores its arguments and only schedules the failure below, whereas
     * the Weex SDK would load, run and lay out the bundle.
     */
    public void render(String template, Map<String, Object> options, String jsonInitData) {
        failRender();
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        failRender();
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        failRender();
    }

    /**
     * The error reaches the listener on the main thread after render has returned, with code
     * -1001; a destroy() before then removes the post and the listener, so nothing is reported.
     */
    private void failRender() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && renderListener != null) {
                    renderListener.onException(WXSDKInstance.this,
                            WXRenderErrorCode.DegradPassivityCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED.getDegradErrorCode(),
                            "createInstance fail: no Weex engine in this build");
                }
            }
        });
    }

    /** Nothing is rendered, so no page listens for the event. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        android.util.Log.w("WXSDKInstance", "no Weex engine: global event " + eventName + " dropped");
    }

    /**
     * These lifecycle calls do nothing in this stub, whereas the Weex SDK passes them on to the
     * page's components and modules.
     */
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
