package com.ralvotor.workflow.service;

import com.ralvotor.platform.authority.entity.SuperResource;
import com.ralvotor.workflow.entity.Userinfo;
import com.ralvotor.workflow.entity.base.QueryResult;

import java.util.List;

/**
 * Resource and user administration. Paged methods take a first index and a maximum row count;
 * getSuperResourceMaxId returns the highest existing resource id.
 */
public interface ToolsService {
    /**
     * 保存资源.
     *
     * @param bean
     * @return
     */
    public SuperResource saveSuperResource(SuperResource bean);

    /**
     * 批量保存资源.
     * 
     * @param resource
     * @param sr
     * @param resMemo
     * @param resPerson
     */
    public void saveBatchResource(List<SuperResource> resource, SuperResource sr, String resMemo, String resPerson);

    /**
     * 获得最大的id .
     * 
     * @return
     */
    public int getSuperResourceMaxId();

    /**
     * 获取用户列表.
     *
     * @param firstindex
     * @param maxresult
     * @return
     */
    public QueryResult<Userinfo> getUserList(int firstindex, int maxresult, String realname, String loginname);

}
