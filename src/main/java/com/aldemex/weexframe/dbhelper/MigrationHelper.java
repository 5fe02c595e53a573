package com.aldemex.weexframe.dbhelper;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Schema upgrade that keeps the rows: the tables of the given DAOs are copied aside, every table is
 * dropped and created anew by the listener, and the copied rows come back in the columns the old and
 * new tables share. A NOT NULL column the old table lacked gets 0 (numbers) or '' (text). Tables of
 * DAOs not given, and tables the old schema did not have, start empty.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    /**
     * DaoMaster's create-all and drop-all, handed in by the open helper.
     */
    public interface ReCreateAllTableListener {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Set<String> tables = new LinkedHashSet<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> saved = new ArrayList<>();
        db.beginTransaction();
        try {
            for (String table : tables) {
                if (tableExists(db, table)) {
                    db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                    db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                    saved.add(table);
                }
            }
            listener.dropAllTables(db, true);
            listener.createAllTables(db, false);
            for (String table : saved) {
                restore(db, table);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        Set<String> oldColumns = new LinkedHashSet<>();
        for (String[] column : columns(db, temp)) {
            oldColumns.add(column[0]);
        }
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (String[] column : columns(db, table)) {
            String value;
            if (oldColumns.contains(column[0])) {
                value = quote(column[0]);
            } else if ("1".equals(column[2])) {
                value = column[1].toUpperCase().contains("INT") ? "0" : "''";
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(", ");
                select.append(", ");
            }
            into.append(quote(column[0]));
            select.append(value);
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * name, declared type and NOT NULL flag ("1"/"0") of each column of the table.
     */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                result.add(new String[]{
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("type")),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("notnull")))});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
