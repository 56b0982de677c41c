package com.ralvotor.workflow.service;

import com.ralvotor.superflow.common.flow.po.XpdlFlow;
import com.ralvotor.workflow.entity.AfProcess;
import com.ralvotor.workflow.entity.AfWorklistTitle;
import com.ralvotor.workflow.entity.base.QueryResult;

/**
 * 描述：流程定义service
 */
public interface RepositoryService {
    
    /**
     * 获得流程的定义
     *
     * @param processId
     * @return
     */
    public AfProcess loadProcess(String processId);
    /**
     * 获得流程工作列表标题的定义
     *
     * @param processId
     * @return
     */
    public AfWorklistTitle loadProcessWorklistTitle(String processId);
    /**
     * 更新流程工作列表标题定义表
     * 
     * @param aw
     * @return
     */

    public boolean updateAfWorklistTitle(AfWorklistTitle aw);

    /**
     * 更新流程定义
     *
     * @param afProcess
     * @return
     */
    public boolean updateAfProcess(AfProcess afProcess);

    /**
     * 获取流程列表
     *
     * @param firstindex
     * @param maxresult
     * @param flowType
     * @return
     */
    public QueryResult<XpdlFlow> getXpdlFlowList(int firstindex, int maxresult,String flowType);
    /**
     * 获取流程列表
     *
     * @param firstindex
     * @param maxresult
     * @param flowType
     * @return
     */
    public QueryResult<XpdlFlow> getFlowList(int firstindex, int maxresult,String flowType);
}
