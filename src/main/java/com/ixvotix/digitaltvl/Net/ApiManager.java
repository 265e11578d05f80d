/*
 * Builds the Retrofit proxies for several remote backends once, in a static initializer, on two
 * shared OkHttp clients. Static methods wrap them as RxJava Observables for login, catalogue, EPG,
 * metadata, renewal and payment calls. Most catalogue methods write the response into the local
 * database through DBManager in a doOnNext step on the io scheduler, then deliver it on the
 * Android main thread, so rows are stored before subscribers see the result. Xtream-style calls
 * first rebuild a shared service field for the host they receive. A standalone download method
 * streams a file to disk and posts its progress to the main looper.
 */
package com.ixvotix.digitaltvl.Net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.AuthX;
import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.CatListIUD;
import com.ixvotix.digitaltvl.DB.ChanSUBs;
import com.ixvotix.digitaltvl.DB.ChanX;
import com.ixvotix.digitaltvl.DB.Channels;
import com.ixvotix.digitaltvl.DB.Chans;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.EpgResult;
import com.ixvotix.digitaltvl.DB.IPEntry;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.MovieInfo;
import com.ixvotix.digitaltvl.DB.MovieInfoIUD;
import com.ixvotix.digitaltvl.DB.NewCodeEntry;
import com.ixvotix.digitaltvl.DB.PackageList;
import com.ixvotix.digitaltvl.DB.PackageListFilms;
import com.ixvotix.digitaltvl.DB.PackageListSeries;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.PublicKeyEntry;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.DB.RenewInfoQHD;
import com.ixvotix.digitaltvl.DB.RenewProducts;
import com.ixvotix.digitaltvl.DB.RenewResult;
import com.ixvotix.digitaltvl.DB.SeriesChanX;
import com.ixvotix.digitaltvl.DB.SeriesEpisodes;
import com.ixvotix.digitaltvl.DB.UserInfo;
import com.ixvotix.digitaltvl.DB.VersionInfo;
import com.ixvotix.digitaltvl.DB.VersionUpdateInfo;
import com.ixvotix.digitaltvl.DB.VodChanX;
import com.ixvotix.digitaltvl.DB.VodChannels;
import com.ixvotix.digitaltvl.DB.VodChans;
import com.ixvotix.digitaltvl.DB.VodChansIUD;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DeviceUtil;
import com.ixvotix.digitaltvl.Utils.L;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiManager {
    /**
     * Connect and read timeout, in milliseconds, for the general client: 10 seconds each.
     */
    private static final long TIMEOUT = 10000;
    /**
     * Connect and read timeout, in milliseconds, for the payment client. It is twice the general
     * value, so renewal and payment calls wait up to 20 seconds.
     */
    private static final long TIMEOUT_PAYMENT = 20000;
    /**
     * General client shared by every service built below except the two payment proxies.
     * download() also derives its client from it.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Client used only by renewProduct and renewPaymentn. It has its own cookie jar, so cookies
     * set by payment hosts are never sent through sOkHttpClient.
     */
    private static OkHttpClient sOkHttpClientPayment;

    /**
     * Not set by the static initializer. createXtreamService replaces it for each call that passes
     * a host, and each caller builds its Observable from it right after it is set.
     */
    private static XtreamService xtreamService;
    /**
     * XML-converting counterpart of xtreamService, set only by createXtreamServiceXML and read
     * only by the host-taking getAllEpgXtream overload.
     */
    private static XtreamService xtreamServiceXML;
    private static IPService ipService;
    private static AllService allService;
    private static QHDLiveService qhdLiveService;
    /**
     * Second proxy of the same live interface on a different base URL. Only loginQHD1536 uses it.
     * Every other live call in this class goes through qhdLiveService.
     */
    private static QHDLiveService qhdLiveService1536;
    private static QHDVodService qhdVodService;
    private static IUDService iudService;
    private static SUBService subService;
    /**
     * Fixed-base proxy of the same interface as subService. The getEpgInfoSUBXtream,
     * getXtreamSUBSeriesInfo and getXtreamSUBMovieInfo methods use it, so they do not depend on
     * the host last passed to createXtreamService.
     */
    private static SUBService xtreamSUBService;
    /**
     * Shares the base of xtreamSUBService but decodes with SimpleXml instead of Gson, because
     * getAllEpg returns an XML EpgResult.
     */
    private static XtreamAllEpgService xtreamAllEpgService;
    private static SUBService getCodeSUBService;
    private static UpdateService updateService;

    /**
     * Base URL comes from Config.RENEW_HOST at class load. It runs on the general client with the
     * 10-second timeout.
     */
    private static RenewService renewService;
    /**
     * Runs on the payment client. getNewCode and getRenewProducts go through it.
     */
    private static RenewService renewProduct;
    /**
     * Built exactly like renewProduct but kept as a separate instance. getKey and sendPaymentData
     * go through it.
     */
    private static RenewService renewPaymentn;

    /**
     * Passed unchanged as the second argument of every loginIUD request.
     */
    private static final String series = "YOUR_SERIES_KEY";

    static {

        // Logs go to Logcat. If android.util.Log throws a RuntimeException, as the plain-JVM stub
        // does in local unit tests, the line falls back to standard output.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    Log.d("Log-okhttp", message);
                } catch (RuntimeException ex) {
                    System.out.println(message);
                }
            }
        });
        // At NONE the interceptor writes nothing. Raise it to BASIC, HEADERS or BODY to trace
        // traffic on both clients, since both add this same instance.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Any exception thrown anywhere in this static block fails class initialization, so every
        // static method of ApiManager becomes unusable until restart. Every base URL below must
        // therefore be valid.
        sOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(new CookieJar() {
                    // In-memory and per client: cookies are lost when the process ends.
                    // ConcurrentHashMap is used because OkHttp calls the jar from its dispatcher
                    // threads.
                    private final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // The new list replaces the host's whole stored list. For example, if one
                        // response sets cookie A and a later one sets only B, only B is sent
                        // afterwards.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Keyed only by host name, so different ports, schemes and paths on one
                        // host share the same cookies. No expiry or path matching is applied here.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // OkHttp expects a non-null list from loadForRequest, so an unknown host
                        // gets a fresh empty list.
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(logging)
                .build();

        //Payment
        sOkHttpClientPayment = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_PAYMENT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_PAYMENT, TimeUnit.MILLISECONDS)
                .cookieJar(new CookieJar() {
                    // Separate store for the payment client. It follows the same replace-per-host
                    // and lookup-by-host rules as the general jar.
                    private final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Replaces the whole stored list for the host, exactly as in the general
                        // jar.
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Host-only lookup. An unknown host gets an empty list rather than null.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .addInterceptor(logging)
                .build();

        // Only the scheme is prefixed here, so Config.RENEW_HOST must supply the host, any port,
        // and a trailing slash if it carries a path.
        String renew_host = "http://" + Config.RENEW_HOST;
        // Each proxy below pairs one base URL with one converter and the RxJava2 call adapter, so
        // interface methods return Observables directly.
        ipService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://authapi.provider-one.example/")
                .build()
                .create(IPService.class);

        // The PRO and non-PRO package and channel fetches further down both go through this single
        // proxy and differ only in the interface method called.
        allService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://qhdapi.provider-one.example/")
                .build()
                .create(AllService.class);

        // Backs the live package list, channel list and login for the code/mac/serial/model
        // credentials.
        qhdLiveService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://live-a.provider-three.example/")
                .build()
                .create(QHDLiveService.class);

        qhdLiveService1536 = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://live-b.provider-three.example/")
                .build()
                .create(QHDLiveService.class);


        // Backs the VOD package, film, series and channel lists, using the same credential tuple
        // as the live proxy.
        qhdVodService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://vod.provider-three.example/")
                .build()
                .create(QHDVodService.class);

        // Backs every method whose name ends in IUD, including loginIUD.
        iudService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://panel.provider-two.example/Api/")
                .build()
                .create(IUDService.class);

        // Backs every method whose name ends in SUB, plus getPwdFromCode.
        subService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://subtv.provider-one.example/Api/")
                .build()
                .create(SUBService.class);

        // Uses the Gson converter for JSON answers. The XML EPG on the same base goes through
        // xtreamAllEpgService.
        xtreamSUBService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://mag.provider-four.example:8000/")
                .build()
                .create(SUBService.class);

        xtreamAllEpgService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://mag.provider-four.example:8000/")
                .build()
                .create(XtreamAllEpgService.class);

        // A third proxy on the same base and interface as xtreamSUBService, built with identical
        // settings.
        getCodeSUBService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://mag.provider-four.example:8000/")
                .build()
                .create(SUBService.class);


        // Backs getADVersionInfo and getVersionUpdateInfo.
        updateService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://api.provider-six.example")
                .build()
                .create(UpdateService.class);

        // If renew_host does not parse as a base URL, Retrofit throws here, and class
        // initialization fails as described above.
        renewService = new Retrofit.Builder()
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(renew_host)
                .build()
                .create(RenewService.class);

        // Uses sOkHttpClientPayment, so these calls get the 20-second timeouts and the payment
        // cookie jar.
        renewProduct = new Retrofit.Builder()
                .client(sOkHttpClientPayment)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://www.provider-seven.example/")
                .build()
                .create(RenewService.class);

        // Same base, client and converters as renewProduct.
        renewPaymentn = new Retrofit.Builder()
                .client(sOkHttpClientPayment)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://www.provider-seven.example/")
                .build()
                .create(RenewService.class);


    }

    /**
     * Builds a timeshift URL for a past EPG entry. For example, start and stop timestamps of 3600
     * and 7200 give a duration of (7200-3600)/60 = 60 minutes. Integer division truncates, so 90
     * seconds gives 1. Long.decode throws NumberFormatException on non-numeric timestamps.
     */
    public static String creatCacheUpUrl(Epg epg, String host, String username, String password, long streamID) {
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }

        StringBuffer stringBuffer = new StringBuffer(host);

        long endLong = Long.decode(epg.getStop_timestamp());
        long startLong = Long.decode(epg.getStart_timestamp());
        // Stop and start are read as seconds, so dividing the difference by 60 gives whole
        // minutes.
        long dur = (endLong - startLong) / 60;

        // Keeps the first ten characters, drops the character at index 10 and joins the rest with
        // a colon. A start shaped "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd:HH:mm". Strings shorter
        // than 11 characters throw StringIndexOutOfBoundsException.
        String start_time = epg.getStart().substring(0, 10) + ":" + epg.getStart().substring(11);
        L.i("current start:" + start_time);

        // Username and password are URI-encoded. The stream id, the start string and the duration
        // are appended as they are.
        return stringBuffer.append("streaming/").append("timeshift.php?username=").append(Uri.encode(username)).append("&password=").append(Uri.encode(password))
                .append("&stream=").append(String.valueOf(streamID)).append("&start=").append(start_time).append("&duration=").append(dur).toString();
    }

    /**
     * Points xtreamService at the given host. It falls back to a fixed base when the normalized
     * host contains another "//" or when Retrofit rejects it as a base URL.
     */
    private static void createXtreamService(String host) {
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }

        if (!host.endsWith("/")) {
            host = host + "/";
        }

        Retrofit.Builder builder;
        if (host.split("//").length == 2) {
            try {
                xtreamService = new Retrofit.Builder()
                        .client(sOkHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(host)
                        .build()
                        .create(XtreamService.class);
                // Returning here skips the fallback assignment below, so a valid host is never
                // overwritten.
                return;
            } catch (Exception exception) {
                // Reached when the build throws, for example on a URL with no host. The fallback
                // below then replaces the service.
                builder = new Retrofit.Builder();
            }
        } else {
            builder = new Retrofit.Builder();
        }

        // Both failure branches end here with a fresh builder on the fixed base, so xtreamService
        // is never left null after this method runs.
        xtreamService = builder
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://1.provider-five.example:80/")
                .build()
                .create(XtreamService.class);
    }

    /**
     * Mirrors createXtreamService, including the "//" test and the fixed fallback, but decodes
     * with SimpleXml and assigns xtreamServiceXML.
     */
    private static void createXtreamServiceXML(String host) {
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }

        if (!host.endsWith("/")) {
            host = host + "/";
        }

        Retrofit.Builder builder;
        // Same two-part split test as the JSON variant. Three or more parts, or a build exception,
        // lead to the fallback base.
        if (host.split("//").length == 2) {
            try {
                xtreamServiceXML = new Retrofit.Builder()
                        .client(sOkHttpClient)
                        .addConverterFactory(SimpleXmlConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(host)
                        .build()
                        .create(XtreamService.class);
                // Skips the fallback once the XML service for the given host is built.
                return;
            } catch (Exception exception) {
                builder = new Retrofit.Builder();
            }
        } else {
            builder = new Retrofit.Builder();
        }

        // Fallback for the XML service, built with the same base as the JSON fallback.
        xtreamServiceXML = builder
                .client(sOkHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://1.provider-five.example:80/")
                .build()
                .create(XtreamService.class);
    }


    /**
     * Downloads url asynchronously to the file path in name. Listener callbacks are posted to the
     * main looper, and listener may be null. The derived client shares sOkHttpClient's settings
     * and cookie jar and adds only the progress interceptor.
     */
    public static void download(String url, final String name, final ProgressListener listener) {


        // A network interceptor sees the body as it comes off the wire, so progress counts
        // transferred bytes and the total is the Content-Length header.
        sOkHttpClient.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Swaps in a counting body. Every read the callback makes later passes
                        // through ProgressResponseBody and posts an update.
                        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
                    }
                })
                .build().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int len;
                // Copies the body in 2 KB chunks. Each chunk read also triggers a progress post
                // from the counting source.
                byte[] buf = new byte[2048];
                // FileOutputStream creates the file or truncates an existing one at that path
                // before the first chunk is written.
                File file = new File(name);
                // Try-with-resources closes both streams, including the response body stream, even
                // when the copy throws.
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();
                }
                // Posted only after the streams are flushed and closed, so the file is complete
                // when onComplete runs.
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
            }
        });
    }


    /**
     * Callback contract for download(). All three methods are invoked through a main-looper
     * Handler.
     */
    public interface ProgressListener {
        /**
         * read is the running byte total and count is the response's contentLength. OkHttp reports
         * -1 when the length is unknown.
         */
        void update(long read, long count);

        void onError(Exception e);

        void onComplete();
    }


    /**
     * Forwards every call to the wrapped body, except that its source counts bytes and posts
     * progress.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        /**
         * One main-looper Handler shared by every instance, created when this nested class loads.
         */
        private static Handler sHandler = new Handler(Looper.getMainLooper());
        private final ProgressListener progressListener;
        /**
         * Created lazily and kept, so repeated source() calls return the same buffered source and
         * bytes are not counted twice.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Cumulative byte count for this body. Only the reading thread writes it, and the
                // posted runnables read it later.
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // Each read posts one update. For chunks of 2048, 2048 and 1000 bytes followed
                    // by end of stream, the totals go 2048, 4096, 5096, 5096. The runnable reads
                    // the field when it runs, so an update can show a larger value than at post
                    // time.
                    long byteRead = super.read(sink, byteCount);
                    // At end of stream byteRead is -1. Adding 0 keeps the total unchanged while
                    // still posting a final update.
                    read += byteRead == -1 ? 0 : byteRead;
                    if (progressListener != null) {
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.update(read, responseBody.contentLength());
                            }
                        });
                    }
                    return byteRead;
                }
            };
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wraps the underlying source only once. Later calls reuse the same buffered, counting
            // source.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }

            return bufferedSource;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }
    }

    /**
     * Fetches the live package list for the given credentials and stores its bouquets before
     * emitting. A null packageId is stored under -1.
     */
    public static Observable<PackageList> getAllListChannelsQHD(final Long packageId, UserInfo userInfo) {
        return qhdLiveService.getPackageList(userInfo.activeCode, userInfo.mac, packageId, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<PackageList>() {
                    @Override
                    public void accept(PackageList packageList) throws Exception {
                        // A null packageId would fail when unboxed, so it is mapped to -1 first.
                        DBManager.syncPackage(packageList.bouquets, packageId == null ? -1L : packageId.longValue());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The bouquets are stored under package 0, the id every all-package fetch here uses.
     */
    public static Observable<PackageListSeries> getAllSeriesPackagePRO(String code) {
        return allService.getAllSeriesPackagePro(code, "vodSeries")
                .doOnNext(new Consumer<PackageListSeries>() {
                    @Override
                    public void accept(PackageListSeries packagList) throws Exception {
                        DBManager.syncPackageSeries(packagList.bouquets, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same storage as the PRO series call. Only the interface method, and so the request it sends,
     * differs.
     */
    public static Observable<PackageListSeries> getAllSeriesPackageQHD(String code) {
        return allService.getAllSeriesPackage(code, "vodSeries")
                .doOnNext(new Consumer<PackageListSeries>() {
                    @Override
                    public void accept(PackageListSeries packagList) throws Exception {
                        DBManager.syncPackageSeries(packagList.bouquets, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores the flat channel list under id 0 before subscribers receive it.
     */
    public static Observable<Channels> getAllLiveChannelsPRO(String code) {
        return allService.getAllLiveChannelPro(code, "liveChannel")
                .doOnNext(new Consumer<Channels>() {
                    @Override
                    public void accept(Channels channels) throws Exception {
                        DBManager.syncChannels(channels.channels, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same storage as getAllLiveChannelsPRO, but through the non-PRO endpoint.
     */
    public static Observable<Channels> getAllLiveChannelsQHD(String code) {
        return allService.getAllLiveChannel(code, "liveChannel")
                .doOnNext(new Consumer<Channels>() {
                    @Override
                    public void accept(Channels channels) throws Exception {
                        DBManager.syncChannels(channels.channels, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two-step sync: all live channels are stored first, then the live categories are fetched and
     * stored under 300. The Observable emits only the code. If the category request fails, the
     * channels already written stay in the database and the error reaches the subscriber.
     */
    public static Observable<String> getAllLiveChansIUD(final String code) {

        return iudService.getAllLievChanList(code)
                .doOnNext(new Consumer<Chans>() {
                    @Override
                    public void accept(Chans chans) throws Exception {
                        DBManager.syncChansAll(chans.channels);
                    }
                })
                .flatMap(new Function<Chans, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Chans chans) throws Exception {
                        // The inner Observable carries its own schedulers, so its network call
                        // also runs on io.
                        return getLiveAllCatListIUD(code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores live categories under package 300, then emits the code. The flatMap to
     * Observable.just only replaces the CatList with the code.
     */
    public static Observable<String> getLiveAllCatListIUD(final String code) {

        return iudService.getLiveCatList(code)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) {
                        DBManager.syncCat(catList.category, 300L);
                    }
                })
                .flatMap(new Function<CatList, Observable<String>>() {
                    @Override
                    public Observable<String> apply(CatList catList) throws Exception {
                        return Observable.just(code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * SUB counterpart of getAllLiveChansIUD. It stores all channels, then the categories under
     * 200, and emits the code.
     */
    public static Observable<String> getAllLiveChansSUB(final String code) {

        return subService.getAllLievChanList(code)
                .doOnNext(new Consumer<ChanSUBs>() {
                    @Override
                    public void accept(ChanSUBs chans) throws Exception {
                        // The channel list must be non-null here, or size() throws and the stream
                        // ends in error before anything is synced.
                        L.i("all chan size :" + chans.channels.size());
                        DBManager.syncChansAllSUB(chans.channels);
                    }
                })
                .flatMap(new Function<ChanSUBs, Observable<String>>() {
                    @Override
                    public Observable<String> apply(ChanSUBs chans) throws Exception {
                        return getLiveAllCatListSUB(code);

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same request and sync as getAllLiveChansSUB, but emits the channel list itself and does not
     * fetch categories.
     */
    public static Observable<ChanSUBs> getAllLiveChanList(String code) {
        return subService.getAllLievChanList(code)
                .doOnNext(new Consumer<ChanSUBs>() {
                    @Override
                    public void accept(ChanSUBs chans) throws Exception {
                        DBManager.syncChansAllSUB(chans.channels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores SUB live categories under package 200, then emits the code.
     */
    public static Observable<String> getLiveAllCatListSUB(final String code) {

        return subService.getLiveCatList(code)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) {
                        DBManager.syncCat(catList.category, 200L);
                    }
                })
                .flatMap(new Function<CatList, Observable<String>>() {
                    @Override
                    public Observable<String> apply(CatList catList) throws Exception {
                        return Observable.just(code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Stores live bouquets under package 0 through the PRO endpoint.
     */
    public static Observable<PackageList> getAllLivePackagePRO(String code) {
        return allService.getAllLivePackagePro(code, "livePackage")
                .doOnNext(new Consumer<PackageList>() {
                    @Override
                    public void accept(PackageList packagList) throws Exception {
                        DBManager.syncPackage(packagList.bouquets, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same as the PRO version through the non-PRO endpoint, also stored under 0.
     */
    public static Observable<PackageList> getAllLivePackageQHD(String code) {
        return allService.getAllLivePackage(code, "livePackage")
                .doOnNext(new Consumer<PackageList>() {
                    @Override
                    public void accept(PackageList packagList) throws Exception {
                        DBManager.syncPackage(packagList.bouquets, 0L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same request and storage (package 300) as getLiveAllCatListIUD, but emits the CatList
     * instead of the code.
     */
    public static Observable<CatList> getLiveAllCatListsIUD(final String code) {

        return iudService.getLiveCatList(code)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) {
                        DBManager.syncCat(catList.category, 300L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CatList> getLiveCatListIUD(final String code) {
        return null;
    }


    /**
     * Fetches SUB live categories, stores them under 200 and emits the CatList.
     */
    public static Observable<CatList> getLiveCatListSUB(final String code) {

        return subService.getLiveCatList(code)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) {
                        DBManager.syncCat(catList.category, 200L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identical request and storage to getLiveCatListSUB.
     */
    public static Observable<CatList> getLiveCatListsSUB(final String code) {

        return subService.getLiveCatList(code)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) {
                        DBManager.syncCat(catList.category, 200L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores film bouquets under package 0.
     */
    public static Observable<PackageListFilms> getAllFilmPackageQHD(String code) {
        return allService.getAllFilmPackage(code, "vodFilm")
                .doOnNext(new Consumer<PackageListFilms>() {
                    @Override
                    public void accept(PackageListFilms packagList) throws Exception {
                        DBManager.syncPackageFilms(packagList.bouquets, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * PRO endpoint for films, stored under package 0 like the non-PRO call.
     */
    public static Observable<PackageListFilms> getAllFilmPackagePRO(String code) {
        return allService.getAllFilmPackagePro(code, "vodFilm")
                .doOnNext(new Consumer<PackageListFilms>() {
                    @Override
                    public void accept(PackageListFilms packagList) throws Exception {
                        DBManager.syncPackageFilms(packagList.bouquets, 0L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores VOD channels under id 0.
     */
    public static Observable<VodChannels> getAllVodChannelsQHD(String code) {
        return allService.getAllVodChannel(code, "vodChannel")
                .doOnNext(new Consumer<VodChannels>() {
                    @Override
                    public void accept(VodChannels channels) throws Exception {
                        DBManager.syncVodChannels(channels.channels, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * PRO endpoint for VOD channels, stored under id 0.
     */
    public static Observable<VodChannels> getAllVodChannelsPRO(String code) {
        return allService.getAllVodChannelPro(code, "vodChannel")
                .doOnNext(new Consumer<VodChannels>() {
                    @Override
                    public void accept(VodChannels channels) throws Exception {
                        DBManager.syncVodChannels(channels.channels, 0L);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores every IUD VOD channel, then emits the code, so callers can chain the next step on it.
     */
    public static Observable<String> getAllVodChansIUD(final String code) {

        return iudService.getAllVodChanList(code)
                .doOnNext(new Consumer<VodChansIUD>() {
                    @Override
                    public void accept(VodChansIUD chans) throws Exception {
                        DBManager.syncVodChansIUDAll(chans.channels);
                    }
                })
                .flatMap(new Function<VodChansIUD, Observable<String>>() {
                    @Override
                    public Observable<String> apply(VodChansIUD chans) throws Exception {
                        return Observable.just(code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Stores every SUB VOD channel, then emits the code.
     */
    public static Observable<String> getAllVodChansSUB(final String code) {

        return subService.getAllVodChanList(code)
                .doOnNext(new Consumer<VodChans>() {
                    @Override
                    public void accept(VodChans chans) throws Exception {
                        DBManager.syncVodChansAll(chans.channels);
                    }
                })
                .flatMap(new Function<VodChans, Observable<String>>() {
                    @Override
                    public Observable<String> apply(VodChans chans) throws Exception {
                        return Observable.just(code);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetches the VOD package list and stores its bouquets under the given packageId.
     */
    public static Observable<PackageList> getVodPackageListQHD(final Long packageId, UserInfo userInfo) {

        return qhdVodService.getPackageList(userInfo.activeCode, userInfo.mac, packageId, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<PackageList>() {
                    @Override
                    public void accept(PackageList packageList) {
                        DBManager.syncPackage(packageList.bouquets, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * A null userInfo is replaced with the one DBManager returns, so callers may omit it. The
     * methods that take userInfo directly dereference it without this fallback.
     */
    public static Observable<PackageList> getLivePackageListQHD(final Long packageId, UserInfo userInfo) {
        return getAllListChannelsQHD(packageId, userInfo == null ? DBManager.getUserInfo() : userInfo);
    }

    /**
     * Stores VOD channels under the given packageId.
     */
    public static Observable<VodChannels> getVodChannelsQHD(final Long packageId, UserInfo userInfo) {

        return qhdVodService.getChannelList(userInfo.activeCode, userInfo.mac, packageId, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<VodChannels>() {
                    @Override
                    public void accept(VodChannels channels) {
                        DBManager.syncVodChannels(channels.channels, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores film bouquets under the given packageId.
     */
    public static Observable<PackageListFilms> getVodPackageListFilmQHD(final Long packageId, UserInfo userInfo) {

        return qhdVodService.getPackageListFilms(userInfo.activeCode, userInfo.mac, packageId, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<PackageListFilms>() {
                    @Override
                    public void accept(PackageListFilms packageList) {
                        DBManager.syncPackageFilms(packageList.bouquets, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores all IUD live channels and emits the raw list, without the category step of
     * getAllLiveChansIUD.
     */
    public static Observable<Chans> getAllLiveChanIUD(String code) {
        return iudService.getAllLievChanList(code)
                .doOnNext(new Consumer<Chans>() {
                    @Override
                    public void accept(Chans chans) throws Exception {
                        DBManager.syncChansAll(chans.channels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores series bouquets under the given packageId.
     */
    public static Observable<PackageListSeries> getVodPackageListSeriesQHD(final Long packageId, UserInfo userInfo) {

        return qhdVodService.getPackageListSeries(userInfo.activeCode, userInfo.mac, packageId, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<PackageListSeries>() {
                    @Override
                    public void accept(PackageListSeries packageList) {
                        DBManager.syncPackageSeries(packageList.bouquets, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches the live channels of one category with the user's active code and stores them under
     * categoryId.
     */
    public static Observable<Chans> getLiveChansIUD(final Long categoryId, UserInfo userInfo) {
        return iudService.getLiveChanList(userInfo.activeCode, categoryId)
                .doOnNext(new Consumer<Chans>() {
                    @Override
                    public void accept(Chans chans) {
                        DBManager.syncChansSim(chans.channels, categoryId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * SUB counterpart of getLiveChansIUD, stored under categoryId.
     */
    public static Observable<ChanSUBs> getLiveChansSUB(final Long categoryId, UserInfo userInfo) {
        return subService.getLiveChanList(userInfo.activeCode, categoryId)
                .doOnNext(new Consumer<ChanSUBs>() {
                    @Override
                    public void accept(ChanSUBs chans) {
                        DBManager.syncChanSUBsSim(chans.channels, categoryId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores the category's VOD channels under categoryId before emitting.
     */
    public static Observable<VodChans> getVodChansIUD(final Long categoryId, UserInfo userInfo) {

        return iudService.getVodChan(userInfo.activeCode, categoryId)
                .doOnNext(new Consumer<VodChans>() {
                    @Override
                    public void accept(VodChans chans) throws Exception {
                        DBManager.sycnVodChans(chans.channels, categoryId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches SUB VOD channels for one category and emits them as received.
     */
    public static Observable<VodChans> getVodChansSUB(final Long categoryId, UserInfo userInfo) {

        return subService.getVodChan(userInfo.activeCode, categoryId)
                .doOnNext(new Consumer<VodChans>() {
                    @Override
                    public void accept(VodChans chans) throws Exception {

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Login calls store nothing. They only move the request to io and the answer to the main
     * thread.
     */
    public static Observable<Authentification> loginQHD(UserInfo userInfo) {
        Observable<Authentification> observable = qhdLiveService.login(userInfo.activeCode, userInfo.mac, userInfo.serial, userInfo.model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;

    }

    /**
     * Sends the active code, the series constant and the device's system language.
     */
    public static Observable<Auth> loginIUD(UserInfo userInfo) {
        Observable<Auth> observable = iudService.login(userInfo.activeCode, series, DeviceUtil.getSystemLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Same request as loginQHD, sent through the alternate live proxy.
     */
    public static Observable<Authentification> loginQHD1536(UserInfo userInfo) {
        Observable<Authentification> observable = qhdLiveService1536.login(userInfo.activeCode, userInfo.mac, userInfo.serial, userInfo.model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;

    }

    /**
     * Sends the active code and the system language.
     */
    public static Observable<Auth> loginSUB(UserInfo userInfo) {
        Observable<Auth> observable = subService.login(userInfo.activeCode, DeviceUtil.getSystemLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Rebuilds xtreamService for host first, so the login goes to that host or to the fixed
     * fallback.
     */
    public static Observable<AuthX> loginX(String host, String username, String pwd) {
        createXtreamService(host);
        Observable<AuthX> observable = xtreamService.loginX(username, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Emits the IPEntry for the keyword without storing anything.
     */
    public static Observable<IPEntry> getNetIp3(String keyword) {
        Observable<IPEntry> observable = ipService.getNetIp3(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }


    /**
     * Stores the host's live categories under package 600.
     */
    public static Observable<List<Cat>> getLiveCateagesX(String host, String username, String pwd, String action) {

        createXtreamService(host);
        return xtreamService.getLiveCategorysX(username, pwd, action)
                .doOnNext(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        DBManager.syncCat(cats, 600L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same request as getLiveCateagesX, but nothing is stored.
     */
    public static Observable<List<Cat>> getOnLiveCateagesX(String host, String username, String pwd, String action) {

        createXtreamService(host);
        return xtreamService.getLiveCategorysX(username, pwd, action)
                .doOnNext(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Despite the name, this calls the film-category endpoint and stores the result under package
     * 602.
     */
    public static Observable<List<CatIUD>> getVodCateagesX(String host, String username, String pwd, String action) {

        createXtreamService(host);
        return xtreamService.getFilmCategorysX(username, pwd, action)
                .doOnNext(new Consumer<List<CatIUD>>() {
                    @Override
                    public void accept(List<CatIUD> cats) throws Exception {
                        DBManager.syncCatIUD(cats, 602L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Stores series categories under package 601, next to 600 for live and 602 for films.
     */
    public static Observable<List<CatIUD>> getSeriesCateagesX(String host, String username, String pwd, String action) {


        createXtreamService(host);
        return xtreamService.getSeriesCategorysX(username, pwd, action)
                .doOnNext(new Consumer<List<CatIUD>>() {
                    @Override
                    public void accept(List<CatIUD> cats) throws Exception {
                        DBManager.syncCatIUD(cats, 601L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * Movie details are emitted without storage.
     */
    public static Observable<MovieInfoIUD> getMovieInfoIUD(String code, String movieId) {
        return iudService.getMovieInfo(code, movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * SUB movie details are emitted without storage.
     */
    public static Observable<MovieInfo> getMovieInfoSUB(String code, String movieId) {

        return subService.getMovieInfo(code, movieId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * The int channel id is sent as its decimal string.
     */
    public static Observable<Listings> getXtreamEgpInfo(String host, String username, String pwd, String action, int channelId) {
        createXtreamService(host);
        return xtreamService.getLiveChanXEPG(username, pwd, action, String.valueOf(channelId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Uses the XML service rebuilt for host, unlike the overload below, which always uses the
     * fixed EPG proxy.
     */
    public static Observable<EpgResult> getAllEpgXtream(String host, String username, String pwd) {
        createXtreamServiceXML(host);

        return xtreamServiceXML.getAllEpg(username, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Needs no host. It always uses xtreamAllEpgService.
     */
    public static Observable<EpgResult> getAllEpgXtream(String username, String pwd) {

        return xtreamAllEpgService.getAllEpg(username, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the EPG listings for one channel without storing them.
     */
    public static Observable<Listings> getEgpInfoIUD(String code, int channelId) {

        return iudService.getEpgInfo(code, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * SUB counterpart of getEgpInfoIUD.
     */
    public static Observable<Listings> getEgpInfoSUB(String code, int channelId) {

        return subService.getEpgInfo(code, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Goes through the fixed xtreamSUBService, so no host rebuild happens.
     */
    public static Observable<Listings> getEpgInfoSUBXtream(String username, String pwd, String action, String channelId) {

        return xtreamSUBService.getLiveChanXEPG(username, pwd, action, channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The vod id is sent as its decimal string after the service is rebuilt for host.
     */
    public static Observable<MovieInfo> getXtreamMovieInfo(String host, String username, String pwd, String action, int vod_id) {
        createXtreamService(host);
        return xtreamService.getVodChanXMovieInfo(username, pwd, action, String.valueOf(vod_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * Converts the host's live channels with PackageUtil, passing host and credentials along, and
     * stores them through the same syncChansAll used for IUD channels.
     */
    public static Observable<List<ChanX>> getLiveChanX(String host, String username, String pwd, String action) {

        createXtreamService(host);

        return xtreamService.getAllLiveChanX(username, pwd, action)
                .doOnNext(new Consumer<List<ChanX>>() {
                    @Override
                    public void accept(List<ChanX> chans) throws Exception {
                        //sync
                        DBManager.syncChansAll(PackageUtil.ChanXList2ChanList(chans, host, username, pwd));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Fetches one category's live channels and emits them as received.
     */
    public static Observable<List<ChanX>> getLiveChanXByCategoryId(String host, String username, String pwd, String action, String categoryId) {

        createXtreamService(host);

        return xtreamService.getLiveChanX(username, pwd, action, categoryId)
                .doOnNext(new Consumer<List<ChanX>>() {
                    @Override
                    public void accept(List<ChanX> chans) throws Exception {

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches one category's live channels with the full credential tuple and emits them as
     * received.
     */
    public static Observable<Channels> getLiveChannelsQHD(final Long category, UserInfo userInfo) {

        return qhdLiveService.getChannelList(userInfo.activeCode, userInfo.mac, category, userInfo.serial, userInfo.model)
                .doOnNext(new Consumer<Channels>() {
                    @Override
                    public void accept(Channels channels) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches the categories of the given type, stores them under packageId, and emits the user's
     * active code rather than the list.
     */
    public static Observable<String> getSeriesCatListSUB(final UserInfo userInfo, final Long type, final Long packageId) {

        return subService.getCatList(userInfo.activeCode, type)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) throws Exception {
                        DBManager.syncCat(catList.category, packageId);
                    }
                })
                .flatMap(new Function<CatList, Observable<String>>() {
                    @Override
                    public Observable<String> apply(CatList catList) throws Exception {
                        return Observable.just(userInfo.activeCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * Uses the fixed SUB base, so it needs no host argument.
     */
    public static Observable<SeriesEpisodes> getXtreamSUBSeriesInfo(String username, String pwd, String action, int seriesId) {
        return xtreamSUBService.getAllSeriesInfoX(username, pwd, action, seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The vod id is sent as a decimal string to the fixed SUB base.
     */
    public static Observable<MovieInfo> getXtreamSUBMovieInfo(String username, String pwd, String action, int vod_id) {
        return xtreamSUBService.getVodChanXMovieInfo(username, pwd, action, String.valueOf(vod_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Rebuilds the service for host, then fetches the episodes of one series.
     */
    public static Observable<SeriesEpisodes> getSeriesInfoX(String host, String username, String pwd, String action, int seriesId) {
        createXtreamService(host);
        return xtreamService.getAllSeriesInfoX(username, pwd, action, seriesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Converts series entries with PackageUtil and stores them in the IUD VOD table tagged
     * "series".
     */
    public static Observable<List<SeriesChanX>> getSeriesChanX(String host, String username, String pwd, String action) {


        createXtreamService(host);

        return xtreamService.getAllSeriesChanX(username, pwd, action)
                .doOnNext(new Consumer<List<SeriesChanX>>() {
                    @Override
                    public void accept(List<SeriesChanX> chans) throws Exception {
                        //sync
                        DBManager.syncVodChansIUDAll(PackageUtil.SeriesChanXList2VodChanIUDList(chans, host, username, pwd), "series");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Same flow as getSeriesChanX for films, tagged "movie".
     */
    public static Observable<List<VodChanX>> getVodChanX(String host, String username, String pwd, String action) {

        createXtreamService(host);

        return xtreamService.getAllVodChanX(username, pwd, action)
                .doOnNext(new Consumer<List<VodChanX>>() {
                    @Override
                    public void accept(List<VodChanX> chans) throws Exception {
                        //sync
                        DBManager.syncVodChansIUDAll(PackageUtil.VodChanXList2VodChanIUDList(chans, host, username, pwd), "movie");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Forwards code, secret and serial unchanged to the renew host.
     */
    public static Observable<RenewInfoQHD> getRenewInfo(String code, String secrect, String serial) {

        Observable<RenewInfoQHD> observable = renewService.getRenewInfo(code, secrect, serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * The third request argument is a fixed constant, not a caller value.
     */
    public static Observable<RenewInfoQHD> getRenewInfoNew(String code, String secrect) {

        Observable<RenewInfoQHD> observable = renewService.getRenewInfoNew(code, secrect, "YOUR_RENEW_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Version requests take no arguments and store nothing.
     */
    public static Observable<VersionInfo> getADVersionInfo() {
        return updateService.getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Emits the update descriptor exactly as received.
     */
    public static Observable<VersionUpdateInfo> getVersionUpdateInfo() {
        return updateService.getVersionUpdateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Runs on the payment client, so it gets the 20-second timeouts although it only syncs a code.
     */
    public static Observable<NewCodeEntry> getNewCode(String deviceCode) {

        Observable<NewCodeEntry> observable = renewProduct.syncCode(deviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Looks up the password record for a code through the SUB proxy.
     */
    public static Observable<PwdInfo> getPwdFromCode(String code) {

        Observable<PwdInfo> observable = subService.getPwd(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Stores the categories of the given product under packageId.
     */
    public static Observable<CatListIUD> getVodCatListIUD(String code, final Long product, final Long packageId) {

        return iudService.getCatList(code, product)
                .doOnNext(new Consumer<CatListIUD>() {
                    @Override
                    public void accept(CatListIUD catList) throws Exception {
                        DBManager.syncCatIUD(catList.category, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * SUB counterpart of getVodCatListIUD, stored with syncCat under packageId.
     */
    public static Observable<CatList> getVodCatListSUB(String code, final Long product, final Long packageId) {

        return subService.getCatList(code, product)
                .doOnNext(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) throws Exception {
                        DBManager.syncCat(catList.category, packageId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Fetches the product list through the payment client.
     */
    public static Observable<RenewProducts> getRenewProducts(int code, String game_code) {

        Observable<RenewProducts> observable = renewProduct.getRenewProducts(code, game_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Fetches the public key for game_code through the payment proxy.
     */
    public static Observable<PublicKeyEntry> getKey(String game_code) {


        Observable<PublicKeyEntry> observable = renewPaymentn.getPublic(game_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }


    /**
     * Forwards all ten values in this order to sendCreditInfo and emits the renewal result.
     * Nothing is stored locally.
     */
    public static Observable<RenewResult> sendPaymentData(String game_code, String pm, String email, float price, String product_code, String address_id, String no, String country, String city, String zip) {


        Observable<RenewResult> observable = renewPaymentn.sendCreditInfo(game_code, pm, email, price, product_code, address_id, no, country, city, zip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }



}
