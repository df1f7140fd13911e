/*
 * Log section for device details, filled through setters and formatted as ten separator-joined
 * slots.
 */
package com.alipay.android.app.statistic.logfield;

/**
 * <pre>
 * 设备信息
 * </pre>
 */
public class LogFieldDevice extends LogField {
	private String deviceId;
	private String macAddress;
	private String brand;
	private String osVersion;
	private String resolution;
	private String network;
	private String sdkLevel = emptyValue;
	private String carrier;
	private String language;
	private String appLocale = emptyValue;
    private String timestamp = emptyValue;

	public LogFieldDevice() {
		super("device");
	}

	public void setDeviceId(String deviceId) {
		// deviceId is the first slot, which join leaves unescaped, so escaping it here is what
		// protects its delimiters.
		this.deviceId = escape(deviceId);
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = escape(macAddress);
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = escape(osVersion);
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setSdkLevel(String sdkLevel) {
		this.sdkLevel = sdkLevel;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Stored as the decimal millisecond count.
	 */
	public void setTimestamp(long time) {
		this.timestamp = time + "";
	}

	@Override
	public String format() {
		// Slot order differs from field order: carrier and language come before sdkLevel, and
		// timestamp is last.
		return join(deviceId, macAddress, brand, osVersion, resolution,
				network, carrier, language, sdkLevel, timestamp);
	}
}
