/*
 * Manages the option rows of a report field through MyBatis-Plus, with lookups by field id, by
 * option ids, or by name within a field. The delete and deleteByIds methods remove an option's
 * link rows through ReportFieldPatentLinkService before removing the option itself. editBatch
 * reconciles a field's stored options against a submitted list. updateReportFieldOption sends type
 * 6 options to the tree service and checks name uniqueness for all other types.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ReportFieldOption;
import cn.rallelio.report.mapper.ReportFieldOptionMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor(onConstructor_ = @Lazy)
public class ReportFieldOptionService extends ServiceImpl<ReportFieldOptionMapper, ReportFieldOption> {
    private final ReportFieldPatentLinkService projectFieldPatentLinkService;

    private final ReportFieldTreeService reportFieldTreeService;

    public List<ReportFieldOption> getListByFieldId(Integer fieldId) {
        LambdaQueryWrapper<ReportFieldOption> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldOption::getFieldId, fieldId);
        return list(queryWrapper);
    }

    public List<ReportFieldOption> getFieldOptionList(List<Integer> fieldIds) {
        // A null or empty id list returns a new empty list without running a query.
        if (fieldIds == null || fieldIds.size() == 0) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<ReportFieldOption> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFieldOption::getFieldId, fieldIds);
        return list(queryWrapper);
    }

    public List<ReportFieldOption> getFieldOptionListByIds(List<Integer> ids) {
        if (ids == null || ids.size() == 0) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<ReportFieldOption> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFieldOption::getId, ids);
        return list(queryWrapper);
    }

    public ReportFieldOption getReportFieldOptionByNameAndFieldId(String name, Integer fieldId) {
        LambdaQueryWrapper<ReportFieldOption> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldOption::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldOption::getName, name);
        // getOne expects at most one option with this name in the field.
        return getOne(queryWrapper);
    }

    public Integer add(ReportFieldOption option) {
        option.insert();
        return option.getId();
    }

    @Transactional
    public void addBatch(List<ReportFieldOption> optionList, Integer fieldId) {
        if (optionList.size() != 0) {
            optionList.forEach((item) -> item.setFieldId(fieldId));
            this.saveOrUpdateBatch(optionList);
        }
    }

    @Transactional
    public void addBatchs(List<ReportFieldOption> optionList, Integer fieldId) {
        if (optionList.size() != 0) {
            optionList.forEach((item) -> {
                item.setFieldId(fieldId);
                // Clearing the id makes saveOrUpdateBatch insert every item as a new row, even if
                // it came from an existing option.
                item.setId(null);
            });
            this.saveOrUpdateBatch(optionList);
        }
    }

    public void edit(ReportFieldOption option) {
        option.updateById();
    }

    @Transactional
    public void editBatch(List<ReportFieldOption> optionList, Integer fieldId) {
        if (optionList.size() != 0) {
            List<ReportFieldOption> tempList = this.getListByFieldId(fieldId);
            // Example: stored ids 1, 2, 3 and submitted items with ids 2, 3 plus one with no id
            // give deleteIds [1]. Option 1 and its links are then removed, 2 and 3 are updated,
            // and the new item is inserted. The submitted id list is rebuilt for each stored id.
            List<Integer> deleteIds = tempList.stream().map(BaseEntity::getId)
                    .filter(item -> !optionList.stream().map(BaseEntity::getId).collect(Collectors.toList()).contains(item))
                    .collect(Collectors.toList()); // 条件：id不在optionList中

            this.deleteByIds(deleteIds);
            this.addBatch(optionList, fieldId);
        } else {
            // An empty submitted list clears the field, removing its link rows by field id and
            // then all of its options.
            projectFieldPatentLinkService.deleteByFieldId(fieldId);
            this.deleteByFieldId(fieldId);
        }
    }

    public void deleteByFieldId(Integer fieldId) {
        this.remove(Wrappers.<ReportFieldOption>lambdaQuery().eq(ReportFieldOption::getFieldId, fieldId));
    }

    @Transactional
    public void delete(Integer id) {
        projectFieldPatentLinkService.deleteByOptionId(id);
        this.removeById(id);
    }

    public void deleteByIds(List<Integer> ids) {
        // An empty id list is skipped, so neither service receives an empty id list.
        if (ids.size() != 0) {
            projectFieldPatentLinkService.deleteByOptionIds(ids);
            this.removeByIds(ids);
        }
    }

    public String updateReportFieldOption(ReportFieldOption reportFieldOption) {
        // Type 6 options are handled by the tree service. A null type throws NullPointerException.
        if (reportFieldOption.getType().equals(6)) {
            return reportFieldTreeService.updateByReportFieldTreeNode(reportFieldOption);
        } else {

            ReportFieldOption temp = this.getReportFieldOptionByNameAndFieldId(reportFieldOption.getName(), reportFieldOption.getFieldId());
            // A same-named option with a different id rejects the change. A match on the same id
            // is the option being edited and passes.
            if (temp != null && !temp.getId().equals(reportFieldOption.getId())) {
                return Response.error("选项名称已存在");
            }
            reportFieldOption.insertOrUpdate();
            return Response.success(reportFieldOption.getId());
        }
    }

}
