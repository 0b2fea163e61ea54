/*
 * Maps HTTP endpoints for reference materials onto ReferencesService. Add and update take a
 * References object encoded as a JSON string parameter, together with uploaded files. Delete takes
 * an id, and query takes a References body as its filter. Add, delete and query return the
 * service's String unchanged, while update turns the service's Boolean into a Response success or
 * error string.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.References;
import cn.rallelio.report.service.business.ReferencesService;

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
 * 其他参考资料表
 * </p>
 *
 */
@Tag(name = "其他参考资料")
@RestController
@RequestMapping("/api/report/api/References")
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReferencesController {

    public final ReferencesService referencesService;

    @RequestMapping(value = "/addReferences", method = RequestMethod.POST)
    @Operation(summary = "增加参考资料")
    public String addReferences(String jsons, List<MultipartFile> files) throws IOException {
        // The jsons string is parsed as-is, and the result is passed with the files to the
        // service, which builds the response string itself.
        References references = JSONObject.parseObject(jsons, References.class);
        return referencesService.addReferences(references, files);
    }

    @RequestMapping(value = "/updateReferences", method = RequestMethod.POST)
    @Operation(summary = "修改参考资料")
    @Transactional(rollbackFor = Exception.class)
    public String updateReferences(String jsons, List<MultipartFile> files) throws IOException {
        References references = JSONObject.parseObject(jsons, References.class);
        Boolean flag = referencesService.updateReferences(references, files);
        if (flag) {
            return Response.success();
        } else {
            return Response.error();
        }
    }

    @GetMapping("/deleReferences")
    @Operation(summary = "删除参考资料")
    public String deleReferences(int id) throws IOException {
        return referencesService.deleteReferences(id);
    }

    @PostMapping("/queryReferences")
    @Operation(summary = "查询参考资料")
    @Transactional(rollbackFor = Exception.class)
    public String queryReferences(@RequestBody References references) throws IOException {
        return referencesService.queryReferences(references);
    }

}
