/*
 * Sends GET, POST, PUT and DELETE requests over HttpURLConnection. The writes send the mapper's
 * pairs form-encoded. The body of the last answer is kept for the caller to read.
 */
package org.prideto.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class RestClient {
	/**
	 * Holds only the body of the latest request; it is reset to null when each request starts, so
	 * an IOException leaves it null.
	 */
	private String response;

	public String getResponse() {
		return this.response;
	}

	protected void get(String url) {
		request("GET", url, null);
	}

	protected void post(String url, HttpParameterMapper mapper) {
		request("POST", url, mapper);
	}

	protected void put(String url, HttpParameterMapper mapper) {
		request("PUT", url, mapper);
	}

	protected void delete(String url) {
		request("DELETE", url, null);
	}

	/**
	 * All four verbs come here; only post and put pass a mapper, so only they send a body.
	 */
	private void request(String method, String url, HttpParameterMapper mapper) {
		response = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			if (mapper != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : mapper.mapParameter()) {
					// An ampersand goes before every pair but the first: pairs a=1 and b=2 give
					// a=1&b=2.
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				// setDoOutput must be set before getOutputStream is called, and the body must be
				// written before getResponseCode sends the request.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or more reads the error stream, so the body of an error answer is
			// still kept; getErrorStream may return null, which is checked below.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
					: connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) body.write(buffer, 0, n);
				in.close();
			}
			// When there is no stream, the response is an empty string rather than null.
			response = body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
