/*
 * Wraps a request body in a DefaultBodyHandlerImpl. A null or empty body gives no handler. A large
 * enough body is gzip-compressed first and the caller's header map is updated to match. Otherwise
 * the bytes are sent as they are.
 */
package mtopsdk.mtop.transform.bodyhandler;

import anetwork.channel.IBodyHandler;

import java.util.Map;

import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

public class MtopBodyHandlerFactory {
    private static final String TAG = "mtopsdk.MtopBodyHandlerFactory";

    /**
     * 创建BodyHandler
     * @param bodydata 要发送的bodydata
     * @param gzipThreshold 是否开启gzip压缩的threshold.
     * @param headerParam 用于gzip后设置content-encoding及添加content-length
     * @return IBodyHandler BodyHandler
     */
    static public IBodyHandler createBodyHandler(byte[] bodydata,int gzipThreshold,Map<String,String> headerParam){
        IBodyHandler bodyHandler=null;
        // Callers must handle a null result for a null or zero-length body.
        if(bodydata==null||bodydata.length==0){
            return bodyHandler;
        }
        int bodylength=bodydata.length;
            // 是否需要gzip
            if(gzipThreshold>0&&headerParam!=null&&bodylength>=gzipThreshold){
                byte[] gziped=MtopUtils.gzip(bodydata);
                if(gziped!=null){
                    // The headers are written into the caller's map only when gzip succeeds, and
                    // content-length gives the compressed size.
                    headerParam.put("content-length", String.valueOf(gziped.length));
                    headerParam.put("content-encoding", "gzip");
                    // 使用gziped的bodydata创建BodyHandler
                    bodyHandler= new DefaultBodyHandlerImpl(gziped);
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                        TBSdkLog.d(TAG,"[createBodyHandler]" +
                                "bodydata length="+bodylength+
                                ";gziped bodylength="+gziped.length);
                    }
                }else{
                    // gzip返回为null，也使用原来的bodyHandler创建数据流发送
                    bodyHandler=new DefaultBodyHandlerImpl(bodydata);
                    if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                        TBSdkLog.d(TAG,"[createBodyHandler] gzip bodydata failed. ");
                    }
                }
            }else{
                bodyHandler=new DefaultBodyHandlerImpl(bodydata);
            }
        return bodyHandler;
    }

}
