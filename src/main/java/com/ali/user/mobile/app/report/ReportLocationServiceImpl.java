/*
 * Reports the device location to the gateway over RPC. The constructor builds the service from
 * RpcParams holding the gateway URL from GWUrlSetting and a DefaultRpcClient on the application
 * context. reportLocation fills in the caller's Location, puts it into a DeviceLocationVO as JSON
 * together with the apdid, and sends it. Any failure is logged instead of thrown.
 */
package com.ali.user.mobile.app.report;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.app.report.info.Location;
import com.ali.user.mobile.config.GWUrlSetting;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.TLogAdapter;
import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;

import java.util.HashMap;

public class ReportLocationServiceImpl {
    
    private static final String TAG = "login.ReportLocationService";
    private ReprotLocationService mReportLocationService;
    
    
    public ReportLocationServiceImpl(){
        RpcParams rpcParams = new RpcParams();
        rpcParams.a(GWUrlSetting.getAlipayGW());
        mReportLocationService = new DefaultRpcClient(DataProviderFactory.getApplicationContext()).a(ReprotLocationService.class,rpcParams);
    }
    
    public void reportLocation(Location locationInfo){
        if(null != mReportLocationService){
            // 请求
            try{
                
                DeviceLocationVO vo = new DeviceLocationVO();
                vo.apdId = AppInfo.getInstance().getApdid();
                // source, os and the viewId extra are written into the caller's own Location
                // object, so the caller sees those fields changed after the call.
                locationInfo.source = DataProviderFactory.getDataProvider().getAppkey();
                locationInfo.os="Android";
                if(locationInfo.extraInfos==null){
                    locationInfo.extraInfos=new HashMap<String,String>();
                }
                locationInfo.extraInfos.put("viewId","pwdlogin");
                vo.lbsInfo = JSON.toJSONString(locationInfo);
                DeviceLocationRes res= mReportLocationService.reportDeviceLocation(vo);
                // The result is logged only in debug builds. Every Throwable, including one from
                // the remote call, is caught and logged, so none reaches the caller.
                if(Debuggable.isDebug()){
                    TLogAdapter.d(TAG,res.success+","+res.resultCode);
                }
            }catch(Throwable e){
                TLogAdapter.e(TAG,e);
            }

        }
    }

}
