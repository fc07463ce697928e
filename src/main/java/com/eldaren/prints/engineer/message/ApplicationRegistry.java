/*
 * Process-wide singleton that must be initialised before it can reach its file. Until init, write
 * only logs through LogUtils and reportException skips Analytics. After init, each write opens the
 * file in append mode, adds a timestamp line and the text, and closes the file again.
 */
package com.eldaren.prints.engineer.message;

import android.content.Context;

import com.eldaren.prints.engineer.util.Analytics;
import com.eldaren.prints.engineer.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用级记录：把调试文本和捕获的异常追加到应用私有目录下的日志文件，异常同时上报统计
 */
public class ApplicationRegistry {

    public static final String TAG = ApplicationRegistry.class.getSimpleName();

    private static final ApplicationRegistry instance = new ApplicationRegistry();

    private Context context;
    private File logFile;

    private ApplicationRegistry() {
    }

    public static ApplicationRegistry getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the caller's, so the singleton holds nothing tied to
        // an Activity's lifetime.
        this.context = context.getApplicationContext();
        logFile = new File(this.context.getFilesDir(), "prints_log.txt");
    }

    /**
     * 追加一段文本，未init时只打印日志
     */
    public synchronized void write(String text) {
        if (logFile == null) {
            LogUtils.logInfo(TAG, text);
            return;
        }
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(logFile, true));
            // Each entry is a timestamp line followed by the text, which may itself span several
            // lines.
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            writer.println(text);
        } catch (IOException e) {
            // A failed open or write is printed and dropped; the text is lost and the caller is
            // not told.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public void reportException(Throwable e) {
        if (e == null) {
            return;
        }
        write(android.util.Log.getStackTraceString(e));
        if (context != null) {
            Analytics.reportError(context, e);
        }
    }
}
