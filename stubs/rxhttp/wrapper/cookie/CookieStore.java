/*
 * Stand-in for RxHttp's CookieStore (rxhttp.wrapper.cookie, not served): an OkHttp cookie jar kept in
 * memory and in one file per host under the given directory.
 */
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {

    private final File directory;
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = loadForRequest(url);
        for (Cookie cookie : newCookies) {
            list.removeIf(c -> c.name().equals(cookie.name()));
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                list.add(cookie);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : list) {
            text.append(cookie).append('\n');
        }
        try {
            directory.mkdirs();
            Files.write(new File(directory, url.host()).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the cookies stay in memory
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            File file = new File(directory, url.host());
            try {
                for (String line : file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) {
                        list.add(cookie);
                    }
                }
            } catch (IOException ignored) {
                // no stored cookies
            }
            cookies.put(url.host(), list);
        }
        list.removeIf(c -> c.expiresAt() <= System.currentTimeMillis());
        return list;
    }
}
