/*
 * Holds one process-wide OkHttp client. The first getInstance call decides which client: the one
 * passed in or, when it is null, a new client whose cookie jar combines an in-memory store with a
 * DataCleaner bound to the application. Later calls return that same instance and ignore their
 * argument.
 */
package com.mimedex.hxys.network;

import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.cookie.memory.InMemoryCookieStore;
import com.mimedex.hxys.cookie.persistence.DataCleaner;
import com.mimedex.hxys.network.client.CombinedCookieStorage;

import okhttp3.OkHttpClient;

public class HttpClientManager {

	public static final long TIMEOUT_MS = 100 * 1000;
	private OkHttpClient client;

	private static HttpClientManager instance;

	public HttpClientManager(OkHttpClient client) {
		if(client == null){
			this.client = new OkHttpClient.Builder().cookieJar(new CombinedCookieStorage(new InMemoryCookieStore(), new DataCleaner(AppApplication.getInstance()))).build();
		}else{
			this.client = client;
		}
	}

	public static HttpClientManager getInstance(OkHttpClient client) {
		if (instance == null) {
			synchronized (HttpClientManager.class) {
				if (instance == null) {
					instance = new HttpClientManager(client);
				}
			}
		}
		return instance;
	}

    public static HttpClientManager getInstance() {
        return getInstance(null);
    }

	public OkHttpClient getClient() {
		return client;
	}
}
