/*
 * Maps RecipeBrowserHistoryBean to RECIPE_BROWSER_HISTORY_BEAN, keyed by the recipe id string.
 * Eight columns line up across three places: Properties ordinals 0–7, bindValues slots 1–8 and
 * readEntity columns offset + 0 to offset + 7, so a change to one must be made in all three.
 * String fields may be null and are stored as SQL NULL, while the flag and the numbers use NOT
 * NULL columns. Since the recipe id is the key, a repeat visit to the same recipe conflicts with
 * its existing row, so refreshing it takes insertOrReplace or update rather than insert.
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
 * DAO for table "RECIPE_BROWSER_HISTORY_BEAN" (greenDAO 3.3.0 form, written by hand).
 */
public class RecipeBrowserHistoryBeanDao extends AbstractDao<RecipeBrowserHistoryBean, String> {

    public static final String TABLENAME = "RECIPE_BROWSER_HISTORY_BEAN";

    /**
     * Properties of entity RecipeBrowserHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only RecipeId has the pk flag set, matching the PRIMARY KEY column in createTable.
         */
        public final static Property RecipeId = new Property(0, String.class, "recipeId", true, "RECIPE_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property RecipeImgId = new Property(3, String.class, "recipeImgId", false, "RECIPE_IMG_ID");
        /**
         * Declared boolean but stored as INTEGER 0 or 1, as the bind and read code below shows.
         */
        public final static Property IsHasVideo = new Property(4, boolean.class, "isHasVideo", false, "IS_HAS_VIDEO");
        public final static Property CollectedNum = new Property(5, int.class, "collectedNum", false, "COLLECTED_NUM");
        public final static Property PraiseNum = new Property(6, int.class, "praiseNum", false, "PRAISE_NUM");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public RecipeBrowserHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Text columns other than the key allow NULL; numeric and flag columns are NOT NULL, which
        // primitive fields always satisfy.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_BROWSER_HISTORY_BEAN\" (" + //
                "\"RECIPE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: recipeId
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"RECIPE_IMG_ID\" TEXT," + // 3: recipeImgId
                "\"IS_HAS_VIDEO\" INTEGER NOT NULL ," + // 4: isHasVideo
                "\"COLLECTED_NUM\" INTEGER NOT NULL ," + // 5: collectedNum
                "\"PRAISE_NUM\" INTEGER NOT NULL ," + // 6: praiseNum
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_BROWSER_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeBrowserHistoryBean entity) {
        // Null strings skip their bind, so clearing first stops values from the previous entity on
        // this reused statement from being written again.
        stmt.clearBindings();
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            // Slot equals ordinal + 1 because statement parameters are 1-based: recipeId is
            // ordinal 0, so it goes to slot 1.
            stmt.bindString(1, recipeId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        String recipeImgId = entity.getRecipeImgId();
        if (recipeImgId != null) {
            stmt.bindString(4, recipeImgId);
        }
        // The flag is stored as 1 or 0, since SQLite has no boolean type.
        stmt.bindLong(5, entity.getIsHasVideo() ? 1L : 0L);
        stmt.bindLong(6, entity.getCollectedNum());
        stmt.bindLong(7, entity.getPraiseNum());
        // Slot 8 holds ordinal 7, the last column.
        stmt.bindLong(8, entity.getUpdateTime());
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw SQLiteStatement path; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeBrowserHistoryBean entity) {
        stmt.clearBindings();
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(1, recipeId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        String recipeImgId = entity.getRecipeImgId();
        if (recipeImgId != null) {
            stmt.bindString(4, recipeImgId);
        }
        stmt.bindLong(5, entity.getIsHasVideo() ? 1L : 0L);
        stmt.bindLong(6, entity.getCollectedNum());
        stmt.bindLong(7, entity.getPraiseNum());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 0 is RECIPE_ID; offset is nonzero when this entity's columns follow
        // another table's in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RecipeBrowserHistoryBean readEntity(Cursor cursor, int offset) {
        RecipeBrowserHistoryBean entity = new RecipeBrowserHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecipeBrowserHistoryBean entity, int offset) {
        // Each nullable text column is checked with isNull so that SQL NULL becomes Java null.
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecipeImgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero value reads as true, undoing the 1 or 0 written by bindValues.
        entity.setIsHasVideo(cursor.getShort(offset + 4) != 0);
        // Numeric columns are read without null checks because the schema forbids NULL in them.
        entity.setCollectedNum(cursor.getInt(offset + 5));
        entity.setPraiseNum(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(RecipeBrowserHistoryBean entity, long rowId) {
        // The key is the recipe id set by the caller, so the SQLite rowId is not used.
        return entity.getRecipeId();
    }

    @Override
    public String getKey(RecipeBrowserHistoryBean entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getRecipeId() : null;
    }

    @Override
    public boolean hasKey(RecipeBrowserHistoryBean entity) {
        // An entity with a null recipeId counts as not stored; the NOT NULL key column would
        // reject its insert.
        return entity.getRecipeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() rewrite a stored row found by its recipe id.
        return true;
    }
}
