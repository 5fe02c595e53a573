/*
 * Stores AldemexGroupEntity objects in the AldemexGroup table through greenDAO's AbstractDao, one
 * row per group with fifteen columns. Fourteen fields are strings or the Long key; the member list
 * is flattened into the single MEMBERS text column by membersConverter on write and rebuilt from
 * it on read. bindValues fills statement slots 1 to 15 and readEntity reads cursor columns offset
 * to offset+14, both in the order of the Properties ordinals and of createTable, so a new column
 * must go in at the same position in all of them. The Long id is the row key, set back into the
 * entity after each insert.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.converter.AldemexGroupMemberConverter;
import com.lornelor.entity.im.AldemexGroupMemberEntity;
import com.lornelor.entity.im.AldemexGroupEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexGroup".
 * GROUP_ID is unique, so insertOrReplace of a group that arrives again replaces its row.
 */
@NBSInstrumented
public class AldemexGroupEntityDao extends AbstractDao<AldemexGroupEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "AldemexGroup";

    /**
     * Properties of entity AldemexGroupEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, maps to _id; ordinals 1 to 14 follow the column order of
         * createTable, and each bind slot is ordinal plus one, e.g. Members has ordinal 14 and
         * bind slot 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupID = new Property(1, String.class, "groupID", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupIcon = new Property(3, String.class, "groupIcon", false, "GROUP_ICON");
        public final static Property AdminAppID = new Property(4, String.class, "adminAppID", false, "ADMIN_APP_ID");
        public final static Property AdminID = new Property(5, String.class, "adminID", false, "ADMIN_ID");
        public final static Property AdminName = new Property(6, String.class, "adminName", false, "ADMIN_NAME");
        public final static Property AdminIcon = new Property(7, String.class, "adminIcon", false, "ADMIN_ICON");
        /**
         * Kept as a String; nothing here derives it from the members list, so the two can differ.
         */
        public final static Property MemberCount = new Property(8, String.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property GroupLabel = new Property(9, String.class, "groupLabel", false, "GROUP_LABEL");
        /**
         * Flag-like fields such as this one are strings, not booleans, so queries on them compare
         * text values.
         */
        public final static Property IsAdminModGName = new Property(10, String.class, "isAdminModGName", false, "IS_ADMIN_MOD_G_NAME");
        public final static Property IsAdminAddMember = new Property(11, String.class, "isAdminAddMember", false, "IS_ADMIN_ADD_MEMBER");
        public final static Property AllMute = new Property(12, String.class, "allMute", false, "ALL_MUTE");
        public final static Property NoDisturbing = new Property(13, String.class, "noDisturbing", false, "NO_DISTURBING");
        /**
         * Typed String because the column holds the converter's text form, while the entity field
         * is a List of AldemexGroupMemberEntity.
         */
        public final static Property Members = new Property(14, String.class, "members", false, "MEMBERS");
    }

    /**
     * One converter per DAO instance, used by both bindValues versions and by readEntity, so
     * writes and reads share one text format.
     */
    private final AldemexGroupMemberConverter membersConverter = new AldemexGroupMemberConverter();

    public AldemexGroupEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexGroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false the call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID TEXT UNIQUE rejects a second row with the same group id on a plain insert,
        // while SQLite still allows many rows whose GROUP_ID is NULL.
        String sql = "CREATE TABLE " + constraint + "\"AldemexGroup\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT UNIQUE ," + // 1: groupID
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"GROUP_ICON\" TEXT," + // 3: groupIcon
                "\"ADMIN_APP_ID\" TEXT," + // 4: adminAppID
                "\"ADMIN_ID\" TEXT," + // 5: adminID
                "\"ADMIN_NAME\" TEXT," + // 6: adminName
                "\"ADMIN_ICON\" TEXT," + // 7: adminIcon
                "\"MEMBER_COUNT\" TEXT," + // 8: memberCount
                "\"GROUP_LABEL\" TEXT," + // 9: groupLabel
                "\"IS_ADMIN_MOD_G_NAME\" TEXT," + // 10: isAdminModGName
                "\"IS_ADMIN_ADD_MEMBER\" TEXT," + // 11: isAdminAddMember
                "\"ALL_MUTE\" TEXT," + // 12: allMute
                "\"NO_DISTURBING\" TEXT," + // 13: noDisturbing
                "\"MEMBERS\" TEXT);"; // 14: members
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Members are stored in the group's own row, so dropping the table also removes every
        // stored member list.
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexGroup\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // The cast through Object is needed for the instanceof to compile, since SQLiteDatabase
        // does not implement Database; other Database types run their own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexGroupEntity entity) {
        // The statement is reused and null fields skip their bind, so clearing first keeps the
        // previous group's values out of those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            // groupID goes to the UNIQUE column; a null groupID leaves it NULL, which never
            // clashes with another row.
            stmt.bindString(2, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(4, groupIcon);
        }

        String adminAppID = entity.getAdminAppID();
        if (adminAppID != null) {
            stmt.bindString(5, adminAppID);
        }

        String adminID = entity.getAdminID();
        if (adminID != null) {
            stmt.bindString(6, adminID);
        }

        String adminName = entity.getAdminName();
        if (adminName != null) {
            stmt.bindString(7, adminName);
        }

        String adminIcon = entity.getAdminIcon();
        if (adminIcon != null) {
            stmt.bindString(8, adminIcon);
        }

        String memberCount = entity.getMemberCount();
        if (memberCount != null) {
            // Bound as given, with no check against the size of members.
            stmt.bindString(9, memberCount);
        }

        String groupLabel = entity.getGroupLabel();
        if (groupLabel != null) {
            stmt.bindString(10, groupLabel);
        }

        String isAdminModGName = entity.getIsAdminModGName();
        if (isAdminModGName != null) {
            stmt.bindString(11, isAdminModGName);
        }

        String isAdminAddMember = entity.getIsAdminAddMember();
        if (isAdminAddMember != null) {
            stmt.bindString(12, isAdminAddMember);
        }

        String allMute = entity.getAllMute();
        if (allMute != null) {
            stmt.bindString(13, allMute);
        }

        String noDisturbing = entity.getNoDisturbing();
        if (noDisturbing != null) {
            stmt.bindString(14, noDisturbing);
        }

        // Only a null list leaves MEMBERS NULL; a non-null list, even an empty one, goes through
        // the converter.
        List<AldemexGroupMemberEntity> members = entity.getMembers();
        if (members != null) {
            // The member list becomes one string here; readEntity turns it back with
            // convertToEntityProperty, so both directions must agree on the format.
            stmt.bindString(15, membersConverter.convertToDatabaseValue(members));
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for a raw SQLiteStatement; a column change
     * must be made in both, including the members conversion.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexGroupEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(2, groupID);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(4, groupIcon);
        }

        String adminAppID = entity.getAdminAppID();
        if (adminAppID != null) {
            stmt.bindString(5, adminAppID);
        }

        String adminID = entity.getAdminID();
        if (adminID != null) {
            stmt.bindString(6, adminID);
        }

        String adminName = entity.getAdminName();
        if (adminName != null) {
            stmt.bindString(7, adminName);
        }

        String adminIcon = entity.getAdminIcon();
        if (adminIcon != null) {
            stmt.bindString(8, adminIcon);
        }

        String memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindString(9, memberCount);
        }

        String groupLabel = entity.getGroupLabel();
        if (groupLabel != null) {
            stmt.bindString(10, groupLabel);
        }

        String isAdminModGName = entity.getIsAdminModGName();
        if (isAdminModGName != null) {
            stmt.bindString(11, isAdminModGName);
        }

        String isAdminAddMember = entity.getIsAdminAddMember();
        if (isAdminAddMember != null) {
            stmt.bindString(12, isAdminAddMember);
        }

        String allMute = entity.getAllMute();
        if (allMute != null) {
            stmt.bindString(13, allMute);
        }

        String noDisturbing = entity.getNoDisturbing();
        if (noDisturbing != null) {
            stmt.bindString(14, noDisturbing);
        }

        List<AldemexGroupMemberEntity> members = entity.getMembers();
        if (members != null) {
            stmt.bindString(15, membersConverter.convertToDatabaseValue(members));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AldemexGroupEntity readEntity(Cursor cursor, int offset) {
        AldemexGroupEntity entity = new AldemexGroupEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexGroupEntity entity, int offset) {
        // Each column is read at offset plus its ordinal; e.g. with offset 0 groupName comes from
        // column 2 and members from column 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdminAppID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdminID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdminName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdminIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemberCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupLabel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsAdminModGName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsAdminAddMember(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAllMute(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNoDisturbing(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Only non-NULL MEMBERS text is handed to the converter; a NULL column sets members to
        // null, not to an empty list.
        entity.setMembers(cursor.isNull(offset + 14) ? null : membersConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    }

    @Override
    protected final Long updateKeyAfterInsert(AldemexGroupEntity entity, long rowId) {
        // Stores SQLite's new row id in the entity, so a later update or delete finds the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AldemexGroupEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AldemexGroupEntity entity) {
        // Expects a non-null entity; a null id means the group has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls write this group's row in place.
        return true;
    }

}
