/*
 * Holds an HTTP response's status, body and headers, keeping the headers both as a
 * case-insensitive name map and as the ordered list. The list constructor derives the map, and
 * toHeaderList goes the other way for callers holding a map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class NetworkResponse {

    public final int statusCode;

    public final byte[] body;

    public final Map headers;

    public final List headerList;

    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] body, boolean notModified, List headers) {
        this(statusCode, body, toHeaderMap(headers), headers, notModified);
    }

    public NetworkResponse(int statusCode, byte[] body, Map headers, List headerList, boolean notModified) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        // Only the list is wrapped unmodifiable; the map is stored as given.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = notModified;
    }

    private static Map toHeaderMap(List headerList) {
        if (headerList == null) {
            return null;
        }
        if (headerList.isEmpty()) {
            return Collections.emptyMap();
        }
        // Duplicate names collapse to one entry: Set-Cookie: a followed by set-cookie: b keeps the
        // key Set-Cookie with the value b.
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : (List<HttpHeader>) headerList) {
            headers.put(header.name, header.value);
        }
        return headers;
    }

    /**
     * A null map stays null, and one header is produced per map entry.
     */
    public static List toHeaderList(Map headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        List headerList = new ArrayList(headers.size());
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            headerList.add(new HttpHeader((String) entry.getKey(), (String) entry.getValue()));
        }
        return headerList;
    }
}
