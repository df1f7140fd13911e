// Stand-in for the mtop SDK's pushed command: the config index to load (its CDN address and md5).
package mtopsdk.mtop.xcommand;

public class XcmdEvent {
    public final String indexUrl;
    public final String md5;

    public XcmdEvent(String indexUrl, String md5) {
        this.indexUrl = indexUrl;
        this.md5 = md5;
    }
}
