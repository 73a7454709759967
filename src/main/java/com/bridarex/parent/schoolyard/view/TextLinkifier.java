/*
 * Turns plain comment text into a SpannableStringBuilder in which web addresses and mobile numbers
 * are tappable: an address opens through an ACTION_VIEW intent and a number opens the dialer. It
 * is a static helper that keeps no state, and CommunityCommentListView calls it for each comment's
 * content.
 */
package com.bridarex.parent.schoolyard.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.parent.comment.span.ClickableColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内容中的http链接，电话号码等，点击后可以进行相应的操作
 */
public class TextLinkifier {
    /**
     * 给文本中的http网址或phone添加点击事件
     *
     * @param text 文本信息
     */
    public static SpannableStringBuilder linkifyText(String text) {
        SpannableStringBuilder spannableString;
        // Null or empty text returns an empty builder rather than null.
        if (!TextUtils.isEmpty(text)) {
            spannableString = new SpannableStringBuilder(text.toString());
            try {
                //给http网址添加点击事件
                Pattern pattern = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                // The address pattern is a scheme of http, https, ftp or svn, then ://, then runs
                // of letters and digits each ending in /, ? or ., then an optional query of
                // letter-and-digit key=value pairs; any other character, such as a hyphen, ends
                // the match.
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    final String url = matcher.group();
                    if (!TextUtils.isEmpty(url)) {
                        ClickableColorSpan httpSpan = new ClickableColorSpan() {
                            @Override
                            public void onClick(View widget) {
                                Uri uri = Uri.parse(url);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Passes this package name as the browser application id extra.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                                context.startActivity(intent);
                            }
                        };
                        // Spans cover exactly the matched range, so the text around an address
                        // keeps its normal style.
                        spannableString.setSpan(httpSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                //给手机号码添加点击事件
                pattern = Pattern.compile("[1][34578][0-9]{9}");
                // The number pattern is eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine
                // more digits, matched against the original text.
                matcher = pattern.matcher(text);
                while (matcher.find()) {
                    final String phone = matcher.group();
                    if (!TextUtils.isEmpty(phone)) {
                        ClickableColorSpan phoneSpan = new ClickableColorSpan() {
                            @Override
                            public void onClick(View widget) {
                                Context context = widget.getContext();
                                // ACTION_DIAL only fills the dialer with the number; the user
                                // still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                // NEW_TASK lets the intent start even when the widget's context is
                                // not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        };
                        spannableString.setSpan(phoneSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // Any failure while matching or spanning is printed, and the builder is returned
                // with whatever spans were already set.
                e.printStackTrace();
            }
        } else {
            spannableString = new SpannableStringBuilder();
        }
        return spannableString;
    }
}
