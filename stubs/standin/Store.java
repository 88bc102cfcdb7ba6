/*
 * Stand-in backend for the app's server, which can't be had here.
 * The generic store: what the app POSTs/PUTs is kept per scope (the open book, the user, or
 * global) and per path with a generated id; DELETE removes it; GETs answer from what is kept,
 * lists paged by curPage. Paths with a registered handler never reach it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static final int PAGE_SIZE = 20;

    /** Document paths whose records the app addresses by podoId. */
    private static final Set<String> SCM_PODO = new HashSet<>(Arrays.asList(
            "/scm/sale", "/scm/saleRefund", "/scm/purchase", "/scm/purchaseRefund", "/scm/otherStockIn",
            "/scm/otherStockOut", "/scm/allocation", "/scm/adjustCostIn", "/scm/combine", "/scm/split"));

    private final AtomicLong mIds;
    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> mCollections = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> mSingles = new HashMap<>();
    private final Map<String, String> mIdFields = new HashMap<>();

    public Store(AtomicLong ids) {
        mIds = ids;
    }

    // ---- id fields ----

    /** Sets the id field name of the records kept under {@code collection}. */
    public void setIdField(String collection, String field) {
        mIdFields.put(collection, field);
    }

    /**
     * The id field the app's beans read for records of this path: set by {@link #setIdField}, else
     * journalId for /tally documents (assetId, assetDisposalId for assets), podoId for /scm
     * documents, else the last path segment + "Id" (customerId, deptId, productGroupId, ...).
     */
    public String idField(String collection) {
        String f = mIdFields.get(collection);
        if (f != null) {
            return f;
        }
        if (collection.startsWith("/tally/") && !collection.startsWith("/tally/asset")) {
            return "journalId";
        }
        if ("/tally/asset/disposal".equals(collection)) {
            return "assetDisposalId";
        }
        if (SCM_PODO.contains(collection)) {
            return "podoId";
        }
        return lastSegment(collection) + "Id";
    }

    static String lastSegment(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    /**
     * The collection a list path reads: "/scm/product/list", "/setting/customers",
     * "/setting/categorys/forSelect", "/tally/dividendList" and the like map to the record path.
     */
    public String collectionOf(String scope, String listPath) {
        List<String> candidates = new ArrayList<>();
        String p = listPath;
        candidates.add(p);
        if (p.endsWith("/forSelect")) {
            p = p.substring(0, p.length() - "/forSelect".length());
            candidates.add(p);
        }
        if (p.endsWith("/list")) {
            p = p.substring(0, p.length() - "/list".length());
            candidates.add(p);
        } else if (p.endsWith("List") && !lastSegment(p).equals("List")) {
            p = p.substring(0, p.length() - "List".length());
            candidates.add(p);
        } else if (p.endsWith("s")) {
            p = p.substring(0, p.length() - 1);
            candidates.add(p);
        }
        Map<String, LinkedHashMap<String, JsonObject>> colls = mCollections.get(scope);
        for (String c : candidates) {
            if (colls != null && colls.containsKey(c) && !colls.get(c).isEmpty()) {
                return c;
            }
        }
        return p;
    }

    // ---- records ----

    private LinkedHashMap<String, JsonObject> coll(String scope, String collection) {
        Map<String, LinkedHashMap<String, JsonObject>> colls = mCollections.get(scope);
        if (colls == null) {
            colls = new HashMap<>();
            mCollections.put(scope, colls);
        }
        LinkedHashMap<String, JsonObject> c = colls.get(collection);
        if (c == null) {
            c = new LinkedHashMap<>();
            colls.put(collection, c);
        }
        return c;
    }

    /** Records in the order they were created. */
    public List<JsonObject> all(String scope, String collection) {
        return new ArrayList<>(coll(scope, collection).values());
    }

    public JsonObject get(String scope, String collection, String id) {
        return id == null ? null : coll(scope, collection).get(id);
    }

    /** Keeps a copy of {@code fields} under a new id (written into the id field) and returns it. */
    public JsonObject create(String scope, String collection, JsonObject fields) {
        return put(scope, collection, String.valueOf(mIds.incrementAndGet()), fields);
    }

    /** Keeps {@code fields} under {@code id}, replacing any record there. */
    public JsonObject put(String scope, String collection, String id, JsonObject fields) {
        JsonObject record = fields.deepCopy();
        record.addProperty(idField(collection), id);
        String now = Accounts.now();
        if (!record.has("createTime")) {
            record.addProperty("createTime", now);
        }
        record.addProperty("updateTime", now);
        coll(scope, collection).put(id, record);
        return record;
    }

    /** Merges {@code fields} into the record; null when there is none. */
    public JsonObject update(String scope, String collection, String id, JsonObject fields) {
        JsonObject record = get(scope, collection, id);
        if (record == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            record.add(e.getKey(), e.getValue().deepCopy());
        }
        record.addProperty(idField(collection), id);
        record.addProperty("updateTime", Accounts.now());
        return record;
    }

    public boolean delete(String scope, String collection, String id) {
        return id != null && coll(scope, collection).remove(id) != null;
    }

    /** A record kept for a path that is not a collection (settings and the like), or null. */
    public JsonObject single(String scope, String path) {
        Map<String, JsonObject> m = mSingles.get(scope);
        return m == null ? null : m.get(path);
    }

    public JsonObject mergeSingle(String scope, String path, JsonObject fields) {
        Map<String, JsonObject> m = mSingles.get(scope);
        if (m == null) {
            m = new HashMap<>();
            mSingles.put(scope, m);
        }
        JsonObject record = m.get(path);
        if (record == null) {
            record = new JsonObject();
            m.put(path, record);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            record.add(e.getKey(), e.getValue().deepCopy());
        }
        record.addProperty("updateTime", Accounts.now());
        return record;
    }

    /** Forgets everything kept in a scope (a deleted book). */
    public void dropScope(String scope) {
        mCollections.remove(scope);
        mSingles.remove(scope);
    }

    /** Copies everything kept in one scope into another (a book created as a copy). */
    public void copyScope(String from, String to) {
        Map<String, LinkedHashMap<String, JsonObject>> colls = mCollections.get(from);
        if (colls != null) {
            for (Map.Entry<String, LinkedHashMap<String, JsonObject>> c : colls.entrySet()) {
                LinkedHashMap<String, JsonObject> target = coll(to, c.getKey());
                for (Map.Entry<String, JsonObject> r : c.getValue().entrySet()) {
                    target.put(r.getKey(), r.getValue().deepCopy());
                }
            }
        }
        Map<String, JsonObject> singles = mSingles.get(from);
        if (singles != null) {
            for (Map.Entry<String, JsonObject> s : singles.entrySet()) {
                mergeSingle(to, s.getKey(), s.getValue());
            }
        }
    }

    // ---- paging ----

    /**
     * One page as the app's list beans read it: "pageInfo" {curPage, pageSize, rowCount,
     * totalPage} and the items under each of {@code listFields}.
     */
    public static JsonObject page(List<JsonObject> items, int curPage, int pageSize, String... listFields) {
        int total = items.size();
        int totalPage = Math.max(1, (total + pageSize - 1) / pageSize);
        int from = Math.min(total, (curPage - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JsonArray array = new JsonArray();
        for (JsonObject o : items.subList(from, to)) {
            array.add(o);
        }
        JsonObject result = new JsonObject();
        for (String f : listFields) {
            result.add(f, array);
        }
        result.add("pageInfo", pageInfo(curPage, pageSize, totalPage, total));
        return result;
    }

    public static JsonObject pageInfo(int curPage, int pageSize, int totalPage, int totalCount) {
        JsonObject info = new JsonObject();
        info.addProperty("curPage", curPage);
        info.addProperty("pageSize", pageSize);
        info.addProperty("totalPage", totalPage);
        info.addProperty("rowCount", totalCount);
        return info;
    }

    /** "list", "<name>List" and "<name>s" for a collection, e.g. list, customerList, customers. */
    public static String[] listFields(String collection) {
        String name = lastSegment(collection);
        return new String[]{"list", name + "List", name + "s"};
    }

    // ---- the fallback ----

    /** Answers a request no handler took. */
    Object handle(Call call) {
        String scope = call.scope();
        String path = call.path();
        String id = call.id();
        String method = call.method();
        if (!"GET".equals(method) && scope.startsWith("book:")) {
            call.writableBook();
        }
        String idField = idField(path);
        if ("GET".equals(method)) {
            if (id != null) {
                JsonObject record = get(scope, path, id);
                if (record == null) {
                    throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
                }
                return record;
            }
            JsonObject byParam = get(scope, path, call.str(idField));
            if (byParam != null) {
                return byParam;
            }
            JsonObject single = single(scope, path);
            if (single != null) {
                return single;
            }
            String collection = collectionOf(scope, path);
            return page(all(scope, collection), call.curPage(), PAGE_SIZE, listFields(collection));
        }
        if ("POST".equals(method)) {
            return id != null ? put(scope, path, id, call.params()) : create(scope, path, call.params());
        }
        if ("PUT".equals(method)) {
            String target = id != null ? id : call.str(idField);
            JsonObject record = update(scope, path, target, call.params());
            if (record != null) {
                return record;
            }
            if (id != null) {
                throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
            }
            return mergeSingle(scope, path, call.params());
        }
        if ("DELETE".equals(method)) {
            String target = id != null ? id : call.str(idField);
            if (!delete(scope, path, target)) {
                throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
            }
            return "";
        }
        throw new Refusal(Refusal.BAD_REQUEST, "不支持的请求");
    }
}
