package cn.rallelio.report.common.core.exception;

/**
 * Thrown when the logged-in user lacks a permission; GlobalException answers NOT_PERMISSION.
 */
public class PermissionException extends RuntimeException {

    public PermissionException(String message) {
        super(message);
    }
}
