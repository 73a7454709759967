// Stand-in for the MTOP SDK (mtopsdk): the gateway client. Holds the environment and the gateway domains;
// build() turns a request object into a MtopBuilder that sends it over HTTP.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class Mtop {
    private static Mtop instance;
    private static final Map<EnvModeEnum, String> DOMAINS = new EnumMap<>(EnvModeEnum.class);
    private static int onlineAppKeyIndex;
    private static int dailyAppKeyIndex;

    private final Context context;
    private String ttid;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private boolean inited = true;

    private Mtop(Context context, String ttid) {
        this.context = context == null ? null : context.getApplicationContext();
        this.ttid = ttid;
    }

    public static synchronized Mtop instance(Context context) {
        return instance(context, null);
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (instance == null) {
            instance = new Mtop(context, ttid);
        } else if (ttid != null) {
            instance.ttid = ttid;
        }
        instance.inited = true;
        return instance;
    }

    /**
     * This stub only stores the two indexes and never reads them. The library uses them to choose
     * the app key that signs each request.
     */
    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    /** Sets the gateway host (host[:port]) of each environment. */
    public static void setMtopDomain(String onlineDomain, String preDomain, String dailyDomain) {
        synchronized (DOMAINS) {
            DOMAINS.put(EnvModeEnum.ONLINE, onlineDomain);
            DOMAINS.put(EnvModeEnum.PREPARE, preDomain);
            DOMAINS.put(EnvModeEnum.TEST, dailyDomain);
        }
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public String getDomain() {
        synchronized (DOMAINS) {
            return DOMAINS.get(envMode);
        }
    }

    public String getTtid() {
        return ttid;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInited() {
        return inited;
    }

    public void unInit() {
        inited = false;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(this, request, ttid != null ? ttid : this.ttid);
    }
}
