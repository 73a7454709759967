/*
 * Keeps configuration groups in memory, keyed by app key and config name, and feeds them from
 * local files and network requests. init validates its arguments, stores the context and app key,
 * and reads cached files for every group recorded so far. It then reloads the cached token and
 * finds groups that are absent or expired. If the token is missing or expired it requests a token;
 * otherwise it requests config details with that token. Results come back through setmCfgToken,
 * setConfigs, which merges them and sends broadcasts, and saveConfigs2disk. Getters call init
 * lazily for groups not yet marked loaded, so a stored context is needed before anything loads.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.VersionUtil;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * 配置容器类
 * <p/>
 * 用户获取配置内容时，将从该容器里检索配置内容
 * <p/>
 */
public class ConfigContainer extends Observable {

    /**
     * Monitor page names are prefix + group + "_" + id + "_" + version; for example group "home",
     * id 3 and version 7 give "Page_configCenter_home_3_7".
     */
    private final static String MONITOR_PAGE_PREFIX = "Page_configCenter_";
    private final static String MONITOR_PAGE_SEPARATOR = "_";
    private final static String MONITOR_POINT = "configCenter";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ConfigContainer sIntance = new ConfigContainer();
    /**
     * Every group name requested so far. addAllAbsent and addIfAbsent keep it free of duplicates,
     * and the copy-on-write list lets init iterate it while other threads add names.
     */
    private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();
    /**
     * Used as a set of "appKey|groupName" keys whose local file has already been tried; the stored
     * value is only the group name and is never read.
     */
    private final ConcurrentMap<String, Object> localConfigMap   = new ConcurrentHashMap<String, Object>();
    private final Map<String, ValidConfig>      mConfigMap       = new ConcurrentHashMap<String, ValidConfig>();
    /**
     * Custom broadcast action per config key. Groups without an entry fall back to the default
     * action.
     */
    private final Map<String, String>           mIntentNameMap   = new ConcurrentHashMap<String, String>();
    /**
     * Stored by init and reused when getters call init lazily.
     */
    private String                              mDeviceId = null;
    /**
     * Filled from the package versionName when blank, then passed to token and detail requests.
     */
    private String mAppVersion  = null;
    // appkey
    private String mAppKey      = null;
    // 配置token
    private ConfigToken mCfgToken = null;
    // Android上下文
    public  Context     mGlobalContext = null;
    // 是否正式环境
    public  boolean     mIsPrd  = true;
    /**
     * One Intent is reused for every broadcast; its action is overwritten before each send.
     */
    private Intent      mIntent = null;
    /**
     * Cached on first use with a non-blank app key. Later calls return this value even if a
     * different app key is passed.
     */
    private String defaultIActionName = null;

    /**
     * The instance already exists, so the lock only serializes reads of it.
     */
    public synchronized static ConfigContainer getInstance() {
        return sIntance;
    }

    /**
     * 判断init中的加载参数是否合法,如果不合法，将不进入初始化操作
     *
     * @param appKey,appKey     不可为空
     * @param deviceId,deviceId 可为空
     * @param appVersion,应用版本号
     * @param cxt,cxt           不可为空
     * @param groupNames,groupNames 不可为空
     */
    private boolean isParamLegal(String appKey, String appVersion, String deviceId, Context cxt, String[] groupNames, Map<String, String> customziedMap) {
        // Checks run in order and the first failure decides; deviceId and appVersion are not
        // checked. An empty customized map is only logged at debug level and does not fail
        // validation.
        boolean brt = true;
        if (StringUtils.isEmpty(appKey)) {
            LogUtil.Loge("ConfigContainer", "init param appKey is null!");
            brt = false;
        } else if (cxt == null) {
            LogUtil.Loge("ConfigContainer", "init param context is null!");
            brt = false;
        } else if (groupNames == null || groupNames.length < 1) {
            LogUtil.Loge("ConfigContainer", "init param groupNames is null!");
            brt = false;
        } else if (customziedMap == null || customziedMap.isEmpty()) {
            LogUtil.Logd("ConfigContainer", "init param customziedMap is null!");
        }
        return brt;
    }

    /**
     * 初始化配置
     */
    public void init(String appKey, String deviceId, String appVersion,
                     Context cxt, boolean isPrd, String[] groupNames) {
        // Passes a null customized map and swallows any exception. The log after it prints
        // mAppKey, which still holds the earlier value if validation rejected this call.
        try {
            init(appKey, deviceId, appVersion, cxt, isPrd, groupNames, null);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "init action fail!" + e);
        }
        LogUtil.Loge("ConfigContainer", "init appKey with:" + mAppKey);
    }

    /**
     * 初始化配置
     *
     * @param appKey,appKey           配置中心应用标识，KEY
     * @param deviceId,deviceId       设备标识
     * @param appVersion,应用版本号
     * @param cxt,cxt                 Android上下文
     * @param isPrd,isPrd             是否线上环境
     * @param groupNames,groupNames   配置名集合
     * @param customziedMap           用户定制参数
     */
    private void init(String appKey, String deviceId, String appVersion,
                      Context cxt, boolean isPrd, String[] groupNames, Map<String, String> customziedMap) {
        // 通过isPrd参数设置LogUtil的日志开关
        LogUtil.setIsRelease(isPrd);
        // Everything below runs only when validation passes. Lazy calls with no stored context
        // therefore return early, mark nothing, and retry on the next getter call.
        LogUtil.Logd("ConfigContainer", "configContainer init invoke start");

        if (!isParamLegal(appKey, appVersion, deviceId, cxt, groupNames,
                customziedMap)) {
            LogUtil.Loge("ConfigContainer", "init params is illegal,pls check!");
            return;
        }

        ReceiptUtil.init(cxt, appKey);
        // Each call overwrites these fields. addExtraGroup passes a null device id, which clears
        // mDeviceId.
        this.mDeviceId = deviceId;
        this.mAppKey = appKey;
        this.mIsPrd = isPrd;
        this.mGlobalContext = cxt;

        // mAppVersion comes from the package info and is set only while blank; the appVersion
        // argument is not stored.
        this.initAppVersion(mGlobalContext);

        // 配置环境初始化工作
        mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
        // Registers the xcmd listener singleton on every init; a failure is only logged.
        addXcmdListener();
        // Covers all accumulated groups, not just the new ones; isLoaded skips groups already
        // tried.
        loadLocalConfig(mGlobalContext, mAppKey, mAllBizGroupNames);
        // Replaces mCfgToken only when the cached string parses.
        loadConfigToken();
        // Checks every accumulated group, so a group loaded in an earlier call that has since
        // expired is requested again.
        String[] missedCgNames = getMissedConfigGroupNames(mAllBizGroupNames.toArray(new String[mAllBizGroupNames.size()]));

        /**若有configGroup未命中缓存，则向网络请求*/
        if (missedCgNames != null && missedCgNames.length > 0) {
            String appToken = null;

            if (mCfgToken != null) {
                appToken = mCfgToken.getToken();
            }
            // Token missing or past its cache time: request a token for the missed groups instead
            // of config details.
            if (isLocalConfigTokenMiss()) {
                ConfigTokenRequest.synConfigTokenRequest(missedCgNames, 0, mAppVersion);
            } else {
                configSyncByInit(missedCgNames, appToken);
            }
        } else {
            LogUtil.Logd("ConfigContainer", "there is no configGroup missed cache! groupName:" + JSON.toJSONString(mAllBizGroupNames));
        }
    }

    /**
     * For example, app key "k" and group "g" give the key "k|g".
     */
    private boolean isLoaded(String appKey, String gName) {
        return localConfigMap.containsKey(appKey + "|" + gName);
    }

    /**
     * putIfAbsent returns null only for the first insert, so this returns true only the first time
     * a key is marked; callers ignore the result.
     */
    private boolean markAsLoaded(String appKey, String gName) {
        return localConfigMap.putIfAbsent(appKey + "|" + gName, gName) == null;
    }

    /**
     * Returns true for empty arguments. Otherwise it checks memory first, then the file, and
     * reports a miss when there is no entry, when parsing fails, or when VersionUtil marks the
     * version stale. A config parsed from the file is not stored in mConfigMap.
     */
    private boolean isAddedConfigGroupMiss(String appKey, String groupName) {
        boolean missed = true;
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(groupName)) {
            return missed;
        }
        String gKey = EntityHelper.getConfigNameKey(appKey, groupName);
        ValidConfig validCfg = mConfigMap.get(gKey);
        if (validCfg != null) {
            missed = VersionUtil.isCurVersionMiss(validCfg);
        } else {
            String validCfgStr = CCFileUtil.read(mGlobalContext, appKey, groupName);
            if (StringUtils.isEmpty(validCfgStr)) {
                missed = true;
            } else {
                validCfg = EntityHelper.string2ValidConfig(validCfgStr);
                missed = (validCfg == null ? true : VersionUtil
                        .isCurVersionMiss(validCfg));
            }
        }
        return missed;
    }

    /**
     * The name is always recorded. init runs only when a context is already stored; otherwise the
     * group loads at the next init.
     */
    public void addExtraGroup(String appKey, String groupName, boolean isPrd) {
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(groupName)) {
            return;
        }
        mAllBizGroupNames.addIfAbsent(groupName);
        if (mGlobalContext != null) {
            init(appKey, null, null, mGlobalContext, isPrd, new String[]{groupName});
        }
    }

    /**
     * A missing token counts as a miss. Otherwise VersionUtil compares the last update time, now
     * and the cache time.
     */
    private boolean isLocalConfigTokenMiss() {
        if (mCfgToken == null) {
            /**configToken未命中*/
            return true;
        }

        return VersionUtil.isCurVersionMiss(mCfgToken.getLastUpdateTime(),
                System.currentTimeMillis(), mCfgToken.getCacheTime());
    }

    /**
     * An empty cache or a parse error leaves the previous mCfgToken unchanged.
     */
    private void loadConfigToken() {
        String cfgTokenStr = ConfigCache.getConfigToken(mGlobalContext);
        if (!StringUtils.isEmpty(cfgTokenStr)) {
            try {
                mCfgToken = JSON.parseObject(cfgTokenStr, ConfigToken.class);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "configToken to object error,detail:" + e.getMessage());
            }
        }
    }

    /**
     * mCfgToken is assigned before serializing, so memory is updated even if writing fails. The
     * retry in the catch writes whatever string was produced, which is null if serialization
     * threw.
     */
    private synchronized void saveConfigToken(ConfigToken eCfgToken) {
        if (eCfgToken != null) {
            String validSts = null;
            try {
                mCfgToken = eCfgToken;
                validSts = JSON.toJSONString(mCfgToken);
                ConfigCache.saveConfigToken(mGlobalContext, validSts);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "configToken write fail!token:" + eCfgToken + ",detail:" + e.getMessage());
                ConfigCache.saveConfigToken(mGlobalContext, validSts);
            }
        }
    }

    /**
     * Only a non-null token is stored, because saveConfigToken ignores null; groupNames is not
     * read.
     */
    public void setmCfgToken(ConfigToken cfgToken, String[] groupNames) {
        if (cfgToken != null || mCfgToken != null) {
            saveConfigToken(cfgToken);
        }
    }

    /**
     * Every outcome, including empty, unparsable or unnamed content, marks the group as loaded.
     * Each appKey|group file is therefore read at most once here, even if it is written later.
     */
    private void loadLocalConfig(Context cxt, String appKey, CopyOnWriteArrayList<String> groupNames) {
        if (cxt == null || StringUtils.isEmpty(appKey) || groupNames == null) {
            LogUtil.Loge("ConfigContainer", "loadLocalConfig error:context|appKey|gNames is null!");
            return;
        }

        for (String curName : groupNames) {
            if (StringUtils.isEmpty(curName)) {
                continue;
            }

            if (isLoaded(appKey, curName)) {
                // already loaded
                continue;
            }

            String configStr = CCFileUtil.read(cxt, appKey, curName);
            if (StringUtils.isEmpty(configStr)) {
                // no local data
                markAsLoaded(appKey, curName);
                continue;
            }

            ValidConfig configEnt = EntityHelper.string2ValidConfig(configStr);
            if (configEnt == null) {
                markAsLoaded(appKey, curName);
                continue;
            }

            // The key uses the config name stored inside the file, not curName. A file whose
            // content names another config is stored under that other name.
            String configN = EntityHelper.getConfigNameKey(appKey, configEnt.getConfigName());
            if (StringUtils.isEmpty(configN)) {
                markAsLoaded(appKey, curName);
                continue;
            }
            // 保存到mConfigMap容器中
            mConfigMap.put(configN, configEnt);
            markAsLoaded(appKey, curName);
        }
    }

    /**
     * 将config中的配置信息持久化到文件中
     *
     * @param config 待保存的配置集合
     */
    public synchronized void saveConfigs2disk(Map<String, ValidConfig> config) {
        // Writes each non-null config under mAppKey and its own config name. The map keys are used
        // only in the log.
        if (config == null || config.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ValidConfig> curCfg : config.entrySet()) {
            ValidConfig cfgEntity = curCfg.getValue();

            if (cfgEntity == null) {
                continue;
            }

            String validSts = null;
            try {
                LogUtil.Logd("ConfigContainer", "save config content with appKey:" + mAppKey + ",configName:" + cfgEntity.getConfigName());
                validSts = JSON.toJSONString(cfgEntity);
                CCFileUtil.write(mGlobalContext, mAppKey, cfgEntity.getConfigName(), validSts);
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "config to disk error,groupName:" + curCfg.getKey());
            } finally {
                // In finally, so the status entry for this name and version is dequeued whether
                // the write succeeded or failed.
                ConfigStatusUtil.dequeue(mAppKey, cfgEntity.getConfigName(),
                        String.valueOf(cfgEntity.getVersion()));
            }
        }
    }

    /**
     * When mConfigMap is empty, the input comes back unchanged, including blank and duplicate
     * names. Otherwise a HashSet removes duplicates and drops order; for example, ["a","b","a"]
     * with "a" cached and current and "b" absent gives ["b"].
     */
    private String[] getMissedConfigGroupNames(String[] groupNames) {
        if (mConfigMap == null || mConfigMap.isEmpty() | groupNames == null || groupNames.length <= 0) {
            return groupNames;
        }
        Set<String> missedConfigGroupNameSet = new HashSet<String>();
        String groupMapKey = "";
        ValidConfig itemCfg = null;
        long curTime = System.currentTimeMillis();
        for (String cgName : groupNames) {
            if (StringUtils.isEmpty(cgName)) {
                continue;
            }
            groupMapKey = EntityHelper.getConfigNameKey(mAppKey, cgName);
            if (StringUtils.isEmpty(groupMapKey)) {
                missedConfigGroupNameSet.add(cgName);
            } else {
                itemCfg = mConfigMap.get(groupMapKey);
                if (itemCfg == null) {
                    missedConfigGroupNameSet.add(cgName);
                } else if (VersionUtil.isCurVersionMiss(itemCfg)) {
                    missedConfigGroupNameSet.add(cgName);
                }
            }
        }

        String[] missedKeys = missedConfigGroupNameSet.toArray(new String[missedConfigGroupNameSet.size()]);

        return missedKeys;
    }

    /**
     * Keys use mAppKey, so call this after init. The first non-blank action stored for a key wins
     * and is never replaced here.
     */
    public void addIntentActionNameMapping(String[] groupNames) {
        if (groupNames == null || groupNames.length <= 0) {
            return;
        }
        // 根据监听的这个key
        String groupMapKey = "";
        String intentName = "";
        for (String cgName : groupNames) {
            if (StringUtils.isBlank(cgName)) {
                continue;
            }
            // 保存key-value到mIntentNameMap容器中
            groupMapKey = EntityHelper.getConfigNameKey(this.mAppKey, cgName);
            // 判断mIntentNameMap中是否存在以groupMapKey为键的value
            String currentIName = mIntentNameMap.get(groupMapKey);
            if (!StringUtils.isBlank(currentIName)) {
                continue;
            }
            // 若容器中不存在，则根据appKey和configName生成action，并保存到mIntentNameMap的以groupMapKey为key的value中
            intentName = EntityHelper.getIActionNameByGroupName(this.mAppKey, cgName);
            mIntentNameMap.put(groupMapKey, intentName);
            LogUtil.Logd("ConfigContainer", "add action:gName:" + groupMapKey + ",iName:" + intentName);
        }
    }

    /**
     * A blank app key bypasses the cache and is computed each time.
     */
    private String getDefaultIActionName(String appKey) {
        if (StringUtils.isBlank(appKey)) {
            return EntityHelper.getIActionNameByAppKey(appKey);
        }
        if (StringUtils.isBlank(this.defaultIActionName)) {
            this.defaultIActionName = EntityHelper
                    .getIActionNameByAppKey(appKey);
        }
        return defaultIActionName;
    }

    /**
     * init时同步请求config内容
     */
    private synchronized void configSyncByInit(String[] groupNames, String token) {
        // Synchronized, so concurrent init calls send detail requests one at a time.
        if (groupNames == null || groupNames.length <= 0) {
            return;
        }

        // Without a token the detail request cannot be built, so a token request is sent instead.
        if (StringUtils.isEmpty(token)) {
            LogUtil.Loge("ConfigContainer", "configToken is null! configSyncByInit is blocked!");
            ConfigTokenRequest.synConfigTokenRequest(groupNames, 0, mAppVersion);
        }else {
            try {
                ConfigDetaiInitRequest configTokenRequest = new ConfigDetaiInitRequest(groupNames, token, 0, mAppVersion);
                configTokenRequest.syncByDefault();
            } catch (Exception e) {
                LogUtil.Loge("ConfigContainer", "init sync config content error,detail:" + e.getMessage());
            }
        }

    }

    /**
     * Blank names count as requested. Names added by addExtraGroup count even if they never
     * loaded.
     */
    public boolean isGroupEverRequested(String groupName) {
        if (StringUtils.isBlank(groupName)) {
            // 参数为空，则返回true
            return true;
        }

        return mAllBizGroupNames.contains(groupName);
    }

    /**
     * config缓存是否未命中
     */
    public boolean isGroupCacheMiss(String groupName, long id, long version) {
        // A blank name returns false here, the opposite of isGroupEverRequested. Example: local id
        // 5, version 3; (0, 3) is a hit because id 0 skips the id check, (5, 4) misses on version,
        // and (6, 1) misses on id.
        if (StringUtils.isEmpty(groupName)) {
            return false;
        }

        String configKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        ValidConfig curCfg = mConfigMap.get(configKey);
        if (curCfg == null || (id != 0 && id != curCfg.getId()) || curCfg.getVersion() < version) {
            // 如果本地无数据或id不同或version较低，则判定缓存未命中
            return true;
        } else {
            // 缓存命中
            return false;
        }
    }

    /**
     * Reads memory only; unlike getConfigByGroupName it never triggers init.
     */
    public ValidConfig getValidConfigByGroupName(String groupName) {
        if (StringUtils.isEmpty(groupName)) {
            return null;
        }
        String configName = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configName)) {
            return null;
        }
        return mConfigMap.get(configName);
    }

    public Config getConfigByGroupName(String groupName) {
        return getConfigByGroupName(mAppKey, groupName);
    }

    public Config getConfigByGroupName(String appKey, String groupName) {
        if (StringUtils.isEmpty(groupName)) {
            return null;
        }

        // A lazy init can also send network requests for every other accumulated group that is
        // missing or expired.
        if (!isLoaded(appKey, groupName)) {
            init(appKey, mDeviceId, mAppVersion, mGlobalContext, mIsPrd, new String[]{groupName});
        }

        String configName = EntityHelper.getConfigNameKey(appKey, groupName);
        if (StringUtils.isEmpty(configName)) {
            return null;
        }
        ValidConfig valid = mConfigMap.get(configName);
        return valid == null ? null : EntityHelper.vcfg2cfg(valid);
    }

    /**
     * 获取配置信息
     *
     * @param groupName 配置名称
     * @return Config 配置实体
     * @deprecated
     */
    @Deprecated
    public Config getConfig(String groupName) {
        return getConfigByGroupName(groupName);
    }

    /**
     * 获取最新的配置信息
     */
    public Map<String, ValidConfig> getUpdatedConfigs(Map<String, ValidConfig> configs) {
        // When either map is empty, the input map itself is returned, null values included.
        // Otherwise a new map holds entries that are absent locally or differ by
        // ValidConfig.equals.
        if (configs == null || configs.isEmpty() || mConfigMap == null
                || mConfigMap.isEmpty()) {
            return configs;
        }
        Map<String, ValidConfig> updatedConfig = new ConcurrentHashMap<String, ValidConfig>();
        for (Map.Entry<String, ValidConfig> entry : configs.entrySet()) {
            ValidConfig currentCfg = entry.getValue();
            if (currentCfg == null) {
                continue;
            }
            ValidConfig cCfg = mConfigMap.get(entry.getKey());
            if (cCfg == null) {
                // 若当前config中无相应配置，则认为该配置是需要更新的
                updatedConfig.put(entry.getKey(), currentCfg);
            } else if (!currentCfg.equals(cCfg)) {
                // 不一致，则需更新
                updatedConfig.put(entry.getKey(), currentCfg);
            }
        }
        return updatedConfig;
    }

    /**
     * 添加xcmd监听类
     */
    private void addXcmdListener() {
        try {
            XcmdEventMgr.getInstance().addNewXcmdListener(WswitchXcmdExListener.getInstance());
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "add WswitchXcmdExListener fail！detail：" + e.getMessage());
        }

    }

    /**
     * 移除xcmd监听
     */
    public void uninit() {
        // Only removes the xcmd listener; configs, token, load marks and group names stay.
        try {
            XcmdEventMgr.getInstance().removeNewXcmdListener(WswitchXcmdExListener.getInstance());
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", e.getMessage());
        }

    }

    /**
     * Entries are merged before any broadcast is sent. A config with a mapped action gets its own
     * broadcast, and all unmapped configs share one default broadcast after the loop. For example,
     * configs mapped to A and B plus one unmapped one send A, B, then the default once.
     */
    public void setConfigs(Map<String, ValidConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        this.mConfigMap.putAll(configs);
        boolean needSendDefaultInent = false;
        for (Map.Entry<String, ValidConfig> entry : configs.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            ValidConfig tempC = entry.getValue();
            if (tempC == null) {
                continue;
            }
            // The lookup key comes from the config's own name, not the map key.
            String companyKey = EntityHelper.getConfigNameKey(this.mAppKey, tempC.getConfigName());
            String tempActionName = this.mIntentNameMap.get(companyKey);
            LogUtil.Logd("ConfigContainer", "send action:gName:" + companyKey + ",iName:" + tempActionName);
            if (StringUtils.isBlank(tempActionName)) {
                needSendDefaultInent = true;
                continue;
            } else {
                sendBroadcastMsg(tempActionName);
                continue;
            }
        }

        if (needSendDefaultInent) {
            sendBroadcastMsg(getDefaultIActionName(this.mAppKey));
        }
    }

    /**
     * Does nothing without a context; a blank action is replaced by the default one.
     */
    private void sendBroadcastMsg(String actionName) {
        if (this.mGlobalContext == null) {
            return;
        }
        if (this.mIntent == null) {
            this.mIntent = new Intent();
        }
        if (StringUtils.isBlank(actionName)) {
            actionName = getDefaultIActionName(this.mAppKey);
            this.mIntent.setAction(actionName);
        } else {
            this.mIntent.setAction(actionName);
        }
        this.mGlobalContext.sendBroadcast(this.mIntent);
        LogUtil.Loge("ConfigContainer", "intent actionName:" + this.mIntent.getAction());
    }

    /**
     * 根据configName和key获取需要的配置信息
     */
    public <T> T getConfig(String appKey, String configName, String key, T defaultValue) {

        // Lazy init runs before the argument checks. A call with an empty app key reaches init,
        // which rejects it and returns.
        if (!isLoaded(appKey, configName)) {
            init(appKey, mDeviceId, mAppVersion, mGlobalContext, mIsPrd, new String[]{configName});
        }

        // The default is returned when the map is empty, any argument is empty, the config or key
        // is absent, or any exception is thrown.
        if (mConfigMap == null || mConfigMap.isEmpty()) {
            return defaultValue;
        }
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(configName)
                || StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            String curConfigName = EntityHelper.getConfigNameKey(appKey, configName);
            ValidConfig curCfg = mConfigMap.get(curConfigName);
            Config config = EntityHelper.vcfg2cfg(curCfg);
            if (config == null) {
                return defaultValue;
            }
            if (config.getVal(key) == null) {
                return defaultValue;
            }
            // The cast is unchecked and erased, so a value of another type does not throw here.
            // The ClassCastException happens later, in the caller.
            return (T) config.getVal(key);
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer", "getConfig error,groupName:" + configName + ",key:" + key + ",defaultValue:" + defaultValue);
        }
        return defaultValue;
    }

    /**
     * 根据configName和key获取需要的配置信息
     *
     * @param configName 配置名称
     * @param key        配置key
     * @param defaultVal 预制默认值
     * @return 配置项
     * @deprecated
     */
    @Deprecated
    public <T> T getConfig(String configName, String key, T defaultVal) {
        // Uses the stored mAppKey, which is null before a successful init.
        return getConfig(mAppKey, configName, key, defaultVal);
    }

    public String getmAppKey() {
        return mAppKey;
    }

    /**
     * Null until a token is loaded or saved.
     */
    public String getTokenValue() {
        return mCfgToken == null ? null : mCfgToken.getToken();
    }

    /**
     * 获取自定义的actionName
     */
    public String getIntentActionName(String groupName) {

        // Blank names give null. A name without a custom mapping gets the default action.
        if (StringUtils.isBlank(groupName)) {
            return null;
        } else {
            String companyKey = EntityHelper.getConfigNameKey(this.mAppKey, groupName);
            String currentIName = this.mIntentNameMap.get(companyKey);

            if (StringUtils.isBlank(currentIName)) {
                return getDefaultIActionName(this.mAppKey);
            } else {
                return currentIName;
            }
        }
    }

    /**
     * Sends one success alarm per non-null config, named as in the example for
     * MONITOR_PAGE_PREFIX. Any Throwable stops the loop and is logged once.
     */
    public void reportLocalConfig() {
        LogUtil.Logw("ConfigContainer","ConfigContainer reportLocalConfig begin...");
        try {
            for (Map.Entry<String, ValidConfig> entry : mConfigMap.entrySet()) {
                ValidConfig config = entry.getValue();
                if (config != null) {
                    String groupName = config.getConfigName();
                    //容器里有的就上报
                    String pageName = MONITOR_PAGE_PREFIX + groupName + MONITOR_PAGE_SEPARATOR
                            + config.getId() + MONITOR_PAGE_SEPARATOR + config.getVersion();
                    AppMonitor.Alarm.commitSuccess(pageName,MONITOR_POINT);
                    LogUtil.Logw("ConfigContainer","AppMonitor.Alarm.commitSuccess,groupName:"+groupName+"->"+pageName);
                }
            }

            LogUtil.Logw("ConfigContainer","ConfigContainer reportLocalConfig end...");
        } catch (Throwable tr) {
            LogUtil.Loge("ConfigContainer","AppMonitor.Alarm.commitSuccess failed");
        }

    }

    /**
     * Fills the version only while blank, so the first value read is kept. A failure leaves it
     * null and it is tried again at the next init.
     */
    private synchronized void initAppVersion(Context context) {
        try {
            if(StringUtils.isBlank(mAppVersion)){
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                this.mAppVersion = packageInfo.versionName;
                LogUtil.Logw("ConfigContainer","ConfigContainer.initAppVersion,mAppVersion:"+mAppVersion);
            }
        } catch (Exception e) {
            LogUtil.Loge("ConfigContainer","ConfigCenterLifecycleObserver.getVersionName,an exception occurred,msg:"+e.getMessage());
        }
    }

    /**
     * Prints the whole config map.
     */
    @Override
    public String toString() {
        return "ConfigContainer [mConfigMap=" + mConfigMap + "]";
    }
}
