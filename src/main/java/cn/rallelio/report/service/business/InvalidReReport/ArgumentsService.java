package cn.rallelio.report.service.business.InvalidReReport;

import cn.rallelio.report.entity.invalidReReport.Arguments;
import cn.rallelio.report.mapper.ArgumentsMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Service of Arguments.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class ArgumentsService extends ServiceImpl<ArgumentsMapper, Arguments> {
}
