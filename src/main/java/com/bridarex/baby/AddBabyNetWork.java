/*
 * Builds the family-group request, path "/family/group" with id 10803 and version "v1.0", from
 * seven fields of a BabyBean and sends it through HttpHelper; the given HttpBack handles the
 * response.
 */
package com.bridarex.baby;

import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class AddBabyNetWork implements AddBabyInterface.INetWork {

    @Override
    public void saveBaby(BabyBean babyBean, HttpBack mHttpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/family/group", 10803, "v1.0");
        param.put("username",babyBean.getUsername());
        param.put("userpic",babyBean.getUserpic());
        param.put("nickname",babyBean.getNickname());
        param.put("sex",babyBean.getSex());
        param.put("birthday",babyBean.getBirthday());
        param.put("relationcode",babyBean.getRelationcode());
        param.put("relationname",babyBean.getRelationname());
        new HttpHelper().requestNet(param, mHttpBack);
    }


}
