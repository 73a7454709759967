/*
 * A process-wide set of module switches, built once on first getInstance from JSON stored under
 * "ModuleConfig". The switches fall back to the field defaults when nothing is stored or the
 * stored text fails to parse, and saveConfig writes the current values back.
 */
package android.szy.windvane.config;

import android.szy.windvane.util.ConfigStorage;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class ModuleConfig {

    /**
     * packageApp_updateConfig          :   packageApp的配置更新是否开启
     * monitor_updateConfig             :   monitor的配置更新是否开启
     * url_updateConfig                 :   url的配置更新是否开启
     * cache_updateConfig               :   cache的配置是否开启
     * packageApp_forceOnline           :   离线包是否只支持在线加载
     */

    public boolean packageApp_updateConfig = true;
    public boolean packageApp_forceOnline = false;
    public boolean cache_updateConfig = true;

    public boolean monitor_updateConfig = true;
    public boolean url_updateConfig = true;

    private static final String SPNAME = "ModuleConfig";

    private ModuleConfig() {

    }

    /**
     * The holder class is loaded only on first access, and class initialization makes that single
     * construction thread-safe.
     */
    private static class SingletonHolder {
        public static final ModuleConfig instance = getInstance();

        private static ModuleConfig getInstance() {
            ModuleConfig result = new ModuleConfig();
            try {
                String value = ConfigStorage.getStringVal(SPNAME, "wv-data");
                if (!TextUtils.isEmpty(value)) {
                    result = JSON.parseObject(value, ModuleConfig.class);
                }
            } catch (Exception e) {
            }
            return result;
        }

    }

    public static ModuleConfig getInstance() {
        return SingletonHolder.instance;
    }

    public void saveConfig() {
        // Serializes the public flags, so they become the persisted copy loaded on the next
        // process start.
        ConfigStorage.putStringVal(SPNAME, "wv-data", JSON.toJSONString(this));
    }
}
