package com.elraro.util;

/**
 * Keeps the session of the last login with the note that came with it (the server's answer to
 * the login).
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private String sessionId;
    private String note;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String sessionId, String note) {
        this.sessionId = sessionId;
        this.note = note;
    }

    public void saveSession(String sessionId, String note) {
        save(sessionId, note);
    }
}
