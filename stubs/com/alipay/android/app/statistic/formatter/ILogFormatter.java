// Stand-in for the cashier SDK's ILogFormatter: a log part that writes itself as text.
package com.alipay.android.app.statistic.formatter;

public interface ILogFormatter {
    String format();
}
