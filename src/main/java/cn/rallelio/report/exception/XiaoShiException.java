/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package cn.rallelio.report.exception;

public class XiaoShiException extends RuntimeException{
    public XiaoShiException(String message) {
        super(message);
    }
}
