package cn.rallelio.report.common.config;

import cn.rallelio.report.common.config.InnerInterceptor.LizzMybatisIntercepts;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus: every interface of the mapper package is a mapper; the data-rule interceptor runs
 * before paging, so a page counts the filtered rows.
 */
@Configuration
@MapperScan("cn.rallelio.report.mapper")
public class MybatisPlusConfig {

    @Bean
    public LizzMybatisIntercepts lizzMybatisIntercepts() {
        return new LizzMybatisIntercepts();
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(LizzMybatisIntercepts lizzMybatisIntercepts) {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(lizzMybatisIntercepts);
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
