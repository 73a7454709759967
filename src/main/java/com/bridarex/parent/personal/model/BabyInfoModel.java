/*
 * Sends the network requests behind a child's profile: loading another child's details, changing
 * sex, birthday and avatar, reading a student's score level, and fetching a record by task type.
 * Each method builds a request parameter object, logs it, and passes it to
 * HttpManager.requestOnUiThread with an anonymous listener. The listener parses the reply into the
 * given bean class and forwards it to the DataCallBack through onSuccess, or forwards the server
 * code and message through onError. No listener ever reports itself as cancelled, and the model
 * keeps no state between calls.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.personal.contract.BabyInfoContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;

public class BabyInfoModel extends BaseParentModel implements BabyInfoContract.IModel {

	private static final String TAG = BabyInfoModel.class.getSimpleName();

	@Override
	public void loadOtherBabyData(String userId, String schoolId,
			final DataCallBack<BabyInfo> callback) {
		// Only this method builds a full URL from the server host; the other methods pass a
		// relative path to XMRequestParam or XMNewRequestParam.
		String url = HostConfig.getInstance().getServerHost()
				+ "/family/group/child/1253/v1.0";
		CommonRequestParam commonRequestParam = new CommonRequestParam(url, 1, true);
		// The childid field is filled from the userId parameter, so callers pass the child's id
		// here.
		commonRequestParam.put("childid", userId);
		commonRequestParam.put("schoolid", schoolId);
		LogUtil.debug(TAG,
				" -> : loadOtherBabyData(): url = " + url + "  babyId "
						+ userId + " schoolId = " + schoolId);
		// This uses ParseTaskListener rather than IntegralRequestTask, so failures arrive through
		// onTaskError with a typed ResultBean2 rather than through onTaskFailed.
		HttpManager.requestOnUiThread(commonRequestParam,
				new ParseTaskListener<BabyInfo>(BabyInfo.class) {
					@Override
					public boolean hasCanceled() {
						// Returning false means the request is never dropped when the caller goes
						// away; the callback null check is the only guard.
						return false;
					}

					@Override
					public void onResult(BabyInfo babyInfo) {
						// super.onResult runs first, so the base listener's own handling happens
						// before the caller is told.
						super.onResult(babyInfo);
						LogUtil.debug(TAG, " -> : onTaskSucc(): ");
						if (callback != null) {
							callback.onSuccess(babyInfo);
						}
					}

					@Override
					public void onTaskError(
							ResultBean2<BabyInfo> resultBean) {
						super.onTaskError(resultBean);
						LogUtil.debug(TAG, " -> : onTaskError(): ");
						if (callback != null) {
							callback.onError(resultBean.getCode(),
									resultBean.getMsg());
						}
					}

				});
	}

	@Override
	public void modifyBabySex(final String newSex,
			final DataCallBack<TaskInfo> callback) {
		XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
				"/family/group/child", 1171, "v1.0");
		xmNewRequestParam.put("sex", newSex);
		LogUtil.debug(TAG, " -> : modifyBabySex():  newSex = " + newSex);
		// Unlike the other modify methods, these handlers do not call super, so the
		// IntegralRequestTask base handling for onResult and onTaskFailed is skipped for sex
		// changes.
		HttpManager.requestOnUiThread(xmNewRequestParam,new IntegralRequestTask<TaskInfo>(TaskInfo.class) {
			@Override
			public void onResult(TaskInfo taskInfo) {
				if (callback != null) {
					callback.onSuccess(taskInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 errorResultBean2) {
				if (callback != null) {
					callback.onError(errorResultBean2.getCode(),
							errorResultBean2.getMsg());
				}
			}

			@Override
			public boolean hasCanceled() {
				return false;
			}

		});
	}

	@Override
	public void modifyBabyBirchDay(String newBirthday,
			final DataCallBack<ModifyUserBirthdayTask> callback) {
		// Birthday and avatar edits share the "/group/child/2.2" path and differ only in the
		// numeric argument and the field they put.
		XMRequestParam requestParam = new XMRequestParam("/group/child/2.2", 1050, true);
		// newBirthday is sent exactly as given; no format check is done here.
		requestParam.put("birthday", newBirthday);
		LogUtil.debug(TAG, " -> : modifyBabyBirchDay():   newBirchDay " + newBirthday);
		HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask<ModifyUserBirthdayTask>(ModifyUserBirthdayTask.class) {
			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onResult(ModifyUserBirthdayTask modifyUserBirthdayTask) {
				super.onResult(modifyUserBirthdayTask);
				LogUtil.debug(TAG, " -> : onTaskSucc(): ");
				if (callback != null) {
					callback.onSuccess(modifyUserBirthdayTask);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 errorResultBean2) {
				super.onTaskFailed(errorResultBean2);
				if (callback != null) {
					callback.onError(errorResultBean2.getCode(),
							errorResultBean2.getMsg());
				}
			}

		});
	}

	@Override
	public void modifyBabyAvatar(String pictureUrl,
			final DataCallBack<TaskInfo> callback) {
		XMRequestParam xmRequestParam = new XMRequestParam("/group/child/2.2", 1048, true);
		xmRequestParam.put("pictureurl", pictureUrl);
		LogUtil.debug(TAG, " -> : modifyBabyAvatar(): pictureUrl " + pictureUrl);
		HttpManager.requestOnUiThread(xmRequestParam, new IntegralRequestTask<TaskInfo>(TaskInfo.class) {
			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onResult(TaskInfo taskInfo) {
				super.onResult(taskInfo);
				LogUtil.debug(TAG, " -> : onTaskSucc(): ");
				if (callback != null) {
					callback.onSuccess(taskInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 errorResultBean2) {
				super.onTaskFailed(errorResultBean2);
				if (callback != null) {
					callback.onError(errorResultBean2.getCode(),
							errorResultBean2.getMsg());
				}
			}

		});
	}

	@Override
	public void getBabyMedalInfo(String userId,final DataCallBack<MedalLevelInfo> callback) {
		XMNewRequestParam requestParam = new XMNewRequestParam("/scorelevel/user", 1213, "v1.0");
		requestParam.put("userid", userId);
		// usertype is fixed to "student", so this looks up score levels as a student whatever id
		// is passed.
		requestParam.put("usertype", "student");
		HttpManager.requestOnUiThread(requestParam, new IntegralRequestTask<MedalLevelInfo>(MedalLevelInfo.class) {
			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onResult(MedalLevelInfo medalLevelInfo) {
				super.onResult(medalLevelInfo);
				LogUtil.debug(TAG, " -> : onTaskSucc(): ");
				if (callback != null) {
					callback.onSuccess(medalLevelInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 errorResultBean2) {
				super.onTaskFailed(errorResultBean2);
				if (callback != null) {
					callback.onError(errorResultBean2.getCode(),
							errorResultBean2.getMsg());
				}
			}
		});
	}

	@Override
	public void getUserIntegralTaskInfo(String taskType,final DataCallBack<RetIntegralTaskInfo> callback) {
		// This XMRequestParam uses the two-argument constructor, without the boolean flag passed
		// by the birthday and avatar requests.
		XMRequestParam requestParam = new XMRequestParam("/scorejumpto/scorejumpto", 1243);
		requestParam.put("tasktype", taskType);
		// Errors arrive through ParseTaskListener.onTaskError, as in loadOtherBabyData, not
		// through onTaskFailed.
		HttpManager.requestOnUiThread(requestParam,new ParseTaskListener<RetIntegralTaskInfo>(RetIntegralTaskInfo.class) {

			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onResult(
					RetIntegralTaskInfo retIntegralTaskInfo) {
				super.onResult(retIntegralTaskInfo);
				LogUtil.debug(TAG, " -> : onTaskSucc(): ");
				if (callback != null) {
					callback.onSuccess(retIntegralTaskInfo);
				}
			}

			@Override
			public void onTaskError(
					ResultBean2<RetIntegralTaskInfo> resultBean) {
				super.onTaskError(resultBean);
				LogUtil.debug(TAG, " -> : onTaskError(): ");
				if (callback != null) {
					callback.onError(resultBean.getCode(),
							resultBean.getMsg());
				}
			}
		});
	}
}
