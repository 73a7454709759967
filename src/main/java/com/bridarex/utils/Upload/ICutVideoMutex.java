package com.bridarex.utils.Upload;

/**
 * 
 * 裁剪视频编码互斥接口类
 */
public interface ICutVideoMutex {
    /**
     * 等待可以可以裁剪才返回
     */
    void waitCutting();

    /**
     * 视频裁剪是否正在裁剪ing
     * @return
     */
    boolean isCutting();

    /**
     * 设置正在编码中的标志
     * @param isCutting
     */
    void setCutting(boolean isCutting);
}
