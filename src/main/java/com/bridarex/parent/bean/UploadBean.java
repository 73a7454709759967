/*
 * Upload item whose view type is chosen by comparing its content type string with fixed codes.
 */
package com.bridarex.parent.bean;

/**
 * description：上传Bean
 */
public class UploadBean extends BaseMultiTypeBean {
    @Override
    public int getViewType() {

        int type = 16;
        // "8" maps to ImageNoteBean.VIEW_TYPE, "9" to AudioNoteBean.VIEW_TYPE, "10" to 17 and "7"
        // to 16. Any other value, including null, keeps 16, because the constant string is
        // compared against the content type.
        if (String.valueOf(8).equals(getContentType())) {
            type = ImageNoteBean.VIEW_TYPE;
        } else if (String.valueOf(9).equals(getContentType())) {
            type = AudioNoteBean.VIEW_TYPE;
        } else if (String.valueOf(10).equals(getContentType())) {
            type = 17;
        } else if (String.valueOf(7).equals(getContentType())) {
            type = 16;
        }
        return type;
    }
}
