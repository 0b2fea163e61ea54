package cn.rallelio.report.service.business.asso;

import cn.rallelio.report.entity.asso.SyneryCC;
import cn.rallelio.report.mapper.SyneryCCMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Service of the CC list of collaboration tasks.
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class SyneryCCService extends ServiceImpl<SyneryCCMapper, SyneryCC> {
}
