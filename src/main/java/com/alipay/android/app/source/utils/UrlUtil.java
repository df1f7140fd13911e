/*
 * Chooses the server URL a request should use, optionally replacing the gateway host with a
 * resolved IPv4 address. Results are kept in ipCache, keyed by host or by pre_link_ip when no host
 * is given, so later non-new-link calls for the gateway reuse the preconnected or per-host
 * address. isValidIpv4 and isIpUrl decide whether a URL already names an IP.
 */
package com.alipay.android.app.source.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alipay.android.app.assist.MspAssistUtil;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * Values written by cacheIp are full URLs, not bare addresses.
     */
    private static Map<String, String> ipCache = new HashMap<String, String>();

    /**
     * 获取当前使用的服务url
     * 
     * @param originalUrl
     * @return
     */
    public static String getServerUrl(String originalUrl, String host,
            boolean bNewLink) {
        // With bNewLink false, a URL other than the gateway comes back as is; for the gateway,
        // cached entries win, and resolution below runs only when a host is given and neither
        // cache entry exists.
        if (!bNewLink) {
            if (!TextUtils.equals(originalUrl, GlobalConstant.gatewayUrl)) {
                return originalUrl;
            }
            Context context = GlobalContext.getInstance().getContext();
            if (context != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    && !TextUtils.isEmpty(originalUrl)) {
                // 可调试的应用直接使用原地址
                return originalUrl;
            }
            String ipString = ipCache.get("pre_link_ip");
            if (TextUtils.isEmpty(host)) { // 没有指定host，只使用预连接地址
                if (!TextUtils.isEmpty(ipString)) {
                    originalUrl = ipString;
                }
                return originalUrl;
            }
            // 指定了host，ip规则 cache > 预连接
            if (!TextUtils.isEmpty(ipCache.get(host))) {
                originalUrl = ipCache.get(host);
                return originalUrl;
            }
            if (!TextUtils.isEmpty(ipString)) {
                // Copies the preconnect URL under this host so the next call for the host takes
                // the cache hit above.
                ipCache.put(host, ipString);
                originalUrl = ipString;
                return originalUrl;
            }
        }

        // Empty input falls back to the gateway URL, loading properties first when the gateway is
        // not yet set.
        if (TextUtils.isEmpty(originalUrl)) {
            if (TextUtils.isEmpty(GlobalConstant.gatewayUrl)) {
                // 没初始化则在这里初始化
                MspAssistUtil.loadProperties(MspAssistUtil.getContext());
            }
            originalUrl = GlobalConstant.gatewayUrl;
        }

        // A URL whose authority is already an IPv4 address is cached unchanged, as is one whose
        // lookup gives no IP or a string that fails isValidIpv4.
        if (isIpUrl(originalUrl)) {
            cacheIp(host, originalUrl);
        } else {
            String ipStr = MspAssistUtil.getIpByUrl(originalUrl);
            if (TextUtils.isEmpty(ipStr)) {
                cacheIp(host, originalUrl);
            } else if (!UrlUtil.isValidIpv4(ipStr.trim())) {
                cacheIp(host, originalUrl);
            } else {
                URI gatewayUri = null;
                try {
                    gatewayUri = new URI(originalUrl);
                }
                catch (URISyntaxException e) {
                    LogUtils.printException(e);
                    cacheIp(host, originalUrl);
                    return originalUrl;
                }
                String authority = gatewayUri.getAuthority();
                originalUrl = originalUrl.replace(authority, ipStr);
                LogUtils.record(1, "phonecashiermsp",
                        "UrlUtil.getServerUrl", "new url:" + originalUrl);
                cacheIp(host, originalUrl);
            }
        }

        return originalUrl;
    }

    /**
     * An empty host stores the URL as the preconnect entry that host-less calls read.
     */
    private static void cacheIp(String host, String url) {
        if (!TextUtils.isEmpty(host)) {
            ipCache.put(host, url);
        } else {
            ipCache.put("pre_link_ip", url); // 预连接url
        }
    }

    // 检查是否用户设置ip地址，标准：xxx.xxx.xxx.xxx
    public static boolean isIpUrl(String url) {
        URI gatewayUri;
        try {
            gatewayUri = new URI(url);
        }
        catch (URISyntaxException e) {
            LogUtils.printException(e);
            return false;
        }
        return isValidIpv4(gatewayUri.getAuthority());
    }

  //检查是否是合法的Ipv4
  	public static boolean isValidIpv4 (String ip) {
  		boolean ret = false; 
  		if (!TextUtils.isEmpty(ip)){
  			//标准的ipv4地址：xxx.xxx.xxx.xxx
  			if(ip.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")){
  				String[] addrs = ip.split("\\.");
  				if(Integer.parseInt(addrs[0]) < 255){
  					if(Integer.parseInt(addrs[1]) < 255){
  						if(Integer.parseInt(addrs[2]) < 255){
  							if(Integer.parseInt(addrs[3]) < 255)
  								ret = true;
  						}
  					}
  				}
  			}
  		}
  		return ret;
  	}
  	
    /**
     * Writes straight into the cache, with no pre_link_ip fallback for an empty host.
     */
    public static void putCachedIp(String host, String ip) {
        ipCache.put(host, ip);
    }
}
