/*
 * Shows a bottom panel of ways to add a record (camera, album, video, text, height) that slides up
 * on open. Each tap logs events, clears the application's record-start flag and launches the
 * matching publish screen, and then the panel closes with a fade-out. Camera and album both open
 * PublishLifeRecordActivity, told apart only by start_way 1 or 2, while text opens it with no
 * extra. Back press, cancel and the empty area close the panel without launching anything.
 */
package com.bridarex.main.home;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.liferecord.PublishHeightRecordActivity;
import com.bridarex.liferecord.PublishLifeRecordActivity;
import com.bridarex.mediarecord.RecorderActivity;
import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;

public class AddMarkActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Panel holding the option buttons; only used to play the slide-in animation.
     */
    private LinearLayout mAdd;
    @Override
    protected void initLayout() {
        EventTracker.onEvent("02_03_01_intoAddMarking");
        setContentView(R.layout.activity_add_mark);
        findViewById(R.id.add_view_null).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.tv_word).setOnClickListener(this);
        findViewById(R.id.tv_height).setOnClickListener(this);
        mAdd = (LinearLayout) findViewById(R.id.add_mark_button);
        initView();
    }

    private void initView() {
        Animation slide_up = AnimationUtils.loadAnimation(this,R.anim.slide_in_from_bottom_cycle);
        mAdd.startAnimation(slide_up);
    }

    /**
     * Passing 0 as the enter animation shows the screen underneath with no transition while this
     * one fades out; it runs after every click and on back press.
     */
    protected void onFinish(){
        finish();
        overridePendingTransition(0,R.anim.anim_alpha_out);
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
    public void onBackPressed() {
        onFinish();
    }

    @Override
    public void onClick(View v) {
        // Logged for every click, including cancel and the empty area, before any option-specific
        // event.
        EventTracker.onEvent("02_01_18_intoAddMarking");
        switch (v.getId()){
            case R.id.tv_camera:
                EventTracker.onEvent("02_01_19_intoAddMarkingByPicture");
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(new Intent(this, PublishLifeRecordActivity.class).putExtra("start_way",1));
                break;
            case R.id.tv_album:
                EventTracker.onEvent("02_01_19_intoAddMarkingByPicture");
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(new Intent(this, PublishLifeRecordActivity.class).putExtra("start_way",2));
                break;
            case R.id.tv_video:
                // The recorder is launched only on API 10 or later; older devices get a toast
                // instead, and the panel still closes below.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1){
                    EventTracker.onEvent("02_01_20_intoAddMarkingByVideo");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    startActivity(new Intent(this, RecorderActivity.class));
                }else {
                    ToastUtil.show(AddMarkActivity.this, R.string.liferecord_add_tips_version);
                }
                break;
            case R.id.tv_word:
                EventTracker.onEvent("02_01_21_intoAddMarkingByWords");
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(new Intent(this, PublishLifeRecordActivity.class));
                break;
            case R.id.tv_height:{
                EventTracker.onEvent("02_01_22_intoAddMarkingByHeightWeight");
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivity(new Intent(this, PublishHeightRecordActivity.class));
            }
                break;
        }
        // Reached after every branch, so a started screen opens on top while this panel finishes,
        // and cancel or empty-area taps simply close it.
        onFinish();
    }
}
