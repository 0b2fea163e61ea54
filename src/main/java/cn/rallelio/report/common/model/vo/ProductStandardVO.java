package cn.rallelio.report.common.model.vo;

import java.io.Serializable;

/**
 * A product with its files as getProduct answers it: the same shape as ProductIncludeFilesVO.
 */
public class ProductStandardVO extends ProductIncludeFilesVO implements Serializable {
}
