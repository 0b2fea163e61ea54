/*
 * Keeps the option tree of a report field as ReportFieldTree rows. Each row holds a parent id, a
 * slash-joined path of ancestor ids, a level equal to the path length, an order used as the
 * sibling weight, and a treeId that most write methods set to the row's own id. Writes take
 * several routes: walking a list of names and creating missing nodes level by level, saving a
 * nested ReportFieldOption list recursively and then rebuilding every path from the parent chain,
 * or adding and editing one node whose path extends its parent's stored path. Reads return flat
 * lists ordered by order, or Hutool Trees with level, path and fieldId as extras. Deletes remove
 * linked patent records through ReportFieldPatentLinkService before removing the nodes.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ReportField;
import cn.rallelio.report.entity.ReportFieldOption;
import cn.rallelio.report.entity.ReportFieldTree;
import cn.rallelio.report.mapper.ReportFieldTreeMapper;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNode;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目字段结构服务类
 *
 */
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class ReportFieldTreeService extends ServiceImpl<ReportFieldTreeMapper, ReportFieldTree> {

    private final ReportFieldPatentLinkService reportFieldPatentLinkService;

    private final ReportFieldService reportFieldService;

    /**
     * 通过ids寻找字段树结构
     * @param ids
     * @return
     */
    public List<ReportFieldTree> getProjectFieldTreeOptionByIds(List<Integer> ids){

        // A null or empty list returns a new empty list without querying, so no IN clause with
        // zero values is built.
        if(ids == null || ids.size() == 0){
            return new ArrayList<>();
        }

        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(BaseEntity::getId, ids);
        queryWrapper.orderByAsc(ReportFieldTree::getOrder);
        return list(queryWrapper);
    }

    /**
     * 保存树结构
     * @param pathName
     * @return
     * node：节点 edge 边 path 路径
     */
    public Integer getTreeNodeIdByPathNameAndUpdateTreeData(List<String> pathName, ReportField projectField){
        // Holds the ids resolved so far, one per level, so entry i-1 is the parent of level i and
        // the joined list is the node's path.
        List<Integer> treeNode = new ArrayList<>();

        for(int i = 0;i < pathName.size();i++){
            // Looks a node up by field, parent, name and level; the parent is 0 at the first level
            // and otherwise the id just resolved one level up. For pathName ["A","B"] it finds A
            // under 0 at level 1, then B under A's id at level 2.
            ReportFieldTree projectFieldTree = getReportFieldTreeOptionByFieldIdAndNameAndLevel(projectField.getId(), i == 0 ? 0 : treeNode.get(i - 1), pathName.get(i), i + 1);
            if(projectFieldTree == null){
                projectFieldTree = new ReportFieldTree();
                projectFieldTree.setFieldId(projectField.getId());
                projectFieldTree.setName(pathName.get(i));
                projectFieldTree.setLevel(i + 1);
                // The row is inserted first so its generated id exists; parentId, path, treeId and
                // order are filled in by the update below.
                projectFieldTree.insert();
            }

            treeNode.add(projectFieldTree.getId());
            projectFieldTree.setTreeId(projectFieldTree.getId());
            // Found and new nodes alike get treeId and order set to their own id, and the update
            // below writes this back on every pass.
            projectFieldTree.setOrder(projectFieldTree.getId());
            // The path lists ids from the top level down to this node, e.g. [5, 9] becomes "5/9".
            projectFieldTree.setPath(StringUtils.join(treeNode, "/"));

            if(treeNode.size() == 1){
                projectFieldTree.setParentId(0);
            }else{
                projectFieldTree.setParentId(treeNode.get(i - 1));
            }
            projectFieldTree.updateById();
        }

        // An empty pathName creates nothing and yields 0; otherwise the id of the deepest node is
        // returned.
        if(treeNode.size() == 0){
            return 0;
        }
        return treeNode.get(treeNode.size() - 1);
    }

    /**
     * 通过字段寻找字段树结构
     * @param fieldId
     * @return
     */
    public List<ReportFieldTree> getReportFieldTreeOptionByFieldId(Integer fieldId){
        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldTree::getFieldId,fieldId);
        queryWrapper.orderByAsc(ReportFieldTree::getOrder);
        return list(queryWrapper);
    }

    /**
     * 寻找字段树结构
     * @param fieldId
     * @param parentId
     * @param name
     * @return
     */
    public ReportFieldTree getReportFieldTreeNodeByFieldIdAndParentIdAndName(Integer fieldId, Integer parentId, String name){
        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldTree::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldTree::getParentId, parentId);
        queryWrapper.eq(ReportFieldTree::getName, name);
        // MyBatis-Plus getOne throws when more than one row matches, so this relies on names being
        // unique among siblings of a field; no match yields null.
        return getOne(queryWrapper);
    }

    /**
     * 寻找字段树结构
     * @param fieldId
     * @param parentId
     * @param name
     * @return
     */
    public ReportFieldTree getReportFieldTreeOptionByFieldIdAndNameAndLevel(Integer fieldId, Integer parentId, String name, Integer level){
        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldTree::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldTree::getName, name);
        queryWrapper.eq(ReportFieldTree::getLevel, level);
        queryWrapper.eq(ReportFieldTree::getParentId, parentId);
        // The parentId condition tells apart equal names under different parents at the same
        // level; getTreeNodeIdByPathNameAndUpdateTreeData uses this overload.
        return getOne(queryWrapper);
    }

    /**
     * 寻找字段树结构
     * @param fieldId
     * @param name
     * @return
     */
    public ReportFieldTree getReportFieldTreeOptionByFieldIdAndNameAndLevel(Integer fieldId, String name, Integer level){
        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportFieldTree::getFieldId, fieldId);
        queryWrapper.eq(ReportFieldTree::getName, name);
        queryWrapper.eq(ReportFieldTree::getLevel, level);
        // With no parent condition, two nodes of one field with the same name and level both
        // match, and getOne then throws.
        return getOne(queryWrapper);
    }

    /**
     * 通过字段ids寻找字段树结构
     * @param fieldIds
     * @return
     */
    public List<ReportFieldTree> getReportFieldTreeOptionByFieldIds(List<Integer> fieldIds){

        if(fieldIds == null || fieldIds.size() == 0){
            return new ArrayList<>();
        }

        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(ReportFieldTree::getFieldId, fieldIds);
        queryWrapper.orderByAsc(ReportFieldTree::getOrder);
        return list(queryWrapper);
    }

    /**
     * 通过ids寻找字段树结构
     * @param ids
     * @return
     */
    public List<ReportFieldTree> getReportFieldTreeOptionByIds(List<Integer> ids){

        if(ids == null || ids.size() == 0){
            return new ArrayList<>();
        }

        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(BaseEntity::getId, ids);
        queryWrapper.orderByAsc(ReportFieldTree::getOrder);
        return list(queryWrapper);
    }

    /**
     * 通过字段id和报告id寻找字段树结构并排序
     *
     * @param id
     * @param reportID
     * @return
     */
    public List<ReportFieldTree> getReportFieldTree(Integer id, Integer reportID) {
        LambdaQueryWrapper<ReportFieldTree> queryWrapper = new LambdaQueryWrapper<>();
        // An in with a single value filters like an equality, so rows must match both the field
        // and the report.
        queryWrapper.in(ReportFieldTree::getFieldId, id).in(ReportFieldTree::getReportId, reportID);
        queryWrapper.orderByAsc(ReportFieldTree::getOrder);
        return list(queryWrapper);
    }

    /**
     * 获取树结构
     *
     * @param id
     * @param reportID
     * @return List<Tree < Integer>>
     */
    public List<Tree<Integer>> get(Integer id, Integer reportID) {

        // 获取字段树下item结构，重置其父树为对应父节点 id
        List<ReportFieldTree> dataList = getReportFieldTree(id, reportID);
        // Rewrites each node's parentId from the parent's treeId to the parent's row id, because
        // TreeUtil links children by id; where treeId equals id the value is unchanged. The
        // entities are changed in memory only and not saved.
        for (ReportFieldTree tree : dataList) {

            List<ReportFieldTree> tempList = dataList.stream()
                    .filter(item -> item.getParentId().equals(tree.getTreeId()))
                    .collect(Collectors.toList());

            tempList.forEach(item -> item.setParentId(tree.getId()));
        }

        // 构建树形的配置
        TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
        // Puts the weight under the key "order"; the fourth TreeNode argument below is the row's
        // order, which Hutool uses to sort siblings.
        treeNodeConfig.setWeightKey("order");
        List<TreeNode<Integer>> nodeList = CollUtil.newArrayList();

        // 将 dataList 填充给 nodeList 为建立树结构做准备
        for (ReportFieldTree data : dataList) {
            // Nodes whose parentId is 0 become the roots in the build call below.
            nodeList.add(new TreeNode(data.getId(), data.getParentId(), data.getName(), data.getOrder()));
        }

        // 填充节点属性及层级、路径、字段id等扩展属性
        return TreeUtil.build(nodeList, 0, treeNodeConfig,
                (treeNode, tree) -> {
                    // Finds the source row again by id to copy level, path and fieldId as extras;
                    // an id missing from dataList falls back to an empty entity, giving null
                    // extras. This scans dataList once per node.
                    ReportFieldTree temp = dataList.stream()
                            .filter(item -> item.getId().equals(treeNode.getId()))
                            .findFirst().orElse(new ReportFieldTree());

                    tree.setId(treeNode.getId());
                    tree.setParentId(treeNode.getParentId());
                    tree.setWeight(treeNode.getWeight());
                    tree.setName(treeNode.getName());
                    tree.putExtra("level", temp.getLevel());
                    tree.putExtra("path", temp.getPath());
                    tree.putExtra("fieldId", temp.getFieldId());
                });
    }

    /**
     * 通过字段id得到树状结构节点
     *
     * @param fieldId
     * @return
     */
    public List<Tree<Integer>> getReportFieldTreeNodeByFieldId(Integer fieldId) {
        // 获取字段树下item结构，重置其父树为对应父节点 id
        List<ReportFieldTree> dataList = getReportFieldTreeOptionByFieldId(fieldId);
        // Same remapping and build as get, but over every node of the field, whatever its report.
        for (ReportFieldTree tree : dataList) {

            List<ReportFieldTree> tempList = dataList.stream()
                    .filter(item -> item.getParentId().equals(tree.getTreeId()))
                    .collect(Collectors.toList());

            tempList.forEach(item -> item.setParentId(tree.getId()));
        }

        // 构建树形的配置
        TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
        treeNodeConfig.setWeightKey("order");
        List<TreeNode<Integer>> nodeList = CollUtil.newArrayList();

        // 将 dataList 填充给 nodeList 为建立树结构做准备
        for (ReportFieldTree data : dataList) {
            nodeList.add(new TreeNode(data.getId(), data.getParentId(), data.getName(), data.getOrder()));
        }

        // 填充节点属性及层级、路径、字段id等扩展属性
        return TreeUtil.build(nodeList, 0, treeNodeConfig,
                (treeNode, tree) -> {
                    ReportFieldTree temp = dataList.stream()
                            .filter(item -> item.getId().equals(treeNode.getId()))
                            .findFirst().orElse(new ReportFieldTree());

                    tree.setId(treeNode.getId());
                    tree.setParentId(treeNode.getParentId());
                    tree.setWeight(treeNode.getWeight());
                    tree.setName(treeNode.getName());
                    tree.putExtra("level", temp.getLevel());
                    tree.putExtra("path", temp.getPath());
                    tree.putExtra("fieldId", temp.getFieldId());
                });
    }

    /**
     * 获取字段树节点数量
     * @param fieldId
     * @return
     */
    public Integer getFieldTreeNodeTotal(Integer fieldId){
        // Counts the field's nodes across all reports.
        return (int) count(Wrappers.<ReportFieldTree>lambdaQuery()
            .eq(ReportFieldTree::getFieldId, fieldId)
        );
    }

    /**
     * 通过当前树id查找其父树id
     * @param id
     * @return
     */
    public Integer getFieldTreeParentId(Integer id){
        // Returns the stored treeId of the given row; a missing row yields 0, so a top-level
        // parent 0 gives 0 unless a row with id 0 exists.
        ReportFieldTree tree = getById(id);
        if(tree != null){
            return tree.getTreeId();
        }
        return 0;
    }

    /**
     * 得到树结构节点路径
     *
     * @param id
     * @param parentId
     * @return
     */
    public Integer[] getFieldTreeNodePath(Integer id, Integer parentId){

        // Requires the parent row to exist with a non-null path. Parent path "3/7" and id 12 give
        // [3, 7, 12].
        ReportFieldTree parentNode = getById(parentId);
        String[] nodePath = parentNode.getPath().split("/");

        Integer[] nodeIds = new Integer[nodePath.length + 1]; // 多了一个item的索引

        for(int i = 0;i < nodeIds.length - 1;i++){
            nodeIds[i] = Integer.parseInt(nodePath[i]);
        }
        nodeIds[nodePath.length] = id;

        return nodeIds;
    }

    /**
     * 创建字段树
     * @param tree
     * @return Integer
     */
    @Transactional
    public Integer add(ReportFieldTree tree){
        // 设置顺序
        Integer total = getFieldTreeNodeTotal(tree.getFieldId());
        tree.setOrder(-1); // -1表示未设定
        // The insert supplies the generated id that edit needs for path and treeId and for the
        // order that replaces -1.
        tree.insert();

        // 设置树的属性
        edit(tree);
        return tree.getId();
    }

    /**
     * 编辑字段树结构
     * @param tree
     */
    @Transactional
    public void edit(ReportFieldTree tree){
        // 编辑树的部分属性
        Integer[] path = tree.getParentId() == 0 ? new Integer[]{tree.getId()} : getFieldTreeNodePath(tree.getId(), tree.getParentId());
        tree.setPath(StringUtils.join(path, "/")); // 绝对路径
        tree.setLevel(path.length);
        // Runs after the path is built because the path lookup needs the parent's row id, which
        // this line replaces with that parent's treeId.
        tree.setParentId(getFieldTreeParentId(tree.getParentId()));
        tree.setTreeId(tree.getId()); // 设置treeId
        // The -1 set by add means no order was chosen, so the node's own id becomes its order.
        if(tree.getOrder() == -1){
            tree.setOrder(tree.getId());
        }
        tree.updateById();
    }

    /**
     * 添加树节点
     *
     * @param optionList
     * @param fieldId
     */
    @Transactional
    public void addBatch(List<ReportFieldOption> optionList, Integer fieldId) {
        // Saving first gives every node an id and parentId; updateNodePath then walks those stored
        // parents, so the two calls cannot swap.
        saveOrUpdateOption(optionList, fieldId, 0);
        updateNodePath(fieldId);
    }

    /**
     * 编辑树节点
     *
     * @param optionList
     * @param fieldId
     */
    @Transactional
    public void editBatch(List<ReportFieldOption> optionList, Integer fieldId) {

        // 寻找该字段下现有的树节点
        List<ReportFieldTree> tempList = getReportFieldTreeOptionByFieldId(fieldId);

        // 将树结构选项的构建为list
        List<Integer> nodeIds = getTreeNodeIds(optionList, new ArrayList<>());

        // 找出删除的节点id
        List<Integer> deleteIds = tempList.stream().map(BaseEntity::getId)
                .filter(id -> !nodeIds.contains(id))
                .collect(Collectors.toList());

        // 删除节点
        deleteByIds(deleteIds);

        // 保存树结构
        saveOrUpdateOption(optionList, fieldId, 0);
        // Options without an id are new and were inserted by saveOrUpdateOption; stored ids
        // missing from the submission were deleted above with their patent links. E.g. stored 1,
        // 2, 3 and submitted 1, 3 plus one new node: 2 is deleted, 1 and 3 are updated, one row is
        // inserted, then all paths are rebuilt.
        updateNodePath(fieldId);
    }

    /**
     * 构建树的node列表
     *
     * @param optionList
     * @param ids
     * @return
     */
    private List<Integer> getTreeNodeIds(List<ReportFieldOption> optionList, List<Integer> ids) {

        // Collects ids depth-first into the shared ids list; an option with a null id is skipped,
        // but its children are still visited.
        for (ReportFieldOption option : optionList) {
            if (option.getId() != null) {
                ids.add(option.getId());
            }

            if (option.getChildren() != null && option.getChildren().size() != 0) {
                getTreeNodeIds(option.getChildren(), ids);
            }
        }
        return ids;
    }

    /**
     * 保存树
     *
     * @param optionList
     * @param fieldId
     * @param parentId   存储上一层的id做为当前的parentId
     */
    private void saveOrUpdateOption(List<ReportFieldOption> optionList, Integer fieldId, Integer parentId) {

        // Each option gets the id saved one level up as parentId, 0 at the top, and its children
        // are saved after it so they can point at its id.
        for (ReportFieldOption option : optionList) {

            // 设置父节点树id
            option.setParentId(parentId);
            option.setFieldId(fieldId);
            Integer id = saveOption(option);

            if (option.getChildren() != null && option.getChildren().size() != 0) {
                saveOrUpdateOption(option.getChildren(), fieldId, id);
            }
        }
    }

    /**
     * 保存节点
     *
     * @param option
     * @return
     */
    private Integer saveOption(ReportFieldOption option) {
        // Level and path are left unset here; updateNodePath fills them once the whole tree is
        // saved.
        ReportFieldTree tree = new ReportFieldTree();
        tree.setId(option.getId());
        tree.setName(option.getName());
        tree.setFieldId(option.getFieldId());
        tree.setOrder(option.getOrder());
        tree.setParentId(option.getParentId());

        // Only options without an id are inserted; ones with an id go straight to the update
        // below.
        if (tree.getId() == null) {
            tree.insert();
        }

        // 设置treeId
        tree.setTreeId(tree.getId());
        // treeId is set in a second write because a new row's id is known only after the insert.
        tree.updateById();
        return tree.getId();
    }

    /**
     * 更新树节点路径
     *
     * @param fieldId
     */
    private void updateNodePath(Integer fieldId) {

        // 找出该字段下所有树结构
        List<ReportFieldTree> treeList = getReportFieldTreeOptionByFieldId(fieldId);
        // Each node's path is rebuilt by walking parents in the database, one query per ancestor,
        // so it reads the parentIds saveOrUpdateOption just wrote.
        treeList.forEach(tree -> {
            Integer[] paths = findTreeNodePath(tree.getId());
            tree.setLevel(paths.length);
            tree.setPath(StringUtils.join(paths, "/")); // 绝对路径
        });

        // Writes every level and path back in one batch.
        saveOrUpdateBatch(treeList);
    }

    /**
     * 找出树结构路径
     *
     * @param id
     * @return
     */
    public Integer[] findTreeNodePath(Integer id) {
        // Node 12, whose parent 7 has the top-level parent 3, collects [12, 7, 3]; reversing gives
        // [3, 7, 12], top first.
        List<Integer> paths = new ArrayList<>();
        List<Integer> parentPath = findParentPath(id, paths);
        Collections.reverse(parentPath); // 翻转
        return parentPath.toArray(new Integer[parentPath.size()]);
    }

    /**
     * 递归查询树结构路径
     *
     * @param id
     * @param paths
     * @return
     */
    private List<Integer> findParentPath(Integer id, List<Integer> paths) {

        paths.add(id);
        // The chain must end at a row whose parentId is 0, and every id on it must exist.
        ReportFieldTree tree = getById(id);
        if (tree.getParentId() != 0) { // 跳过根节点
            findParentPath(tree.getParentId(), paths);
        }
        return paths;
    }

    /**
     * 通过fieldId删除字段树
     */
    public void deleteByFieldId(Integer fieldId){
        // Removes every node of the field, matched on fieldId alone.
        remove(Wrappers.<ReportFieldTree>lambdaQuery()
            .eq(ReportFieldTree::getFieldId, fieldId)
        );
    }

    // 递归收集节点及其所有子节点id
    private List<Integer> findTreeNodes(Integer id, List<Integer> nodes) {
        // Children are found by parentId alone, with no field filter, and each is recursed into
        // depth-first.
        nodes.add(id);
        List<ReportFieldTree> treeList = list(Wrappers.<ReportFieldTree>lambdaQuery()
                .eq(ReportFieldTree::getParentId, id)
        );

        if(treeList != null && treeList.size() != 0){
            treeList.forEach(item ->{
                nodes.add(item.getId());
                findTreeNodes(item.getId(), nodes);
            });
        }
        return nodes;
    }

    /**
     * 删除字段树选项
     * @param id
     */
    @Transactional
    public void delete(Integer id){

        // 找出将要被删除的树节点及其子节点
        List<Integer> nodes = findTreeNodes(id, new ArrayList<>());

        // 删除该选项关联的专利
        reportFieldPatentLinkService.deleteByOptionIds(nodes);

        // 删除该选项
        removeByIds(nodes);
    }

    /**
     * 删除字段树选项
     * @param ids
     */
    @Transactional
    public void deleteByIds(List<Integer> ids){

        // Returns early on null or empty input, so neither delete runs with an empty id list.
        if(ids == null || ids.size() == 0){
            return;
        }

        // 删除该选项下关联的专利
        reportFieldPatentLinkService.deleteByOptionIds(ids);

        // 删除该选项
        removeByIds(ids);
    }

    /**
     * 更新选项内容
     * @param projectFieldOption
     */
    @Transactional
    public String updateByReportFieldTreeNode(ReportFieldOption projectFieldOption){

        // 判断该字段名称在同级下是否已存在
        ReportFieldTree temp = getReportFieldTreeNodeByFieldIdAndParentIdAndName(projectFieldOption.getFieldId(), projectFieldOption.getParentId(), projectFieldOption.getName());
        // A sibling with the same name blocks the save unless it is this very node, so keeping a
        // node's own name passes; for a new node the id is null and any match is an error.
        if(temp != null && ! temp.getId().equals(projectFieldOption.getId())){
            return Response.error("选项名称已存在");
        }

        ReportFieldTree projectFieldTree = new ReportFieldTree();
        projectFieldTree.setId(projectFieldOption.getId());
        projectFieldTree.setFieldId(projectFieldOption.getFieldId());
        projectFieldTree.setOrder(projectFieldOption.getOrder());
        projectFieldTree.setParentId(projectFieldOption.getParentId());
        projectFieldTree.setName(projectFieldOption.getName());
        projectFieldTree.setReportId(projectFieldOption.getReportId());
        // insertOrUpdate inserts when the id is null or no row has it and updates otherwise, so
        // edit below always gets an id; edit then derives path, level and treeId and turns
        // parentId into the parent's treeId.
        projectFieldTree.insertOrUpdate();
        edit(projectFieldTree);
        return Response.success(projectFieldTree.getId());
    }

    /**
     * 批量添加字段树
     * @param treeList
     * @param fieldId
     */
    public void addBatchs(List<ReportFieldTree> treeList, Integer fieldId) {
        // Each tree is bound to fieldId and its id cleared so saveOrUpdateBatch inserts new rows;
        // parentId, treeId and path are stored as given. An empty list does nothing.
        if(treeList.size() != 0){
            treeList.forEach(tree -> {
                tree.setFieldId(fieldId);
                tree.setId(null);
            });
            saveOrUpdateBatch(treeList);
        }
    }
}
