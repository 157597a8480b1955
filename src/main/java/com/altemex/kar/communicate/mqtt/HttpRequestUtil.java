/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection and returns the response body
 * as text. The short overloads fill in a 30-second timeout and no extra headers, then delegate to
 * the full versions. Both full versions return null for a null or blank URL. They add the caller's
 * headers after fixed accept and connection headers, read the response as UTF-8 line by line, and
 * close streams and disconnect in finally. On failure, GET prints the error and returns whatever
 * was read so far, while POST throws a new Exception that carries the original message.
 */
package com.altemex.kar.communicate.mqtt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 功能：向指定URL发送GET/POST方法的请求
 */

public class HttpRequestUtil {
    
    public static String sendGet(String url){
        // 30*1000 ms is 30 seconds, used for both the connect timeout and the read timeout.
        return sendGet(url, 30*1000);
    }
    public static String sendGet(String url, int timeoutMillis){
        
        // A null header map means only the fixed accept and connection headers are sent.
        return sendGet(url, timeoutMillis, null);
    }
    
    public static String sendGet(String url, Map<String, String> headerMap){
        return sendGet(url, 30*1000, headerMap);
    }
    
    /** 
     * 向指定URL发送GET方法的请求
     * <br>
     * 注意：该方法返回文本内容，数据量大的情况，可能引起内存使用过高，不适合接收非文本的大容量数据！<br>
     * 注意：请谨慎使用耗时太长的URL，url维持连接的时间太久可能出现超时异常<br> 
     * @param url 发送请求的URL地址 不能为null或空字符串，否则直接返回null 
     *        <br>例如：testUrl?param1=value1&param2=value2<br>
     * @param timeoutMillis 连接超时时间（毫秒）
     * @param headerMap 请求头，键或值为空的项不添加
     *        <br>例如：原客户端 key:client_type 的请参考代码：
     * <br>    Map<String,String> paramMap = new HashMap<String, String>();
               <br>   paramMap.put("client_type", "android");
     * @return URL 所代表远程资源的响应结果
     *         <br>出错时返回出错前已读取的内容
     */
    public static String sendGet(String url, int timeoutMillis, Map<String, String> headerMap) {
        // The trim means a URL of only spaces also returns null; past this check the method always
        // returns a string.
        if(null == url || 0 == url.trim().length()){
            return null;
        }
        // Reused to hold each line as it is read; csRes collects the lines.
        String result = "";
        BufferedReader in = null;
        HttpURLConnection con = null;
        // Created before the try so text read before an exception is still returned.
        StringBuilder csRes = new StringBuilder();
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // 设置通用的请求属性
            con.setRequestMethod("GET");
            con.setRequestProperty("accept", "*/*");
            // Asks the server to close the connection after this response rather than keep it
            // alive.
            con.setRequestProperty("connection", "close");
            //设置超时时限
            con.setConnectTimeout(timeoutMillis);
            // HttpURLConnection treats 0 as no timeout and rejects a negative value with
            // IllegalArgumentException, which the catch below prints.
            con.setReadTimeout(timeoutMillis);
            //添加请求头
            if(null != headerMap && headerMap.size()>0){
                for( String key : headerMap.keySet()){
                    String value = headerMap.get(key);
                    // Entries whose key or value is null or only whitespace are skipped; kept
                    // values are sent untrimmed.
                    if(key == null || 0 == key.trim().length()){
                        continue;// 空值不加
                    }else if(value == null || 0 == value.trim().length()){
                        continue;// 空值不加
                    }
                    // addRequestProperty adds a value beside any value already set for the same
                    // key instead of overwriting it.
                    con.addRequestProperty(key, value);
                }
            }
            // 建立实际的连接
            con.connect();

            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
            // readLine drops line terminators, so a body "a\nb" is returned as "ab".
            while ((result = in.readLine()) != null) {
                csRes.append(result);
            }
        } catch (Exception e) {
            // Failures such as a timeout, or an HTTP error status that makes getInputStream throw,
            // end up here; the method then returns the partial text, so an error before any read
            // gives "".
            e.printStackTrace();
        }finally{
            try {
                // The reader is closed before disconnecting; a failure here is only printed and
                // does not change the return value.
                if(null != in){
                    in.close();
                }
                if(con != null){
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end try-catch-finally
        return csRes.toString();
    }
    public static String sendPost(String url,String xmlInfo) throws Exception {
    	
    	// Same 30-second default as sendGet.
    	return sendPost(url, xmlInfo, 30*1000);
    	
    }
    
    public static String sendPost(String url,String xmlInfo, int timeoutMillis) throws Exception {
    	
    	return sendPost(url, xmlInfo, timeoutMillis, null);
    	
    }
    
    public static String sendPost(String url,String xmlInfo, Map<String, String> headerMap) throws Exception {
    	
    	return sendPost(url, xmlInfo, 30*1000, headerMap);
    	
    }
    /**
     * 向指定URL发送POST方法的请求 <br>
     * 
     * @param url
     *            发送请求的URL，不能为null或空字符串，否则直接返回null 例如:testUrl/test.jsp?param1=value1
     *            <br>
     * @param xmlInfo
     *            请求体内容
     *            <br>
     * @param timeoutMillis 连接超时时间（毫秒）
     * @param headerMap 请求头，键或值为空的项不添加
     * @return 远程资源的响应结果<br>出错时抛出异常
     */
    public static String sendPost(String url, String xmlInfo, int timeoutMillis,
    		Map<String, String> headerMap) throws Exception {
    	
    	// A blank URL gives null without throwing, unlike every other failure of this method.
    	if(null == url || 0 == url.trim().length()){
    		return null;
    	}
    	PrintWriter out = null;
    	BufferedReader in = null;
    	HttpURLConnection con = null;
    	String result = "";
    	try {

    		// Kept inside the try because the result is returned from within it.
    		StringBuilder csRes = new StringBuilder();

			con = (HttpURLConnection) new URL(url)
    				.openConnection();
    		// 设置通用的请求属性
    		con.setRequestMethod("POST");
    		con.setRequestProperty("accept", "*/*");
    		// Same fixed headers as the GET request.
    		con.setRequestProperty("connection", "close");
    		//设置超时时限
    		con.setConnectTimeout(timeoutMillis);
    		con.setReadTimeout(timeoutMillis);
    		
    		//添加请求头
    		  if(null != headerMap && headerMap.size()>0){
		            for( String key : headerMap.keySet()){
		                String value = headerMap.get(key);
		                if(key == null || 0 == key.trim().length()){
		                    continue;// 空值不加
		                }else if(value == null || 0 == value.trim().length()){
		                    continue;// 空值不加
		                }
		                // Appends to existing values for the key, as in sendGet.
		                con.addRequestProperty(key, value);
		            }
    		  }
    		
    		/**
    		 * 首选要设置为发送消息到服务端
    		 */
    		// 发送POST请求必须设置如下两行
    		con.setDoOutput(true);
    		// Input is enabled by default; the setDoOutput(true) above is what allows
    		// getOutputStream to be used for the POST body.
    		con.setDoInput(true);
    		/*
    		 * 新建输出流 不能在 HttpURLConnection con = (HttpURLConnection)
    		 * new URL(url) .openConnection();之前，否则会异常 与GET请求区别之一
    		 */
    		out = new PrintWriter(con.getOutputStream());
    		// 发送请求参数
    		out.print(xmlInfo);
    		// flush输出流的缓冲
    		out.flush();

    		/**
    		 * 获取响应信息
    		 */
    		// 定义 BufferedReader输入流来读取URL的响应
    		in = new BufferedReader(new InputStreamReader(con.getInputStream(),
    				"UTF-8"));
    		// Lines are joined without separators, as in sendGet.
    		while ((result = in.readLine()) != null) {
    			csRes.append(result);
    		}
    		// The finally block still runs before this value reaches the caller.
    		return csRes.toString();
    	} catch (Exception e) {
    		// Only the message survives: the original exception type and stack trace are replaced,
    		// and a null message becomes the text "null".
    		throw new Exception("发送POST请求过程中出错："
    				+ e.getMessage());
    	} finally {
    		try {
    			// Closes the writer, then the reader, then the connection.
    			if (out != null) {
    				out.close();
    			}
    			if (in != null) {
    				in.close();
    			}
    			if(con != null){
                    con.disconnect();
                }
    		} catch (IOException ex) {
    			// Close errors are only printed; they do not replace the returned value or the
    			// thrown exception.
    			ex.printStackTrace();
    		}
    	}
    }
}
