/*
 * Hands out workflow form-instance ids by delegating to XmlTime's millisecond-plus-counter
 * generator.
 */
package com.ralvotor.workflow.common;

public class GenerateUtils{
	   /**
	    * 获取形式实例 id
	    * @return String
	    */
	 public static String getTickId(){
	       return XmlTime.getTime();
	 }
	  
	 public static void main(String[] args){
		 System.out.println(getTickId());
	}
}
