package szy.poppay.http;

/**
 * 接口
 */
public interface IPayProvider {
    /**
     * 获取客户端应用的版本
     */
    public String getAppVersion();

    /**
     * 用于PJGW参数传递   pjsessionId
     */
    public String  getPayJSession();
}
