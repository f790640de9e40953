package com.melrevia.common.utils;

import com.melrevia.common.exception.SdcardException;

import java.io.File;
import java.io.FileOutputStream;

/**
 * File helpers under Tools.getRootPath().
 */
public class ToolsFile {

    public static boolean isFileExit(String path, String fileName) {
        return new File(path, fileName).exists();
    }

    /**
     * Writes data to root/dir/fileName; append keeps what is there, newLine adds a line break after
     * the data.
     */
    public static void writeDataToSdcard(byte[] data, String dir, String fileName, boolean newLine, boolean append)
            throws SdcardException {
        File folder = new File(Tools.getRootPath() + dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new SdcardException("mkdirs failed", SdcardException.SDCARD_ERROR);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName), append);
            out.write(data);
            if (newLine) {
                out.write('\n');
            }
        } catch (Exception e) {
            throw new SdcardException(e.getMessage(), SdcardException.OTHE＿ERROR);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }
}
