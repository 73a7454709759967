/*
 * Shows a full-screen transition page while the selected child is switched, then closes itself
 * when a broadcast arrives. initLayout picks the background and logo from a cached school logo for
 * the child id in the intent, records the start time and registers the receiver. The receiver
 * finishes the page either at once or after it has been shown for at least three seconds, and
 * onDestroy unregisters it. The back key is swallowed, so the broadcast or customFinishActivity
 * closes the page.
 */
package com.bridarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

import java.io.InputStream;

/**
 * @ClassName: ChangeBabyActivity
 * @Description: 切换宝贝页面
 */
public class ChangeBabyActivity extends BaseActivity{
    private long mStarttime=0;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_changebaby);
        String babyid = getIntent().getStringExtra("babyid");
        ImageView logo = (ImageView) findViewById(R.id.iv_logo);
        // The logo URL is stored per child under the child id followed by "getSchoollogo"; only an
        // already cached bitmap is used, so nothing is downloaded here.
        String strUrl =new PreferenceHelper(null).getString(babyid + "getSchoollogo");

        Bitmap bitmap = null;
            if (!TextUtils.isEmpty(strUrl)) {
                bitmap = ImageLoaderUtil.getInstance().loadCachedBitmap(strUrl);
            }

        // Any exception while decoding is swallowed, leaving the layout's own background and logo
        // visibility.
        try {
            if (bitmap != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel instead of four, halving the memory for a
                // full-screen background that needs no transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                InputStream is = getResources().openRawResource(R.raw.welcome_bkg);
                Bitmap background = BitmapFactory.decodeStream(is, null, options);
                is.close();
                findViewById(R.id.root).setBackgroundDrawable(new BitmapDrawable(getResources(), background));

                logo.setImageBitmap(bitmap);
                logo.setVisibility(View.VISIBLE);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                InputStream is = getResources().openRawResource(R.raw.welcome_bkg2);
                Bitmap background = BitmapFactory.decodeStream(is, null, options);
                is.close();
                findViewById(R.id.root).setBackgroundDrawable(new BitmapDrawable(getResources(), background));

                logo.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        mStarttime=System.currentTimeMillis();
        IntentFilter filter = new IntentFilter("activity.HomeActivity.changebaby");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the "ChangeBabyActivity.start" flag on every focus change, whether focus is gained
        // or lost.
        PreferenceHelper preference = new PreferenceHelper(this);
        preference.putBoolean("ChangeBabyActivity.start", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is only
            // logged.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("activity.HomeActivity.changebaby".equals(action)) {
                // A missing flag counts as 0 and closes the page immediately.
                int flag = intent.getIntExtra("flag",0);
                // A non-zero flag delays closing so the page shows for at least 3000 ms: a
                // broadcast 1200 ms after mStarttime waits 1800 ms, while one after 5000 ms gets
                // max(0, -2000) = 0 and runs as soon as the queue reaches it.
                if(flag == 0){
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                }else{
                    // keep the page visible for at least 3 seconds after it was laid out
                    findViewById(R.id.root).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KBBApplication.getInstance().setIsRecordStart(false);
                            finish();
                        }
                    },Math.max(0l,3000-(System.currentTimeMillis()-mStarttime)));

                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this page until the switch completes; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
