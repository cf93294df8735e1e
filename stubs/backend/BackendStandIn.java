// Stand-in for the back-end servers the app names (CicCrBackground, GoShopBackground,
// HardwareBackground, HkMerchantBackground, IotBackground), which can't be had: a plain SOAP 1.1
// service on this machine (the JDK's HTTP server) that works on the data of backend.json beside
// it, with no business rules. Changes live until it stops.
//
//   java stubs/backend/BackendStandIn.java [port]      (default: the port of cic.backend.url, 8080)
//
// backend.json: "kinds" holds the records of each kind ("id" names a kind's id field; the kind
// "user" holds the users with their Password and Salt); "methods" pairs each method with a kind and
// an "op": salt, login, list, get, count, add, update, delete, upload. A method's other keys: "by"
// (request arguments that filter, "Arg" or "Arg=Field"; "all": an argument's value that does not,
// as an "all" tab), "own" (the user field that keeps a tenant's own records), "where" (fixed
// values), "page" ([index argument, size, first index]), "like" (request arguments whose text the
// field holds, "Arg=Field", a search by word), "upTo" (request arguments that a number field may
// not exceed, "Arg=Field": a voucher's least spend up to the order's price), "group" (also of a
// get: the first group),
// "onDate"/"dated" (times of day on the asked date; on each of several dates, split by "|" or ",",
// then grouped; none asked: today; "dated" alone: fields of each listed record, "{Field}" filled
// from it), "as" (renamed arguments, of an add or an update; an update's fill "{Field}" of "set"
// ahead of the record's fields, but one not sent, empty or 0 keeps the record's: the score a
// tenant gives, a change of dispatch with no worker picked), "split", "each" (an add makes a record
// for each comma-separated value of that field, or for each object of that list, its fields over
// the request's: an order of each shop of a checkout; an update or a delete, once for each object
// of that list, with its fields: the cart's products; "{$first}" the first one's id; "copies": as
// many records as that argument says, each voucher of a redemption), "gather" ({"Field": [list
// argument, list field]}: the items of each entry's list in one list), "join" (fields copied from a
// record of another kind, on an add or update; a field holding a list of ids joins each, "total"
// adds up a field of the records joined), "set" (values set, "{Field}" filled from the record, then
// the request, "{$now}" the time; an update without it takes the request's fields), "append"/"last"
// (an update's values, filled as in "set", added at the end of those list fields, or set on their
// last object: a repair's work record started, then ended with the worker's remark), "same"/"sum"
// (an add of a record whose "same" fields match one already there adds the "sum" arguments to that
// record's fields instead: a product put in the cart twice), "take" (an added record's amount taken
// from a record of another kind: a voucher's points, a gift's coins), "reset" (values set first on
// the other records its "by" finds, when the request's argument "if" is true or no "if" is named:
// one default address), "rows" (see rows()), "result" (the answer instead of the record, "$Field"
// from it, "{Field}" filled as in "set", "$json" the record as text, "$added" the records an add
// made, "$list" the records a list found), "none" (the answer of a get or update that finds no
// record; of a get, an entry ("op") answered instead: a room found, but not with that tel),
// "signIn" (the field under which an update or an add answers the user of the record's UserId,
// logged in with a new token), "count" (its "result" from "$count", the number of records its "by"
// and "where" find, "$list" the records the entry lists and "$first" the first of them: a shop's
// reviews with their number; with "each" and "field": each element of the request's JSON list
// argument with the count of the records found for its own fields), "bare" (the data without
// StateList); an upload's "file", "name", "field" and "append"; "cases" ({"Arg": {"value":
// {keys}}}: the keys that replace the entry's when the request sends that value), "keep" (the only
// request fields an add stores), "then" (entries answered after this one, each with the request and
// the fields of the record made or changed before it, a step's "each" as an entry's; "when": the
// arguments a step needs sent). The salt step answers a salt for any name; the log-in then tells an
// unknown user. "userFields" are taken from the user whose token a request carries, "dropFields"
// not stored, "hiddenFields" never answered. A method named "<Background>/<Method>" answers that
// method of that service alone (its path's first part), before the method of that name. In the
// data's texts "$BASE" is the stand-in's address, "$START" the time it started.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    private static final String URL_PROPERTY = "cic.backend.url";
    private static final String DEFAULT_URL = "http://localhost:8080";
    private static final String DATA_PROPERTY = "cic.backend.data";
    private static final String DATA_FILE = "stubs/backend/backend.json";
    private static final String LOG_PROPERTY = "cic.backend.log";

    private static final int OK = 1001;
    private static final int NOT_FOUND = 2001;
    private static final int NO_MORE_DATA = 2003;
    private static final int WRONG_PASSWORD = 40001;
    private static final int NO_SUCH_USER = 40002;

    private static final Pattern BODY = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?(\\w+)[^>]*?(/?)>");
    private static final Pattern PARAM = Pattern.compile(
            "<(?:[\\w-]+:)?(\\w+)((?:\\s[^>]*?)?)(?:/>|>([^<]*)</(?:[\\w-]+:)?\\1>)");

    private final Map<String, Object> mData;
    private final Map<String, Object> mMethods;
    private final Map<String, Object> mKinds;
    private final File mFiles;
    private final File mUploads;
    private final String mBase;
    private final String mStart = now();
    private final HttpServer mServer;
    private long mNextId = 1000;

    /**
     * Starts the stand-in for a run of the app, before the app reads the back-end setting: at the
     * setting's address when it names this machine and nothing answers there yet. A setting that
     * names another host, or a port that already answers, is left to what is there (null).
     */
    public static BackendStandIn startForApp() {
        URI url = URI.create(System.getProperty(URL_PROPERTY, DEFAULT_URL));
        String host = url.getHost();
        if (!"localhost".equals(host) && !"127.0.0.1".equals(host)) {
            return null;
        }
        int port = url.getPort() < 0 ? 80 : url.getPort();
        try {
            BackendStandIn standIn = new BackendStandIn(new File(System.getProperty(DATA_PROPERTY, DATA_FILE)), port);
            standIn.start();
            return standIn;
        } catch (BindException inUse) {
            System.out.println("back-end stand-in: port " + port + " is taken; the app uses what answers there");
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Math.max(URI.create(System.getProperty(URL_PROPERTY, DEFAULT_URL)).getPort(), 80);
        new BackendStandIn(new File(System.getProperty(DATA_PROPERTY, DATA_FILE)), port).start();
    }

    @SuppressWarnings("unchecked")
    public BackendStandIn(File dataFile, int port) throws IOException {
        mData = (Map<String, Object>) new Json(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).value();
        mMethods = (Map<String, Object>) mData.get("methods");
        mKinds = (Map<String, Object>) mData.get("kinds");
        mFiles = new File(dataFile.getParentFile(), "files");
        mUploads = Files.createTempDirectory("backend-uploads").toFile();
        mBase = "http://localhost:" + port;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    public void start() {
        mServer.start();
        System.out.println("back-end stand-in at " + mBase + " (" + mMethods.size() + " methods)");
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange);
                return;
            }
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Matcher m = BODY.matcher(body);
            if (!m.find()) {
                send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "no SOAP body".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = m.group(1);
            Map<String, Object> request = m.group(2).isEmpty() ? params(body.substring(m.end())) : new LinkedHashMap<>();
            String own = exchange.getRequestURI().getPath().replaceFirst("^/([^/]*).*", "$1") + "/" + method;
            Object reply = answer(mMethods.containsKey(own) ? own : method, request);
            if (reply == null) {
                System.out.println("back-end stand-in: no method " + method);
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                        + "<faultstring>no method " + method + "</faultstring></soap:Fault>"));
                return;
            }
            String text = reply instanceof String ? (String) reply : Json.write(reply);
            if (Boolean.getBoolean(LOG_PROPERTY)) {
                System.out.println("back-end stand-in: " + method + " " + Json.write(request) + "\n  -> " + text);
            }
            send(exchange, HttpURLConnection.HTTP_OK, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><"
                    + method + "Result>" + escape(text) + "</" + method + "Result></" + method + "Response>"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The request's arguments by name; an argument holding a JSON object adds its fields (and
     * those of the objects inside it) too, a field holding a JSON array as a list.
     */
    private static Map<String, Object> params(String xml) {
        Map<String, Object> params = new LinkedHashMap<>();
        Matcher p = PARAM.matcher(xml);
        while (p.find()) {
            String value = p.group(3) == null ? null : unescape(p.group(3));
            params.putIfAbsent(p.group(1), value);
            if (value != null && value.trim().startsWith("{")) {
                try {
                    flatten(new Json(value).value(), params);
                } catch (RuntimeException notJson) {
                    // a plain text argument
                }
            }
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private static void flatten(Object json, Map<String, Object> into) {
        if (json instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) json).entrySet()) {
                Object value = e.getValue();
                if (value instanceof String && ((String) value).startsWith("[")) {
                    try {
                        value = new Json((String) value).value();
                    } catch (RuntimeException notJson) {
                        // a plain text
                    }
                }
                into.putIfAbsent(e.getKey(), value);
                flatten(value, into);
            }
        }
    }

    /**
     * The method's answer as the servers give it (the reply form with StateList and ResultData,
     * or the bare data for a method marked bare), or null for a method the data does not name.
     */
    @SuppressWarnings("unchecked")
    synchronized Object answer(String method, Map<String, Object> request) {
        Map<String, Object> spec = (Map<String, Object>) mMethods.get(method);
        if (spec == null) {
            return null;
        }
        return answer(spec, request);
    }

    /**
     * "then": each step answered after the entry, with the request and the fields of the record
     * the step before made or changed ("when": the arguments the step needs sent).
     */
    @SuppressWarnings("unchecked")
    private Object answer(Map<String, Object> spec, Map<String, Object> request) {
        for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("cases", map())).entrySet()) {
            Object keys = ((Map<String, Object>) e.getValue()).get(str(request.get(e.getKey())));
            if (keys != null) {
                spec = new LinkedHashMap<>(spec);
                spec.putAll((Map<String, Object>) keys);
            }
        }
        Object[] made = new Object[1];
        Object reply = answerEach(spec, request, made);
        for (Object one : list(spec.get("then"))) {
            Map<String, Object> step = (Map<String, Object>) one;
            Map<String, Object> next = new LinkedHashMap<>(request);
            next.putAll((Map<String, Object>) (made[0] == null ? map() : made[0]));
            boolean sent = true;
            for (Object name : list(step.get("when"))) {
                sent &= !str(next.get(str(name))).isEmpty();
            }
            if (sent) {
                made[0] = null;
                answerEach(step, next, made);
                request = next;
            }
        }
        return reply;
    }

    /**
     * "each" of an update or a delete (also of a "then" step): the entry for each object of that
     * list argument, its fields over the request's.
     */
    @SuppressWarnings("unchecked")
    private Object answerEach(Map<String, Object> spec, Map<String, Object> request, Object[] made) {
        String each = "add".equals(spec.get("op")) ? "" : str(spec.get("each"));
        Object reply = each.isEmpty() ? answerOne(spec, request, made) : null;
        for (Object one : each.isEmpty() ? List.of() : list(request.get(each))) {
            Map<String, Object> next = new LinkedHashMap<>(request);
            next.putAll((Map<String, Object>) one);
            reply = answerOne(spec, next, made);
        }
        return reply;
    }

    /**
     * One entry's answer; made[0] is the record it made or changed.
     */
    @SuppressWarnings("unchecked")
    private Object answerOne(Map<String, Object> spec, Map<String, Object> request, Object[] made) {
        String op = (String) spec.get("op");
        String kindName = (String) spec.get("kind");
        Map<String, Object> kind = kindName == null ? null : (Map<String, Object>) mKinds.get(kindName);
        List<Object> records = kind == null ? new ArrayList<>() : (List<Object>) kind.get("records");
        String idField = kind == null ? "Id" : str(kind.getOrDefault("id", "Id"));
        Map<String, Object> user = userOf(request);
        if (user != null) {
            for (Object field : list(mData.get("userFields"))) {
                request.putIfAbsent(str(field), user.get(str(field)));
            }
        }
        Object result;
        switch (op) {
            case "salt": {
                // an unknown name gets a salt too: the log-in that follows answers that there is no such user
                Map<String, Object> found = findUser(request);
                String name = str(first(request, "UserName", "username", "LoginName"));
                return reply(spec, OK, "OK", map("Salt", found != null ? found.get("Salt") : md5(name).substring(0, 6).toUpperCase()));
            }
            case "login": {
                Map<String, Object> found = findUser(request);
                if (found == null) {
                    return reply(spec, NO_SUCH_USER, "no such user", null);
                }
                String hashed = str(first(request, "HashedValue", "hashedValue"));
                String expected = md5(found.get("Salt") + ":" + found.get("UserName") + ":" + found.get("Password"));
                if (!expected.equalsIgnoreCase(hashed)) {
                    return reply(spec, WRONG_PASSWORD, "wrong user name or password", null);
                }
                result = signIn(str(found.get("UserId")));
                break;
            }
            case "list": {
                List<Object> matching = filter(records, spec, request);
                List<Object> page = page(matching, spec, request);
                if (page.isEmpty() && spec.containsKey("page") && !Boolean.TRUE.equals(spec.get("bare"))) {
                    return reply(spec, NO_MORE_DATA, "no data", null);
                }
                if (spec.containsKey("dated")) {
                    Object asked = request.get(spec.get("onDate"));
                    List<Object> dates = asked instanceof List ? (List<Object>) asked
                            : new ArrayList<>(List.of((Object[]) str(asked).split("[|,]")));
                    if (str(asked).isEmpty()) {
                        dates = List.of(java.time.LocalDate.now().toString());
                    }
                    List<Object> dated = new ArrayList<>();
                    for (Object date : dates) {
                        for (Object one : page) {
                            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) one);
                            copy.put("$date", str(date).trim());
                            for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("dated")).entrySet()) {
                                copy.put(e.getKey(), fill(e.getValue(), copy));
                            }
                            copy.remove("$date");
                            dated.add(copy);
                        }
                    }
                    page = dated;
                }
                if (spec.containsKey("group")) {
                    page = group(page, (Map<String, Object>) spec.get("group"));
                }
                result = spec.containsKey("result") ? pick(map("$list", page), spec.get("result")) : page;
                break;
            }
            case "get": {
                List<Object> matching = filter(records, spec, request);
                if (spec.containsKey("none") && (matching.isEmpty() || !keyed(spec, request, idField))) {
                    Object none = spec.get("none");
                    return none instanceof Map && ((Map<String, Object>) none).containsKey("op")
                            ? answer((Map<String, Object>) none, request) : reply(spec, OK, "OK", none);
                }
                if (matching.isEmpty()) {
                    return reply(spec, NOT_FOUND, "not found", null);
                }
                if (spec.containsKey("group")) {
                    matching = group(matching, (Map<String, Object>) spec.get("group"));
                }
                result = spec.containsKey("result") ? pick(with(request, (Map<String, Object>) matching.get(0)), spec.get("result")) : matching.get(0);
                break;
            }
            case "add": {
                List<Object> same = spec.containsKey("same") ? filter(records, map("by", spec.get("same")), request) : List.of();
                if (!same.isEmpty()) {
                    Map<String, Object> record = (Map<String, Object>) same.get(0);
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("sum")).entrySet()) {
                        record.put(e.getKey(), new BigDecimal(str(record.get(e.getKey()))).add(new BigDecimal(str(request.get(str(e.getValue()))))));
                    }
                    made[0] = record;
                    result = spec.containsKey("result") ? pick(record, spec.get("result")) : record;
                    break;
                }
                Map<String, Object> record = new LinkedHashMap<>();
                Map<String, Object> as = (Map<String, Object>) spec.getOrDefault("as", map());
                for (Map.Entry<String, Object> e : request.entrySet()) {
                    if (!(e.getValue() instanceof Map) && !list(mData.get("dropFields")).contains(e.getKey())
                            && (!spec.containsKey("keep") || list(spec.get("keep")).contains(e.getKey()))) {
                        record.put(as.containsKey(e.getKey()) ? str(as.get(e.getKey())) : e.getKey(), e.getValue());
                    }
                }
                for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("split", map())).entrySet()) {
                    record.put(e.getKey(), split(str(record.get(e.getKey())), list(e.getValue())));
                }
                reset(records, spec, request);
                for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("gather", map())).entrySet()) {
                    List<Object> items = new ArrayList<>();
                    for (Object outer : list(request.get(str(list(e.getValue()).get(0))))) {
                        items.addAll(list(((Map<String, Object>) outer).get(str(list(e.getValue()).get(1)))));
                    }
                    record.put(e.getKey(), items);
                }
                String each = str(spec.get("each"));
                List<Object> added = new ArrayList<>();
                String copies = str(spec.get("copies"));
                for (Object value : each.isEmpty() ? new Object[copies.isEmpty() ? 1 : Math.max(1, new BigDecimal(str(record.get(copies))).intValue())]
                        : record.get(each) instanceof List
                        ? list(record.get(each)).toArray() : str(record.get(each)).split(",")) {
                    Map<String, Object> one = new LinkedHashMap<>(record);
                    if (value instanceof Map) {
                        one.remove(each);
                        one.putAll((Map<String, Object>) value);
                    } else if (value != null) {
                        one.put(each, str(value).trim());
                    }
                    one.put(idField, String.valueOf(++mNextId));
                    one.put("$first", added.isEmpty() ? one.get(idField) : ((Map<String, Object>) added.get(0)).get(idField));
                    one.put("$now", now());
                    join(one, spec);
                    Map<String, Object> values = with(request, one);
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("set", map())).entrySet()) {
                        one.put(e.getKey(), fill(e.getValue(), values));
                    }
                    one.remove("$now");
                    one.remove("$first");
                    take(one, spec);
                    rows(one, spec);
                    added.add(one);
                }
                records.addAll(0, added);
                made[0] = added.get(0);
                record = new LinkedHashMap<>((Map<String, Object>) added.get(0));
                record.put("$added", added);
                if (spec.containsKey("signIn")) {
                    record.put(str(spec.get("signIn")), signIn(str(record.get("UserId"))));
                }
                result = spec.containsKey("result") ? pick(record, spec.get("result")) : added.get(0);
                break;
            }
            case "update": {
                List<Object> matching = filter(records, spec, request);
                if (spec.containsKey("none") && (matching.isEmpty() || !keyed(spec, request, idField))) {
                    return reply(spec, OK, "OK", spec.get("none"));
                }
                if (matching.isEmpty() || !keyed(spec, request, idField)) {
                    return reply(spec, NOT_FOUND, "not found", null);
                }
                Map<String, Object> as = (Map<String, Object>) spec.getOrDefault("as", map());
                reset(records, spec, request);
                for (Object one : matching) {
                    Map<String, Object> record = (Map<String, Object>) one;
                    if (!spec.containsKey("set")) {
                        for (Map.Entry<String, Object> e : request.entrySet()) {
                            String field = as.containsKey(e.getKey()) ? str(as.get(e.getKey())) : e.getKey();
                            if (record.containsKey(field) && !idField.equals(field) && e.getValue() != null
                                    && !list(mData.get("userFields")).contains(field)) {
                                record.put(field, e.getValue());
                            }
                        }
                    }
                    Map<String, Object> known = with(request, record);
                    as.forEach((arg, field) -> known.put(str(field), str(request.get(arg)).matches("0?")
                            ? known.get(str(field)) : request.get(arg)));
                    known.put("$now", now());
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("set", map())).entrySet()) {
                        record.put(e.getKey(), fill(e.getValue(), known));
                    }
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("append", map())).entrySet()) {
                        List<Object> items = new ArrayList<>(list(record.get(e.getKey())));
                        items.add(fill(e.getValue(), known));
                        record.put(e.getKey(), items);
                    }
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("last", map())).entrySet()) {
                        List<Object> items = new ArrayList<>(list(record.get(e.getKey())));
                        if (!items.isEmpty()) {
                            Map<String, Object> last = new LinkedHashMap<>((Map<String, Object>) items.get(items.size() - 1));
                            last.putAll((Map<String, Object>) fill(e.getValue(), known));
                            items.set(items.size() - 1, last);
                            record.put(e.getKey(), items);
                        }
                    }
                    join(record, spec);
                }
                Map<String, Object> record = (Map<String, Object>) matching.get(0);
                made[0] = record;
                if (spec.containsKey("signIn")) {
                    record = new LinkedHashMap<>(record);
                    record.put(str(spec.get("signIn")), signIn(str(record.get("UserId"))));
                }
                result = spec.containsKey("result") ? pick(record, spec.get("result")) : record;
                break;
            }
            case "delete": {
                List<Object> matching = filter(records, spec, request);
                if (matching.isEmpty() || !keyed(spec, request, idField)) {
                    return reply(spec, NOT_FOUND, "not found", null);
                }
                records.removeAll(matching);
                result = spec.containsKey("result") ? pick((Map<String, Object>) matching.get(0), spec.get("result")) : map();
                break;
            }
            case "count":
                result = map();
                break;
            case "upload": {
                String file = str(request.get(str(spec.get("file"))));
                String name = str(request.get(str(spec.get("name"))));
                String stored = ++mNextId + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                try {
                    Files.write(new File(mUploads, stored).toPath(), Base64.getMimeDecoder().decode(file));
                } catch (IOException | IllegalArgumentException e) {
                    return reply(spec, NOT_FOUND, "upload failed: " + e, null);
                }
                String url = mBase + "/files/uploads/" + stored;
                String field = str(spec.getOrDefault("field", "FileUrl"));
                Map<String, Object> record = map(field, url);
                if (kind != null) {
                    List<Object> matching = filter(records, spec, request);
                    if (matching.isEmpty()) {
                        return reply(spec, NOT_FOUND, "not found", null);
                    }
                    record = (Map<String, Object>) matching.get(0);
                    String old = str(record.get(field));
                    record.put(field, Boolean.TRUE.equals(spec.get("append")) && !old.isEmpty() ? old + "," + url : url);
                }
                result = spec.containsKey("result") ? pick(record, spec.get("result")) : record;
                break;
            }
            default:
                throw new IllegalStateException("unknown op " + op);
        }
        if (spec.containsKey("count")) {
            Map<String, Object> count = (Map<String, Object>) spec.get("count");
            int n = filter(records, count, request).size();
            List<Object> listed = result instanceof List ? (List<Object>) result : List.of();
            result = pick(map("count", n, "list", listed, "first", listed.isEmpty() ? null : listed.get(0)), count.get("result"));
            if (count.containsKey("each")) {
                List<Object> each = new ArrayList<>();
                for (Object one : list(new Json(str(request.get(str(count.get("each"))))).value())) {
                    Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) one);
                    Map<String, Object> asked = new LinkedHashMap<>(request);
                    asked.putAll(copy);
                    copy.put(str(count.get("field")), filter(records, count, asked).size());
                    each.add(copy);
                }
                result = each;
            }
        }
        return reply(spec, OK, "OK", withTime(withBase(result)));
    }

    /**
     * "reset": {"by": [...], "if": argument, "set": {...}}: the values set on the records that its
     * "by" finds (the user's others), before an add or update that the request's "if" asks for.
     */
    @SuppressWarnings("unchecked")
    private void reset(List<Object> records, Map<String, Object> spec, Map<String, Object> request) {
        Map<String, Object> how = (Map<String, Object>) spec.get("reset");
        if (how == null || how.containsKey("if") && !"true".equals(str(request.get(str(how.get("if")))))) {
            return;
        }
        for (Object one : filter(records, how, request)) {
            ((Map<String, Object>) one).putAll((Map<String, Object>) how.get("set"));
        }
    }

    /**
     * The record's fields, then the request's arguments it does not hold ("{Field}" of "set" and
     * "result").
     */
    private static Map<String, Object> with(Map<String, Object> request, Map<String, Object> record) {
        Map<String, Object> known = new LinkedHashMap<>(record);
        for (Map.Entry<String, Object> e : request.entrySet()) {
            known.putIfAbsent(e.getKey(), e.getValue());
        }
        return known;
    }

    /**
     * "join": {"Field": {"kind": ..., "copy": {"NewField": "FieldOfThatKind"}}}: copies fields of
     * the record of another kind whose id the new record holds (a type's names, a user's name; "*"
     * the whole record); a field holding a list of ids joins each of them, and "total":
     * {"NewField": "FieldOfThatKind"} adds up that field of the records joined (an order's sum).
     */
    @SuppressWarnings("unchecked")
    private void join(Map<String, Object> record, Map<String, Object> spec) {
        for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("join", map())).entrySet()) {
            Map<String, Object> how = (Map<String, Object>) e.getValue();
            Map<String, Object> kind = (Map<String, Object>) mKinds.get(str(how.get("kind")));
            Object ids = record.get(e.getKey());
            Map<String, Object> total = (Map<String, Object>) how.getOrDefault("total", map());
            for (String field : total.keySet()) {
                record.put(field, BigDecimal.ZERO);
            }
            for (Object other : list(kind.get("records"))) {
                Map<String, Object> found = (Map<String, Object>) other;
                String id = str(found.get(str(kind.getOrDefault("id", "Id"))));
                if (ids instanceof List ? ((List<Object>) ids).stream().anyMatch(one -> str(one).equals(id)) : id.equals(str(ids))) {
                    for (Map.Entry<String, Object> copy : ((Map<String, Object>) how.getOrDefault("copy", map())).entrySet()) {
                        record.put(copy.getKey(), "*".equals(copy.getValue()) ? found : found.get(str(copy.getValue())));
                    }
                    for (Map.Entry<String, Object> add : total.entrySet()) {
                        String value = str(found.get(str(add.getValue())));
                        record.put(add.getKey(), ((BigDecimal) record.get(add.getKey())).add(new BigDecimal(value.isEmpty() ? "0" : value)));
                    }
                }
            }
        }
    }

    /**
     * "take": {"kind": ..., "by": field, "field": field, "amount": field}: the new record's amount
     * taken from the field of the record of that kind with the same "by" value (the points that a
     * redeemed voucher costs, from the user's points).
     */
    @SuppressWarnings("unchecked")
    private void take(Map<String, Object> record, Map<String, Object> spec) {
        Map<String, Object> how = (Map<String, Object>) spec.get("take");
        if (how == null) {
            return;
        }
        String by = str(how.get("by"));
        String field = str(how.get("field"));
        for (Object other : list(((Map<String, Object>) mKinds.get(str(how.get("kind")))).get("records"))) {
            Map<String, Object> found = (Map<String, Object>) other;
            if (str(found.get(by)).equals(str(record.get(by)))) {
                found.put(field, new BigDecimal(str(found.get(field))).subtract(new BigDecimal(str(record.get(str(how.get("amount")))))));
            }
        }
    }

    /**
     * "rows": {"Field": {"from": list field, "copy": {"NewField": "RowField"}, "times": [fields],
     * "total": field, "less": field, "clear": kind}}: a list of the rows of another list field of
     * the record, each with the fields copied under new names (a cart's products as an order's); the
     * sum of the rows' "times" fields multiplied, less the record's field "less" (a voucher's
     * amount), as the record's "total"; the records of the kind "clear"
     * whose id a row holds are removed (the products ordered leave the cart).
     */
    @SuppressWarnings("unchecked")
    private void rows(Map<String, Object> record, Map<String, Object> spec) {
        for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.getOrDefault("rows", map())).entrySet()) {
            Map<String, Object> how = (Map<String, Object>) e.getValue();
            List<Object> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            Map<String, Object> clear = (Map<String, Object>) mKinds.getOrDefault(str(how.get("clear")), map());
            String clearId = str(clear.getOrDefault("id", "Id"));
            for (Object one : list(record.remove(str(how.get("from"))))) {
                Map<String, Object> from = (Map<String, Object>) one;
                Map<String, Object> row = new LinkedHashMap<>();
                for (Map.Entry<String, Object> copy : ((Map<String, Object>) how.get("copy")).entrySet()) {
                    row.put(copy.getKey(), from.get(str(copy.getValue())));
                }
                rows.add(row);
                BigDecimal line = BigDecimal.ONE;
                for (Object field : list(how.get("times"))) {
                    line = line.multiply(new BigDecimal(str(from.get(str(field)))));
                }
                total = total.add(line);
                list(clear.get("records")).removeIf(r -> str(((Map<String, Object>) r).get(clearId)).equals(str(from.get(clearId))));
            }
            record.put(e.getKey(), rows);
            if (how.containsKey("total")) {
                String less = str(record.get(str(how.get("less"))));
                record.put(str(how.get("total")), less.isEmpty() ? total : total.subtract(new BigDecimal(less)));
            }
        }
    }

    /**
     * A text of "set" with "{Field}" (or "{Field:n}", its first n characters, a date's slashes as
     * dashes) taken from the record (an update's: its "as" arguments first), in the
     * texts of objects and lists too.
     */
    @SuppressWarnings("unchecked")
    private static Object fill(Object value, Map<String, Object> record) {
        if (value instanceof Map) {
            Map<String, Object> filled = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> filled.put(k, fill(v, record)));
            return filled;
        }
        if (value instanceof List) {
            List<Object> filled = new ArrayList<>();
            ((List<Object>) value).forEach(v -> filled.add(fill(v, record)));
            return filled;
        }
        if (!(value instanceof String)) {
            return value;
        }
        Matcher whole = Pattern.compile("\\{([$\\w]+)}").matcher((String) value);
        if (whole.matches() && record.get(whole.group(1)) != null) {
            return record.get(whole.group(1));
        }
        Matcher m = Pattern.compile("\\{([$\\w]+)(?::(\\d+))?}").matcher((String) value);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String field = str(record.get(m.group(1)));
            if (m.group(2) != null) {
                field = field.substring(0, Math.min(field.length(), Integer.parseInt(m.group(2)))).replace('/', '-');
            }
            m.appendReplacement(out, Matcher.quoteReplacement(field));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * "split": {"Field": [names]}: a text such as "a,1|b,2" as a list of objects with those names.
     */
    private static List<Object> split(String text, List<Object> names) {
        List<Object> rows = new ArrayList<>();
        for (String row : text.split("\\|")) {
            String[] cells = row.split(",", -1);
            Map<String, Object> item = new LinkedHashMap<>();
            for (int i = 0; i < names.size() && i < cells.length; i++) {
                item.put(str(names.get(i)), cells[i]);
            }
            rows.add(item);
        }
        return rows;
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString();
    }

    private Object reply(Map<String, Object> spec, int code, String message, Object data) {
        if (Boolean.TRUE.equals(spec.get("bare"))) {
            return data == null ? "" : data;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("StateList", List.of(map("StateCode", code, "StateMsg", message)));
        reply.put("ResultData", data);
        return reply;
    }

    /**
     * The records whose fields equal the request's arguments named in "by" ("Arg" or
     * "Arg=Field"); an argument the request does not send, or sends empty, does not filter, and an
     * argument holding several ids (a list, or a comma-separated text) keeps each of them (a record
     * holding a list of ids matches when one list holds the other: a class, or a class and its
     * kind), and one holding its value of "all" (a category 0 for all categories) does not filter
     * either. "own"
     * names the user field that keeps a tenant's own records (staff see all), "where" fixed values.
     */
    @SuppressWarnings("unchecked")
    private List<Object> filter(List<Object> records, Map<String, Object> spec, Map<String, Object> request) {
        List<Object> result = new ArrayList<>();
        Map<String, Object> user = userOf(request);
        List<Object> by = new ArrayList<>(list(spec.get("by")));
        if (spec.containsKey("own") && (user == null || "0".equals(str(user.getOrDefault("PositionType", 0))))) {
            by.add(spec.get("own"));
        }
        for (Object record : records) {
            boolean keep = true;
            Map<String, Object> where = (Map<String, Object>) spec.getOrDefault("where", map());
            for (Map.Entry<String, Object> e : where.entrySet()) {
                keep &= str(e.getValue()).equals(str(((Map<String, Object>) record).get(e.getKey())));
            }
            for (Object name : by) {
                String[] names = str(name).split("=");
                Object wanted = request.get(names[0]);
                String field = names[names.length - 1];
                if (wanted == null || str(wanted).isEmpty() || wanted instanceof List && ((List<?>) wanted).isEmpty()
                        || str(wanted).equals(str(((Map<String, Object>) spec.getOrDefault("all", map())).get(names[0])))) {
                    continue;
                }
                List<String> any = new ArrayList<>();
                for (Object one : wanted instanceof List ? (List<Object>) wanted : List.of(str(wanted).split(","))) {
                    any.add(str(one).trim());
                }
                Object has = ((Map<String, Object>) record).get(field);
                if (has instanceof List) {
                    List<String> ids = new ArrayList<>();
                    for (Object one : (List<Object>) has) {
                        ids.add(str(one));
                    }
                    keep &= ids.containsAll(any) || any.containsAll(ids);
                } else {
                    keep &= any.contains(str(has));
                }
            }
            for (Object name : list(spec.get("upTo"))) {
                String[] names = str(name).split("=");
                String most = str(request.get(names[0]));
                String has = str(((Map<String, Object>) record).get(names[names.length - 1]));
                keep &= most.isEmpty() || has.isEmpty() || new BigDecimal(has).compareTo(new BigDecimal(most)) <= 0;
            }
            for (Object name : list(spec.get("like"))) {
                String[] names = str(name).split("=");
                String wanted = str(request.get(names[0])).trim().toLowerCase();
                keep &= str(((Map<String, Object>) record).get(names[names.length - 1])).toLowerCase().contains(wanted);
            }
            if (keep) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Whether the request sends one of the arguments in "by" (an update changes the records it
     * names, never all of them); the user's id names a record of a kind kept by user id.
     */
    private static boolean keyed(Map<String, Object> spec, Map<String, Object> request, String idField) {
        for (Object name : list(spec.get("by"))) {
            String arg = str(name).split("=")[0];
            if ((!"UserId".equals(arg) || idField.equals(str(name).replaceAll(".*=", ""))) && !str(request.get(arg)).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "group": {"by": field, "into": list field, "keep": fields}: the records in one entry for each
     * value of the field (a cart's products by shop).
     */
    @SuppressWarnings("unchecked")
    private static List<Object> group(List<Object> records, Map<String, Object> how) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Object one : records) {
            Map<String, Object> record = (Map<String, Object>) one;
            Map<String, Object> group = groups.computeIfAbsent(str(record.get(str(how.get("by")))), key -> {
                Map<String, Object> made = new LinkedHashMap<>();
                for (Object field : list(how.get("keep"))) {
                    made.put(str(field), record.get(str(field)));
                }
                made.put(str(how.get("into")), new ArrayList<>());
                return made;
            });
            ((List<Object>) group.get(str(how.get("into")))).add(record);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * "page": [index argument, size argument or fixed size, first index]: the page the request
     * asks for.
     */
    private List<Object> page(List<Object> records, Map<String, Object> spec, Map<String, Object> request) {
        List<Object> paging = list(spec.get("page"));
        Object sizeValue = paging.size() < 3 ? null
                : paging.get(1) instanceof BigDecimal ? paging.get(1) : request.get(str(paging.get(1)));
        if (sizeValue == null) {
            return records;
        }
        int size = (int) Double.parseDouble(str(sizeValue));
        Object at = request.get(str(paging.get(0)));
        int index = (at == null ? 0 : (int) Double.parseDouble(str(at))) - Integer.parseInt(str(paging.get(2)));
        int from = Math.max(0, index * size);
        return size <= 0 ? records : records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()));
    }

    /**
     * The user of that id logged in: a new token, and the user as a log-in answers it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> signIn(String userId) {
        for (Object one : list(((Map<String, Object>) mKinds.get("user")).get("records"))) {
            Map<String, Object> user = (Map<String, Object>) one;
            if (userId.equals(str(user.get("UserId")))) {
                user.put("UserToken", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                Map<String, Object> shown = new LinkedHashMap<>(user);
                shown.put("LoginSuccess", true);
                return shown;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findUser(Map<String, Object> request) {
        String name = str(first(request, "UserName", "username", "LoginName"));
        for (Object user : list(((Map<String, Object>) mKinds.get("user")).get("records"))) {
            if (name.equalsIgnoreCase(str(((Map<String, Object>) user).get("UserName")))) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    /**
     * The logged-in user whose token the request carries.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> userOf(Map<String, Object> request) {
        String token = str(first(request, "UserToken", "Token", "userToken"));
        if (token.isEmpty()) {
            return null;
        }
        for (Object user : list(((Map<String, Object>) mKinds.get("user")).get("records"))) {
            if (token.equals(((Map<String, Object>) user).get("UserToken"))) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object pick(Map<String, Object> record, Object fields) {
        if (fields instanceof String && ((String) fields).matches("\\$\\w+") && !"$json".equals(fields)) {
            return record.get(((String) fields).substring(1));
        }
        if (!(fields instanceof Map)) {
            return fill(fields, record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) fields).entrySet()) {
            Object value = e.getValue();
            result.put(e.getKey(), "$json".equals(value) ? Json.write(withBase(record))
                    : value instanceof String && ((String) value).startsWith("$")
                    ? record.getOrDefault(value, record.get(((String) value).substring(1))) : fill(value, record));
        }
        return result;
    }

    /**
     * Each answered record carries the server's time (CurrentServerTime), as the servers' do.
     */
    @SuppressWarnings("unchecked")
    private static Object withTime(Object value) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).putIfAbsent("CurrentServerTime", now());
        } else if (value instanceof List) {
            for (Object one : (List<Object>) value) {
                withTime(one);
            }
        }
        return value;
    }

    /**
     * "$BASE" in the data's texts (image, APK and PDF addresses) is the stand-in's own address,
     * "$START" the time it started (an order placed as the servers started).
     */
    @SuppressWarnings("unchecked")
    private Object withBase(Object value) {
        if (value instanceof String) {
            return ((String) value).replace("$BASE", mBase).replace("$START", mStart);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (!list(mData.get("hiddenFields")).contains(e.getKey())) {
                    copy.put(e.getKey(), withBase(e.getValue()));
                }
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object one : (List<Object>) value) {
                copy.add(withBase(one));
            }
            return copy;
        }
        return value;
    }

    /**
     * GET /files/...: the uploads (kept in a temporary folder) and the files the data names
     * (stubs/backend/files).
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith("/files/uploads/") ? new File(mUploads, path.substring("/files/uploads/".length()))
                : new File(mFiles, path.replaceFirst("^/files/", ""));
        if (!path.startsWith("/files/") || path.contains("..") || !file.isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, HttpURLConnection.HTTP_OK, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static Object first(Map<String, Object> request, String... names) {
        for (String name : names) {
            if (request.get(name) != null) {
                return request.get(name);
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    private static String str(Object value) {
        return value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        Matcher m = Pattern.compile("&(#x?[0-9a-fA-F]+|lt|gt|amp|quot|apos);").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String c = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\""
                    : e.equals("apos") ? "'" : new String(Character.toChars(e.startsWith("#x")
                    ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * JSON in its plainest form: objects as maps, arrays as lists, numbers as BigDecimal.
     */
    static class Json {
        private final String mText;
        private int mAt;

        Json(String text) {
            mText = text;
        }

        Object value() {
            skip();
            char c = mText.charAt(mAt);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                mAt++;
                skip();
                if (mText.charAt(mAt) == '}') {
                    mAt++;
                    return map;
                }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    mAt++; // :
                    map.put(key, value());
                    skip();
                } while (mText.charAt(mAt++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                mAt++;
                skip();
                if (mText.charAt(mAt) == ']') {
                    mAt++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (mText.charAt(mAt++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (mAt++; mText.charAt(mAt) != '"'; mAt++) {
                    char ch = mText.charAt(mAt);
                    if (ch == '\\') {
                        ch = mText.charAt(++mAt);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(mText.substring(mAt + 1, mAt + 5), 16);
                            mAt += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                        }
                    }
                    s.append(ch);
                }
                mAt++;
                return s.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (mText.startsWith(word, mAt)) {
                    mAt += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = mAt;
            while (mAt < mText.length() && "+-0123456789.eE".indexOf(mText.charAt(mAt)) >= 0) {
                mAt++;
            }
            return new BigDecimal(mText.substring(start, mAt));
        }

        private void skip() {
            while (mAt < mText.length() && Character.isWhitespace(mText.charAt(mAt))) {
                mAt++;
            }
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            if (value == null) {
                return "null";
            }
            if (value instanceof String) {
                StringBuilder s = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    s.append(c == '"' ? "\\\"" : c == '\\' ? "\\\\" : c == '\n' ? "\\n" : c == '\r' ? "\\r"
                            : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return s.append('"').toString();
            }
            if (value instanceof Map) {
                StringBuilder s = new StringBuilder("{");
                for (Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) value).entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, Object> e = it.next();
                    s.append(write(e.getKey())).append(':').append(write(e.getValue())).append(it.hasNext() ? "," : "");
                }
                return s.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder s = new StringBuilder("[");
                for (Iterator<Object> it = ((List<Object>) value).iterator(); it.hasNext(); ) {
                    s.append(write(it.next())).append(it.hasNext() ? "," : "");
                }
                return s.append(']').toString();
            }
            return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
        }
    }
}
