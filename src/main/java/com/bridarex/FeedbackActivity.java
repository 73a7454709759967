/*
 * Feedback screen that shows a styled three-part tip and a button that saves a bundled QR-code
 * image into the device's camera folder. initLayout sets the title from the name of the "jz010005"
 * function and builds the tip from HTML font tags. onClick handles back, which clears the
 * record-start flag and finishes, and save, which writes the image and reports the outcome in a
 * toast.
 */
package com.bridarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.calvorix.events.EventTracker;
import com.elraro.entity.Function;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用户反馈页面
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {


    @Override
    protected void initLayout() {
        EventTracker.trackEvent("03_12_01_intoFeedback");
        setContentView(R.layout.activity_feedback);
        // 设置标题
        try {
            // If the function lookup or its name fails, the catch leaves the layout's default
            // title in place.
            Function function = KBBApplication.getInstance().getFunction("jz010005");
            ((TextView) findViewById(R.id.topbarTv)).setText(function.getMname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        TextView text = (TextView) findViewById(R.id.tv_tips);
        // The three tip strings are joined, with the middle one marked red and a size step larger
        // than the black parts around it.
        String sfwqq = "<font size=\"" + "4" + "\" color=\"" + "black" + "\">" + getString(R.string.feedback_tips1) + "</font>";
        sfwqq += "<font size=\"" + "5" + "\" color=\"" + "red" + "\">" + getString(R.string.feedback_tips2) + "</font>";
		sfwqq += "<font size=\"" + "4" + "\" color=\"" + "black" + "\">" + getString(R.string.feedback_tips3) + "</font>";
		text.setText(Html.fromHtml(sfwqq));
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent data) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            case R.id.btn_save://保存图片
                try
                {
                    //判断sd卡是否存在
                    if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                    {
                        // The target is the DCIM/Camera folder under external storage, created
                        // with its parents if missing.
                        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera" ;
                        File file = new File(path);
                        if(!file.exists()){
                            file.mkdirs();
                        }
                        // The file name is fixed, so each save overwrites the previous qrcode.jpg.
                        String saveFileName = path + File.separator + "qrcode" +".jpg";
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.qrcode);
                        FileOutputStream fos = new FileOutputStream(saveFileName);
                        try {
                            // JPEG at quality 100; the success toast includes the full saved path.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            ToastUtil.show(this,getString(R.string.feedback_btn_save_success)+saveFileName);
                        } finally {
                            // The stream is closed even if compressing or flushing throws.
                            fos.close();
                        }
                        // Tracked only when the write above finished without an exception.
                        EventTracker.trackEvent("03_12_02_keepQRCodeSuccess");
                    } else {
                        // Storage not mounted: only the failure toast is shown and nothing is
                        // written.
                        ToastUtil.show(this,R.string.feedback_btn_save_failed);
                    }
                }
                catch(Exception ex)
                {
                    // Any error, such as a failed folder or file write, ends here with the same
                    // failure toast.
                    ToastUtil.show(this,R.string.feedback_btn_save_failed);
                    ex.printStackTrace();
                }

                break;
        }
    }
}
