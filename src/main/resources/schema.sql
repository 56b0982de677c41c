-- Tables that only raw SQL reads or writes (JDBCDaoImpl, findBySql).
-- The tables of the mapped entities (hbm/*.hbm.xml, among them organization, base_ryxx_ygjb
-- and base_ryxx_ygdw) are made by hibernate.hbm2ddl.auto=update, not here.
-- Every statement only creates what is missing, so the script can run at each start.

-- users (common/service/ServiceUtil, the Userinfo bean, TaskAction.desktopWorkList)
CREATE TABLE IF NOT EXISTS super_userinfo (
  u_id varchar(64) NOT NULL,
  u_loginname varchar(100) NOT NULL,
  u_realname varchar(100) DEFAULT NULL,
  u_email varchar(255) DEFAULT NULL,
  u_phone varchar(50) DEFAULT NULL,
  u_address varchar(255) DEFAULT NULL,
  u_type varchar(50) DEFAULT NULL,
  u_jg_type varchar(50) DEFAULT NULL,
  PRIMARY KEY (u_id),
  KEY idx_super_userinfo_loginname (u_loginname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- roles (ServiceUtil.getRoleList/getRole, the SuperRole bean)
CREATE TABLE IF NOT EXISTS super_role (
  r_id int NOT NULL AUTO_INCREMENT,
  r_name varchar(100) DEFAULT NULL,
  r_type int DEFAULT NULL,
  r_memo varchar(255) DEFAULT NULL,
  r_order int DEFAULT NULL,
  PRIMARY KEY (r_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- departments (ServiceUtil.getDept/getDeptByDeptId, the SuperDept bean)
CREATE TABLE IF NOT EXISTS super_dept (
  dep_id varchar(64) NOT NULL,
  dep_name varchar(255) DEFAULT NULL,
  dep_type int DEFAULT NULL,
  dep_person varchar(100) DEFAULT NULL,
  dep_phone varchar(50) DEFAULT NULL,
  dep_memo varchar(255) DEFAULT NULL,
  dep_leaf tinyint(1) DEFAULT NULL,
  dep_order smallint DEFAULT NULL,
  dep_parent_id int DEFAULT NULL,
  PRIMARY KEY (dep_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- user to role (ServiceUtil.getUserByRoleId)
CREATE TABLE IF NOT EXISTS super_userinfo_role (
  id int NOT NULL AUTO_INCREMENT,
  u_id varchar(64) NOT NULL,
  r_id int NOT NULL,
  PRIMARY KEY (id),
  KEY idx_super_userinfo_role_r_id (r_id),
  KEY idx_super_userinfo_role_u_id (u_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- department to user (ServiceUtil.getUserByDeptId)
CREATE TABLE IF NOT EXISTS super_dept_userinfo (
  id int NOT NULL AUTO_INCREMENT,
  dep_id varchar(64) NOT NULL,
  u_id varchar(64) NOT NULL,
  PRIMARY KEY (id),
  KEY idx_super_dept_userinfo_dep_id (dep_id),
  KEY idx_super_dept_userinfo_u_id (u_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the start of a process by a user, flag 2 = already started (ExecutionAction.loadingProcess)
CREATE TABLE IF NOT EXISTS elite_flow_control (
  id int NOT NULL AUTO_INCREMENT,
  `user` varchar(100) NOT NULL,
  flag int DEFAULT NULL,
  processId varchar(100) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_elite_flow_control_user (`user`, processId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- filings of a company, state 1 = in force, bah = filing number (ExecutionAction.loadingProcess)
CREATE TABLE IF NOT EXISTS elite_qybajg (
  id int NOT NULL AUTO_INCREMENT,
  `user` varchar(100) NOT NULL,
  processId varchar(100) DEFAULT NULL,
  state int DEFAULT NULL,
  bah varchar(100) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_elite_qybajg_user (`user`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- companies exempt from the annual check of a year (ExecutionAction.loadingProcess)
CREATE TABLE IF NOT EXISTS elite_jgdjbinfo (
  id int NOT NULL AUTO_INCREMENT,
  `user` varchar(100) NOT NULL,
  state int DEFAULT NULL,
  nj_year varchar(4) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_elite_jgdjbinfo_user (`user`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the period of the annual check, compared with yyyy-MM-dd (ExecutionAction.loadingProcess)
CREATE TABLE IF NOT EXISTS elite_checkset (
  id int NOT NULL AUTO_INCREMENT,
  starttimes date DEFAULT NULL,
  endtimes date DEFAULT NULL,
  state int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- log of user actions shown on the desktop notice board (TaskAction.desktopWorkList)
CREATE TABLE IF NOT EXISTS elite_ry_log (
  id int NOT NULL AUTO_INCREMENT,
  `user` varchar(100) DEFAULT NULL,
  actiontype varchar(50) DEFAULT NULL,
  yy varchar(1000) DEFAULT NULL,
  addtimes datetime DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_elite_ry_log_addtimes (addtimes)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
