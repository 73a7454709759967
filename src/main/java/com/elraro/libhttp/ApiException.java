/*
 * Unchecked exception that carries an integer result code and its own message, which getMessage
 * returns in place of the superclass message.
 */
package com.elraro.libhttp;

public class ApiException extends RuntimeException {

    private int resultCode;
    private String resultMessage;


    public ApiException(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return resultMessage;
    }

}
