/*
 * Sends requests over SPDY, keeping one SpdyAgent per pair of protocol major version and SSL mode
 * in a static table guarded by a read-write lock. send makes sure the request's host has a
 * persistent main stream, then calls sendSocket. sendSocket reuses an agent's session or lets the
 * agent open one, and reports progress through the passed AsyncResult. upNetWorkType records the
 * current network kind, which new agents are created with and which is pushed to every existing
 * agent.
 */
package com.quatevex.wireless.anetwork.channel.anet;

import com.quatevex.wireless.anetwork.channel.entity.RequestConfig;
import com.quatevex.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.quatevex.wireless.anetwork.channel.persistent.PersistentEngine;
import com.quatevex.wireless.anetwork.channel.statist.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.RequestPriority;
import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyDataProvider;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyVersion;

public class AEngine {

    private static final String TAG = "ANet.AEngine";

    /** spdy agent table  */
    private static Map<String, SpdyAgent> agentTable = new HashMap<String, SpdyAgent>();

    /** network type default none */
    private static SpdySessionKind networkKind = SpdySessionKind.NONE_SESSION;

    /**
     * Readers look up or iterate agents concurrently; the write lock is taken only when a new
     * agent must be added.
     */
    private static ReadWriteLock rwlock = new ReentrantReadWriteLock();
    private static Lock rlock = rwlock.readLock();
    private static Lock wlock = rwlock.writeLock();

    public static AsyncResult send(RequestConfig requestConfig, AsyncResult result) {
        if (!XState.isAppBackground()) { //APP 在前台才保持心跳
            // The main stream is looked up by the original URL's host, not by the IP URL the
            // request is actually sent to.
            boolean isCreatedMainStream = PersistentEngine.getMainStreamSession(requestConfig.getOrigUrl().getHost()) == null ? false : true;
            if (isCreatedMainStream == false) {
                PersistentEngine.createMainStream(requestConfig.getOrigUrl().getHost());
            } else {
                TBSdkLog.i(TAG, "main stream has created");
            }
        } else {
            TBSdkLog.i(TAG, "app is background");
        }
        return sendSocket(requestConfig, result);
    }

    public static AsyncResult sendSocket(RequestConfig requestConfig, AsyncResult result) {
        SpdyAgent agent = AEngine.getAgent(requestConfig);
        String reqId;
        // With no IP URL the request id is empty, and the same null URL is still handed to
        // SpdyRequest below.
        if (requestConfig.getIpUrl() == null) {
            reqId = "";
        } else {
            reqId = requestConfig.getIpUrl().toString();
        }
        String method = AEngine.getMethod(requestConfig.getMethod());
        SpdyRequest spdyRequest;
        spdyRequest = new SpdyRequest(requestConfig.getIpUrl(), method, RequestPriority.DEFAULT_PRIORITY, requestConfig.getReadTimeout(), requestConfig.getConnectTimeout());
        spdyRequest.addHeaders(Convert.toMap(requestConfig.getHeaders()));
        byte[] postBody = requestConfig.getRequestBody();
        SpdyDataProvider data = new SpdyDataProvider(postBody);
        SpdySession session = null;
        try
        {
            // The start time is stamped before getSession, so any wait for session setup counts
            // toward the request time.
            result.startReqTime = System.currentTimeMillis();
            session = agent.getSession(spdyRequest);
            result.start();
            if (session != null)
            {// get session by passing the request
                session.submitRequest(spdyRequest, data, reqId, result);
            }
            else
            {// if not get session, connect a new one
                // When the agent has no reusable session, it opens one for this request, using a
                // callback dispatcher and the SSL context that the config supplies.
                session = agent.submitRequest(spdyRequest, data, null, reqId, result, new ASessionCallbackDispatcher(), requestConfig.getSslContext(result));
            }
        }
        catch (Throwable e)
        {
            // Failures, including a null agent from getAgent, are only logged and reported as a
            // statistics event; the result is still returned as if the request had been submitted.
            TBSdkLog.w(TAG, "SpdyEngine.submitRequest() error ", e);
            Map<String, String> stackMap = StatisticsUtil.getStackMap("SpdyEngine.submitRequest() error.", e);
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 221, "", requestConfig.getHost(), stackMap);
        }
        // Stored even when null, so the result reflects whether a session was obtained.
        result.setSession(session);
        SpdySession mainS = PersistentEngine.getMainStreamSession(requestConfig.getOrigUrl().getHost());
        if (mainS != null) {
            PersistentEngine.onRequest(mainS);
        }
        // The dump runs only when logging is enabled; the body is decoded with the platform
        // default charset, and any error while building the dump is ignored.
        if (TBSdkLog.isPrintLog()) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("*********************************").append("\n");

                builder.append("REQUEST_URL:" + reqId ).append("\n");
                builder.append("REQUEST_CONNECTTIMEOUT:" + requestConfig.getConnectTimeout()).append("\n");
                builder.append("REQUEST_READTIMEOUT:" + requestConfig.getReadTimeout()).append("\n");
                builder.append("REQUEST_METHOD:" + method).append("\n");
                builder.append("REQUEST_HEADER:" + Convert.toMap(requestConfig.getHeaders())).append("\n");
                builder.append("REQUEST_BODY:" + ((postBody == null) ? "" : new String(postBody))).append("\n");
                builder.append("REQUEST_SSLMODE:" + requestConfig.getSslMode()).append("\n");
                builder.append("[send socket] FINISH THREAD NAME: " + Thread.currentThread().getName() + " session :" + session).append("\n");
                builder.append("*********************************");
                TBSdkLog.i(TAG, builder.toString());
            } catch (Throwable e) {
                // do nothing
            }
        }
        return result;
    }

    /**
     * Statuses not listed leave networkKind at its previous value, but all agents are still
     * updated with it. For example, EDGE maps to the 2G kind and G4 to the 3G kind.
     */
    public static void upNetWorkType(NetworkStatusHelper.NetworkStatus networkStatus) {
        switch (networkStatus) {
            case GPRS:
            case CDMA:
            case EDGE:
                networkKind = SpdySessionKind.TWO_G_SESSION;
                break;
            case G3:
            case G4:
                networkKind = SpdySessionKind.THREE_G_SESSION;
                break;
            case NONE:
            case NO:
                networkKind = SpdySessionKind.NONE_SESSION;
                break;
            default:
                break;
        }
        // A read lock is enough here because the table itself is not changed, only its agents.
        rlock.lock();
        try {
            for (SpdyAgent agent2 : agentTable.values()) {
                agent2.setSessionKind(networkKind);
            }
        } finally {
            rlock.unlock();
        }
    }


    /**
     * get SpdyAgent
     * */
    private static SpdyAgent getAgent(RequestConfig request) {
        // The key joins the protocol major version and the SSL mode, e.g. major 3 gives a key
        // beginning with "3" followed by the mode's string form.
        int version = request.getProtocolVersion().getMajor();
        String key = String.valueOf(version) + request.getSslMode();
        SpdyAgent agent = null;
        rlock.lock();
        try {
            if (agentTable.containsKey(key)) {
                agent = agentTable.get(key);
            }
        } finally {
            rlock.unlock();
        }
        // doesn't get agent, create a new one
        if (agent == null) {
            // The table is read again under the write lock because another thread may have added
            // the agent between the release of the read lock and this acquisition.
            wlock.lock();
            try {
                agent = agentTable.get(key);
                if (agent == null) {
                    try {
                        agent = SpdyAgent.getInstance(getSpdyVersion(version), networkKind);
                        agentTable.put(key, agent);
                    } catch (Throwable e) {
                        // On failure nothing is cached and null is returned, so the next call
                        // tries to create the agent again.
                        TBSdkLog.w(TAG, "new agent failed", e);
                    }
                }
            } finally {
                wlock.unlock();
            }
        }
        return agent;
    }

    /**
     * get SpdyVersion
     */
    private static SpdyVersion getSpdyVersion(int version) {
        // Any other major version, e.g. 1 or 4, falls back to SPDY3.
        switch (version) {
            case 2:
                return SpdyVersion.SPDY2;
            case 3:
                return SpdyVersion.SPDY3;
        }
        return SpdyVersion.SPDY3;
    }

    private static String getMethod(String method) {
        // Every method except POST, matched case-insensitively, is sent as GET; a null method also
        // gives GET.
        if ("POST".equalsIgnoreCase(method)) {
            return "POST";
        } else {
            return "GET";
        }
    }


}
