/*
 * Builds ids from the current millisecond time followed by a two-digit hex counter; the counter is
 * static and locked on the class, so ids made in one millisecond differ until it wraps.
 */
package com.ralvotor.superflow.common.form;

public class XmlTime {
	private static short counter = 0;
	private short getCount() {
		synchronized (XmlTime.class) {
			// The counter runs 0 to 100, so format gets at most two hex digits: 100 gives "64", 5
			// gives "05".
			if (counter<0||counter>100){counter=0;}
			return counter++;
		}
	}
	  
	private String getSysTime() {
		return String.valueOf(System.currentTimeMillis());
	}
	
	protected String format(short shortval) {
		String formatted = Integer.toHexString(shortval);
		StringBuffer buf = new StringBuffer("00");
		buf.replace(2 - formatted.length(), 2, formatted);
		return buf.toString();
	}
	
	public String generate() {
		return new StringBuffer(15)
				.append(getSysTime())
				.append(format(getCount()))
				.toString();
	}
	
	public static String getTime(){
		XmlTime xt=new XmlTime();
		String forminstid=xt.generate();
		xt=null;
		return forminstid;
	}
	
	public static void main(String[] arg){
		for(int i=0;i<1000;i++)
		Log.println(getTime());	
	}
	
}
