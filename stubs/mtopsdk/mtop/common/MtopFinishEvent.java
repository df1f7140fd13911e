// Stand-in for the mtop SDK's finish event: carries the response.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent {
    private final MtopResponse response;

    public MtopFinishEvent(MtopResponse response) {
        this.response = response;
    }

    /** The response. */
    public MtopResponse a() {
        return response;
    }
}
