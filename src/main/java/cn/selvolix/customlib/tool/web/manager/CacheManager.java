/*
 * Keeps per-endpoint response caches as Java-serialized files under the app's files directory. It
 * also keeps a PAST or NOT_PAST status per endpoint in SharedPreferences, and that status decides
 * whether a cached copy may be served. Endpoint paths are normalised by turning slashes into
 * underscores, and only names registered in userBookApiNameSet or commonApiNameSet get status
 * tracking and caching; user-book entries use a store keyed by user id and book id, and common
 * ones use a shared store. dealData writes responses or expires endpoints, getData reads them back
 * while unexpired, and dealModeVersion expires entries when server version numbers rise. It also
 * persists user info and first-launch flags and wipes statuses on upgrade or logout.
 */
package cn.selvolix.customlib.tool.web.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.ModelVer;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.SpUtil;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 功能：
 * readFromCache() 从缓存中读取数据
 * setCache() 设置缓存
 * ApiCode 对应 接口的url，end_point
 * <p>
 * dealData()与实体类结合处理返回数据
 */
public class CacheManager {
    /**
     * Lazily created by getInstance.
     */
    private static CacheManager mCacheManager;
    /**
     * Created on first getGson call and reused for user-info JSON.
     */
    private Gson mGson;
    /**
     * 需要缓存的接口名集合，未加入的接口不被缓存
     */
    public final static HashSet<String> userBookApiNameSet = new HashSet<>();
    /**
     * Filled by the static block below with four endpoints, stored in normalised form.
     */
    public final static HashSet<String> commonApiNameSet = new HashSet<>();

    /**
     * PAST is also the default when a status key is missing, so an endpoint whose status was never
     * written counts as expired.
     */
    public final static int API_STATUS_PAST = 0;
    public final static int API_STATUS_NOT_PAST = 1;

    public final static HashMap<String, String> sFuncRescsMap = new HashMap<>();

    static {
        // Names are stored normalised, so "/setting/currencys" is held as "_setting_currencys",
        // the same form that the status lookups and getCachePath compare against.
        commonApiNameSet.add(getRealApiName("/setting/currencys"));
        commonApiNameSet.add(getRealApiName("/global/currencys"));
        commonApiNameSet.add(getRealApiName("/global/provinceCitys"));
        commonApiNameSet.add(getRealApiName("/global/countryCodes"));
    }

    private CacheManager() {
    }

    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * passed the first check from each building an instance.
     */
    public static CacheManager getInstance() {
        if (mCacheManager == null) {
            synchronized (NetManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }
        return mCacheManager;
    }

    /**
     * Replaces every slash with an underscore, so "/global/countryCodes" becomes
     * "_global_countryCodes". Applying it again changes nothing, which lets getCachePath normalise
     * names that callers have already normalised.
     */
    public static String getRealApiName(String apiName) {
        return apiName.replace("/", "_");
    }

    public void saveUserInfo(UserInfo userInfo){
        // The same name serves as both the store and the key, and the value is the Gson JSON of
        // the object.
        SpUtil.putKeyValue(SpUtil.Key.NAME_USER_INFO, SpUtil.Key.NAME_USER_INFO, getGson().toJson(userInfo));
    }

    public UserInfo loadUserInfo(){
        return getGson().fromJson(SpUtil.getValue(SpUtil.Key.NAME_USER_INFO, SpUtil.Key.NAME_USER_INFO), UserInfo.class);
    }

    public boolean isUserInfoInit(){
        SharedPreferences sharedPreferences = SpUtil.getSp(SpUtil.Key.NAME_USER_INFO);
        UserInfo userInfo = loadUserInfo();
        // True only when the key exists, the JSON parses to a non-null object, and both the user
        // id and the password are non-empty.
        return sharedPreferences.contains(SpUtil.Key.NAME_USER_INFO) && userInfo != null && !TextUtils.isEmpty(userInfo
                .getuUserId()) && !TextUtils.isEmpty(userInfo.getsPassword());
    }

    /**
     * 根据 ModelVer 中的各版本号字段设置对应 api_code 的状态，
     * 尚未保存过的字段按版本号设置状态，已保存过的字段在版本号升高时标记为过期，并保存其版本号
     */
    public void dealModeVersion(ModelVer modelVer) {
        SharedPreferences sp = SpUtil.getSp(SpUtil.Key.NAME_MODEL_VERSION);
        // Reflects over the fields ModelVer declares; only values that come back as Integer are
        // treated as version numbers, and other fields are skipped.
        for (Field field : ModelVer.class.getDeclaredFields()) {
            boolean accessFlag = field.isAccessible();
            // Needed to read private fields; the previous flag is restored once the value has been
            // read.
            field.setAccessible(true);
            try {
                Object object = field.get(modelVer);
                if (object instanceof Integer) {
                    int currentVerson = Integer.parseInt(object.toString());
                    field.setAccessible(accessFlag);
                    String fieldName = field.getName();
                    // Fields already saved are marked PAST only when the version rises; for a
                    // new field the key is absent, cacheVerson is 0 and any positive version
                    // marks NOT_PAST.
                    if (!sp.contains(fieldName)) {
                        int cacheVerson = sp.getInt(fieldName, 0);
                        if (currentVerson > cacheVerson) {
                            // Fields with no mapping give a null api code, which setApiCodeStatus
                            // ignores, so only currencyVer and countryCodeVer change any status.
                            setApiCodeStatus(getApiCodeFromFieldName(fieldName), CacheManager.API_STATUS_NOT_PAST);
                        } else {
                            setApiCodeStatus(getApiCodeFromFieldName(fieldName), CacheManager.API_STATUS_PAST);
                        }
                        sp.edit().putInt(fieldName, currentVerson).apply();
                    } else if (currentVerson > sp.getInt(fieldName, 0)) {
                        // Example: stored 3 and server 4 marks the endpoint PAST and stores 4; a
                        // server value of 3 or lower leaves both the status and the stored version
                        // unchanged.
                        setApiCodeStatus(getApiCodeFromFieldName(fieldName), CacheManager.API_STATUS_PAST);
                        sp.edit().putInt(fieldName, currentVerson).apply();
                    }

                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a ModelVer field name to its normalised endpoint name, or to null for any other field.
     */
    private String getApiCodeFromFieldName(String fileName) {
        switch (fileName) {
            case "currencyVer":
                return getRealApiName("/setting/currencys");
            case "countryCodeVer":
                return getRealApiName("/global/countryCodes");
            default:
                return null;
        }
    }

    /**
     * Marks every user-book endpoint PAST in the current user's book store, so none of their
     * cached files is served until fresh data is written.
     */
    public void initData() {
        SharedPreferences.Editor editor = SpUtil.getSp(getUserBookSpKey()).edit();
        for (String userBookApiName : userBookApiNameSet) {
            editor.putInt(userBookApiName, CacheManager.API_STATUS_PAST);
        }
        editor.apply();
    }

    public void setApiCodeStatus(String apiCode, int status) {
        // Writes only non-empty names found in either set; any other name is silently ignored.
        // Names must already be normalised, because the sets are checked directly.
        if (!TextUtils.isEmpty(apiCode) && (userBookApiNameSet.contains(apiCode) || commonApiNameSet.contains(apiCode))) {
            SharedPreferences sp = SpUtil.getSp(getApiCodeSpKey(apiCode));
            sp.edit().putInt(apiCode, status).apply();
        }
    }

    public boolean apiCodeIsPast(String apiCode) {
        if (TextUtils.isEmpty(apiCode)) {
            return true;
        }
        SharedPreferences sp = SpUtil.getSp(getApiCodeSpKey(apiCode));
        // An unwritten key defaults to PAST, so a status only reads as current after setCache or
        // dealModeVersion has written NOT_PAST.
        return sp.getInt(apiCode, API_STATUS_PAST) == API_STATUS_PAST;
    }

    /**
     * Returns null when the file is absent or deserialization throws; the stream is closed on
     * every path, and clazz takes no part in the read.
     */
    @SuppressWarnings("unchecked")
    public <T> T readFromCache(String fileName, Class<T> clazz) {
        File file = new File(getCachePath(fileName));
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            T object = (T) inputStream.readObject();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 将对象序列化写入缓存文件，成功后将该接口标记为未过期
     */
    public <T> boolean setCache(String fileName, T object) {
        File file = new File(getCachePath(fileName));
        // Creates the cache_data parent directory on first write, since FileOutputStream will not
        // create it.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            // The object must be Serializable, otherwise writeObject throws, the exception is
            // caught, and false is returned with the status unchanged.
            outputStream.writeObject(object);
            // The status becomes NOT_PAST only after the write succeeds; callers such as dealData
            // pass an already normalised name, which setApiCodeStatus needs to match the sets.
            setApiCodeStatus(fileName, API_STATUS_NOT_PAST);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void removeCache(String api_code) {
        File file = new File(getCachePath(api_code));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Does the same deletion as removeCache but logs the api code when the delete succeeds.
     */
    public void clearCacheData(String api_code) {
        File file = new File(getCachePath(api_code));
        if (file.exists()) {
            if (file.delete()) {
                Logger.i(api_code);
            }
        }
    }

    /**
     * Builds filesDir + "/cache_data" + store key + normalised name, with no separator between the
     * last three parts. Common endpoints use the common key, and any other name, registered or
     * not, falls back to the current user-book key.
     */
    public String getCachePath(String api_code) {
        String realApiCode = getRealApiName(api_code);
        if (userBookApiNameSet.contains(realApiCode)) {
            return BaseApp.getContext().getFilesDir() + "/cache_data" + getUserBookSpKey() + realApiCode;
        } else if (commonApiNameSet.contains(realApiCode)) {
            return BaseApp.getContext().getFilesDir() + "/cache_data" + getCommonSpKey() + realApiCode;
        } else {
            return BaseApp.getContext().getFilesDir() + "/cache_data" + getUserBookSpKey() + realApiCode;
        }
    }

    public String getCacheUserPath(String userAbsolutePath) {
        // Uses the same user-book prefix with a caller-supplied suffix that is not normalised.
        return BaseApp.getContext().getFilesDir() + "/cache_data" + getUserBookSpKey() + userAbsolutePath;
    }

    /**
     * 加载类型为 1 或 2 时缓存返回数据，为 4 时将 apiCode 中逗号分隔的接口标记为过期
     */
    public <T> void dealData(String url, String apiCode, int method, T data) {
        // Returns early only when both are empty; a non-empty url alone is enough to go on.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(apiCode))
            return;
        // The cache file is keyed by the url, while apiCode is only used to expire endpoints under
        // load type 4.
        String realApiCode = getRealApiName(url);
        switch (method) {
            case 1:
            case 2:
                if (userBookApiNameSet.contains(realApiCode) || commonApiNameSet.contains(realApiCode)) {
                    setCache(realApiCode, data);
                }
                break;
            case 4:
                // Example: "/a,/b" splits into "/a" and "/b", and each is normalised and marked
                // PAST; a name without a comma is handled directly.
                if (apiCode.contains(",")) {
                    String[] pastApiCodes = apiCode.split(",");
                    for (int i = 0; i < pastApiCodes.length; i++) {
                        setApiCodeStatus(getRealApiName(pastApiCodes[i]),
                                CacheManager.API_STATUS_PAST);
                    }
                } else {
                    setApiCodeStatus(getRealApiName(apiCode),
                            CacheManager.API_STATUS_PAST);
                }
                break;
        }
    }

    public <T> T getData(String api_code, int method, Class<T> clazz) {
        // Only load type 1 reads the cache; type 2 writes responses in dealData but never reads
        // them here.
        if (!TextUtils.isEmpty(api_code) && method == 1) {
            String realApiCode = getRealApiName(api_code);
            if ((userBookApiNameSet.contains(realApiCode) || commonApiNameSet.contains(realApiCode))
                    && !apiCodeIsPast(realApiCode)) { //缓存
                // Runs only for registered names whose status is NOT_PAST, and otherwise falls
                // through to null.
                return readFromCache(realApiCode, clazz);
            }
        }
        return null;
    }

    public String getUserBookSpKey() {
        try {
            // Gives "<userId>_<bookId>"; if any exception is thrown while building it, the common
            // key is used, so user-book statuses and files then share the common store.
            BookInfo bookInfo = UserInfo.getInstance().getBook();
            return UserInfo.getInstance().getUUserId() + "_" + bookInfo.getBookId();
        } catch (Exception e) {
            return getCommonSpKey();
        }
    }

    public String getCommonSpKey() {
        return SpUtil.Key.NAME_COMMON_DATA;
    }

    public String getApiCodeSpKey(String apiCode) {
        // Common names and unregistered names go to the common store, and only user-book names use
        // the per-user store.
        if (commonApiNameSet.contains(apiCode)) {
            return getCommonSpKey();
        } else if (userBookApiNameSet.contains(apiCode)) {
            return getUserBookSpKey();
        } else {
            return getCommonSpKey();
        }

    }

    public void clearApiCacheData() {
        // Wipes every status in the common store, which expires all common endpoints because a
        // missing key reads as PAST; cache files and user-book stores are not touched.
        BaseApp.getContext().getSharedPreferences(getCommonSpKey(), Context.MODE_PRIVATE).edit
                ().clear().apply();
    }

    public void checkCacheVersion() {
        SharedPreferences sp = SpUtil.getSp("tigerPro");
        int lastVersionCode = sp.getInt("lastVersionCode", 0);
        int currentVersionCode = AppUtil.getVersionCode(BaseApp.getContext());
        // On a first run the stored code defaults to 0, so any positive version code also clears
        // the statuses and records the current code.
        if (currentVersionCode > lastVersionCode) {
            clearApiCacheData();
            sp.edit().putInt("lastVersionCode", currentVersionCode).apply();
        }
    }

    public void clearUserInfo(){
        // Unbinds push, expires common statuses, clears in-memory and stored user info, then
        // blanks the stored Cookie.
        PushContract.P.clearBindCid();
        clearApiCacheData();
        UserInfo.clearUserInfo();
        SpUtil.getSp(SpUtil.Key.NAME_USER_INFO).edit().clear().apply();
        SpUtil.putKeyValue("Cookie", "");
    }

    public boolean isFirstIn() {
        // Returns true only on the call that finds the flag empty, and sets it to "1" so later
        // calls return false.
        if (TextUtils.isEmpty(SpUtil.getValue("isFirstIn"))) {
            SpUtil.putKeyValue("isFirstIn", "1");
            return true;
        }
        return false;
    }

    public boolean spIsInit(String key) {
        return !TextUtils.isEmpty(SpUtil.getValue(key));
    }

    public void spInit(String key, String value) {
        SpUtil.putKeyValue(key, value);
    }
}
