/*
 * Manages rows that link a task, a report, a patent number and a state. deleAssoTaskPersonel
 * clears every row of one report. pagination collects a task's patent numbers from this table,
 * filtered by state unless taskStatus is 3. It then asks OutInterfaceService.getPatentFromPAS for
 * a window of records chosen from locPosition, and answers with the current patent, its neighbours
 * and the counts on each side. AssoTaskPatentSplitService also reads split data through this
 * class's mapper.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.delete.Patents;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.mapper.AssoTaskPersonelMapper;
import cn.rallelio.report.service.OutInterfaceService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.MediaType;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoTaskPersonelService extends ServiceImpl<AssoTaskPersonelMapper, AssoTaskPersonel> {

    public final AssoTaskPersonelMapper assoTaskPersonelMapper;

    /**
     * Supplies getPatentFromPAS, which pagination calls to fetch patent records for the collected
     * numbers.
     */
    public final OutInterfaceService outInterfaceService;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Injected from the PCSUrl property, and with no default given, a missing property stops
     * startup.
     */
    @Value("${PCSUrl}")
    private String PCSUrl;
    /**
     * Injected from PASUrl in the same way.
     */
    @Value("${PASUrl}")
    private String PASUrl;

    public void test(){
    }

    /**
     * 删除关联表中的数据
     * @param reportId
     * @return
     */
    public String deleAssoTaskPersonel(Integer reportId) throws IOException {
        // Removes every row of the report, and the success response comes back even when no row
        // matched.
        LambdaQueryWrapper<AssoTaskPersonel> wrappers= new LambdaQueryWrapper<>();
        wrappers.eq(AssoTaskPersonel::getReportId,reportId);
        this.remove(wrappers);
        return Response.success();
    }

    /**
     * 任务分页
     * @param patentVO 接收参数
     * @return
     */
    public String pagination(PatentVO patentVO) throws IOException {
        Map<String,Object> map=new HashMap<>();
        List<String> patentNumber=new ArrayList<>();
        // taskStatus 3 takes every row of the task whatever its state, and any other value is
        // compared with the state column. A null taskStatus throws here.
        if(patentVO.getTaskStatus().equals(3)){
            // 创建多条件查询对象
            LambdaQueryWrapper<AssoTaskPersonel> wrappers= new LambdaQueryWrapper<>();
            // 查询条件 personel.taskId = taskId
            wrappers.eq(AssoTaskPersonel::getTaskId,patentVO.getTaskId());
            List<AssoTaskPersonel> list=this.list(wrappers);
            patentNumber= list.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
        }else{
            // 创建多条件查询对象
            LambdaQueryWrapper<AssoTaskPersonel> wrappers= new LambdaQueryWrapper<>();
            // 查询条件 personel.taskId = taskId and personel.state = taskStatus
            wrappers.eq(AssoTaskPersonel::getTaskId,patentVO.getTaskId()).eq(AssoTaskPersonel::getState,patentVO.getTaskStatus());
            List<AssoTaskPersonel> list=this.list(wrappers);
            patentNumber= list.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
        }
        // The patent numbers, possibly an empty list, become the filter for the PAS request below.
        patentVO.setPatentNos(patentNumber);
        // 定位到第一条
        if (patentVO.getLocPosition() == 1) {
            // Position 1 asks for the window from index 0 to index 1.
            patentVO.setStartNumber(0);
            patentVO.setEndNumber(1);
            String res = outInterfaceService.getPatentFromPAS(patentVO,1);
            JSONObject jsonObject = JSONObject.parseObject(res);
            // The reply is read as data.records, and a reply without data or records throws
            // NullPointerException on toString.
            JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.get("data").toString());
            List<JSONObject> jsonObjects = JSONArray.parseArray(jsonObject1.get("records").toString(), JSONObject.class);
            List<Patents> list = new ArrayList<>();
            for (JSONObject obj : jsonObjects) {
                Patents patent = JSONObject.toJavaObject(obj, Patents.class);
                list.add(patent);
            }
           // An empty reply gives a success response with no map, so the caller gets no currentID
           // at all.
           if(list.size()==0){
               return Response.success();
           }
            // With one record, that record is current, it has no neighbours, and totalNumber is 1.
            if (list.size() == 1) {
                map.put("currentID", list.get(0).getId());
                map.put("behindID", null);
                map.put("frontID", null);
                map.put("totalNumber", list.size());
                map.put("frontPatentNo", null);
                map.put("currentPatentNo", list.get(0).getPatentNo());
                map.put("behindPatentNo", null);
                map.put("frontNumber", 0);
                map.put("behindNumber", 0);
                return Response.success(map);
            }else{
                jsonObject1.put("type", "first");
                // With two or more records, the first is current and the second is behind, so
                // there is no front and behindNumber is size - 1.
                map.put("currentID", list.get(0).getId());
                map.put("behindID", list.get(1).getId());
                map.put("frontID", null);
                map.put("totalNumber", list.size());
                map.put("frontNumber", 0);
                map.put("behindNumber", list.size()-1);
                map.put("location", 1);
                map.put("frontPatentNo", null);
                map.put("currentPatentNo", list.get(0).getPatentNo());
                map.put("behindPatentNo", list.get(1).getPatentNo());
                return Response.success(map);
            }
        }

        // For other positions the window runs from locPosition - 2 to locPosition, so locPosition
        // 5 gives start 3 and end 5. A null locPosition already throws at the comparison above.
        patentVO.setStartNumber(patentVO.getLocPosition().intValue() - 2);
        patentVO.setEndNumber(patentVO.getLocPosition());

        String res = outInterfaceService.getPatentFromPAS(patentVO,1);
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.get("data").toString());
        List<JSONObject> jsonObjects = JSONArray.parseArray(jsonObject1.get("records").toString(), JSONObject.class);
        List<Patents> list = new ArrayList<>();
        for (JSONObject obj : jsonObjects) {
            Patents patent = JSONObject.toJavaObject(obj, Patents.class);
            list.add(patent);
        }
        // No records means a success response with no map, as for position 1.
        if (list.size() == 0) {
            return Response.success();
        }
        // This is the same single-record answer as for position 1, whatever locPosition was.
        if (list.size() == 1) {
            map.put("currentID", list.get(0).getId());
            map.put("behindID", null);
            map.put("frontID", null);
            map.put("totalNumber", list.size());
            map.put("frontPatentNo", null);
            map.put("currentPatentNo", list.get(0).getPatentNo());
            map.put("behindPatentNo", null);
            map.put("frontNumber", 0);
            map.put("behindNumber", 0);
            return Response.success(map);
        } else {
            // A position at or past the record count is clamped to the last record, with the
            // second-to-last as front. For 4 records and locPosition 6, location becomes 4,
            // frontNumber 3 and behindNumber 0.
            if (patentVO.getLocPosition() >= list.size()) {
                map.put("currentID", list.get(list.size() - 1).getId());
                map.put("behindID", null);
                map.put("frontID", list.get(list.size() - 2).getId());
                map.put("totalNumber", list.size());
                map.put("frontNumber", list.size() - 1);
                map.put("behindNumber", 0);
                map.put("location", list.size());
                map.put("frontPatentNo", list.get(list.size() - 2).getPatentNo());
                map.put("currentPatentNo", list.get(list.size() - 1).getPatentNo());
                map.put("behindPatentNo", null);
                return Response.success(map);
            } else {
                // Otherwise locPosition counts from 1. For locPosition 3 and 5 records, current is
                // index 2, front is index 1 and behind is index 3, and frontNumber and
                // behindNumber are both 2.
                map.put("currentID", list.get(patentVO.getLocPosition() - 1).getId());
                map.put("behindID", list.get(patentVO.getLocPosition()).getId());
                map.put("frontID", list.get(patentVO.getLocPosition() - 2).getId());
                map.put("totalNumber", list.size());
                map.put("frontNumber", patentVO.getLocPosition() - 1);
                map.put("behindNumber", list.size() - patentVO.getLocPosition());
                map.put("location", patentVO.getLocPosition());
                map.put("frontPatentNo", list.get(patentVO.getLocPosition() - 2).getPatentNo());
                map.put("currentPatentNo", list.get(patentVO.getLocPosition() - 1).getPatentNo());
                map.put("behindPatentNo", list.get(patentVO.getLocPosition()).getPatentNo());
                return Response.success(map);
            }
        }
    }

}
