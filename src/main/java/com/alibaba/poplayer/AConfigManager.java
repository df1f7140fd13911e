/*
 * The PopLayer that owns this manager must set popLayer before updateConfig or findConfigItem is
 * called. readConfig takes the comma-joined uuid list and a device black list, fetches each item's
 * JSON and fills a new instance's public fields by reflection. It then publishes the item list,
 * the raw set string and the disabled flag through volatile fields. findConfigItem walks whichever
 * list is current in config order. It tests the uri, then the half-open time window, then the
 * subclass's isValidConfigItem.
 */
package com.alibaba.poplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the configured pop layers, read through the face adapter (or, while it has none, from the
 * default config in assets/pl_config/default_pl_config.dat), and finds the one an event pops.
 *
 * <p>A config item is a JSON object whose names are the public fields of the item class.
 */
public abstract class AConfigManager<T extends IConfigItem> {

    private static final String DEFAULT_CONFIG = "pl_config/default_pl_config.dat";

    /**
     * For each parsed item this class is instantiated through its no-argument constructor and
     * searched for public fields named by the JSON keys.
     */
    private final Class<T> itemClass;

    /**
     * Set by the PopLayer that uses this manager.
     */
    PopLayer popLayer;

    /**
     * readConfig replaces the whole list instead of changing it in place, so a findConfigItem loop
     * over the previous list is not disturbed by a concurrent reread. The list starts empty, so
     * lookups made before the first read find nothing.
     */
    private volatile List<T> configItems = Collections.emptyList();
    /**
     * After a successful read this holds the untrimmed comma-joined uuid string, taken from the
     * adapter or from the default asset.
     */
    private volatile String currentConfigSet = "";
    /**
     * The flag stays false until a read succeeds.
     */
    private volatile boolean disabled;
    private volatile boolean updating;

    protected AConfigManager(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Sets up the container of a layer that has just popped.
     */
    protected abstract void configureContainer(Activity act, IConfigItem configItem, PenetrateWebViewContainer container);

    /**
     * The item's own checks, after its uri and time window have matched.
     */
    protected abstract boolean isValidConfigItem(PopLayer.Event event, T configItem, Activity curAct, PopLayer popLayer);

    /**
     * Rereads the config: at once when sync, else on a worker thread while isUpdating() is true.
     */
    void updateConfig(boolean sync, final Context context) {
        // A sync read runs on the caller's thread and leaves updating alone.
        if (sync) {
            readConfig(context);
            return;
        }
        // The flag is set before the thread starts, so a caller that checks isUpdating right after
        // this returns sees true. The finally block clears it however readConfig ends.
        updating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readConfig(context);
                } finally {
                    updating = false;
                }
            }
        }, "PopLayer.updateConfig").start();
    }

    /**
     * If the whole read fails, for example because the adapter throws or the asset is missing or
     * is not JSON, the failure is logged and the previous items, set string and flag stay in
     * place. A failure in one item only skips that item.
     */
    private void readConfig(Context context) {
        try {
            String configSet = popLayer.faceAdapter.getConfigSet(context, popLayer);
            String blackList;
            JSONObject defaults = null;
            // When the adapter gives an empty set, both the uuid list and the black list come from
            // the asset's JSON. Each item's JSON is then read as a string value under its uuid key
            // in that same object.
            if (TextUtils.isEmpty(configSet)) {
                defaults = readDefaultConfig(context);
                configSet = defaults.optString("poplayer_config", "");
                blackList = defaults.optString("poplayer_black_list", "");
            } else {
                blackList = popLayer.faceAdapter.getConfigBuildBlackList(context, popLayer);
            }
            List<T> items = new ArrayList<T>();
            // Example: " a, ,b " splits into " a", " " and "b ". Trimming gives a, an empty entry
            // and b, and the empty entry is skipped.
            for (String uuid : configSet.split(",")) {
                uuid = uuid.trim();
                if (uuid.isEmpty()) {
                    continue;
                }
                // With the defaults, a missing key gives null, and the empty check below skips it.
                String json = defaults != null ? defaults.optString(uuid, null)
                        : popLayer.faceAdapter.getConfigItemByUuid(context, popLayer, uuid);
                if (TextUtils.isEmpty(json)) {
                    PopLayerLog.log("AConfigManager.readConfig.noItem{%s}", uuid);
                    continue;
                }
                try {
                    items.add(parseItem(uuid, json));
                } catch (Throwable t) {
                    PopLayerLog.logError("AConfigManager.readConfig.parse.fail{" + uuid + "}", t);
                }
            }
            // These values are published only after every item has been parsed, so a reader during
            // parsing keeps seeing the previous list.
            disabled = isBlackListed(blackList);
            configItems = items;
            currentConfigSet = configSet;
            PopLayerLog.log("AConfigManager.readConfig.configSet{%s}.disabled{%s}", configSet, disabled);
        } catch (Throwable t) {
            PopLayerLog.logError("AConfigManager.readConfig.fail", t);
        }
    }

    /**
     * Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8 before
     * parsing. The stream is closed even when reading or parsing throws.
     */
    private JSONObject readDefaultConfig(Context context) throws Exception {
        InputStream in = context.getAssets().open(DEFAULT_CONFIG);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and a return of 0 also ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * Only keys that name a public field of the item class, including inherited public fields that
     * getField finds, are copied. Other keys are ignored. A value that cannot be converted or set
     * throws, and readConfig then drops the whole item.
     */
    private T parseItem(String uuid, String json) throws Exception {
        T item = itemClass.newInstance();
        JSONObject object = new JSONObject(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Field field;
            try {
                field = itemClass.getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            // The field's declared type picks the conversion. For an int field, both the JSON
            // string "3" and the number 3 become 3, because valueOf parses the text form.
            field.set(item, valueOf(field.getType(), object.get(key)));
        }
        // An item is known by the uuid it is configured under where its JSON names none.
        if (!object.has("uuid")) {
            // A class with no public uuid field is left without one.
            try {
                itemClass.getField("uuid").set(item, uuid);
            } catch (NoSuchFieldException ignore) {
            }
        }
        // The item also keeps the raw JSON text it was parsed from.
        item.setJsonString(json);
        return item;
    }

    /**
     * Primitive types are converted from the value's text, so the string "true" and the boolean
     * true both give true. parseBoolean gives false for any other text, while the int, long and
     * double parsers throw on bad text. Any type not listed here gets the raw JSON value, which
     * Field.set may reject.
     */
    private static Object valueOf(Class<?> type, Object value) {
        String text = String.valueOf(value);
        if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == String[].class) {
            // A JSON array keeps each element's string form. Any other value is split on commas,
            // so "a,b" gives {"a", "b"}.
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                String[] strings = new String[array.length()];
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = array.optString(i);
                }
                return strings;
            }
            return text.split(",");
        } else if (type == String.class) {
            // JSON null becomes a Java null, not the text "null".
            return value == JSONObject.NULL ? null : text;
        }
        return value;
    }

    /**
     * The black list holds regular expressions of device models, joined by commas.
     */
    private static boolean isBlackListed(String blackList) {
        // Each entry must match the whole of Build.MODEL, because Pattern.matches anchors both
        // ends. An invalid expression throws, and readConfig catches that and keeps its previous
        // state.
        if (TextUtils.isEmpty(blackList)) {
            return false;
        }
        for (String model : blackList.split(",")) {
            model = model.trim();
            if (!model.isEmpty() && Pattern.matches(model, Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    boolean isUpdating() {
        return updating;
    }

    boolean isDisabled() {
        return disabled;
    }

    String getCurrentConfigSet() {
        return currentConfigSet;
    }

    /**
     * The first item whose uri (or one of its uris) is the event's, whose time window holds now
     * (unless it ignores time) and that passes isValidConfigItem; null when none does.
     */
    IConfigItem findConfigItem(PopLayer.Event event, Activity activity) {
        // The time is read once, so every item is judged against the same instant.
        long now = popLayer.getCurrentTimeStamp();
        // Items are tried in config-set order, so the earliest listed match wins.
        for (T item : configItems) {
            if (!matchesUri(item, event.uri)) {
                continue;
            }
            try {
                // The window is half-open: with start 1000 and end 2000, now=1000 passes and
                // now=2000 is out of time.
                if (!item.ignoreTime() && (now < item.getStartTimeStamp() || now >= item.getEndTimeStamp())) {
                    PopLayerLog.log("AConfigManager.findConfigItem.UUID{%s}.outOfTime", item.getUuid());
                    continue;
                }
            } catch (Throwable t) {
                // A time getter that throws skips only this item.
                PopLayerLog.logError("AConfigManager.findConfigItem.UUID{" + item.getUuid() + "}.badTime", t);
                continue;
            }
            if (isValidConfigItem(event, item, activity, popLayer)) {
                return item;
            }
        }
        return null;
    }

    private static boolean matchesUri(IConfigItem item, String uri) {
        // An event with no uri matches nothing.
        if (uri == null) {
            return false;
        }
        if (uri.equals(item.getUri())) {
            return true;
        }
        String[] uris = item.getUris();
        if (uris != null) {
            for (String one : uris) {
                if (uri.equals(one)) {
                    return true;
                }
            }
        }
        return false;
    }

    void onPopped(Activity activity, IConfigItem configItem, PenetrateWebViewContainer container) {
        configureContainer(activity, configItem, container);
    }
}
