/*
 * Holds shared constants for the login module: the token header name and bearer prefix, numeric
 * codes for where a verification started, verification-code type strings, and login type strings.
 */
package com.bridarex.parent.login.constant;

public class LoginConstant {


    public static String AUTHORIZATION_HEADER = "Authorization";
    /**
     * The prefix ends with a space, so a header value is this prefix followed directly by the
     * token.
     */
    public static String BEARER_PREFIX = "Bearer ";


    /**
     * The three origin codes are distinct ints, 1001 to 1003.
     */
    public interface VerifyFrom {
        /**
         * 来自注册
         *
         */
        int FROM_REGIST = 1001;
        /**
         * 来自登录(第一次)
         *
         */
        int FROM_LOGIN_FIRST = 1002;
        /**
         * 来自登录（换设备二次验证）
         *
         */
        int FROM_LOGIN_CHANGE_DEVICE = 1003;
    }


    /**获取验证码类型参数配置**/
    public interface GetVerifyType {
        /**登录**/
        String LOGIN = "login";
        /**换设备**/
        String CHANGE_DEVICE = "changeDevice";
        /**修改手机号**/
        String MODIFY_PHONE = "changPhone";
        /**找回密码校验用户身份的验证码类型**/
        String FIND_PWD = "findpwd";
    }


    /**登录类型**/
    public interface LoginType {
        /**正常登录**/
        String NORMAL = "NORMAL";
        /**自动登录**/
        String AUTO_LOGIN = "AUTO_LOGIN";
        /**修改密码**/
        String CHANGE_PASSWORD = "CHANGE_PASSWORD";
        /**二次登录（换设备）**/
        String SECOND_LOGIN = "SECOND_LOGIN";
    }

}
