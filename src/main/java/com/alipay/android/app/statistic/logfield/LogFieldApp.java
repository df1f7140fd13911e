/*
 * Log section for the calling app: its name and version followed by three dash fillers, five slots
 * in all.
 */
package com.alipay.android.app.statistic.logfield;

/**
 * <pre>
 * 第三方应用的信息:标记谁正在调用支付宝服务进行支付
 * </pre>
 */
public class LogFieldApp extends LogField {
	private String appName;
	private String appVersion;
	private String defaultValue = emptyValue;

	public LogFieldApp() {
		super("app");
	}

	public LogFieldApp(String name, String version) {
		this();

		this.appName = name;
		this.appVersion = version;
	}

	@Override
	public String format() {
		return join(appName, appVersion, defaultValue, defaultValue,
				defaultValue);
	}

    @Override
    public int getLevel() {
        return 0;
    }
}
