/*
 * Mutable holder of per-verification settings; RPVerifyMananger fills verifyToken, modelPath and
 * localAccelerateOpen before passing it to StepDirector.start2.
 */
package com.alibaba.security.rp.scanface.beans;

public class GlobalParams {

    /**
     * RP Tag,用于让RP系统识别唯一请求
     */
    public String verifyToken;
    /**
     * clientInfo
     */
    public String clientInfo;
    /**
     * 扫脸模型存放路径
     */
    public String modelPath;
    /**
     * 是否启用Local扫脸
     */
    public boolean localAccelerateOpen;

    public boolean sdkEnabled;

    public boolean debugMode;

    public String userName;

    public boolean needExtraImage;

    public boolean needActionImage;
    
}
