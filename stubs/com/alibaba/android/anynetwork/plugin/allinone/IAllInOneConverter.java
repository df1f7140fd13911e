// Stand-in for AnyNetwork's all-in-one plugin converter between AnyNetwork and mtop objects.
package com.alibaba.android.anynetwork.plugin.allinone;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public interface IAllInOneConverter {

    MtopRequest convertANRequest2MtopRequest(ANRequest anRequest);

    ANResponse convertMtopResponse2ANResponse(MtopResponse mtopResponse);
}
