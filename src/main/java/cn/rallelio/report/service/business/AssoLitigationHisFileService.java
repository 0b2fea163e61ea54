/*
 * Links one litigation-history entry to a set of files: addAsso turns each file id into an
 * association row carrying the entry id as LitiHisId and saves them together in one batch.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoLitigationHisFile;
import cn.rallelio.report.mapper.AssoLitigationHisFileMapper;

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
public class AssoLitigationHisFileService extends ServiceImpl<AssoLitigationHisFileMapper, AssoLitigationHisFile> {

    public String addAsso(Integer id, List<Integer> fileIds) {

        List<AssoLitigationHisFile> assoLitigationHisFiles = new ArrayList<>();
        // For id 7 and fileIds [3, 4] this yields rows (LitiHisId 7, fileId 3) and (7, 4) in input
        // order, and a null list throws before saving.
        fileIds.forEach(item -> {
            AssoLitigationHisFile assoLitigationHisFile = new AssoLitigationHisFile();
            assoLitigationHisFile.setLitiHisId(id);
            assoLitigationHisFile.setFileId(item);
            assoLitigationHisFiles.add(assoLitigationHisFile);
        });
        this.saveBatch(assoLitigationHisFiles);
        return Response.success();
    }
}
