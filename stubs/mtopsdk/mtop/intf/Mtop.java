// Stand-in for the mtop SDK's entry: one instance that builds requests for the gateway stand-in.
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.SDKConfig;

public class Mtop {
    private static Mtop instance;
    private final Context context;
    private String ttid;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop(Context context, String ttid) {
        this.context = context;
        this.ttid = ttid;
    }

    public static synchronized Mtop a(Context context) {
        return a(context, null);
    }

    /**
     * Unlike the mtop SDK, whose first call starts its own set-up, such as security and device id,
     * this stub only keeps the context and channel id.
     */
    public static synchronized Mtop a(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop(context == null ? null : context.getApplicationContext(), ttid);
        } else if (ttid != null) {
            instance.ttid = ttid;
        }
        SDKConfig.a().a(instance.context, ttid);
        return instance;
    }

    /** Switches the gateway environment. */
    public Mtop a(EnvModeEnum envMode) {
        this.envMode = envMode;
        SDKConfig.a().a(envMode);
        return this;
    }

    public MtopBuilder a(MtopRequest request, String ttid) {
        return new MtopBuilder(request, ttid == null ? this.ttid : ttid);
    }

    public MtopBuilder a(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(MtopBuilder.toRequest(request), ttid == null ? this.ttid : ttid);
    }
}
