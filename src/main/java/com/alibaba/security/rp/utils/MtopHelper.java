/*
 * Builds an mtop POST request from an API name, a version and a string map serialized by
 * ReflectUtil.a. It creates the builder with the identifier tbrpsdk, calls m() only when
 * needSession is true, and returns the MtopResponse from c().
 */
package com.alibaba.security.rp.utils;

import android.content.Context;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopHelper {
    public static MtopResponse request(Context context, String method, String version, boolean needSession, Map<String, String> params) {
        Mtop instance = Mtop.a(context);
        MtopRequest request = new MtopRequest();
        request.setApiName(method);
        request.setVersion(version);
        request.setData(ReflectUtil.a(params));
        MtopBuilder builder = instance.a(request, "tbrpsdk");
        if (needSession) {
            builder.m();
        }
        // Callers such as uploadResult read isApiSuccess and the data JSON from the response this
        // returns.
        return builder.a(MethodEnum.POST).c();
    }
}
