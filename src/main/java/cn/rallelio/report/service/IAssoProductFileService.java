package cn.rallelio.report.service;

import java.util.List;

/**
 * Links between products and their files.
 */
public interface IAssoProductFileService {

    void addAsso(Integer productId, List<Integer> fileIds);

    void deleteAssoByFileIds(List<Integer> fileIds);

    void deleteAssoByProductId(Integer productId);
}
