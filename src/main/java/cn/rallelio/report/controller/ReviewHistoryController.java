/*
 * Maps review-history endpoints onto ReviewHistoryService. Add and update parse a ReviewHistory
 * from a JSON string parameter and pass it along with the uploaded files. Delete takes an id, and
 * query takes a JSON body as its filter. Only update interprets the service result itself, turning
 * its Boolean into a success or error Response; the other handlers return the service's String.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ReviewHistory;
import cn.rallelio.report.service.business.ReviewHistoryService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import lombok.AllArgsConstructor;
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
 * 审查历史
 * </p>
 *
 */
@Tag(name = "审查历史")
@RestController
@RequestMapping("/api/report/api/reviewHistory")
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReviewHistoryController {

    public final ReviewHistoryService reviewHistoryService;

    @RequestMapping(value = "/addReviewHistory", method = RequestMethod.POST)
    @Operation(summary = "增加审查历史")
    public String addReviewHistory(String jsons, List<MultipartFile> files) throws IOException {
        // The entity travels as the jsons text field beside the uploaded files, so it is parsed
        // here before both are handed to the service.
        ReviewHistory reviewHistory = JSONObject.parseObject(jsons, ReviewHistory.class);
        return reviewHistoryService.addReviewHistory(reviewHistory, files);
    }

    @RequestMapping(value = "/updateReviewHistory", method = RequestMethod.POST)
    @Operation(summary = "修改审查历史")
    @Transactional(rollbackFor = Exception.class)
    public String updateReviewHistory(String jsons, List<MultipartFile> files) throws IOException {
        ReviewHistory reviewHistory = JSONObject.parseObject(jsons, ReviewHistory.class);
        Boolean flag = reviewHistoryService.updateReviewHistory(reviewHistory, files);
        if (flag) {
            return Response.success();
        } else {
            return Response.error();
        }
    }

    @GetMapping("/deleReviewHistory")
    @Operation(summary = "删除审查历史")
    public String deleReviewHistory(int id) throws IOException {
        return reviewHistoryService.deleteReviewHistory(id);
    }

    @PostMapping("/queryReviewHistory")
    @Operation(summary = "查询审查历史")
    @Transactional(rollbackFor = Exception.class)
    public String queryReviewHistory(@RequestBody ReviewHistory reviewHistory) throws IOException {
        return reviewHistoryService.queryReviewHistory(reviewHistory);
    }
}
