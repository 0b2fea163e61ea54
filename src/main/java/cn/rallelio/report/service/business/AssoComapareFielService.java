package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.AssoComapareFiel;
import cn.rallelio.report.mapper.AssoComapareFielMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 比对文献-研判文件关联操作
 */
@Service
public class AssoComapareFielService extends ServiceImpl<AssoComapareFielMapper, AssoComapareFiel> {

    /**
     * 添加比对文献-研判文件关联
     *
     * @param comapareFiel
     * @throws IOException
     */
    public void add(AssoComapareFiel comapareFiel) throws IOException {
        // 添加比对文献-研判文件关联
        comapareFiel.insert();
    }

    /**
     * 修改比对文献-研判文件关联
     *
     * @param assoComapareFiel
     * @throws IOException
     */
    public void updateAssoComapareFiel(AssoComapareFiel assoComapareFiel) throws IOException {
        // updateById matches the row by the entity's id; under MyBatis-Plus's default field
        // strategy, fields left null are not written.
        assoComapareFiel.updateById();
    }

    /**
     * 查询比对文献-研判文件关联
     *
     * @param id
     * @return
     * @throws IOException
     */
    public List<AssoComapareFiel> select(int id) throws IOException {
        LambdaQueryWrapper<AssoComapareFiel> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // The filter is on CompareFileID, so id is a compare-file id, not the row's own id. No
        // match gives an empty list.
        lambdaQueryWrapper.eq(AssoComapareFiel::getCompareFileID, id);

        // 查询比对文献-研判文件关联
        List<AssoComapareFiel> list = this.list(lambdaQueryWrapper);

        return list;
    }
}
