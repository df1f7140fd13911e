// Stand-in for the mtop SDK's listener of commands the gateway pushes.
package mtopsdk.mtop.xcommand;

public interface IXcmdEventListener {
    void onEvent(XcmdEvent event);
}
