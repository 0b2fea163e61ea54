/*
 * Stores uploaded multipart files through FileUtils and records each one as a ReportFiles row with
 * its size, stored path, names, suffix and the current user from LoginUtils. The two upload
 * methods share the same per-file steps and differ only in returning row ids or stored paths. The
 * other methods query rows by id, or by name, report, type and suffix, or remove them by id.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.dto.UploadFileDTO;
import cn.rallelio.report.common.utils.FileUtils;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.mapper.ReportFileMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 项目文件服务类
 *
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class ReportFileService extends ServiceImpl<ReportFileMapper, ReportFiles>{

    private final FileUtils fileUtils;

    private final LoginUtils loginUtils;

    /**
     * 保存多个文件
     * @param file
     * @return
     */
    public List<Integer> uploadFiles(List<MultipartFile> file){
        List<ReportFiles> reportFiles = new ArrayList<>();
        // Every file is written to storage inside this loop, and only afterwards are all rows
        // saved together by saveBatch.
        file.forEach(item -> {
            UploadFileDTO fileDTO = fileUtils.uploadFile(item);
            ReportFiles reportFile = new ReportFiles();
            // The byte size is narrowed to int.
            reportFile.setSize((int)item.getSize());
            reportFile.setUrl(fileDTO.getPath());
            reportFile.setFileName(fileDTO.getFileName());
            reportFile.setName(fileDTO.getName());
            reportFile.setCreateBy(loginUtils.getId());
            reportFile.setSuffix(fileDTO.getExtName());
            reportFiles.add(reportFile);
        });
        this.saveBatch(reportFiles);
        // saveBatch fills the generated ids into the entities, so the ids come back in upload
        // order.
        return reportFiles.stream().map(ReportFiles::getId).collect(Collectors.toList());
    }

    /**
     * 返回url列表
     * @param file
     * @return
     */
    public List<String> uploadFilesGetName(List<MultipartFile> file){
        List<ReportFiles> reportFiles = new ArrayList<>();
        file.forEach(item -> {
            UploadFileDTO fileDTO = fileUtils.uploadFile(item);
            ReportFiles reportFile = new ReportFiles();
            reportFile.setSize((int)item.getSize());
            reportFile.setUrl(fileDTO.getPath());
            reportFile.setFileName(fileDTO.getFileName());
            reportFile.setName(fileDTO.getName());
            reportFile.setCreateBy(loginUtils.getId());
            reportFile.setSuffix(fileDTO.getExtName());
            reportFiles.add(reportFile);
        });
        this.saveBatch(reportFiles);
        // Returns each file's stored path from the UploadFileDTO, in upload order.
        return reportFiles.stream().map(ReportFiles::getUrl).collect(Collectors.toList());
    }

    /**
     * 删除文件
     * @param fileIds
     */
    public void deleteFiles(List<Integer> fileIds){
        // Removes the rows by id.
        removeByIds(fileIds);
    }

    /**
     * 通过名字，项目id，文件类型，文件后缀寻找项目文件
     * @param name
     * @param projectId
     * @param type
     * @param suffix
     * @return
     */
    public ReportFiles getProjectFileByName(String name, Integer projectId, String type, String suffix){
        LambdaQueryWrapper<ReportFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFiles::getName, name);
        queryWrapper.eq(ReportFiles::getReportId, projectId);
        queryWrapper.eq(ReportFiles::getType, type);
        queryWrapper.eq(ReportFiles::getSuffix, suffix);
        // All four columns must match; getOne throws if more than one row does and returns null if
        // none does.
        return getOne(queryWrapper);
    }

    public List<ReportFiles> getFiles(List<Integer> fileIds){
        LambdaQueryWrapper<ReportFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFiles::getId, fileIds);
        return list(queryWrapper);
    }
}
