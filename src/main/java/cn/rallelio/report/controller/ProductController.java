/*
 * Exposes product endpoints that take a product as a JSON string parameter plus uploaded files,
 * parse it into ProductDTO with fastjson, and hand it to IProductService to add or update it. A
 * third endpoint looks up the product that belongs to a report id. Each handler returns the String
 * built by Response, choosing success or error from null checks on its input and, for the lookup,
 * on the service result.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.dto.ProductDTO;
import cn.rallelio.report.common.model.vo.ProductStandardVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.service.IProductService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Tag(name = "产品管理模块")
@RestController
@RequestMapping("/api/report/api/product")
@Slf4j
@AllArgsConstructor
public class ProductController {

    /**
     * Filled through the Lombok-generated constructor; every handler passes its work to this
     * service.
     */
    private final IProductService productService;

    @Operation(summary = "新增产品")
    @PostMapping("/addProduct")
    public String addProduct(String jsons, List<MultipartFile> files) {

        log.info("开始处理【新增产品】的请求，参数为：{}, {}", jsons, files);
        // A missing jsons parameter returns an error before any service call, so files uploaded
        // without product JSON are not processed.
        if (jsons != null) {
            ProductDTO productDTO = JSONObject.parseObject(jsons, ProductDTO.class);
            productService.addProduct(productDTO, files);
        } else {
            return Response.error("产品信息不能为空");
        }
        return Response.success("产品新增成功");
    }

    @Operation(summary = "修改产品")
    @PostMapping("/updateProduct")
    public String updateProduct(String jsons, List<MultipartFile> files) {

        log.info("开始处理【修改产品】的业务，参数为：{}, {}", jsons, files);
        if (jsons != null) {
            ProductDTO productDTO = JSONObject.parseObject(jsons, ProductDTO.class);
            // The same parsed DTO and file list go to the update path; the success string is
            // returned only if the service call completes without throwing.
            productService.updateProduct(productDTO, files);
        } else {
            return Response.error("产品信息不能为空");
        }
        return Response.success("产品修改成功");
    }


    @Operation(summary = "根据报告id查询产品数据信息")
    @GetMapping("/getProduct")
    public String getProduct(Integer reportId) {

        log.info("开始处理【根据报告id查询产品数据信息】的请求，参数为：{}", reportId);
        if (reportId != null) {
            ProductStandardVO queryResult = productService.getProduct(reportId);
            // A null result from the service becomes a "product not found" error rather than an
            // empty success.
            if (queryResult == null) {
                return Response.error("产品不存在");
            } else {
                return Response.success(queryResult);
            }
        } else {
            return Response.error("报告id不能为空");
        }
    }
}
