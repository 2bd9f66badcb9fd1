/*
 * Maps User objects to and from the USER table for greenDAO. It declares the column metadata,
 * creates and drops the table, binds an entity's fields into prepared statements and fills
 * entities from query cursors. Column order is shared by the Properties ordinals, the CREATE TABLE
 * statement and the readEntity offsets, and statement bind indexes are those positions plus one.
 * Changing a column therefore means changing all four together. Booleans are stored as INTEGER
 * 0/1, and string columns may hold NULL.
 */
package com.welnotix.base.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER" (greenDAO 3.3.0 form, written by hand).
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in cursor rows. Only the key
         * property is marked as primary key, and its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Session = new Property(1, String.class, "session", false, "SESSION");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property ImageId = new Property(5, String.class, "imageId", false, "IMAGE_ID");
        public final static Property Member = new Property(6, boolean.class, "member", false, "MEMBER");
        public final static Property PerfectData = new Property(7, boolean.class, "perfectData", false, "PERFECT_DATA");
        public final static Property BindQQ = new Property(8, boolean.class, "bindQQ", false, "BIND_QQ");
        public final static Property BindWechat = new Property(9, boolean.class, "bindWechat", false, "BIND_WECHAT");
        public final static Property BindWeibo = new Property(10, boolean.class, "bindWeibo", false, "BIND_WEIBO");
        public final static Property BindFacebook = new Property(11, boolean.class, "bindFacebook", false, "BIND_FACEBOOK");
        public final static Property BindMobile = new Property(12, boolean.class, "bindMobile", false, "BIND_MOBILE");
        public final static Property BindEmail = new Property(13, boolean.class, "bindEmail", false, "BIND_EMAIL");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid and fills it in when NULL
        // is inserted. Boolean columns are NOT NULL and always receive 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SESSION\" TEXT," + // 1: session
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"IMAGE_ID\" TEXT," + // 5: imageId
                "\"MEMBER\" INTEGER NOT NULL ," + // 6: member
                "\"PERFECT_DATA\" INTEGER NOT NULL ," + // 7: perfectData
                "\"BIND_QQ\" INTEGER NOT NULL ," + // 8: bindQQ
                "\"BIND_WECHAT\" INTEGER NOT NULL ," + // 9: bindWechat
                "\"BIND_WEIBO\" INTEGER NOT NULL ," + // 10: bindWeibo
                "\"BIND_FACEBOOK\" INTEGER NOT NULL ," + // 11: bindFacebook
                "\"BIND_MOBILE\" INTEGER NOT NULL ," + // 12: bindMobile
                "\"BIND_EMAIL\" INTEGER NOT NULL );"); // 13: bindEmail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first.
        // Otherwise a null field, which is skipped below, would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL is inserted and SQLite assigns a new
        // rowid, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getSession());
        bindString(stmt, 3, entity.getUserId());
        bindString(stmt, 4, entity.getNickname());
        bindString(stmt, 5, entity.getMobile());
        bindString(stmt, 6, entity.getImageId());
        // Bind indexes are 1-based, one more than the Properties ordinal: member has ordinal 6 and
        // is bound at 7.
        stmt.bindLong(7, entity.isMember() ? 1L : 0L);
        stmt.bindLong(8, entity.isPerfectData() ? 1L : 0L);
        stmt.bindLong(9, entity.isBindQQ() ? 1L : 0L);
        stmt.bindLong(10, entity.isBindWechat() ? 1L : 0L);
        stmt.bindLong(11, entity.isBindWeibo() ? 1L : 0L);
        stmt.bindLong(12, entity.isBindFacebook() ? 1L : 0L);
        stmt.bindLong(13, entity.isBindMobile() ? 1L : 0L);
        stmt.bindLong(14, entity.isBindEmail() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Performs the same binding as the DatabaseStatement overload, for the raw SQLiteStatement
        // path. The two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getSession());
        bindString(stmt, 3, entity.getUserId());
        bindString(stmt, 4, entity.getNickname());
        bindString(stmt, 5, entity.getMobile());
        bindString(stmt, 6, entity.getImageId());
        stmt.bindLong(7, entity.isMember() ? 1L : 0L);
        stmt.bindLong(8, entity.isPerfectData() ? 1L : 0L);
        stmt.bindLong(9, entity.isBindQQ() ? 1L : 0L);
        stmt.bindLong(10, entity.isBindWechat() ? 1L : 0L);
        stmt.bindLong(11, entity.isBindWeibo() ? 1L : 0L);
        stmt.bindLong(12, entity.isBindFacebook() ? 1L : 0L);
        stmt.bindLong(13, entity.isBindMobile() ? 1L : 0L);
        stmt.bindLong(14, entity.isBindEmail() ? 1L : 0L);
    }

    /**
     * Skipping a null value leaves the parameter unbound, which SQLite treats as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the column at offset
        // + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Creates a new User and fills it through the three-argument readEntity.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Nullable columns map SQL NULL to a Java null instead of 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSession(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Boolean columns come back as 0/1, and any non-zero value reads as true.
        entity.setMember(cursor.getShort(offset + 6) != 0);
        entity.setPerfectData(cursor.getShort(offset + 7) != 0);
        entity.setBindQQ(cursor.getShort(offset + 8) != 0);
        entity.setBindWechat(cursor.getShort(offset + 9) != 0);
        entity.setBindWeibo(cursor.getShort(offset + 10) != 0);
        entity.setBindFacebook(cursor.getShort(offset + 11) != 0);
        entity.setBindMobile(cursor.getShort(offset + 12) != 0);
        entity.setBindEmail(cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so later updates and deletes can find
        // it. For a row saved through User.insertOrReplace, that rowid is 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks User rows as updatable through this DAO as well as insertable.
        return true;
    }
}
