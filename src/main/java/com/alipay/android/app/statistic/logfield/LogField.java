/*
 * Base for each log section: subclasses keep their values and build their text with join, which
 * fills blanks with a dash and escapes delimiters. Subclasses may set flagged and override
 * getLevel.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.formatter.ILogFormatter;

public abstract class LogField implements ILogFormatter {

	protected boolean flagged = false;
	protected String separator = StatisticConstants.SEPARATOR[0];
	protected String emptyValue = "-";

	protected String name;

	protected LogField(String name) {
		this.name = name;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getLevel() {
		return 0;
	}

	public String getName2() {
		return name;
	}

	/**
	 * 分隔符做转义
	 */
	public String escape(String detail) {
		// Each delimiter constant at index 0 is replaced by its index-1 form, in the fixed
		// sequence below; null or empty input is returned as is.
		String result = detail;
		if (!TextUtils.isEmpty(result)) {
			result = result.replace(StatisticConstants.LOG_PREFIX[0],
					StatisticConstants.LOG_PREFIX[1])
					.replace(StatisticConstants.LOG_SUFFIX[0],
							StatisticConstants.LOG_SUFFIX[1])
					.replace(StatisticConstants.FIELD_PREFIX[0],
							StatisticConstants.FIELD_PREFIX[1])
					.replace(StatisticConstants.FIELD_SUFFIX[0],
							StatisticConstants.FIELD_SUFFIX[1])
					.replace(StatisticConstants.GROUP_PREFIX[0],
							StatisticConstants.GROUP_PREFIX[1])
					.replace(StatisticConstants.GROUP_SUFFIX[0],
							StatisticConstants.GROUP_SUFFIX[1])
					.replace(StatisticConstants.SEPARATOR[0],
							StatisticConstants.SEPARATOR[1])
					.replace(StatisticConstants.GROUP_SEPARATOR[0],
							StatisticConstants.GROUP_SEPARATOR[1]);
		}
		return result;
	}

	/**
	 * 辅助工具，方便拼接
	 */
	protected String join(String... values) {
		// The first value is not escaped, but later ones are; each null or empty value becomes
		// emptyValue. Example: join("a", null, "b") gives a, sep, -, sep, b, where sep is
		// SEPARATOR[0]. With no arguments the result is null.
		String result = null;

		if (values != null && values.length != 0) {
			StringBuilder sb = new StringBuilder(valueOrEmpty(values[0]));

			for (int index = 1; index < values.length; index++) {
				sb.append(separator);
				sb.append(escape(valueOrEmpty(values[index])));
			}

			result = sb.toString();
		}

		return result;
	}

	protected String valueOrEmpty(String value) {
		if (TextUtils.isEmpty(value)) {
			return emptyValue;
		}

		return value;
	}

	@Override
	public abstract String format();
}
