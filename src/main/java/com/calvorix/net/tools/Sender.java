/*
 * Base for the request senders: it holds the target URL, params, optional headers and the caller's
 * ICallBack, and each subclass's send builds the OkHttpUtils call. Its inner adapters turn
 * OkHttpUtils callbacks into ICallBack calls, putting an empty DefaultCallBack in place of a
 * missing listener and applying decrypt to string replies. The timeout setters change the shared
 * OkHttpUtils instance rather than this sender alone.
 */
package com.calvorix.net.tools;

import com.calvorix.net.callback.FileCallBack;
import com.calvorix.net.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

public abstract class Sender {
	protected ICallBack callback = null;

	protected String url = null;

	protected HashMap<String, String> headers = null;
	protected HashMap<String, String> params = null;

	public Sender(String url, HashMap<String, String> params, ICallBack callBack) {
		this.url = url;
		this.params = params;
		this.callback = callBack;
	}

	/**
	 * Replaces, rather than merges, any earlier header map; it must run before send for the
	 * headers to be used.
	 */
	public void addHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	/** 
	 * 初始化连接超时时间
	 * 
	 * @param timeout
	 * @param unit
	 */
	public void setConnectTimeout(int timeout, TimeUnit unit) {
		// Applies globally through the singleton, so it also changes later requests from other
		// senders.
		OkHttpUtils.getInstance().setConnectTimeout(timeout, unit);
	}

	/** 
	 * 读取数据超时时间
	 * 
	 * @param readTimeout
	 * @param unit
	 */
	public void setReadTimeout(int readTimeout, TimeUnit unit) {
		OkHttpUtils.getInstance().setReadTimeout(readTimeout, unit);
	}

	/**
	 * 写入数据超时时间
	 * 
	 * @param writeTimeout
	 * @param unit
	 */
	public void setWriteTimeout(int writeTimeout, TimeUnit unit) {
		OkHttpUtils.getInstance().setWriteTimeout(writeTimeout, unit);
	}


	
	public abstract void send();
	
	/**
	 * 加密数据，可重写此方法实现相应的加密
	 * 
	 * @param resData
	 * @return
	 */
	public String encryp(String resData) {
			// Identity by default; PostSender calls it from its constructor, so an override in a
			// subclass runs before that subclass's own fields are initialized.
			return resData;
	}

	
	/**
	 * 解密数据，可重写此方法实现相应的解密
	 * 
	 * @param resData
	 * @return
	 */
	public String decrypt(String resData)
	{
		return resData;
	}
	
	/**
	 * An inner, not static, class, so onResponse uses the enclosing Sender's decrypt; a null
	 * callBack becomes a DefaultCallBack so every forwarded call has a target.
	 */
	public class StringCallbackPro extends StringCallback
	{
		
		public ICallBack callBack;
		
		public StringCallbackPro(ICallBack callBack)
		{
			if (callBack == null)
			{
				this.callBack = new DefaultCallBack();
			}
			else
			{
				this.callBack = callBack;
			}
		}

		@Override
		public void onBefore(Request request)
		{
			super.onBefore(request);
			callBack.onBefore();
		}

		@Override
		public void onAfter()
		{
			super.onAfter();
			callBack.onAfter();
		}

		@Override
		public void onError(Call call, Exception e)
		{
			// The stack trace is printed, and the exception is then still forwarded to the
			// listener.
			e.printStackTrace();
			callBack.onError(e);

		}

		@Override
		public void onResponse(String response) {
			// Decrypt runs before onSuccess, so the listener receives the decrypted text.
			String resData = decrypt(response);
			callBack.onSuccess(resData);

		}

		@Override
		public void inProgress(float progress)
		{
			callBack.inProgress(progress);
		}


	}
	
	
	/**
	 * File-download adapter whose success reports the destination file name instead of the file
	 * content.
	 */
	public class FileCallBackPro extends FileCallBack
	{
		
		public ICallBack callBack;
		
		public FileCallBackPro(String destFileDir, String destFileName,ICallBack callBack)
		{
			super(destFileDir, destFileName);
			if (callBack == null)
			{
				this.callBack = new DefaultCallBack();
			}
			else
			{
				this.callBack = callBack;
			}
		}
		
		@Override
		public void onBefore(Request request)
		{
			super.onBefore(request);
			callBack.onBefore();
		}

		@Override
		public void onAfter()
		{
			super.onAfter();
			callBack.onAfter();
		}
		
		@Override
		public void onError(Call call, Exception e) {
			e.printStackTrace();
			callBack.onError(e);
			
		}

		@Override
		public void onResponse(File response) {
			callBack.onSuccess(destFileName);
			
		}

		@Override
		public void inProgress(float progress,long total)
		{
			callBack.inProgress(progress,total);
		}
		
		@Override
		public void inProgress(float progress) 
		{
			callBack.inProgress(progress);
		}

	}
	
	/**
	 * 为防止有些方法未实现发生空指针异常，整个一个默认空实现的ICallBack类，供使用
	 *
	 */
	public class DefaultCallBack implements ICallBack
	{

		@Override
		public void onBefore()
		{
			
		}

		@Override
		public void onAfter()
		{
			
		}
		
		@Override
		public void inProgress(float progress,long total)
		{
			
		}

		@Override
		public void inProgress(float progress)
		{
			
		}

		@Override
		public void onError(Exception e)
		{
			
		}

		@Override
		public void onSuccess(String jsonData)
		{
			
		}
		
	}

}
