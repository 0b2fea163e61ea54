/*
 * Reads and writes the links between compare documents and report files. add and
 * updateAssoCompareFile persist the given entity through its own insert and updateById, and select
 * lists every link for one CompareFileID.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.AssoCompareFile;
import cn.rallelio.report.mapper.AssoCompareFileMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 比对文献-研判文件关联操作
 */
@Service
public class AssoCompareFileService extends ServiceImpl<AssoCompareFileMapper, AssoCompareFile> {

    /**
     * 添加比对文献-研判文件关联
     *
     * @param assoCompareFile
     * @throws IOException
     */
    public void add(AssoCompareFile assoCompareFile) throws IOException {
        // 添加比对文献-研判文件关联
        assoCompareFile.insert();
    }

    /**
     * 修改比对文献-研判文件关联
     *
     * @param assoCompareFile
     * @throws IOException
     */
    public void updateAssoCompareFile(AssoCompareFile assoCompareFile) throws IOException {
        // Matches by primary key, so the entity must already carry its id, and the boolean result
        // is not passed back.
        assoCompareFile.updateById();
    }

    /**
     * 查询比对文献-研判文件关联
     *
     * @param id
     * @return
     * @throws IOException
     */
    public List<AssoCompareFile> select(int id) throws IOException {
        LambdaQueryWrapper<AssoCompareFile> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Filters on CompareFileID equality alone, and with no match the list comes back empty
        // rather than null.
        lambdaQueryWrapper.eq(AssoCompareFile::getCompareFileID, id);

        // 查询比对文献-研判文件关联
        return this.list(lambdaQueryWrapper);
    }
}
