// Stand-in for the MTOP SDK's file upload: upload() posts the file to <scheme><gateway domain>/upload/<bizCode>
// (the domain set with Mtop.setMtopDomain) and reports the answer's "url"; a missing file, no gateway or a
// failed request is reported as an error.
package mtopsdk.mtop.upload;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadConnection {
    private final UploadFileInfo fileInfo;
    private final FileUploadBaseListener listener;
    private final boolean secure;

    public FileUploadConnection(UploadFileInfo fileInfo, FileUploadBaseListener listener, boolean secure) {
        this.fileInfo = fileInfo;
        this.listener = listener;
        this.secure = secure;
    }

    public void upload() {
        File file = fileInfo == null || fileInfo.getFilePath() == null ? null : new File(fileInfo.getFilePath());
        if (file == null || !file.isFile()) {
            listener.onError("FILE_NOT_EXIST", "file not found");
            return;
        }
        String domain = Mtop.instance(null).getDomain();
        if (domain == null || domain.length() == 0) {
            listener.onError("ANDROID_SYS_NETWORK_ERROR", "no upload gateway");
            return;
        }
        listener.onStart();
        HttpURLConnection conn = null;
        try {
            URL url = new URL((secure ? "https://" : "http://") + domain + "/upload/" + fileInfo.getBizCode());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("x-file-name", file.getName());
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] chunk = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
                sent += n;
                listener.onProgress((int) (sent * 100 / Math.max(1, file.length())));
            }
            in.close();
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                listener.onError("ANDROID_SYS_NETWORK_ERROR", String.valueOf(code), "upload failed");
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream rin = conn.getInputStream();
            while ((n = rin.read(chunk)) != -1) {
                body.write(chunk, 0, n);
            }
            rin.close();
            String location = new JSONObject(body.toString("UTF-8")).optString("url");
            listener.onFinish(fileInfo, location);
        } catch (Exception e) {
            listener.onError("ANDROID_SYS_NETWORK_ERROR", String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
