// Stand-in for Phenix's failure event.
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
    private final String url;

    public FailPhenixEvent(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FailPhenixEvent(" + url + ")";
    }
}
