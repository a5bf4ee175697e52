/*
 * Supplies Apache HttpClient instances, either a plain client or one whose connection manager can
 * be shared between threads.
 */
package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class DefaultHttpClientBuilder implements IHttpClientBuilder {

	@Override
	public HttpClient buildHttpClient() {
		return new DefaultHttpClient();

	}

	@Override
	public HttpClient buildHttpClientThreadSafe() {
		// This client is only used to borrow its default parameters and scheme registry for the
		// thread-safe client built below.
		final DefaultHttpClient httpClient = new DefaultHttpClient();

		final ClientConnectionManager mgr = httpClient.getConnectionManager();
		return new DefaultHttpClient(
				new ThreadSafeClientConnManager(httpClient.getParams(),
						mgr.getSchemeRegistry()), httpClient.getParams());
	}

}
