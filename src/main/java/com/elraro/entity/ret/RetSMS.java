package com.elraro.entity.ret;


/**
 * Reply to an SMS code request: the transaction index to send back with the code.
 */
public class RetSMS extends RetMessage {

    private String transactionindex;

    public String getTransactionindex() {
        return transactionindex;
    }

    public void setTransactionindex(String transactionindex) {
        this.transactionindex = transactionindex;
    }
}
