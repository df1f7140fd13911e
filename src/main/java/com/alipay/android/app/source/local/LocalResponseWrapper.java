/*
 * Serves a response from a local JSON file instead of the network: fetchResponseData ignores every
 * argument, reads the file at GlobalConstant.localDataPath whole and reduces it to one JSON
 * section.
 */
package com.alipay.android.app.source.local;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.source.IResponseWrapper;
import com.alipay.android.app.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;

public class LocalResponseWrapper implements IResponseWrapper {

	/**
	 * Reads the file in 2048-char chunks using the platform default charset; an IOException from
	 * opening or reading propagates to the caller of fetchResponseData.
	 */
	private String readFileContent(final String file) throws IOException {
		InputStream is = new FileInputStream(file);
		BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
		char[] buf = new char[2048];
		StringBuilder sb = new StringBuilder();
		int len = 0;
		while ((len = buffReader.read(buf)) > 0) {
			sb.append(buf, 0, len);
		}

		buffReader.close();
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				LogUtils.printException(e);
			}
		}
		return sb.toString();
	}
	
	@Override
	public Object fetchResponseData(byte[] responseData, String url,
			String reqData, List<Header> headers, int version) throws IOException {
		
		try {
			Uri uri = Uri.parse("file://" + GlobalConstant.localDataPath);

			if (TextUtils.equals(uri.getScheme(), "file")) {
				final String content = this.readFileContent(uri.getEncodedPath());
				JSONObject jo = new JSONObject(content);
				// Checks data first, then params, returning that object's text; a top-level form
				// key returns the whole object re-serialized, and anything else returns the raw
				// file text.
				if (jo.has("data")) {
					return jo.getJSONObject("data").toString();
				} else if (jo.has("params")) {
					return jo.getJSONObject("params").toString();
				} else if (jo.has("form")) {
					return jo.toString();
				}
				return content;
			}
		} catch (JSONException e) {
			LogUtils.printException(e);
		}
		// Reached when JSON parsing fails; the error is logged and the caller gets null.
		return null;
	}

}
