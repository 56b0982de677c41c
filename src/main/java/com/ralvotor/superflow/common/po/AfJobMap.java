/*
 * Each row pairs a job id with a department id and a desk id, all plain strings that the setters
 * store unchecked, null included. It implements Serializable but not Entity, so of EntityManager's
 * methods only save(Serializable) and saveOrUpdate accept it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * af_job_map(职位与部门/岗位对照表) (ParticipantTool.getJobIdByDesk, getDeskInfoByJob).
 */
public class AfJobMap implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 职位ID
     */
    private String jobId;

    /**
     * 部门ID
     */
    private String jobDeptId;

    /**
     * 岗位ID
     */
    private String deskId;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public AfJobMap() {
        super();
    }

    /**
     * ID(数据库主键)
     */
    public String getId() {
        return this.id;
    }

    /**
     * ID(数据库主键)
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 职位ID
     */
    public String getJobId() {
        return this.jobId;
    }

    /**
     * 职位ID
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * 部门ID
     */
    public String getJobDeptId() {
        return this.jobDeptId;
    }

    /**
     * 部门ID
     */
    public void setJobDeptId(String jobDeptId) {
        this.jobDeptId = jobDeptId;
    }

    /**
     * 岗位ID
     */
    public String getDeskId() {
        return this.deskId;
    }

    /**
     * 岗位ID
     */
    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

}
