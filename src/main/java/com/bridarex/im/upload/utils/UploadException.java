package com.bridarex.im.upload.utils;

/**
 * 聊天文件上传失败：code 为上传流程的错误码（101 取 token 失败、103 文件不存在、104 登记文件失败、105 压缩失败、
 * 107 网络不可用等）或服务端返回的错误码
 */
public class UploadException extends Exception {

    private final int code;

    public UploadException(int code) {
        super();
        this.code = code;
    }

    public UploadException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * code: the server's returncode as its answer writes it (digits, as "10001"); text that is
     * not a number gives code 0.
     */
    public UploadException(String code, String message) {
        super(message);
        int value = 0;
        try {
            value = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.code = value;
    }

    public int getCode() {
        return code;
    }
}
