/*
 * Holds one LogField and formats it between the container's field prefix and suffix, or as the
 * dash placeholder when no field has been set.
 */
package com.alipay.android.app.statistic.container;

import com.alipay.android.app.statistic.logfield.LogField;

/**
 * 
 * <pre>
 * 日志域实现，便于输出。
 * </pre>
 */
public class LogFieldContainer extends AbstractLogFieldContainer {

	private LogField logField;

	public LogFieldContainer(int order) {
		super(order);
	}

	@Override
	public String format() {
		if (logField == null) {
			return getDefaultValue();
		} else {
			return fieldPrefix + logField.format() + fieldSuffix;

		}
	}

	@Override
	public void setLogField(LogField logField) {
		this.logField = logField;
	}
}
