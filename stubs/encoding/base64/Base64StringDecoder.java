// Stand-in for the encoding.base64 helper library: decodes a Base64 string (standard alphabet) to
// bytes; throws IllegalArgumentException for text that is not Base64.
package encoding.base64;

import android.util.Base64;

public class Base64StringDecoder {

    public byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
