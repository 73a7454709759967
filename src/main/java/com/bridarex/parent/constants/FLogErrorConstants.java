/*
 * Maps numbered error names to string tags. Tags 1 to 5 name exception kinds, 6 and 7 mark empty
 * data and init failure, and 8 to 11 mark feature-specific errors.
 */
package com.bridarex.parent.constants;

public interface FLogErrorConstants {
    String ERROR_EX_1 = "error_ex_IllegalArgument";
    String ERROR_EX_2 = "error_ex_Security";
    String ERROR_EX_3 = "error_ex_Exception";
    String ERROR_EX_4 = "error_ex_IO";
    String ERROR_EX_5 = "error_ex_IllegalState";
    String ERROR_EX_6 = "error_data_empty";
    String ERROR_EX_7 = "error_init";

    //自定义业务异常
    String ERROR_EX_8 = "error_mediaplayer_error";
    String ERROR_EX_9 = "error_note";
    String ERROR_EX_10 = "error_note_play_try_error";

    String ERROR_EX_11 = "ds_share_albumposter_error";//生成海报失败

}
