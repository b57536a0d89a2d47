/*
 * Checks that LogUtil writes lines into .log files under the fixed folder
 * /sdcard/cashierpaySDK/cashierpaySDK_log/ and writes nothing while logging is switched off. A
 * marker built from System.nanoTime keeps this run's lines apart from any that earlier runs left
 * in the same folder.
 */
package com.vellerel.cashierpaysdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    private static String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        // listFiles gives null when the folder is missing, so the loop throws if no log folder was
        // created.
        for (File file : new File("/sdcard/cashierpaySDK/cashierpaySDK_log/").listFiles()) {
            if (file.getName().endsWith(".log")) {
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    @Test
    public void writesLinesToFileUntilClosed() throws Exception {
        String marker = "log-" + System.nanoTime();
        LogUtil log = LogUtil.getInstance(RuntimeEnvironment.getApplication());
        try {
            LogUtil.i(marker + "-i");
            LogUtil.e(marker + "-e");
            log.setOpenLog(false);
            LogUtil.i(marker + "-off");
        } finally {
            // Restored in finally, so a failure inside the try cannot leave logging off for later
            // tests in this process.
            log.setOpenLog(true);
        }

        String text = logText();
        // The trailing \n shows each line ends right after the message, because LogFormat appends
        // nothing after it.
        assertTrue(text.contains(marker + "-i\n"));
        assertTrue(text.contains(marker + "-e\n"));
        assertFalse(text.contains(marker + "-off"));
    }
}
