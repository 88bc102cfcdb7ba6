/*
 * Stand-in backend for the app's server, which can't be had here.
 * The editions a book can be on, as this stand-in defines them. A new book is on the free edition
 * (bookVip 0) for FREE_DAYS; only a test's own Java call (StandInBackend.setBookPackage) moves a
 * book to another edition. The codes are the ones the app itself checks: the inventory module
 * codes of TigerFuncsConfig.ScmCodes (403..431), the fixed-asset module codes 253 (buying an asset)
 * and 255 (asset management), and the package codes F018 (fixed assets) and F028 (inventory) of
 * TigerFuncsConfig.mBookPackageCodeName. An edition lacking a package lacks its modules too; a
 * write to the inventory paths of a book lacking F028 is refused (checkWrite).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Packages {

    /** Days a new free book runs before it expires. */
    public static final int FREE_DAYS = 15;

    public static final int VIP_FREE = 0;
    public static final int VIP_BASIS = 2;
    public static final int VIP_STANDARD = 3;
    public static final int VIP_ULTIMATE = 4;

    /** Inventory module codes, as TigerFuncsConfig.ScmCodes lists them. */
    public static final List<String> SCM_MODULES = Arrays.asList("403", "405", "407", "409", "411",
            "413", "415", "417", "419", "421", "423", "425", "427", "429", "431");

    /** Fixed-asset module codes (buying an asset, asset management). */
    public static final List<String> ASSET_MODULES = Arrays.asList("253", "255");

    public static final String PACKAGE_ASSET = "F018";
    public static final String PACKAGE_SCM = "F028";

    /** The refusal of a write to a module the book's package lacks; the app shows its message. */
    public static final String NO_MODULE = "2001";

    private Packages() {
    }

    /** What an edition lacks and what it allows. */
    public static final class Edition {
        public final int vip;
        public final String name;
        /** Module codes not in this edition, each with the vip level that has it. */
        public final List<String[]> notModules;
        public final List<String> notPackages;
        public final int bookNum;
        public final int userNum;
        /** MB. */
        public final double tallySpace;

        Edition(int vip, String name, List<String[]> notModules, List<String> notPackages,
                int bookNum, int userNum, double tallySpace) {
            this.vip = vip;
            this.name = name;
            this.notModules = notModules;
            this.notPackages = notPackages;
            this.bookNum = bookNum;
            this.userNum = userNum;
            this.tallySpace = tallySpace;
        }
    }

    public static Edition edition(int vip) {
        switch (vip) {
            case VIP_BASIS:
                return new Edition(VIP_BASIS, "基础版", assetAndScm(true), Arrays.asList(PACKAGE_ASSET, PACKAGE_SCM),
                        1, 3, 1000);
            case VIP_STANDARD:
                return new Edition(VIP_STANDARD, "标准版", assetAndScm(false), Arrays.asList(PACKAGE_ASSET),
                        3, 5, 5000);
            case VIP_ULTIMATE:
                return new Edition(VIP_ULTIMATE, "高级版", new ArrayList<String[]>(), new ArrayList<String>(),
                        5, 10, 10000);
            case VIP_FREE:
            default:
                return new Edition(VIP_FREE, "免费版", assetAndScm(true), Arrays.asList(PACKAGE_ASSET, PACKAGE_SCM),
                        1, 1, 100);
        }
    }

    /** The fixed-asset modules (in the ultimate edition) and, with {@code noScm}, the inventory ones (from the standard). */
    private static List<String[]> assetAndScm(boolean noScm) {
        List<String[]> list = new ArrayList<>();
        for (String code : ASSET_MODULES) {
            list.add(new String[]{code, "固定资产", String.valueOf(VIP_ULTIMATE)});
        }
        for (String code : noScm ? SCM_MODULES : new ArrayList<String>()) {
            list.add(new String[]{code, "库存", String.valueOf(VIP_STANDARD)});
        }
        return list;
    }

    /** Refuses a write (not GET) to the inventory paths (/scm/...) when the open book's package lacks F028. */
    static void checkWrite(Call c) {
        Book b = c.optBook();
        if (b != null && !"GET".equals(c.method()) && c.path().startsWith("/scm/") && b.notPackages.contains(PACKAGE_SCM)) {
            throw new Refusal(NO_MODULE, "当前套餐没有库存功能，请升级套餐后再使用");
        }
    }

    /** bookNotModules as BookFuncBean reads it: moduleCode, moduleName, vip. */
    public static JsonArray notModulesJson(List<String[]> notModules) {
        JsonArray array = new JsonArray();
        for (String[] m : notModules) {
            JsonObject o = new JsonObject();
            o.addProperty("moduleCode", m[0]);
            o.addProperty("moduleName", m[1]);
            o.addProperty("vip", m[2]);
            array.add(o);
        }
        return array;
    }
}
