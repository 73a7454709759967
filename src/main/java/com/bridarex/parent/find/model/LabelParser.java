/*
 * Extracts up to three distinct, non-blank tags of type 4 from a labels response.
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.home.bean.LabelBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;

public class LabelParser {

    /**
     * On success, data is always set, to an empty list when body.tags is missing; on failure it is
     * left unset.
     */
    public static ResponseBean<ArrayList<LabelBean>> parseLabels(String json) {

        ResponseBean<ArrayList<LabelBean>> responseDataBean = new ResponseBean<>();
        JSONObject dataObject = DataParserUtil.parseJson(json);
        int errorNo = DataParserUtil.getInt(dataObject, "returncode");
        int subErrorNo = DataParserUtil.getInt(dataObject, "code");
        String errorMsg = DataParserUtil.getString(dataObject, "message");
        responseDataBean.setSubCode(subErrorNo);
        responseDataBean.setMsg(errorMsg);
        responseDataBean.setCode(errorNo);
        if (responseDataBean.isSuccess()) {
            ArrayList<LabelBean> labelList = new ArrayList<>();
            JSONObject infoObject = DataParserUtil.getJSONObject(dataObject, "body");
            JSONArray labelArray = DataParserUtil.getJSONArray(infoObject, "tags");
            if(labelArray == null){
                responseDataBean.setData(labelList);
            }else{
                // The size check at the top of each pass stops the scan once three labels are
                // kept, so later entries are never parsed.
                for(int i = 0; i < labelArray.size(); i++){
                    if(labelList.size()==3){
                        break;
                    }
                    LabelBean labelBean = DataParserUtil.parseBean(labelArray.getJSONObject(i),LabelBean.class);
                    // Skips null beans, tags that are null or blank after trimming, and any
                    // tagType other than 4. Duplicates are matched by exact, untrimmed tag
                    // equality, and the first occurrence wins. For example, A(4), B(2), A(4),
                    // blank(4), C(4), D(4), E(4) yields A, C, D.
                    if(labelBean ==null||labelBean.getTag()==null||TextUtils.isEmpty(labelBean.getTag().trim())||labelBean.getTagType()!=4){
                        continue;
                    }
                    boolean exist=false;
                    for(LabelBean bean:labelList){
                        if(bean.getTag().equals(labelBean.getTag())){
                            exist=true;
                            break;
                        }
                    }
                    if(!exist){
                        labelList.add(labelBean);
                    }
                }
                responseDataBean.setData(labelList);
            }
        }
        return responseDataBean;
    }
}
