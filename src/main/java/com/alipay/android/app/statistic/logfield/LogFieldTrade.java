/*
 * Log section for trade identifiers, usually built by parseTradeInfo from an &-separated key=value
 * order string. The parser fills partner, the order numbers and the business type, and hands any
 * bizcontext value to StatisticManager instead of storing it. format emits seven slots; tradeTime
 * prints a dash unless setTradeTime runs, and extra has no setter in this class.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;

import java.net.URLDecoder;

public class LogFieldTrade extends LogField {

    private String tradeNo;
    private String outTradeNo;
    private String extra;
    private String partner;

    private String tradeTime;
    private String bizType;
    private String reserved = emptyValue;

    public LogFieldTrade() {
        super("trade");
    }

    @Override
    public String format() {
        return join(tradeNo, outTradeNo, extra, partner, tradeTime, bizType,
                reserved);
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setTradeTime(long time) {
        this.tradeTime = time + "";
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * <pre>
     * 将tradeInfo转为log
     * <pre>
     * @param tradeInfo
     */
    public static LogFieldTrade parseTradeInfo(String tradeInfo) {
        // Null or empty input returns null rather than an empty section.
        LogFieldTrade logFieldTrade = null;
        if (!TextUtils.isEmpty(tradeInfo)) {
            String partner = null;
            String out_trade_no = null;
            String trade_no = null;
            String biz_type = null;
            String[] keys = tradeInfo.split("&");
            if (keys != null) {
                for (String key : keys) {
                    String[] temp = key.split("=");
                    // Only pieces with exactly one = are used, so a value that itself contains =
                    // is skipped. Example: partner="P1" gives partner P1 once the quotes are
                    // dropped.
                    if (temp != null && temp.length == 2) {
                        // The partner, out_trade_no and trade_no keys match in any case; biz_type
                        // and bizcontext must match exactly.
                        if (temp[0].equalsIgnoreCase("partner")) {
                            partner = temp[1].replace("\"", "");
                        } else if (temp[0].equalsIgnoreCase("out_trade_no")) {
                            out_trade_no = temp[1].replace("\"", "");
                        } else if (temp[0].equalsIgnoreCase("trade_no")) {
                            trade_no = temp[1].replace("\"", "");
                        } else if (temp[0].equals("biz_type")) {
                            biz_type = temp[1].replace("\"", "");
                        } else if (temp[0].equals("bizcontext")) {
                            // 把bizcontext的值交给StatisticManager保存
                            try {
                                LogUtils.record(1, "LogFieldTrade,analysis", "bizContext:", temp[1]);
                                // 带双引号时去掉头尾的双引号并解码
                                String bizContext = null;
                                // A quoted bizcontext has its first and last characters stripped
                                // and is URL-decoded as UTF-8; an unquoted one is passed on raw.
                                // Any error is logged and parsing continues with the next piece.
                                if (temp[1].startsWith("\"")) {
                                    bizContext = URLDecoder.decode(temp[1].substring(1, temp[1].length() - 1), "UTF-8");
                                } else {
                                    bizContext = temp[1];
                                }
                                LogUtils.record(1, "LogFieldTrade,analysis", "bizContext value:", bizContext);
                                StatisticManager.setBizContext(bizContext);
                            } catch (Exception e) {
                                LogUtils.printException(e);
                            }
                        }
                    }
                }
            }

            // The section is built even when no key matched; then every slot prints as a dash.
            logFieldTrade = new LogFieldTrade();

            logFieldTrade.setPartner(partner);
            logFieldTrade.setOutTradeNo(out_trade_no);
            logFieldTrade.setTradeNo(trade_no);
            logFieldTrade.setBizType(biz_type);
        }
        return logFieldTrade;
    }
}
