/*
 * Debug-only hooks installed by reflection into the JS bridge and PopLayer singletons.
 * hookJsBridgeHandler swaps the callback of the bridge's Handler so that calls to chosen bridge
 * objects are logged before and after they run. installFaceAdapterProxy wraps PopLayer's face
 * adapter so each built web view gets proxy clients and timestamps come from the device clock.
 * collectMonitorInfo walks fields marked with Monitor annotations, starting from PopLayer, and
 * returns their values by tag name. The name set is static state read by the installed callback,
 * so a later hook call changes the filter without reinstalling anything.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class InternalDebugger {

    /**
     * Bridge object names whose calls are intercepted, where "*" matches every name. It is
     * rewritten by hookJsBridgeHandler and read by ProxyWVHandlerCB for each message.
     */
    private static final Set<String> debugObjectNames = new HashSet<>();

    static void hookJsBridgeHandler(String... names) throws
            NoSuchFieldException, IllegalAccessException, IllegalArgumentException {

        // The new names replace the old ones rather than merging with them, so hook("A") followed
        // by hook("B") leaves only B filtered.
        debugObjectNames.clear();
        for(String name:names) {
            debugObjectNames.add(name);
        }

        WVJsBridge jsBridge = WVJsBridge.getInstance();
        // The Handler is located by its type alone, and the first field declared with exactly that
        // type is used.
        Field handlerField = findFieldByType(Handler.class, WVJsBridge.class);
        handlerField.setAccessible(true);

        Handler jsBridgeHandler = (Handler) handlerField.get(WVJsBridge.getInstance());

        // mCallback is the platform Handler field consulted before handleMessage, so setting it
        // lets the proxy see every message first.
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);

        Object currentCallback = callbackField.get(jsBridgeHandler);
        // A second wrap is skipped so repeated hooking never nests proxies. The proxy falls back
        // to the bridge itself, used as a Handler.Callback, and not to the previous callback.
        if (!(currentCallback instanceof ProxyWVHandlerCB)) {
            callbackField.set(
                    jsBridgeHandler,
                    new ProxyWVHandlerCB(jsBridge)
            );
        }
    }

    static void installFaceAdapterProxy() throws
            NoSuchFieldException, IllegalAccessException, IllegalArgumentException {

        PopLayer popLayer = PopLayer.getInstance();
        // With no PopLayer instance, nothing is installed and no exception is thrown.
        if (popLayer != null) {
            Field faceAdapterField = findFieldByType(IFaceAdapter.class, PopLayer.class);
            faceAdapterField.setAccessible(true);

            IFaceAdapter faceAdapter = (IFaceAdapter) faceAdapterField.get(popLayer);
            if (!(faceAdapter instanceof ProxyPopLayerFaceAdapter)) {
                faceAdapterField.set(popLayer, new ProxyPopLayerFaceAdapter(faceAdapter));
            }
        }
    }

    /**
     * Returns an empty map when PopLayer has no instance.
     */
    static Map<String, Monitor.Info> collectMonitorInfo() throws
            IllegalArgumentException, IllegalAccessException {

        Map<String, Monitor.Info> infoMap = new HashMap<>();
        PopLayer popLayer = PopLayer.getInstance();
        if (popLayer != null) {
            collectTargetFields(popLayer, infoMap, new ArrayList<>());
        }

        return infoMap;
    }

    /**
     * Depth-first walk. A field marked TargetField whose declared type carries TargetClass is
     * descended into, and any other marked field is recorded under its tag name. visited compares
     * with equals, so an object reached twice is walked once, which stops cycles. Two fields with
     * the same tag leave only the one found last.
     */
    private static void collectTargetFields(Object rootObject, Map<String, Monitor.Info> infoMap, List<Object> visited) throws
            IllegalArgumentException, IllegalAccessException {
        if (!visited.contains(rootObject)) {
            visited.add(rootObject);
            Field[] fields = getAllDeclaredFields(rootObject.getClass());
            for (Field field : fields) {
                Monitor.TargetField targetFieldAnnotation = field.getAnnotation(Monitor.TargetField.class);
                if (targetFieldAnnotation != null) {
                    field.setAccessible(true);

                    String tagName = targetFieldAnnotation.name();
                    Object targetFieldValue;
                    // Static fields are read without an instance.
                    if (Modifier.isStatic(field.getModifiers())) {
                        targetFieldValue = field.get(null);
                    } else {
                        targetFieldValue = field.get(rootObject);
                    }

                    Monitor.TargetClass targetClassAnnotation = field.getType().getAnnotation(Monitor.TargetClass.class);
                    if (targetClassAnnotation == null) {
                        infoMap.put(tagName, new Monitor.Info(rootObject, tagName, targetFieldValue));
                    } else {
                        collectTargetFields(targetFieldValue, infoMap, visited);
                    }
                }
            }
        }
    }

    /**
     * Gathers fields from the class up through Object, with subclass fields first, including
     * private and static ones.
     */
    private static Field[] getAllDeclaredFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        do {
            Field[] classFields = clazz.getDeclaredFields();
            if (classFields.length != 0) {
                fields.addAll(Arrays.asList(classFields));
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        return fields.toArray(new Field[0]);
    }

    /**
     * Depth-first search through directly declared fields, not inherited ones, for the first
     * non-null value whose field type is exactly targetType. visited holds field types, so each
     * type is examined at most once across the whole search. If the first field of the target type
     * is null, later fields of that type are not checked. Returns null when nothing matches or
     * rootObj is null.
     */
    static Object findNestedObjectOfType(Class<?> targetType, Object rootObj, Set<Class<?>> visited) throws
            IllegalAccessException, IllegalArgumentException {
        Object targetObj = null;
        if (rootObj != null) {
            Field[] fields = rootObj.getClass().getDeclaredFields();
            for (Field field : fields) {
                Class<?> fieldType = field.getType();
                if (!visited.contains(fieldType)) {
                    visited.add(fieldType);

                    field.setAccessible(true);
                    Object obj = field.get(rootObj);
                    if (fieldType != targetType) {
                        obj = findNestedObjectOfType(targetType, obj, visited);
                    }

                    if (obj != null) {
                        return obj;
                    }
                }
            }
        }

        return targetObj;
    }

    /**
     * Only fields declared directly on objectType are searched, and the type must match exactly,
     * not be a subtype.
     */
    private static Field findFieldByType(Class<?> fieldType, Class<?> objectType) throws
            NoSuchFieldException {
        Field[] fields = objectType.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType() == fieldType) {
                return field;
            }
        }

        throw new NoSuchFieldException(
                String.format("Can't find %s in class %s", fieldType.getName(), objectType.getName())
        );
    }

    private static final class ProxyWVHandlerCB implements Handler.Callback {

        /**
         * The bridge instance, which handles every message the debug path does not take.
         */
        private final Handler.Callback delegate;

        private ProxyWVHandlerCB(Handler.Callback delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled;

            switch (msg.what) {
                case 0:
                    WVCallMethodContext callContext = (WVCallMethodContext) msg.obj;
                    // A message with no call context is reported as unhandled.
                    if (callContext == null) {
                        handled = false;
                        break;
                    }

                    // Matched calls bypass the bridge's own dispatch entirely.
                    if (debugObjectNames.contains(callContext.objectName)
                            || debugObjectNames.contains("*")) {
                        handled = handleDebugCall(callContext);
                    } else {
                        handled = delegate.handleMessage(msg);
                    }

                    break;

                default:
                    handled = delegate.handleMessage(msg);
            }

            return handled;
        }

        /**
         * Logs the call, runs the plugin directly with a callback that logs each result before
         * forwarding it, and reports the message as handled whatever the outcome.
         */
        private boolean handleDebugCall(final WVCallMethodContext callContext) {
            String startLog = ConsoleLogger.formatCall(callContext, null);
            PopLayerLog.log(startLog);

            WVCallBackContext callBackContext = new WVCallBackContext(
                    callContext.webview, callContext.token, callContext.objectName, callContext.methodName) {
                @Override
                public void success(String json) {
                    String result = ConsoleLogger.formatCall(callContext, json);
                    PopLayerLog.log(result);
                    super.success(json);
                }

                @Override
                public void error(String json) {
                    String result = ConsoleLogger.formatCall(callContext, json);
                    PopLayerLog.log(result);
                    super.error(json);
                }
            };

            WVApiPlugin apiPlugin = (WVApiPlugin) callContext.classinstance;
            // Null or empty params are sent as the empty JSON object "{}".
            boolean executed = apiPlugin.execute(
                    callContext.methodName,
                    TextUtils.isEmpty(callContext.params) ? "{}" : callContext.params,
                    callBackContext
            );
            // When the plugin declines the method, the call is handed back to the bridge through
            // startCall with code 2.
            if (!executed) {
                WVJsBridge.startCall(2, callContext);
            }

            return true;
        }
    }

    /**
     * Forwards every call to the wrapped adapter except two: buildWebView, which also adds proxy
     * clients, and getCurrentTimeStamp.
     */
    private static final class ProxyPopLayerFaceAdapter implements IFaceAdapter {

        private final IFaceAdapter delegate;

        public ProxyPopLayerFaceAdapter(IFaceAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerNavPreprocessor(Context context, PopLayer popLayer) {
            delegate.registerNavPreprocessor(context, popLayer);
        }

        @Override
        public void initializeConfigContainer(Context context, PopLayer popLayer) {
            delegate.initializeConfigContainer(context, popLayer);
        }

        @Override
        public void addConfigObserver(Context context, PopLayer popLayer) {
            delegate.addConfigObserver(context, popLayer);
        }

        @Override
        public String getConfigSet(Context context, PopLayer popLayer) {
            return delegate.getConfigSet(context, popLayer);
        }

        @Override
        public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
            return delegate.getConfigItemByUuid(context, popLayer, uuid);
        }

        @Override
        public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
            return delegate.getConfigBuildBlackList(context, popLayer);
        }

        @Override
        public void navToUrl(Context context, PopLayer popLayer, String url) {
            delegate.navToUrl(context, popLayer, url);
        }

        @Override
        public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem) {
            IWVWebView webView = delegate.buildWebView(activity, popLayer, configItem);
            // A failure to install proxy clients is only printed, and the web view is still
            // returned.
            try {
                WebViewCompat.setupProxyClients(webView, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return webView;
        }

        @Override
        public View buildAugmentedView(Context context, PopLayer popLayer, String augmentedViewUrl) {
            return delegate.buildAugmentedView(context, popLayer, augmentedViewUrl);
        }

        @Override
        public long getCurrentTimeStamp(Context context, PopLayer layer) {
            // uses the device clock instead of the delegate's time source
            return new Date().getTime();
        }
    }
}
