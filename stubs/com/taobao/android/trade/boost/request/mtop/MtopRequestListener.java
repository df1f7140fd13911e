// Stand-in for the trade SDK's listener of one mtop request: the parsed result, a business failure or a system failure.
package com.taobao.android.trade.boost.request.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopRequestListener<R> {

    void onSuccess(R result);

    void onFailure(MtopResponse response);

    void onSystemFailure(MtopResponse response);
}
