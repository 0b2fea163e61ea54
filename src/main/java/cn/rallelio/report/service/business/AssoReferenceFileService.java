/*
 * Links one reference entry to a set of files: addAsso creates an association row for each file id
 * with the shared ReferenceId and saves the whole list in one batch call.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoReferenceFile;
import cn.rallelio.report.mapper.AssoReferenceFileMapper;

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
public class AssoReferenceFileService extends ServiceImpl<AssoReferenceFileMapper, AssoReferenceFile> {

    public String addAsso(Integer id, List<Integer> fileIds) {
        List<AssoReferenceFile> assoReferenceFiles = new ArrayList<>();
        // A null fileIds fails here with NullPointerException, and repeated ids are kept and saved
        // as separate rows.
        fileIds.forEach(item -> {
            AssoReferenceFile assoReferenceFile = new AssoReferenceFile();
            assoReferenceFile.setReferenceId(id);
            assoReferenceFile.setFileId(item);
            assoReferenceFiles.add(assoReferenceFile);
        });
        this.saveBatch(assoReferenceFiles);
        // Success is returned whatever saveBatch reports.
        return Response.success();
    }

}
