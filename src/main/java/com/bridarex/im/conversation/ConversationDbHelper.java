package com.bridarex.im.conversation;

import android.content.Context;

import com.bridarex.db2.DbOpenHelper;

import ixravan.ConversationBeanDao;

import org.greenrobot.greendao.database.Database;

public class ConversationDbHelper extends DbOpenHelper {

    public ConversationDbHelper(Context context) {
        super(context, "ztjyYDConversation.db");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    @Override
    protected void createAllTables(Database db) {
        ConversationBeanDao.createTable(db, true);
    }
}
