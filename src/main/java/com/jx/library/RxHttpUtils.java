package com.jx.library;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.jx.library.interceptor.DomainInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The app's HTTP layer: Retrofit services (createApi) on one OkHttp client, bodies read as text or
 * as JSON beans (fastjson), RxJava 2 observables. The base address is a setting (setBaseUrl); a
 * service method's "Domain-Name" header picks another address set with putDomain ("default" is the
 * base address unless set). Requests are registered under their observer's tag, and cancel(tag)
 * stops them.
 */
public class RxHttpUtils {

    public static final String DEFAULT_DOMAIN = "default";

    private static Context context;
    private static String baseUrl;
    private static final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private static final Map<String, CompositeDisposable> disposables = new HashMap<>();
    private static Retrofit retrofit;

    private RxHttpUtils() {
    }

    public static void init(Context context) {
        RxHttpUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    /** The address every service is built on (it must end with "/"). */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Where requests whose Domain-Name header is name go. */
    public static void putDomain(String name, String url) {
        domains.put(name, HttpUrl.get(url));
    }

    public static synchronized <K> K createApi(Class<K> cls) {
        return retrofit().create(cls);
    }

    private static synchronized Retrofit retrofit() {
        if (baseUrl == null) {
            throw new IllegalStateException("RxHttpUtils: no base URL set (setBaseUrl)");
        }
        if (retrofit == null) {
            HttpUrl base = HttpUrl.get(baseUrl);
            Map<String, HttpUrl> all = new HashMap<>();
            all.put(DEFAULT_DOMAIN, base);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new DomainInterceptor(new DomainsView(all), base))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** The domains set so far, with "default" falling back to the base address. */
    private static final class DomainsView extends HashMap<String, HttpUrl> {
        DomainsView(Map<String, HttpUrl> defaults) {
            super(defaults);
        }

        @Override
        public HttpUrl get(Object key) {
            HttpUrl url = domains.get(key);
            return url != null ? url : super.get(key);
        }
    }

    interface UploadService {
        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String url, @PartMap Map<String, RequestBody> params,
                                        @Part List<MultipartBody.Part> files);
    }

    /** Posts the files (as parts named fileKey) and the params as one multipart form to url. */
    public static Observable<ResponseBody> uploadImagesWithParams(String url, String fileKey,
                                                                  Map<String, Object> params, List<String> filePaths) {
        Map<String, RequestBody> parts = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"),
                        e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        }
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            files.add(MultipartBody.Part.createFormData(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return createApi(UploadService.class).upload(url, parts, files);
    }

    /** Keeps a running request under its tag (null tags are not kept). */
    public static void addDisposable(String tag, Disposable disposable) {
        if (tag == null || disposable == null) {
            return;
        }
        synchronized (disposables) {
            CompositeDisposable set = disposables.get(tag);
            if (set == null) {
                set = new CompositeDisposable();
                disposables.put(tag, set);
            }
            set.add(disposable);
        }
    }

    public static void removeDisposable(String tag, Disposable disposable) {
        if (tag == null || disposable == null) {
            return;
        }
        synchronized (disposables) {
            CompositeDisposable set = disposables.get(tag);
            if (set != null) {
                set.delete(disposable);
            }
        }
    }

    /** Stops the requests registered under these tags; their observers hear nothing more. */
    public static void cancel(String... tags) {
        if (tags == null) {
            return;
        }
        synchronized (disposables) {
            for (String tag : tags) {
                CompositeDisposable set = tag == null ? null : disposables.remove(tag);
                if (set != null) {
                    set.dispose();
                }
            }
        }
    }

    public static void cancelAll() {
        synchronized (disposables) {
            for (CompositeDisposable set : disposables.values()) {
                set.dispose();
            }
            disposables.clear();
        }
    }
}
