/*
 * Calls camera and video endpoints of an HTTP server and turns the JSON replies into RetCamera
 * objects. Each public call builds a JSON command string, posts it as a form field with a request
 * code, version and session cookie through one shared OkHttpClient, and parses the reply.
 * Transport, status and JSON failures never reach the caller as exceptions: the camera calls
 * return a RetCamera with returncode -10001 or a partly filled one, and closeCamera only logs.
 */
package com.elraro.sdk.m;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.sdk.v.RetCamera;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService {

	private final static int TIMEOUT_CONNECTION = 1000 * 20;
	private final static int TIMEOUT_READ = 1000 * 30;
	private final static int TIMEOUT_WRITE = 1000 * 30;

	/**
	 * Built on the first postRequest and reused by all later calls; timeouts are 20 s to connect
	 * and 30 s to read and write.
	 */
	private static OkHttpClient mOkHttpClient = null;

	public static RetCamera getRetCamera(String httpAddr,String cameraid,String recordid,String sessionid,String serverVersion) {
		RetCamera retCamera = null;
		try {
			String sCmd = getCameraInfo(cameraid,recordid);
			Log.i("6321", "getRetCamera recordid=" + cameraid + ",recordid=" + recordid + ",httpAddr=" +httpAddr );
			String sResult = postRequest(httpAddr + "/camera",("1010"),sCmd,sessionid,serverVersion);
			Log.i("6321", "getRetCamera sResult=" + sResult );
			// Empty text means postRequest failed or the server answered without a success status.
			if (!TextUtils.isEmpty(sResult)) {
				retCamera = getGetCameraInfoRet(new JSONObject(sResult));
			} else {
				retCamera = new RetCamera();
				retCamera.setReturncode("-10001");
				retCamera.setMessage("请求失败,请重试");
			}
		} catch (Exception e) {
			retCamera = new RetCamera();
			retCamera.setReturncode("-10001");
			retCamera.setMessage("请求失败,请重试");
		}
		return retCamera;
	}

	public static RetCamera getTryRetCamera(String httpAddr,String userid,String studentid,String sessionid,String serverVersion) {
		RetCamera retCamera = null;
		try {
			String sCmd = getTryCameraInfo(userid,studentid);
			Log.i("6321", "getTryRetCamera userid=" + userid + ",studentid=" + studentid + ",httpAddr=" +httpAddr );
			// Same endpoint as getRetCamera but a different request code, and the reply is read by
			// getTryCameraInfoRet.
			String sResult = postRequest(httpAddr + "/camera",("10602"),sCmd,sessionid,serverVersion);
			Log.i("6321", "getTryRetCamera sResult=" + sResult );
			if (!TextUtils.isEmpty(sResult)) {
				retCamera = getTryCameraInfoRet(new JSONObject(sResult));
			} else {
				retCamera = new RetCamera();
				retCamera.setReturncode("-10001");
				retCamera.setMessage("请求失败,请重试");
			}
		} catch (Exception e) {
			retCamera = new RetCamera();
			retCamera.setReturncode("-10001");
			retCamera.setMessage("请求失败,请重试");
		}
		return retCamera;
	}

	public static void closeCamera(String httpAddr,String auth,String sessionid,String serverVersion) {
		try {
			String sCmd = closeVideo(auth);
			// The reply is ignored; nothing tells the caller whether the close succeeded.
			postRequest(httpAddr + "/video",("1029"),sCmd,sessionid,serverVersion);
		} catch (Exception e) {
			Log.i("6321", "closeCamera Exception");
		}
	}

	private static String postRequest(String cmdAddr,String reqcode,String body,String sessionid,String serverVersion) {
		String result = "";
		try {

			if (mOkHttpClient == null) {
				OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
				okHttpClientBuilder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)                       //设置超时
						.readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)                          //设置读取超时时间
						.writeTimeout(TIMEOUT_WRITE, TimeUnit.MILLISECONDS);
				mOkHttpClient = okHttpClientBuilder.build();
			}

			// The server receives form fields, with the JSON command carried as text in the body
			// field.
			RequestBody reqBody = new FormBody.Builder()
					.add("reqcode", reqcode)
					.add("reqcodeversion", serverVersion)
					.add("body", body)
					.build();

			// The session id rides in a JSESSIONID cookie so the request joins the caller's server
			// session.
			Request request = new Request.Builder()
					.url(cmdAddr)
					.post(reqBody)
					.addHeader("Cookie", "JSESSIONID=" + sessionid)
					.build();

			Response response = mOkHttpClient.newCall(request).execute();
			// Non-2xx responses and any exception leave the result empty instead of throwing.
			if (response.isSuccessful()) {
				result = response.body().string();
			}
			response.close();
		} catch (final Exception ignored) {

		}
		return result;
	}

	/**
	 * Builds the JSON command naming the video authorization to close; returns empty text if
	 * building fails.
	 */
	public static String closeVideo(String videoauthorizeid) {
		String sResult = "";
		try {
			JSONObject jsonParent = new JSONObject();
			jsonParent.put("videoauthorizeid", videoauthorizeid);
			sResult = jsonParent.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sResult;
	}

	private static String getCameraInfo(String cameraid,String recordid) {
		String sResult = "";
		try {
			JSONObject jsonParent = new JSONObject();
			jsonParent.put("cameraid", cameraid);
			jsonParent.put("recordid", recordid);
			sResult = jsonParent.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sResult;
	}

	private static RetCamera getGetCameraInfoRet(JSONObject jsonObject) {
		RetCamera retCamera = new RetCamera();
		try {
			retCamera.setReturncode(jsonObject.optString("returncode"));
			retCamera.setMessage(jsonObject.optString("message"));
			// optString gives empty text and optInt and optLong give zero for missing keys; a
			// missing body object makes the next line throw, which is caught, leaving only
			// returncode and message set.
			JSONObject object = jsonObject.optJSONObject("body");
			retCamera.setRemoteip(object.optString("remoteip"));
			retCamera.setRemoteport(object.optString("remoteport"));
			retCamera.setHsladdr(object.optString("hsladdr"));
			retCamera.setVideoauthorizeid(object.optString("videoauthorizeid"));
			retCamera.setProdstate(object.optInt("prodstate"));
			retCamera.setProdmsg(object.optString("prodmsg"));
			retCamera.setTryDuration(object.optLong("tryduration"));
			retCamera.setTryLeftTimes(object.optInt("trylefttimes"));
			retCamera.setUpstreamid(object.optString("upstreamid"));
			retCamera.setNeedupdatevideopic(object.optInt("needupdatevideopic"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retCamera;
	}

	private static String getTryCameraInfo(String userid,String studentid) {
		String sResult = "";
		try {
			JSONObject jsonParent = new JSONObject();
			// Unlike the other command bodies, this one repeats the request code inside the JSON.
			jsonParent.put("reqcode", 10602);
			jsonParent.put("userid", userid);
			jsonParent.put("studentid", studentid);
			sResult = jsonParent.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sResult;
	}

	private static RetCamera getTryCameraInfoRet(JSONObject jsonObject) {
		RetCamera retCamera = new RetCamera();
		try {
			retCamera.setReturncode(jsonObject.optString("returncode"));
			retCamera.setMessage(jsonObject.optString("message"));
			// Reads a different field set than getGetCameraInfoRet, including recordid and
			// cameraname; a missing body again leaves only returncode and message.
			JSONObject object = jsonObject.optJSONObject("body");
			retCamera.setUpstreamid(object.optString("upstreamid"));
			retCamera.setHsladdr(object.optString("hsladdr"));
			retCamera.setRemoteip(object.optString("remoteip"));
			retCamera.setRemoteport(object.optString("remoteport"));
			retCamera.setVideoauthorizeid(object.optString("videoauthorizeid"));
			retCamera.setRecordid(object.optString("recordid"));
			retCamera.setCameraname(object.optString("cameraname"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retCamera;
	}

}
