/*
 * Writes the whole JSON of a Param as UTF-8 text into a private file of the app's files directory
 * under the given name. An existing file of that name is replaced.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the platform parameters to a file in the app's files directory.
 */
public class MetaInfoWriter {

    public static void write(Context context, String fileName, Param param) {
        // MODE_PRIVATE truncates any earlier content, and try-with-resources closes the stream on
        // both paths.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(param.getJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A failure is only logged; the caller gets no sign of it, and a partly written file
            // may remain.
            PlatformLog.e("write " + fileName + " error: " + e.getMessage());
        }
    }
}
