package com.privalio.theraptiester.im.db;

import android.content.Context;

import com.privalio.WAApplication;

import org.greenrobot.greendao.database.Database;

/**
 * Chat invitations (friend and group requests) kept in the app's database, by the account that
 * sent them.
 */
public class InviteMessgeDao {
    private final Database mDb;

    public InviteMessgeDao(Context context) {
        mDb = WAApplication.getDaoSession().getDatabase();
        mDb.execSQL("CREATE TABLE IF NOT EXISTS INVITE_MESSAGE (USERNAME TEXT)");
    }

    /** Deletes the invitations from this account. */
    public void deleteMessage(String from) {
        mDb.execSQL("DELETE FROM INVITE_MESSAGE WHERE USERNAME = ?", new Object[]{from});
    }
}
