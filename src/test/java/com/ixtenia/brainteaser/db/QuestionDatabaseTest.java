/*
 * Tests the SQLite layer behind the riddles directly: seeding the table only once, paging from 1,
 * substring search, favourite updates, lookups by id, and the step from a version-1 file to
 * version 2. Most tests seed through QuestionProvider.initialize, then call QuestionDatabase
 * methods on the one shared instance and read back what they wrote.
 */
package com.ixtenia.brainteaser.db;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtenia.brainteaser.Question;
import com.ixtenia.brainteaser.QuestionProvider;
import com.ixtenia.brainteaser.utils.ReadmeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final QuestionDatabase database = new QuestionDatabase(context);

    /**
     * Seeds through the provider and returns the shared database, so a test can seed and query in
     * one expression.
     */
    private QuestionDatabase seeded()
    {
        new QuestionProvider(context).initialize();
        return database;
    }

    /**
     * A second initialize adds no rows, so the count stays at 43.
     */
    @Test
    public void firstRunSeedingHappensOnce()
    {
        new QuestionProvider(context).initialize();
        new QuestionProvider(context).initialize();
        assertEquals(43, database.countRows("brainteaser"));
    }

    /**
     * Pages are numbered from 1 and ids run on across pages. Page 2 starts at id 16, and page 3
     * holds the last 43 - 30 = 13 rows, ending at id 43.
     */
    @Test
    public void pagesStartAtOneAndTheLastPageIsShort()
    {
        ArrayList<Question> first = seeded().queryPage("brainteaser", 15, 1);
        assertEquals(15, first.size());
        assertEquals("1", first.get(0).getId());
        ArrayList<Question> second = database.queryPage("brainteaser", 15, 2);
        assertEquals("16", second.get(0).getId());
        ArrayList<Question> last = database.queryPage("brainteaser", 15, 3);
        assertEquals(13, last.size());
        assertEquals("43", last.get(12).getId());
    }

    /**
     * The term may sit anywhere in the question text. A term found nowhere gives an empty list,
     * not null.
     */
    @Test
    public void searchMatchesAnywhereInTheQuestionOrFindsNothing()
    {
        ArrayList<Question> found = seeded().searchQuestions("大象");
        assertEquals(1, found.size());
        assertTrue(found.get(0).getAnswer().startsWith("三步"));
        assertTrue(database.searchQuestions("量子").isEmpty());
    }

    /**
     * The update goes by the question's stored text. Once the text is changed, setting the flag to
     * 0 does nothing, and riddle 7 stays starred.
     */
    @Test
    public void favouriteIsWrittenOnlyWhenTheStoredTextMatches()
    {
        Question question = seeded().getQuestionById("7");
        database.updateFavorite(question, "1");
        ArrayList<Question> favourites = database.getFavorites();
        assertEquals(1, favourites.size());
        assertEquals("7", favourites.get(0).getId());
        assertEquals(1, favourites.get(0).getFavorite());

        question.setQuestion("别的题目");
        database.updateFavorite(question, "0");
        assertEquals(1, database.getFavorites().size());
    }

    /**
     * A missing id gives a Question whose id is null, not null itself. The batch lookup drops the
     * missing id and keeps the order asked for, 5 then 2.
     */
    @Test
    public void lookupsByIdSkipMissingRows()
    {
        assertNull(seeded().getQuestionById("999").getId());
        ArrayList<Question> found = database.getQuestionsByIds(new String[] {"5", "999", "2"});
        assertEquals(2, found.size());
        assertEquals("5", found.get(0).getId());
        assertEquals("2", found.get(1).getId());
    }

    /**
     * A fresh file opens at version 2 without the upgraded flag. A version-1 file with one row is
     * then written in its place, and opening it again runs the upgrade: the flag is set, the
     * version reads 2 and the single row is kept.
     */
    @Test
    public void aNewFileIsCreatedAtVersionTwoAndAVersionOneFileIsUpgradedWithItsRowsKept()
    {
        SQLiteDatabase created = database.getWritableDatabase();
        assertEquals(2, created.getVersion());
        assertFalse(QuestionDatabase.upgraded);
        created.close();

        // If getDatabaseFile returns null, the standard database path for the same name is used.
        File file = ReadmeFormatter.getDatabaseFile(context, "brainteaser.db");
        file = file != null ? file : context.getDatabasePath("brainteaser.db");
        file.delete();
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE brainteaser (_id INTEGER primary key autoincrement, question text, answer text, is_favorite int, is_checked int)");
        old.execSQL("insert into brainteaser (question, answer, is_favorite, is_checked) values (?, ?, 0, 0)", new Object[] {"旧题", "旧答案"});
        old.setVersion(1);
        old.close();

        QuestionDatabase upgraded = new QuestionDatabase(context);
        assertEquals(1, upgraded.countRows("brainteaser"));
        assertTrue(QuestionDatabase.upgraded);
        assertEquals(2, upgraded.getWritableDatabase().getVersion());
    }
}
