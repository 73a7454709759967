/*
 * Expands a play-path bean into candidate playback URLs by pairing every non-blank domain with
 * every codec entry's OSS path, domain by domain.
 */
package com.bridarex.parent.schoolyard.utils;

import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.AVSourceFileBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

public class PlayUrlUtils {
	/**
	 * 将拿到的播放源转为string数组
	 */
	public static ArrayList<String> buildPlayUrls(AVPlayPathBean avPlayPathBean) {
		// Null is returned when either list is missing or empty. Otherwise the list can still be
		// empty if every domain or path is blank.
		ArrayList<String> urls = null;
		if (avPlayPathBean != null && avPlayPathBean.getDomainList() != null && avPlayPathBean.getDomainList().size() != 0 && avPlayPathBean.getAvcodecList() != null && avPlayPathBean.getAvcodecList().size() != 0) {
			urls = new ArrayList<String>();
			int size1 = avPlayPathBean.getDomainList().size();
			for (int i = 0; i < size1; i++) {
				if (!StringUtils2.isBlank(avPlayPathBean.getDomainList().get(i))) {
					int size2 = avPlayPathBean.getAvcodecList().size();
					for (int j = 0; j < size2; j++) {
						String strUrl = avPlayPathBean.getDomainList().get(i);
						String strOssUri = avPlayPathBean.getAvcodecList().get(j).getOssUri();
						if (!StringUtils2.isBlank(strOssUri)) {
							// An absolute OSS URI is used as it is, so it is added once for each
							// non-blank domain.
							if (strOssUri.startsWith("http://") || strOssUri.startsWith("https://")) {
								strUrl = strOssUri;
							} else {
								if (!strUrl.contains("http://") && !strUrl.contains("https://")) {
									strUrl = "http://" + strUrl;
								}

								if (strUrl.endsWith("/") || strOssUri.startsWith("/")) {
									strUrl += avPlayPathBean.getAvcodecList().get(j).getOssUri();
								} else {
									strUrl = strUrl + "/" + avPlayPathBean.getAvcodecList().get(j).getOssUri();
								}
							}
							LogUtil.error("SchoolUtils", "添加一条播放地址 ： " + strUrl);
							urls.add(strUrl);
						}
					}
				}
			}
		}
		return urls;
	}
}
