package com.zaltador.oauth.util;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.RequestWrapper;

/**
 * Set with the system property "metro.server" (e.g. http://127.0.0.1:8080): sends every request to
 * that server instead, the original host becoming the first path segment (as RetrofitFactory's
 * ServerRedirect does for the Kotlin app). Unset, the URLs stay as written.
 */
public class ServerRedirect {

	/** The URL to request for url. */
	public static String url(String url) {
		String server = System.getProperty("metro.server");
		if (server == null || url == null) return url;
		URI u = URI.create(url);
		return server + "/" + u.getHost() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
	}

	/** Routes the client's requests to the server, their paths prefixed with the original host. */
	public static <T extends AbstractHttpClient> T apply(T client) {
		String server = System.getProperty("metro.server");
		if (server == null) return client;
		final HttpHost target = HttpHost.create(server);
		client.setRoutePlanner((host, request, context) -> new HttpRoute(target));
		client.addRequestInterceptor((HttpRequestInterceptor) (request, context) -> {
			if (request instanceof RequestWrapper && ((RequestWrapper) request).getOriginal() instanceof HttpUriRequest) {
				URI u = ((HttpUriRequest) ((RequestWrapper) request).getOriginal()).getURI();
				((RequestWrapper) request).setURI(URI.create(url(u.toString()).substring(server.length())));
			}
		});
		return client;
	}
}
