package cn.rallelio.report.stub;

import cn.rallelio.report.stub.PasData.Named;
import cn.rallelio.report.stub.PasData.Patent;
import cn.rallelio.report.stub.PasData.ProjectField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * PAS: patents and their claims, the custom fields of projects, dictionaries and the import of
 * patent rows. Lists filter and page the patents in memory by the fields they are given.
 */
@Slf4j
@RestController
@RequiredArgsConstructor
public class PasController {

    /**
     * Excel column names an imported row may use for each patent value.
     */
    private static final Map<String, List<String>> COLUMNS = Map.ofEntries(
            Map.entry("patentNo", List.of("公开号", "公开（公告）号", "公开(公告)号", "公告号", "专利号")),
            Map.entry("name", List.of("标题", "名称", "专利名称", "发明名称")),
            Map.entry("abstractStr", List.of("摘要")),
            Map.entry("applicationNo", List.of("申请号")),
            Map.entry("applicationDate", List.of("申请日")),
            Map.entry("publicDate", List.of("公开日", "公开（公告）日", "公开(公告)日", "公告日")),
            Map.entry("applicant", List.of("申请人", "申请（专利权）人", "申请(专利权)人")),
            Map.entry("obligee", List.of("权利人", "专利权人", "当前权利人")),
            Map.entry("ipc", List.of("IPC分类号", "IPC主分类号", "IPC")),
            Map.entry("cpc", List.of("CPC分类号", "CPC")),
            Map.entry("claim", List.of("权利要求", "权利要求书")),
            Map.entry("quote", List.of("引用专利", "引证专利")));

    private final PasData pasData;

    @GetMapping("/api/v2/patent/patentNo")
    public Result patentNo(String patentNo) {
        return pasData.listPatents().stream()
                .filter(item -> patentNo.equals(item.getPatentNo()) || patentNo.equals(item.getApplicationNo()))
                .findFirst().map(Result::success).orElse(Result.error("专利不存在"));
    }

    /**
     * The claims of a patent, one row per numbered claim; type 1 marks an independent claim.
     */
    @GetMapping("/api/v2/patent/right")
    public Result right(String patentNo) {
        List<Map<String, Object>> rights = new ArrayList<>();
        pasData.listPatents().stream().filter(item -> item.getPatentNo().equals(patentNo) && item.getClaim() != null)
                .findFirst().ifPresent(patent -> {
                    String[] claims = patent.getClaim().split("(?<=。)\\s*(?=\\d+\\s*[.．、])");
                    for (int i = 0; i < claims.length; i++) {
                        Map<String, Object> right = new LinkedHashMap<>();
                        right.put("patentId", patent.getId());
                        right.put("sort", i);
                        right.put("type", claims[i].contains("权利要求") ? 0 : 1);
                        right.put("content", claims[i]);
                        right.put("contentOut", claims[i]);
                        rights.add(right);
                    }
                });
        return Result.success(rights);
    }

    @GetMapping("/api/v2/patent/getPatentNos")
    public Result getPatentNos(Integer projectId) {
        return Result.success(pasData.listPatents().stream().filter(item -> item.getProjectIds().contains(projectId))
                .map(Patent::getPatentNo).collect(Collectors.toList()));
    }

    /**
     * A page of the patents of the query (project scope, filters, row range).
     */
    @PostMapping({"/api/v2/system/patentList", "/api/v2/patent/list"})
    public Result patentList(@RequestBody PatentQuery query) {
        return Result.success(Result.page(query(query), query.getCurrent(), query.getSize()));
    }

    /**
     * The numbers of all patents of the query, without paging.
     */
    @PostMapping("/api/v2/system/getConPantentNos")
    public Result getConPantentNos(@RequestBody PatentQuery query) {
        return Result.success(query(query).stream().map(Patent::getPatentNo).collect(Collectors.toList()));
    }

    /**
     * The numbers in a row range of a project's patents; here patentNos are the numbers already
     * chosen, which are left out before the range is taken.
     */
    @PostMapping("/api/v2/system/getComPantentNos")
    public Result getComPantentNos(@RequestBody PatentQuery query) {
        query.setNotInPatentNos(query.getPatentNos());
        query.setPatentNos(null);
        return getConPantentNos(query);
    }

    @PostMapping("/api/v2/system/getPatentDTOListForRMS")
    public Result getPatentDTOListForRMS(@RequestBody PatentQuery query) {
        return Result.success(pasData.listPatents().stream()
                .filter(item -> query.getPatentNos() != null && query.getPatentNos().contains(item.getPatentNo()))
                .collect(Collectors.toList()));
    }

    /**
     * Stores the Excel rows of one import task as patents.
     */
    @PostMapping("/api/v2/project/import/sysPatent")
    public Result importPatent(@RequestBody ImportTaskParams params) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> row : params.getRowList()) {
            Patent patent = new Patent();
            patent.setPatentNo(column(row, "patentNo"));
            if (patent.getPatentNo() == null) {
                log.info("导入任务{}第{}行缺少公开号，未导入", params.getTaskId(), params.getIndex());
                return Result.error("缺少公开号");
            }
            patent.setPublicNo(patent.getPatentNo());
            patent.setName(column(row, "name"));
            patent.setAbstractStr(column(row, "abstractStr"));
            patent.setApplicationNo(column(row, "applicationNo"));
            patent.setApplicationDate(column(row, "applicationDate"));
            patent.setPublicDate(column(row, "publicDate"));
            patent.setApplicant(names(column(row, "applicant")));
            patent.setObligee(names(column(row, "obligee")));
            patent.setIpc(column(row, "ipc"));
            patent.setCpc(column(row, "cpc"));
            patent.setClaim(column(row, "claim"));
            String quote = column(row, "quote");
            patent.setQuote(quote == null ? "" : quote);
            ids.add(pasData.savePatent(patent, params.getTaskId()).getId());
        }
        log.info("导入任务{}第{}/{}行已导入，专利id：{}", params.getTaskId(), params.getIndex(), params.getTotal(), ids);
        return Result.success(ids);
    }

    /**
     * Dictionary items grouped by type.
     */
    @GetMapping("/api/v2/common/getDictMessage")
    public Result getDictMessage() {
        return Result.success(pasData.getDicts().stream()
                .collect(Collectors.groupingBy(PcsData.DictItem::getType, LinkedHashMap::new, Collectors.toList())));
    }

    /**
     * The dictionary items of the given types.
     */
    @PostMapping("/api/v2/system/dict")
    public Result dict(@RequestBody List<String> types) {
        return Result.success(pasData.getDicts().stream().filter(item -> types.contains(item.getType()))
                .collect(Collectors.toList()));
    }

    @GetMapping("/api/v2/system/field/list")
    public Result fieldList(Integer projectId) {
        return Result.success(projectFields(projectId));
    }

    /**
     * The options of one custom field, each with the number of the project's patents that have it.
     */
    @PostMapping("/api/v2/patent/query/source")
    public Result querySource(@RequestBody SourceQuery query) {
        return Result.success(projectFields(query.getProjectId()).stream()
                .filter(field -> field.getId().equals(query.getFieldId()))
                .flatMap(field -> sources(field).stream()).collect(Collectors.toList()));
    }

    /**
     * The custom fields of a project, each with its options (and counts) as children.
     */
    @GetMapping("/api/v2/project/field/tree")
    public Result fieldTree(Integer projectId) {
        return Result.success(projectFields(projectId).stream().map(field -> {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", field.getId());
            node.put("name", field.getName());
            node.put("type", field.getType());
            node.put("children", sources(field));
            return node;
        }).collect(Collectors.toList()));
    }

    /**
     * The patents of a query in stored order: the project scope (projectId or importTaskId, when
     * either is given), the filters, then the row range startNumber..endNumber (0-based, end
     * exclusive) of the scope.
     */
    private List<Patent> query(PatentQuery query) {
        boolean scoped = query.getProjectId() != null || query.getImportTaskId() != null;
        List<Patent> patents = pasData.listPatents().stream()
                .filter(item -> !scoped || item.getProjectIds().contains(query.getProjectId())
                        || (query.getImportTaskId() != null && !Collections.disjoint(item.getImportTaskIds(), query.getImportTaskId())))
                .filter(item -> query.getPatentNos() == null || query.getPatentNos().contains(item.getPatentNo()))
                .filter(item -> query.getNotInPatentNos() == null || !query.getNotInPatentNos().contains(item.getPatentNo()))
                .filter(item -> like(item.getPatentNo(), query.getPatentNo())
                        && like(item.getName(), query.getPatentName())
                        && like(item.getAbstractStr(), query.getAbstractStr())
                        && like(item.getApplicationNo(), query.getApplicationNo())
                        && like(item.getIpc(), query.getNumberIpc())
                        && like(item.getCpc(), query.getNumberCpc())
                        && like(item.getUpc(), query.getNumberUpc())
                        && likeAny(item.getApplicant(), query.getApplicationName())
                        && likeAny(item.getObligee(), query.getObligeeName()))
                .collect(Collectors.toList());
        if (scoped && query.getStartNumber() != null && query.getEndNumber() != null) {
            int from = Math.min(Math.max(query.getStartNumber(), 0), patents.size());
            int to = Math.min(Math.max(query.getEndNumber(), from), patents.size());
            patents = patents.subList(from, to);
        }
        return patents;
    }

    private static boolean like(String value, String filter) {
        return filter == null || filter.isEmpty() || (value != null && value.contains(filter));
    }

    private static boolean likeAny(List<Named> names, String filter) {
        return filter == null || filter.isEmpty() || names.stream().anyMatch(item -> like(item.getName(), filter));
    }

    private List<ProjectField> projectFields(Integer projectId) {
        return pasData.getFields().stream().filter(field -> field.getProjectId().equals(projectId))
                .collect(Collectors.toList());
    }

    private List<Map<String, Object>> sources(ProjectField field) {
        List<Patent> patents = pasData.listPatents();
        return field.getOptions().stream().map(option -> {
            Map<String, Object> source = new LinkedHashMap<>();
            source.put("fieldId", field.getId());
            source.put("key", option.getKey());
            source.put("label", option.getLabel());
            source.put("count", patents.stream().filter(patent -> patent.getProjectIds().contains(field.getProjectId())
                    && patent.getFields().stream().anyMatch(value -> value.getFieldId().equals(field.getId())
                    && value.getKey().equals(option.getKey()))).count());
            return source;
        }).collect(Collectors.toList());
    }

    /**
     * The text of the first column of the row named for the value, or null when it is empty.
     */
    private static String column(Map<String, Object> row, String value) {
        return COLUMNS.get(value).stream().map(row::get).filter(item -> item != null && !String.valueOf(item).isBlank())
                .map(item -> String.valueOf(item).trim()).findFirst().orElse(null);
    }

    private static List<Named> names(String text) {
        return text == null ? new ArrayList<>() : Stream.of(text.split("[;；|]")).map(String::trim)
                .filter(item -> !item.isEmpty()).map(item -> {
                    Named named = new Named();
                    named.setName(item);
                    return named;
                }).collect(Collectors.toList());
    }

    /**
     * The query fields of the patent list calls (also patent/list, which sends projectId,
     * patentNo, patentName and paging).
     */
    @Data
    public static class PatentQuery {
        private Integer projectId;
        private List<Integer> importTaskId;
        private Integer startNumber;
        private Integer endNumber;
        private List<String> patentNos;
        private List<String> notInPatentNos;
        private String patentNo;
        private String patentName;
        private String abstractStr;
        private String applicationNo;
        private String applicationName;
        private String obligeeName;
        private String numberIpc;
        private String numberCpc;
        private String numberUpc;
        private Long current;
        private Long size;
    }

    /**
     * One row of a patent import (the TaskParams of the report service).
     */
    @Data
    public static class ImportTaskParams {
        private Integer taskId;
        private Integer index;
        private Integer total;
        private List<Map<String, Object>> rowList;
    }

    @Data
    public static class SourceQuery {
        private Integer projectId;
        private Integer fieldId;
    }
}
