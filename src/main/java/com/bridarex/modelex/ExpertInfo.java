/*
 * Serializable holder for one expert's profile, pricing and permission values, all strings with
 * plain getters and setters and no logic; ExpertList carries these in an ArrayList.
 */
package com.bridarex.modelex;

import java.io.Serializable;

/**
 * 封装的专家信息
 */
public class ExpertInfo implements Serializable
{
    /**
     * No serialVersionUID is declared, so the computed one changes with the class shape and older
     * serialized instances may fail to deserialize.
     */
    private String expertUid;//问家uid
    private String expertName;//专家姓名
    private String expertDesc;//介绍
    private String expertAvatar;//头像
    /**
     * Counts are strings, so sorting or summing them needs parsing; compared as text, "10" sorts
     * before "9".
     */
    private String answerNum;//回答问题数
    /**
     * isCanQuestion and isUpgrade follow the "1"/"0" encoding in their notes, but nothing enforces
     * it; testing with "1".equals makes null count as no.
     */
    private String isCanQuestion;//"1"可以提问，"0"不能提问
    private String expertHonor;//专家头衔;
    /**
     * A display string, not a number; expertPaymentType, not this value, records whether the
     * expert is on the free or paid list.
     */
    private String expertQuestionPrice;//专家提问显示价格
    private String expertPaymentType;//0 免费列表，1收费列表
    /**
     * Shown text only; whether upgrading is allowed is held separately in isUpgrade.
     */
    private String upMsg;//点击升级按钮显示的信息
    private String isUpgrade;//专家是否可以升级[0：不能升级, 1 :可以升级]

    public String getIsUpgrade()
    {
        return isUpgrade;
    }

    public void setIsUpgrade(String isUpgrade)
    {
        this.isUpgrade = isUpgrade;
    }

    public String getUpMsg()
    {
        return upMsg;
    }

    public void setUpMsg(String upMsg)
    {
        this.upMsg = upMsg;
    }

    public String getExpertUid()
    {
        return expertUid;
    }

    public void setExpertUid(String expertUid)
    {
        this.expertUid = expertUid;
    }

    public String getExpertName()
    {
        return expertName;
    }

    public void setExpertName(String expertName)
    {
        this.expertName = expertName;
    }

    public String getExpertDesc()
    {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc)
    {
        this.expertDesc = expertDesc;
    }

    public String getExpertAvatar()
    {
        return expertAvatar;
    }

    public void setExpertAvatar(String expertAvatar)
    {
        this.expertAvatar = expertAvatar;
    }

    public String getAnswerNum()
    {
        return answerNum;
    }

    public void setAnswerNum(String answerNum)
    {
        this.answerNum = answerNum;
    }

    public String getIsCanQuestion()
    {
        return isCanQuestion;
    }

    public void setIsCanQuestion(String isCanQuestion)
    {
        this.isCanQuestion = isCanQuestion;
    }

    public String getExpertHonor()
    {
        return expertHonor;
    }

    public void setExpertHonor(String expertHonor)
    {
        this.expertHonor = expertHonor;
    }

    public String getExpertQuestionPrice()
    {
        return expertQuestionPrice;
    }

    public void setExpertQuestionPrice(String expertQuestionPrice)
    {
        this.expertQuestionPrice = expertQuestionPrice;
    }

    public String getExpertPaymentType()
    {
        return expertPaymentType;
    }

    public void setExpertPaymentType(String expertPaymentType)
    {
        this.expertPaymentType = expertPaymentType;
    }
}
