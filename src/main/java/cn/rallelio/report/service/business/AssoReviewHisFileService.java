/*
 * Links one review-history entry to a set of files: addAsso maps each file id to a row whose
 * ReviewHistoryId is the given id and stores all the rows with one batch save.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoReviewHisFile;
import cn.rallelio.report.mapper.AssoReviewHisFileMapper;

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
public class AssoReviewHisFileService extends ServiceImpl<AssoReviewHisFileMapper, AssoReviewHisFile> {

    public String addAsso(Integer id, List<Integer> fileIds) {
        List<AssoReviewHisFile> assoReviewHisFiles = new ArrayList<>();
        // For id 9 and fileIds [1, 2] this builds rows (ReviewHistoryId 9, fileId 1) and (9, 2),
        // and a null list throws NullPointerException before saving.
        fileIds.forEach(item -> {
            AssoReviewHisFile assoReviewHisFile = new AssoReviewHisFile();
            assoReviewHisFile.setReviewHistoryId(id);
            assoReviewHisFile.setFileId(item);
            assoReviewHisFiles.add(assoReviewHisFile);
        });
        this.saveBatch(assoReviewHisFiles);
        return Response.success();
    }
}
