package cn.rallelio.report.common.utils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.websocket.OnClose;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * WebSocket endpoint keyed by user id: keeps each user's open sessions and pushes task progress
 * messages to them.
 */
@Slf4j
@Component
@ServerEndpoint("/api/report/api/ws/{userId}")
public class WebSocketServer {

    // Open sessions of each user; one user may have several pages open.
    private static final Map<String, Set<Session>> SESSIONS = new ConcurrentHashMap<>();

    @OnOpen
    public void onOpen(Session session, @PathParam("userId") String userId) {
        SESSIONS.computeIfAbsent(userId, key -> new CopyOnWriteArraySet<>()).add(session);
        log.info("WebSocket连接建立,用户ID:" + userId);
    }

    @OnClose
    public void onClose(Session session, @PathParam("userId") String userId) {
        Set<Session> sessions = SESSIONS.get(userId);
        if (sessions != null) {
            sessions.remove(session);
        }
        log.info("WebSocket连接关闭,用户ID:" + userId);
    }

    /**
     * Sends the message to every open session of the user, one message at a time per session; a
     * user with none gets nothing.
     */
    public static void sendInfo(String message, String userId) {
        Set<Session> sessions = SESSIONS.get(userId);
        if (sessions == null) {
            return;
        }
        for (Session session : sessions) {
            if (!session.isOpen()) {
                continue;
            }
            // The basic remote takes one message at a time, and import threads send at once.
            try {
                synchronized (session) {
                    session.getBasicRemote().sendText(message);
                }
            } catch (IOException e) {
                log.error("WebSocket消息发送失败,用户ID:" + userId + ",异常信息:" + e.getMessage());
            }
        }
    }
}
