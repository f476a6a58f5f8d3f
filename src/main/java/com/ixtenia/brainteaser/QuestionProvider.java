/*
 * Reads riddles from the brainteaser table for the screens, opening a fresh QuestionDatabase on
 * the kept context for each call. initialize must run once before the other methods, because it
 * fills the table on a first run. The random, daily and test pickers rely on ids running from 1 to
 * the row count.
 */
package com.ixtenia.brainteaser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtenia.brainteaser.db.QuestionDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * The screens' access to the riddles. The constructor only keeps the context, because it often
 * runs in a field initialiser before the activity is attached.
 */
public class QuestionProvider
{
    /**
     * Category 0 is the brainteaser table, the only one there is.
     */
    private static final String[] CATEGORIES = {"brainteaser"};
    private static final Random RANDOM = new Random();
    private final Context context;

    public QuestionProvider(Context context)
    {
        this.context = context;
    }

    /**
     * On first run, when the table is empty, fills it from res/raw/riddles: one riddle a line, the
     * question and the answer split by '|'.
     */
    public void initialize()
    {
        QuestionDatabase database = new QuestionDatabase(context);
        // A table that already has rows is left alone, so repeated launches never insert the
        // riddles twice.
        if (database.countRows(CATEGORIES[0]) > 0)
        {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        // All inserts share one transaction, so a read failure partway through leaves the table
        // empty rather than half filled.
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.riddles), "UTF-8")))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                int split = line.indexOf('|');
                // A line with no '|', or one that starts with '|', is skipped. The answer is
                // everything after the first '|', so it may hold further '|' characters.
                if (split > 0)
                {
                    db.execSQL("insert into brainteaser (question, answer, is_favorite, is_checked) values (?, ?, 0, 0)",
                            new Object[] {line.substring(0, split), line.substring(split + 1)});
                }
            }
            db.setTransactionSuccessful();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read the riddles", e);
        }
        finally
        {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back; the database is closed either way.
            db.endTransaction();
            db.close();
        }
    }

    public int getTotalCount()
    {
        return new QuestionDatabase(context).countRows(CATEGORIES[0]);
    }

    public ArrayList<Question> getPage(int category, int countPerPage, int pageIndex)
    {
        return new QuestionDatabase(context).queryPage(CATEGORIES[category], countPerPage, pageIndex);
    }

    public ArrayList<Question> getFavorites()
    {
        return new QuestionDatabase(context).getFavorites();
    }

    public ArrayList<Question> search(String keyword)
    {
        return new QuestionDatabase(context).searchQuestions(keyword);
    }

    /**
     * Distinct random riddles, as many as the test asks for (TestActivity's totalParticipants).
     * Ids run from 1 to the row count, as the table is filled once and never shrinks.
     */
    public ArrayList<Question> getTestQuestions()
    {
        int wanted = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getInt("totalParticipants", 10);
        int total = getTotalCount();
        List<String> ids = new ArrayList<String>();
        for (int id = 1; id <= total; id++)
        {
            ids.add(String.valueOf(id));
        }
        Collections.shuffle(ids, RANDOM);
        // The wanted count comes from the default preferences file and is 10 when unset. Example:
        // 43 rows and 10 wanted give 10 distinct shuffled ids. Wanting more than the row count
        // returns every riddle, and a negative setting makes subList throw.
        List<String> chosen = ids.subList(0, Math.min(wanted, ids.size()));
        return new QuestionDatabase(context).getQuestionsByIds(chosen.toArray(new String[0]));
    }

    public Question getRandomQuestion()
    {
        // Needs a non-empty table, because Random.nextInt throws on a bound of 0.
        return getQuestionByIndex(RANDOM.nextInt(getTotalCount()));
    }

    /**
     * The same riddle for the whole local day, the next one on the next day.
     */
    public Question getDailyQuestion()
    {
        long now = System.currentTimeMillis();
        // Adding the zone offset makes the day number change at local midnight. For day 19000 and
        // 43 riddles, 19000 % 43 is 37, so id 38 is shown. An empty table makes the remainder by 0
        // throw.
        long day = (now + TimeZone.getDefault().getOffset(now)) / (24L * 60 * 60 * 1000);
        return getQuestionByIndex((int) (day % getTotalCount()));
    }

    private Question getQuestionByIndex(int index)
    {
        // Turns a 0-based index into the 1-based id the table uses.
        return new QuestionDatabase(context).getQuestionById(String.valueOf(index + 1));
    }
}
