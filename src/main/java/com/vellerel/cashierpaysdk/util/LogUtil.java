/*
 * Writes SDK log lines to rotating files through java.util.logging. The first getInstance call
 * creates the singleton, which gets the named logger, creates the log directory and attaches a
 * file handler. The static i and e methods do nothing until that instance exists, and nothing
 * while openLog is false; both write at info level.
 */
package com.vellerel.cashierpaysdk.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class LogUtil {
    private static String LOGGER = "LD_SDK_SYT";
    public static Logger logger;

    public FileHandler LogFileHandler;
    private static String Log_Dir = "/sdcard/cashierpaySDK/cashierpaySDK_log/";
    private static String Log_Path = Log_Dir + "cashierSDK_%u_%g.log";

    private static LogUtil instance;

    private Context mContext;
    private boolean openLog = true;

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public LogUtil(Context ctx) {
        mContext = ctx;
        init();
    }

    /**
     * The context from the first call is the one kept, and later calls return the same instance.
     */
    public static LogUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new LogUtil(ctx);
        }
        return instance;
    }

    private void init() {
        logger = Logger.getLogger(LOGGER);

        File dirFile = new File(Log_Dir);
        FileUtil.createFileDirectory(dirFile);

        initLog();
    }

    /* 初始化日志 */
    private boolean initLog() {
        try {
            LogFileHandler = new FileHandler(Log_Path,
                    5 * 1024 * 1024 * 18, 10, true);
            LogFileHandler.setFormatter(new LogFormat());
            logger.addHandler(LogFileHandler);
        } catch (IOException e) {
            // If the handler can't be created, the logger stays without a file handler and the
            // method still returns true.
            e.printStackTrace();
        }

        return true;
    }

    public static void i(String msg) {
        if (null == instance) {
            return;
        }
        if (!instance.openLog) {
            return;
        }
        if (logger == null) {
            instance.init();
        }
        logger.info(msg + "\n");
    }

    public static void e(String msg) {

        if (null == instance) {
            return;
        }
        if (!instance.openLog) {
            return;
        }
        if (logger == null) {
            instance.init();
        }
        logger.info(msg + "\n");
    }
}
