/*
 * Each row pairs a job id with the unit that drew up the job description, both kept as plain
 * strings with no checks. It implements Serializable but not Entity, so only EntityManager's
 * Serializable overloads accept it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * oper_zwgl_zwsms(职位说明书表, 编制).
 */
public class OperZwglZwsms implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 职位ID
     */
    private String jobManualId;

    /**
     * 编制单位
     */
    private String fusername;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public OperZwglZwsms() {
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
    public String getJobManualId() {
        return this.jobManualId;
    }

    /**
     * 职位ID
     */
    public void setJobManualId(String jobManualId) {
        this.jobManualId = jobManualId;
    }

    /**
     * 编制单位
     */
    public String getFusername() {
        return this.fusername;
    }

    /**
     * 编制单位
     */
    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

}
