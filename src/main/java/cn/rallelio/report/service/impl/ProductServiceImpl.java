/*
 * Adds, changes, reads and deletes a product together with its files, keeping three stores in
 * step: the product row through ProductMapper, the file records through ReportFileService and the
 * product-file links through AssoProductFileServiceImpl. A product is found by its report id
 * through getStandardByReportId, which also supplies the current file list. Update and delete use
 * that list to work out which files and links to remove, and new uploads are linked after the
 * product row is written.
 */
package cn.rallelio.report.service.impl;

import cn.rallelio.report.common.model.dto.ProductDTO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.ProductStandardVO;
import cn.rallelio.report.common.model.vo.ReportFileStandardVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.Product;
import cn.rallelio.report.mapper.ProductMapper;
import cn.rallelio.report.service.IProductService;
import cn.rallelio.report.service.business.ReportFileService;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 产品表 服务实现类
 * </p>
 *
 */
@RequiredArgsConstructor
@Service
@Slf4j
public class ProductServiceImpl implements IProductService {
    private final ProductMapper productMapper;
    private final ReportFileService reportFileService;
    private final AssoProductFileServiceImpl assoProductFileService;
    private final CacheUtils cacheUtils;
    private final LoginUtils loginUtils;
    @Override
    public void addProduct(ProductDTO productDTO, List<MultipartFile> files) {
        log.info("开始处理【新增产品】的业务，参数为：{}, {}", productDTO, files);
        Product product = new Product();
        BeanUtils.copyProperties(productDTO, product);
        // The creator comes from the cached login user for the current login id, so a missing
        // cache entry fails here before anything is inserted.
        PersonnelVO personnelVO = cacheUtils.getLoginUser(loginUtils.getId());
        product.setCreatePersonId(personnelVO.getId());
        product.setCreatePersonName(personnelVO.getName());
        // The id later used for the links is read from product after this insert.
        productMapper.insert(product);
        //检查是否有文件需要上传
        if (files != null && files.size() != 0) {
            //处理文件上传的业务 list中存放上传文件的id
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            //在产品和文件之间添加关联
            Integer productId = product.getId();
            assoProductFileService.addAsso(productId, fileIds);
        }
        log.info("产品新增完成!");
    }

    @Override
    public void updateProduct(ProductDTO productDTO, List<MultipartFile> files) {
        log.info("开始处理【修改产品】的业务，参数为：{}, {}", productDTO, files);
        Product product = new Product();
        BeanUtils.copyProperties(productDTO, product);
        //修改产品信息
        productMapper.update(product);

        //找出被修改前的文件列表
        ProductStandardVO queryResult = productMapper.getStandardByReportId(product.getReportId());
        List<ReportFileStandardVO> oldReportFiles = queryResult.getReportFiles();

        //将文件的数据编号提出来单独放到List当中
        ArrayList<Integer> oldFileIdList = new ArrayList<>();
        for (ReportFileStandardVO reportFile : oldReportFiles) {
            Integer fileId = reportFile.getId();
            oldFileIdList.add(fileId);
        }

        //找出修改后的文件列表
        List<ReportFileStandardVO> newReportFiles = productDTO.getReportFiles();
        ArrayList<Integer> newFileIdList = new ArrayList<>();
        //将文件的数据编号提出来单独放到List当中
        for (ReportFileStandardVO reportFile : newReportFiles) {
            Integer fileId = reportFile.getId();
            newFileIdList.add(fileId);
        }

        //oldFileIdList 中删除有newFileIdList里的元素，剩下可以直接删除
        oldFileIdList.removeAll(newFileIdList);

        if(oldFileIdList.size()!=0){
            //进行文件信息的删除操作
            reportFileService.deleteFiles(oldFileIdList);
            //删除产品文件对应关系表中的信息
            assoProductFileService.deleteAssoByFileIds(oldFileIdList);
        }

        //上传新文件
        if (files != null && files.size() != 0) {
            // New uploads are linked to the id copied from the DTO, so the DTO must carry the
            // product id.
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            //在产品和文件之间添加关联
            Integer productId = product.getId();
            assoProductFileService.addAsso(productId, fileIds);
        }

        log.info("产品修改完成");
    }

    @Override
    public ProductStandardVO getProduct(Integer reportId) {
        log.info("开始处理【查询产品】的业务，参数为：{}", reportId);
        productMapper.getStandardByReportId(reportId);

        // deleteProduct treats a null result as a report without a product.
        return productMapper.getStandardByReportId(reportId);
    }

    @Override
    public void deleteProduct(Integer reportId) {
        log.info("开始处理【删除产品】的业务，参数为：{}", reportId);

        //删除前先查询出产品及其文件编号
        ProductStandardVO queryResult = getProduct(reportId);
        // A report without a product has nothing to delete here (deleReport calls this for every report)
        if (queryResult == null) {
            return;
        }
        // The product and file ids are taken from queryResult before the deletes run. The product
        // row, then its links and then the file records are removed.
        productMapper.deleteByReportId(reportId);
        Integer productId = queryResult.getId();
        assoProductFileService.deleteAssoByProductId(productId);

        //找出产品关联的文件列表，然后删除
        List<ReportFileStandardVO> reportFiles =  queryResult.getReportFiles();
        ArrayList<Integer> fileIds = new ArrayList<>();
        for (ReportFileStandardVO reportFile : reportFiles) {
            Integer fileId = reportFile.getId();
            fileIds.add(fileId);
        }
        // For a product with no files this is called with an empty list.
        reportFileService.deleteFiles(fileIds);
        log.info("产品删除完成");
    }
}
