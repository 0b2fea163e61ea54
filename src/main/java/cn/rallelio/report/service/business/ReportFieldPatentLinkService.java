/*
 * Stores and maintains link rows that tie a patent number, a report, a field and a selected value
 * id (optionId) together, and turns those links into id/label lists. The request type decides
 * where the value id points: types 0–2 to a free-text row, 3–5 to an option row and 6 to a tree
 * node. getPatentIndexSetting reads one patent's links for a field and resolves them to labels,
 * while updatePatentIndexSetting replaces those links from a submitted selection inside one
 * transaction, creating or reusing text rows for text types and pruning text rows the report's
 * links no longer reference. renameSelectedValues edits the labels of the referenced rows in
 * place, and the remaining methods are condition queries and bulk deletes over the link table.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.dto.LabelDTO;
import cn.rallelio.report.common.model.vo.PatentIndexSettingVO;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.ReportFieldOption;
import cn.rallelio.report.entity.ReportFieldPatentLink;
import cn.rallelio.report.entity.ReportFieldText;
import cn.rallelio.report.entity.ReportFieldTree;
import cn.rallelio.report.mapper.ReportFieldPatentLinkMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor(onConstructor_ = {@Lazy})
public class ReportFieldPatentLinkService extends ServiceImpl<ReportFieldPatentLinkMapper, ReportFieldPatentLink> {

    private final ReportFieldTextService       reportFieldTextService;
    private final ReportFieldOptionService     projectFieldOptionService;
    private final ReportFieldTreeService       projectFieldTreeService;
    private final ReportFieldService           reportFieldService;
    private final LoginUtils                   loginUtils;
    private final ReportFieldOptionService     reportFieldOptionService;
    // Reference to this same bean through its Spring proxy; updatePatentIndexSetting removes and
    // lists through it instead of a plain this-call.
    private final ReportFieldPatentLinkService reportFieldPatentLinkService;

    /**
     * 根据专利号、报告ID 获取项目、专利 关联表数据列表
     */
    public List<ReportFieldPatentLink> getProjectPatentLinkByPatentAndProId(String patentNo, Integer projectId) {
        // Both conditions are ANDed, so only links of this patent within this report come back,
        // across all of its fields and values.
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldPatentLink::getPatentNo, patentNo);
        queryWrapper.eq(ReportFieldPatentLink::getReportId, projectId);
        return list(queryWrapper);
    }

    /**
     * 根据专利ID、项目ID、字段ID 获取项目、专利 关联表数据列表
     */
    public List<ReportFieldPatentLink> getProjectPatentLinkByPatentAndProjectIdAndFieldId(String patentNo, Integer projectId,
                                                                                          Integer fieldId) {
        // A patent can hold several links for one field, one per selected value, so the result is
        // a list.
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldPatentLink::getPatentNo, patentNo);
        queryWrapper.eq(ReportFieldPatentLink::getReportId, projectId);
        queryWrapper.eq(ReportFieldPatentLink::getFieldId, fieldId);
        return list(queryWrapper);
    }

    /**
     * 根据字段ID、专利ID、项目ID、选项ID 获取项目、专利 关联表数据
     */
    public ReportFieldPatentLink getProjectPatentLinkByPatentAndProjectIdAndFieldIdAndOptionId(String patentNo,
                                                                                                Integer projectId,
                                                                                                Integer fieldId,
                                                                                                Integer optionId) {
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldPatentLink::getPatentNo, patentNo);
        queryWrapper.eq(ReportFieldPatentLink::getReportId, projectId);
        queryWrapper.eq(ReportFieldPatentLink::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldPatentLink::getOptionId, optionId);
        // With its default setting getOne fails when more than one row matches, so callers depend
        // on patent, report, field and value being unique together; no match yields null.
        return getOne(queryWrapper);
    }

    /**
     * 新增关联数据
     */
    public void updateProjectPatentLink(String patentNo, Integer type, Integer fieldId, Integer optionId, Integer userId,
                                        Integer projectId) {
        // Always inserts a new row and never updates an existing one; no check for an identical
        // link is made first.
        ReportFieldPatentLink reportFieldPatentLink = new ReportFieldPatentLink();
        reportFieldPatentLink.setType(type);
        reportFieldPatentLink.setPatentNo(patentNo);
        reportFieldPatentLink.setOptionId(optionId);
        reportFieldPatentLink.setFieldId(fieldId);
        reportFieldPatentLink.setCreateBy(userId);
        reportFieldPatentLink.setReportId(projectId);
        reportFieldPatentLink.insert();
    }

    /**
     * 根据多个专利ID 获取该项目的专利状态数据
     */
    public List<ReportFieldPatentLink> getProjectPatentLinkByPatentIdsAndProjectId(List<String> patentNos,
                                                                                   Integer projectId) {
        // Returns a new empty list for null or empty input, so no query with an empty IN list is
        // built.
        if (patentNos == null || patentNos.size() == 0) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFieldPatentLink::getPatentNo, patentNos);
        queryWrapper.eq(ReportFieldPatentLink::getReportId, projectId);
        return list(queryWrapper);
    }

    /**
     * 删除所有字段相关
     */
    public void deleteByFieldId(Integer fieldId) {
        // Matches on the field alone, so links of every report and patent using the field are
        // removed.
        remove(Wrappers.<ReportFieldPatentLink>lambdaQuery().eq(ReportFieldPatentLink::getFieldId, fieldId));
    }

    /**
     * 删除所有该字段选项被选中的关联
     */
    public void deleteByOptionId(Integer optionId) {
        remove(Wrappers.<ReportFieldPatentLink>lambdaQuery().eq(ReportFieldPatentLink::getOptionId, optionId));
    }

    /**
     * 删除所有该字段选项被选中的关联 (多个)
     */
    public void deleteByOptionIds(List<Integer> optionIds) {
        // Null or empty input deletes nothing.
        if (optionIds != null && optionIds.size() != 0) {
            remove(Wrappers.<ReportFieldPatentLink>lambdaQuery().in(ReportFieldPatentLink::getOptionId, optionIds));
        }
    }

    /**
     * 删除每个专利，该字段下的所有选项
     */
    public void deleteByPatentIdsAndProjectIdAndFieldId(List<Integer> patentNos, Integer projectId, Integer fieldId) {
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFieldPatentLink::getPatentNo, patentNos);
        queryWrapper.eq(ReportFieldPatentLink::getReportId, projectId);
        queryWrapper.eq(ReportFieldPatentLink::getFieldId, fieldId);
        remove(queryWrapper);
    }

    /**
     * 删除项目、专利、字段联系
     */
    public void delete(Integer reportId, String patentNo, Integer fieldId) {
        // Same match as the clearing step in updatePatentIndexSetting: every value link of one
        // patent for one field in one report.
        LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldPatentLink::getPatentNo, patentNo)
                .eq(ReportFieldPatentLink::getReportId, reportId)
                .eq(ReportFieldPatentLink::getFieldId, fieldId);
        remove(queryWrapper);
    }

    /**
     * 获取专利指标设置
     */
    public List<LabelDTO> getPatentIndexSetting(PatentIndexSettingVO params) throws IOException {
        List<ReportFieldPatentLink> projectFieldPatentLinkList = getProjectPatentLinkByPatentAndProjectIdAndFieldId(
                params.getPatentNo(), params.getReportId(), params.getFieldId());
        // These ids are read as text, option or tree row ids depending on params.getType() below.
        List<Integer> optionIds = projectFieldPatentLinkList.stream()
                .map(ReportFieldPatentLink::getOptionId)
                .collect(Collectors.toList());
        List<LabelDTO> labels = new ArrayList<>();
        // Types outside 0–6 match no case and yield an empty list; each label carries the
        // referenced row's id as value and its text or name as label.
        switch (params.getType()) {
            case 0:
            case 1:
            case 2:
                // getProjectFieldTextByIds returns an empty list for empty ids, so a patent with
                // no links for the field gets no labels.
                List<ReportFieldText> projectFieldTextList = reportFieldTextService.getProjectFieldTextByIds(optionIds);
                for (ReportFieldText projectFieldText : projectFieldTextList) {
                    LabelDTO label = new LabelDTO();
                    label.setValue(projectFieldText.getId());
                    label.setLabel(projectFieldText.getText());
                    labels.add(label);
                }
                break;
            case 3:
            case 4:
            case 5:
                List<ReportFieldOption> projectFieldOptionList = reportFieldOptionService.getFieldOptionListByIds(
                        optionIds);
                for (ReportFieldOption projectFieldOption : projectFieldOptionList) {
                    LabelDTO label = new LabelDTO();
                    label.setValue(projectFieldOption.getId());
                    label.setLabel(projectFieldOption.getName());
                    labels.add(label);
                }
                break;
            case 6:
                List<ReportFieldTree> projectFieldTreeList = projectFieldTreeService.getProjectFieldTreeOptionByIds(
                        optionIds);
                for (ReportFieldTree projectFieldTree : projectFieldTreeList) {
                    LabelDTO label = new LabelDTO();
                    label.setValue(projectFieldTree.getId());
                    label.setLabel(projectFieldTree.getName());
                    labels.add(label);
                }
                break;
        }
        return labels;
    }

    // Any exception rolls back the link deletions, text inserts and updates and the text pruning
    // together.
    @Transactional(rollbackFor = Exception.class)
    public void updatePatentIndexSetting(PatentIndexSettingVO params) {
        LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ReportFieldPatentLink::getPatentNo, params.getPatentNo())
                .eq(ReportFieldPatentLink::getReportId, params.getReportId())
                .eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
        // Clearing every current link of this patent, report and field first lets the submitted
        // selection fully replace them.
        reportFieldPatentLinkService.remove(lambdaQueryWrapper);
        // Duplicates are dropped: a selection of {1,"A"}, {1,"A"}, {2,"B"} gives ids [1, 2].
        List<Integer> optionIds = params.getSelected()
                .stream()
                .map(LabelDTO::getValue)
                .distinct()
                .collect(Collectors.toList());
        List<String> texts = params.getSelected()
                .stream()
                .map(LabelDTO::getLabel)
                .distinct()
                .collect(Collectors.toList());
        List<ReportFieldPatentLink> projectFieldPatentLinkList = new ArrayList<>();
        switch (params.getType()) {
            case 0:
            case 1:
            case 2:
                // Text-type fields hold a single value, so only the first selected label is used
                // in this case.
                LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(ReportFieldPatentLink::getPatentNo, params.getPatentNo())
                        .eq(ReportFieldPatentLink::getReportId, params.getReportId())
                        .eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
                List<ReportFieldPatentLink> list = list(queryWrapper);
                if (list.size() != 0) {
                    // Branch for an existing link: its text row is relabeled in place with the
                    // first selected label and the link is rewritten to point at that row;
                    // get(optionId) must return at least one row here.
                    ReportFieldPatentLink reportFieldPatentLink = list.get(0);
                    Integer optionId = reportFieldPatentLink.getOptionId();
                    List<ReportFieldText> reportFieldTexts = reportFieldTextService.get(optionId);
                    ReportFieldText reportFieldText = reportFieldTexts.get(0);
                    reportFieldText.setText(params.getSelected().get(0).getLabel());
                    reportFieldText.updateById();
                    reportFieldPatentLink.setFieldId(reportFieldText.getFieldId());
                    reportFieldPatentLink.setOptionId(reportFieldText.getId());
                    reportFieldPatentLink.setCreateBy(loginUtils.getId());
                    reportFieldPatentLink.setPatentNo(params.getPatentNo());
                    reportFieldPatentLink.setReportId(params.getReportId());
                    reportFieldPatentLink.updateById();
                } else if (params.getSelected().size() != 0) {
                    // An empty selection clears the value: its link is already removed above
                    LambdaQueryWrapper<ReportFieldText> queryWrapper1 = new LambdaQueryWrapper<>();
                    // Looks up a text row with the same label in the same field so equal texts
                    // share one row; for example, choosing "Foo" for field 7 when field 7 already
                    // has a "Foo" row reuses that row's id.
                    queryWrapper1.eq(ReportFieldText::getText, params.getSelected().get(0).getLabel())
                            .eq(ReportFieldText::getFieldId, params.getFieldId());
                    List<ReportFieldText> reportFieldTexts = reportFieldTextService.list(queryWrapper1);
                    ReportFieldPatentLink reportFieldPatentLink = new ReportFieldPatentLink();
                    ReportFieldText reportFieldText = new ReportFieldText();
                    if (reportFieldTexts == null || reportFieldTexts.size() == 0) {
                        reportFieldText.setText(params.getSelected().get(0).getLabel());
                        reportFieldText.setFieldId(params.getFieldId());
                        // The new text row is inserted before the link is built so its id can be
                        // stored as the link's option id.
                        reportFieldText.insert();
                    } else {
                        reportFieldText = reportFieldTexts.get(0);
                    }
                    reportFieldPatentLink.setFieldId(reportFieldText.getFieldId());
                    reportFieldPatentLink.setOptionId(reportFieldText.getId());
                    reportFieldPatentLink.setCreateBy(loginUtils.getId());
                    reportFieldPatentLink.setPatentNo(params.getPatentNo());
                    reportFieldPatentLink.setReportId(params.getReportId());
                    reportFieldPatentLink.insert();
                }
                // 删除该字段下已不被任何专利引用的文本
                LambdaQueryWrapper<ReportFieldPatentLink> lambdaQueryWrapper1 = new LambdaQueryWrapper<>();
                lambdaQueryWrapper1.eq(ReportFieldPatentLink::getReportId, params.getReportId())
                        .eq(ReportFieldPatentLink::getFieldId, params.getFieldId());
                // Collects the value ids of every link for this report and field across all
                // patents; text rows of the field whose ids are not among them are deleted, so if
                // links reference texts 3 and 5 and the field has texts 3, 4 and 5, text 4 is
                // removed. Only links of this report are consulted, while text rows are matched by
                // field alone.
                List<ReportFieldPatentLink> links = reportFieldPatentLinkService.list(lambdaQueryWrapper1);
                // The guard keeps notIn away from an empty list; when no link remains, no text row
                // is pruned.
                if (links.size() != 0) {
                    List<Integer> opIds = links.stream()
                            .map(ReportFieldPatentLink::getOptionId)
                            .collect(Collectors.toList());
                    LambdaQueryWrapper<ReportFieldText> removeWrapper = new LambdaQueryWrapper<>();
                    removeWrapper.notIn(ReportFieldText::getId, opIds)
                            .eq(ReportFieldText::getFieldId, params.getFieldId());
                    reportFieldTextService.remove(removeWrapper);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                LambdaQueryWrapper<ReportFieldPatentLink> queryWrapper1 = new LambdaQueryWrapper<>();
                queryWrapper1.eq(ReportFieldPatentLink::getPatentNo, params.getPatentNo())
                        .eq(ReportFieldPatentLink::getFieldId, params.getFieldId())
                        .eq(ReportFieldPatentLink::getReportId, params.getReportId());
                // One new link per distinct selected id follows, so ids [1, 2] produce two rows;
                // an empty selection leaves the patent with no links for the field.
                remove(queryWrapper1);
                for (Integer optionId : optionIds) {
                    ReportFieldPatentLink projectFieldPatentLink = new ReportFieldPatentLink();
                    projectFieldPatentLink.setPatentNo(params.getPatentNo());
                    projectFieldPatentLink.setReportId(params.getReportId());
                    projectFieldPatentLink.setType(params.getType());
                    projectFieldPatentLink.setFieldId(params.getFieldId());
                    projectFieldPatentLink.setCreateBy(loginUtils.getId());
                    projectFieldPatentLink.setOptionId(optionId);
                    projectFieldPatentLinkList.add(projectFieldPatentLink);
                }
                break;
        }
        // Only the option and tree types fill this list, since the text branch writes its link
        // directly, so the batch save runs only for types 3–6 with a non-empty selection.
        if (projectFieldPatentLinkList.size() != 0) {
            saveOrUpdateBatch(projectFieldPatentLinkList);
        }
    }

    // Returns every link of one report, across all patents and fields.
    public List<ReportFieldPatentLink> get(int id) throws IOException {
        LambdaQueryWrapper<ReportFieldPatentLink> linkLambdaQueryWrapper = new LambdaQueryWrapper<>();
        linkLambdaQueryWrapper.eq(ReportFieldPatentLink::getReportId, id);
        return list(linkLambdaQueryWrapper);
    }

    /**
     * 人工修改下的更新选项
     */
    public void renameSelectedValues(PatentIndexSettingVO params) {
        // Each entity carries only its id and new label, so updateById changes just that column
        // under MyBatis-Plus's default of skipping null properties; links are not touched and
        // there is no transaction, so a failure midway keeps earlier renames.
        switch (params.getType()) {
            case 0:
            case 1:
            case 2:
                for (LabelDTO item : params.getSelected()) {
                    ReportFieldText reportFieldText = new ReportFieldText();
                    reportFieldText.setText(item.getLabel());
                    reportFieldText.setId(item.getValue());
                    reportFieldText.updateById();
                }
                break;
            case 3:
            case 4:
            case 5:
                for (LabelDTO item : params.getSelected()) {
                    ReportFieldOption reportFieldOption = new ReportFieldOption();
                    reportFieldOption.setName(item.getLabel());
                    reportFieldOption.setId(item.getValue());
                    reportFieldOption.updateById();
                }
                break;
            case 6:
                for (LabelDTO item : params.getSelected()) {
                    ReportFieldTree reportFieldTree = new ReportFieldTree();
                    reportFieldTree.setId(item.getValue());
                    reportFieldTree.setName(item.getLabel());
                    reportFieldTree.updateById();
                }
                break;
        }
    }
}
