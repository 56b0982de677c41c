package com.ralvotor.workflow.common;

/**
 * 解析表单json数据
 *
 */
public class SuperFlow {

	/**
	 * 根据表单变量返回下一节点办理人
	 * @param formdata 表单变量
	 * @return 办理人
	 */
	public static String  getWaitmanDeskByFormData(String formdata){
		String waithumans="";
		if(formdata==null||formdata.length()<4){
			return waithumans;
		}
		// Strips two characters from each end, e.g. ["aaa,bbb"] becomes aaa,bbb. Input shorter
		// than four characters, such as an empty array [], gives no one.
		formdata=formdata.substring(2,formdata.length()-2);
		System.out.println("formdata----superflow---------->"+formdata);
		String[] waithumansa=formdata.split(",");
		for (int i = 0; i < waithumansa.length; i++) {
			// Every name gets the same fixed prefix and #1#, and the result keeps a trailing
			// comma.
			waithumans+="123456781000000000100000000010000000001000000000#1#"+waithumansa[i]+",";
		}
		return waithumans;
	}
	/**
	 * 根据表单变量返回下一节点办理人
	 * @param formdata 表单变量
	 * @return 办理人
	 */
	public static String  getWaitmanByFormData(String formdata){
		String waithumans="";
		if(formdata==null||formdata.length()<4){
			return waithumans;
		}
		formdata=formdata.substring(2,formdata.length()-2);
		return formdata;
	}
	public static void main(String[] args) {
		SuperFlow sf = new SuperFlow();
		String formdata="[\"aaa,bbb,ccc\"]";
		System.out.println(SuperFlow.getWaitmanByFormData(formdata));
	}

}
