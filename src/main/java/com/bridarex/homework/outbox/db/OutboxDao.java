/*
 * Thin data-access layer for the outbox table, where each method hands straight off to the
 * DBManager singleton, which does the storage. Items are read back for one sync user as lists
 * grouped under string keys, and are saved under both a user id and a sync user id. Deletion and
 * JSON updates address a row by its pid.
 */
package com.bridarex.homework.outbox.db;

import com.bridarex.homework.outbox.OutboxItem;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class OutboxDao {
    public static final String TABLE_NAME = "outbox";

    public Map<String, ArrayList<OutboxItem>> queryItems(String syncUid) {
        return DBManager.getInstance().getOutboxData(syncUid);
    }

    public void saveItem(String uid, String syncUid, OutboxItem outboxItem) {
        DBManager.getInstance().addOutboxItem(uid, syncUid, outboxItem);
    }

    public void deleteItem(long pid) {
        DBManager.getInstance().deleteOutboxItem(pid);
    }

    public void updateItem(long id, JSONObject object) {
        DBManager.getInstance().updeteJsonData(id, object);
    }

    /**
     * Column names of the outbox table: the row id column is named pid, and each item's payload is
     * stored as JSON in jsonData.
     */
    public interface Column {
        String id = "pid";
        String userId = "userId";
        String studentId = "studentId";
        String homeworkId = "homeworkId";
        String data = "jsonData";
    }
}
