/*
 * Screen where the user enters a custom relationship name, prefilled from the "curCustomName"
 * intent extra. Every edit is reduced to letters, digits and CJK ideographs and capped at 10
 * characters. Confirming broadcasts a non-empty name under the "selectCustom" action and closes
 * the screen; cancelling just closes it. When an "extSourceType" extra is present, opening and
 * confirming are logged as tracking events with it as the "source" attribute.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RelationCustomActivity extends BaseActivity {
    private EditText etIdentity;
    /**
     * Read once in initView and reused by the confirm handler; null or empty when the extra is
     * absent, which skips both tracking calls.
     */
    private String extSourceType;

    /**
     * Deletes every character outside a-z, A-Z, 0-9 and U+4E00 to U+9FA5, spaces included, so
     * "Tom-2 小明" becomes "Tom2小明".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";//只保留汉字,字母和数字，去除特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_custom);
        initView();
    }

    private void initView() {
        getTitleHeaderBar().setVisibility(View.GONE);
        etIdentity = (EditText) findViewById(R.id.et_identity);
        // The cap counts chars, so an ideograph and a Latin letter each use one of the 10.
        etIdentity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//昵称最多为10个汉字/英文/数字
        etIdentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    String sb=etIdentity.getText().toString();
                    String str = stringFilter(sb.toString());
                    // setText fires this watcher again, but the second pass finds nothing to
                    // strip, so the recursion stops there.
                    if(!sb.equals(str)){
                        etIdentity.setText(str);
                        // setText resets the cursor, so it is moved back to the end of the
                        // filtered text.
                        etIdentity.setSelection(str.length());
                    }

                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try{
            // The watcher is attached first, so the prefilled name is filtered too.
            etIdentity.setText(getIntent().getStringExtra("curCustomName"));
            extSourceType = getIntent().getStringExtra("extSourceType");
            if(!TextUtils.isEmpty(extSourceType)){
                Map<String, String> attr = new HashMap<>();
                attr.put("source", extSourceType);
                EventTracker.trackEventWithAttrs("34_08_editRelationship", DataParserUtil.toJsonString(attr));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("34_42_cancelRelationship");
                finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(!TextUtils.isEmpty(extSourceType)){
                        Map<String, String> attr = new HashMap<>();
                        attr.put("source", extSourceType);
                        EventTracker.trackEventWithAttrs("34_43_PreservationtRelationship", DataParserUtil.toJsonString(attr));
                    }
                    // Input made only of symbols is already empty after filtering, so it shows the
                    // toast instead of being sent.
                    if (!TextUtils.isEmpty(etIdentity.getText().toString())) {
                        Intent intent = new Intent("selectCustom");
                        intent.putExtra("customName", etIdentity.getText().toString());
                        // The name reaches the caller only through receivers registered for
                        // "selectCustom", not through an activity result.
                        sendBroadcast(intent);
                        finish();
                    } else ToastUtils.showToast(RelationCustomActivity.this, "昵称不能为空");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }
}
