// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttp: requests against a base URL the app sets from its settings.
package rxhttp.wrapper.param;

public class RxHttp {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(baseUrl + url);
    }
}
