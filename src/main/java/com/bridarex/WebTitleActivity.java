/*
 * Adds extras to the API-enabled web screen, chosen by the launch title: an info link that opens a
 * level or score explanation dialog, and, on the rank page, a tappable title that opens a
 * year/month picker. On the rank page, initLayout sets the selection to the current year and month
 * and asks HttpRequestServer for the available months. onResponse fills mMapAllDate on the UI
 * thread, and the title click does nothing until that map is non-empty. Choosing a month rewrites
 * the title and reloads the page with a themonth query parameter. All three dialogs share mDialog,
 * and each returns early while it is showing, so only one can be open at a time.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebUrlUtil;
import com.elraro.entity.ret.RetRankMonth;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.PreferenceHelper;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.mypicker.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WebTitleActivity extends WebApiActivity implements View.OnClickListener, com.http.request.IResponseHandle {

    /**
     * Extra-info view at R.id.tv_extra_info, made visible only for the level and score pages; its
     * click picks a dialog by mIsLevelPage.
     */
    private TextView mLevelDetail;

    /**
     * True only when launched with the level info title; it sends the info click to the level
     * dialog instead of the score dialog.
     */
    private boolean mIsLevelPage = false;

    /**
     * Holds whichever dialog was created last; each show method checks it first, and every close
     * button and picker button dismisses through it.
     */
    private Dialog mDialog;

    /**
     * Year and one-based month (1 to 12) of the ranking on display; they set the picker's starting
     * position and change only on a confirmed pick.
     */
    private int mSelectYear;
    private int mSelectMonth;

    /**
     * Months offered by the picker, replaced as a whole by the rank-month response; while it is
     * empty, tapping the title opens nothing.
     */
    Map<String,ArrayList<Object>> mMapAllDate = new HashMap<>();

    /**
     * Created only on the rank page, so it stays null on every other page.
     */
    private HttpRequestServer mHttpRequestServer;

    private boolean mIsRnank;

    /**
     * Opens a new instance with url, title and use_api=true. NEW_TASK lets a non-activity context
     * start it, and EXCLUDE_FROM_RECENTS keeps the task out of the recents list.
     */
    public static void startWebViewAct(Context context, String url, String title) {
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebTitleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("use_api",true);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        // The title extra is compared against three string resources; a title matching none leaves
        // the extra-info view in its layout state and sends no request.
        mLevelDetail = (TextView) findViewById(R.id.tv_extra_info);
        mLevelDetail.setOnClickListener(this);

        if(getIntent().getStringExtra("title").equals(getString(R.string.level_info))){
            mLevelDetail.setVisibility(View.VISIBLE);
            mIsLevelPage = true;
            mLevelDetail.setText(getString(R.string.level_text_4));
        }
        if(getIntent().getStringExtra("title").equals(getString(R.string.score_detail))){
            mLevelDetail.setVisibility(View.VISIBLE);
            mLevelDetail.setText(getString(R.string.jifen_text_4));
        }

        if(getIntent().getStringExtra("title").equals(getString(R.string.mine_rank_title))){
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height before it is attached to the right of the title.
            Drawable drawableRight = getResources().getDrawable(R.drawable.switch_baby2);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                    drawableRight.getMinimumHeight());
            mTitle.setCompoundDrawables(null, null, drawableRight, null);
            mTitle.setOnClickListener(this);

            mSelectYear  = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added: March reads as 2 and is stored as 3.
            mSelectMonth = Calendar.getInstance().get(Calendar.MONTH)+1;

            mHttpRequestServer = new HttpRequestServer();
            mHttpRequestServer.setRequestCallback(this);
            // The reply comes back through onResponse, since this activity was registered as the
            // callback just above; the id is read from preferences under "Key_Babyid".
            mHttpRequestServer.requestRankMonth(new PreferenceHelper(this).getString("Key_Babyid"));
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void customFinishActivity(Intent i) {
        // Closes the screen and ignores the passed intent.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Hidden on each back press; setWebTitle makes it visible again only when a later title
        // matches the score detail string.
        if(mLevelDetail != null){
            mLevelDetail.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

    @Override
    public void setWebTitle(String webTitle) {
        // Shows the score info link again whenever the page reports the score detail title; other
        // titles leave the view as it is.
        if(webTitle.equals(getString(R.string.score_detail))){
            if(mLevelDetail != null){
                mLevelDetail.setVisibility(View.VISIBLE);
                mLevelDetail.setText(getString(R.string.jifen_text_4));
            }
        }
        super.setWebTitle(webTitle);
    }

    @Override
    public void readyGoWeb(String url,String title) {
        // Links requested by the page open a new instance of this activity instead of loading in
        // place, and that instance runs its own title checks.
        startWebViewAct(WebTitleActivity.this, url, title);
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Title tap on the rank page. The arrow switches to switch_baby while the picker is
            // open, and the picker's dismiss listener puts switch_baby2 back.
            case R.id.topbarTv:
                if(mMapAllDate.size()>0){
                    Drawable drawableRight = getResources().getDrawable(R.drawable.switch_baby);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                            drawableRight.getMinimumHeight());
                    mTitle.setCompoundDrawables(null, null, drawableRight, null);
                    showDlgSelectTime();
                }
                break;
            case R.id.tv_extra_info:
                // A false flag means the score page, the only other page where this view is made
                // visible.
                if(mIsLevelPage){
                    showDlgLevelInfo();
                }else{
                    showDlgJiFenInfo();
                }
                break;
        }
    }

    /**
     * Shows label "SM-0004" in a centred dialog at 4/5 of the screen width. Outside touches and
     * back are both disabled, so only its close button dismisses it.
     */
    private void showDlgLevelInfo(){

        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.dlg_level_detail, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dlg_content);
        tv.setText(LabelManager.getInstance().getText("SM-0004"));

        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        View btn = view.findViewById(R.id.btn_close);
        btn.setOnClickListener(clickListener);

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);

        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        // For example, a 1080-pixel-wide display gives 1080 * 4.0 / 5.0 = 864 pixels.
        lp.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);

        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        mDialog.show();

    }

    /**
     * Same layout as the level dialog but with label "SM-0003". Because setCancelable is true
     * here, back also closes it; outside touches still do not.
     */
    private void showDlgJiFenInfo(){

        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.dlg_jifen_detail, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dlg_content);
        tv.setText(LabelManager.getInstance().getText("SM-0003"));

        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        View btn = view.findViewById(R.id.btn_close);
        btn.setOnClickListener(clickListener);

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(view);

        android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 4.0 / 5.0);

        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        mDialog.show();

    }

    /**
     * Builds a bottom-anchored month picker over mMapAllDate, starting at the current selection;
     * any exception while building is printed and no dialog is shown.
     */
    private void showDlgSelectTime(){

        try{
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            View timepickerview = inflater.inflate(R.layout.timerpicker_rank, null);

            PickerDialogHelper pickerDialogHelper = new PickerDialogHelper(this);

            final TimePickerView timePickerView = new TimePickerView(this, timepickerview, mSelectYear, mSelectMonth, mMapAllDate);
            // The height from PickerDialogHelper must be assigned before initPicker runs.
            timePickerView.screenHeight = pickerDialogHelper.getHeight();
            timePickerView.initPicker();

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // A year or month of zero or less counts as no selection: the dialog just
                        // closes and the selection is unchanged.
                        if (timePickerView.getYear() > 0 && timePickerView.getMonth() > 0) {
                            mSelectYear = timePickerView.getYear();
                            mSelectMonth= timePickerView.getMonth();

                            // Pads the month to two digits for both the title and the query, so 3
                            // becomes "03".
                            String month = String.format("%02d", mSelectMonth);

                            Calendar calendar = Calendar.getInstance();
                            // The current month keeps the standard rank title; any other month
                            // gets the year, a dash, the padded month and a fixed suffix.
                            if(calendar.get(Calendar.YEAR) == mSelectYear && (calendar.get(Calendar.MONTH)+1) == mSelectMonth){
                                setWebTitle(getString(R.string.mine_rank_title));
                            }else{
                                setWebTitle(mSelectYear+"-"+month+"排行");
                            }
                            // Appends themonth=year-MM with "&" to getWebUrl(), passes the result
                            // through WebUrlUtil.buildUrl, then reloads before closing the picker.
                            String url = WebUrlUtil.buildUrl(getWebUrl()+"&themonth="+mSelectYear+"-"+month);
                            reloadURL(url);
                            mDialog.dismiss();

                        }else{
                            mDialog.dismiss();
                        }
                    } else {
                        // Cancel button: closes without changing the selection or the page.
                        mDialog.dismiss();
                    }
                }

            };

            DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismissal, including submit and cancel, so the arrow always
                    // returns to switch_baby2.
                    Drawable drawableRight = getResources().getDrawable(R.drawable.switch_baby2);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                            drawableRight.getMinimumHeight());
                    mTitle.setCompoundDrawables(null, null, drawableRight, null);
                }
            };

            timepickerview.findViewById(R.id.cancel).setOnClickListener(clickListener);
            timepickerview.findViewById(R.id.submit).setOnClickListener(clickListener);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            // The listener is attached before show so that any way of closing resets the arrow.
            mDialog.setOnDismissListener(onDismiss);
            mDialog.setContentView(timepickerview);

            android.view.WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // Anchored to the bottom of the screen, with the width taken from PickerDialogHelper
            // instead of a fraction of the display.
            lp.gravity = Gravity.BOTTOM;
            lp.width = pickerDialogHelper.getWidth();

            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

            mDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(final int requestCode, final String messageCode, final Object rb) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1252: month list of the ranking
                    if (requestCode == 1252 && "-30000".equals(messageCode)){
                        // The cast sits inside the try, so a body of another type is caught and
                        // printed and the map keeps its previous contents.
                        RetRankMonth ret = (RetRankMonth) rb;
                        if ("10000".equals(ret.getReturncode())){
                            // Clear then putAll replaces the map instead of merging months from
                            // earlier responses.
                            mMapAllDate.clear();
                            mMapAllDate.putAll(ret.getMapDate());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(requestCode,messageCode,rb);
    }
}
