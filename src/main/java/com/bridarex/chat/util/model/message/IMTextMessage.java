/*
 * Text chat message, and also the entry point that can turn a text EMMessage into an image or
 * video message. parse first checks the msgInfo JSON attribute through parseAttributeInfo. If that
 * yields a media message, only parseBase is applied to it. Otherwise it builds an IMTextMessage
 * with the body text, optional face type and data, and a command or system marker. Unhandled
 * command messages are passed to ChatRecordManager.
 */
package com.bridarex.chat.util.model.message;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.bridarex.im.MsgCustom;
import com.bridarex.chat.util.ChatRecordManager;
import com.elraro.cache.LocalPathResolver;
import com.quatevex.chat.constant.MessageConstant;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMTextMessage extends IMBaseMessage implements Serializable {
	private String mTxtContent;
	/**
	 * Transient, so after deserialization it is null and is rebuilt lazily from mFaceDataString in
	 * getFaceData.
	 */
	private transient JSONArray mFaceData = null;
	private String mFaceType;
	private String mFaceDataString = null;

	public JSONArray getFaceData() {
		try {
			// Parses once and caches the result. A parse failure is printed and null is returned.
			if (mFaceData == null && !TextUtils.isEmpty(mFaceDataString)) {
				mFaceData = new JSONArray(mFaceDataString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mFaceData;
	}

	public void setFaceData(JSONArray faceData) {
		this.mFaceData = faceData;
		// Keeps the string copy in step with the array, so the face data survives serialization.
		mFaceDataString = faceData == null?null:faceData.toString();
	}
	
	public String getFaceType() {
		return mFaceType;
	}

	public void setFaceType(String txtType) {
		this.mFaceType = txtType;
	}

	public String getTextContent() {
		return mTxtContent;
	}

	public void setTextContent(String content) {
		this.mTxtContent = content;
	}

	/**
	 * 转成 IMTextMessage
	 * @param msg EMMessage
	 * @return IMTextMessage
	 */
    public static IMBaseMessage parse(EMMessage msg) {
		IMBaseMessage bmsg = parseAttributeInfo(msg);
		if (bmsg != null) {
			bmsg.parseBase(msg);
			return bmsg;
		}

		IMTextMessage tm = new IMTextMessage();
		String text = ((EMTextMessageBody) msg.getBody()).getMessage();
		tm.setTextContent(text);
		try {
			// Face data is read only when txt_msgType is non-empty. Any exception leaves the face
			// type and data as they were.
			String txtType = msg.getStringAttribute("txt_msgType");
			if (!TextUtils.isEmpty(txtType)) {
				tm.setFaceType(txtType);
				tm.setFaceData(msg.getJSONArrayAttribute("msg_data"));
			}
		} catch (Exception e) {
		}
		int cmdType = msg.getIntAttribute("chat_msg_mt_t", -1);
		// Type 2 marks a command, which is passed to ChatRecordManager unless chat_cmd_hdled_t is
		// true. A msgtype of adduser marks a system message (3) instead.
		if (cmdType == 2) {
			tm.mCmdType = cmdType;
			boolean handled = msg.getBooleanAttribute("chat_cmd_hdled_t",
					false);
			if (!handled)
				ChatRecordManager.getInstance().handleCommand(msg);
		} else if ("adduser".equals(msg.getStringAttribute("msgtype", ""))) {
			tm.mCmdType = 3;
		}
		// parseBase can still change mCmdType to 1 when chat_msg_mt_t is 1.
		tm.parseBase(msg);
    	return tm;
    }

	/*解析msgInfo属性中的图片/视频消息*/
	private static IMBaseMessage parseAttributeInfo(EMMessage msg) {
		try {
			JSONObject info = msg.getJSONObjectAttribute("msgInfo");
			if(info!=null){
				// With no body (absent or JSON null), only localPath is used. Otherwise the
				// thumbnail, original path and size come from body.original.
				if(info.isNull("body")){
					if(info.getInt("type") == MessageConstant.MsgType.IMAGE.value()){
						IMImageMessage im = new IMImageMessage();
						im.setLocalPath(info.optString("localPath"));
						return im;
					}else if(info.getInt("type") == MessageConstant.MsgType.VIDEO.value()){
						IMVideoMessage vm = new IMVideoMessage();
						vm.setLocalPath(info.optString("localPath"));
						return vm;
					}
				}else{
					if(info.getInt("type") == MessageConstant.MsgType.IMAGE.value()){
						IMImageMessage im = new IMImageMessage();
						im.setThumbUrl(MsgCustom.parseThumbnail(info));
						im.setLocalPath(LocalPathResolver.resolve(MsgCustom.parseOriginal(info)));
						try {

							// A missing width or height defaults to 0. A missing body.original is
							// printed and leaves both at 0.
							JSONObject original = info.getJSONObject("body").getJSONObject("original");
							im.setWidth(original.optInt("width",0));
							im.setHeight(original.optInt("height",0));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return im;
					}else if(info.getInt("type") == MessageConstant.MsgType.VIDEO.value()){
						IMVideoMessage vm = new IMVideoMessage();
						vm.setThumbUrl(MsgCustom.parseThumbnail(info));
						vm.setLocalPath(LocalPathResolver.resolve(MsgCustom.parseOriginal(info)));
						try {
							// duration and length are read strictly with getInt and getLong. If
							// duration is missing, the exception is swallowed and none of the four
							// fields is set.
							JSONObject video = info.getJSONObject("body").getJSONObject("original");
							vm.setDuration(video.getInt("duration"));
							vm.setLength(video.getLong("length"));
							vm.setWidth(video.optInt("width",0));
							vm.setHeight(video.optInt("height",0));
						} catch (Exception e) {
						}
						return vm;
					}
				}
			}
		} catch (Exception e) {
		}

		// Returns null for an absent msgInfo, an unknown type or any exception, and parse then
		// falls back to a plain text message.
		return null;
	}

}
