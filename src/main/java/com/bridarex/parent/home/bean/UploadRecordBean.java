/*
 * Empty BaseBean base class that the video and voice upload record beans extend.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class UploadRecordBean extends BaseBean {
}
