/*
 * Implements the file-server network contract by building an XMRequestParam on the
 * "/FileServer/im" path. Each call uses its own numeric second argument and is sent through
 * HttpManager.requestPostingToMainThread with the caller's adapter.
 */
package com.bridarex.im.upload;

import com.bridarex.http.XMRequestParam;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;

public class FileServerNetWork implements IMUploadInterface.IIMNetWork
{

	@Override
	public void getQiNiuUploadToken(HttpTaskAdapter httpTaskAdapter)
	{
		XMRequestParam param = new XMRequestParam("/FileServer/im", 1255);
		HttpManager.requestPostingToMainThread(param, httpTaskAdapter);
	}

	/**
	 * 索引文件
	 */
	@Override
	public void requestQiNiuFile(String metaFileId, int endType, int width, int height, HttpTaskAdapter httpTaskAdapter)
	{
		XMRequestParam param = new XMRequestParam("/FileServer/im", 1249);
		param.put("qiniufileurl", metaFileId);
		// Message types 1, 2 and 7 map to image, video and voice; any other type sends no
		// mimetype.
		if (endType == 1)//图片
		{
			param.put("mimetype", "image");
		}
		else if (endType == 2)//视频
		{
			param.put("mimetype", "video");
		}
		else if (endType == 7)//音频
		{
			param.put("mimetype", "voice");
		}

		// Size is sent only when the product is positive, e.g. 640×480 is sent but 0×480 is
		// omitted.
		if (height * width > 0)
		{
			param.put("width", width);
			param.put("height", height);
		}
		param.put("issearch", 1);

		HttpManager.requestPostingToMainThread(param, httpTaskAdapter);
	}

	/**
	 * 转存文件
	 */
	@Override
	public void requestQiNiuCopyFile(String metaFileId, int endType, HttpTaskAdapter httpTaskAdapter)
	{
		// Same type-to-mimetype mapping as requestQiNiuFile, but no size is sent.
		XMRequestParam param = new XMRequestParam("/FileServer/im", 1250);
		param.put("qiniufileurl", metaFileId);
		if (endType == 1)//图片
		{
			param.put("mimetype", "image");
		}
		else if (endType == 2)//视频
		{
			param.put("mimetype", "video");
		}
		else if (endType == 7)//音频
		{
			param.put("mimetype", "voice");
		}
		param.put("issearch", 1);

		HttpManager.requestPostingToMainThread(param, httpTaskAdapter);
	}
}
