/*
 * Static helpers that copy, delete and measure files and directories, format byte counts, and
 * write bitmaps to storage as JPEG or PNG. Most failures are printed and reported through return
 * values rather than thrown to callers.
 */
package app.magnify.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers
 */

public class FileUtils {

    /**
     * Cache directory name
     */
    public static final String CACHE_DIR_NAME = "cache";

    /**
     * Copy a file to another file.
     *
     * @param sourceFile file source location
     * @param targetFile file target location
     * @return true for success
     */
    public static  boolean copyFile(File sourceFile, File targetFile) {
        try {
            // Creates a missing target; an existing target is truncated when the output stream
            // opens.
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }

            // A missing or unreadable source throws here, and the method returns false.
            final FileInputStream input = new FileInputStream(sourceFile);
            final FileOutputStream output = new FileOutputStream(targetFile);

            // Copies in 1 KB chunks, writing only the bytes each read returned.
            byte[] b = new byte[1024];
            int hasRead;
            while ((hasRead = input.read(b)) != -1) {
                output.write(b, 0, hasRead);
            }

            input.close();
            output.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Delete the file, or recursively all files under the directory;
     * a directory is only removed when it is empty.
     *
     * @param file file to to delete recursively
     */
    public static void  deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.exists()) {
            if (file.isFile()) {  // 判断是否是文件
                file.delete();    // 删除文件
            } else { // 否则是一个目录
                File[] files = file.listFiles();// 声明目录下所有的文件 files[];
                if (files != null) {
                    // Checked before the children are removed, so a directory that held anything
                    // survives this call even if it ends up empty; a second call would remove it.
                    if (files.length == 0) {
                        file.delete();
                    }

                    for (File file2 : files) { // 遍历目录下所有的文件
                        deleteRecursively(file2); // 把每个文件用这个方法进行迭代
                    }
                }
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件路径
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            // 文件存在则进行删除
            if (file.exists()) {
                // Returns false for a missing file or a failed delete; the catch covers a null
                // path, which makes the File constructor throw.
                return file.delete();
            }
        } catch (NullPointerException e) {
            return false;
        }

        return false;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a plain file or on an I/O error; the resulting exception
            // is caught and the size summed so far is returned, 0 for a plain file.
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    // 格式化单位
    public static String formatSizeMb(double size) {
        // Truncates to whole megabytes of 1024 x 1024 bytes; e.g. 5,767,168 bytes is 5.5 MB and
        // prints as "5MB".
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        int digital = (int) megaByte;
        return digital + "MB";

    }
    public static String saveShareImage(Bitmap bitmapTemp, String SDFilePath) {
        if (bitmapTemp == null || bitmapTemp.isRecycled()) return "";
        String str = "";
        FileOutputStream fileOS = null;
        try {
            File file = new File(SDFilePath);
            // Creates the directory unless it already exists as one; if a plain file has that
            // path, mkdirs fails and "" is returned.
            if (!(file.isDirectory() && file.exists())) {
                boolean ret = file.mkdirs();
                if (!ret) {
                    return "";
                }
            }

            // The file is named by the current time in milliseconds, so two saves within the same
            // millisecond target the same file.
            String path = SDFilePath + File.separator + System.currentTimeMillis() + "_shareimg.jpg";
            file = new File(path);
            // 如果文件不存在，则新建一个
            if (!file.exists()) {
                boolean ret = file.createNewFile();
                if (!ret) {
                    return "";
                }
            }
            fileOS = new FileOutputStream(file);

            // Writes JPEG at quality 60; the path is assigned only after compress returns, so an
            // exception leaves "".
            bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 60, fileOS);
            str = path;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileOS != null) {
                try {
                    fileOS.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return str;
    }

    public static String saveBitmapPng(String savePath, String filename, Bitmap mBitmap) {
        // Invalid arguments give null, while later I/O problems still return the path.
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(filename) || mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }

        File filePic = new File(savePath, filename);
        FileOutputStream fos = null;
        try {
            // an existing file is left untouched and its path is returned
            if (filePic.createNewFile()) {
                fos = new FileOutputStream(filePic);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return filePic.getAbsolutePath();
    }
}
