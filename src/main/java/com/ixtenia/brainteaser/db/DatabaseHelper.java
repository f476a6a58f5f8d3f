/*
 * Opens one SQLite database on first use and keeps the connection for later calls. When the schema
 * version stored in the file differs from the one given to the constructor, it runs onCreate or
 * onUpgrade before handing the connection out. Subclasses supply those two callbacks and may
 * override onOpen. A null name gives an in-memory database. Otherwise
 * ReadmeFormatter.getDatabaseFile picks the file, with the context's private database directory as
 * the fallback. getWritableDatabase is synchronized, and the initializing flag is set only while
 * it is opening.
 */
package com.ixtenia.brainteaser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtenia.brainteaser.utils.ReadmeFormatter;

import java.io.File;

public abstract class DatabaseHelper
{
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private final Context context;
    private final String name;
    private final int version;
    /**
     * Cached connection; getWritableDatabase replaces it whenever it is null, closed or read-only.
     */
    private SQLiteDatabase database = null;
    /**
     * True only while getWritableDatabase is opening, so a callback that calls it again gets an
     * exception instead of recursing.
     */
    private boolean initializing = false;
    private final SQLiteDatabase.CursorFactory factory;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        // A new SQLite file reports version 0, so requiring at least 1 guarantees that the first
        // open runs onCreate.
        if (version < 1)
        {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }

        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    /**
     * Hook run after any create or upgrade, each time a fresh connection is opened; it does
     * nothing unless overridden.
     */
    public void onOpen(SQLiteDatabase database)
    {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public synchronized SQLiteDatabase getWritableDatabase()
    {
        // A read-only or closed cached connection counts as missing and is reopened.
        if ((this.database == null) || (!this.database.isOpen()) || (this.database.isReadOnly()))
        {
            if (this.initializing)
            {
                throw new IllegalStateException("getWritableDatabase called recursively");
            }
            SQLiteDatabase db = null;
            try
            {
                this.initializing = true;
                if (this.name == null)
                {
                    // SQLiteDatabase.create(null) gives a database that lives only in memory.
                    db = SQLiteDatabase.create(null);
                }
                else
                {
                    // A null result from the lookup falls back to the context's private database
                    // of the same name.
                    File dbPath = ReadmeFormatter.getDatabaseFile(this.context, this.name);
                    if (dbPath != null)
                    {
                        db = SQLiteDatabase.openOrCreateDatabase(dbPath.getPath(), this.factory);
                    }
                    else
                    {
                        db = this.context.openOrCreateDatabase(this.name, Context.MODE_PRIVATE, this.factory);
                    }
                }
                // Example: a file at version 1 with a helper at 2 calls onUpgrade(db, 1, 2), and a
                // brand-new file (0) calls onCreate. A stored version higher than the requested
                // one also goes to onUpgrade.
                int oldVersion = db.getVersion();
                if (oldVersion != this.version)
                {
                    // setVersion is committed only together with the schema changes; if a callback
                    // throws, endTransaction rolls back and the old version stays, so the next
                    // open tries again.
                    db.beginTransaction();
                    try
                    {
                        if (oldVersion == 0)
                        {
                            onCreate(db);
                        }
                        else
                        {
                            onUpgrade(db, oldVersion, this.version);
                        }
                        db.setVersion(this.version);
                        db.setTransactionSuccessful();
                    }
                    finally
                    {
                        db.endTransaction();
                    }

                }
                onOpen(db);
            }
            catch (Throwable e)
            {
                // Clears the flag and closes the half-opened connection before rethrowing, leaving
                // the cached connection unchanged.
                this.initializing = false;
                if (db != null)
                {
                    db.close();
                }
                throw e;
            }
            this.initializing = false;

            // The previous connection, read-only or already closed, is closed quietly before being
            // replaced.
            if (this.database != null)
            {
                try
                {
                    this.database.close();
                }
                catch (Exception e)
                {
                }
            }
            this.database = db;
        }
        return this.database;
    }

    /**
     * Runs inside the version transaction whenever the stored version is nonzero and not equal to
     * the requested one, including when the stored version is higher.
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
