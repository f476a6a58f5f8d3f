/*
 * Reads the readme stream into text with tappable links, and finds a database path on external
 * storage.
 */
package com.ixtenia.brainteaser.utils;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableString;
import android.text.util.Linkify;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ReadmeFormatter
{
    /**
     * The UTF-8 text of the stream with its web links as tappable spans.
     */
    public static SpannableString format(Context context, InputStream in)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try
        {
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two 1024-byte reads still decodes correctly.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer))
            {
                out.write(buffer, 0, n);
            }
            // The method closes the stream it was given, so callers must not reuse it.
            in.close();
            SpannableString text = new SpannableString(out.toString("UTF-8"));
            Linkify.addLinks(text, Linkify.WEB_URLS);
            return text;
        }
        catch (IOException e)
        {
            // A read error surfaces as an unchecked exception, not as empty text.
            throw new IllegalStateException("Cannot read the readme", e);
        }
    }

    /**
     * The database file on external storage when that is mounted and writable, else null.
     */
    public static File getDatabaseFile(Context context, String name)
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return null;
        }
        // getExternalFilesDir can still return null, which this check covers. The File returned is
        // only a path and may not exist yet.
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, name);
    }
}
