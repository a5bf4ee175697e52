/*
 * Holds one lazily created manager whose static IHttpClientBuilder defaults to
 * DefaultHttpClientBuilder, and the static build methods delegate to whichever builder is set.
 * Because the public constructor assigns the static field, creating another instance resets the
 * builder to the default.
 */
package com.zenmeren.commons.utils;

import org.apache.http.client.HttpClient;

/**
 * By default it uses DefaultHttpClientBuilder but different builders can
 * be configured trough {@link HttpClientBuilderManager#setDefaultHttpClientBuilder(IHttpClientBuilder)}
 */
public class HttpClientBuilderManager {
	private static HttpClientBuilderManager INSTANCE;
	public static IHttpClientBuilder httpClientBuilder;

	public HttpClientBuilderManager(){
		httpClientBuilder = new DefaultHttpClientBuilder();

	}

	/**
	 * The first call creates the instance, and its constructor installs the default builder.
	 */
	public static HttpClientBuilderManager getInstance(){
		if(INSTANCE == null)
			INSTANCE = new HttpClientBuilderManager();
		return INSTANCE;
	}

	public void setDefaultHttpClientBuilder(IHttpClientBuilder builder){
		httpClientBuilder = builder;
	}

	public IHttpClientBuilder getDefaultHttpClientBuilder(){
		return httpClientBuilder;
	}

	public static HttpClient buildHttpClientThreadSafe(){
		return getInstance().getDefaultHttpClientBuilder().buildHttpClientThreadSafe();
	}

	public static HttpClient buildHttpClient(){
		return getInstance().getDefaultHttpClientBuilder().buildHttpClient();
	}
}
