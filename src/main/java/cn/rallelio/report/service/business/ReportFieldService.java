/*
 * Manages report fields and their values, and counts and matches patents by those values. A field
 * belongs to a report through reportId, or is a template for a report type when reportId is null;
 * its values sit in the text table (types 0–2), option table (types 3–5) or tree table (type 6).
 * ReportFieldPatentLink rows tie a patent number to a field and one value id, stored as optionId
 * whatever the table. Adding, editing, deleting and copying templates keep these tables in step.
 * The query methods join links with a patent scope, either a task's patents or a report's compare
 * files, to give per-value counts and matching patent numbers.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.model.vo.PatentField;
import cn.rallelio.report.common.model.vo.PatentQueryFieldSourceVO;
import cn.rallelio.report.common.model.vo.ReportFieldVO;
import cn.rallelio.report.common.model.vo.SourceVO;
import cn.rallelio.report.common.utils.DataUtils;
import cn.rallelio.report.common.utils.PatentUtils;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.ReportField;
import cn.rallelio.report.entity.ReportFieldOption;
import cn.rallelio.report.entity.ReportFieldPatentLink;
import cn.rallelio.report.entity.ReportFieldText;
import cn.rallelio.report.entity.ReportFieldTree;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.mapper.ReportFieldMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报告字段实现类
 */
@Service
public class ReportFieldService extends ServiceImpl<ReportFieldMapper, ReportField> {

    /**
     * Runs the custom statements deleteReportId, find and updateReportId; generic queries go
     * through the inherited service methods instead.
     */
    private final ReportFieldMapper reportFieldMapper;
    /**
     * Supplies the logged-in user's id, which add stores as the creator.
     */
    private final LoginUtils loginUtils;
    private final ReportFieldTextService reportFieldTextService;
    private final ReportFieldOptionService reportFieldOptionService;
    private final ReportFieldTreeService reportFieldTreeService;
    private final ReportFieldPatentLinkService reportFieldPatentLinkService;
    private final AssoTaskPersonelService assoTaskPersonelService;
    /**
     * The service's own Spring bean, injected lazily; addDefaultField calls saveBatch through it
     * rather than through this.
     */
    private final ReportFieldService reportFieldService;
    private final CompareFilesService compareFilesService;

    /**
     * 获取项目字段
     * @param projectId
     * @return
     */
    public List<ReportField> getProjectFieldByProjectId(Integer projectId) {
        // Matches on the reportId column, so the argument must be a report id.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getReportId, projectId);
        return this.list(queryWrapper);
    }

    /**
     * 新增项目字段
     * @param reportField
     * @return
     */
    public String add(ReportField reportField) {
        // Names only have to be unique within one report, so the lookup is limited to the same
        // reportId; getOne throws if the table already holds more than one field with this name in
        // the report.
        ReportField temp = this.getProjectFieldByName(reportField.getName(),reportField.getReportId());
        if (temp != null) {
            return Response.error("字段名称已存在");
        }
        // ptype follows type: a tree field (type 6) gets ptype 2 and every other type gets 1, e.g.
        // type 3 gives 1. A null type throws NullPointerException when it is unboxed for the
        // comparison.
        reportField.setPtype(reportField.getType() == 6?2:1);
        reportField.setCreateBy(loginUtils.getId());
        // The id generated by the insert is read back from the entity and returned to the caller
        // as the new field's id.
        reportField.insert();
        return Response.success(reportField.getId());
    }

    /**
     * 编辑项目字段
     * @param reportField
     * @return
     */
    public String edit(ReportField reportField) {
        // A name match with the field's own id is the unchanged name being saved again. For
        // example, saving field 5 with its current name passes, while renaming field 5 to a name
        // held by field 8 in the same report fails.
        ReportField temp = this.getProjectFieldByName(reportField.getName(), reportField.getReportId());
        if (temp != null && !temp.getId().equals(reportField.getId())) {
            return Response.error("字段名称已存在");
        }
        // ptype is recomputed because the edit may change the type, e.g. from an option type to
        // tree.
        reportField.setPtype(reportField.getType() == 6?2:1);
        reportField.updateById();
        return Response.success(true);
    }

    /**
     * Both ids go straight to the mapper's custom statement, which decides what is deleted;
     * nothing is checked here first.
     */
    public String deleteReportId(int reportId, int id) {
        reportFieldMapper.deleteReportId(reportId,id);
        return Response.success();
    }

    /**
     * 删除项目字段
     * @param id
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public String delete(Integer id) {
        // Runs in one transaction that rolls back on any Exception, so if removing the texts,
        // options, tree nodes or patent links fails, the field row comes back too.
        this.removeById(id);
        this.reportFieldTextService.deleteByFieldId(id);
        this.reportFieldOptionService.deleteByFieldId(id);
        this.reportFieldTreeService.deleteByFieldId(id);
        this.reportFieldPatentLinkService.deleteByFieldId(id);
        return Response.success(true);
    }

    /**
     * Deletes every field of a report together with each field's values and patent links, all in
     * one transaction that rolls back on any Exception.
     */
    @Transactional(rollbackFor = Exception.class)
    public String deleteByReportId(Integer id) {
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getReportId,id);
        // Children are deleted first, one field at a time, while the field rows still exist to be
        // listed; once the fields are removed their ids could no longer be found through this
        // wrapper.
        for (ReportField field : this.list(queryWrapper)) {
            this.reportFieldTextService.deleteByFieldId(field.getId());
            this.reportFieldOptionService.deleteByFieldId(field.getId());
            this.reportFieldTreeService.deleteByFieldId(field.getId());
            this.reportFieldPatentLinkService.deleteByFieldId(field.getId());
        }
        // The same wrapper then removes the field rows of the report.
        remove(queryWrapper);
        return Response.success(true);
    }

    /**
     * 分页查询报告字段
     * @param reportFieldVO
     * @return
     */
    public String getPageList(ReportFieldVO reportFieldVO) {
        // Each filter is added only when its value is non-null, so an empty VO lists every field,
        // newest id first.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        if (reportFieldVO.getReportId() != null) {
            queryWrapper.eq(ReportField::getReportId, reportFieldVO.getReportId());
        }
        if (reportFieldVO.getName() != null) {
            queryWrapper.like(ReportField::getName, reportFieldVO.getName());
        }
        // The report type is matched with LIKE, and isNull limits the result to template fields
        // that belong to no report.
        if (reportFieldVO.getReportType() != null){
            queryWrapper.like(ReportField::getReportType,reportFieldVO.getReportType());
            queryWrapper.isNull(ReportField::getReportId);
        }
        queryWrapper.orderByDesc(ReportField::getId);
        // Paging happens only when both size and current are set; for example current 2 and size
        // 10 gives rows 11 to 20 in id-descending order. The total comes from a separate count
        // with the same wrapper, and Math.toIntExact throws if it exceeds the int range.
        if (reportFieldVO.getSize() != null && reportFieldVO.getCurrent() != null) {
            Page<ReportField> page = new Page<>(reportFieldVO.getCurrent(), reportFieldVO.getSize());
            List<ReportField> reportFields = this.page(page, queryWrapper).getRecords();
            long count = this.count(queryWrapper);
            return Response.success(reportFields, DataUtils.setPageColumn(reportFieldVO.getSize(), reportFieldVO.getCurrent(), Math.toIntExact(count)));

        } else {
            // Without both paging values every matching field is returned and no page data is set.
            List<ReportField> reportFields = this.list(queryWrapper);
            return Response.success(reportFields);
        }
    }

    /**
     * 根据专利编号和报告id获取字段
     * @param reportId
     * @param patentNo
     * @return
     */
    public List<PatentField> getPatentFieldByPatentIdAndProjectId(Integer reportId, String patentNo) {
        // Builds, for one patent in one report, a list of the fields the patent has links for,
        // each with the display text of the values selected for it.
        List<PatentField> dataList = new ArrayList<>();
        List<ReportFieldPatentLink> linkList = reportFieldPatentLinkService.getProjectPatentLinkByPatentAndProId(patentNo, reportId);
        // Field and value ids are deduplicated; value ids are only unique within a table, so each
        // branch below also checks the field id.
        List<Integer> fieldIds = linkList.stream().map(ReportFieldPatentLink::getFieldId).distinct().collect(Collectors.toList());
        List<Integer> optionIds = linkList.stream().map(ReportFieldPatentLink::getOptionId).distinct().collect(Collectors.toList());
        // Values for all linked fields are fetched in three batch queries, one per value table,
        // and filtered in memory per field.
        List<ReportField> fieldList = getFieldListByIds(fieldIds);
        List<ReportFieldText> textList = reportFieldTextService.getProjectFieldTextByFieldIds(fieldIds);
        List<ReportFieldOption> optionList = reportFieldOptionService.getFieldOptionList(fieldIds);
        List<ReportFieldTree> treeList = reportFieldTreeService.getReportFieldTreeOptionByFieldIds(fieldIds);
        fieldList.forEach(field -> {
            PatentField data = new PatentField();
            data.setId(field.getId());
            data.setName(field.getName());
            data.setType(field.getType());
            // A field whose type lies outside 0 to 6 is still returned, but its selected list is
            // not set.
            switch (field.getType()) {
                case 0:
                case 1:
                case 2:
                    // Keeps the texts of this field whose id is one of the linked value ids; the
                    // same text appearing twice is listed once.
                    data.setSelected(textList.stream().filter(item -> item.getFieldId().equals(field.getId()) && optionIds.contains(item.getId())).map(ReportFieldText::getText).distinct().collect(Collectors.toList()));
                    break;
                case 3:
                case 4:
                case 5:
                    data.setSelected(optionList.stream().filter(item -> item.getFieldId().equals(field.getId()) && optionIds.contains(item.getId())).map(ReportFieldOption::getName).distinct().collect(Collectors.toList()));
                    break;
                case 6:
                    // All tree nodes of the field are kept, not only the selected ones, because
                    // getTreeNodeFullName is given the whole node list along with the selected
                    // node's path to build its full name.
                    List<ReportFieldTree> trees = treeList.stream().filter(item -> item.getFieldId().equals(field.getId())).collect(Collectors.toList());
                    List<ReportFieldTree> optionTree = trees.stream().filter(item -> optionIds.contains(item.getId())).collect(Collectors.toList());
                    List<String> selected = new ArrayList<>();
                    optionTree.forEach(item -> selected.add(PatentUtils.getTreeNodeFullName(trees, item.getPath())));
                    data.setSelected(selected);
                    break;
            }
            dataList.add(data);
        });
        return dataList;
    }

    /**
     * 根据ids获取报告字段
     *
     * @param ids
     * @return
     */
    public List<ReportField> getFieldListByIds(List<Integer> ids) {
        // A null or empty id list returns an empty list without running a query.
        if (ids == null || ids.size() == 0) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportField::getId, ids);
        return this.list(queryWrapper);
    }

    /**
     * 根据名称获取项目字段
     * @param name
     * @return
     */
    public ReportField getProjectFieldByName(String name,Integer reportId) {
        // getOne throws if more than one row matches, so add and edit rely on names being unique
        // within a report.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getName, name);
        queryWrapper.eq(ReportField::getReportId,reportId);
        return this.getOne(queryWrapper);
    }

    /**
     * 添加默认字段
     *
     * @param reportId
     */
    public void addDefaultField(Integer reportId,Integer reportType) {
        // Copies the template fields of a report type (rows with a null reportId) into the given
        // report, then copies each option or tree template's values to the new field.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getReportType,reportType);
        queryWrapper.isNull(ReportField::getReportId);
        List<ReportField> reportFields = this.list(queryWrapper);
        // With no templates nothing is saved, and the loop below runs over an empty list.
        if (reportFields == null || reportFields.size() == 0) {
        } else {
            // originId keeps the template's id so its values can be found after the save; clearing
            // id makes the save create new rows instead of overwriting the templates.
            reportFields.forEach(p-> {
                p.setReportId(reportId);
                p.setOriginId(p.getId());
                p.setId(null);
                p.setCreateName(null);
            });
            // The loop below uses p.getId() as the owner of the copied values, so it depends on
            // the save filling in the new ids on these same objects.
            reportFieldService.saveBatch(reportFields);
        }
        reportFields.forEach(p-> {
            if (p.getType().equals(1) || p.getType().equals(0)){
            } else if (p.getType().equals(2)) {
            }
            // Option types copy the template's options, found through originId, onto the new field
            // id.
            if (p.getType().equals(3) || p.getType().equals(4) || p.getType().equals(5)) {
                LambdaQueryWrapper<ReportFieldOption> wrapper = new LambdaQueryWrapper<>();
                wrapper.eq(ReportFieldOption::getFieldId,  p.getOriginId());
                List<ReportFieldOption> reportFieldOptions = reportFieldOptionService.list(wrapper);
                reportFieldOptionService.addBatchs(reportFieldOptions, p.getId());
            }
            // Tree fields copy the template's nodes to the new field the same way.
            if (p.getType().equals(6)) {
                LambdaQueryWrapper<ReportFieldTree> wrapper = new LambdaQueryWrapper<>();
                wrapper.eq(ReportFieldTree::getFieldId, p.getOriginId());
                List<ReportFieldTree> list = reportFieldTreeService.list(wrapper);
                reportFieldTreeService.addBatchs(list, p.getId());
            }
        });
    }

    /**
     * 根据报告Id查询报告字段
     *
     * @param reportId
     * @param id
     * @return
     */
    public String getReportField(int reportId, int id) {
        // Returns whatever the mapper's find statement yields for the two ids, wrapped in a
        // success response.
        List<ReportField> reportFields = reportFieldMapper.find(reportId, id);
        return Response.success(reportFields);
    }

    /**
     * 根据字段Id查询报告字段
     *
     * @param id
     * @return
     */
    public ReportField get(int id) {
        // Reads by id through list and takes the first row, so an id with no field throws
        // IndexOutOfBoundsException instead of returning null.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getId, id);
        return this.list(queryWrapper).get(0);
    }

    /**
     * 更新字段的报告id
     * @param reportField
     * @return
     */
    public String updateReportId(ReportField reportField){
        // The mapper's custom statement decides which columns are written; the response carries no
        // data.
        reportFieldMapper.updateReportId(reportField);
        return Response.success();
    }

    /**
     * 根据报告id查询该报告下的字段
     * @param id
     * @return
     */
    public List<ReportField> selectAll(int id) throws IOException {
        // Lists every field of one report, in no ordering given by this query.
        LambdaQueryWrapper<ReportField> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportField::getReportId,id);
        return this.list(queryWrapper);
    }

    /**
     * 根据报告id查询该报告下第一个字段的选项
     * @param reportId
     * @return
     * @throws IOException
     */
    public String selectReportField(int reportId) throws IOException {
        // types and ids are built from the same list, so index i in both refers to the same field.
        List<ReportField> reportFields = selectAll(reportId);
        List<Integer> types = reportFields.stream().map(ReportField::getType).collect(Collectors.toList());
        List<Integer> ids = reportFields.stream().map(ReportField::getId).collect(Collectors.toList());
        // Both branches return, so only the first field in the query result is used: tree nodes
        // when it is type 6, options for any other type. A report with no fields gives a success
        // response with no data.
        for (int i = 0; i < ids.size(); i++) {
            if (types.get(i).equals(6)){
                return Response.success(reportFieldTreeService.getReportFieldTreeNodeByFieldId(ids.get(i)));
            }else {
                return Response.success(reportFieldOptionService.getListByFieldId(ids.get(i)));
            }
        }
        return Response.success();
    }

    /**
     * Builds a filter source for one field: every value with the number of in-scope patents
     * carrying it, plus a final "未选择" entry counting patents with none. Tree fields also roll
     * child counts up into their ancestors.
     */
    public List<PatentQueryFieldSourceVO> getPatentQuerySourcePageList(PatentQueryFieldSourceVO params) {
        // Ends up holding the largest number of path segments among the tree nodes, i.e. the
        // deepest level to roll up from.
        Integer treeLevel = 0;
        List<PatentQueryFieldSourceVO> list = new ArrayList<>();
        LambdaQueryWrapper<ReportField> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ReportField::getId, params.getFieldId());
        // An unknown field id gives an empty list; otherwise the same query runs again to read the
        // field.
        if (this.list(wrapper).size() == 0) {
            return list;
        }

        ReportField reportField = this.list(wrapper).get(0);
        List<String> allNos = new ArrayList<>();
        // The patent scope is the task's patents when taskId is set, otherwise the compare files
        // of the field's report. The list may hold duplicates, and every one is counted.
        if (params.getTaskId() != null) {
            LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(AssoTaskPersonel::getTaskId, params.getTaskId());
            List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);
            allNos = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
        } else {
            LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(CompareFiles::getReportId, reportField.getReportId());
            List<CompareFiles> compareFiles = compareFilesService.list(queryWrapper);
            allNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        }
        Integer type1 = reportField.getType();
        // Types 0–2 read text values, 3–5 option values and 6 tree nodes. Any other type leaves
        // the value list empty, so only the "未选择" entry is returned.
        switch (type1) {
            case 0:
            case 1:
            case 2:
                LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(ReportFieldText::getFieldId, params.getFieldId());
                List<ReportFieldText> reportFieldTexts = reportFieldTextService.list(queryWrapper);
                reportFieldTexts.forEach(item1 -> {
                    PatentQueryFieldSourceVO patentQueryFieldSourceVO1 = new PatentQueryFieldSourceVO();
                    patentQueryFieldSourceVO1.setFieldId(params.getFieldId());
                    patentQueryFieldSourceVO1.setKey(item1.getId());
                    patentQueryFieldSourceVO1.setLabel(item1.getText());
                    list.add(patentQueryFieldSourceVO1);
                });
                break;
            case 3:
            case 4:
            case 5:
                LambdaQueryWrapper<ReportFieldOption> queryWrapper5 = new LambdaQueryWrapper<>();
                queryWrapper5.eq(ReportFieldOption::getFieldId, params.getFieldId());
                List<ReportFieldOption> reportFieldOption = reportFieldOptionService.list(queryWrapper5);
                reportFieldOption.forEach(item1 -> {
                    PatentQueryFieldSourceVO patentQueryFieldSourceVO1 = new PatentQueryFieldSourceVO();
                    patentQueryFieldSourceVO1.setFieldId(params.getFieldId());
                    patentQueryFieldSourceVO1.setKey(item1.getId());
                    patentQueryFieldSourceVO1.setLabel(item1.getName());
                    list.add(patentQueryFieldSourceVO1);
                });
                break;
            case 6:
                LambdaQueryWrapper<ReportFieldTree> queryWrapper6 = new LambdaQueryWrapper<>();
                queryWrapper6.eq(ReportFieldTree::getFieldId, params.getFieldId());
                List<ReportFieldTree> reportFieldTrees = reportFieldTreeService.list(queryWrapper6);

                for (ReportFieldTree item : reportFieldTrees) {
                    PatentQueryFieldSourceVO patentQueryFieldSourceVO = new PatentQueryFieldSourceVO();
                    patentQueryFieldSourceVO.setFieldId(params.getFieldId());
                    // A path splits on "/" into segments, e.g. "1/4/9" gives three segments and so
                    // depth 3; the segments are later used to find a node's descendants.
                    String[] pathIds = item.getPath().split("\\/");
                    patentQueryFieldSourceVO.setPaths(Arrays.asList(pathIds));
                    if (patentQueryFieldSourceVO.getPaths().size() > treeLevel){
                        treeLevel = patentQueryFieldSourceVO.getPaths().size();
                    }
                    patentQueryFieldSourceVO.setKey(item.getId());
                    patentQueryFieldSourceVO.setLabel(item.getName());
                    list.add(patentQueryFieldSourceVO);
                }
                break;
        }
        // The link query is limited to this field and, when any values exist, to their ids; with
        // no values only the field filter applies.
        List<Integer> valueIds = list.stream().map(PatentQueryFieldSourceVO::getKey).collect(Collectors.toList());

        LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
        if (valueIds != null && valueIds.size() > 0) {
            lambdaQueryWrapper.in(ReportFieldPatentLink::getOptionId, valueIds);
        }
        List<ReportFieldPatentLink> reportFieldPatentLinks = reportFieldPatentLinkService.list(lambdaQueryWrapper);

        // With no links at all every value counts 0 and "未选择" holds the whole scope size,
        // duplicates included; this branch returns early and skips the tree roll-up.
        if (reportFieldPatentLinks.size() == 0) {
            list.forEach(item1 -> {
                item1.setCount(0);
            });

            PatentQueryFieldSourceVO patentQueryFieldSourceVO = new PatentQueryFieldSourceVO();
            patentQueryFieldSourceVO.setFieldId(params.getFieldId());
            patentQueryFieldSourceVO.setKey(null);
            patentQueryFieldSourceVO.setLabel("未选择");
            patentQueryFieldSourceVO.setCount(allNos.size());
            list.add(patentQueryFieldSourceVO);
            return list;
        }

        List<String> chosenNos = new ArrayList<>();
        for (PatentQueryFieldSourceVO tem : list) {
            // Picks the links of this field whose value id equals the entry's key.
            List<ReportFieldPatentLink> part = reportFieldPatentLinks.stream().filter(tm -> {
                return tm.getFieldId().equals(params.getFieldId()) && tm.getOptionId().equals(tem.getKey());
            }).collect(Collectors.toList());

            // With a task, only linked patents that are also in the task count: for scope [A, B,
            // C] and links to B and D, the copy keeps [B] and the count is 1. retainAll on a copy
            // of allNos leaves the scope list itself unchanged.
            if (params.getTaskId() != null) {

                List<String> partPatentNos = part.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList());
                List<String> jiaoList = new ArrayList<>(allNos);
                jiaoList.retainAll(partPatentNos);
                tem.setCount(jiaoList.size());
                chosenNos.addAll(jiaoList);
            } else {
                // Without a task, the count is the number of link rows for the value, not checked
                // against the report's compare files.
                tem.setCount(part.size());
                chosenNos.addAll(part.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList()));
            }
            tem.setType(type1);
        }
        // 树形字段：由最深层开始，把子节点的数量累加到父节点
        if (type1 == 6) {
            // Runs from the deepest level up to level 2. Each node one level higher gets the
            // counts of the nodes at this level whose segments include all of its own; membership
            // is checked, not position. Because deeper levels run first, sums carry upward: nodes
            // "1" (2), "1/4" (1) and "1/4/9" (3) become "1/4" = 4 at level 3, then "1" = 6 at
            // level 2.
            for (int i = treeLevel; i > 1; i--) {
                int level = i;
                List<PatentQueryFieldSourceVO> levelNodes = list.stream().filter(item1 -> {
                    return item1.getPaths().size() == level;
                }).collect(Collectors.toList());

                for (PatentQueryFieldSourceVO vo : list) {
                    if (vo.getPaths().size() == level - 1) {
                        List<Integer> counts = levelNodes.stream().filter(item1 -> {
                            return item1.getPaths().containsAll(vo.getPaths());
                        }).map(PatentQueryFieldSourceVO::getCount).collect(Collectors.toList());
                        Integer count = 0;
                        for (Integer childCount : counts) {
                            count = count + childCount;
                        }
                        vo.setCount(vo.getCount() + count);
                    }
                }
            }
        }
        // chosenNos holds the patents that carry a value of the field, so "未选择" counts the patents
        // in scope that carry none, however many values the others carry.
        PatentQueryFieldSourceVO patentQueryFieldSourceVO = new PatentQueryFieldSourceVO();
        patentQueryFieldSourceVO.setFieldId(params.getFieldId());
        patentQueryFieldSourceVO.setKey(null);
        patentQueryFieldSourceVO.setLabel("未选择");
        patentQueryFieldSourceVO.setCount((int) allNos.stream().filter(no -> !chosenNos.contains(no)).count());
        list.add(patentQueryFieldSourceVO);
        return list;
    }

    /**
     * 给定专利编号集合和搜索条件,返回满足搜索条件的专利号
     * @param params     搜索条件
     * @param allPatentNos 指定的专利编号集合
     * @return           满足要求的专利编号
     * @throws IOException
     */
    public List<String> getMatchingPatentNos(SourceVO params,List<String> allPatentNos) throws IOException {
        // key set: patents linked to that field value. key null: patents of allPatentNos linked to
        // no value of the field.
        List<String> list = new ArrayList<>();
        List<ReportFieldPatentLink> reportFieldPatentLinks = new ArrayList<>();
        LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
        if (params.getKey() != null) {
            lambdaQueryWrapper.eq(ReportFieldPatentLink::getOptionId, params.getKey());
            reportFieldPatentLinks = reportFieldPatentLinkService.list(lambdaQueryWrapper);
            list = reportFieldPatentLinks.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList());
        } else {
            reportFieldPatentLinks = reportFieldPatentLinkService.list(lambdaQueryWrapper);
            List<String> patentNos = reportFieldPatentLinks.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList());
            // removeAll drops every occurrence of each linked number from the caller's list, and
            // that same list object is returned; e.g. [A, B, C] with A linked gives [B, C].
            allPatentNos.removeAll(patentNos);
            list = allPatentNos;
        }
        return list;
    }

    /**
     * 根据fieldId获取报告字段内容和分布个数
     * @param params
     * @return
     */
    public String getReportField(PatentQueryFieldSourceVO params) {
        // A non-empty name switches to search mode: values of the field whose text or name
        // contains it, each with its link count, with no patent scope and no "未选择" entry.
        // Otherwise it builds the same distribution as getPatentQuerySourcePageList, filling name
        // instead of label and skipping the tree roll-up.
        if (params.getName()!=null&&!"".equals(params.getName())){
            List<PatentQueryFieldSourceVO> list = new ArrayList<>();
            LambdaQueryWrapper<ReportField> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(ReportField::getId, params.getFieldId());
            // In search mode an unknown field id throws IndexOutOfBoundsException here, as there
            // is no empty-list check.
            ReportField reportField = this.list(wrapper).get(0);
            Integer type1 = reportField.getType();

            switch (type1) {
                case 0:
                case 1:
                case 2:
                    LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
                    queryWrapper.eq(ReportFieldText::getFieldId, params.getFieldId());
                    queryWrapper.like(ReportFieldText::getText, params.getName());
                    List<ReportFieldText> texts = reportFieldTextService.list(queryWrapper);
                    for (ReportFieldText text : texts) {
                        PatentQueryFieldSourceVO param =  new PatentQueryFieldSourceVO();
                        LambdaQueryWrapper<ReportFieldPatentLink> wrapper1 = new LambdaQueryWrapper<>();
                        wrapper1.eq(ReportFieldPatentLink::getFieldId, text.getFieldId())
                        .eq(ReportFieldPatentLink::getOptionId, text.getId());
                        param.setName(text.getText());
                        // The count is the number of link rows for this value, one query per
                        // matched value, so a patent linked twice is counted twice.
                        param.setCount(reportFieldPatentLinkService.list(wrapper1).size());
                        param.setFieldId(text.getFieldId());
                        param.setKey(text.getId());
                        param.setType(type1);
                        list.add(param);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    LambdaQueryWrapper<ReportFieldOption> queryWrapper5 = new LambdaQueryWrapper<>();
                    queryWrapper5.eq(ReportFieldOption::getFieldId, params.getFieldId());
                    queryWrapper5.like(ReportFieldOption::getName, params.getName());
                    List<ReportFieldOption> options = reportFieldOptionService.list(queryWrapper5);
                    for (ReportFieldOption option : options) {
                        PatentQueryFieldSourceVO param =  new PatentQueryFieldSourceVO();
                        LambdaQueryWrapper<ReportFieldPatentLink> wrapper1 = new LambdaQueryWrapper<>();
                        wrapper1.eq(ReportFieldPatentLink::getFieldId, option.getFieldId())
                                .eq(ReportFieldPatentLink::getOptionId, option.getId());
                        param.setName(option.getName());
                        param.setCount(reportFieldPatentLinkService.list(wrapper1).size());
                        param.setType(type1);
                        param.setFieldId(option.getFieldId());
                        param.setKey(option.getId());
                        list.add(param);
                    }
                    break;
                case 6:
                    LambdaQueryWrapper<ReportFieldTree> queryWrapper6 = new LambdaQueryWrapper<>();
                    queryWrapper6.eq(ReportFieldTree::getFieldId, params.getFieldId());
                    queryWrapper6.like(ReportFieldTree::getName,params.getName());
                    List<ReportFieldTree> nodes = reportFieldTreeService.list(queryWrapper6);
                    for (ReportFieldTree node : nodes) {
                        PatentQueryFieldSourceVO param =  new PatentQueryFieldSourceVO();
                        LambdaQueryWrapper<ReportFieldPatentLink> wrapper1 = new LambdaQueryWrapper<>();
                        wrapper1.eq(ReportFieldPatentLink::getFieldId, node.getFieldId())
                                .eq(ReportFieldPatentLink::getOptionId, node.getId());
                        param.setName(node.getName());
                        param.setCount(reportFieldPatentLinkService.list(wrapper1).size());
                        param.setType(type1);
                        param.setFieldId(node.getFieldId());
                        param.setKey(node.getId());
                        list.add(param);
                    }
                    break;
            }
            return Response.success(list);
        }else {
            List<PatentQueryFieldSourceVO> list = new ArrayList<>();
            LambdaQueryWrapper<ReportField> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(ReportField::getId, params.getFieldId());
            if (this.list(wrapper).size() == 0) {
                return Response.success(list);
            }
            // Same scope rule as the page-list method: task patents when taskId is set, otherwise
            // the compare files of the field's report.
            ReportField reportField = this.list(wrapper).get(0);
            List<String> allNos = new ArrayList<>();
            if (params.getTaskId() != null) {
                LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(AssoTaskPersonel::getTaskId, params.getTaskId());
                List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);
                allNos = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
            } else {
                LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(CompareFiles::getReportId, reportField.getReportId());
                List<CompareFiles> compareFiles = compareFilesService.list(queryWrapper);
                allNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
            }
            Integer type1 = reportField.getType();
            switch (type1) {
                case 0:
                case 1:
                case 2:
                    LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
                    queryWrapper.eq(ReportFieldText::getFieldId, params.getFieldId());
                    List<ReportFieldText> reportFieldTexts = reportFieldTextService.list(queryWrapper);
                    reportFieldTexts.forEach(item -> {
                        PatentQueryFieldSourceVO patentQueryFieldSourceVO1 = new PatentQueryFieldSourceVO();
                        patentQueryFieldSourceVO1.setFieldId(params.getFieldId());
                        patentQueryFieldSourceVO1.setKey(item.getId());
                        patentQueryFieldSourceVO1.setName(item.getText());
                        patentQueryFieldSourceVO1.setType(type1);
                        list.add(patentQueryFieldSourceVO1);
                    });
                    break;
                case 3:
                case 4:
                case 5:
                    LambdaQueryWrapper<ReportFieldOption> queryWrapper5 = new LambdaQueryWrapper<>();
                    queryWrapper5.eq(ReportFieldOption::getFieldId, params.getFieldId());
                    List<ReportFieldOption> reportFieldOption = reportFieldOptionService.list(queryWrapper5);
                    reportFieldOption.forEach(item -> {
                        PatentQueryFieldSourceVO patentQueryFieldSourceVO1 = new PatentQueryFieldSourceVO();
                        patentQueryFieldSourceVO1.setFieldId(params.getFieldId());
                        patentQueryFieldSourceVO1.setKey(item.getId());
                        patentQueryFieldSourceVO1.setName(item.getName());
                        list.add(patentQueryFieldSourceVO1);
                    });
                    break;
                case 6:
                    LambdaQueryWrapper<ReportFieldTree> queryWrapper6 = new LambdaQueryWrapper<>();
                    queryWrapper6.eq(ReportFieldTree::getFieldId, params.getFieldId());
                    List<ReportFieldTree> reportFieldTrees = reportFieldTreeService.list(queryWrapper6);
                    reportFieldTrees.forEach(item -> {
                        PatentQueryFieldSourceVO patentQueryFieldSourceVO1 = new PatentQueryFieldSourceVO();
                        patentQueryFieldSourceVO1.setFieldId(params.getFieldId());
                        patentQueryFieldSourceVO1.setKey(item.getId());
                        patentQueryFieldSourceVO1.setName(item.getName());
                        patentQueryFieldSourceVO1.setType(type1);
                        list.add(patentQueryFieldSourceVO1);
                    });
                    break;
            }
            List<Integer> valueIds = list.stream().map(PatentQueryFieldSourceVO::getKey).collect(Collectors.toList());
            LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
            if (valueIds != null && valueIds.size() > 0) {
                lambdaQueryWrapper.in(ReportFieldPatentLink::getOptionId, valueIds);
            }
            List<ReportFieldPatentLink> reportFieldPatentLinks = reportFieldPatentLinkService.list(lambdaQueryWrapper);

            // With no links every value counts 0 and "未选择" holds the whole scope size.
            if (reportFieldPatentLinks.size() == 0) {
                list.forEach(item -> {
                    item.setCount(0);
                });
                PatentQueryFieldSourceVO patentQueryFieldSourceVO = new PatentQueryFieldSourceVO();
                patentQueryFieldSourceVO.setFieldId(params.getFieldId());
                patentQueryFieldSourceVO.setKey(null);
                patentQueryFieldSourceVO.setName("未选择");
                patentQueryFieldSourceVO.setCount(allNos.size());
                patentQueryFieldSourceVO.setType(type1);
                list.add(patentQueryFieldSourceVO);
                return Response.success(list);
            }
            List<String> chosenNos = new ArrayList<>();
            for (PatentQueryFieldSourceVO tem : list) {
                List<ReportFieldPatentLink> part = reportFieldPatentLinks.stream().filter(tm -> {
                    return tm.getFieldId().equals(params.getFieldId()) && tm.getOptionId().equals(tem.getKey());
                }).collect(Collectors.toList());

                // With a task the count is the number of task patents that are also linked to the
                // value; without one it is the raw number of link rows.
                if (params.getTaskId() != null) {

                    List<String> partPatentNos = part.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList());
                    List<String> jiaoList = new ArrayList<>(allNos);
                    jiaoList.retainAll(partPatentNos);
                    tem.setCount(jiaoList.size());
                    chosenNos.addAll(jiaoList);
                } else {
                    tem.setCount(part.size());
                    chosenNos.addAll(part.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList()));
                }
                tem.setType(type1);
            }
            // "未选择" counts patents in the scope that appear under none of the field's values.
            PatentQueryFieldSourceVO patentQueryFieldSourceVO = new PatentQueryFieldSourceVO();
            patentQueryFieldSourceVO.setFieldId(params.getFieldId());
            patentQueryFieldSourceVO.setKey(null);
            patentQueryFieldSourceVO.setName("未选择");
            patentQueryFieldSourceVO.setCount((int) allNos.stream().filter(no -> !chosenNos.contains(no)).count());
            patentQueryFieldSourceVO.setType(type1);
            list.add(patentQueryFieldSourceVO);
            return Response.success(list);
        }
    }

    /**
     * An empty condition list returns no patents; any other list is handled by getPatentNo2.
     */
    public List<String> getPatentNo(List<SourceVO> params,List<String> allPatentNos) throws IOException {
        if (params.size() == 0){
            return new ArrayList<>();}
        else {
            return getPatentNo2(params);
        }
    }

    /**
     * Within one field the chosen values are ORed, and across fields they are ANDed. A single
     * condition is answered by one direct query on its field and value.
     */
    public List<String> getPatentNo2(List<SourceVO> params) throws IOException {
        List<String> result = new ArrayList<>();
        if (params.size() == 0){
            return result;
        }else if(params.size() == 1){
            LambdaQueryWrapper<ReportFieldPatentLink>lambdaQueryWrapper = new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(ReportFieldPatentLink::getOptionId,params.get(0).getKey());
            lambdaQueryWrapper.eq(ReportFieldPatentLink::getFieldId,params.get(0).getFieldId());
            List<ReportFieldPatentLink> list = reportFieldPatentLinkService.list(lambdaQueryWrapper);
            return list.stream().map(ReportFieldPatentLink::getPatentNo).collect(Collectors.toList());
        }
        // Groups conditions by field id. The inner loop removes each later condition of the same
        // field from params, and j-- stops the next element being skipped. For example [(f1,a),
        // (f2,b), (f1,c)] gives groups [[f1: a, c], [f2: b]] and leaves params as [(f1,a),
        // (f2,b)]; the caller's list is changed.
        List<List<SourceVO>> lists = new ArrayList<>();
        for (int i = 0;i < params.size() ; i++) {
            List<SourceVO> list = new ArrayList<>();
            list.add(params.get(i));
            for (int j = i+1; j < params.size(); j++) {
                if (params.get(i).getFieldId().equals(params.get(j).getFieldId())) {
                    list.add(params.get(j));
                    params.remove(j--);
                }
            }
                lists.add(list);
            }
            // Each group adds one OR branch of the form fieldId = f AND optionId IN (keys of the
            // group).
            LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            for (List<SourceVO> list : lists) {
                lambdaQueryWrapper.or(wrapper -> {
                    List<Integer> fieldIds = list.stream().map(SourceVO::getFieldId).collect(Collectors.toList());
                    List<Integer> optionIds = list.stream().map(SourceVO::getKey).collect(Collectors.toList());
                    wrapper.eq(ReportFieldPatentLink::getFieldId,fieldIds.get(0));
                    wrapper.in(ReportFieldPatentLink::getOptionId,optionIds);
            });
            }
            // A patent is kept when its links cover as many distinct fields as there are groups.
            // With two groups, a patent with rows f1:a and f2:b has {f1, f2} and is kept; one with
            // f1:a and f1:c has only {f1} and is dropped.
            List<ReportFieldPatentLink> list = reportFieldPatentLinkService.list(lambdaQueryWrapper);
            // Each link row holds one field, so the field groups are ORed and a patent is kept when
            // its rows cover every group.
            return list.stream().collect(Collectors.groupingBy(ReportFieldPatentLink::getPatentNo, Collectors.mapping(ReportFieldPatentLink::getFieldId, Collectors.toSet())))
                    .entrySet().stream().filter(item -> item.getValue().size() == lists.size()).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /**
     * Groups the conditions by field into maps and lets the mapper's SQL pick the patent numbers.
     * taskId takes priority over reportId, and with neither the result is empty.
     */
    public List<String> getPatentNo1(List<SourceVO> params, Integer reportId, Integer taskId, Integer taskStatus) throws IOException {
        List<Map<String,Object>> mapList = new ArrayList<>();
        // 按字段分组，记录每组的选项以及是否包含"未选择"（key为空）
        while (params.size()>0){
            // Each map holds the field id, the conditions for that field, and haveNull = 1 when
            // any of them has a null key.
            Map<String,Object> map = new HashMap<>();
            Integer haveNull = 0;
            List<SourceVO> list = new ArrayList<>();
            list.add(params.get(0));
            if (params.get(0).getKey() == null){
                haveNull = 1;
            }
            if (params.size()==1){}else{
            for (int j = 1; j < params.size(); j++) {
                if (params.get(0).getFieldId().equals(params.get(j).getFieldId())){
                    if (params.get(j).getKey()==null){
                        haveNull = 1;
                    }
                    list.add(params.get(j));
                }
            }
            }
            map.put("field",params.get(0).getFieldId());
            map.put("optionList",list);
            map.put("haveNull",haveNull);
            mapList.add(map);
            // Taking the whole group out of params, always including params.get(0), ensures each
            // pass shrinks the list and the loop ends. Removal uses equals, and params is empty
            // when the loop finishes.
            params.removeAll(list);
        }
        List<String> collect = new ArrayList<>();
        if (taskId != null){
                collect = baseMapper.getFieldTaskPNos(mapList, taskId, taskStatus);}
        else if(reportId != null){
                collect = baseMapper.getFieldPatentNos(mapList,reportId);}
        return collect;
            }

    /**
     * Flattens the values of every field in the report into maps with CId (value id), FId (field
     * id) and CName (text or name). A report with no fields gives an empty list.
     */
    public List<Map<String, Object>> getFieldsMap(Integer reportId) {
        LambdaQueryWrapper<ReportField> reportFieldWrapper = new LambdaQueryWrapper<>();
        reportFieldWrapper.eq(ReportField::getReportId,reportId);
        List<ReportField> reportFields = this.list(reportFieldWrapper);
        List<Map<String, Object>> lists = new ArrayList<>();
        if (reportFields.size() == 0) {
            return lists;
        }else {
            for (ReportField item : reportFields) {
                // Fields of a type outside 0 to 6 add no entries.
                switch (item.getType()) {
                    case 0:
                    case 1:
                    case 2:
                        LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
                        queryWrapper.eq(ReportFieldText::getFieldId, item.getId());
                        List<ReportFieldText> reportFieldTexts = reportFieldTextService.list(queryWrapper);
                        reportFieldTexts.forEach(tem -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("CId",tem.getId());
                            map.put("FId",tem.getFieldId());
                            map.put("CName",tem.getText());
                            lists.add(map);
                        });
                        break;
                    case 3:
                    case 4:
                    case 5:
                        LambdaQueryWrapper<ReportFieldOption> queryWrapper5 = new LambdaQueryWrapper<>();
                        queryWrapper5.eq(ReportFieldOption::getFieldId, item.getId());
                        List<ReportFieldOption> reportFieldOption = reportFieldOptionService.list(queryWrapper5);
                        reportFieldOption.forEach(tem -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("CId",tem.getId());
                            map.put("FId",tem.getFieldId());
                            map.put("CName",tem.getName());
                            lists.add(map);
                        });
                        break;
                    case 6:
                        LambdaQueryWrapper<ReportFieldTree> queryWrapper6 = new LambdaQueryWrapper<>();
                        queryWrapper6.eq(ReportFieldTree::getFieldId, item.getId());
                        List<ReportFieldTree> reportFieldTrees = reportFieldTreeService.list(queryWrapper6);
                        reportFieldTrees.forEach(tem -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("CId",tem.getId());
                            map.put("FId",tem.getFieldId());
                            map.put("CName",tem.getName());
                            lists.add(map);
                        });
                        break;
                }
            }
        }
        return lists;
        }


    @Lazy
    public ReportFieldService(final ReportFieldMapper reportFieldMapper, final LoginUtils loginUtils, final ReportFieldTextService reportFieldTextService, final ReportFieldOptionService reportFieldOptionService, final ReportFieldTreeService reportFieldTreeService, final ReportFieldPatentLinkService reportFieldPatentLinkService, final AssoTaskPersonelService assoTaskPersonelService, final ReportFieldService reportFieldService, final CompareFilesService compareFilesService) {
        this.reportFieldMapper = reportFieldMapper;
        this.loginUtils = loginUtils;
        this.reportFieldTextService = reportFieldTextService;
        this.reportFieldOptionService = reportFieldOptionService;
        this.reportFieldTreeService = reportFieldTreeService;
        this.reportFieldPatentLinkService = reportFieldPatentLinkService;
        this.assoTaskPersonelService = assoTaskPersonelService;
        this.reportFieldService = reportFieldService;
        this.compareFilesService = compareFilesService;
    }
}
