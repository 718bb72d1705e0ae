/*
 * Stand-in for RxHttp's RxHttpPlugins (rxhttp, not served): the global cache (directory, size, mode) and
 * the parameters left out of cache keys.
 */
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Arrays.asList();

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static String readCache(String url, Map<String, Object> params) throws IOException {
        File file = cacheFile(url, params);
        return file == null || !file.exists() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeCache(String url, Map<String, Object> params, String body) throws IOException {
        File file = cacheFile(url, params);
        if (file == null) {
            return;
        }
        cacheDir.mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > cacheMaxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static File cacheFile(String url, Map<String, Object> params) {
        // In this stub only REQUEST_NETWORK_FAILED_READ_CACHE reads or writes the cache, and
        // CacheMode has just two values; RxHttp's CacheMode also has ONLY_CACHE,
        // NETWORK_SUCCESS_WRITE_CACHE and READ_CACHE_FAILED_REQUEST_NETWORK.
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return null;
        }
        Map<String, Object> keyParams = new TreeMap<>(params);
        keyParams.keySet().removeAll(excludeCacheKeys);
        return new File(cacheDir, ByteString.encodeUtf8(url + keyParams).md5().hex());
    }
}
