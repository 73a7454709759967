/*
 * Dialog-style screen for typing a coupon number and sending it to the server. On open it builds
 * the layout, creates the Handler and the request object, and plays a fade-and-shrink entry
 * animation. Tapping OK trims the input and rejects empty text with a toast; otherwise it sends
 * the request, and the reply handler posts all UI work through the Handler. On success it sets
 * RESULT_OK_ADD so the calling screen can refresh, and every close goes through the overridden
 * finish().
 */
package com.bridarex.me.coupon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.ToastUtil;

public class AddNewCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code read by the calling screen's onActivityResult switch, which compares resultCode
     * only, so it must differ from the other coupon result codes.
     */
    public final static int RESULT_OK_ADD = 1563;
    /**
     * Length in milliseconds of both the entry and exit animations; finish() waits exactly this
     * long, which keeps the two in step.
     */
    private static long ANIM_DURATION = 200;
    private View mViewBackground;
    private View mViewContent;
    private Handler mHandler;
    private HttpRequestServer mHttpRequestServer;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok: {
                EditText editText = (EditText) findViewById(R.id.et_coupon);
                // Whitespace is trimmed first, so input of only spaces counts as empty and is
                // rejected.
                handleAddCoupon(editText.getText().toString().trim());
            }

            break;
            default:
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.coupon_add);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mViewBackground = findViewById(R.id.view_background);
        mViewContent = findViewById(R.id.ly_content);
        // init() runs before any click can reach addCoupon, which needs both mHandler and
        // mHttpRequestServer.
        init();
        startAnimView(true);
    }

    private void init() {
        mHandler = new Handler();
        mHttpRequestServer = new HttpRequestServer();
    }

    private void handleAddCoupon(String couponNo) {
        if (TextUtils.isEmpty(couponNo)) {
            ToastUtil.show(this, "请输入优惠券号");
        } else {
            addCoupon(couponNo);
        }
    }

    private void addCoupon(String couponNo) {
        mHttpRequestServer.addCoupon(couponNo);
        mHttpRequestServer.setResponseHandle(new IResponseHandle() {
            @Override
            public void onResponse(int flag, String code, Object obj) {
                // Only replies tagged 12603 are handled; within them, code "-30000" is the branch
                // whose payload is cast to RetMessage, and any other code shows a generic failure
                // toast.
                if (flag == 12603) {
                    if ("-30000".equals(code)) {
                        final RetMessage retMessage = (RetMessage) obj;
                        // UI work is posted to the Handler built in init(), so toasts, setResult
                        // and finish run on that Handler's thread rather than the one delivering
                        // the reply.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("10000".equals(retMessage.getReturncode())) {
                                    ToastUtil.show(AddNewCouponActivity.this, "添加成功");
                                    // The result is set before finish() so the caller receives
                                    // RESULT_OK_ADD once the delayed close completes.
                                    setResult(RESULT_OK_ADD);
                                    finish();
                                } else {
                                    ToastUtil.show(AddNewCouponActivity.this, retMessage.getMessage());
                                }
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(AddNewCouponActivity.this, "请求失败");
                            }
                        });
                    }
                }
            }
        });
    }

    private void startAnimView(boolean show) {
        if (show) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mViewBackground, "alpha", 0.0f, 1.0f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mViewContent, "scaleX", 1.2f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mViewContent, "scaleY", 1.2f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
            animatorSet.setDuration(ANIM_DURATION);
            animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
            animatorSet.start();
        } else {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mViewBackground, "alpha", 1.0f, 0.0f);
            ObjectAnimator contentAlphaAnim = ObjectAnimator.ofFloat(mViewContent, "alpha", 1.0f, 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim, contentAlphaAnim);
            animatorSet.setDuration(ANIM_DURATION);
            animatorSet.setInterpolator(new AccelerateInterpolator(0.8f));
            animatorSet.start();
        }
    }

    @Override
    public void finish() {
        startAnimView(false);
        Handler handler = new Handler();
        // super.finish() is delayed by ANIM_DURATION so the fade-out from startAnimView(false)
        // stays visible; calling it at once would close the screen before the animation plays.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddNewCouponActivity.super.finish();
            }
        }, ANIM_DURATION);
    }
}
