/*
 * Records and removes the links between a product and its files through the mapper. addAsso turns
 * a list of file ids into link rows and inserts them in one batch call, while the delete methods
 * remove links either by file ids or by product id.
 */
package cn.rallelio.report.service.impl;

import cn.rallelio.report.entity.AssoProductFile;
import cn.rallelio.report.mapper.AssoProductFileMapper;
import cn.rallelio.report.service.IAssoProductFileService;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 产品文件关联表 服务实现类
 * </p>
 *
 */
@RequiredArgsConstructor
@Service
public class AssoProductFileServiceImpl implements IAssoProductFileService {
    private final AssoProductFileMapper assoProductFileMapper;
    /**
     * Builds one link per file id with use type 0. Duplicate ids give duplicate rows, and an empty
     * list still reaches insertBatch.
     */
    @Override
    public void addAsso(Integer productId, List<Integer> fileIds){
        List<AssoProductFile> list = new ArrayList<>();
        for (Integer fileId : fileIds) {
            AssoProductFile assoProductFile = new AssoProductFile()
                    .setProductId(productId)
                    .setFileId(fileId)
                    .setFileUseType(0);
            list.add(assoProductFile);
        }
        assoProductFileMapper.insertBatch(list);

    }

    @Override
    public void deleteAssoByFileIds(List<Integer> fileIds) {
        assoProductFileMapper.deleteByFileId(fileIds);
    }

    @Override
    public void deleteAssoByProductId(Integer productId) {
        assoProductFileMapper.deleteByProductId(productId);
    }


}
