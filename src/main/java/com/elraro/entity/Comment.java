/*
 * Comment or reply entry that converts to and from a JSONObject using the same keys in both
 * directions, so an entry survives a round trip. The reply flag and both teacher flags are kept as
 * booleans but written as 1 or 0.
 */
package com.elraro.entity;

import org.json.JSONObject;

/**
 * 评论
 */
public class Comment {
	public enum Index {
		FROM, TO, 
		CONTENT,
		// 回复
		LABEL_REPLAY,
	}
	
    private int plid;
	private String plpersonid;
	private String plmember;
	private boolean ishf;
	private String mbpersionid;
	private String mbmember;
	private String textcontent;
	private String childId;
	private String replyChildId;
	
	/**老师端用*/
	private boolean isTeacherFrom = false;
	/**老师端多用*/
	private boolean isTeacherTo = false;
	
	public int getPlid() {
		return plid;
	}
	public void setPlid(int plid) {
		this.plid = plid;
	}
	public String getPlpersonid() {
		return plpersonid;
	}
	public void setPlpersonid(String plpersonid) {
		this.plpersonid = plpersonid;
	}
	public String getPlmember() {
		return plmember;
	}

	public void setPlmember(String plmember) {
		this.plmember = plmember;
	}

	public boolean isReply() {
		return ishf;
	}
	
	/**
	 * Only 1 means reply; 0, 2 or any other value clears the flag.
	 */
	public void setIshf(int ishf) {
		this.ishf = (ishf == 1);
	}

	public String getMbpersionid() {
		return mbpersionid;
	}

	public void setMbpersionid(String mbpersionid) {
		this.mbpersionid = mbpersionid;
	}

	public String getMbmember() {
		return mbmember;
	}

	public void setMbmember(String mbmember) {
		this.mbmember = mbmember;
	}

	public String getTextContent() {
		return textcontent;
	}

	public void setTextContent(String textcontent) {
		this.textcontent = textcontent;
	}
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getReplyChildId() {
		return replyChildId;
	}
	public void setReplyChildId(String id) {
		this.replyChildId = id;
	}
	
	/**
	 * True only for "teacher" or "leader". Null or any other string clears the flag, because this
	 * assigns the value rather than adding to it.
	 */
	public void setTypeCommentFrom(String index) {
		isTeacherFrom = ("teacher".equals(index) 
				|| "leader".equals(index));
	}
	
	public void setTypeCommentTo(String index) {
		isTeacherTo = ("teacher".equals(index) 
				|| "leader".equals(index));
	}
	
	public boolean isTeacherFrom() {
		return isTeacherFrom;
	}
	
	public boolean isTeacherTo() {
		return isTeacherTo;
	}
	
	/**
	 * Booleans are written as 1 or 0. If any put throws, the partly built object is dropped and
	 * null is returned, so callers must handle null.
	 */
	public JSONObject toJSONObject() {
		JSONObject root = null;
		
		try {
			root = new JSONObject();
			root.put("pid", getPlid());
			root.put("fromid", getPlpersonid());
			root.put("fromsf", getPlmember());
			root.put("reply", (isReply() ? 1 : 0));
			root.put("toid", getMbpersionid());
			root.put("tosf", getMbmember());
			root.put("content", getTextContent());
			root.put("frombabyid", getChildId());
			root.put("tobabyid", getReplyChildId());
			root.put("fromtype", (isTeacherFrom() ? 1 : 0));
			root.put("totype", (isTeacherTo() ? 1 : 0));
		} catch (Exception e) {
			e.printStackTrace();
			root = null;
		}
		
		return root;
	}
	
	/**
	 * Fills this instance and returns it, so calls can chain. Keys that are absent default to 0 or
	 * "".
	 */
	public Comment fromJSONObject(JSONObject root) {
		setPlid(root.optInt("pid", 0));
		setPlpersonid(root.optString("fromid", ""));
		setPlmember(root.optString("fromsf", ""));
		setIshf(root.optInt("reply", 0));
		setMbpersionid(root.optString("toid", ""));
		setMbmember(root.optString("tosf", ""));
		setTextContent(root.optString("content", ""));
		setChildId(root.optString("frombabyid", ""));
		setReplyChildId(root.optString("tobabyid", ""));
		// The flag is first assigned from the string and then only raised by the numeric check, so
		// both forms work. "teacher" sets it; a numeric 1 reads as "1", which clears it, and then
		// optInt sets it again. Swapping the two steps would let the string step erase a numeric
		// 1.
		setTypeCommentFrom(root.optString("fromtype", ""));
		if (root.optInt("fromtype", 0) == 1) {
			isTeacherFrom = true;
		}
		setTypeCommentTo(root.optString("totype", ""));
		if (root.optInt("totype", 0) == 1) {
			isTeacherTo = true;
		}
		return this;
	}
}
