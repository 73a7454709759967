/*
 * Describes one grid entry by its text, an int resource id and a string view id. The GVITEM_ID_
 * constants are string ids of the same type as that view id.
 */
package com.elraro.entity;

public class GViewItem {
	/**
	 * The constants all hold different strings, so comparing a view id to them with equals matches
	 * at most one.
	 */
	public static final String GVITEM_ID_YRYDT = "jz000000";//幼儿园动态--首页
    public static final String GVITEM_ID_XYXW = "jz000002";//宝宝校园--首页
    public static final String GVITEM_ID_XYJJ = "jz000004";//宝宝校园--首页
	public static final String GVITEM_ID_XSDT= "jz001000";
	public static final String GVITEM_ID_GLSLY = "jz002000";
	public static final String GVITEM_ID_KCB = "jz003000";
	public static final String GVITEM_ID_BBSP = "jz004000";
	public static final String GVITEM_ID_QZZY = "jz005000";
	public static final String GVITEM_ID_YRZS = "jz006000";
	public static final String GVITEM_ID_SQGS = "jz007000";
	public static final String GVITEM_ID_RGXT = "jz008000";
    public static final String GVITEM_ID_SPJK = "jz009000";
    public static final String GVITEM_ID_SIGN = "jz012000";
	public static final String GVITEM_ID_CZDA = "jz014000";
	public static final String GVITEM_ID_SYS = "jz015000";
    public static final String GVITEM_ID_XC = "jz018000";
    public static final String GVITEM_ID_ZTJY = "jz025000";

	private String sText;//text内容
	private int nResID;
    private String	nViewID;//viewid
	
	/**
	 * Stores the three values exactly as given, in text, resource id, view id order. Null text or
	 * a null id is kept without complaint.
	 */
	public GViewItem(String text, int resid, String id) {
		this.sText = text;
		this.nResID = resid;
        this.nViewID = id;
	}
	
	public String getsText() {
		return sText;
	}

	public void setsText(String sText) {
		this.sText = sText;
	}

	public int getnResID() {
		return nResID;
	}

	public void setnResID(int nResID) {
		this.nResID = nResID;
	}

    public String getnViewID() {
        return nViewID;
    }

    public void setnViewID(String nViewID) {
        this.nViewID = nViewID;
    }
}
