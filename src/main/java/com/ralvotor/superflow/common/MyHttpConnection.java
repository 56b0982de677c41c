/*
 * Sends name=value pairs as a UTF-8 POST body to a URL and returns the reply body as one string.
 * It returns null on a non-200 status or on any exception.
 */
package com.ralvotor.superflow.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpConnection {
	public static  String getDataFromUrl(String address,String[][] args)
	{
		// 处理提交数据
		StringBuffer params = new StringBuffer();
		for(int i=0;i<args.length;i++)
	    {
			
			// Puts "&" only between pairs, so {{"a","1"},{"b","2"}} gives "a=1&b=2".
			if(!(params.toString()).equals("")){
				params.append("&");
			}
			// Names and values are not URL-encoded, so they must not hold "&" or "=".
			params.append(args[i][0]+"="+args[i][1]);
			
			
	    }
		try
		{						
			URL url = new URL(address);  
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();  
			httpConnection.setRequestMethod("POST"); 
			
			
			httpConnection.setDoOutput(true);
			httpConnection.setUseCaches(false);
			// Connecting and reading each wait at most 5000 ms before the exception path returns
			// null.
			httpConnection.setConnectTimeout(5000);
			httpConnection.setReadTimeout(5000);
			httpConnection.getOutputStream().write(params.toString().getBytes("UTF-8"));     //输入参数
			httpConnection.getOutputStream().flush();
			httpConnection.getOutputStream().close();
			// 取内容	      
				if(httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				BufferedReader in = new BufferedReader( new InputStreamReader(httpConnection.getInputStream(),"UTF-8")); 
				StringBuffer htmlStr = new StringBuffer();
				String inputLine; 
				// Each line is trimmed and the lines are joined with no separator, so " ab \n cd"
				// becomes "abcd".
				while ((inputLine = in.readLine()) != null)  
		            htmlStr.append(inputLine.trim()); 
				return htmlStr.toString();
			
		}catch(Exception e)
		{
			
		}
		return null;
	}
	public static void main(String[] args) {
	    
	    getDataFromUrl("http://localhost:8080/mySecurity/login.jsp",new String[][] {{"aa哈bb哈cc和dd","aaaaaaa"},{"ccccc","aaaaaaa"}});
	    
	}
	
}
