package cn.rallelio.report.common.model.dto;

import lombok.Data;

/**
 * A stored upload: original name and extension, stored file name, path under the file folder and
 * size.
 */
@Data
public class UploadFileDTO {
    private String name;
    private String extName;
    private String fileName;
    private String path;
    private Long fileSize;
}
