// Stand-in for the mtop SDK's command dispatcher: keeps the listeners of pushed commands (no push channel here).
package mtopsdk.mtop.xcommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XcmdEventMgr {
    private static final XcmdEventMgr instance = new XcmdEventMgr();
    private final List<IXcmdEventListener> listeners = new CopyOnWriteArrayList<>();

    public static XcmdEventMgr a() {
        return instance;
    }

    /** Registers a listener. */
    public void a(IXcmdEventListener listener) {
        listeners.add(listener);
    }
}
