/*
 * Manages invalidation records over REST. Add and update take the record as a JSON string
 * parameter plus uploaded attachments, delete takes an id, and query takes a JSON body. Records
 * are parsed with fastjson before reaching InvalidRecordService. Add, delete and query return the
 * service's String directly, while update maps the service's Boolean to a success or error
 * response.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.InvalidRecord;
import cn.rallelio.report.service.business.InvalidRecordService;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 无效记录 前端控制器
 * </p>
 *
 */
@Tag(name = "无效记录")
@RestController
@RequestMapping("/api/report/api/InvalidRecord")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class InvalidRecordController {
  public  final InvalidRecordService invalidRecordService;
  //增加无效记录，包括上传附件
  @RequestMapping(value = "/addInvalidRecord",method = RequestMethod.POST)
  @Operation(summary = "增加无效记录")
  public String addInvalidRecord(String jsons,List<MultipartFile> files) throws IOException {
    // jsons is a plain request parameter rather than a body, which lets the record share a
    // multipart request with the files.
    InvalidRecord invalidRecord = JSONObject.parseObject(jsons, InvalidRecord.class);
    return invalidRecordService.addInvalidRecord(invalidRecord,files);
  }

  //修改无效记录，包括修改附件
  @RequestMapping(value = "/updateInvalidRecord",method = RequestMethod.POST)
  @Operation(summary = "修改无效记录")
  @Transactional(rollbackFor = Exception.class)
  public String updateInvalidRecord(String jsons,List<MultipartFile> files) throws IOException {
    // The surrounding transaction rolls back on any exception, including the checked IOException
    // that the default rule would not cover.
    InvalidRecord invalidRecord = JSONObject.parseObject(jsons, InvalidRecord.class);
    Boolean flag =  invalidRecordService.updateInvalidRecord(invalidRecord,files);
    // Unboxing a null flag would throw here, so the service must return true or false.
    if(flag){
      return Response.success();
    }
   return Response.error();
  }

  @GetMapping("/deleInvalidRecord")
  @Operation(summary = "删除无效记录")
  public String deleInvalidRecord(int id) throws IOException {
   // id is a primitive int, so the request must carry a numeric value for it.
   return invalidRecordService.deleteInvalidRecord(id);
  }
  @PostMapping("/queryInvalidRecord")
  @Operation(summary = "查询无效记录")
  @Transactional(rollbackFor = Exception.class)
  public String queryInvalidRecord(@RequestBody InvalidRecord invalidRecord) throws IOException {
   // Rolls back database work done in this call on any exception, checked or not.
   return invalidRecordService.queryInvalidRecord(invalidRecord);
  }
}
