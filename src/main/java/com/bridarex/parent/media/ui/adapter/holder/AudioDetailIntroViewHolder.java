/*
 * Shows an audio item's HTML text in an embedded web view and clips tall content to one screen
 * height, with an expand control. Loading starts in updateView. When the page finishes, a delayed
 * task measures the rendered height. Content taller than the screen is clipped to the screen
 * height and the expand control is shown; shorter content is sized to fit. Tapping the control
 * grows the view to the full measured height.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.view.ParentWebView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AudioDetailIntroViewHolder extends BaseViewHolder<AudioDetailBean> {

	/**
	 * Field initializers run after the superclass constructor returns, so itemView is already
	 * inflated when these lookups execute.
	 */
	ParentWebView webView = (ParentWebView)itemView.findViewById(R.id.webView);
	LinearLayout ll_expend =(LinearLayout)itemView.findViewById(R.id.ll_expend);
	private int scr_wid, scr_two_hei;
	private int articleTitleViewWid;
	/**
	 * Set only by the delayed measurement after a page finishes; until then it is 0.
	 */
	private int webviewHei;
	private static final String TAG = "AudioDetailIntroViewHolder";

	public AudioDetailIntroViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_audio_detail_intro);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Holds the full screen height in pixels, which is the threshold for clipping.
		scr_two_hei = DisplayUtils.getScreenHeight(webView.getContext());
		scr_wid = DisplayUtils.getScreenWidth(webView.getContext());
		articleTitleViewWid = scr_wid - DisplayUtils.dpToPx(webView.getContext(), 30.0f);
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so such a page does not load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.error(TAG,"音频详情页 onPageFinished - "+System.currentTimeMillis());
                // The 300 ms delay gives the page time to lay out before its content height is
                // read.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the resize if the hosting BaseActivity reports its views
                        // destroyed, so layout params are not changed on a torn-down screen.
                        if(view.getContext() instanceof BaseActivity && ((BaseActivity) view.getContext()).isViewDestroyed()){
                            return;
                        }
                        view.measure(0, 0);
                        // Content height is in CSS pixels, so it is multiplied by the scale to get
                        // view pixels. Example: 1500 × 2.0 = 3000 px. On a 2000 px screen, that
                        // clips the view to 2000 px and shows the expand control.
                        webviewHei = (int) (view.getContentHeight() * view.getScale());
                        LogUtil.error(TAG,"音频详情页 获取的文稿高度 - "+webviewHei+",scr_two_hei:"+scr_two_hei+",time:"+System.currentTimeMillis());
                        if(webviewHei>scr_two_hei){
                            changeWebViewHeight(view,false);
                            ll_expend.setVisibility(View.VISIBLE);
                        }else{
                            changeWebViewHeight(view,true);
                            ll_expend.setVisibility(View.INVISIBLE);
                        }
                    }
                },300);
                }
		});
		webView.setWebChromeClient(new WebChromeClient());
		
	}

	@Override
	public void updateView(AudioDetailBean data, final int position) {


		// Blank or null text skips the load, so a reused holder keeps showing the previous
		// document.
		if(data.getDoc()!=null&& !StringUtils2.isBlank(data.getDoc())) {
			webView.loadDataWithBaseURL("about:blank", data.getDoc(), "text/html", "utf-8", null);
		}
        ll_expend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeWebViewHeight(webView,true);
                ll_expend.setVisibility(View.INVISIBLE);
            }
        });
	}
    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }
	/**
	 * true sets the height to the measured content height, and false sets it to the screen height.
	 * The cast requires the web view's parent to be a RelativeLayout.
	 */
	private void changeWebViewHeight(WebView view ,boolean maxHeigth) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.height = maxHeigth? webviewHei :scr_two_hei;
		view.setLayoutParams(lp);
	}
}
