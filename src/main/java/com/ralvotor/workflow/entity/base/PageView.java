/*
 * Paging state of one list page: built from a page size and requested page, it gives the query
 * offset, then takes the page's records and total count and derives the page count.
 */
package com.ralvotor.workflow.entity.base;

import java.util.List;

/**
 * What a list page shows: the records of the current page and the paging figures.
 */
public class PageView<T> {
	private List<T> records;
	private long totalrecord;
	private long totalpage = 1;
	private int maxresult;
	private int currentpage;

	public PageView(int maxresult, int currentpage) {
		this.maxresult = maxresult;
		this.currentpage = currentpage < 1 ? 1 : currentpage;
	}

	public void setQueryResult(QueryResult<T> qr) {
		this.records = qr.getResultList();
		this.totalrecord = qr.getTotalRecord();
		// Rounds up, e.g. 25 records at 10 per page give 3 pages; 0 records give 0, raised to 1 so
		// an empty list still shows one page. maxresult must not be 0.
		this.totalpage = totalrecord % maxresult == 0 ? totalrecord / maxresult : totalrecord / maxresult + 1;
		if (totalpage < 1) {
			totalpage = 1;
		}
	}

	public int getFirstResult() {
		// Zero-based row offset, e.g. page 3 at 10 per page starts at row 20; the constructor's
		// floor at page 1 keeps it non-negative.
		return (currentpage - 1) * maxresult;
	}

	public List<T> getRecords() {
		return records;
	}

	public long getTotalrecord() {
		return totalrecord;
	}

	public long getTotalpage() {
		return totalpage;
	}

	public int getMaxresult() {
		return maxresult;
	}

	public int getCurrentpage() {
		return currentpage;
	}
}
