/*
 * Manages litigation history records over REST. Add and update take the record as a JSON string
 * plus uploaded files, delete takes an id, and query takes a JSON body. Records are parsed with
 * fastjson and handed to LitigationHistoryService. Update converts the service's Boolean into
 * Response.success or Response.error; the other endpoints return the service's String unchanged.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.LitigationHistory;
import cn.rallelio.report.service.business.LitigationHistoryService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 诉讼历史 前端控制器
 * </p>
 *
 */
@Tag(name = "诉讼历史")
@RestController
@RequestMapping("/api/report/api/LitigationHistory")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class LitigationHistoryController {
  public final LitigationHistoryService litigationHistoryService;

  // 删除诉讼记录
  @GetMapping("/deleteLitigationHistory")
  @Operation(summary = "删除诉讼历史")
  public String deleteLitigationHistory(int id) throws IOException {
    // The primitive int id means a request without a numeric id cannot be bound.
    return litigationHistoryService.deleteLitigationHistory(id);
  }
  //增加诉讼历史
  @PostMapping(value = "/addLitigationHistory")
  @Operation(summary = "增加诉讼历史")
  public String addLitigationHistory(String jsons,List<MultipartFile> files)throws IOException{
    // The record arrives as JSON text in a request parameter so it can accompany multipart files
    // in one form request.
    LitigationHistory litigationHistory = JSONObject.parseObject(jsons, LitigationHistory.class);
    return litigationHistoryService.addLitigationHistory(litigationHistory,files);
  }
  // 修改诉讼记录
  @PostMapping(value = "/updateLitigationHistory")
  @Operation(summary = "修改诉讼历史")
  @Transactional(rollbackFor = Exception.class)
  public String updateLitigationHistory(String jsons,List<MultipartFile> files)throws IOException{
    // The transaction rolls back on any exception, including the checked IOException that the
    // default rule would not cover.
    LitigationHistory litigationHistory = JSONObject.parseObject(jsons, LitigationHistory.class);
    Boolean flag = litigationHistoryService.updateLitigationHistory(litigationHistory,files);
    // Unboxing a null result would throw here, so the service must return true or false.
    if(flag){
      return Response.success();
    }
   return Response.error();
  }

  @PostMapping("/queryLitigationHistory")
  @Operation(summary = "查询诉讼历史")
  @Transactional(rollbackFor = Exception.class)
  public String queryLitigationHistory(@RequestBody LitigationHistory litigationHistory) throws IOException {
   // Runs inside a transaction that rolls back on any exception, checked or not.
   return litigationHistoryService.queryLitigationHistory(litigationHistory);
  }
}
