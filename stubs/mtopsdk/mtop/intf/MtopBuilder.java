// Stand-in for the mtop SDK's request builder: sends one request to the gateway stand-in.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mtop");
        thread.setDaemon(true);
        return thread;
    });

    protected final MtopRequest request;
    protected final String ttid;
    /**
     * The method and bizId are stored, but nothing in this stub reads them, unlike the mtop SDK,
     * which sends them with the request.
     */
    protected MethodEnum method = MethodEnum.GET;
    protected int bizId;
    private final List<MtopCallback.MtopFinishListener> listeners = new ArrayList<>();

    public MtopBuilder(MtopRequest request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    /** Builds the request from a data object: API_NAME, VERSION, NEED_ECODE, NEED_SESSION and its other fields as data. */
    static MtopRequest toRequest(IMTOPDataObject object) {
        MtopRequest request = new MtopRequest();
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    String name = field.getName();
                    if ("API_NAME".equals(name)) {
                        request.setApiName((String) value);
                    } else if ("VERSION".equals(name)) {
                        request.setVersion((String) value);
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode((Boolean) value);
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession((Boolean) value);
                    } else if (value != null && !data.containsKey(name)) {
                        data.put(name, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        request.setData(JSON.toJSONString(data));
        return request;
    }

    public MtopBuilder a(MethodEnum method) {
        this.method = method;
        return this;
    }

    /** Marks the request as needing the user's session. */
    public MtopBuilder m() {
        request.setNeedSession(true);
        return this;
    }

    /** Sets the business id. */
    public MtopBuilder b(int bizId) {
        this.bizId = bizId;
        return this;
    }

    /** Sends at once and returns the response. */
    public MtopResponse c() {
        return MtopGateway.answer(request);
    }

    /** Adds a listener for the answer of d(). */
    public MtopBuilder c(MtopCallback.MtopListener listener) {
        // Listeners of other kinds are dropped here, unlike the mtop SDK, which also calls its
        // header and progress listeners.
        if (listener instanceof MtopCallback.MtopFinishListener) {
            listeners.add((MtopCallback.MtopFinishListener) listener);
        }
        return this;
    }

    /** Sends in the background; the listeners get the answer. */
    public void d() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopFinishEvent event = new MtopFinishEvent(c());
                for (MtopCallback.MtopFinishListener listener : listeners) {
                    listener.onFinished(event, null);
                }
            }
        });
    }
}
