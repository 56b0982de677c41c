/*
 * Runs ad hoc HQL and native SQL on a fresh Hibernate session opened from the CommonDAO's session
 * factory, and closes that session on both the success and failure paths. findWithPage also counts
 * the matching rows and keeps that count in rowCount for callers to read afterwards. The read
 * methods print and swallow exceptions and return null, while executeUpdate rethrows.
 */
package com.ralvotor.superflow.common.db;

import com.base.common.model.EntityManager;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class CommonManager extends EntityManager {
	private int rowCount;

	public CommonDAO getDao() {
		return (CommonDAO) dao;
	}
	public void setDao(CommonDAO dao) {
		this.dao = dao;
	}
	
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	  public Session getSession(){
		    return this.getDao().getSessionFactory().openSession();
		  }
	
	 public int executeUpdate(String sql) throws Exception {
	      Session session = null;
	      int result = 0;
	      try{
	          session = getSession();
	          result =session.createSQLQuery(sql).executeUpdate();
	          session.close();
	          return result;
	      }catch(Exception ex){
	          if(session != null){
	              session.close();
	          }
	          ex.printStackTrace();
	          throw ex;
	      }
	  }
	
	public List findWithPage(String hql, String order, int start, int row) {
		Session session = null;
		List resultList = null;
		try {
			session = getSession();
			// The count query is built from the text after the first " from ": "select u from User
			// u where u.age>1" becomes "select count(*) from User u where u.age>1". For "from
			// User", indexOf gives -1, so the +1 yields 0 and the whole string is kept.
			Query query=session.createQuery("select count(*) "+hql.substring(hql.indexOf(" from ")+1));
			this.rowCount=((Long) query.uniqueResult()).intValue();
			// order is appended as it is, after counting, so it stays out of the count query and
			// needs its own leading space, such as " order by id".
			query = session.createQuery(hql + order);
			// start is a 1-based page number: start 3 with row 10 skips 20 rows.
			query.setFirstResult((start - 1) * row);
			query.setMaxResults(row);
			resultList = query.list();
			session.close();
		} catch (Exception ex) {
			if (session != null) {
				session.close(); 
			}
			ex.printStackTrace();
		}
		return resultList;
	}
	@SuppressWarnings("unchecked")
	public List find(String hql) {
		Session session = null;
		List resultList = null;
		try {
			session = getSession();
			Query query = session.createQuery(hql);
			resultList = query.list();
			session.close();
		} catch (Exception ex) {
			if (session != null) {
				session.close();
			}
			ex.printStackTrace();
		}
		return resultList;
	}

	public List findBySql(String sql) {
		Session session = null;
		List resultList = null;
		try {
			session = getSession();
			resultList = session.createSQLQuery(sql).list();
			session.close();
		} catch (Exception ex) {
			if (session != null) {
				session.close();
			}
			ex.printStackTrace();
		}
		return resultList;
	}
	
	
	public Object getUniqueResult(String hql) {
		Session session = null;
		Object uniqueResult=null;
		try {
			session = getSession();
			Query query = session.createQuery(hql);
			uniqueResult = query.uniqueResult();
			session.close();
		} catch (Exception ex) {
			if (session != null) {
				session.close();
			}
			ex.printStackTrace();
		}
		return uniqueResult;
	}
	
	
}
