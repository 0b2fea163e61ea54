package cn.rallelio.report.service.business.InvalidReReport;

import cn.rallelio.report.common.model.dto.invalidReReport.CheckReFeaturesDTO;
import cn.rallelio.report.common.model.vo.invalidReReport.QueryAllFeaturesVO;
import cn.rallelio.report.mapper.FeatureMapper;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Checks of the features of an invalidation report.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class InvalidReasonService {

    private final FeatureMapper featureMapper;

    /**
     * True when none of the given features overlaps (by its text range in the claim) a feature
     * already stored for the same report and claim, or another given feature.
     */
    public Boolean checkReFeatures(CheckReFeaturesDTO checkReFeaturesDTO) {
        List<int[]> ranges = new ArrayList<>();
        List<QueryAllFeaturesVO> stored = featureMapper.queryAllFeatures(checkReFeaturesDTO.getReportId(),
                checkReFeaturesDTO.getRightSort());
        for (QueryAllFeaturesVO item : stored) {
            if (item.getPosition() != null && item.getFeatureStr() != null) {
                ranges.add(new int[]{item.getPosition(), item.getPosition() + item.getFeatureStr().length()});
            }
        }
        for (CheckReFeaturesDTO.FeaturesIn item : checkReFeaturesDTO.getFeatures()) {
            int start = item.getPosition();
            int end = start + item.getFeatureStr().length();
            for (int[] range : ranges) {
                // Half-open ranges [start, end) overlap when each starts before the other ends.
                if (start < range[1] && range[0] < end) {
                    return false;
                }
            }
            ranges.add(new int[]{start, end});
        }
        return true;
    }
}
