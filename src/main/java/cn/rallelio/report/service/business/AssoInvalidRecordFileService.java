/*
 * Links one invalid record to a set of files: addAsso builds one association row per file id, all
 * sharing the record id, and stores them with a single batch save.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoInvalidRecordFile;
import cn.rallelio.report.mapper.AssoInvalidRecordFileMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoInvalidRecordFileService extends ServiceImpl<AssoInvalidRecordFileMapper, AssoInvalidRecordFile> {

    public String addAsso(Integer id, List<Integer> fileIds) {
        List<AssoInvalidRecordFile> assoInvalidRecordFiles = new ArrayList<>();
        // A null fileIds throws NullPointerException here before anything is saved, and duplicate
        // ids are not filtered, so they reach the batch as separate rows.
        fileIds.forEach(item -> {
            AssoInvalidRecordFile assoInvalidRecordFile = new AssoInvalidRecordFile();
            assoInvalidRecordFile.setInvalidId(id);
            assoInvalidRecordFile.setFileId(item);
            assoInvalidRecordFiles.add(assoInvalidRecordFile);
        });
        this.saveBatch(assoInvalidRecordFiles);
        // Success is reported without checking the boolean from saveBatch.
        return Response.success();
    }
}
