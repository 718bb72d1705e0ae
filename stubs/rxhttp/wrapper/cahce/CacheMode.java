/*
 * Stand-in for RxHttp's CacheMode (rxhttp.wrapper.cahce, sic; not served): network only, or network first
 * and the cached answer when the request fails.
 */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
