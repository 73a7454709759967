/*
 * Drop-down picker listing the user's babies in a horizontal list below a top spacer whose height
 * the caller passes in. The list slides down on open and slides back up before the screen
 * finishes. Picking a baby other than the one stored under Key_Babyid broadcasts a change-baby
 * start, keeps the target id in this activity's intent and asks the server to switch. The reply to
 * request 1035 stores the id, clears caches, replaces the application's baby-related data and
 * broadcasts the result. A static self reference lets onNewChatMsg refresh the list while this
 * screen is alive.
 */
package com.bridarex.main.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.http.request.HttpRequestServer;
import com.http.request.InitHomeInfo2;
import com.bridarex.BabySignActivity;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.main.HomeFragment;
import com.bridarex.main.msg.MsgManager;
import com.elraro.cache.local.CacheManager;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetMap;
import com.calvorix.events.EventTracker;
import com.elraro.util.DensityUtil;
import com.elraro.util.EasemobUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.adapter.BabyListHoriLvAdapter;

import java.util.ArrayList;

public class BabyListActivity extends BaseActivity implements View.OnClickListener,BabyListHoriLvAdapter.onBabyListListener{
    /**
     * Latest created instance; onDestroy clears it only if it still points here, so a newer
     * instance is not wiped.
     */
    private static BabyListActivity self = null;
    private View mViewTopMargin;
    private HttpRequestServer mHttpRequestServer;
    private BabyListHoriLvAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Makes taps on the spacer or backdrop start closing only once; back press is not guarded by
     * it.
     */
    private boolean mClosing;
    /**
     * Gray backdrop, made visible only after the open animation ends.
     */
    private View mViewGrayBack;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_babylist);
        self = this;

        mViewTopMargin = findViewById(R.id.margin_top);
        // Falls back to 80dp converted to pixels; the spacer is clickable and closes the picker.
        int topMargin = getIntent().getIntExtra("topMargin", DensityUtil.dp2px(this, 80.0F));
        ViewGroup.LayoutParams layoutParams = mViewTopMargin.getLayoutParams();
        layoutParams.height = topMargin;
        mViewTopMargin.setLayoutParams(layoutParams);
        mViewTopMargin.setOnClickListener(this);
        mViewGrayBack = findViewById(R.id.baby_sel_null);
        mViewGrayBack.setOnClickListener(this);

        mHttpRequestServer = new HttpRequestServer();
        // Server replies come back through onResponse below.
        mHttpRequestServer.setListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Starts the slide-in before the adapter is attached.
        initView(true,false);

        ArrayList<BabyInfo> list = new ArrayList<>();
        // Any failure, such as a missing baby list, is swallowed and leaves the picker empty.
        try {
            list.addAll(KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
        }catch (Exception e){}

        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BabyListHoriLvAdapter(this,list);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }
    private void initView(final boolean show,final boolean finish) {
        Animation animaRoot = null;
        // Vertical offset is a fraction of the list's own height: -1 to 0 slides it down into
        // place when showing, and 0 to -1 slides it up out of view when hiding.
        animaRoot = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, show?-1.0f:0.0f ,TranslateAnimation.RELATIVE_TO_SELF,show?0.0f:-1.0f);
        animaRoot.setDuration(600);
        animaRoot.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Finishing waits for the hide animation so the slide-up is visible.
                    if (finish) finishActivity();
                    if(show){
                        // The background dim and backdrop appear only once the slide-in has
                        // completed.
                        findViewById(R.id.content).setBackgroundColor(getResources().getColor(R.color.half_transparent2));
                        mViewGrayBack.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mRecyclerView.startAnimation(animaRoot);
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
    protected void onDestroy() {
        if(this == self) self = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
    private void goBack(){
        // Starts the 600 ms hide animation and tells HomeFragment right away, without waiting for
        // it to end.
        initView(false,true);
        HomeFragment.onCloseBabyList();
    }

    private void finishActivity(){
        findViewById(R.id.content).setVisibility(View.GONE);
        mViewGrayBack.setVisibility(View.GONE);
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }
    /**
     * Static and callable from any thread: the refresh is posted to the UI thread, and nothing
     * happens if no instance is alive.
     */
    public static void onNewChatMsg(){
        try{
            if(self != null){
                self.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            self.mAdapter.notifyDataSetChanged();
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onClickBaby(BabyInfo info) {
        try{
            // Runs for every pick, including the baby already selected.
            MsgManager.getInstance().setCurrentBaby(info.getBabyid(),false);

            PreferenceHelper pref = new PreferenceHelper(null);
            String lastBabyId = pref.getString("Key_Babyid");

            // A switch happens only when a previous id is stored and differs; with no stored id or
            // the same baby the picker just closes.
            if(!TextUtils.isEmpty(lastBabyId) && !lastBabyId.equals(info.getBabyid())){
                EventTracker.onEvent("02_01_03_changeBaby");
                sendBroadcast(new Intent("com.bridarex.change.baby").putExtra("isstart", true));
                // Kept in the intent because the 1035 reply reads the target id back from there.
                getIntent().putExtra("toBabyId",info.getBabyid());
                mHttpRequestServer.switchBaby("", info.getBabyid());
            }
            goBack();
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.baby_sel_null:
                case R.id.margin_top:
                    // mClosing is never reset, so later taps do nothing while the close animation
                    // runs.
                    if(!mClosing) {
                        mClosing = true;
                        goBack();
                    }
                    break;
            }
        }catch (Exception e){}
    }

    @Override
    public void onResponse(final int requestCode, final String resultCode, final Object data) {
        // Handling is posted to the UI thread, so super.onResponse below runs before this block
        // does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Code 1211 with resultCode "-30000" and return code "10000" reloads the picker
                    // from the application's baby list.
                    if (requestCode == 1211) {
                        if ("-30000".equals(resultCode)) {
                            RetMap ret = (RetMap) data;
                            if ("10000".equals(ret.getReturncode())) {
                                ArrayList<BabyInfo> list = new ArrayList<>();
                                list.addAll(KBBApplication.getInstance().getRetBabyList().getBabyinfolist());
                                mAdapter.setDatas(list);
                            }
                        }
                    } else if (requestCode == 1035) {
                        if ("-30000".equals(resultCode)) {
                            RetBabyRelated ret = (RetBabyRelated) data;
                            if ("10000".equals(ret.getReturncode())) {
                                // Id written by onClickBaby before the request was sent.
                                String toBabyId = getIntent().getStringExtra("toBabyId");
                                PreferenceHelper prefers = new PreferenceHelper(null);
                                prefers.putString("Key_Babyid",toBabyId);
                                InitHomeInfo2.getInstance().markInitStart();
                                HomeFragment.setRefreshComplete();
                                // Cache, chat-account and school-image steps have their own try,
                                // so a failure there still lets the new related data be stored and
                                // the success broadcast go out.
                                try {
                                    CacheManager.clear();
                                    BabySignActivity.clearCache();
                                    EasemobUtil.getInstance().setAccount(KBBApplication.getInstance().getRetParentBasicsInfo().getImaccount(), KBBApplication.getInstance().getRetParentBasicsInfo().getImpassword());
                                    SchoolInfo schoolinfo = ((RetBabyRelated)data).getSchoolinfo();
                                    if(schoolinfo != null){
                                        ImageLoaderUtil.getInstance().preloadImage(schoolinfo.getSchoollogo());
                                        ImageLoaderUtil.getInstance().preloadImage(schoolinfo.getStartpic());
                                        prefers.putString("getSchoollogo",schoolinfo.getSchoollogo());
                                        prefers.putString("start_pic_url",schoolinfo.getStartpic());
                                        // The suffix is appended to the id, so school id 12 is
                                        // stored as 12schoolid.
                                        prefers.putString("Schoolid",schoolinfo.getSchoolid()+"schoolid");
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                KBBApplication.getInstance().setRetBabyRelated(((RetBabyRelated) data));
                                sendBroadcast(new Intent("com.bridarex.change.baby").putExtra("isstart", true).putExtra("isok",true));
                                // Returning here skips the extras-free broadcast that follows for
                                // failed replies.
                                return;
                            }else{
                                // Shows the server's message, then falls through to the plain
                                // broadcast.
                                ToastUtil.show(BabyListActivity.this,ret.getMessage());
                            }
                        }
                        // Reached for any code 1035 reply that is not a success, whether the
                        // resultCode differs or the return code does not match. The broadcast then
                        // carries no extras.
                        KBBApplication.getInstance().sendBroadcast(new Intent("com.bridarex.change.baby"));
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
        super.onResponse(requestCode, resultCode, data);
    }
}
