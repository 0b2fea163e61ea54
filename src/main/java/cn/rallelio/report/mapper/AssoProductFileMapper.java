/*
 * Plain mapper for product-to-file links: one batch insert and two deletes, each returning the
 * affected row count.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoProductFile;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @description: 产品关联的标准
 */
@Repository
public interface AssoProductFileMapper {

    int insertBatch(List<AssoProductFile> assoProductFiles);

    int deleteByFileId(List<Integer> fileIds);

    int deleteByProductId(Integer productId);
}
