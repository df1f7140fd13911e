// Stand-in for the mtop SDK's cache event: carries a cached response.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {

    public MtopCacheEvent(MtopResponse response) {
        super(response);
    }
}
