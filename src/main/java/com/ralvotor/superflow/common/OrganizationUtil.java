/*
 * Works with organization codes of 48 digits, made of sixteen 3-digit groups, where trailing "000"
 * groups mark the unused deeper levels. The static helpers find a code's level or turn it into
 * hex. The instance methods query Organization and employee tables through
 * DatabaseFactory.getCommonService().
 */
package com.ralvotor.superflow.common;

import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.po.Organization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationUtil {
	public static int getLevelLengthByCode(String code) {
		int length = code.length();
		String operCode=code;
		// A code that is not 48 characters long returns -1.
		if(length!=48){
			return -1;//机构代码长度有错！
		}
		// The do-while drops the last group before it checks anything. For "001002" followed by 42
		// zeros it returns 6, and a code whose last group is not zero returns 45.
		do{
			operCode=operCode.substring(0,operCode.length()-"000".length());
		}while(operCode.endsWith("000"));
		return operCode.length();
	}
	
	public static int getLevelByCode(String code){
		// Integer division makes the -1 length error come out as level 0.
		return getLevelLengthByCode(code)/"000".length();
	}
	
	public static String codeTo16Radix(String code) {
		int length = getLevelLengthByCode(code);
		// For an invalid code the length is -1, so the array is empty and the method returns "".
		String[] ary=new String[length/"000".length()];
		int begin=0;
		int value=0;
		String newCode="";
		for(int i=0;i<ary.length;i++){
			begin=i*"000".length();
			ary[i]=code.substring(begin,begin+"000".length());
			// Each group is read as a decimal and padded to two hex digits. "001" gives "01" and
			// "010" gives "0a", but "999" gives "3e7", three digits.
			value=Integer.parseInt(ary[i]);
			ary[i]=Integer.toString(value,16);
			if(ary[i].length()<2){
				ary[i]="0"+ary[i];
			}
			newCode+=ary[i];
		}
		return newCode;
	}
	
	public Organization getOrganizationByCode(String code) throws Exception {
		Organization org = null;
		String sql = "from Organization where code=?";
		List recList = DatabaseFactory.getCommonService().find(sql, new Object[] { code });
		Object obj =null;
		// Only the first row is used; null means there is no match.
		if(recList!=null&&recList.size()>0) {
			obj = recList.get(0);
			recList.clear();
			if(obj!=null) {
				org = (Organization)obj;
			}
		}
		return org;
	}
	
	public String getOrganizationCodeByEmployeeId(String employeeId) throws Exception {
		String organizationCode = null;
		
	    String queryString = "select deptId from BaseRyxxYgdw where employeeId=?";
	    List ls = DatabaseFactory.getCommonService().find(queryString, new Object[] { employeeId });
		if(ls.size()>0) {
			organizationCode = ls.get(0)==null?null:ls.get(0).toString();
		}
		ls.clear();
		return organizationCode;
	}
	
	public String getOrganizationCodeByEmployeePinyin(String employeePinyin) throws Exception {
		String organizationCode = null;
		String queryString = "select deptId from BaseRyxxYgdw where employeeId=(select employeeId from BaseRyxxYgjb where employeePinyin=?)";
		List ls = DatabaseFactory.getCommonService().find(queryString, new Object[] { employeePinyin });
		if(ls.size()>0) {
			organizationCode = ls.get(0)==null?null:ls.get(0).toString();
		}
		ls.clear();
		return organizationCode;
	}
	
	public Map<String,String> findFirstLvChildrenByOrgCode(String parentCode) throws Exception {
		Map<String,String> children = new HashMap<String,String>();
		// The result maps each child code to its name, and a repeated code keeps the last name.
		String sql = new StringBuilder("select code,name from Organization where parentId = (select orgId from Organization where code='")
				.append(parentCode).append("')").toString();
		List recList = DatabaseFactory.getCommonService().find(sql);
		Object[] objs = null;
		for(int i=0;i<recList.size();i++) {
			objs = (Object[])recList.get(i);
			children.put(objs[0].toString(), objs[1].toString());
		}
		return children;
	}
	/*
	 * 返回机构的全称
	 * */
	public String getOrganizationFullName(String codeFull) throws Exception {
		StringBuffer organizationFullName = new StringBuffer();
		String unitcode=codeFull;
		int lenUnit = getLevelLengthByCode(unitcode);
		
		// Each loop pass pads one prefix back to 48 characters. For "001002" plus zeros it builds
		// '001'+45 zeros and '001002'+42 zeros, covering every ancestor and the unit itself.
		int endIndex = lenUnit/"000".length();
		String zeros = "000000000000000000000000000000000000000000000000";
		StringBuffer unitCodes = new StringBuffer();
		String prefix=null;
		
		for(int i=0;i<endIndex;i++) {
			int k = (i+1)*"000".length();
			prefix = unitcode.substring(0, k);
			unitCodes.append("'");
			unitCodes.append(prefix);
			unitCodes.append(zeros.substring(0,zeros.length()-k));
			unitCodes.append("'");
			if(i<endIndex-1){
				unitCodes.append(",");
			}
		}
		
		String sql = new StringBuilder("select name from Organization where code in(").append(unitCodes.toString()).append(")").toString();
		List templs = DatabaseFactory.getCommonService().find(sql);
		Object[] names = templs.toArray();
		templs.clear(); 
		if(names!=null){
			// Names are joined with "-" in the order the query returns them, since the query has
			// no ORDER BY.
			for(int i=0;i<names.length;i++) {
				if(names[i]!=null){
					organizationFullName.append(names[i].toString());
					if(i<names.length-1){
						organizationFullName.append("-");
					}
				}
			}
		}
		return organizationFullName.toString();
	}
	
}
