/*
 * Maps HistorySearchBean to the HISTORY_SEARCH_BEAN table, using the keyword string as primary key
 * instead of a rowid. bindValues writes the fields into statement slots 1 and 2, readEntity reads
 * them back from cursor columns offset and offset + 1, and Properties exposes the same order for
 * queries. Because the keyword is the key, a second row with the same keyword conflicts with the
 * first; insertOrReplace overwrites it instead.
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
 * DAO for table "HISTORY_SEARCH_BEAN" (greenDAO 3.3.0 form, written by hand).
 */
public class HistorySearchBeanDao extends AbstractDao<HistorySearchBean, String> {

    public static final String TABLENAME = "HISTORY_SEARCH_BEAN";

    /**
     * Properties of entity HistorySearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag marks NAME as the key; ordinals must match the bind and read
         * positions below.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property UpdateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public HistorySearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is TEXT PRIMARY KEY NOT NULL, so inserting an entity with a null name fails in the
        // database.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_BEAN\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 1: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchBean entity) {
        // Statements are reused and a null name skips its bind, so without clearing, the previous
        // entity's name would stay bound.
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // Statement parameters are 1-based while cursor columns count from offset, so slot 2
        // matches column offset + 1.
        stmt.bindLong(2, entity.getUpdateTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload; adding a column means changing both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchBean entity) {
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the row be read from a cursor that joins other tables; the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HistorySearchBean readEntity(Cursor cursor, int offset) {
        HistorySearchBean entity = new HistorySearchBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearchBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(HistorySearchBean entity, long rowId) {
        return entity.getName();
    }

    @Override
    public String getKey(HistorySearchBean entity) {
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(HistorySearchBean entity) {
        // A null name means the entity has no key yet, so greenDAO treats it as not yet stored.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() and the identity scope refresh stored entities in place.
        return true;
    }
}
