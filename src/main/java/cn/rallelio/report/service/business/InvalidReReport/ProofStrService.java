package cn.rallelio.report.service.business.InvalidReReport;

import cn.rallelio.report.entity.invalidReReport.ProofStr;
import cn.rallelio.report.mapper.ProofStrMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Service of ProofStr.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class ProofStrService extends ServiceImpl<ProofStrMapper, ProofStr> {
}
