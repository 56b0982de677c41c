package com.ralvotor.workflow.entity;

import java.io.Serializable;

public class SuperRole implements Serializable {
	private Integer RId;

	private String RName;

	private Integer RType;

	private String RMemo;

	private Integer ROrder;

	public SuperRole() {
		super();
	}

	public SuperRole(String RName) {
		super();
		this.RName = RName;
	}

	public SuperRole(String rName, Integer rType, String rMemo) {
		super();
		RName = rName;
		RType = rType;
		RMemo = rMemo;
	}

	public Integer getRId() {
		return RId;
	}

	public void setRId(Integer rId) {
		RId = rId;
	}

	public String getRName() {
		return RName;
	}

	public void setRName(String rName) {
		RName = rName;
	}

	public Integer getRType() {
		return RType;
	}

	public void setRType(Integer rType) {
		RType = rType;
	}

	public String getRMemo() {
		return RMemo;
	}

	public void setRMemo(String rMemo) {
		RMemo = rMemo;
	}

	public Integer getROrder() {
		return ROrder;
	}

	public void setROrder(Integer rOrder) {
		ROrder = rOrder;
	}

	/**
	 * 重写了equals方法和hashCode方法
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (!(obj instanceof SuperRole))
			return false;
		SuperRole target = (SuperRole) obj;
		// Equality rests on RId alone. When either side has no RId the result is false, so two
		// different roles without an RId never compare equal.
		if (this.getRId() == null || target.getRId() == null) {
			return false;
		} else {
			return this.getRId().equals(target.getRId());
		}
	}

	private int hashCode = Integer.MIN_VALUE;

	public int hashCode() {
		// MIN_VALUE marks "not computed yet". With RId 7 the cached value is the hash of
		// "com.ralvotor.workflow.entity.SuperRole:7". A null RId falls back to the identity hash and
		// caches nothing. Set RId before putting the role in a hash collection, because a cached
		// value does not follow later changes to RId.
		if (Integer.MIN_VALUE == this.hashCode) {
			if (this.getRId() == null) {
				return super.hashCode();
			} else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getRId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString() {
		return super.toString();
	}
}
