package com.quatevex.common.net.http;

import com.calvorix.http.HttpResultModel;

/**
 * A request's answer in the form its caller wants: exchange() turns {@link #result} into the
 * subclass's fields and says whether the answer is a success. The same model as
 * {@link HttpResultModel} under the name the HttpTaskHandler callers use.
 */
public abstract class HttpTask extends HttpResultModel {

    @Override
    public abstract boolean exchange();
}
