/*
 * Stand-in backend for the app's server, which can't be had here.
 * One book (账套) of the stand-in backend: who is in it, its edition, expiry and limits.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Book {

    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_STOPPED = "2";

    public final String bookId;
    public String masterUUserId;
    /** Every user in the book, the master included. */
    public final Set<String> memberIds = new LinkedHashSet<>();
    /** Descriptive fields the app sends (bookName, companyName, province, city, ...). */
    public final JsonObject fields = new JsonObject();
    public String createTime;
    public String updateTime;
    public String status = STATUS_ENABLED;
    public boolean firstBook;

    public int bookVip = Packages.VIP_FREE;
    public String bookVipName;
    /** yyyy-MM-dd */
    public String bookExpireTime;
    public List<String[]> notModules = new ArrayList<>();
    public List<String> notPackages = new ArrayList<>();
    public int bookNum;
    public int bookUserNum;
    public double bookTallySpace;
    public double realTallySpace;
    public String showTryAgain = "0";
    public String tryNum = "0";
    public String trialVip = "0";

    public int pricePlaces = 2;
    public int quantityPlaces = 2;
    public int amountPlaces = 2;

    /** Per member: the funcs (UserFuncBean) that member is denied. Empty for the master. */
    public final Map<String, JsonArray> memberDeniedFuncs = new HashMap<>();

    public Book(String bookId) {
        this.bookId = bookId;
    }

    public void applyEdition(Packages.Edition edition) {
        bookVip = edition.vip;
        bookVipName = edition.name;
        notModules = new ArrayList<>(edition.notModules);
        notPackages = new ArrayList<>(edition.notPackages);
        bookNum = edition.bookNum;
        bookUserNum = edition.userNum;
        bookTallySpace = edition.tallySpace;
    }

    public String name() {
        JsonElement e = fields.get("bookName");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public boolean isEnabled() {
        return STATUS_ENABLED.equals(status);
    }

    /** True when bookExpireTime is before today. */
    public boolean isExpired() {
        if (bookExpireTime == null || bookExpireTime.isEmpty()) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return bookExpireTime.substring(0, Math.min(10, bookExpireTime.length())).compareTo(today) < 0;
    }

    /**
     * As customlib's BookInfo reads it, seen by {@code viewer}.
     *
     * @param realBookNum enabled books the master owns
     * @param locked the viewer's own book lock is on (SettingRoutes.lockedFor)
     */
    public JsonObject toBookInfo(User viewer, User master, int realBookNum, boolean locked) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("bookId", bookId);
        o.addProperty("uUserId", masterUUserId);
        o.addProperty("ownerUUserId", masterUUserId);
        o.addProperty("bookMasterName", master != null ? master.nickname : "");
        o.addProperty("createTime", createTime);
        o.addProperty("updateTime", updateTime);
        o.addProperty("appType", "android");
        o.addProperty("isMaster", viewer != null && viewer.uUserId.equals(masterUUserId) ? "1" : "0");
        o.addProperty("status", status);
        o.addProperty("isFirstBook", firstBook ? "1" : "0");
        if (viewer != null) {
            o.addProperty("userId", viewer.uUserId);
            o.addProperty("nickname", viewer.nickname);
            o.addProperty("userName", viewer.nickname);
            o.addProperty("mobile", viewer.mobile);
            o.addProperty("email", viewer.email);
            o.addProperty("avatar", viewer.avatar);
        }
        int initPeriod = intField("initPeriod");
        o.addProperty("bookInitPeriod", initPeriod);
        o.addProperty("initPeriod", initPeriod);
        o.addProperty("bookPeriod", fields.has("bookPeriod") ? intField("bookPeriod") : initPeriod);
        o.addProperty("bookExpireTime", bookExpireTime);
        o.addProperty("bookVip", bookVip);
        o.addProperty("bookVipName", bookVipName);
        o.addProperty("bookVipStatus", isExpired() ? "0" : "1");
        o.addProperty("tryNum", tryNum);
        o.addProperty("trialVip", trialVip);
        o.addProperty("showTryAgain", showTryAgain);
        o.addProperty("openToken", locked ? "1" : "0");
        o.add("bookNotModules", Packages.notModulesJson(notModules));
        JsonArray packages = new JsonArray();
        for (String p : notPackages) {
            packages.add(p);
        }
        o.add("bookNotPackages", packages);
        JsonArray denied = viewer == null ? null : memberDeniedFuncs.get(viewer.uUserId);
        o.add("funcs", denied == null ? new JsonArray() : denied.deepCopy());
        o.addProperty("bookNum", bookNum);
        o.addProperty("bookUserNum", bookUserNum);
        o.addProperty("bookTallySpace", bookTallySpace);
        o.addProperty("bookRealBookNum", realBookNum);
        o.addProperty("bookRealUserNum", memberIds.size());
        o.addProperty("bookRealTallySpace", realTallySpace);
        JsonObject biz = new JsonObject();
        biz.addProperty("seeCostPrice", "1");
        biz.addProperty("seeIndex", "1");
        biz.addProperty("seePurchasePrice", "1");
        biz.addProperty("seeAccountAmount", "1");
        biz.addProperty("seeProfit", "1");
        o.add("bizDataInfo", biz);
        JsonObject configs = new JsonObject();
        configs.addProperty("price", pricePlaces);
        configs.addProperty("quantity", quantityPlaces);
        configs.addProperty("amount", amountPlaces);
        o.add("bookConfigs", configs);
        o.addProperty("jobStatus", "0");
        o.addProperty("jobId", "");
        o.addProperty("opCorpId", bookId);
        o.addProperty("zwOpCorpId", bookId);
        return o;
    }

    private int intField(String name) {
        JsonElement e = fields.get(name);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return Integer.parseInt(e.getAsString().replaceAll("[^0-9]", ""));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
