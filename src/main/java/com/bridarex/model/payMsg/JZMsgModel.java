package com.bridarex.model.payMsg;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the payment message list: one Result per message type (1 charge bills, 2 wallet)
 * with its unread count. The gateway puts the payload under "data".
 */
public class JZMsgModel extends BaseOutDo {

    public JZMsgModel data;

    private List<Result> result = new ArrayList<Result>();

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public JZMsgModel getData() {
        return data;
    }

    public void setData(JZMsgModel data) {
        this.data = data;
    }
}
