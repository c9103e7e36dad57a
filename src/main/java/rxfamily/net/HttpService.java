/*
 * Builds and caches one Retrofit per effective base URL. Each one uses a 15-second connect timeout
 * and a 30-second read timeout, string and Gson converters, and the RxJava call adapter.
 * getInstance is synchronized, so threads that ask for the same URL share one instance.
 */
package rxfamily.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit per base URL. The system property {@code api.host} (e.g. http://127.0.0.1:38080)
 * replaces scheme, host and port of every base URL and keeps its path.
 */
public class HttpService {
    /**
     * Keyed by the URL after the host rewrite, so one base URL with and without api.host set
     * yields two separate entries.
     */
    private static final Map<String, HttpService> INSTANCES = new HashMap<>();
    private final Retrofit retrofit;

    private HttpService(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Scalars comes before Gson because Retrofit tries converters in order, so String bodies
        // come through as raw text.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * @param flag kept for the callers; every one passes false
     */
    public static synchronized HttpService getInstance(String baseUrl, boolean flag) {
        String host = System.getProperty("api.host");
        if (host != null && !host.isEmpty()) {
            // HttpUrl.get throws on a malformed value. Example: a base URL with path /api/ and an
            // api.host on port 38080 keeps /api/ but takes the new scheme, host and port.
            HttpUrl target = HttpUrl.get(host);
            baseUrl = HttpUrl.get(baseUrl).newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port())
                    .build().toString();
        }
        HttpService service = INSTANCES.get(baseUrl);
        if (service == null) {
            service = new HttpService(baseUrl);
            INSTANCES.put(baseUrl, service);
        }
        return service;
    }

    public Retrofit getHttpService() {
        return retrofit;
    }
}
