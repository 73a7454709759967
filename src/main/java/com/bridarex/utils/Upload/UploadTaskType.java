/*
 * Integer codes naming upload task kinds, plus a shared list of codes filled in once when the
 * class loads.
 */
package com.bridarex.utils.Upload;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskType {
	public static final int TYPE_PIC_AND_TEXT = 1;
	public static final int TYPE_VIDEO_TEXT = 2;
	public static final int TYPE_HEIGHT_AND_WEIGHT = 3;
	public static final int TYPE_POST_PIC_AND_TEXT = 4;
	public static final int TYPE_AUDIO_TEXT = 5;
	public static final int TYPE_ANSWER_PIC_AND_TEXT = 6;
	public static final int TYPE_DAYOFF_PIC_AND_TEXT = 7;
    //用户自定义背景图
	public static final int TYPE_MODIFY_USER_BGIMG = 8;


	public static List<Integer> avaiTypes = new ArrayList<Integer>();

	static {
		// Only codes 1 to 3 are added here, so codes 4 to 8 are absent from the list unless other
		// code adds them.
		avaiTypes.add(TYPE_PIC_AND_TEXT);
		avaiTypes.add(TYPE_VIDEO_TEXT);
		avaiTypes.add(TYPE_HEIGHT_AND_WEIGHT);
	}
}
