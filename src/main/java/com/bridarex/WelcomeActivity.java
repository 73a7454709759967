/*
 * Shows a splash screen, then decides which screen the app opens next. initLayout paints a bundled
 * background and schedules a message one second later that may replace it with a cached start
 * picture or a school logo. It also sends an update check. The response to that check (id 1008)
 * runs through checkUpdateret and then, unless the update dialog takes over, autoLogin, which
 * picks the guide, home or login screen. Each destination is posted to mHandler as an Intent
 * message timed against lCurTime, so the splash stays up for a minimum time, while a background
 * CacheCleaner deletes cache files.
 */
package com.bridarex;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.recorder.Mp4parser;
import com.elraro.util.DeviceInfo;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.elraro.util.cache.FileCacheHelper;
import com.ui.base.util.MyAutoUpdate;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;

public class WelcomeActivity extends BaseActivity implements IResponseHandle
{
	private PreferenceHelper mSpUtil;
	private HttpRequestServer mHttpRequestServer;

	/**
	 * Start time of the splash, set in initLayout; every navigation delay is measured from it.
	 */
	private long lCurTime = 0l;
	/**
	 * Handles two kinds of message. When what equals MSG_START_THIRD_IMAGE, it swaps the splash
	 * artwork. Any other what, including the default 0 left by the navigation messages, carries an
	 * Intent in obj, which is started before this activity finishes.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == MSG_START_THIRD_IMAGE)
			{
				String getSchoollogo =  mSpUtil.getString("getSchoollogo");
				String start_pic_url =mSpUtil.getString("start_pic_url");
				Bitmap bitmapSchoolLogo=null,bitmapStartPic = null;
				if(!TextUtils.isEmpty(getSchoollogo))
					bitmapSchoolLogo = ImageLoaderUtil.getInstance().loadCachedBitmap(getSchoollogo);
				if(!TextUtils.isEmpty(start_pic_url))
				{
					// The start picture is read only from the image loader's disk cache, so it
					// appears only if an earlier run has already downloaded it; nothing is fetched
					// from the network here.
					File file = ImageLoader.getInstance().getDiskCache().get(start_pic_url);
					if(file!=null&&!TextUtils.isEmpty(file.getAbsolutePath()))
						bitmapStartPic = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				try
				{
					// A start picture takes precedence over the school logo: it fills the whole
					// background and the logo view stays hidden. With neither bitmap, the
					// welcome_bkg2 background set in initLayout stays.
					if(bitmapStartPic!=null)
					{
						findViewById(R.id.root).setBackgroundDrawable(new BitmapDrawable(getResources(), bitmapStartPic));
						ivLogo.setVisibility(View.INVISIBLE);
						return;
					}

					else if(bitmapSchoolLogo!=null)
					{
						// RGB_565 uses half the memory per pixel of the default ARGB_8888, which
						// matters for a full-screen background.
						BitmapFactory.Options options=new BitmapFactory.Options();
						options.inPreferredConfig=Bitmap.Config.RGB_565;
						options.inPurgeable=true;
						options.inInputShareable=true;
						InputStream is= getResources().openRawResource(R.raw.welcome_bkg);
						Bitmap bitmap=BitmapFactory.decodeStream(is,null,options);
						is.close();
						findViewById(R.id.root).setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));
						ivLogo.setImageBitmap(bitmapSchoolLogo);
						Animation animationSet = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.anim_show_image);
						ivLogo.setVisibility(View.VISIBLE);
						ivLogo.setAnimation(animationSet);
						animationSet.start();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

			}
			else
			{
				Intent intent = (Intent) msg.obj;
				startActivity(intent);
				finish();
			}
		}
	};
	private static final int MSG_START_THIRD_IMAGE = 99;
	private ImageView ivLogo;

	@Override
	protected void initLayout()
	{
		// Resets application-wide recording and tag state before anything else, so each launch
		// starts from the same state.
		KBBApplication.getInstance().setIsRecordStart(false);
		KBBApplication.getInstance().reset();
		setContentView(R.layout.activity_welcome);
		lCurTime = System.currentTimeMillis();
		KBBApplication.getInstance().clearTag();
		mSpUtil = new PreferenceHelper(this);
		ivLogo = (ImageView)findViewById(R.id.iv_logo);

		try
		{

			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inPreferredConfig=Bitmap.Config.RGB_565;
			options.inPurgeable=true;
			options.inInputShareable=true;
			InputStream is= getResources().openRawResource(R.raw.welcome_bkg2);
			Bitmap bitmap=BitmapFactory.decodeStream(is,null,options);
			is.close();
			findViewById(R.id.root).setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));
			ivLogo.setVisibility(View.INVISIBLE);
			Message message = new Message();
			message.what = MSG_START_THIRD_IMAGE;
			// Fires the artwork swap one second after launch. It is sent inside the try, so if
			// decoding welcome_bkg2 throws, the swap never happens.
			mHandler.sendMessageDelayed(message, 1000l);
		}
		catch(Exception e){}

		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);
		mHttpRequestServer.setDeviceInfo(DeviceInfo.getDeviceInfo(this));
		// The result comes back through onResponse with id 1008; leaving the splash depends on
		// that callback.
		mHttpRequestServer.getSystemUpdate(DeviceInfo.getDeviceType(this));

		PushManager.getInstance().initialize(this.getApplicationContext());
		// Runs on a plain thread so that deleting files does not block the UI thread.
		new Thread(new CacheCleaner()).start();
		EventTracker.track("00_01_01_start");
	}

	@Override
	protected void initAfterLogin()
	{
	}

	@Override
	protected void userTickoff()
	{
	}

	@Override
	protected void customFinishActivity(Intent intent)
	{
		finish();
	}
	
	
	
	@Override
	protected void onResume()
	{
		PreferenceHelper spUtil = new PreferenceHelper(this);
		// Clears the "Srelogin" flag before the base class resumes.
		spUtil.putBoolean("Srelogin", false);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Consuming the back key keeps the user on the splash until a navigation message
			// finishes it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isFirstStart()
	{
		PreferenceHelper sharedHelper = new PreferenceHelper(WelcomeActivity.this);
		// True unless the stored "ztjy_p_guide_first_version" equals 40. When the key is missing,
		// the default 0 makes this true, so a fresh install is sent to FirstUseActivity.
		return 40 != sharedHelper.getInt("ztjy_p_guide_first_version", 0);
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	private String getVersion()
	{
		String version = "";
		try
		{
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0); 
			version = pi.versionName;			
			LogUtil.info("home", "version:"+version);
		}
		catch (Exception e)
		{
			LogUtil.info("home", "version error");
			e.printStackTrace();
		}

		return version;
	}

	private void autoLogin()
	{
		if(isFirstStart())
		{
			KBBApplication.getInstance().setIsRecordStart(false);
			Intent main = new Intent(WelcomeActivity.this, FirstUseActivity.class);
			Message msg = new Message();
			msg.obj = main;
			// Pads the splash to three seconds from lCurTime. For example, if the update response
			// arrives 1200 ms after start, the intent is delayed 1800 ms; past 3000 ms it is sent
			// at once.
			if((System.currentTimeMillis()-lCurTime)<3000)
				mHandler.sendMessageDelayed(msg, 3000-(System.currentTimeMillis()-lCurTime));
			else
				mHandler.sendMessage(msg);
		}
		else
		{
			// 已登录进入首页，否则进入登录页面
			boolean isHasLogin = !TextUtils.isEmpty(KBBApplication.getInstance().getSessionId());
			LogUtil.info("home", "hasLogin:"+isHasLogin);

			if(isHasLogin)
			{
				// Only the path into HomeActivity2 sets recording start to true; the guide and
				// login paths leave it false.
				KBBApplication.getInstance().setIsRecordStart(true);
				Intent main = new Intent(WelcomeActivity.this, HomeActivity2.class);
				Message msg = new Message();
				msg.obj = main;
				if((System.currentTimeMillis()-lCurTime)<3000)
					mHandler.sendMessageDelayed(msg, 3000-(System.currentTimeMillis()-lCurTime));
				else
					mHandler.sendMessage(msg);
			}
			else
				startLoginAct();
		}
	}
	private void startLoginAct()
	{
		// Reads isFirstStart again. autoLogin only reaches here when it was false, so this opens
		// LoginActivity unless the stored value changed in between.
		Intent main = new Intent(WelcomeActivity.this, isFirstStart() ? FirstUseActivity.class : LoginActivity.class );
		Message msg = new Message();
		msg.obj = main;
		// The login path uses a two-second minimum instead of three.
		if((System.currentTimeMillis()-lCurTime)<2000)
			mHandler.sendMessageDelayed(msg, 2000-(System.currentTimeMillis()-lCurTime));
		else
			mHandler.sendMessage(msg);
	}
	
	/**
	 * result is cast to RetUpdate only when returncode is "-30000". Every branch except a pending
	 * update clears "new_version" or proceeds to autoLogin. When checkNewVersion returns true,
	 * mApkUpdateListener decides what happens next.
	 */
	private void checkUpdateret(final String returncode, final Object result)
	{
		try
		{
			// Runs the whole handling through runOnUiThread, so the toast, the update dialog and
			// the navigation all happen on the UI thread.
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						if("-30000".equals(returncode))
						{

							RetUpdate eRet = (RetUpdate)result;

							if("10000".equals(eRet.getReturncode()))
							{
								KBBApplication.getInstance().setRetUpdate(eRet);
								MyAutoUpdate mAutoUpdate = new MyAutoUpdate(WelcomeActivity.this);
								mAutoUpdate.setUpdateListener(mApkUpdateListener);
								if(!mAutoUpdate.checkNewVersion(eRet))
									autoLogin();
							}
							else
							{
								PreferenceHelper spUtil = new PreferenceHelper(WelcomeActivity.this);
								spUtil.putBoolean("new_version", false);
								autoLogin();
							}

						}

						else
						{
							PreferenceHelper spUtil = new PreferenceHelper(WelcomeActivity.this);
							spUtil.putBoolean("new_version", false);

							if("-30006".equals(returncode))
							{
								// Shows the network error string but still goes on to autoLogin,
								// so startup continues without the update result.
								ToastUtil.show(WelcomeActivity.this, R.string.internet_error);
								autoLogin();
							}

							else
							{
								autoLogin();
							}
						}
					}
					catch (Exception e)
					{
						// Any exception while reading the result, such as a failed cast, falls
						// back to autoLogin so the splash does not stay on screen.
						autoLogin();
						e.printStackTrace();
					}
				}
			
			});
		}
		catch (Exception e)
		{
			autoLogin();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(final int msgid, final String returncode, final Object result)
	{
		switch(msgid)
		{
		case 1008:

			checkUpdateret(returncode, result);
			break;
		// Goes to HomeActivity2 with the same two-second minimum as the login path.
		case 1161:
			Message msg = new Message();
			Intent home = new Intent(WelcomeActivity.this, HomeActivity2.class);
			msg.obj = home;
			if((System.currentTimeMillis()-lCurTime)<2000)
				mHandler.sendMessageDelayed(msg, 2000-(System.currentTimeMillis()-lCurTime));
			else
				mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Reacts to the outcome of the update started in checkUpdateret. When getMust() returns 1, a
	 * failed download or a cancel closes the activity instead of continuing; otherwise the normal
	 * login route resumes. A successful download only finishes the activity.
	 */
	private MyAutoUpdate.ApkUpdateListener mApkUpdateListener = new MyAutoUpdate.ApkUpdateListener()
	{
		
		@Override
		public void onDownloadFailed(RetUpdate retUpdate)
		{
			if(retUpdate.getMust() == 1){
				finish();
			}
			else
				autoLogin();
		}

		@Override
		public void onUpdateCancel(RetUpdate retUpdate)
		{
			if(retUpdate.getMust() == 1){
				finish();
			}
			else
				autoLogin();
		}

		@Override
		public void onDownloadSuccess()
		{
			finish();
		}
	};

	// 每次启动最多删除200个缓存文件
	class CacheCleaner implements Runnable
	{
		/**
		 * Shared by all three clearDir calls, so the cap applies to the whole run. Starting at 1
		 * and stopping once it passes 200 allows exactly 200 deletions.
		 */
		private int fileCount = 1;
		public void run()
		{
			try{
				FileCacheHelper.clearCache();

				// 清除缓存文件夹
				clearDir(FileCacheHelper.getCacheDir());

				clearDir(PhoneUtil.getSdcardDir());

				clearDir(Mp4parser.getBitmapTempDir());
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		private void clearDir(String strDir)
		{
			// Once the cap has been passed, any later directory is skipped entirely.
			if(fileCount>200||TextUtils.isEmpty(strDir))
				return;
			File cacheDir = new File(strDir);
			// The filter deletes files as a side effect and rejects every entry, so the array
			// listFiles returns is not used. Only files directly inside the directory are removed;
			// subdirectories are left.
			if(cacheDir!=null&&cacheDir.exists())
				cacheDir.listFiles(fileFilter);	
		}

		private FileFilter fileFilter = new FileFilter()
		{
			public boolean accept(File pathname)
			{
				try
				{
					// fileCount goes up before delete is called, so it counts attempted deletions
					// even when delete returns false.
					if(fileCount>200)
						return false;
					if(pathname.isFile()&&pathname.exists())
					{
						fileCount++;

						pathname.delete();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return false;
			}
		};
		
	}
}
