// Stand-in for the MTOP SDK (mtopsdk): turns a response body into a model class (the whole envelope, so the
// model reads the payload through its "data" field). Returns null when there is no body or it does not parse.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    public static Object mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || outClass == null || response.getBytedata() == null) {
            return null;
        }
        try {
            return JSON.parseObject(new String(response.getBytedata(), Charset.forName("UTF-8")), outClass);
        } catch (Exception e) {
            return null;
        }
    }
}
