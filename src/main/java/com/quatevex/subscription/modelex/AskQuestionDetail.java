/*
 * Carries a single questionId string through a getter and setter; it stays null until set.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class AskQuestionDetail implements Serializable{

    private String  questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String mQuestionId) {
        this.questionId = mQuestionId;
    }
}
