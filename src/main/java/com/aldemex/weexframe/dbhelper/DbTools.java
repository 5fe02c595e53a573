/*
 * Runs a paged substring search over message content in the hand-written AldemexIMMessage table
 * and maps each row into an AldemexIMMessageEntity. Each call opens its own DbOpenHelper on the
 * application returned by IMMaster. It reads the rows and then closes the cursor, database and
 * helper in a finally block, so no connection stays open between calls.
 */
package com.aldemex.weexframe.dbhelper;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DbTools {

    public static List<AldemexIMMessageEntity> queryMessagesByContent(int pageIndex, int pageSize, String content){
        List<AldemexIMMessageEntity> voList = new ArrayList<AldemexIMMessageEntity>();
        StringBuffer hqlSb = new StringBuffer();

        hqlSb.append(" select * from AldemexIMMessage where content like ? ");

        // pageIndex is 1-based: pageIndex 3 with pageSize 20 gives limit 20 offset 40, which is
        // rows 41 to 60 of the matches.
        int startPosition = (pageIndex - 1) * pageSize;
        int offset = pageSize;
        // The two numbers are written into the SQL text, while the search term is bound as a
        // parameter.
        hqlSb.append(" limit ").append(offset).append(" offset ").append(startPosition);

        IMMaster.getInstance();
        Application mContext = IMMaster.getApplication();
        DbOpenHelper mHelper = new DbOpenHelper(mContext);
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String[] args;

        // Wrapping the term in % matches it anywhere in content, and SQLite LIKE ignores ASCII
        // case by default. A % or _ in content also acts as a wildcard, and a null content becomes
        // the literal pattern "%null%".
        args = new String[] { "%" + content + "%" };

        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(hqlSb.toString(), args);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, hqlSb.toString(), args);
            }
            // The query has no ORDER BY, so no column decides which rows fall on which page.
            while (cursor.moveToNext()) {
                voList.add(readMessageEntity(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            mHelper.close();
        }

        return voList;
    }


    /**
     * Copies every column by name except id; getColumnIndex returns -1 for a column the table
     * lacks.
     */
    private static AldemexIMMessageEntity readMessageEntity(Cursor cursor) {
        AldemexIMMessageEntity vo = new AldemexIMMessageEntity();

        vo.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
        vo.setAppID(cursor.getString(cursor.getColumnIndex("appID")));
        vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        vo.setUserIcon(cursor.getString(cursor.getColumnIndex("userIcon")));
        vo.setFUserID(cursor.getString(cursor.getColumnIndex("fUserID")));
        vo.setFAppID(cursor.getString(cursor.getColumnIndex("fAppID")));
        vo.setFUserName(cursor.getString(cursor.getColumnIndex("fUserName")));
        vo.setFUserIcon(cursor.getString(cursor.getColumnIndex("fUserIcon")));
        vo.setContentType(cursor.getString(cursor.getColumnIndex("contentType")));
        vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
        // The url column fills the voice-and-video URL field of the entity.
        vo.setVoiceAndVideoUrl(cursor.getString(cursor.getColumnIndex("url")));
        vo.setGroupID(cursor.getString(cursor.getColumnIndex("groupID")));
        vo.setIsSend(cursor.getInt(cursor.getColumnIndex("isSend")));
        // getString on this INTEGER column gives its text form, for example 1024 becomes "1024".
        vo.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
        vo.setSystemMessageID(cursor.getString(cursor.getColumnIndex("systemMessageID")));
        vo.setMessageType(cursor.getString(cursor.getColumnIndex("messageType")));
        vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        vo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        vo.setState(cursor.getInt(cursor.getColumnIndex("msgState")));
        vo.setRangeType(cursor.getString(cursor.getColumnIndex("rangeType")));
        vo.setVoiceLength(cursor.getString(cursor.getColumnIndex("voiceLength")));
        vo.setImgHeight(cursor.getString(cursor.getColumnIndex("imgHeight")));
        vo.setImgWidth(cursor.getString(cursor.getColumnIndex("imgWidth")));
        vo.setVoiceIsRead(cursor.getInt(cursor.getColumnIndex("voiceIsRead")));
        vo.setTipType(cursor.getString(cursor.getColumnIndex("tipType")));
        vo.setTipContent(cursor.getString(cursor.getColumnIndex("tipContent")));
        vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
        return vo;
    }
}
