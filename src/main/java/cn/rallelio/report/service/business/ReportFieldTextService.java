/*
 * Reads and writes free-text values of report fields, each row holding a field id and a text; the
 * link service stores these row ids as value ids for text-type fields. Queries cover lookup by
 * text and field, by field ids, by row ids and by primary key, and add reuses an existing row with
 * the same text and field before inserting one.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.ReportFieldText;
import cn.rallelio.report.mapper.ReportFieldTextMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor_ = {@Lazy})
public class ReportFieldTextService extends ServiceImpl<ReportFieldTextMapper, ReportFieldText> {

    /**
     * 根据文本、字段ID 获取文本内容
     */
    public ReportFieldText getProjectFieldTextByNameAndFieldId(String text, Integer fieldId) {
        LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldText::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldText::getText, text);
        // getOne with its default setting fails when more than one row shares this text and field,
        // and returns null when none does, which add relies on.
        return getOne(queryWrapper);
    }

    /**
     * 根据多个字段ID，获取当前字段下的所有文本
     */
    public List<ReportFieldText> getProjectFieldTextByFieldIds(List<Integer> fieldIds) {
        // Null or empty input returns a new empty list without building an IN clause.
        if (fieldIds != null && fieldIds.size() != 0) {
            LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(ReportFieldText::getFieldId, fieldIds);
            return list(queryWrapper);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 根据多个Id集合获取对应字段数据
     */
    public List<ReportFieldText> getProjectFieldTextByIds(List<Integer> ids) {
        // Same empty guard as above, so callers passing ids from an empty link list get an empty
        // result.
        if (ids != null && ids.size() != 0) {
            LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(ReportFieldText::getId, ids);
            return this.list(queryWrapper);
        }
        return new ArrayList<>();
    }

    /**
     * 根据字段ID 获得文本列表
     */
    public List<ReportFieldText> getProjectFieldTextByFieldId(Integer fieldId) {
        LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldText::getFieldId, fieldId);
        return list(queryWrapper);
    }

    /**
     * 根据选项ID获取 文本内容对象
     */
    public List<ReportFieldText> get(Integer id) {
        // Matches the primary key, so the list holds at most one row and is empty when the id does
        // not exist.
        LambdaQueryWrapper<ReportFieldText> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldText::getId, id);
        return list(queryWrapper);
    }

    /**
     * 删除所有字段相关
     */
    public void deleteByFieldId(Integer fieldId) {
        remove(Wrappers.<ReportFieldText>lambdaQuery().eq(ReportFieldText::getFieldId, fieldId));
    }

    /**
     * 保存文本数据
     */
    public Integer add(Integer fieldId, String text) {
        // Calling add(7, "Foo") twice returns the same id: the first call inserts the row and the
        // second finds it by text and field.
        ReportFieldText temp = this.getProjectFieldTextByNameAndFieldId(text, fieldId);
        if (temp == null) {
            temp = new ReportFieldText();
            temp.setText(text);
            temp.setFieldId(fieldId);
            temp.insert();
        }
        return temp.getId();
    }
}
