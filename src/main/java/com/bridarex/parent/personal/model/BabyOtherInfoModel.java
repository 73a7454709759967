/*
 * Fetches and saves the extra profile fields for a student: dictionary option lists and their
 * versions, the server-defined field layout with its values, and the saving of one edited field.
 * Requests are built as XMNewRequestParam, either with a JSON body of type codes or with put
 * fields, and sent through HttpManager.requestOnUiThread. Every listener reports itself cancelled
 * once the model is destroyed. getDictVersion compares the server version with one cached in
 * AppParams under the key plus the first type code, and flags the bean for update when they differ
 * or nothing is cached. Replies are reshaped into WheelDialogItem or TeacherInfoBean lists before
 * reaching the caller.
 */
package com.bridarex.parent.personal.model;

import com.google.gson.Gson;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.RetDictBean;
import com.bridarex.parent.personal.bean.RetDictVersionBean;
import com.bridarex.parent.personal.bean.RetTopTitleBean;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.TopTitleBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.personal.contract.BabyOtherInfoContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 宝贝其他信息Model
 * ****************************************************************
 */
public class BabyOtherInfoModel extends BaseParentModel implements BabyOtherInfoContract.Model {

	@Override
	public void getDictData(JSONArray typeCodes,String dictType, final DataCallBack callback) {
		final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
				"/config/dict/list/v1.0", 0);
		try {
			// A JSONException while building the body is only printed, and the callback then
			// receives neither success nor error.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("typeCodes", typeCodes);
			xmNewRequestParam.setBodyJson(jsonObject.toString());
			HttpManager.requestOnUiThread(xmNewRequestParam,
					new IntegralRequestTask<RetDictBean>(RetDictBean.class) {
						@Override
						public boolean hasCanceled() {
							// hasCanceled ties the request to the model's lifetime, unlike
							// BabyInfoModel, where it is always false.
							return isDestroyed();
						}

						@Override
						public void onTaskFailed(ResultBean2 errorResultBean2) {
							if (callback != null) {
								callback.onError(errorResultBean2.getCode(),
										errorResultBean2.getMsg());
							}
						}

						@Override
						public void onResult(RetDictBean retDictBean) {
							// Only the first DictBean is converted, even when several type codes
							// are sent. A missing or empty data list reports null, as no list. The
							// callback is not null-checked here, so callers must pass one.
							if (retDictBean != null && retDictBean.getData() != null && retDictBean.getData().size() != 0) {
								List<WheelDialogItem> list = retDictBean.getData().get(0).changeToWheelDialogItemTree();
								new Gson();
								callback.onSuccess(list);
							} else {
								callback.onSuccess(null);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void getDictVersion(JSONArray typeCodes,String key,final DataCallBack callback) {
		final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
				"/config/dict/getVersion/v1.0", 0);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("typeCodes", typeCodes);
			xmNewRequestParam.setBodyJson(jsonObject.toString());
			HttpManager.requestOnUiThread(xmNewRequestParam,
					new IntegralRequestTask<RetDictVersionBean>(RetDictVersionBean.class) {
						@Override
						public boolean hasCanceled() {
							return isDestroyed();
						}

						@Override
						public void onTaskFailed(ResultBean2 errorResultBean2) {
							if (callback != null) {
								callback.onError(errorResultBean2.getCode(),
										errorResultBean2.getMsg());
							}
						}

						@Override
						public void onResult(RetDictVersionBean retDictVersionBean) {
							// When the reply is null or has no data, no callback method is called
							// at all.
							if (retDictVersionBean != null && retDictVersionBean.getData() != null && retDictVersionBean.getData().size() != 0) {
								try {
									// The cache key is key followed by the first type code; for
									// example key "dict_" and first code "sex" look up "dict_sex",
									// with "" returned when nothing is stored. An empty typeCodes
									// array makes getString(0) throw, which the catch below
									// handles.
									String version = AppParams.getInstance().getParamsCache().get(key+typeCodes.getString(0).toString(), String.class, "");
									String versionService = retDictVersionBean.getData().get(0).getVersion();
									DictVersionBean dictVersionBean = retDictVersionBean.getData().get(0);
									// A blank cached version sets update to true; a non-blank one
									// clears the flag only when it equals the server version,
									// otherwise it sets it.
									if(!StringUtils2.isBlank(version)){
										if (version.equals(versionService)){
											dictVersionBean.setUpdate(false);
											callback.onSuccess(dictVersionBean);
										}else {
											dictVersionBean.setUpdate(true);
											callback.onSuccess(dictVersionBean);
										}
									}else {
										dictVersionBean.setUpdate(true);
										callback.onSuccess(dictVersionBean);
									}
								} catch (Exception e){
									e.printStackTrace();
									DictVersionBean fallbackBean = retDictVersionBean.getData().get(0);
									fallbackBean.setUpdate(true);
									callback.onSuccess(fallbackBean);
								}
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void getTeacherStyleAndData(String styleType,final DataCallBack<List<TeacherInfoBean>> callback) {
		final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
				"/school/self/getFieldFormatStyleAndData/v1.0", 0);
		// getSchoolInfo() must return non-null here, since its school id is read directly.
		xmNewRequestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
		xmNewRequestParam.put("styleType", "studentOther");
		xmNewRequestParam.put("studentId", UserInfoUtils.getStudentId());
		HttpManager.requestOnUiThread(xmNewRequestParam, new IntegralRequestTask<RetTopTitleBean>(RetTopTitleBean.class) {
					@Override
					public boolean hasCanceled() {
						return isDestroyed();
					}
					@Override
					public void onTaskFailed(ResultBean2 errorResultBean2) {
						if (callback != null) {
							callback.onError(errorResultBean2.getCode(),
									errorResultBean2.getMsg());
						}
					}
					@Override
					public void onResult(RetTopTitleBean retTopTitleBean) {
						// A null reply or an empty or missing format list produces no callback.
						if (retTopTitleBean != null && retTopTitleBean.getFormatList() != null && retTopTitleBean.getFormatList().size() != 0) {
							List<TopTitleBean> formatList = retTopTitleBean.getFormatList();
							List<TeacherInfoBean> list = new ArrayList();
							for (int i = 0; i < formatList.size(); i++) {
								TopTitleBean topTitleBean = formatList.get(i);
								// Each non-null section contributes its title row first and then
								// its item rows; null sections add nothing.
								if (topTitleBean != null) {
									//格式化布局
									list.add(topTitleBean.changeToTeacherInfoTitle());
									//添加条目
									if (topTitleBean.getFormatType().equals("singleLineList")) {
										// For "singleLineList" sections each item is given the
										// section key before all of them are appended. A null
										// format type throws here, because equals is called on it.
										List<TeacherInfoBean> singleListStyle = topTitleBean.getSingleListStyle();
										int singleListStyleSize = singleListStyle.size();
										for (int j = 0; j < singleListStyleSize; j++) {
											singleListStyle.get(j).setKey(topTitleBean.getKey());
										}
										list.addAll(singleListStyle);
									} else if (topTitleBean.getMultiListStyle() != null && topTitleBean.getMultiListStyle().size() != 0) {
										// Other format types append one row per multi-list entry,
										// built with the section key and title; a section with no
										// multi-list entries adds only its title row.
										List<TeacherExperienceBean> multiListStyle = topTitleBean.getMultiListStyle();
										int size = multiListStyle.size();
										for (int j = 0; j < size; j++) {
											list.add(multiListStyle.get(j).changeToTeacherInfoTitle(topTitleBean.getKey(), topTitleBean.getTitle()));
										}
									}
								}

							}
							// The result is one flat list; for example, a singleLineList section
							// with two items gives three rows: the title, then the two items.
							callback.onSuccess(list);

						}
					}
				});
		}

	@Override
	public void updateTeacherInfo(String key,String operType, TeacherInfoBean bean, String value,
								  final DataCallBack<String> callback) {
		try {
			JSONObject jsonObject = new JSONObject();
			// The primary id pair is included only when both its key and its value are present.
			if ( bean.getPrimaryIdKey() != null && bean.getPrimaryIdValue() != null ) {
				jsonObject.put(bean.getPrimaryIdKey(), bean.getPrimaryIdValue());
			}
			if ( bean.getId() != null ) {
				// A comma-separated id is matched to the comma-separated value by position: id
				// "a,b,c" with value "1,2" gives {"a":"1","b":"2","c":""}. String.split drops
				// trailing empty strings, so value "1,," also yields only one value.
				if (bean.getId().contains(",")) {
					String[] id = bean.getId().split(",");
					String[] valueList = value.split(",");
					for (int i = 0; i < id.length; i++) {
						if (i < valueList.length) {
							jsonObject.put(id[i], valueList[i]);
						} else {
							jsonObject.put(id[i], "");//ID不为空但是值为空 传""
						}
					}
				} else {
					jsonObject.put(bean.getId(), value);
				}
			}
			// The fields are sent as one JSON string under "data", together with key, school id
			// and student id.
			final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
					"/parent/self/saveStudentProfile/v1.0", 0);
			xmNewRequestParam.put("key", key);
			xmNewRequestParam.put("schoolId", UserInfoUtils.getSchoolId());
			xmNewRequestParam.put("data", jsonObject.toString());
			xmNewRequestParam.put("studentId", UserInfoUtils.getStudentId());

			HttpManager.requestOnUiThread(xmNewRequestParam,
					new IntegralRequestTask(String.class) {
						@Override
						public boolean hasCanceled() {
							return isDestroyed();
						}

						@Override
						public void onResult(Object jsonO) {
							// The reply is parsed as a String and passed to the caller unchanged.
							handleResult((String)jsonO);
						}

						@Override
						public void onTaskFailed(ResultBean2 errorResultBean2) {
							if (callback != null) {
								callback.onError(errorResultBean2.getCode(),
										errorResultBean2.getMsg());
							}
						}

						public void handleResult(String json) {
							if (callback != null) {
								callback.onSuccess(json);
							}
						}
					});
		} catch (Exception e){
			// Any exception while building the payload, such as a null value when the id contains
			// commas, is only printed and the callback is not called.
			e.printStackTrace();
		}

	}


}
