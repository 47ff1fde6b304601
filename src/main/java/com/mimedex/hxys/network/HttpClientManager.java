package com.mimedex.hxys.network;

import b.y;

public class HttpClientManager {

	public static final long TIMEOUT_MS = 100 * 1000;
	private y client;

	private static HttpClientManager instance;

	public HttpClientManager(y client) {
		if(client == null){
			this.client = new y();
		}else{
			this.client = client;
		}
	}

	public static HttpClientManager getInstance(y client) {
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

	public y getClient() {
		return client;
	}
}
