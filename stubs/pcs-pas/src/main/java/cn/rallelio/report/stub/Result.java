package cn.rallelio.report.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * Answer envelope of PCS and PAS: code (200 on success), message and data; pages are data objects
 * holding records, total, size and current.
 */
@Data
@AllArgsConstructor
public class Result {

    private Integer code;

    private String message;

    private Object data;

    public static Result success(Object data) {
        return new Result(200, "success", data);
    }

    public static Result error(String message) {
        return new Result(500, message, null);
    }

    /**
     * One page (current counts from 1) of the list; without a size the whole list is one page.
     */
    public static Map<String, Object> page(List<?> list, Long current, Long size) {
        long total = list.size();
        long pageSize = size == null || size <= 0 ? Math.max(total, 1) : size;
        long pageNo = current == null || current <= 0 ? 1 : current;
        int from = (int) Math.min(total, (pageNo - 1) * pageSize);
        int to = (int) Math.min(total, from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", list.subList(from, to));
        page.put("total", total);
        page.put("size", pageSize);
        page.put("current", pageNo);
        return page;
    }
}
