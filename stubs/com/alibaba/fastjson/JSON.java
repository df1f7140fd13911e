// Stand-in for fastjson's JSON facade, handing on to Gson; @JSONField names and switches are honoured.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JSONField field = f.getAnnotation(JSONField.class);
                    return field != null && field.name().length() > 0
                            ? field.name() : FieldNamingPolicy.IDENTITY.translateName(f);
                }
            })
            .registerTypeAdapter(String.class, new Text())
            .registerTypeAdapterFactory(new Loose())
            .addSerializationExclusionStrategy(new Skip(true))
            .addDeserializationExclusionStrategy(new Skip(false))
            .create();

    public static JSONObject parseObject(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return (JSONObject) toValue(JsonParser.parseString(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // Gson sets fields without calling setters, so code in a setter does not run on parsing
        // here, as it would in fastjson.
        return GSON.fromJson(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return GSON.fromJson(text, type.getType());
    }

    public static JSONArray parseArray(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return (JSONArray) toValue(JsonParser.parseString(text));
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        Type type = com.google.gson.reflect.TypeToken.getParameterized(List.class, clazz).getType();
        return GSON.fromJson(text, type);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public String toJSONString() {
        return GSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /** Turns a Gson tree into JSONObject / JSONArray / plain values. */
    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), toValue(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(toValue(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            if (number.contains(".") || number.contains("e") || number.contains("E")) {
                return primitive.getAsBigDecimal();
            }
            long value = primitive.getAsLong();
            return value == (int) value ? (Object) (int) value : (Object) value;
        }
        return primitive.getAsString();
    }

    /** Converts a value of this package back into a Gson tree. */
    static JsonElement toElement(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), toElement(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toElement(item));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    /** Reads a String as fastjson does: a nested object or array comes as its JSON text. */
    private static class Text extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws java.io.IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws java.io.IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            return token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        }
    }

    /** Reads a Map of Object values as fastjson does: a nested object as JSONObject, an array as JSONArray. */
    private static class Loose implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Type t = type.getType();
            if (type.getRawType() != Map.class || t instanceof ParameterizedType
                    && ((ParameterizedType) t).getActualTypeArguments()[1] != Object.class) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws java.io.IOException {
                    delegate.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) {
                    return (T) toValue(JsonParser.parseReader(in));
                }
            };
        }
    }

    /** Leaves out fields whose @JSONField turns off writing (or reading). */
    private static class Skip implements ExclusionStrategy {
        private final boolean serializing;

        Skip(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField field = f.getAnnotation(JSONField.class);
            return field != null && !(serializing ? field.serialize() : field.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
