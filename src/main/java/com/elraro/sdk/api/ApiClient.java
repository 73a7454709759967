package com.elraro.sdk.api;

import com.elraro.sdk.audio.LogEntry;
import com.elraro.sdk.m.HttpService;
import com.elraro.sdk.v.RetCamera;

/**
 * The camera stream's server calls that RecvData makes, over the camera requests of HttpService
 * (same arguments: server address, camera or user id, record or student id, session id, server
 * version). The answer comes as the LogEntry the player hands on: title/summary the return code and
 * message, key/tag the stream server's ip and port, content the play authorisation, extraData the
 * upstream id, url/timestamp/level the trial notice, duration and times left, status whether the
 * camera's picture is to be renewed.
 */
public class ApiClient {

    /** Opens a camera's stream (HttpService.getRetCamera). */
    public static LogEntry login(String httpAddr, String cameraId, String recordId, String sessionId,
                                 String serverVersion) {
        return toEntry(HttpService.getRetCamera(httpAddr, cameraId, recordId, sessionId, serverVersion));
    }

    /** Opens a trial play (HttpService.getTryRetCamera). */
    public static LogEntry trialLogin(String httpAddr, String userId, String studentId, String sessionId,
                                      String serverVersion) {
        return toEntry(HttpService.getTryRetCamera(httpAddr, userId, studentId, sessionId, serverVersion));
    }

    /** Ends the play of an authorisation when the stream stops normally (HttpService.closeCamera). */
    public static void reportUsage(String httpAddr, String auth, String sessionId, String serverVersion) {
        HttpService.closeCamera(httpAddr, auth, sessionId, serverVersion);
    }

    private static LogEntry toEntry(RetCamera camera) {
        if (camera == null) {
            return null;
        }
        LogEntry entry = new LogEntry();
        entry.setTitle(camera.getReturncode());
        entry.setSummary(camera.getMessage());
        entry.setKey(camera.getRemoteip());
        entry.setTag(camera.getRemoteport());
        entry.setContent(camera.getVideoauthorizeid());
        entry.setExtraData(camera.getUpstreamid());
        entry.setSource(camera.getHsladdr());
        entry.setUrl(camera.getProdmsg());
        entry.setFlag(camera.getProdstate());
        entry.setTimestamp(camera.getTryDuration());
        entry.setLevel(camera.getTryLeftTimes());
        entry.setStatus(camera.getNeedupdatevideopic());
        return entry;
    }
}
