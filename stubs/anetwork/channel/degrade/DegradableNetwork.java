// Stand-in for the network SDK's client: sends the request over HttpURLConnection and reads the whole answer.
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DegradableNetwork {
    private static final int TIMEOUT_MS = 15000;

    public DegradableNetwork(Context context) {
    }

    /** Sends the request and waits for the answer; a failure to connect gives status -1 and no body. */
    public Response syncSend(RequestImpl request, Object context) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, conn.getResponseMessage(), in == null ? null : readAll(in),
                    conn.getHeaderFields());
        } catch (IOException e) {
            return new HttpResponse(-1, e.toString(), null, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static class HttpResponse implements Response {
        private final int statusCode;
        private final String desc;
        private final byte[] bytes;
        private final Map<String, List<String>> headers;

        HttpResponse(int statusCode, String desc, byte[] bytes, Map<String, List<String>> headers) {
            this.statusCode = statusCode;
            this.desc = desc;
            this.bytes = bytes;
            this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public byte[] getBytedata() {
            return bytes;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return headers;
        }
    }
}
