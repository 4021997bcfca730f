/*
 * greenDAO data-access object that maps IMUserBean to the IMUSER_BEAN table with a String primary
 * key. Properties gives each field its column index and name for QueryBuilder conditions,
 * createTable and dropTable manage the schema, and the bindValues and readEntity pairs convert
 * between entities and statements or cursors. The key is always hxUsername, read from column index
 * 3 and returned as-is after insert, so the SQLite row id is never used as the key.
 */
package com.privalio.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMUserBeanDao extends AbstractDao<IMUserBean, String> {

    public static final String TABLENAME = "IMUSER_BEAN";

    /**
     * Properties of entity IMUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Avatar = new Property(0, String.class, "avatar", false, "AVATAR");
        public final static Property Nick = new Property(1, String.class, "nick", false, "NICK");
        public final static Property ChatType = new Property(2, String.class, "chatType", false, "CHAT_TYPE");
        /**
         * The only property flagged as primary key; DBUtils.queryItem filters on it.
         */
        public final static Property HxUsername = new Property(3, String.class, "hxUsername", true, "HX_USERNAME");
        public final static Property Content = new Property(4, String.class, "Content", false, "CONTENT");
        public final static Property Fromt = new Property(5, String.class, "fromt", false, "FROMT");
        public final static Property Toht = new Property(6, String.class, "toht", false, "TOHT");
    }


    /**
     * Takes no session; DaoSession uses the two-argument form below.
     */
    public IMUserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IMUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals 0 to 6, which readEntity uses as cursor
        // offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_BEAN\" (" +
                "\"AVATAR\" TEXT," + // 0: avatar
                "\"NICK\" TEXT," + // 1: nick
                "\"CHAT_TYPE\" TEXT," + // 2: chatType
                "\"HX_USERNAME\" TEXT PRIMARY KEY NOT NULL ," + // 3: hxUsername
                "\"CONTENT\" TEXT," + // 4: Content
                "\"FROMT\" TEXT," + // 5: fromt
                "\"TOHT\" TEXT);"); // 6: toht
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "IMUSER_BEAN", which tolerates a missing
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserBean entity) {
        // Bind indexes are 1-based, so property ordinal n binds at n+1, e.g. hxUsername (ordinal
        // 3) at index 4. Clearing first matters because null fields are skipped rather than bound,
        // leaving them SQL NULL instead of a value from the previous entity on a reused statement.
        stmt.clearBindings();
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(1, avatar);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(2, nick);
        }
 
        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(3, chatType);
        }
 
        String hxUsername = entity.getHxUsername();
        if (hxUsername != null) {
            stmt.bindString(4, hxUsername);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(5, Content);
        }
 
        String fromt = entity.getFromt();
        if (fromt != null) {
            stmt.bindString(6, fromt);
        }
 
        String toht = entity.getToht();
        if (toht != null) {
            stmt.bindString(7, toht);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // both must change together if a column is added.
        stmt.clearBindings();
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(1, avatar);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(2, nick);
        }
 
        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(3, chatType);
        }
 
        String hxUsername = entity.getHxUsername();
        if (hxUsername != null) {
            stmt.bindString(4, hxUsername);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(5, Content);
        }
 
        String fromt = entity.getFromt();
        if (fromt != null) {
            stmt.bindString(6, fromt);
        }
 
        String toht = entity.getToht();
        if (toht != null) {
            stmt.bindString(7, toht);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 this reads
        // column 3; a NULL column yields a null key.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public IMUserBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+6 in Property order and passes them by position to the
        // seven-argument IMUserBean constructor, turning SQL NULL into Java null.
        IMUserBean entity = new IMUserBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // avatar
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nick
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hxUsername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // toht
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMUserBean entity, int offset) {
        // Refills an entity the caller already holds, using the same offsets, instead of creating
        // a new one.
        entity.setAvatar(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNick(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHxUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToht(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(IMUserBean entity, long rowId) {
        // rowId is ignored because the key is hxUsername, which the entity already carries.
        return entity.getHxUsername();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(IMUserBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getHxUsername();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(IMUserBean entity) {
        // Needs a non-null entity; true only when hxUsername is set.
        return entity.getHxUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity.
        return true;
    }
    
}
