/*
 * Plain data holder for one app's risk verdict: the app and package names, the virus name, type,
 * level, flag and description, and a genuine package name; toString renders the fields as one line
 * of text.
 */
package com.ali.money.shield.mssdk.api;

/**
 * App risk check result info.
 *
 */
/**
 * App风险检查结果信息
 * 
 */
public class AppsRiskInfo {
	public String appName;
	public String pkgName; 
    public String virusName;
    public int virusType;
    public int virusLevel;
    public boolean isVirus;
    public String genuinePkgName;
    public String virusDesc;

	@Override
	public String toString() {
		return "AppsRiskInfo{" +
				"appName='" + appName + '\'' +
				", pkgName='" + pkgName + '\'' +
				", virusName='" + virusName + '\'' +
				", virusType=" + virusType +
				", virusLevel=" + virusLevel +
				", genuinePkgName='" + genuinePkgName + '\'' +
				", virusDesc='" + virusDesc + '\'' +
				'}';
	}
}
