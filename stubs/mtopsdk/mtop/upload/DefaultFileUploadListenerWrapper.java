// Stand-in for the MTOP SDK's file upload: hands each report on to the wrapped listener.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListenerWrapper implements FileUploadBaseListener {
    private final FileUploadBaseListener listener;

    public DefaultFileUploadListenerWrapper(FileUploadBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) listener.onStart();
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) listener.onProgress(progress);
    }

    @Override
    public void onFinish(String urlLocation) {
        if (listener != null) listener.onFinish(urlLocation);
    }

    @Override
    public void onFinish(UploadFileInfo fileInfo, String urlLocation) {
        if (listener != null) listener.onFinish(fileInfo, urlLocation);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        if (listener != null) listener.onError(errCode, errMsg);
    }

    @Override
    public void onError(String errType, String errCode, String errMsg) {
        if (listener != null) listener.onError(errType, errCode, errMsg);
    }
}
