/*
 * Stores and reads approval opinions tied to a form instance through the shared CommonService.
 * saveKglSpyj fills a new OperKglSpyj entity and persists it, and getCommonSpyj reads person,
 * idea, mark and checkDate back from a caller-named entity class.
 */
package com.ralvotor.superflow.common.flow;

import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.po.OperKglSpyj;

import java.util.List;

/**
 * 审批意见DAO
 */
public class SpyjDAO {
	/**
	 * Returns true only when saveEntity completes; any exception is printed and yields false
	 * instead of being thrown.
	 */
	public boolean saveKglSpyj(String person, String auditPerson, String idea,
			String mark, String date, String formid) {
		boolean flag = false;
		CommonService service = DatabaseFactory.getCommonService();
		try {
			OperKglSpyj opinion = (OperKglSpyj) service
					.createEntity(OperKglSpyj.class);
			opinion.setPerson(person);
			opinion.setAuditPerson(auditPerson);
			opinion.setIdea(idea);
			opinion.setMark(mark);
			opinion.setForminstid(formid);
			opinion.setCheckDate(date);
			service.saveEntity(opinion);
			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	public List<?> getCommonSpyj(String formid, String className) {
		CommonService service = DatabaseFactory.getCommonService();
		// className becomes the entity name in the query, so it must map person, idea, mark,
		// checkDate and forminstid; each row is an Object array in that column order, and a failed
		// query returns null.
		String hql = "select t.person,t.idea,t.mark,t.checkDate from "
				+ className + " as t where t.forminstid=?";
		List<?> list = null;
		try {
			list = service.find(hql, new Object[] { formid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

}
