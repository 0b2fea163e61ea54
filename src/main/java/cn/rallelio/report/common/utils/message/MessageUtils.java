/*
 * Publishes email requests to RabbitMQ: the caller's map is turned into a message by the
 * template's converter and sent to the mail exchange with a fixed routing key.
 */
package cn.rallelio.report.common.utils.message;

import java.util.Map;

import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MessageUtils {

    @Autowired
    private RabbitTemplate rabbitTemplate;
    public void sendEmailMessage(Map<String, Object> map) {
        rabbitTemplate.convertAndSend("mail.exchange","mail.routing.key", map,new CorrelationData("1"));
    }
}
