package com.bridarex.parent.face.impl;

/**
 * Upload outcome listener; every callback names the upload by its key and hands back the caller's
 * T.
 */
public interface QiniuResultCallBack<T> {
	/**
	 * 上传成功  通过key获取图片url
	 * @param key
	 * @param t
	 */
	void onUploadSuccess(String key,String imageUrl,T t);

	/**
	 * 上传失败 返回错误码和描述
	 * @param key
	 * @param errorCode
	 * @param t
	 */
	void onUploadFailure(String key,int errorCode,String desc,T t);

	/**
	 * 中途被取消
	 * @param key
	 * @param t
	 */
	void onUploadCancelled(String key,T t);
}
