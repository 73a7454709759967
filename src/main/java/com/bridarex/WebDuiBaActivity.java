/*
 * Hosts a web page in a DuiBaWebView and turns specially marked links into app navigation between
 * stacked instances of this activity. Every instance pushes itself onto a static stack in
 * initLayout and leaves it in finishActivity or onDestroy, so the stack order lets a page close
 * itself, every instance above the root, or all of them. URL loads in initController,
 * shouldOverrideUrlByDuiba, onActivityResult and onResume pass through DnsCache.resolveUrl first.
 * Children are started for result with code 100, and when a child returns that code the parent
 * reloads; the ifRefresh and delayRefresh flags trigger reloads in onResume.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anetwork.channel.dns.DnsCache;
import anetwork.channel.entity.ConnTypeEnum;

import com.elraro.util.LogUtil;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.widget.DuiBaWebView;

import java.net.URL;
import java.util.Stack;

public class WebDuiBaActivity extends BaseActivity implements DuiBaWebView.WebLoadListener {
	public static final String WEB_URL = "url"; // 静态变量，需要打开的url
	public static final String WEB_TITLE = "title"; // 静态变量，需要打开的url标题
	public static final String WEB_CLOSEABLE = "closeable";
	public static final String WEB_NEW_OPEN = "newopen";
	protected String url; // 前进方向url
	private boolean mCloseable;
	private boolean mNewOpen;

	private RelativeLayout mView_Error;
	protected DuiBaWebView mWebView;
	protected View mBackView;
	protected TextView mTitle,mShare;
	/**
	 * Set on the root instance by a dbbackrootrefresh link; onResume then reloads the URL from
	 * this instance's own intent.
	 */
	protected Boolean ifRefresh = false;  //为true时进入webview时刷新
	/**
	 * Set on the other instances by an autologin link; onResume then calls reload on whatever page
	 * is showing.
	 */
	protected Boolean delayRefresh = false;  //为true时进入webview时延迟刷新
	/**
	 * Static and shared by every instance in the process: index 0 is the first instance opened
	 * (the root), and the top is the newest. Entries are pushed in initLayout and removed in
	 * finishActivity, onDestroy or the pop loops.
	 */
	private static Stack<WebDuiBaActivity> activityStack;

	/**
	 * Static, so it must be set before an instance is created for initController to hand it to the
	 * web view; share and login links are ignored while it is null.
	 */
	public static DuiBaWebView.CreditsListener creditsListener;
	/**
	 * Used both as the request code for child instances and as the result code they return;
	 * onActivityResult reloads only for result code 100.
	 */
	private int RequestCode = 100;// 回调结果码
	protected String shareUrl; // 分享相关信息
	protected String shareThumbnail; // 分享相关信息
	protected String shareTitle; // 分享相关信息
	protected String shareSubtitle; 	// 分享相关信息
    private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initLayout() {
		setContentView(R.layout.activity_webview_shop);

		// 获取开启新任务的url
		url = getIntent().getStringExtra(WEB_URL);
		// Both flags default to true when the extra is absent.
		mCloseable = getIntent().getBooleanExtra(WEB_CLOSEABLE, true);
		mNewOpen = getIntent().getBooleanExtra(WEB_NEW_OPEN, true);

        if(activityStack == null) {
            activityStack	= new Stack<WebDuiBaActivity>();
        }
        activityStack.push(this); //向栈顶添加当前activity

        initController();
	}

    /**
     * 页面显示控制器初始化
     */
    protected void initController() {
        mBackView = findViewById(R.id.iv_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // When closeable, the close button finishes every instance on the stack, not only this
        // one.
        if(mCloseable) {
            findViewById(R.id.line_divider).setVisibility(View.GONE);
            final View closeView = findViewById(R.id.tv_close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAllActivity();
                }
            });
        }

        mTitle = (TextView) findViewById(R.id.topbarTv);
        mTitle.setText(getIntent().getStringExtra(WEB_TITLE));
        mShare = (TextView) findViewById(R.id.statusTv);
        mShare.setText("分享");
        // The share button starts hidden and unclickable and is enabled only after a dbshare link
        // supplies all four share fields.
        mShare.setVisibility(View.INVISIBLE);
        mShare.setClickable(false);
        if (mShare != null) {
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(creditsListener != null)
                    creditsListener.onShare(
                            mWebView, shareUrl, shareThumbnail, shareTitle,
                            shareSubtitle);
                }
            });
        }

        mView_Error = (RelativeLayout) findViewById(R.id.web_view_fl_prompt);

        mProgressBar= (ProgressBar) findViewById(R.id.web_view_pb);

        mWebView = (DuiBaWebView) findViewById(R.id.web_view_wb);
        mWebView.setOnCreditsListener(creditsListener);
        mWebView.setOnWebLoadListener(this);
        mProgressBar.setVisibility(View.VISIBLE);

        try {
            LogUtil.debug("DnsMgr", "src:"+url);
            // Logs the original URL and its resolved form, then loads the resolved form;
            // resolveUrl is called once for the log and again for the load.
            LogUtil.debug("DnsMgr", "target:"+ DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
            // If the URL is malformed or cannot be resolved, the progress bar is hidden and the
            // error prompt shown.
            mWebView.loadUrl(DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
        }
        catch (Exception e){
            System.out.print(e.getMessage());
            LogUtil.error("DnsMgr", "e:" + e.getMessage());
            mProgressBar.setVisibility(View.GONE);
            // errorCode 0 and a null description only mark this local failure; onReceivedError
            // ignores its arguments and shows the shared prompt text.
            onReceivedError(mWebView, 0, null, url);
        }
    }

    protected void initAfterLogin() {

    }

    protected void userTickoff() {

    }

    protected void onBackClick() {
        // Result code 100 tells the instance that opened this one for result to reload its page in
        // onActivityResult.
        setResult(RequestCode, new Intent());
        finishActivity(this);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mTitle.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        mProgressBar.setProgress(progress);
        if (progress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.debug("home", "onReceivedError");
        mWebView.setVisibility(View.GONE);
        mView_Error.setVisibility(View.VISIBLE);
        TextView act_web_view_tv_prompt = (TextView) findViewById(R.id.act_web_view_tv_prompt);
        act_web_view_tv_prompt.setText(R.string.yrydt_web_fail);
    }

	/**
	 * Decides how each link is handled. Every branch returns true except the last, which covers
	 * links that are neither this instance's start URL, tel: nor http(s): it shows the loading
	 * title and progress bar and returns false. Markers are tested with contains in a fixed order,
	 * which matters because "dbback" is a substring of "dbbackrefresh", "dbbackroot" and
	 * "dbbackrootrefresh", and "dbbackroot" is a substring of "dbbackrootrefresh", so the longer
	 * markers must be tested first.
	 */
	@Override
	public boolean shouldOverrideUrlByDuiba(WebView view, String url) {
		LogUtil.debug("shouldOverrideUrlByDuiba:", url);
		boolean result = true;
		Uri uri = Uri.parse(url);
        // A link back to this instance's start URL is itself routed through DNS resolution and
        // loaded here.
        if (this.url.equals(url)) {
            try {
                LogUtil.debug("DnsMgr", "src:"+url);
                LogUtil.debug("DnsMgr", "target:"+ DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
                mWebView.loadUrl(DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
            }
            catch (Exception e){
                System.out.print(e.getMessage());
                LogUtil.error("DnsMgr", "e:" + e.getMessage());
            }

        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            if ("/client/dbshare".equals(uri.getPath())) {
                // 携带content参数
                String content = uri.getQueryParameter("content");
                if(creditsListener != null && content != null) {
                    // The content value is used only if it splits on "|" into exactly four parts,
                    // stored as share URL, thumbnail, title and subtitle; for "a|b|c|d" shareUrl
                    // is "a" and shareSubtitle is "d". Any other count leaves the share button
                    // unchanged.
                    String[] params = content.split("\\|");
                    // 几个参数用|分割
                    if(params.length == 4) {
                        setShareInfo(params[0], params[1], params[2], params[3]);
                        mShare.setVisibility(View.VISIBLE);
                        mShare.setClickable(true);
                    }
                }
            } else if ("/client/dblogin".equals(uri.getPath())) {
                if(creditsListener != null) {
                    // The login callback is posted to the web view's queue instead of being called
                    // inside this link callback, and it receives the page URL current when it
                    // runs.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLoginClick(mWebView, mWebView.getUrl());
                        }
                    });
                }

            } else if (url.contains("dbnewopen") && mNewOpen) {
                // Opens a new instance of the runtime class with "dbnewopen" replaced by "none" in
                // its URL, started for result with code 100. When mNewOpen is false, such links
                // fall through to the later branches.
                Intent intent = new Intent();
                intent.setClass(this, getClass());
                intent.putExtra(WEB_URL, url.replace("dbnewopen", "none"));
                intent.putExtra(WEB_TITLE, getString(R.string.web_loading));
                startActivityForResult(intent, RequestCode);
            } else if (url.contains("dbbackrefresh")) {
                // Returns result code 100 with the rewritten URL and current title. The caller's
                // onActivityResult then reloads its own url field; the returned extras are not
                // read there.
                String returnUrl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra(WEB_URL, returnUrl);
                intent.putExtra(WEB_TITLE, mTitle.getText());
                setResult(RequestCode, intent);
                finishActivity(this);//结束至调用页面
            } else if (url.contains("dbbackrootrefresh")) {
                url.replace("dbbackrootrefresh", "none");
                // With a single instance, this one just closes. Otherwise the root is flagged with
                // ifRefresh and finishUpActivity pops everything above it, so the root reloads
                // when resumed.
                if(activityStack.size() == 1) { //只有一个页面
                    finishActivity(this);
                }else{ //退出除root页面外的所有页面，并delay刷新root页面
                    activityStack.get(0).ifRefresh = true;
                    finishUpActivity();
                }
            } else if (url.contains("dbbackroot")) {
                url.replace("dbbackroot", "none");
                if(activityStack.size() == 1) { //只有一个页面
                    finishActivity(this);
                }else{ 	//退出除root页面外的所有页面
                    finishUpActivity();
                }
            } else if (url.contains("dbback")) {
                url.replace("dbback", "none");
                finishActivity(this);
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;

            } else {
                // An autologin link with more than one instance open flags every other instance
                // for delayRefresh, so each one reloads its page when it is next resumed.
                if(url.contains("autologin")&&activityStack.size()>1){
                    setAllActivityDelayRefresh();
                }
                try {
                    LogUtil.debug("DnsMgr", "src:"+url);
                    LogUtil.debug("DnsMgr", "target:"+ DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
                    view.loadUrl(DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
                }
                catch (Exception e){
                    System.out.print(e.getMessage());
                    LogUtil.error("DnsMgr", "e:" + e.getMessage());
                }

            }
        } else{
            mTitle.setText(getString(R.string.web_loading));
            mProgressBar.setVisibility(View.VISIBLE);
            result = false;
        }
        return result;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 reloads; the case then falls into default and breaks.
		switch (resultCode) {
		case 100:// 主页返回webView后刷新
			try {
                LogUtil.debug("DnsMgr", "src:"+url);
                LogUtil.debug("DnsMgr", "target:"+ DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
                mWebView.loadUrl(DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
            }
            catch (Exception e){
                System.out.print(e.getMessage());
                LogUtil.error("DnsMgr", "e:" + e.getMessage());
            }
			// onActivityResult runs before onResume, so clearing the flag here keeps onResume from
			// loading the page a second time.
			ifRefresh = false;
		default:
			break;
		}
	}

    @SuppressLint("NewApi")
	@Override
    protected void onResume() {
        super.onResume();
        if (ifRefresh) {// 根据回调值对页面进行刷新
            // Re-reads the start URL from the launching intent before loading it.
            url = getIntent().getStringExtra(WEB_URL);
            try {
                LogUtil.debug("DnsMgr", "src:"+url);
                LogUtil.debug("DnsMgr", "target:"+ DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
                mWebView.loadUrl(DnsCache.resolveUrl(new java.net.URL(url), ConnTypeEnum.HTTP, false).toString());
            }
            catch (Exception e){
                System.out.print(e.getMessage());
                LogUtil.error("DnsMgr", "e:" + e.getMessage());
            }

            ifRefresh = false;
        } else if(delayRefresh){// 根据回调值对页面进行刷新
            this.mWebView.reload();
            delayRefresh = false;
        } else {
            // When neither flag is set, the page's onDBNewOpenBack function is called if the page
            // defines one. evaluateJavascript needs API 19, so older versions run the same script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                mWebView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        onScriptResult((String) value);
                    }

                    public void onScriptResult(String value) {
                    }
                });
            } else {
                mWebView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through onBackClick, giving the same result code and stack
		// removal as the back icon; returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
        if (activityStack != null) {
            // Stack.remove returns false for an absent entry, so an instance already removed by
            // finishActivity is unaffected.
            activityStack.remove(this);
        }
        // The web view is detached from its container before destroy is called on it.
        FrameLayout container = (FrameLayout) findViewById(R.id.web_view_fl);
        container.removeView(mWebView);
        mWebView.destroy();
		super.onDestroy();
	}

	protected void customFinishActivity(Intent intent) {
		finish();
	}

	protected void setShareInfo(String content, String thumbnail, String title, String subtitle) {
		shareUrl 			= content;
		shareThumbnail 		= thumbnail;
		shareSubtitle 		= subtitle;
		shareTitle			= title;
	}

	/* 退出所有 积分商城webview 的Activity */
	public void finishAllActivity() {
		// Pops and finishes instances from the top down; size is read once before the loop, so the
		// stack is empty afterwards.
		for (int i = 0, size = activityStack.size(); i < size; i++){
			WebDuiBaActivity activity = activityStack.pop();
            activity.finish();
        }
	}

	/* 退出除root 页面外的所有 积分商城webview 的Activity */
	public void finishUpActivity() {
        // Pops size-1 instances, leaving only index 0, the root; with three instances, two are
        // finished, including the caller if it sits above the root.
        for (int i = 0, size = activityStack.size(); i < size - 1; i++){
            WebDuiBaActivity activity = activityStack.pop();
            activity.finish();
        }
	}

	public void finishActivity(Activity activity) {
		if (activity != null){
			// The instance is removed before it finishes, so the later removal in onDestroy finds
			// nothing.
			activityStack.remove(activity);
			activity.finish();
		}
	}

    public void setAllActivityDelayRefresh() {
        for (int i = 0, size = activityStack.size(); i < size; i++){
            // Every instance except the caller is flagged; the caller keeps its current page.
            if(activityStack.get(i) != this){
                activityStack.get(i).delayRefresh = true;
            }
        }
    }
}
