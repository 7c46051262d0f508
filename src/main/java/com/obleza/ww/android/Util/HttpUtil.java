/*
 * Sends a form-encoded POST synchronously and passes the status code and body text to a callback.
 * Once the connection is opened, it is disconnected in the finally block, even when writing or
 * reading throws. Network errors propagate as IOException, and the callback is then not called.
 */
package com.obleza.ww.android.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil 
{
	public interface HttpCallback
	{
		void OnHttpResponse(int statusCode, String responseContent);
	}

	/**
	 * Posts the parameters form-encoded (UTF-8) and hands the status and body of the answer to the
	 * callback, on the calling thread.
	 */
	public static void DoPost(String url, Map<String, Object> params, HttpCallback callback) throws IOException
	{
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			// The separator goes before every pair but the first, so {a=1, b="x y"} gives
			// a=1&b=x+y, with pairs in the map's iteration order.
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
				.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int statusCode = conn.getResponseCode();
			// Statuses of 400 and above are read from the error stream. That stream can be null,
			// and the body is then the empty string.
			InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null)
			{
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					body.write(buffer, 0, n);
				in.close();
			}
			callback.OnHttpResponse(statusCode, body.toString("UTF-8"));
		}
		finally
		{
			conn.disconnect();
		}
	}
}
