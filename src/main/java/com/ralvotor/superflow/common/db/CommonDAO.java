/*
 * DAO subclass whose getEntityClass always returns the base Entity class.
 */
package com.ralvotor.superflow.common.db;

import com.base.common.entity.Entity;
import com.base.common.model.EntityDAOImpl;

public class CommonDAO extends EntityDAOImpl {

	
	public Class<?> getEntityClass() throws Exception {
		return Entity.class;
	}
	


}
