/*
 * Maps RecipeCollectBean to RECIPE_COLLECT_BEAN with the recipe id string as key, so each recipe
 * has at most one row. Six columns share one order across Properties ordinals 0–5, bindValues
 * slots 1–6 and cursor columns offset + 0 to offset + 5. Null strings are stored as SQL NULL, the
 * flag as 0 or 1 and the timestamp as a NOT NULL integer, while the id column rejects null.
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
 * DAO for table "RECIPE_COLLECT_BEAN" (greenDAO 3.3.0 form, written by hand).
 */
public class RecipeCollectBeanDao extends AbstractDao<RecipeCollectBean, String> {

    public static final String TABLENAME = "RECIPE_COLLECT_BEAN";

    /**
     * Properties of entity RecipeCollectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the pk flag; ordinals also give the read offsets below.
         */
        public final static Property RecipeId = new Property(0, String.class, "recipeId", true, "RECIPE_ID");
        /**
         * The column is RECIPE_TITLE here but TITLE in the browse-history table, so properties
         * from the two DAOs cannot be swapped in queries.
         */
        public final static Property RecipeTitle = new Property(1, String.class, "recipeTitle", false, "RECIPE_TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ImageId = new Property(3, String.class, "imageId", false, "IMAGE_ID");
        public final static Property IsHasVideo = new Property(4, boolean.class, "isHasVideo", false, "IS_HAS_VIDEO");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public RecipeCollectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, an existing table makes execSQL fail.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_COLLECT_BEAN\" (" + //
                "\"RECIPE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: recipeId
                "\"RECIPE_TITLE\" TEXT," + // 1: recipeTitle
                "\"AUTHOR\" TEXT," + // 2: author
                "\"IMAGE_ID\" TEXT," + // 3: imageId
                "\"IS_HAS_VIDEO\" INTEGER NOT NULL ," + // 4: isHasVideo
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_COLLECT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeCollectBean entity) {
        // Clearing stops a null optional string from keeping the value bound for the previous
        // entity on the reused statement.
        stmt.clearBindings();
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(1, recipeId);
        }
        String recipeTitle = entity.getRecipeTitle();
        if (recipeTitle != null) {
            stmt.bindString(2, recipeTitle);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
        // For example, a recipe with video is stored as 1 in slot 5, which is ordinal 4.
        stmt.bindLong(5, entity.getIsHasVideo() ? 1L : 0L);
        // Slot 6 holds ordinal 5, the last column.
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Same bindings for the SQLiteStatement path; a column change must be applied to both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeCollectBean entity) {
        stmt.clearBindings();
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(1, recipeId);
        }
        String recipeTitle = entity.getRecipeTitle();
        if (recipeTitle != null) {
            stmt.bindString(2, recipeTitle);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(4, imageId);
        }
        stmt.bindLong(5, entity.getIsHasVideo() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, and SQL NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RecipeCollectBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        RecipeCollectBean entity = new RecipeCollectBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecipeCollectBean entity, int offset) {
        entity.setRecipeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecipeTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Nonzero reads as true, undoing the 1 or 0 write.
        entity.setIsHasVideo(cursor.getShort(offset + 4) != 0);
        // Read without a null check, since the column is NOT NULL.
        entity.setUpdateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(RecipeCollectBean entity, long rowId) {
        // The key is the caller's recipe id; rowId is not used.
        return entity.getRecipeId();
    }

    @Override
    public String getKey(RecipeCollectBean entity) {
        return entity != null ? entity.getRecipeId() : null;
    }

    @Override
    public boolean hasKey(RecipeCollectBean entity) {
        // A null recipe id marks the entity as not yet stored.
        return entity.getRecipeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite the row found by recipe id.
        return true;
    }
}
