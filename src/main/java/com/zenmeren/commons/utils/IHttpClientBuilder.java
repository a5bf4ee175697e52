/*
 * Builds Apache HttpClient instances, either plain or meant for use across threads.
 */
package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;

public interface IHttpClientBuilder {

	public HttpClient buildHttpClient();

	public HttpClient buildHttpClientThreadSafe();
}
