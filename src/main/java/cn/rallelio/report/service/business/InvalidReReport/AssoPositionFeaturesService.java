package cn.rallelio.report.service.business.InvalidReReport;

import cn.rallelio.report.entity.invalidReReport.AssoPositionFeatures;
import cn.rallelio.report.mapper.AssoPositionFeaturesMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Service of AssoPositionFeatures.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoPositionFeaturesService extends ServiceImpl<AssoPositionFeaturesMapper, AssoPositionFeatures> {
}
