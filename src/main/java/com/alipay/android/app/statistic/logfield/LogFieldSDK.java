/*
 * Log section for SDK identity: name, version, build, channel, platform and extra, then three
 * reserved dashes, nine slots in all. Values are stored as given and escaped by join, except the
 * first.
 */
package com.alipay.android.app.statistic.logfield;

/**
 * <pre>
 * 重要版本信息
 * </pre>
 */
public class LogFieldSDK extends LogField {
	private String sdkName;
	private String sdkVersion;
	private String sdkBuild;
	private String sdkChannel;
	private String sdkPlatform;
	private String sdkExtra;

	private String reserved;

	public LogFieldSDK() {
		super("sdk");

		this.reserved = emptyValue;
	}

	@Override
	public String format() {
		return join(sdkName, sdkVersion, sdkBuild, sdkChannel, sdkPlatform,
				sdkExtra, reserved, reserved, reserved);
	}

	public void setSdkName(String sdkName) {
		this.sdkName = sdkName;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setSdkBuild(String sdkVersion) {
		this.sdkBuild = sdkVersion;
	}

	public void setSdkChannel(String channel) {
		this.sdkChannel = channel;
	}

	public void setSdkPlatform(String platform) {
		this.sdkPlatform = platform;
	}

	public void setSdkExtra(String extra) {
		this.sdkExtra = extra;
	}
}
