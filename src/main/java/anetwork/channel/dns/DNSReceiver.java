/*
 * Receives broadcasts and, on a background task, turns domain-to-address data carried in an intent
 * into lists of address strings stored in DnsCache. onReceive passes the context and intent to a
 * DnsParseTask, and that task's doInBackground calls handleDnsIntent. handleDnsIntent loads a
 * helper class by name and calls its static parserDomainIP method through reflection, which yields
 * a list of entries. It then reads each entry's name and ip fields reflectively. Each row of the
 * two-dimensional ip array is converted by toIpString and cached under the domain.
 */
package anetwork.channel.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ReflectUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 
 * 内部dns解析
 * 
 *
 */
public class DNSReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(Context context, Intent intent) {
    	TBSdkLog.i("ANet.DNSReceiver", "intent:"+intent);
        // onReceive runs on the main thread, so the reflective parsing is moved onto an AsyncTask;
        // the single Object argument is ignored by doInBackground.
        new DnsParseTask(context, intent).execute(new Object());
	}

    // 反射获取的 AppStateManager 类
    private Class<?> appStateClass;
    /**
     * 处理Dns解析
     * @param context 发送Intent
     * @param intent intent 包含解析DNS数据
     */
    private void handleDnsIntent(Context context, Intent intent){
        String action = intent.getAction();
        if(action != null){
            try {
                // The lookup repeats for every intent; on failure the error is printed and the
                // field keeps its earlier value, which is null on a first failure, so parsing is
                // skipped.
                appStateClass = Class.forName("com.taobao.securityjni.bcast.AppStateManager");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only this exact action string leads to parsing; any other action is ignored without
            // logging.
            if(appStateClass != null && action.equals("setaobao.bbox.DNS") ){
                // 反射AppStateManager 获取域名解析IP
                Object ret = ReflectUtils.invokeStaticMethod(appStateClass.getName(), "parserDomainIP", new Class[]{Intent.class}, intent);
                if(ret != null && ret instanceof List){
                    List<?> ips = (ArrayList<?>)ret;
                    TBSdkLog.i("ANet.DNSReceiver", "ret :"+ret.toString());
                    for(int i=0;i<ips.size();i++){
                        Object d = ips.get(i);
                        if(d != null){
                            // String concatenation turns the field value into text, so a null name
                            // becomes the text "null".
                            String domain = ""+ReflectUtils.getField(d, "name");
                            // IP 为二维字节数组
                            Object ipObj = ReflectUtils.getField(d, "ip");
                            List<String> sortIps = null;
                            // Only a byte[][] value is accepted; any other type leaves sortIps
                            // null, so the entry is not cached.
                            if(ipObj != null && ipObj instanceof byte[][]){
                                byte[][] ip = (byte[][])ipObj;
                                if(domain != null && ip != null){  // 有域名和IP信息
                                    int iplen = ip.length;
                                    sortIps = new ArrayList<String>();
                                    // Each row is one address; null rows are skipped, so a row
                                    // count of 3 with one null row gives at most 2 strings.
                                    for(int j=0;j<iplen;j++){
                                        // ip byte转Str
                                        byte[] b = ip[j];
                                        if(b != null){
                                            String ipStrVal = toIpString(b, domain);
                                            sortIps.add(ipStrVal);
                                            TBSdkLog.i("TAG", "ip str:"+ipStrVal);
                                        }
                                    }   
                                }
                                    
                            }
                            // An entry whose ip array has no usable rows leaves the cache
                            // unchanged for that domain.
                            if(domain != null && sortIps != null  && sortIps.size() > 0){
                                DnsCache.put(domain, sortIps);
                            }
                        }
                    }
                }
            }
        }
            
    }
    private String toIpString(byte[] strIp, String domain){
        String ip= null;
        if(strIp != null && domain != null){
            try{
                ip = InetAddress.getByAddress(strIp).getHostAddress();
            }catch(UnknownHostException e){
                TBSdkLog.e("ANet.DNSReceiver", "convert byte[] ip to Str error.",e);
            }
        }
        return ip;
    }
    
    /**
     * Dns 解析任务，异步执行。
     *
     */
    class DnsParseTask extends AsyncTask{
        private Context taskContext;
        private Intent taskIntent;
        public DnsParseTask(Context context, Intent intent){
            this.taskContext = context;
            this.taskIntent = intent;
        }
        @Override
        protected Object doInBackground(Object... params) {
            // Runs the whole parse on the worker thread; nothing is returned or delivered back to
            // the main thread.
            handleDnsIntent(taskContext, taskIntent);
            return null;
        }
    }
}
