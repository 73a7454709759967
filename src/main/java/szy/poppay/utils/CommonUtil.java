package szy.poppay.utils;

import java.util.Properties;

/**
 * 通用工具：字符串判空、读配置项、按运行模式取值。
 */
public class CommonUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** The property's value, or defValue when the config or the key is missing. */
    public static String getPropertyValue(Properties config, String key, String defValue) {
        if (config == null || key == null) {
            return defValue;
        }
        return config.getProperty(key, defValue);
    }

    /** The value of env for GlobalVar.mode (dev / test / prod); defValue when env is null or its value empty. */
    public static String getEnvValue(IEnvEnum env, String defValue) {
        if (env == null) {
            return defValue;
        }
        String value;
        if (Constant.V_DEV.equals(GlobalVar.mode)) {
            value = env.devValue();
        } else if (Constant.V_TEST.equals(GlobalVar.mode)) {
            value = env.testValue();
        } else {
            value = env.prodValue();
        }
        return isNotEmpty(value) ? value : defValue;
    }
}
