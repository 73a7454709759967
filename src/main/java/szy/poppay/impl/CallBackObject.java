package szy.poppay.impl;

/**
*  网络请求状态的回调接口
*/
public interface CallBackObject<T> {

    /**
    *  请求成功后回调
    */
    public void onSuccess(T t);

    /**
    *  请求失败 后台返回错误
    *  @param msg 服务端返回的错误
    */
    public void onFail(String msg) throws Exception;

    /**
     *  请求失败 java异常返回
     *  @param msg 服务端返回的错误
     */
    public void onFail(String code,String msg) throws Exception;

}
