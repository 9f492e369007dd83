/*
 * Maps NotifyInfo entities to rows of the INSTALL_DATA table, using a Long autoincrement key. The
 * entity's title, content, enabled flag and extra hold the package name, app name, installed flag
 * and icon path columns. Binding writes entity fields into statements by 1-based parameter index.
 * Reading rebuilds entities from a cursor by 0-based column offset in the same order. The bind
 * indexes, read offsets, Properties ordinals and CREATE TABLE column order must all change
 * together.
 */
package com.security.antivirus.booster.master.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.security.antivirus.booster.master.a.NotifyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InstallDataDao extends AbstractDao<NotifyInfo, Long> {

    public static final String TABLENAME = "INSTALL_DATA";

    /**
     * Properties of entity NotifyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the readEntity offsets and the CREATE TABLE column order, and the
         * true flag marks _id as the primary key.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property packageNameProperty = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property appNameProperty = new Property(2, String.class, "appName", false, "APP_NAME");
        /**
         * Declared with the primitive boolean type, matching the NOT NULL INTEGER column that
         * holds 0 or 1.
         */
        public final static Property installedProperty = new Property(3, boolean.class, "installed", false, "INSTALLED");
        public final static Property iconPathProperty = new Property(4, String.class, "iconPath", false, "ICON_PATH");
    }


    public InstallDataDao(DaoConfig config, InstallDataSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when the entity id is null. INSTALLED is NOT NULL,
        // and bindValues always binds 0 or 1 for it.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"INSTALLED\" INTEGER NOT NULL ," + // 3: installed
                "\"ICON_PATH\" TEXT);"); // 4: iconPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyInfo entity) {
        // Statements are reused, and a null field skips its bind. Clearing first makes that slot
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        String packageName = entity.getTitle();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getContent();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        // For example, enabled true binds 1 and enabled false binds 0.
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);

        String iconPath = entity.getExtra();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement path;
        // the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getTitle();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getContent();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);

        String iconPath = entity.getExtra();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin, and _id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NotifyInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so an SQL NULL becomes a Java null rather
        // than 0 or an empty string.
        NotifyInfo entity = new NotifyInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
                cursor.getShort(offset + 3) != 0, // installed
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // iconPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyInfo entity, int offset) {
        // Fills an existing entity in place instead of creating one, using the same column order
        // as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(NotifyInfo entity, long rowId) {
        // Copies the new SQLite row id into the entity so later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotifyInfo entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NotifyInfo entity) {
        // This calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows UPDATE statements for these entities.
        return true;
    }

}
