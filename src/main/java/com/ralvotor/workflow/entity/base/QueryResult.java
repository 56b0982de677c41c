package com.ralvotor.workflow.entity.base;

import java.util.List;

/**
 * One page of a query and the number of records of the whole query.
 */
public class QueryResult<T> {
	private List<T> resultList;
	private long totalRecord;

	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}

	public long getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(long totalRecord) {
		this.totalRecord = totalRecord;
	}
}
