package com.elraro.cache;

import com.elraro.entity.Comment;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.Zan;

import java.util.ArrayList;

/**
 * In-memory copy of the home timeline's life records and the last page loaded, so the list shows
 * at once when the page opens again, before the network answers. Saving page 1 starts the copy
 * again; later pages append. Likes, comments and deletions made on the page are put on the copy
 * too, so it stays in step without a reload.
 */
public class LifeRecordCache {

    private static final ArrayList<LifeRecord> sRecords = new ArrayList<LifeRecord>();
    private static int sPage = 0;

    private LifeRecordCache() {
    }

    /** A copy of the cached records; empty when none. */
    public static synchronized ArrayList<LifeRecord> getCachedRecords() {
        return new ArrayList<LifeRecord>(sRecords);
    }

    /** The last page saved, 0 when none. */
    public static synchronized int getCachedPage() {
        return sPage;
    }

    public static ArrayList<LifeRecord> getRecords() {
        return getCachedRecords();
    }

    public static int getPage() {
        return getCachedPage();
    }

    public static synchronized void save(ArrayList<LifeRecord> records, int page) {
        if (page <= 1) {
            sRecords.clear();
        }
        if (records != null) {
            sRecords.addAll(records);
        }
        sPage = page;
    }

    /** The record's likes after the current user liked it. A null list changes nothing. */
    public static synchronized void updateZanAdded(int archivesid, ArrayList<Zan> zans) {
        LifeRecord record = find(archivesid);
        if (record != null && zans != null) {
            record.setPointlist(new ArrayList<Zan>(zans));
            record.setMyselfZan(true);
        }
    }

    /** The record's likes after the current user's like was taken back. */
    public static synchronized void updateZanRemoved(int archivesid, ArrayList<Zan> zans) {
        LifeRecord record = find(archivesid);
        if (record != null && zans != null) {
            record.setPointlist(new ArrayList<Zan>(zans));
            record.setMyselfZan(false);
        }
    }

    public static synchronized void updateCommentAdded(int archivesid, ArrayList<Comment> comments) {
        updateComments(archivesid, comments);
    }

    public static synchronized void updateCommentRemoved(int archivesid, ArrayList<Comment> comments) {
        updateComments(archivesid, comments);
    }

    public static synchronized void delete(int archivesid) {
        LifeRecord record = find(archivesid);
        if (record != null) {
            sRecords.remove(record);
        }
    }

    private static void updateComments(int archivesid, ArrayList<Comment> comments) {
        LifeRecord record = find(archivesid);
        if (record != null && comments != null) {
            record.setPllist(new ArrayList<Comment>(comments));
        }
    }

    private static LifeRecord find(int archivesid) {
        for (LifeRecord record : sRecords) {
            if (record.getArchivesid() == archivesid) {
                return record;
            }
        }
        return null;
    }
}
