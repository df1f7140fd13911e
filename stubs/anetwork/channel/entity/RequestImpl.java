// Stand-in for the network SDK's request: a GET of one URL.
package anetwork.channel.entity;

public class RequestImpl {
    private final String url;

    public RequestImpl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
