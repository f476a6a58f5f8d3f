/*
 * Stores brain-teaser questions in a single "brainteaser" table (schema version 2) and reads them
 * back as Question objects. Each query method gets the connection from getWritableDatabase and
 * maps columns 0–3 by position. Each one sets checked to 0, then closes the cursor and the
 * database. The favorites, search and update loops run over tableNames, which lists one table. The
 * static upgraded flag records whether onUpgrade ran.
 */
package com.ixtenia.brainteaser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtenia.brainteaser.Question;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class QuestionDatabase extends DatabaseHelper
{
    public static String charset = "UTF-8";

    /**
     * Static, so it is shared by all instances. Each constructor resets it to false and onUpgrade
     * sets it to true.
     */
    public static boolean upgraded;

    /**
     * Only "brainteaser" is listed, and it is the only table onCreate makes.
     */
    String[] tableNames = {"brainteaser"};

    public QuestionDatabase(Context context)
    {
        // A file created at version 1 goes through onUpgrade, which changes no schema.
        super(context, "brainteaser.db", null, 2);
        QuestionDatabase.upgraded = false;
    }

    private String buildCreateTable(String tableName)
    {
        // Column order matters: readers take _id, question, answer and is_favorite from positions
        // 0 to 3.
        return "CREATE TABLE " + tableName + " (_id INTEGER primary key autoincrement,  question text,  answer text,  is_favorite int, is_checked int)";
    }

    public ArrayList<Question> getFavorites()
    {
        ArrayList<Question> ql = new ArrayList<Question>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = null;

        for (int i = 0; i < this.tableNames.length; i++)
        {
            // A distinct query for rows flagged is_favorite = 1.
            cur = db.query(true, this.tableNames[i], null, "is_favorite=1", null, null, null, null, null);
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
            }
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                Question q = new Question();
                // The id is read as a string; the checked state is not read from the row and is
                // always reset to 0.
                q.setId(cur.getString(0));
                q.setQuestion(cur.getString(1));
                q.setAnswer(cur.getString(2));
                q.setFavorite(cur.getInt(3));
                q.setChecked(0);
                ql.add(q);
            }
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return ql;
    }

    public ArrayList<Question> searchQuestions(String keyword)
    {
        ArrayList<Question> qs = new ArrayList<Question>();
        SQLiteDatabase db = getWritableDatabase();
        String str = null;
        Cursor cur = null;
        try {
            str = new String(keyword.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String condition = "question like ?";
        // The keyword is bound as an argument and wrapped in %…%, so it matches anywhere in the
        // question. For example, "egg" becomes "%egg%". Any % or _ the user types acts as a LIKE
        // wildcard.
        String[] conditionArgs = new String[] { "%" + str + "%" };
        for (int i = 0; i < this.tableNames.length; i++)
        {
            cur = db.query(true, this.tableNames[i], null, condition, conditionArgs, null, null, null, null);
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
            }
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                Question q = new Question();
                q.setId(cur.getString(0));
                q.setQuestion(cur.getString(1));
                q.setAnswer(cur.getString(2));
                q.setFavorite(cur.getInt(3));
                q.setChecked(0);
                qs.add(q);
            }
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return qs;
    }

    /**
     * Pages start at 1. Example: column=10 and pageid=3 give LIMIT 10 OFFSET 20, which is rows
     * 21–30 in table order, and pageid=1 gives offset 0. tableName goes straight into the SQL, so
     * it must be a real table name.
     */
    public ArrayList<Question> queryPage(String tableName, int column, int pageid)
    {
        ArrayList<Question> qs = new ArrayList<Question>();
        SQLiteDatabase db = getWritableDatabase();
        String sql = "select * from " + tableName + " Limit " + column + " Offset " + (pageid - 1) * column;
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null && cur.getCount() > 0)
        {
            cur.moveToFirst();
        }
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
        {
            Question q = new Question();
            q.setId(cur.getString(0));
            q.setQuestion(cur.getString(1));
            q.setAnswer(cur.getString(2));
            q.setFavorite(cur.getInt(3));
            q.setChecked(0);
            qs.add(q);
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return qs;
    }

    public ArrayList<Question> getQuestionsByIds(String[] ids)
    {
        ArrayList<Question> ql = new ArrayList<Question>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = null;

        for (int i = 0; i < ids.length; i++)
        {
            // One query per id, so the results follow the order of ids; an id with no matching row
            // adds nothing.
            cur = db.rawQuery("select * from brainteaser where _id = ?", new String[] { String.valueOf(ids[i]) });
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
            }
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                Question q = new Question();
                q.setId(cur.getString(0));
                q.setQuestion(cur.getString(1));
                q.setAnswer(cur.getString(2));
                q.setFavorite(cur.getInt(3));
                q.setChecked(0);
                ql.add(q);
            }
            // Each per-id cursor is closed before the next query opens a new one.
            cur.close();
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return ql;
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL(buildCreateTable("brainteaser"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        QuestionDatabase.upgraded = true;
    }

    /**
     * Writes flag into is_favorite, but only for a row whose _id matches and whose question text
     * equals q's. The loop stops after the first table where an update happened.
     */
    public void updateFavorite(Question q, String flag)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean updated = false;
        Cursor cur = null;
        values.put("is_favorite", flag);

        for (int i = 0; i < this.tableNames.length; i++)
        {
            cur = db.query(true, this.tableNames[i], null, "_id=?", new String[]
                            { String.valueOf(q.getId()) }, null, null, null, null);
            if (cur != null && cur.getCount() > 0)
            {
                cur.moveToFirst();
            }
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                // A matching id with different question text is left unchanged.
                if (!cur.getString(1).equals(q.getQuestion()))
                {
                    continue;
                }
                db.update(this.tableNames[i], values, "_id=?", new String[]
                                { q.getId() });
                updated = true;
            }
            if (updated)
            {
                break;
            }
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();
    }

    /**
     * Always returns a new Question; when no row matches, none of its setters are called.
     */
    public Question getQuestionById(String id)
    {
        Question q = new Question();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("select * from brainteaser where _id = ?", new String[] { String.valueOf(id) });
        if (cur != null && cur.getCount() > 0)
        {
            cur.moveToFirst();
        }
        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
        {
            q.setId(cur.getString(0));
            q.setQuestion(cur.getString(1));
            q.setAnswer(cur.getString(2));
            q.setFavorite(cur.getInt(3));
            q.setChecked(0);
        }
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return q;
    }

    public int countRows(String tableName)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Counts rows by loading every row into a cursor and reading getCount.
        Cursor cur = db.query(tableName, null, null, null, null, null, null);
        int rowCount = cur.getCount();
        if (!cur.isClosed())
        {
            cur.close();
        }
        db.close();

        return rowCount;
    }
}
