/*
 * Reads a text file line by line, splits each line on semicolons and hands the list of fields for
 * that line to a registered listener. A listener must be set before start is called, or every line
 * is read and dropped. The first line is skipped by default. If the file cannot be opened, the
 * stack trace is printed and nothing is reported to the listener.
 */
package com.torsario.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CsvParser {

    private final File file;
    private OnLineParsedListener callback;

    public CsvParser(File file) {
        this.file = file;
    }

    public CsvParser(String path) {
        this(new File(path));
    }

    public void setOnLineParsedListener(final OnLineParsedListener listener) {
        this.callback = listener;
    }

    public void start() {
        start(true);
    }

    /**
     * When skipFirst is true, only the first line is dropped. Every later line is delivered,
     * including blank ones, which arrive as an empty list. A read error stops processing at that
     * line, and the reader is still closed.
     */
    public void start(boolean skipFirst) {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (skipFirst) {
                    skipFirst = false;
                    continue;
                }
                StringBuilder sb = new StringBuilder(line);
                ArrayList<String> fields = new ArrayList<>();
                // Fields are consumed from the front of the builder until it is empty. For
                // example, "a;;b" gives ["a", "", "b"], while "a;b;" gives ["a", "b"] because the
                // final separator leaves the builder empty. No quoting is recognised, so a
                // semicolon always splits.
                while (sb.length() != 0) {
                    String result = readNext(sb);
                    if (result == null) {
                        break;
                    }
                    fields.add(result);
                }
                if (callback != null) {
                    callback.onLineParsed(fields);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the text up to the first semicolon, together with the semicolon itself, and returns
     * it. With no semicolon left, it returns and clears the whole remainder.
     */
    private String readNext(StringBuilder sb) {
        if (sb.length() == 0) {
            return null;
        }
        int i = sb.indexOf(";");
        String result;
        if (i > -1) {
            result = sb.substring(0, i);
            sb.delete(0, i + 1);
        } else {
            result = sb.toString();
            sb.delete(0, sb.length());
        }
        return result;
    }

    public interface OnLineParsedListener {
        void onLineParsed(final ArrayList<String> values);
    }
}
