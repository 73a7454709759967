// Stand-in for the Tencent IM SDK (TIM): a voice element. The sound stays in the local file it was
// built from; getSoundToFile copies that file to the given path.
package com.tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TIMSoundElem extends TIMElem {
    private String path;
    private String uuid = UUID.randomUUID().toString();
    private long duration;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getSoundToFile(String target, TIMCallBack callBack) {
        if (path == null || !new File(path).isFile()) {
            callBack.onError(6004, "sound file not found");
            return;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            callBack.onError(6005, e.getMessage());
            return;
        }
        callBack.onSuccess();
    }
}
