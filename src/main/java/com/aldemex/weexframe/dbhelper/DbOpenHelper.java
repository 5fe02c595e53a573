/*
 * Keeps a hand-written SQLite schema of four tables (users, messages, conversations and groups) in
 * its own file. onCreate builds all four with CREATE TABLE IF NOT EXISTS. Each upgrade step drops
 * one or two tables and calls onCreate again, so only the dropped tables come back empty and the
 * rest keep their rows. When the handle is a SQLiteDatabase, each statement goes through
 * NBSSQLiteInstrumentation.execSQL.
 */
package com.aldemex.weexframe.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * This hand-written schema lives in the "aldemexIM" file, apart from the greenDAO helper.
 */
@NBSInstrumented
public class DbOpenHelper extends SQLiteOpenHelper {

	private static String databaseName = "aldemexIM" ;

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices whose file has a lower
	 * version, so each new step in onUpgrade must match a value here.
	 */
	private static int databaseVersion = 14 ;

	private String tablePrefix = "" ;

	public DbOpenHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The four statements can run in any order, because no table declares a foreign key to
		// another.
		String sql;
		sql = createUserTableSql(tablePrefix);
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}


		sql = createMessageTableSql(tablePrefix);
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}


		sql = createConversationTableSql();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}


		sql = createGroupTableSql();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVeresion, int updateVersion) {
		// Each branch runs for every upgrade that crosses its version step, so a jump such as 12
		// to 14 runs each later step. Upgrading from 8 or 9 drops no message table.
		if(oldVeresion<updateVersion){
			// Worked example: an upgrade from 5 to 14 drops message and conversation here, then
			// group, then user below, with onCreate running after each drop.
			if ((oldVeresion == 1 || oldVeresion ==2 || oldVeresion ==3|| oldVeresion ==4 || oldVeresion ==5
					|| oldVeresion ==6 || oldVeresion ==7|| oldVeresion ==10 || oldVeresion ==11) && updateVersion>=12) {
				dropMessageAndConversationTables(db);

			}

			if(oldVeresion <=12 && updateVersion>=13){
				dropGroupTable(db);
			}
			if(oldVeresion <=13 && updateVersion>=14){
				dropUserTable(db);
			}



		}else{
			// Reached when the stored version is not below the requested one; it only logs both
			// numbers and leaves the schema as it is.
			Log.e("DbOpenHelper","oldVeresion---"+oldVeresion+"----updateVersion----"+updateVersion);
		}

	}

	private void dropMessageAndConversationTables(SQLiteDatabase db) {
		String sql;
		sql = "DROP TABLE IF EXISTS AldemexIMMessage";
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}


		sql = "DROP TABLE IF EXISTS AldemexIMConversation";
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}

		// onCreate rebuilds the two dropped tables empty, while its IF NOT EXISTS clauses leave
		// the user and group tables and their rows untouched.
		onCreate(db);
	}

	private void dropGroupTable(SQLiteDatabase db){
		String sql;
		sql = "DROP TABLE IF EXISTS AldemexGroup";
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}
		// Only AldemexGroup comes back empty; the other three tables already exist, so onCreate
		// skips them.
		onCreate(db);

	}

	private void dropUserTable(SQLiteDatabase db){
		String sql;
		sql = "DROP TABLE IF EXISTS AldemexIMUser";
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}
		// After this step the user table is recreated empty, so rows stored there before version
		// 14 are gone.
		onCreate(db);
	}






	private String createUserTableSql(String tablePrefix){
		// SQLite treats varchar(100) as a text affinity and does not cap its length, so longer
		// strings are stored whole.
		String sql = "CREATE TABLE IF NOT EXISTS AldemexIMUser (" +
				"id integer primary key autoincrement," +
				"userID varchar(100) ," +
				"name varchar(100) ," +
				"password varchar(100) ," +
				"appID varchar(100) ," +
				"avatar varchar(100) ," +
				"adminUserId varchar(100) ," +
				"adminAppId varchar(100) ," +
				"loginTime INTEGER " +
				")";
		return sql;

	}

	private String createMessageTableSql(String tablePrefix){
		// messageID is declared INTEGER here, while DbTools reads it back with getString and so
		// gets its decimal text.
		String sql = "CREATE TABLE IF NOT EXISTS AldemexIMMessage (" +
				"id integer primary key autoincrement," +
				"messageID INTEGER ," +
				"systemMessageID varchar(100) ," +
				"userID varchar(100) ," +
				"appID varchar(100) ," +
				"userName varchar(100) ," +
				"userIcon varchar(100) ," +
				"fUserID varchar(100) ," +
				"fAppID varchar(100) ," +
				"fUserName varchar(100) ," +
				"fUserIcon varchar(100) ," +
				"isSend INTEGER ," +
				"messageType varchar(100) ," +
				"contentType varchar(100) ," +
				"title varchar(100) ," +
				"content varchar(100) ," +
				"url varchar(100) ," +
				"groupID varchar(100) ," +
				"rangeType varchar(100) ," +
				"voiceLength varchar(100) ," +
				"imgWidth varchar(100) ," +
				"imgHeight varchar(100) ," +
				"tipType varchar(100) ," +
				"tipContent varchar(100) ," +
				"voiceIsRead INTEGER ," +
				"isRead INTEGER ," +
				"msgState INTEGER ," +
				"timestamp INTEGER " +
				")";
		return sql;

	}
	private String createConversationTableSql(){
		// The message content column is TEXT, while the id and user columns are varchar(100) and
		// the count and time columns are INTEGER.
		String sql = "CREATE TABLE IF NOT EXISTS AldemexIMConversation (" +
				"id integer primary key autoincrement," +
				"conversationUserID varchar(100) ," +
				"conversationID varchar(100) ," +
				"conversationMsgId varchar(100) ," +
				"conversationMsgSystemId varchar(100) ," +
				"conversationMsgCon TEXT ," +
				"conversationMsgUnReadNum INTEGER ," +
				"conversationMsgTime INTEGER " +
				")";
		return sql;
	}

	private String createGroupTableSql() {
		String sql = "CREATE TABLE IF NOT EXISTS AldemexGroup (" +
				"id integer primary key autoincrement," +
				"groupID varchar(100) ," +
				"groupICon varchar(100) ," +
				"groupName varchar(100) ," +
				"adminAppID varchar(100) ," +
				"adminID varchar(100) ," +
				"adminName varchar(100) ," +
				"adminIcon varchar(100) ," +
				"groupLabel varchar(100) ," +
				"IsAdminAddMember varchar(100) ," +
				"IsAdminModGName varchar(100) ," +
				"AllMute varchar(100) ," +
				"memberCount varchar(100) "+
				")";
		return sql;
	}

}
