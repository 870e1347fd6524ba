/*
 * Builds one fixed set of app directory paths under an AndJiShiBang folder, on external storage or
 * in internal files storage when none is mounted. These directories are created when the single
 * instance is first made. Getters hand out the path strings, and clearCache empties the picture,
 * temp and compress directories. Paths are computed once, so a later mount or unmount does not
 * move them.
 */
package com.galvarix.dream.frame.manager;

import android.os.Environment;

import com.galvarix.dream.frame.app.AppBase;

import java.io.File;

public class SdFileManager {

    /**
     * Starts and ends with a separator because it is appended to a root path that has none, and
     * the later segments are appended to it.
     */
    public final static String APP_ROOT = "/AndJiShiBang/";
    public final static String DIR_PIC = "pic/";
    public final static String DIR_TEMP = "temp/";
    public final static String DIR_DB = "db/";
    public final static String DIR_APK = "apk/";
    public final static String DIR_AUDIO = "audio/";
    public final static String DIR_COMPRESS = "compress/";
    public final static String DIR_DOWNLOAD = "JiShiBang/";
    public final static String DIR_VIDEO = "video/";
    /**
     * Unlike the others, this name has no trailing separator, so the constructor's mkdir creates
     * only its parent and getFileDownloadPath creates it on demand.
     */
    public final static String DIR_FILEDOWNLOAD = "download";

    private static volatile SdFileManager instance;

    private String rootPath;// 应用根目录
    private String picPath;// 图片保存路径
    private String tempPath;// 缓存保存路径
    private String dbPath;// 数据库路径
    private String apkPath; // 应用更新包路径
    private String audioPath; // 录音文件路径
    private String compressPath;// 压缩图片路径
    private String downloadPath;// 图片下载的路径
    private String videoPath;//视频路径
    private String fileDownloadPath;//文件路径

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getFileDownloadPath() {
        // Needed because the constructor's mkdir stops at the parent:
        // "<root>/AndJiShiBang/download" is cut to "<root>/AndJiShiBang".
        File storageDir = new File(fileDownloadPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return fileDownloadPath;
    }

    private SdFileManager() {
        // Every path below is rooted here, and getDirectoryPath is read only once, at
        // construction.
        rootPath = this.getDirectoryPath() + APP_ROOT;
        picPath = rootPath + DIR_PIC;
        tempPath = rootPath + DIR_TEMP;
        dbPath = rootPath + DIR_DB;
        apkPath = rootPath + DIR_APK;
        audioPath = rootPath + DIR_AUDIO;
        compressPath = rootPath + DIR_COMPRESS;
        downloadPath = rootPath + DIR_DOWNLOAD;
        videoPath = rootPath + DIR_VIDEO;
        fileDownloadPath = rootPath + DIR_FILEDOWNLOAD;

        mkdir(picPath, tempPath, dbPath, apkPath, audioPath, compressPath, downloadPath, videoPath,fileDownloadPath);
    }

    public static SdFileManager getInstance() {
        if (instance == null) {
            synchronized (SdFileManager.class) {
                if (instance == null) {
                    instance = new SdFileManager();
                }
            }
        }
        return instance;
    }

    public String getDirectoryPath() {
        File cacheDir = null;
        // Falls back to internal files storage when external storage is not mounted with read and
        // write access.
        if (existSD()) {
            cacheDir = Environment.getExternalStorageDirectory();
        } else {
            cacheDir = AppBase.getContext().getFilesDir();
        }

        return cacheDir.getPath();
    }

    private void mkdir(String... filePaths) {
        File file;
        for (String filePath : filePaths) {
            // A path without a trailing separator is treated as a file path and cut to its parent
            // directory, so "a/b/download" becomes "a/b".
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath.substring(0, filePath.lastIndexOf(File.separatorChar));
            }
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                // A plain file sitting where a directory should be is deleted and replaced by the
                // directory.
                if (file.isFile()) {
                    file.delete();
                    file.mkdirs();
                }
            }
        }
    }

    public boolean clearCache() {
        return delete(picPath, tempPath, compressPath);
    }

    private boolean delete(String... filePaths) {
        File file;
        if (filePaths != null && filePaths.length > 0) {
            for (String filePath : filePaths) {
                if (!filePath.endsWith(File.separator)) {
                    filePath = filePath.substring(0, filePath.lastIndexOf(File.separatorChar));
                }
                file = new File(filePath);
                // Only direct children are deleted; File.delete fails on a non-empty subdirectory,
                // so nested content stays.
                if (file != null && file.exists() && file.isDirectory()) {
                    for (File item : file.listFiles()) {
                        item.delete();
                    }
                }
            }
            // Returns true whenever at least one path is given, whatever the deletions achieved.
            return true;
        }
        return false;
    }

    public final String getRootPath() {
        return rootPath;
    }

    public final String getPicPath() {
        return picPath;
    }

    public final String getTempPath() {
        return tempPath;
    }

    public final String getDbPath() {
        return dbPath;
    }

    public final String getApkPath() {
        return apkPath;
    }

    public final String getAudioPath() {
        return audioPath;
    }

    public String getImgCompressPath() {
        return compressPath;
    }

    public static boolean existSD() {
        // Compares by value against MEDIA_MOUNTED, which means mounted with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
