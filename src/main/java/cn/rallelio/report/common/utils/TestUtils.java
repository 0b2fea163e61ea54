/*
 * Prints the folder holding the location TestUtils was loaded from, then Hutool's web root path.
 */
package cn.rallelio.report.common.utils;

import cn.hutool.core.io.FileUtil;

import java.io.File;

import org.springframework.boot.system.ApplicationHome;

/**
 * @Classname TestUtils
 */
public class TestUtils {
    public static void main(String[] args) {
        ApplicationHome ah = new ApplicationHome(TestUtils.class);
        File file = ah.getSource();
        System.out.println(file.getParentFile().toString());
        System.out.println(FileUtil.getWebRoot());
    }
}
