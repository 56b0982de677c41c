/*
 * Writes log lines to the console and to a file. println and error print prefixed lines to
 * standard output. debug appends timestamped, level-tagged lines to anyflow.log in the working
 * directory, recreating the file when its last change falls in a different week of the year.
 */
package com.ralvotor.superflow.common.form;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * 日志输出工具类
 */
public class Log {
	public static void println(String line){
		System.out.println("debug:"+line);
	}
	public static void error(String line){
		System.out.println("error:"+line);
	}
	/*
	 *调试信息输出到本地文件
	*/
	public static void debug(String line){
		// debug uses level "9" and debug1 uses "1". The level only appears in the line prefix;
		// nothing filters on it.
		debug("9",line);
	}
	public static void debug1(String line){
		debug("1",line);
	}
	public static void debug(String level,String line){
		File f = new File("anyflow.log");
		SimpleDateFormat format = new SimpleDateFormat("[MM-dd HH:mm:ss]["+level+"]");
		String logtime = ""; 
		// A newly created file leaves logtime empty, so its first line has no timestamp.
		if(!f.exists()){
			try{
				f.createNewFile();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		else{
			Calendar c = Calendar.getInstance();
			int week1 = c.get(Calendar.WEEK_OF_YEAR);
			logtime = format.format(c.getTime());
			c.setTimeInMillis(f.lastModified());
			
			int week2 = c.get(Calendar.WEEK_OF_YEAR);
			// Only the week number is compared, not the year.
			if(week1!=week2){//不同周,重新生成一个文件:根据修改时间判断
				// If the old file cannot be deleted, the line is not written.
				if(!f.delete())return ;
				try{
					f.createNewFile();
				}
				catch(Exception e){
					e.printStackTrace();
				}				
			}
			c = null;
		}
		
		FileWriter fw = null;
		PrintWriter pw = null;
		try{
			// Opens in append mode, so lines accumulate until the weekly reset.
			fw = new FileWriter(f,true);
			pw = new PrintWriter(fw);
			pw.println(logtime+line);			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			if(pw!=null)pw.close();
			if(fw!=null)
				try{fw.close();}
				catch(IOException ioe){ioe.printStackTrace();}
				pw = null;fw = null;format = null;f = null;
		}
	}
	/**
	 * Prints the current week and time; week1 and week2 match because the calendar is set back to
	 * its own time.
	 */
	public static void main(String[] args){
				Calendar c = Calendar.getInstance();
				int week1 = c.get(Calendar.WEEK_OF_YEAR);
				System.out.println(week1);
				SimpleDateFormat format = new SimpleDateFormat("[MM-dd HH:mm:ss]");
				System.out.println(format.format(c.getTime()));
				long t = c.getTimeInMillis();
				c.setTimeInMillis(t);
				int week2 = c.get(Calendar.WEEK_OF_YEAR);
				System.out.println(week2);

	}
}
