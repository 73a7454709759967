// Stand-in for the encoding.base64 helper library: Base64-encodes bytes to a string (standard
// alphabet, padded, no line breaks).
package encoding.base64;

import android.util.Base64;

public class Base64StringEncoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
