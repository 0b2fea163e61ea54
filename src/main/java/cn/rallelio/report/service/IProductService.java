/*
 * Declares the product-list operations for a report: add and update each take a ProductDTO plus
 * uploaded files and run in a transaction, get returns a ProductStandardVO, and delete works by
 * report id.
 */
package cn.rallelio.report.service;

import cn.rallelio.report.common.model.dto.ProductDTO;
import cn.rallelio.report.common.model.vo.ProductStandardVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 产品一览表 服务类
 * </p>
 *
 */
public interface IProductService {


    @Transactional
    void addProduct(ProductDTO productDTO, List<MultipartFile> files);


    @Transactional
    void updateProduct(ProductDTO productDTO, List<MultipartFile> files);


    ProductStandardVO getProduct(Integer reportId);

    void deleteProduct(Integer reportId);
}
