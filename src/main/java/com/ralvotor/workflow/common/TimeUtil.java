/*
 * Formats and parses dates through shared SimpleDateFormat instances, each used inside a lock on
 * that instance. The getTime methods format the current moment at day, minute or second precision,
 * or with a caller's format. compareCrrentTime and compareTime parse two strings with one format
 * and report whether the first is at or after the second; timeAddDay shifts a date string by whole
 * days. getTimeDate gets today's midnight by formatting and then parsing.
 */
package com.ralvotor.workflow.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	
	public static String APPLICTION_ROOTPATH="";
	
	public static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";

	public static final String DATE_FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
	
	// SimpleDateFormat is not thread-safe: these shared formatters, and one passed in, are used only
	// while holding their own lock.
	public static SimpleDateFormat dateformat=new SimpleDateFormat(DATE_FORMAT_SHORT);
	
	public static SimpleDateFormat dateformathm=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public static SimpleDateFormat dateformathms=new SimpleDateFormat(DATE_FORMAT_LONG);
	
	/**
	 * 取得当前日期 ,格式为yyyy-MM-dd ,例如 2009-09-01
	 * @return
	 */
	public static String  getTime(){
		synchronized(dateformat){
			return dateformat.format(new Date());
		}
	}
	

	
	/**
	 * 取得当前日期 ,格式为yyyy-MM-dd HH:mm ,例如 2009-09-01 13:04
	 * @return
	 */
	public static String  getTimehm(){
		synchronized(dateformathm){
			return dateformathm.format(new Date());
		}
	}
	
	/**
	 * 取得当前日期 ,格式为yyyy-MM-dd HH:mm:ss ,例如 2009-09-01 13:04:12
	 * @return
	 */
	public static String  getTimehms(){
		synchronized(dateformathms){
			return dateformathms.format(new Date());
		}
	}
	

	/**
	 * 按指定格式取得当前日期
	 * @return
	 */
	public static String  getTimehms(SimpleDateFormat format){
		synchronized(format){
			return format.format(new Date());
		}
	}
	/**
	 * 取得当前日期
	 */
	public static Date getTimeDate(){
		  Date date=new Date();
		  try {
			 // Round-trips today's yyyy-MM-dd text through the same pattern to get midnight.
			 synchronized(dateformat){
				 // getTime locks dateformat again; Java monitors are reentrant, so the nested lock
				 // does not block.
				 date=dateformat.parse(getTime());
			 }
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, the current moment with its time of day is returned instead of
		// midnight.
		return date; 
	}
	
	
	
	public static String getCrrentDate(String format){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat simpleDateTimeFormat=new SimpleDateFormat(format);
		c = Calendar.getInstance(Locale.CHINESE);
		// A new formatter is built on each call, so no lock is needed here.
		return simpleDateTimeFormat.format(c.getTime());
	}
	
	//减去一个月
	 public static Date getLastMonth(Date date) {
	  Calendar cal = Calendar.getInstance();
	  cal.setTime(date);
	  // Calendar clamps to the last day of a shorter month, e.g. 31 March becomes 28 or 29
	  // February.
	  cal.add(Calendar.MONTH, -1);
	  return cal.getTime();
	 }
	 
	 
	 public static boolean compareCrrentTime(SimpleDateFormat format,String inTime){
		 boolean returnResult=false;
		 // Null or empty inTime gives false without parsing anything.
		 if(inTime!=null&&!inTime.equals("")){
			// The current time is formatted with the full seconds pattern and then parsed with the
			// given format, so a coarser format compares at its own precision; with yyyy-MM-dd
			// both sides become midnight and the same day counts as reached.
			String crrentTime=getTimehms(); 
		 
		 Calendar crrentTimeI=Calendar.getInstance();
		 Calendar inTimeI=Calendar.getInstance();
		 try {
			synchronized(format){
				crrentTimeI.setTime(format.parse(crrentTime));
				inTimeI.setTime(format.parse(inTime));
			}
		} catch (ParseException e) {
			returnResult=false;
		}
		 
		// Equal or later current time yields true; only an inTime still ahead gives false.
		int result=crrentTimeI.compareTo(inTimeI);
		if(result==0){
			returnResult=true;
		}else if(result<0){
			returnResult=false;
		}else{
			returnResult=true;
		}
		 }
		return returnResult;
	 }
	 
	 
	 public static boolean compareTime(SimpleDateFormat format,String time1,String time2){
		 boolean returnResult=false;
		 Calendar crrentTimeI=Calendar.getInstance();
		 Calendar inTimeI=Calendar.getInstance();
		 try {
			synchronized(format){
				crrentTimeI.setTime(format.parse(time1));
				inTimeI.setTime(format.parse(time2));
			}
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		 
		// True when time1 equals or is later than time2, e.g. 10:00 against 09:00 gives true.
		int result=crrentTimeI.compareTo(inTimeI);
		if(result==0){
			returnResult=true;
		}else if(result<0){
			returnResult=false;
		}else{
			returnResult=true;
		}
		 
		return returnResult;
	 }
	 
	 public static String timeAddDay(SimpleDateFormat format,String inTime,String addDays){
		    Calendar calendar=Calendar.getInstance();
		    String returnTime="";
		    if(addDays!=null&&!addDays.equals("")){
		    	// addDays must be a decimal integer, or parseInt throws NumberFormatException;
		    	// null, empty or zero returns an empty string, and negative values move back.
		    	int intAddDays=Integer.parseInt(addDays);
		    	if(intAddDays==0){
		    		return "";
		    	}
		    	synchronized(format){
		    		try {
						Date dd=format.parse(inTime);
						calendar.setTime(dd);
						calendar.add(Calendar.DATE, intAddDays);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Formatted with the same pattern while still holding its lock, e.g.
					// "2011-10-30" plus "3" gives "2011-11-02".
					returnTime=format.format(calendar.getTime());
					System.out.println(format.format(calendar.getTime()));
		    	}
		    }
		return returnTime;
	 }
	 
	 
	public static void main(String[] args) {
		Date d=new Date();
		System.out.println(compareCrrentTime(dateformathms,"2011-10-30 10:09:24"));
	}

}
