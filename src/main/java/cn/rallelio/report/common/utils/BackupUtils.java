package cn.rallelio.report.common.utils;

/**
 * Backup helper; FileUtils uses only its class to locate the application home (where
 * uploadSetting.json lies).
 */
public class BackupUtils {
}
