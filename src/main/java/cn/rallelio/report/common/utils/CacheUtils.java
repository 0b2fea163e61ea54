/*
 * Keeps shared application data in Redis through the injected RedisUtil, storing every value as a
 * string under a fixed key prefix: objects and lists go in as JSON, and selected patent ids go in
 * as a comma-joined list. Each setter has a matching getter on the same key. Reads that find
 * nothing return null, an empty list or zero, except the login-user lookups, which throw
 * NotLoginException. setSelectPatentIds produces the random key that getSelectPatentIds and
 * getSelectPatentNum later take as patentKey.
 */
package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.dto.CommonData;
import cn.rallelio.report.common.model.dto.ProjectFieldOrderDTO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.dev33.satoken.exception.NotLoginException;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class CacheUtils {
    @Resource
    private RedisUtil redisUtil;

    /**
     * 设置公共数据
     *
     * @param commonData 公共数据
     */
    public void setCommonData(CommonData commonData) {
        redisUtil.set("common-data", JsonUtils.objectToJson(commonData));
    }

    /**
     * 获取通用数据
     *
     * @return CommonData
     */
    public CommonData getCommonData() {
        String json = redisUtil.get("common-data");
        // Returns null rather than an empty object when the stored JSON is empty, so callers must
        // null-check.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.jsonToPojo(json, CommonData.class);
    }


    /**
     * 获取用户信息
     *
     * @param userId userId
     * @return login user
     */
    public PersonnelVO getLoginUser(Object userId) {
        String json = redisUtil.get("login-user:" + userId);
        if (StringUtils.isEmpty(json)) {
            // A missing cached user is reported as not logged in, so Sa-Token's login handling
            // applies instead of a null user reaching the caller.
            throw new NotLoginException("无数据", "user", "");
        }
        return JSONObject.parseObject(json, PersonnelVO.class);
    }

    /**
     * 获取用户信息
     *
     * @param userId userId
     * @return login user
     */
    public PersonnelVO getLoginUserPersonnel(Object userId) {
        // Reads the same key and parses the same type as getLoginUser, so both behave identically.
        String json = redisUtil.get("login-user:" + userId);
        if (StringUtils.isEmpty(json)) {
            throw new NotLoginException("无数据", "user", "");
        }
        return JSONObject.parseObject(json, PersonnelVO.class);
    }

    /**
     * 获取已选专利id
     *
     * @param patentKey patentKey
     * @return ids
     */
    public String getSelectPatentIds(String patentKey) {
        return redisUtil.get("select-patent:" + patentKey);
    }

    /**
     * getSelectPatentNum
     *
     * @return num
     */
    public Integer getSelectPatentNum(String patentKey) {
        String ids = getSelectPatentIds(patentKey);
        if (StringUtils.isEmpty(ids)) {
            return 0;
        }
        // The count is the size of the list StringUtils.changeStringToInteger builds from the
        // comma-separated ids; a missing or empty entry counts as 0 rather than null.
        return StringUtils.changeStringToInteger(ids, ",").size();
    }

    /**
     * setAreaTree
     *
     * @param treeList tree
     * @return tree List
     */
    public List<Tree> setAreaTreeList(List<Tree<Integer>> treeList) {
        redisUtil.set("common-data:area-list", JsonUtils.objectToJson(treeList));
        // Reads the value back after writing it, so the caller gets the list as the cache will
        // hand it out, parsed as raw Tree objects.
        return getAreaTreeList();
    }

    /**
     * getAreaTree
     *
     * @return TreeList
     */
    public List<Tree> getAreaTreeList() {
        String json = redisUtil.get("common-data:area-list");
        if (StringUtils.isNotEmpty(json)) {
            return JsonUtils.jsonToList(json, Tree.class);
        }
        // Unlike getProjectFieldOrder, a missing area list comes back as null.
        return null;
    }

    /**
     * setSelectPatentIds
     *
     * @param patentIds patentIds
     */
    public String setSelectPatentIds(List<Integer> patentIds) {
        String uuid = IdUtil.simpleUUID();
        // Each call stores under a fresh simple UUID, so repeated selections never overwrite one
        // another; the entry is given 43200 seconds, i.e. 12 hours, to live.
        redisUtil.setEx("select-patent:" + uuid, StringUtils.join(patentIds, ","), 43200L, TimeUnit.SECONDS);
        return uuid;
    }

    /**
     * deleteUserSystemFieldSetting
     *
     * @param projectId projectId
     * @param type      type
     * @param view      view
     */
    public void deleteUserSystemFieldSetting(Integer projectId, String type, String view, Integer userId) {
        // The four values are joined with colons and MD5-hashed into a fixed-length key, e.g.
        // project 3, type a, view b, user 7 hashes the text 3:a:b:7; a null argument enters as the
        // text null.
        String key = SecureUtil.md5(projectId + ":" + type + ":" + view + ":" + userId);
        redisUtil.delete("user-field:" + key);
    }

    public List<ProjectFieldOrderDTO> getProjectFieldOrder(Integer projectId, Integer userId) {
        // Must build the key exactly as setProjectFieldOrder does, the MD5 of projectId:userId, or
        // reads would miss what was written.
        String key = SecureUtil.md5(projectId + ":" + userId);
        String json = redisUtil.get("field-order:" + key);
        if (StringUtils.isNotEmpty(json)) {
            return JsonUtils.jsonToList(json, ProjectFieldOrderDTO.class);
        }
        return new ArrayList<>();
    }

    /**
     * setProjectFieldOrder
     *
     * @param projectId projectId
     * @param userId    userId
     * @param data      data
     */
    public void setProjectFieldOrder(Integer projectId, Integer userId, List<ProjectFieldOrderDTO> data) {
        String key = SecureUtil.md5(projectId + ":" + userId);
        redisUtil.set("field-order:" + key, JsonUtils.objectToJson(data));
    }

    /**
     * setUserImportId
     *
     * @param userId   userId
     * @param importId importId
     */
    public void setUserImportId(Integer userId, Integer importId) {
        redisUtil.set("user-import:" + userId, String.valueOf(importId));
    }

    /**
     * getUserImportId
     * @param userId userId
     * @return importId
     */
    public String getUserImportId(Integer userId) {
        return redisUtil.get("user-import:" + userId);
    }

    /**
     * deleteUserImport
     *
     * @param userId userId
     */
    public void deleteUserImport(Integer userId) {
        redisUtil.delete("user-import:" + userId);
    }
}
