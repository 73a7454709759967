package com.j256.ormlite.field.encrypt;

import java.sql.SQLException;

/**
 * The cipher that OrmLiteEncryptionProcessor hands stored field values (bytes or text) to: encrypt before a value is
 * written, decrypt after it is read.
 */
public interface OrmLiteEncryptionAgent {

    byte[] encrypt(byte[] content) throws SQLException;

    byte[] decrypt(byte[] encryptContent) throws SQLException;

    String encrypt(String content) throws SQLException;

    String decrypt(String encryptContent) throws SQLException;
}
