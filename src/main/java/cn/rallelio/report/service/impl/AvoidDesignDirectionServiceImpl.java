/*
 * Replaces, reads and deletes a report's avoid-design plan, which is stored across four tables
 * whose rows are keyed by report id: an overall direction, the features, one little-direction row
 * per feature, and association rows joining the overall direction to each little direction. The
 * add path clears a report's rows in each table and then inserts new ones, in that table order,
 * because later tables need ids produced by earlier inserts. The read path fetches the signed
 * patent's claims from the PAS service, attaches each claim's stored features by claim sort
 * number, and adds the overall direction text. Deletion clears all four tables only when an
 * overall direction exists.
 */
package cn.rallelio.report.service.impl;

import cn.rallelio.report.common.model.dto.AvoidDesignDirectionDTO;
import cn.rallelio.report.common.model.dto.AvoidDesignLittleDirectionDTO;
import cn.rallelio.report.common.model.dto.AvoidFeaturesDTO;
import cn.rallelio.report.common.model.vo.AvoidDesignRightVO;
import cn.rallelio.report.common.model.vo.AvoidDesignWholeVO;
import cn.rallelio.report.common.model.vo.AvoidFeaturesVO;
import cn.rallelio.report.entity.AssoAvoidDesignWholeLittleDirection;
import cn.rallelio.report.entity.AvoidDesignLittleDirection;
import cn.rallelio.report.entity.AvoidDesignWholeDirection;
import cn.rallelio.report.entity.AvoidFeatures;
import cn.rallelio.report.entity.PatentRight;
import cn.rallelio.report.exception.XiaoShiException;
import cn.rallelio.report.mapper.AssoAvoidDesignWholeLittleDirectionMapper;
import cn.rallelio.report.mapper.AvoidDesignLittleDirectionMapper;
import cn.rallelio.report.mapper.AvoidDesignWholeDirectionMapper;
import cn.rallelio.report.mapper.AvoidFeatureMapper;
import cn.rallelio.report.service.IAvoidDesignDirectionService;
import cn.rallelio.report.service.OutInterfaceService;
import cn.rallelio.report.service.business.FeatureService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 回避设计方案的持久层业务处理接口的实现类
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class AvoidDesignDirectionServiceImpl implements IAvoidDesignDirectionService {

    /**
     * One mapper per table; each is cleared with deleteByReportId, so a report's rows in every
     * table are replaced as a whole rather than merged.
     */
    private final AvoidDesignWholeDirectionMapper avoidDesignWholeDirectionMapper;
    private final AvoidDesignLittleDirectionMapper avoidDesignLittleDirectionMapper;
    private final AssoAvoidDesignWholeLittleDirectionMapper assoAvoidDesignWholeLittleDirectionMapper;
    private final AvoidFeatureMapper avoidFeatureMapper;

    /**
     * Used only on the read path, to fetch the claims JSON for a patent number from PAS.
     */
    private final OutInterfaceService outInterfaceService;

    /**
     * Turns the parsed claims into the list whose sort values are matched against stored features.
     */
    private final FeatureService featureService;

    /**
     * 新增或覆盖报告的回避设计方案的持久层业务逻辑实现
     *
     * @param avoidDesignDirectionDTO   新增或覆盖回避设计方案数据的传输类
     */
    @Override
    public void addAvoidDesignDirection(AvoidDesignDirectionDTO avoidDesignDirectionDTO) {
        log.info("开始处理【新增回避设计方案】的业务，参数为：{}", avoidDesignDirectionDTO);

        // 新增或覆盖回避设计总体方向
        // 参数的处理
        Integer reportId = avoidDesignDirectionDTO.getReportId();
        String wholeDirection = avoidDesignDirectionDTO.getWholeDirection();
        AvoidDesignWholeDirection avoidDesignWholeDirection = new AvoidDesignWholeDirection()
                .setReportId(reportId)
                .setWholeDirection(wholeDirection);
        // 先根据报告id删除该报告原有的回避设计总体方向表数据
        log.info("删除原有回避设计总体方向表数据");
        // Removing the old row first keeps one overall direction per report, so a repeated call
        // overwrites it instead of adding a second.
        avoidDesignWholeDirectionMapper.deleteByReportId(reportId);
        // 再新增该数据
        log.info("新增数据插入回避设计总体方向表");
        // Exactly one row is expected; any other count ends the call with XiaoShiException before
        // the feature tables are touched.
        int rows = avoidDesignWholeDirectionMapper.insert(avoidDesignWholeDirection);
        if (rows != 1) {
            String message = "数据插入回避设计总体方向表失败，新增回避设计方案失败(数据已回滚)，服务器忙请稍后再次尝试";
            log.info("{}", message);
            throw new XiaoShiException(message);
        }

        // 新增或覆盖产品的回避设计方案特征信息表
        // 参数的处理
        List<AvoidDesignLittleDirectionDTO> avoidDesignLittleDirectionDTOs = avoidDesignDirectionDTO.getAvoidDesignLittleDirectionDTOs();
        // Flattens the features of all little-direction DTOs into one list, and the grouping is
        // not kept. For example, two DTOs with 3 and 2 features give 5 feature rows. Each DTO's
        // feature list is iterated directly, so neither list may be null.
        List<AvoidFeatures> avoidFeatures = new ArrayList<>();
        for (AvoidDesignLittleDirectionDTO avoidDesignLittleDirectionDTO : avoidDesignLittleDirectionDTOs) {
            List<AvoidFeaturesDTO> featuresDTOS = avoidDesignLittleDirectionDTO.getFeatures();
            for (AvoidFeaturesDTO featuresDTO : featuresDTOS) {
                AvoidFeatures avoidFeature = new AvoidFeatures();
                // Only same-named properties are copied, so each row's right id and
                // little-direction text come from its feature DTO.
                BeanUtils.copyProperties(featuresDTO, avoidFeature);
                avoidFeatures.add(avoidFeature);
            }
        }
        // 先根据报告id删除该报告原有的回避设计方案特征信息表数据
        log.info("删除原有特征表数据");
        avoidFeatureMapper.deleteByReportId(reportId);
        // 再新增该数据
        log.info("新增数据插入特征表");
        // The ids of these feature objects are read in the next loop, so this insert is expected
        // to set generated ids on them.
        rows = avoidFeatureMapper.insertBatch(avoidFeatures);
        if (rows != avoidFeatures.size()) {
            String message = "数据插入特征表失败，新增回避设计方案失败(数据已回滚)，服务器忙请稍后再次尝试";
            log.info("{}", message);
            throw new XiaoShiException(message);
        }

        // 新增或覆盖回避设计方向表
        // 参数的处理
        List<AvoidDesignLittleDirection> avoidDesignLittleDirections = new ArrayList<>();
        // Builds one little-direction row per feature, in the same order, from the feature's id,
        // right id and text; 5 features give 5 rows.
        for (AvoidFeatures avoidFeature : avoidFeatures) {
            Integer featureId = avoidFeature.getId();
            Integer rightId = avoidFeature.getRightId();
            String littleDirection = avoidFeature.getLittleDirection();
            AvoidDesignLittleDirection avoidDesignLittleDirection = new AvoidDesignLittleDirection()
                    .setReportId(reportId)
                    .setFeatureId(featureId)
                    .setRightId(rightId)
                    .setLittleDirection(littleDirection);
            avoidDesignLittleDirections.add(avoidDesignLittleDirection);
        }
        // 先根据报告id删除该报告原有的回避设计方向表数据
        log.info("删除原有回避设计方向表数据");
        avoidDesignLittleDirectionMapper.deleteByReportId(reportId);
        // 再新增该数据
        log.info("新增数据插入回避设计方向表");
        rows = avoidDesignLittleDirectionMapper.insertBatch(avoidDesignLittleDirections);
        if (rows != avoidDesignLittleDirections.size()) {
            String message = "数据插入回避设计方向表失败，新增回避设计方案失败(数据已回滚)，服务器忙请稍后再次尝试";
            log.info("{}", message);
            throw new XiaoShiException(message);
        }

        // 新增或覆盖回避设计总体方向和回避设计方向关联表
        // 参数的处理
        Integer avoidDesignWholeDirectionId = avoidDesignWholeDirection.getId();
        // The overall direction id is the one set on that object by its insert, and each
        // little-direction id comes from the batch insert above, so this step must run after both
        // inserts.
        ArrayList<Integer> avoidDesignLittleDirectionIds = new ArrayList<>();
        for (AvoidDesignLittleDirection avoidDesignLittleDirection : avoidDesignLittleDirections) {
            Integer avoidDesignLittleDirectionId = avoidDesignLittleDirection.getId();
            avoidDesignLittleDirectionIds.add(avoidDesignLittleDirectionId);
        }
        ArrayList<AssoAvoidDesignWholeLittleDirection> assoAvoidDesignWholeLittleDirections = new ArrayList<>();
        // Pairs the single overall direction with each little direction, so the association count
        // equals the feature count, which is 5 in the example above.
        for (Integer avoidDesignLittleDirectionId : avoidDesignLittleDirectionIds) {
            AssoAvoidDesignWholeLittleDirection assoAvoidDesignWholeLittleDirection = new AssoAvoidDesignWholeLittleDirection()
                    .setReportId(reportId)
                    .setAvoidDesignWholeDirectionId(avoidDesignWholeDirectionId)
                    .setAvoidDesignLittleDirectionId(avoidDesignLittleDirectionId);
            assoAvoidDesignWholeLittleDirections.add(assoAvoidDesignWholeLittleDirection);
        }
        // 先根据报告id删除该报告原有的回避设计总体方向和回避设计方向关联表数据
        log.info("删除原有回避设计总体方向和回避设计方向关联表数据");
        assoAvoidDesignWholeLittleDirectionMapper.deleteByReportId(reportId);
        // 再新增该数据
        log.info("新增数据插入回避设计总体方向和回避设计方向关联表");
        // As in the earlier steps, a row count other than the list size is turned into
        // XiaoShiException.
        rows = assoAvoidDesignWholeLittleDirectionMapper.insertBatch(assoAvoidDesignWholeLittleDirections);
        if (rows != assoAvoidDesignWholeLittleDirections.size()) {
            String message = "数据插入回避设计总体方向和回避设计方向关联表失败，新增回避设计方案失败(数据已回滚)，服务器忙请稍后再次尝试";
            log.info("{}", message);
            throw new XiaoShiException(message);
        }

        log.info("新增回避设计方案完成");
    }

    /**
     * 查询报告的回避设计方案的持久层业务逻辑实现
     *
     * @param reportId   报告id
     * @return           回避设计方案数据
     */
    @Override
    public AvoidDesignWholeVO getAvoidDesignDirection(Integer reportId) {
        log.info("开始处理【查询回避设计方案】的业务，参数为：{}", reportId);
        // 根据报告id查询签约专利号
        String signPatentNo = avoidDesignLittleDirectionMapper.selectSignPatentNoByReportId(reportId);
        // 根据专利号查询权要数据
        String resBody = null;
        // The signed patent number looked up by report id is the key of the PAS request.
        try {
            resBody = outInterfaceService.getPatentRightFromPAS(signPatentNo);
        } catch (IOException e) {
            // An IOException is logged and ends the query with an error, as there are no claims.
            log.info("根据专利号查询权要列表时发生IO异常");
            throw new XiaoShiException("根据专利号查询权要列表时发生IO异常");
        }
        // The response body is parsed as a JSON object.
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        // Only the data field is read from that object, and it is parsed as an array of
        // PatentRight.
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"),PatentRight.class);
        // The claims are formatted with the patent number before use, and the loop below follows
        // the order of the formatted list.
        List<PatentRight> patentRights = featureService.formatPatentRights(patentRightsOrigin, signPatentNo);

        // 组合权要数据
        ArrayList<AvoidDesignRightVO> rights = new ArrayList<>();
        for (PatentRight patentRight : patentRights) {
            Integer rightId = patentRight.getSort();
            // Features are queried once per claim, using the claim's sort value as the right id,
            // so N claims issue N queries; this matches the right id stored with each feature on
            // the add path.
            List<AvoidFeaturesVO> features = avoidDesignLittleDirectionMapper.selectWholeByRightIdAndReportId(rightId, reportId);
            AvoidDesignRightVO right = new AvoidDesignRightVO()
                    .setFeatures(features)
                    .setSort(rightId)
                    .setRightName(patentRight.getRightName())
                    .setContent(patentRight.getContent())
                    .setContentOut(patentRight.getContentOut())
                    .setPatentId(patentRight.getPatentId())
                    .setType(patentRight.getType());
            rights.add(right);
        }

        // 查询回避设计总体方向数据
        AvoidDesignWholeVO avoidDesignWholeVO = new AvoidDesignWholeVO()
                .setRights(rights);
        // The overall direction is read in a separate query and set as returned, so it may be null
        // when the report has no saved plan while the claims are still listed.
        String wholeDirection = avoidDesignWholeDirectionMapper.selectWholeDirectionByReportId(reportId);
        avoidDesignWholeVO.setWholeDirection(wholeDirection);

        // 返回结果
        return avoidDesignWholeVO;
    }

    /**
     * 删除报告的回避设计方案的持久层业务逻辑实现
     *
     * @param reportId   报告id
     */
    @Override
    public void deleteAvoidDesignDirection(Integer reportId) {
        log.info("开始处理【删除回避设计方案】的业务，参数为：{}", reportId);
        // 根据报告id查询回避设计总体方向数据
        String wholeDirection = avoidDesignWholeDirectionMapper.selectWholeDirectionByReportId(reportId);
        // The overall direction row serves as the marker that a plan exists; only when it is found
        // are all four tables cleared by report id.
        if (wholeDirection != null) {
            // 根据报告id删除对应的特征表数据
            avoidFeatureMapper.deleteByReportId(reportId);
            // 根据报告id删除对应的回避设计总体方向数据
            avoidDesignWholeDirectionMapper.deleteByReportId(reportId);
            // 根据报告id删除对应的回避设计方向数据
            avoidDesignLittleDirectionMapper.deleteByReportId(reportId);
            // 根据报告id删除对应的回避设计总体方向和回避设计方向关联表数据
            assoAvoidDesignWholeLittleDirectionMapper.deleteByReportId(reportId);
            log.info("删除回避设计方案完成");
        } else {
            // A missing plan is only logged and no exception is thrown, so a second delete of the
            // same report returns normally.
            log.info("删除回避设计方案失败，回避设计方案不存在");
        }
    }

}
