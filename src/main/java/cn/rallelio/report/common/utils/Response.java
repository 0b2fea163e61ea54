/*
 * JSON response envelope holding a code, a message, a data payload and optional paging info. Each
 * static factory builds a fresh instance, fills the code and message from a ResponseEnum constant
 * or from explicit values, and sets data. It returns the JsonUtils.objectToJson string rather than
 * the object.
 */
package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.BaseVO;

public class Response {
    private Integer code;
    private Object data;
    private String message;
    /**
     * Set only by success(data, baseVO); every other factory leaves it null.
     */
    private Object pageColumn;

    public static String success() {
        Response response = new Response();
        response.setResultEnum(ResponseEnum.SUCCESS);
        return JsonUtils.objectToJson(response);
    }
    public static String success(Object data) {
        Response response = new Response();
        response.setResultEnum(ResponseEnum.SUCCESS);
        response.setData(data);
        return JsonUtils.objectToJson(response);
    }

    public static String success(Object data, BaseVO baseVO) {
        Response response = new Response();
        response.setResultEnum(ResponseEnum.SUCCESS);
        response.setData(data);
        response.setPageColumn(baseVO);
        return JsonUtils.objectToJson(response);
    }

    /**
     * 为WebSocket方法调用成功时使用
     *
     * @return
     */
    public static String websocket(Object data, ResponseEnum responseEnum) {
        Response response = new Response();
        response.setResultEnum(responseEnum);
        response.setData(data);
        return JsonUtils.objectToJson(response);
    }
    public static String error() {
        // Data is false, and the code is ERROR's 0 with its default message.
        Response response = new Response();
        response.setData(false);
        response.setResultEnum(ResponseEnum.ERROR);
        return JsonUtils.objectToJson(response);
    }

    public static String error(String message) {
        Response response = new Response();
        // Keeps ERROR's code but replaces its default message with the caller's text.
        response.setCode(ResponseEnum.ERROR.getCode());
        response.setData(false);
        response.setMessage(message);
        return JsonUtils.objectToJson(response);
    }
    public static String error(Object data, String message) {
        Response response = new Response();
        response.setCode(ResponseEnum.ERROR.getCode());
        response.setData(data);
        response.setMessage(message);
        return JsonUtils.objectToJson(response);
    }
    public static String error(ResponseEnum responseEnum) {
        // Unlike the other error factories, this leaves data null; any constant, including
        // SUCCESS, is accepted.
        Response response = new Response();
        response.setResultEnum(responseEnum);
        return JsonUtils.objectToJson(response);
    }

    public Response(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Response() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getPageColumn() {
        return pageColumn;
    }

    public void setPageColumn(Object pageColumn) {
        this.pageColumn = pageColumn;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void setResultEnum(ResponseEnum responseEnum) {
        // Copies both code and message from the constant, so they always come in matching pairs.
        this.code = responseEnum.getCode();
        this.message = responseEnum.getMessage();
    }
}
