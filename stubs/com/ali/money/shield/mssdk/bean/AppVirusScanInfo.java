// Stand-in for the Money Shield SDK's AppVirusScanInfo: one installed app's scan record.
package com.ali.money.shield.mssdk.bean;

public class AppVirusScanInfo {
    public String appName;
    public String pkgName;
    public String sourceDir;
    public int verCode;
    public String verName;
    public long firstInstallTime;
    public long latestUpdateTime;
    public String fileMD5String;
    public String sigMD5String;
    public String fileSHA1String;
    public long fileSize;
    public boolean isVirus;
    public boolean isCtu;
    public int virusType;
    public int virusLevel;
    public String virusName;
    public String genuinePkgName;
    public String virusDesc;
    public long checkTime;
}
