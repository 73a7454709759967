/*
 * Builds a styled copy of a string in which each rule's keyword is swapped for its replacement
 * text, colored with the rule's color resource. Rules run in list order over the text left by
 * earlier rules. Within one rule, each pass replaces the first remaining match, so every
 * occurrence gets replaced.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class HighlightUtils {
    /**
     * Returns null, not an empty builder, when the text is blank or the rule list is null or
     * empty. Example: text "a#b#" with one rule mapping "#" to "*" gives "a*b*" with both stars
     * colored.
     */
    public static SpannableStringBuilder buildHighlightText(Context context, String originalText, List<HighlightRule> rules) {
        if (StringUtils2.isBlank(originalText) || rules == null || rules.size() <= 0) {
            return null;
        }
        SpannableStringBuilder highlightText = new SpannableStringBuilder(originalText);
        for (HighlightRule rule : rules) {
            String keyword = rule.getKeyword();
            String replacement = rule.getReplacement();
            int colorRes = rule.getColorRes();
            if (originalText.contains(keyword)) {
                int start;
                do {
                    start = originalText.indexOf(keyword);
                    SpannableString changedText = new SpannableString(replacement);
                    changedText.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                            0,
                            changedText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    if (start >= 0) {
                        int end = start + keyword.length();
                        highlightText.replace(
                                start,
                                end,
                                changedText
                        );
                        // Refreshing the plain copy keeps the next indexOf position aligned with
                        // the builder, whose indices shift whenever the replacement length differs
                        // from the keyword length.
                        originalText = highlightText.toString();
                    } else {
                        break;
                    }
                } while (true);
            }
        }
        return highlightText;
    }

    public static class HighlightRule {
        private int colorRes;
        private String keyword;
        private String replacement;

        public HighlightRule(@ColorRes int colorRes, @NonNull String keyword, @NonNull String replacement) {
            this.colorRes = colorRes;
            this.keyword = keyword;
            this.replacement = replacement;
        }

        public int getColorRes() {
            return colorRes;
        }

        public String getKeyword() {
            // A null keyword or replacement is read back as the empty string.
            return keyword == null ? "" : keyword;
        }

        public String getReplacement() {
            return replacement == null ? "" : replacement;
        }
    }
}
