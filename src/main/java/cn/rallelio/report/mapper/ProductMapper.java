/*
 * Plain product mapper: insert, update and delete-by-report return affected row counts, and one
 * lookup returns a report's standard view.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.ProductStandardVO;
import cn.rallelio.report.entity.Product;

import org.springframework.stereotype.Repository;

@Repository
public interface ProductMapper {

    int insert(Product record);

    int update(Product record);

    ProductStandardVO getStandardByReportId(Integer reportId);

    int deleteByReportId(Integer reportId);
}
