/*
 * Maps upload storage onto a folder named file beside the running application: getStaticPath finds
 * the application's directory and creates a named subfolder, and the other path methods build on
 * it. Uploads go into a per-day subfolder named by yyyyMMdd under a random UUID name. Callers keep
 * the short relative form /yyyyMMdd/name, which getPath turns back into a full path. Directories
 * are created one level at a time with mkdir, relying on getStaticPath having created the file
 * root first.
 */
package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.dto.UploadFileDTO;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.springframework.boot.system.ApplicationHome;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件工具类
 *
 */
@Service
public class FileUtils {
    /**
     * This is the platform separator, so the relative paths returned by uploadFile and
     * ExcelUtils.savePicture use backslashes on Windows and slashes elsewhere.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    public static final String COMMON_FILE = "file";

    public static final String BACKUP_FILE = "backup";

    public static String getStaticPath(String fileName) {
        ApplicationHome ah = new ApplicationHome(FileUtils.class);
        // getSource is the jar file when packaged, or the classes directory otherwise, and the
        // named folder is created in its parent directory.
        File file = ah.getSource();
        String rootPath = file.getParentFile().toString() + FILE_SEPARATOR + fileName;
        File root = new File(rootPath);
        if (!root.exists()) {
            root.mkdir();
        }
        return rootPath;
    }

    /**
     * 上传文件
     *
     * @param file file
     * @return UploadFileDTO
     */
    public UploadFileDTO uploadFile(MultipartFile file) {
        UploadFileDTO fileDTO = new UploadFileDTO();
        fileDTO.setName(FileUtil.getPrefix(file.getOriginalFilename()));
        fileDTO.setExtName(FileUtil.extName(file.getOriginalFilename()));
        String directoryName = getDirectoryName();
        // The stored name is a random UUID plus the original extension, e.g. report.pdf is saved
        // as <uuid>.pdf, while name keeps report so the original name can still be shown.
        String fileName = IdUtil.simpleUUID() + "." + fileDTO.getExtName();
        fileDTO.setFileName(fileName);
        String savePath = getSavePath(directoryName);
        File directory = new File(savePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        saveFile(file, savePath + fileName);
        // This relative path, not the absolute savePath, is what callers keep; getPath(path)
        // rebuilds the absolute one.
        fileDTO.setPath(FileUtils.FILE_SEPARATOR + directoryName + FileUtils.FILE_SEPARATOR + fileName);
        fileDTO.setFileSize(file.getSize());
        return fileDTO;
    }

    /**
     * 创建文件夹
     *
     * @return 文件夹名
     */
    public String createDirectory() {
        String directoryName = getDirectoryName();
        String savePath = getSavePath(directoryName);
        File directory = new File(savePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directoryName;
    }

    public void saveFile(MultipartFile file, String path) {
        try {
            file.transferTo(new File(path));
        } catch (Exception e) {
            // A file that was not saved must not be reported as uploaded.
            throw new RuntimeException(e);
        }
    }

    /**
     * getTempPath
     *
     * @param fileName 文件名
     * @return path
     */
    public String getTempPath(String fileName) {
        // Temporary files share one flat temp folder under the file root, unlike uploads, which
        // are split by day.
        String tempPath = getStaticPath("file") + FILE_SEPARATOR + "temp";
        File file = new File(tempPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return tempPath + FILE_SEPARATOR + fileName;
    }

    /**
     * getSavePath
     *
     * @param directoryName 文件夹名
     * @return back String
     */
    public String getSavePath(String directoryName) {
        return getStaticPath("file") + FILE_SEPARATOR + directoryName + FILE_SEPARATOR;
    }

    /**
     * getDirectory
     *
     * @param fileName fileName
     * @return back String
     */
    public String getDirectory(String fileName) {
        // Creates today's folder as a side effect and returns fileName placed in it, e.g.
        // /yyyyMMdd/a.xlsx.
        return FILE_SEPARATOR + createDirectory() + FILE_SEPARATOR + fileName;
    }

    /**
     * 获取文件夹名
     *
     * @param directoryName 文件夹名
     * @return 带/的文件夹名
     */
    public String getDirectory2(String directoryName) {
        return FILE_SEPARATOR + directoryName + FILE_SEPARATOR;
    }

    /**
     * 获取文件地址
     *
     * @param url url
     * @return String
     */
    public String getSystemPath(String url) {
        // Inserts a separator before url, whereas getPath appends url directly and so expects it
        // to start with one.
        return getStaticPath("file") + FILE_SEPARATOR + url;
    }

    /**
     * getSystemPath
     *
     * @return path
     */
    public String getSystemPath() {
        return getStaticPath("file");
    }

    /**
     * getDirectoryName
     *
     * @return String
     */
    public String getDirectoryName() {
        // This gives one folder per day; ExcelUtils.savePicture uses the same yyyyMMdd pattern, so
        // saved pictures land beside the uploads of the same day.
        return DateUtils.getNowTimeFormat("yyyyMMdd");
    }

    /**
     * 获取文件地址
     *
     * @param url url
     * @return String
     */
    public String getPath(String url) {
        return getStaticPath("file") + url;
    }

    /**
     * 解析json文件
     *
     * @return Json字符串
     */
    public String analysisJsonFile() {
        ApplicationHome ah = new ApplicationHome(BackupUtils.class);
        File file = ah.getSource();
        // The settings file is looked up next to the application's source location, outside the
        // file folder.
        String settingFilePath = file.getParentFile().toString() + FILE_SEPARATOR + "uploadSetting.json";
        StringBuilder last = new StringBuilder();
        BufferedReader reader = null;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(settingFilePath)) {
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                reader = new BufferedReader(inputStreamReader);
                String tempString;
                while ((tempString = reader.readLine()) != null) {
                    // Lines are appended without their line breaks. On a read error the method
                    // prints the trace and returns whatever was read, possibly an empty string.
                    last.append(tempString);
                }
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return last.toString();
    }
}
