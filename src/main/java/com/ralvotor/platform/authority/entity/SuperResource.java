/*
 * Menu entries form a tree through the parent reference. The bean holds no logic, and every setter
 * stores its argument as given, null included. It implements only Serializable, not Entity. Of
 * EntityManager's methods, only save(Serializable) and saveOrUpdate take it, and searchByID would
 * fail its cast to Entity.
 */
package com.ralvotor.platform.authority.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * super_resource(系统资源/菜单表): a menu entry; parent is the entry it hangs under
 * (ToolsServiceImpl.saveBatchResource).
 */
public class SuperResource implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 资源ID(数据库主键, 自增)
     */
    private Integer resId;

    /**
     * 上级资源
     */
    private SuperResource parent;

    /**
     * 资源名称
     */
    private String resName;

    /**
     * 资源链接
     */
    private String resLink;

    /**
     * 备注
     */
    private String resMemo;

    /**
     * 创建人
     */
    private String resPerson;

    /**
     * 标记("1" 菜单组, "2" 菜单项)
     */
    private String resTag;

    /**
     * 是否显示
     */
    private Short resDisplay;

    /**
     * 资源类型
     */
    private Short resType;

    /**
     * 是否桌面资源
     */
    private Boolean resDesktop;

    /**
     * 是否叶子节点
     */
    private Boolean resLeaf;

    /**
     * 创建时间
     */
    private Timestamp resTime;

    /**
     * A public no-argument constructor, so the class can be built by reflection.
     */
    public SuperResource() {
        super();
    }

    /**
     * 资源ID(数据库主键, 自增)
     */
    public Integer getResId() {
        return this.resId;
    }

    /**
     * 资源ID(数据库主键, 自增)
     */
    public void setResId(Integer resId) {
        this.resId = resId;
    }

    /**
     * 上级资源
     */
    public SuperResource getParent() {
        // Returns the stored parent object itself, not a copy, so edits made through it change
        // that entry as well.
        return this.parent;
    }

    /**
     * 上级资源
     */
    public void setParent(SuperResource parent) {
        // Accepts any entry, this one included; nothing here keeps the parent chain free of loops.
        this.parent = parent;
    }

    /**
     * 资源名称
     */
    public String getResName() {
        return this.resName;
    }

    /**
     * 资源名称
     */
    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * 资源链接
     */
    public String getResLink() {
        return this.resLink;
    }

    /**
     * 资源链接
     */
    public void setResLink(String resLink) {
        this.resLink = resLink;
    }

    /**
     * 备注
     */
    public String getResMemo() {
        return this.resMemo;
    }

    /**
     * 备注
     */
    public void setResMemo(String resMemo) {
        this.resMemo = resMemo;
    }

    /**
     * 创建人
     */
    public String getResPerson() {
        return this.resPerson;
    }

    /**
     * 创建人
     */
    public void setResPerson(String resPerson) {
        this.resPerson = resPerson;
    }

    /**
     * 标记("1" 菜单组, "2" 菜单项)
     */
    public String getResTag() {
        // The tag is plain text, so comparing as "1".equals(getResTag()) avoids a
        // NullPointerException when it is unset.
        return this.resTag;
    }

    /**
     * 标记("1" 菜单组, "2" 菜单项)
     */
    public void setResTag(String resTag) {
        this.resTag = resTag;
    }

    /**
     * 是否显示
     */
    public Short getResDisplay() {
        // A Short wrapper that is null until set; unboxing an unset value into a short throws
        // NullPointerException.
        return this.resDisplay;
    }

    /**
     * 是否显示
     */
    public void setResDisplay(Short resDisplay) {
        this.resDisplay = resDisplay;
    }

    /**
     * 资源类型
     */
    public Short getResType() {
        return this.resType;
    }

    /**
     * 资源类型
     */
    public void setResType(Short resType) {
        this.resType = resType;
    }

    /**
     * 是否桌面资源
     */
    public Boolean getResDesktop() {
        return this.resDesktop;
    }

    /**
     * 是否桌面资源
     */
    public void setResDesktop(Boolean resDesktop) {
        this.resDesktop = resDesktop;
    }

    /**
     * 是否叶子节点
     */
    public Boolean getResLeaf() {
        // Null when never set, so testing with Boolean.TRUE.equals(getResLeaf()) treats unset as
        // false, where unboxing would throw.
        return this.resLeaf;
    }

    /**
     * 是否叶子节点
     */
    public void setResLeaf(Boolean resLeaf) {
        this.resLeaf = resLeaf;
    }

    /**
     * 创建时间
     */
    public Timestamp getResTime() {
        // Timestamp is mutable and returned without a copy, so changing the returned object
        // changes this entry's creation time.
        return this.resTime;
    }

    /**
     * 创建时间
     */
    public void setResTime(Timestamp resTime) {
        this.resTime = resTime;
    }

}
