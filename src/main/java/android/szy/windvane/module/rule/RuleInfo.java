/*
 * Builds a rule from a JSON API response: the module name plus RuleData holding resource entries,
 * the URL template t, the request type rt, pk and tk. If the response does not parse as a success,
 * data stays null. When tk is present, it is checked against an MD5 hex digest of t, pk, the ttid
 * and a fixed salt. A mismatch throws RuleTokenException, so no RuleInfo is produced.
 */
package android.szy.windvane.module.rule;

import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.connect.api.ApiResponse;
import android.szy.windvane.util.DigestUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleInfo {
	public String module;
	public RuleData data;

	public static class ResData {
		public int cp;
		public String tp;
		public String v;
	}

	public static class RuleData {
		public HashMap<String, ResData> res;
		public String t;
		public String rt;
		public String pk;
		public String tk;
	}

	public RuleInfo(String mName, String jsonString)
			throws JSONException, RuleTokenException {
		module = mName;

		JSONObject dataObj = null;
		ApiResponse response = new ApiResponse();
		if (response.parseJsonResult(jsonString).success) {
			dataObj = response.data;
		}

		if (dataObj != null) {
			data = new RuleData();
			if (dataObj.has("res")) {
				JSONObject resObj = dataObj.getJSONObject("res");

				data.res = new HashMap<String, RuleInfo.ResData>();
				Iterator<String> it = resObj.keys();
				while (it.hasNext()) {
					String key = it.next();
					// Each "res" value must be a JSON object with an int "cp". Otherwise getInt
					// throws JSONException, or the cast fails with ClassCastException.
					JSONObject jsonObj = (JSONObject) resObj.get(key);

					ResData resData = new ResData();
					resData.cp = jsonObj.getInt("cp");
					// optString gives an empty string when "tp" or "v" is missing.
					resData.tp = jsonObj.optString("tp");
					resData.v = jsonObj.optString("v");

					data.res.put(key, resData);
				}
			}
			if (dataObj.has("t")) {
				data.t = dataObj.getString("t");
			}
			if (dataObj.has("rt")) {
				data.rt = dataObj.getString("rt");
			}
			if (dataObj.has("pk")) {
				data.pk = dataObj.getString("pk");
			}
			if (dataObj.has("tk")) {
				data.tk = dataObj.getString("tk");

				GlobalConfig config = GlobalConfig.getInstance();
				StringBuilder builder = new StringBuilder();
				// A missing t or pk is appended as the text "null". For example, t "u" with no pk
				// and ttid "T" hashes "unullT" followed by the salt.
				builder.append(data.t);
				builder.append(data.pk);
				builder.append(config.getTtid());
				builder.append("<RULE_TOKEN_SALT>");

				String tk = DigestUtils.md5ToHex(builder.toString());
				// A mismatch rejects the whole rule, and neither the cache nor storage gets it.
				if (!data.tk.equals(tk)) {
					throw new RuleTokenException("the rule token is error");
				}
			}
		}
	}
}
