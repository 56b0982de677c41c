/*
 * A mutable bean for a department record. Its parent can be held both as a SuperDept reference and
 * as a numeric depParentId. Each setter updates only its own field, so the reference and the id
 * stay in step only if callers set both.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

public class SuperDept implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * depId is a String while depParentId is an Integer, so matching a child to its parent by id
	 * needs a conversion between the two types.
	 */
	private String depId;
	private String depName;
	private SuperDept parent;
	private Integer depType;
	private String depPerson;
	private String depPhone;
	private String depMemo;
	private Boolean depLeaf;
	private Short depOrder;
	private Integer depParentId;

	public String getDepName() {
		return depName;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public SuperDept getParent() {
		return parent;
	}

	public void setParent(SuperDept parent) {
		this.parent = parent;
	}

	public Integer getDepType() {
		return depType;
	}

	public void setDepType(Integer depType) {
		this.depType = depType;
	}

	public String getDepPerson() {
		return depPerson;
	}

	public void setDepPerson(String depPerson) {
		this.depPerson = depPerson;
	}

	public String getDepPhone() {
		return depPhone;
	}

	public void setDepPhone(String depPhone) {
		this.depPhone = depPhone;
	}

	public String getDepMemo() {
		return depMemo;
	}

	public void setDepMemo(String depMemo) {
		this.depMemo = depMemo;
	}

	public Boolean getDepLeaf() {
		return depLeaf;
	}

	public void setDepLeaf(Boolean depLeaf) {
		this.depLeaf = depLeaf;
	}

	public Short getDepOrder() {
		return depOrder;
	}

	public void setDepOrder(Short depOrder) {
		this.depOrder = depOrder;
	}

	public Integer getDepParentId() {
		return depParentId;
	}

	public void setDepParentId(Integer depParentId) {
		this.depParentId = depParentId;
	}

	/**
	 * This is an ordinary property that starts at Integer.MIN_VALUE, not an override of
	 * Object.hashCode. The class keeps the default equals and hashCode, so hash collections
	 * compare departments by identity.
	 */
	private int hashCode = Integer.MIN_VALUE;

	public int getHashCode() {
		return hashCode;
	}

	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
