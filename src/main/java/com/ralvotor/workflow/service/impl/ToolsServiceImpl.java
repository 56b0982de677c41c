/*
 * Saves and looks up SuperResource entries and lists users, all through the injected commonDao.
 * saveBatchResource stores a parent resource first, then attaches each given resource to the saved
 * parent as a child. The children are submitted together in one later call. getUserList fetches
 * the full matching user list from ServiceUtil, then passes it with firstindex and maxresult to
 * getScrollListData, reporting the full list size as the total.
 */
package com.ralvotor.workflow.service.impl;

import com.ralvotor.common.service.ServiceUtil;
import com.ralvotor.platform.authority.entity.SuperResource;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.Userinfo;
import com.ralvotor.workflow.entity.base.QueryResult;
import com.ralvotor.workflow.service.ToolsService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ToolsServiceImpl implements ToolsService {

	public CommonDao commonDao;


	public CommonDao getCommonDao() {
		return commonDao;
	}

	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}

	@Override
	public SuperResource saveSuperResource(SuperResource resource) {
		return (SuperResource)commonDao.saveReturnObject(resource);
	}

	public SuperResource getSuperResourceByResid(Integer resId) {
		SuperResource sr = new SuperResource();
		return (SuperResource)commonDao.find(sr, resId);
	}

	@Override
	public void saveBatchResource(List<SuperResource> resource,SuperResource sr,String resMemo,String resPerson) {
		List<SuperResource> sqls = new ArrayList<SuperResource>();
		// The parent is marked as tag 1, a non-leaf desktop entry of type 2, stamped with the
		// current time, and saved on its own before any child.
		sr.setResTag("1");
		sr.setResMemo(resMemo);
		sr.setResPerson(resPerson);
		sr.setResDisplay((short)1);
		sr.setResDesktop(true);
		sr.setResLeaf(false);
		sr.setResType((short)2);
		sr.setResTime(new Timestamp(System.currentTimeMillis()));
		// sr is replaced by the object saveReturnObject returns, and that returned object becomes
		// every child's parent.
		sr = (SuperResource)commonDao.saveReturnObject(sr);
		if(resource!=null && resource.size()>0){
			// If the parent save returns null or no resources are given, no children are
			// collected, and an empty list is still submitted below.
			if(sr != null){
				for(SuperResource superResource : resource){
					if(superResource != null){
						// Each child gets tag 2, leaf true and the same memo and person as the
						// parent; null entries in the list are skipped.
						superResource.setParent(sr);
						superResource.setResMemo(resMemo);
						superResource.setResTag("2");
						superResource.setResType((short)2);
						superResource.setResPerson(resPerson);
						superResource.setResDesktop(true);
						superResource.setResLeaf(true);
						superResource.setResDisplay((short)1);
						superResource.setResTime(new Timestamp(System.currentTimeMillis()));
						sqls.add(superResource);
					}
				}
			}
		}
		// All children go to submitInertTransactionList in one call; the parent save above is a
		// separate call.
		commonDao.submitInertTransactionList(sqls);
	}

	@Override
	public int getSuperResourceMaxId() {
		// Highest resId over SuperResource, as commonDao.getMaxId returns it.
		String sql = "select max(resId) from SuperResource";
		return commonDao.getMaxId(sql);
	}

	/**
	 * 获取所有的用户信息
	 */
	@Override
	public QueryResult<Userinfo> getUserList(int firstindex,int maxresult,String realname,String loginname){
		List<Userinfo> lastlist = new ArrayList<Userinfo>();
		QueryResult<Userinfo> queryResult = new QueryResult<Userinfo>();
	    // Filtering by realname and loginname is left to ServiceUtil.getUserList, and the list it
	    // returns replaces the empty one created above.
	    lastlist = ServiceUtil.getUserList(realname,loginname);
		queryResult.setResultList(commonDao.getScrollListData(firstindex, maxresult, lastlist));
		queryResult.setTotalRecord(lastlist.size());
	    return queryResult;
	}
}
