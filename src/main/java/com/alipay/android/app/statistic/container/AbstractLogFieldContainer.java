/*
 * Base for containers that wrap one LogField and sort by an integer order, so fields can be output
 * in a fixed sequence; subclasses supply format and the field setter.
 */
package com.alipay.android.app.statistic.container;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.formatter.ILogFormatter;
import com.alipay.android.app.statistic.logfield.LogField;

/**
 * 
 * <pre>
 * 日志容器，包装了日志域信息，便于有序输出。
 * </pre>
 */
public abstract class AbstractLogFieldContainer implements ILogFormatter,
		Comparable<Object> {

	/**
	 * Static delimiters shared by every container, taken from the index-0 (unescaped) entries of
	 * StatisticConstants.
	 */
	protected static String fieldPrefix = StatisticConstants.FIELD_PREFIX[0];
	protected static String fieldSuffix = StatisticConstants.FIELD_SUFFIX[0];

	protected int order; // 定义排序顺序
	
	/**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object o) {
        // The cast means the argument must be an AbstractLogFieldContainer, otherwise a
        // ClassCastException is thrown.
        return compareOrder((AbstractLogFieldContainer) o);
    }

	public AbstractLogFieldContainer(int order) {
		this.order = order;
	}

	public int getOrder() {
		return this.order;
	}

	/**
	 * Placeholder text for a container with no field: the prefix, a single dash, then the suffix.
	 */
	public static String getDefaultValue() {
		return fieldPrefix + "-" + fieldSuffix;
	}

	public int compareOrder(AbstractLogFieldContainer o) {
		// Sorts ascending by order; a null argument or an equal order compares as 0.
		if (o != null) {
			if (this.getOrder() > o.getOrder()) {
				return 1;
			} else if (this.getOrder() < o.getOrder()) {
				return -1;
			}
		}
		return 0;
	}

	public abstract void setLogField(LogField logField);

	@Override
	public abstract String format();
}
