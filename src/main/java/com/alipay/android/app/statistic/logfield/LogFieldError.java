/*
 * Log section for an error: module, action, detail and a reserved dash. The section is flagged.
 */
package com.alipay.android.app.statistic.logfield;

/**
 * 
 * <pre>
 * 日志域：异常相关信息
 * </pre>
 */
public class LogFieldError extends LogField {
	private String module;
	private String action;
	private String errorDetail;
	/** 预留字段 **/
	private String reserved;

	public LogFieldError() {
		super("error");
		this.flagged = true;
		this.reserved = emptyValue;
	}

	public LogFieldError(String module, String action, String detail) {
		this();
		this.module = module;
		this.action = action;
		setErrorDetail(detail);
	}

	public LogFieldError(String module, String action, Throwable t, String detail) {
		// The detail becomes the throwable description, then ##, then the given detail, and is
		// escaped as one string.
		this(module, action, describeThrowable(t) + "##" + detail);
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = escape(errorDetail);
	}

	@Override
	public String format() {
		return join(module, action, errorDetail, reserved);
	}

	/**
	 * 描述异常
	 * 
	 * @param e
	 * @return
	 */
	public static String describeThrowable(Throwable e) {
		// Builds class:message, followed by every stack frame, each piece ending in " 》 "; a null
		// message prints as null. A null throwable gives an empty string.
		String errorDetail = "";
		if (e != null) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(e.getClass().getName()).append(":");
			sBuffer.append(e.getMessage());
			sBuffer.append(" 》 ");
			StackTraceElement[] traceElements = e.getStackTrace();
			if (traceElements != null) {
				for (int index = 0; index < traceElements.length; index++) {
					sBuffer.append(traceElements[index].toString() + " 》 ");
				}
			}
			errorDetail = sBuffer.toString();
		}
		return errorDetail;
	}
}
