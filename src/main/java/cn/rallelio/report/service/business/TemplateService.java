/*
 * Returns one page of templates whose report type equals the given template's report type, wrapped
 * in a success Response.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.Template;
import cn.rallelio.report.mapper.TemplateMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
@Slf4j
public class TemplateService extends ServiceImpl<TemplateMapper, Template> {

    public String getTemplateByType(Template template) {
        LambdaQueryWrapper<Template> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Template::getReportType,template.getReportType());
        // current and size must both be non-null, since intValue is called on them directly, and
        // there is no unpaged fallback; e.g. current 1 and size 20 return the first 20 matching
        // templates.
        IPage<Template> templateIPage = this.page(new Page<>(template.getCurrent().intValue(), template.getSize().intValue()), wrapper);
        return Response.success(templateIPage);
    }
}
