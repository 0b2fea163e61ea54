package cn.rallelio.report.stub;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * Mail sender: declares mail.exchange and a queue bound to mail.routing.key, and logs each notice
 * (the Map the report service publishes) instead of sending it.
 */
@Slf4j
@Configuration
public class MailConfig {

    public static final String EXCHANGE = "mail.exchange";

    public static final String ROUTING_KEY = "mail.routing.key";

    public static final String QUEUE = "mail.queue";

    @Bean
    public DirectExchange mailExchange() {
        return new DirectExchange(EXCHANGE);
    }

    @Bean
    public Queue mailQueue() {
        return new Queue(QUEUE);
    }

    @Bean
    public Binding mailBinding() {
        return BindingBuilder.bind(mailQueue()).to(mailExchange()).with(ROUTING_KEY);
    }

    /**
     * The report service publishes Java-serialized maps; only JDK types (such as HashMap, String
     * and Date) are read from them.
     */
    @Bean
    public MessageConverter mailMessageConverter() {
        SimpleMessageConverter converter = new SimpleMessageConverter();
        converter.setAllowedListPatterns(List.of("java.util.*", "java.lang.*"));
        return converter;
    }

    @RabbitListener(queues = QUEUE)
    public void receive(Map<String, Object> notice) {
        log.info("收到邮件通知，收件人：{}，标题：{}，内容：{}", notice.get("email"), notice.get("title"), notice);
    }
}
