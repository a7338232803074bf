/*
 * Wraps Apache HttpClient GET and POST calls and converts results between streams, byte arrays,
 * strings and files. Each request method funnels into doGetRequest, doPostRequest or postRequest.
 * These build a fresh client, send the call and pass the response to doResponseResult. Only a 200
 * status yields the entity's content stream, and failures come back as null rather than as
 * exceptions. The Str variants drain that stream through convertStreamToString, and each helper
 * that takes an InputStream closes it when done, even after an error.
 */
package com.dorrovel.starwish.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {
	
	private static final int PORT = 80;
	private static final String SCHEME = "http";
	private static final String HOSTNAME = "10.0.0.172";
	/**
	 * Milliseconds, applied to both the connect and the read timeout, so each is 40 s.
	 */
	private static final int TIMEOUT = 40000;
	
	/**
	 * Builds a new client for every request, so no connections or cookies carry over between
	 * calls.
	 */
	private static DefaultHttpClient getHttpClient() {

		DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpParams httpParams = httpClient.getParams();
		// The connection timeout bounds opening the socket; the socket timeout bounds each wait
		// for data once connected.
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);

		return httpClient;
	}

	/**
	 * Builds the pairs of a POST body or a GET query, skipping entries with a null key or value.
	 * A null or empty map gives an empty list.
	 */
	private static List<NameValuePair> getHttpParamsList(
			Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (params != null && params.size() > 0) {
			Set<Map.Entry<String, String>> set = params.entrySet();
			for (Map.Entry<String, String> entry : set) {
				String getKey = entry.getKey();
				String getValue = entry.getValue();
				if (getKey != null && getValue != null) {
					list.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
			}
		}
		return list;
	}

	/**
	 * Both Str overloads return the body decoded as UTF-8 lines, each ending in \n, or null when
	 * the request fails or the status is not 200.
	 */
	public static String doGetRequestStr(String path) {
		return convertStreamToString(doGetRequest(path, null));
	}

	public static String doGetRequestStr(String path, Map<String, String> params) {
		return convertStreamToString(doGetRequest(path, params));
	}

	/**
	 * Returns the raw body stream, left open for the caller to read and close, or null on any
	 * failure.
	 */
	public static InputStream doGetRequestStream(String path) {
		return doGetRequest(path, null);
	}

	public static InputStream doGetRequestStream(String path,
			Map<String, String> params) {
		return doGetRequest(path, params);
	}

	/**
	 * A null path gives null without sending anything. Any exception from building the URL or
	 * executing the call is caught and also yields null, with nothing printed.
	 */
	private static InputStream doGetRequest(String path, Map<String, String> params) {
		InputStream result = null;
		if (path != null) {
			try {
				DefaultHttpClient httpClient = getHttpClient();
				// An empty map leaves the path unchanged. Example: a path ending "/x?a=1" with {b:
				// "c d"} becomes "/x?a=1&b=c+d", because "?" already exists and form encoding
				// turns the space into "+".
				if (params != null && params.size() > 0) {
					// The map is sent as the query string, UTF-8 encoded.
					path += (path.indexOf('?') < 0 ? "?" : "&")
							+ URLEncodedUtils.format(getHttpParamsList(params), HTTP.UTF_8);
				}
				HttpGet httpGet = new HttpGet(path);
				// Blocks the calling thread until a response arrives or a timeout passes;
				// DataCenter.execute runs it on a worker thread.
				HttpResponse httpResponse = httpClient.execute(httpGet);
				result = doResponseResult(httpResponse);
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static String doPostRequestStr(String path) {
		return convertStreamToString(doPostRequest(path, null));
	}

	public static String doPostRequestStr(String path,
			Map<String, String> params) {
		return convertStreamToString(doPostRequest(path, params));
	}

	public static InputStream doPostRequestStream(String path) {
		return doPostRequest(path, null);
	}

	public static InputStream doPostRequestStream(String path,
			Map<String, String> params) {
		return doPostRequest(path, params);
	}

	/**
	 * Unlike the GET path, a non-null but empty map still sets an empty form body, while a null
	 * map sends no body. Exceptions are printed and yield null.
	 */
	private static InputStream doPostRequest(String path,
			Map<String, String> params) {
		InputStream result = null;
		if (path != null) {
			try {
				DefaultHttpClient httpClient = getHttpClient();
				HttpPost httpPost = new HttpPost(path);
				if (params != null) {
					List<NameValuePair> list = getHttpParamsList(params);
					httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				}
				HttpResponse httpResponse = httpClient.execute(httpPost);

				result = doResponseResult(httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Package-private, so only classes in this package can call it. It takes the same steps as
	 * doPostRequest and returns null on the same failures.
	 */
	static InputStream postRequest(String path, Map<String, String> params) {
		InputStream result = null;
		if (path != null) {
			try {
				DefaultHttpClient httpClient = getHttpClient();
				HttpPost httpPost = new HttpPost(path);
				if (params != null) {
					List<NameValuePair> list = getHttpParamsList(params);
					httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
				}
				HttpResponse httpResponse = httpClient.execute(httpPost);
				result = doResponseResult(httpResponse);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Any code other than 200, such as 204 or 404, gives null, which callers can't tell apart from
	 * a network failure.
	 */
	private static InputStream doResponseResult(HttpResponse httpResponse) {
		InputStream result = null;
		if (httpResponse != null) {
			int code = httpResponse.getStatusLine().getStatusCode();
			switch (code) {
			case HttpStatus.SC_OK:
				result = getHttpResult(httpResponse);
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * A null entity throws NullPointerException here. This method does not catch it, but the
	 * callers' catch of Exception does, so that case also ends as null.
	 */
	private static InputStream getHttpResult(HttpResponse httpResponse) {
		try {
			HttpEntity httpEntity = httpResponse.getEntity();
			return httpEntity.getContent();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Prefixing (?i) makes strFrom match as a case-insensitive regex. strTo is a replacement
	 * string, so $1 means a group and a literal $ or backslash must be escaped. Example: "ab",
	 * "x", "zABabz" gives "zxxz". The find check only skips replaceAll when nothing matches.
	 * Unlike the other helpers, this is an instance method.
	 */
	public String eregi_replace(String strFrom, String strTo, String strTarget) { 
        String strPattern = "(?i)"+strFrom; 
        Pattern p = Pattern.compile(strPattern); 
        Matcher m = p.matcher(strTarget); 
        if (m.find()) { 
        return strTarget.replaceAll(strPattern, strTo); 
        } else { 
        return strTarget; 
        } 
	} 
	
	/**
	 * Copies one byte per read until -1, overwriting outPath; a null stream does nothing. Errors
	 * are printed, a partly written file stays in place, and both streams are closed in finally.
	 */
	public static void isToFile(InputStream is, String outPath) {
		if (is != null) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(outPath);
				int ch = is.read();
				while (ch != -1) {
					fos.write(ch);
					ch = is.read();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Any failure is caught and printed here, so no exception reaches the caller. A file that
	 * could not be written whole is deleted.
	 */
	public static void byteToFile(byte[] data, String outPath) throws IOException {
		OutputStream out = null;
		try { 
            File file = new File(outPath);
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
         } catch (Exception e1) { 
            e1.printStackTrace(); 
            new File(outPath).delete();
         } finally { 
            if (out != null) 
                try { 
                    out.close(); 
                } catch (IOException e) { 
                    e.printStackTrace(); 
                } 
         }
	}
	
	/**
	 * Reads the whole stream into memory and closes it. Returns null for null input or a read
	 * error.
	 */
	public static byte[] isConvertByte(InputStream is) {
		byte[] data = null;
		if (is != null) {
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				// available() only sets the buffer's starting capacity. For a network stream it
				// may be 0, and the buffer then grows as bytes are written.
				byteArrayOutputStream = new ByteArrayOutputStream(is.available());
				int ch = is.read();
				while (ch != -1) {
					byteArrayOutputStream.write(ch);
					ch = is.read();
				}
				// Runs only after the loop reaches -1, so after an IOException data stays null and
				// bytes already read are dropped.
				data = byteArrayOutputStream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * readLine strips each terminator and one "\n" is appended, so "a\r\nb" becomes "a\nb\n". An
	 * empty stream gives "", and a read error gives null.
	 */
	public static String convertStreamToString(InputStream is) {
		String s = null;
		if (is != null) {
			try {
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}
				s = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return s;
	}
}
