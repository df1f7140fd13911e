// Stand-in for the mtop SDK's converter: parses a response body into its out-DO class.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    /** Returns null when there is no response, no body or no class. */
    public static <T extends BaseOutDo> T a(MtopResponse response, Class<T> clazz) {
        if (response == null || response.getBytedata() == null || clazz == null) {
            return null;
        }
        return JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), clazz);
    }
}
