/*
 * Each row holds a job id, the id of its direct superior job and the unit code, so rows can be
 * chained upward through directJobId. Setters store values unchecked, null included. It implements
 * Serializable but not Entity, so EntityManager's Entity-typed methods do not take it.
 */
package com.ralvotor.superflow.common.po;

import java.io.Serializable;

/**
 * oper_zwgl_zwxxlb(职位信息表).
 */
public class OperZwglZwxxlb implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID(数据库主键)
     */
    private String id;

    /**
     * 职位ID
     */
    private String jobInfoId;

    /**
     * 直接上级职位ID
     */
    private String directJobId;

    /**
     * 所属单位编码
     */
    private String unitId;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public OperZwglZwxxlb() {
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
    public String getJobInfoId() {
        return this.jobInfoId;
    }

    /**
     * 职位ID
     */
    public void setJobInfoId(String jobInfoId) {
        this.jobInfoId = jobInfoId;
    }

    /**
     * 直接上级职位ID
     */
    public String getDirectJobId() {
        return this.directJobId;
    }

    /**
     * 直接上级职位ID
     */
    public void setDirectJobId(String directJobId) {
        // Accepts any id, this row's own jobInfoId included; nothing here keeps the superior chain
        // free of loops.
        this.directJobId = directJobId;
    }

    /**
     * 所属单位编码
     */
    public String getUnitId() {
        return this.unitId;
    }

    /**
     * 所属单位编码
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

}
