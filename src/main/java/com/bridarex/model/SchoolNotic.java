/*
 * Holds a page of MsgInfo notices with a page count and selected index, in the same shape as
 * SchoolMsg but without KeepClass.
 */
package com.bridarex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolNotic implements Serializable {
	private static final long serialVersionUID = 7095889935378585465L;
	private int pages;
    private int selindex;
    private List<MsgInfo> msginfolist;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public List<MsgInfo> getMsginfolist() {
    	// Built lazily, so the getter never returns null and additions to the returned list are
    	// kept in this object.
    	if (msginfolist == null) {
			msginfolist = new ArrayList<MsgInfo>();
		}
        return msginfolist;
    }

    public void setMsginfolist(List<MsgInfo> msginfolist) {
        this.msginfolist = msginfolist;
    }
}
