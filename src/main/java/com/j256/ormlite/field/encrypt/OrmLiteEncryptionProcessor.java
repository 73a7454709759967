/*
 * Static switch point for ORMLite field encryption: encrypt and decrypt pass byte arrays and
 * strings to a globally set agent, and return the input unchanged when no agent is set.
 */
package com.j256.ormlite.field.encrypt;

import java.sql.SQLException;

/**
 * 加密处理器
 */
public class OrmLiteEncryptionProcessor {

    /**
     * Shared by all callers. Set it before data is written: values stored while it is null stay in
     * plain form, and decrypt returns its input as is.
     */
    private static OrmLiteEncryptionAgent ormLiteEncryptionAgent;

    public static OrmLiteEncryptionAgent getOrmLiteEncryptionAgent() {
        return ormLiteEncryptionAgent;
    }

    public static void setOrmLiteEncryptionAgent(OrmLiteEncryptionAgent ormLiteEncryptionAgent) {
        OrmLiteEncryptionProcessor.ormLiteEncryptionAgent = ormLiteEncryptionAgent;
    }

    public static byte[] encrypt(byte[] content) throws SQLException {
        if(ormLiteEncryptionAgent != null) {
            return ormLiteEncryptionAgent.encrypt(content);
        }
        return content;
    }

    public static byte[] decrypt(byte[] encryptContent) throws SQLException {
        if(ormLiteEncryptionAgent != null) {
            return ormLiteEncryptionAgent.decrypt(encryptContent);
        }
        return encryptContent;
    }

    public static String encrypt(String content) throws SQLException {
        if(ormLiteEncryptionAgent != null) {
            return ormLiteEncryptionAgent.encrypt(content);
        }
        return content;
    }

    public static String decrypt(String encryptContent) throws SQLException {
        if(ormLiteEncryptionAgent != null) {
            return ormLiteEncryptionAgent.decrypt(encryptContent);
        }
        return encryptContent;
    }
}
