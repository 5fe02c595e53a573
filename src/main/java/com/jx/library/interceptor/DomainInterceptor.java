package com.jx.library.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request that carries a "Domain-Name: name" header to the address set for that name
 * (RxHttpUtils.putDomain), keeping its path below that address. The header itself is removed.
 */
public class DomainInterceptor implements Interceptor {

    public static final String DOMAIN_HEADER = "Domain-Name";

    private final Map<String, HttpUrl> domains;
    private final HttpUrl baseUrl;

    public DomainInterceptor(Map<String, HttpUrl> domains, HttpUrl baseUrl) {
        this.domains = domains;
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DOMAIN_HEADER);
        if (name == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_HEADER);
        HttpUrl domain = domains.get(name);
        if (domain != null) {
            builder.url(rebase(request.url(), domain));
        }
        return chain.proceed(builder.build());
    }

    /** The url's path below the base address, put below domain instead. */
    private HttpUrl rebase(HttpUrl url, HttpUrl domain) {
        String path = url.encodedPath();
        String basePath = baseUrl.encodedPath();
        if (path.startsWith(basePath)) {
            path = path.substring(basePath.length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl.Builder b = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(domain.encodedPath() + path);
        return b.build();
    }
}
