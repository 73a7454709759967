/*
 * Holds one serializable list of PicCloudInfo records whose getter never returns null.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicCloudMonth implements KeepClass, Serializable {

	private static final long serialVersionUID = 7907828122033513673L;
	private List<PicCloudInfo> recordlist;

	/**
	 * Creates and stores an empty ArrayList on the first read when none was set, so callers can
	 * add to the returned list and the additions stay in this object; a null passed to the setter
	 * is replaced on the next read.
	 */
	public List<PicCloudInfo> getRecordlist() {
		if (recordlist == null) {
			recordlist = new ArrayList<PicCloudInfo>();
		}
		return recordlist;
	}

	public void setRecordlist(List<PicCloudInfo> recordlist) {
		this.recordlist = recordlist;
	}

}
