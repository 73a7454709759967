/*
 * Singleton that runs message uploads, keeping one UploadTask per message id and at most two
 * executing at once through a semaphore. submit hands work to a cached thread pool; each worker
 * registers the task, blocks for a permit, then starts it only if it is still registered. Tasks
 * report back through this class's TaskListener methods. These remove the task, return the permit
 * if it was started, and forward the event to the outside listener on the main thread.
 */
package com.bridarex.im.upload;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.pay.util.log.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class UploadDispatcher implements IMUploadInterface.TaskListener
{

	/**
	 * Volatile so the unlocked first check in getInstance never sees a half-built instance.
	 */
	private static volatile UploadDispatcher instance;

	/**
	 * Always this, so synchronized(dispatcher) blocks share the monitor of the synchronized
	 * methods.
	 */
	private UploadDispatcher dispatcher;//调度器的实例

	/**
	 * Keyed by message id; an entry exists from registration until removeTask, so isUploading is
	 * also true while a task waits for a permit.
	 */
	private HashMap<String, UploadTask> tasks;//等待上传队列

	/**
	 * Ids that hold a permit; removeTask releases only for these, so cancelling a task still
	 * waiting releases nothing.
	 */
	private HashSet<String> started = new HashSet<>();

	final ExecutorService executor;//线程池

	private IMUploadInterface.TaskListener listener;

	/**
	 * Two permits, so at most two tasks execute at once. Every success, failure or cancel releases
	 * the permit of a started task in removeTask.
	 */
	final Semaphore semaphore = new Semaphore(2);//信号量

	private Handler mainHandler;//主线程的Handler

	private UploadDispatcher()
	{
		// A cached pool gives each submit its own thread, so waiting tasks block on the semaphore
		// rather than queueing in the pool.
		executor = Executors.newCachedThreadPool();//自定的线程池
		dispatcher = this;//自定的调用器
		tasks = new HashMap<>();//等待上传的任务队列
		mainHandler = new Handler(Looper.getMainLooper());//主线程的Handler
	}

	public static UploadDispatcher getInstance()
	{
		if (instance != null)
		{
			return instance;
		}
		else
		{
			synchronized (UploadDispatcher.class)
			{
				if (instance == null)
				{
					instance = new UploadDispatcher();
				}
			}
			return instance;
		}
	}

	/**
	 * 提交上传任务
	 */
	public synchronized void submit(final IMMsg message)
	{
		executor.execute(new Runnable()
		{//自定的线程池
			@Override
			public void run()
			{

				try
				{
					message.setNeedUpload(true);
					UploadTask task = null;
					synchronized (dispatcher)
					{
						// A duplicate id only gets its status set; no second task is created.
						if (tasks.containsKey(message.getMsgId()))
						{
							message.setMsgStatus(3);
						}
						else
						{
							task = new UploadTask().bindTask(message, dispatcher);
							tasks.put(message.getMsgId(), task);//绑定以后添加到等待队列，通过dispatcher进行Task状态的回调
							message.setMsgStatus(3);
						}
					}
					if (task != null)
					{
						// Acquired outside the lock so waiting does not block cancel or callbacks;
						// on interruption the task stays registered without a permit.
						semaphore.acquire();//获取一个信号量，最多同时执行两个任务
						// A cancel calls removeTask, so the task may be gone by the time a permit
						// is granted. In that case the permit is given back and nothing is executed.
						synchronized (dispatcher)
						{
							if (tasks.get(message.getMsgId()) == task)
							{
								started.add(message.getMsgId());
								// Called under the lock; a failure reported synchronously reenters
								// removeTask on the same thread, which the reentrant monitor
								// allows.
								task.execute();
							}
							else
							{
								semaphore.release();
							}
						}
						int permits = semaphore.availablePermits();//看下当前还有几个有效的信号量
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public synchronized void cancel(final IMMsg message)
	{
		if (tasks.containsKey(message.getMsgId()))
		{
			// task.cancel calls back onCancelled and thus removeTask on this thread, inside this
			// lock.
			tasks.get(message.getMsgId()).cancel(message);
		}
	}

	public synchronized boolean isUploading(IMMsg message)
	{
		return tasks.containsKey(message.getMsgId());
	}

	public void setListener(IMUploadInterface.TaskListener listener)
	{
		// Each posted runnable reads this field when it runs, so a replacement takes effect for
		// callbacks not yet delivered.
		this.listener = listener;
	}


	@Override
	public void onProcess(final IMMsg message, final double progress)
	{//回调的进度
		LogUtil.log("wxj", message.getMsgId() + "：onProcess----" + progress);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onProcess(message, progress);//回调到主线程，进行UI刷新
				}
			}
		});
	}

	@Override
	public void onSuccess(final IMMsg message)
	{
		//上传成功
		LogUtil.log("wxj", message.getMsgId() + "onSuccess");
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onSuccess(message);
				}
			}
		});
		// Success removes the task after posting, while failure and cancel remove it first; the
		// listener runs later on the main thread in all three cases.
		removeTask(message);
	}

	@Override
	public void onFailure(final IMMsg message, final int code, final String desc)
	{
		LogUtil.log("wxj", message.getMsgId() + "onFailure");
		removeTask(message);
		// Failure and cancel both set upload status 2 before notifying.
		message.setMsgUploadStatus(2);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onFailure(message, code, desc);
				}
			}
		});
	}

	@Override
	public void onCancelled(final IMMsg message)
	{
		LogUtil.log("wxj", message.getMsgId() + "onCancelled");
		removeTask(message);
		message.setMsgUploadStatus(2);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onCancelled(message);
				}
			}
		});
	}

	private synchronized void removeTask(IMMsg body)
	{
		try
		{
			if (started.remove(body.getMsgId()))
			{
				semaphore.release();
			}
			if (tasks.containsKey(body.getMsgId()))
			{
				tasks.remove(body.getMsgId());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
