/*
 * Runs one message's upload as an RxJava chain. On a new thread it prepares the file according to
 * the message type, uploads it through UploadModel, and delivers the result on the main thread to
 * a subscriber that reports to the TaskListener. Video preparation reports progress in the first
 * third and the upload fills the remaining two thirds. A volatile cancelled flag is polled by both
 * model callbacks and silences failure reports after cancel.
 */
package com.bridarex.im.upload;

import com.bridarex.chat.util.ImLog;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.upload.utils.ImageUtils;
import com.bridarex.im.upload.utils.UploadException;
import com.bridarex.pay.util.log.LogUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件上传任务
 *
 */
public class UploadTask
{

	private Subscription subscription;

	/**
	 * Volatile because model threads read it through isCancelled while cancel() sets it from
	 * another thread.
	 */
	private volatile boolean cancelled = false;

	private IMMsg message;

	private IMUploadInterface.TaskListener listener;

	private String taskId;//任务id msgid

	/**
	 * Must be called before execute, which reads message and listener; returns this for chaining.
	 */
	public UploadTask bindTask(IMMsg body, IMUploadInterface.TaskListener listener)
	{
		LogUtil.log("wxj", "添加-任务id：" + body.getMsgId());
		setTaskId(body.getMsgId());
		this.listener = listener;
		this.message = body;
		return this;
	}

	public void execute()
	{
		try
		{
			LogUtil.log("wxj", "开始上传逻辑-任务Id：" + message.getMsgId() + "-是不是环信：" + message.isHX());
			//1.准备文件
			subscription = //开启rxjava链
					Observable.just(message)
							.subscribeOn(Schedulers.newThread())
							.flatMap(new Func1<IMMsg, Observable<? extends IMMsg>>()
							{
								@Override
								public Observable<? extends IMMsg> call(IMMsg message)
								{
									// Only types 1, 2, 7 and 9 have a step. Type 2 goes through
									// the UploadQueue model with progress; the others only set the
									// upload path.
									if (message.getMsgType() == 1)
									{//如果是图片消息
										return prepareImage(message);//返回图片的话，不进行网络请求
									}
									else if (message.getMsgType() == 2)
									{//如果是视频消息
										return uploadThroughModel(message);
									}
									else if (message.getMsgType() == 7)
									{//如果是语音消息
										return prepareVoice(message);
									}
									else if (message.getMsgType() == 9)
									{
										return prepareOther(message);
									}
									return null;
								}
							})//2.上传文件
							.flatMap(new Func1<IMMsg, Observable<? extends IMMsg>>()
							{
								@Override
								public Observable<? extends IMMsg> call(IMMsg message)
								{
									return uploadFile(message);
								}
							})//3.主线程通知UI
							.observeOn(AndroidSchedulers.mainThread())//切换到主线程
							.subscribe(createSubscriber(message));
		}
		catch (Throwable e)
		{
			// Errors while building the chain are reported directly as code 106.
			listener.onFailure(message, 106, e.getLocalizedMessage());
		}
	}

	public void cancel(IMMsg msg)
	{
		// Once set, notifyFailure stays silent, so a cancelled task reports only onCancelled.
		cancelled = true;
		listener.onCancelled(msg);
		unsubscribe();
	}

	private Subscriber<IMMsg> createSubscriber(final IMMsg message)
	{
		return new Subscriber<IMMsg>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				// An UploadException keeps its own code and message; any other error is reported
				// as 106.
				if (e instanceof UploadException)
				{
					notifyFailure(message, ((UploadException) e).getCode(), ((UploadException) e).getMessage());
					ImLog.logError("imUpload", "上传失败 code:" + ((UploadException) e).getCode() + ", desc:" + ((UploadException) e).getMessage());
				}
				else
				{
					notifyFailure(message, 106, e.getMessage());
					ImLog.logError("imUpload", "上传失败 code:" + 106 + ", desc:" + e.getMessage());
				}
			}

			@Override
			public void onNext(IMMsg imMsg)
			{
				// The chain starts from one message, so one emission is expected; onCompleted does
				// nothing.
				handleSuccess(imMsg);
			}

			public void handleSuccess(IMMsg msg)
			{
				msg.setNeedUpload(false);
				notifySuccess(msg);
			}
		};
	}

	/**
	 * 准备图片文件，需要压缩时使用压缩后的路径
	 */
	private Observable<IMMsg> prepareImage(IMMsg message)
	{
		// A compressed file that still exists is reused; otherwise the local file is compressed
		// again and the new path is remembered.
		if (message.isCompress())
		{
			String path = message.getCompressPath();
			boolean isExist = FileExistUtils.fileExists(path);
			if (!isExist)
			{
				path = ImageUtils.zoomPic(message.getLocalPath());
				message.setCompressPath(path);
			}
			message.setUploadPath(path);
		}
		else
		{
			message.setUploadPath(message.getLocalPath());
		}
		return Observable.just(message);
	}

	private Observable<IMMsg> uploadThroughModel(IMMsg message)
	{
		return UploadQueue.getInstance().prepareFile(message, new IMUploadInterface.ModelCallback()
		{
			@Override
			public void onProcess(double progress)
			{
				// Scaled into the first third, e.g. 0.6 becomes 0.2.
				listener.onProcess(message, progress / 3);//准备阶段占总进度的1/3
			}

			@Override
			public boolean isCancelled()
			{
				return cancelled;
			}
		});
	}

	private Observable<IMMsg> prepareVoice(IMMsg message)
	{
		message.setUploadPath(message.getLocalPath());
		return Observable.just(message);
	}

	private Observable<IMMsg> prepareOther(IMMsg message)
	{
		message.setUploadPath(message.getLocalPath());
		return Observable.just(message);
	}

	/**
	 * 上传文件到服务器
	 */
	private Observable<IMMsg> uploadFile(IMMsg message)
	{

		//执行文件上传操作
		return new UploadModel().uploadFile(message, new IMUploadInterface.ModelCallback()
		{
			@Override
			public void onProcess(double progress)
			{
				// Upload progress p is reported as 1/3 + 2p/3, so 0.75 becomes 5/6.
				listener.onProcess(message, 1.0 / 3 + 2.0 * progress / 3);
			}

			@Override
			public boolean isCancelled()
			{
				return cancelled;
			}
		});
	}

	private void notifyFailure(IMMsg body, int code, String desc)
	{
		// Unsubscribes in all cases, but stays silent if cancelled so only onCancelled reaches the
		// dispatcher.
		unsubscribe();
		if (cancelled)
		{
			return;
		}
		listener.onFailure(body, code, desc);
	}

	private void notifySuccess(IMMsg body)
	{
		unsubscribe();
		// Unlike notifyFailure, success is reported without checking cancelled.
		listener.onSuccess(body);
	}

	private void unsubscribe()
	{
		// Does nothing before execute has subscribed or after an earlier unsubscribe.
		if (subscription != null)
		{
			if (!subscription.isUnsubscribed())
			{
				subscription.unsubscribe();
			}
		}
	}

	public String getTaskId()
	{
		return taskId;
	}

	private void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}
}
