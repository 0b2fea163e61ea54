package cn.rallelio.report.stub;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;

/**
 * Stand-in for the outside servers of the report service, on port 8871: PCS (the permission and
 * sign-in centre: captcha, login with Sa-Token on the shared Redis, people, departments, roles,
 * clients, dictionaries), PAS (the patent database: patents, claims, project fields, dictionaries,
 * patent import) and the mail sender (takes the notices on mail.exchange and logs them). Its data
 * comes from pcs.json and pas.json; patents imported through PAS are kept in memory.
 */
@SpringBootApplication
public class StubApplication {

    public static void main(String[] args) {
        SpringApplication.run(StubApplication.class, args);
    }

    @Bean
    public PcsData pcsData(ObjectMapper objectMapper) throws IOException {
        try (InputStream in = new ClassPathResource("pcs.json").getInputStream()) {
            return objectMapper.readValue(in, PcsData.class);
        }
    }

    @Bean
    public PasData pasData(ObjectMapper objectMapper) throws IOException {
        try (InputStream in = new ClassPathResource("pas.json").getInputStream()) {
            return objectMapper.readValue(in, PasData.class);
        }
    }
}
