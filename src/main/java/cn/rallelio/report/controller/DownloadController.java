/*
 * Serves files from a configured base directory as downloads. The requested relative path is
 * appended to the base path, and both are canonicalized. A request that resolves outside the base
 * directory is refused with 403. Otherwise the file is streamed with an attachment header named
 * after the current timestamp plus the file's own extension.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.utils.DateUtils;
import cn.rallelio.report.common.utils.FileUtils;
import cn.hutool.core.io.FileUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 下载
 */
@Tag(name = "下载")
@RestController
@RequestMapping("/api/report/api/download")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class DownloadController {

    private final FileUtils fileUtils;


    // 通过路径下载文件
    @GetMapping("downloadFile")
    @Operation(summary = "下载文件")
    public ResponseEntity<FileSystemResource> downloadFile(String url) throws IOException {
        String systemPath = fileUtils.getSystemPath();
        File file =  new File(systemPath+url);
        File baseDir = new File(systemPath).getCanonicalFile();
        // Canonical paths collapse ".." segments and symlinks, so a url such as "/../x.txt"
        // resolves above the base and fails the check. Path.startsWith compares whole name
        // elements, not string prefixes.
        if (!file.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
            return new ResponseEntity<>(HttpStatus.FORBIDDEN);
        }
        HttpHeaders headers = new HttpHeaders();
        // The stored file name is never sent to the client; only its extension survives, and the
        // name is URL-encoded as UTF-8 for the header.
        String fileName=DateUtils.getNowTimeFormat(DateUtils.YYYYMMDDHHMMSS)+"."+FileUtil.extName(file.getName());
        headers.add("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName,"UTF-8"));
        return new ResponseEntity<>(new FileSystemResource(file),headers,HttpStatus.OK);
    }
}
