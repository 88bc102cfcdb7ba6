/*
 * Stand-in backend for the app's server, which can't be had here.
 * Inventory (module_scm, the SCM tab): products, groups, units, warehouses and the stock documents,
 * kept in the store for the open book, and everything else computed from them on each request.
 *
 * Kept (collection -> id field):
 *  - /scm/product (productId): productName, productCode, spec, unit, barcode, productGroupId,
 *    salePrice, purchasePrice, minQuantity, maxQuantity, status "1" enabled / "0" disabled,
 *    beginCostPrice and the opening stock beginQuantityList[] {warehouseId, quantity}.
 *  - /scm/productGroup (productGroupId), /scm/bookUnit (bookUnitId), /scm/warehouse (warehouseId,
 *    status "1" in use / "0" stopped).
 *  - documents (podoId), each with bizType, podoNo, tradeTime "yyyy-MM-dd", warehouseId, amount and
 *    its lines {productId, price, quantity, amount, description}:
 *    /scm/sale 302, /scm/saleRefund 303, /scm/purchase 304, /scm/purchaseRefund 305,
 *    /scm/adjustCostIn 307 (lines carry cost, costPrice), /scm/allocation 310 (out of warehouseId
 *    into mateWarehouseId), /scm/otherStockOut 312, /scm/otherStockIn 313 in podoItemList[];
 *    /scm/combine 308 and /scm/split 309 in podoItemInList[] (into stock) and podoItemOutList[]
 *    (out of stock). These are the paths and line lists ReportRoutes reads.
 *  - /scm/stockTaking (stockTakingId): warehouseId, tradeTime, stockTakingItemList[] {productId,
 *    quantity (book), realQuantity, quantityDiff}, status "6" to post, "8" posted, and the ids of the
 *    stock-in/out documents its gains and losses were posted as.
 *    Sales, sale returns, purchases and purchase returns also move money (moneyEntries, read by
 *    TallyRoutes.moneyMoves): the paid part on the payment account, the rest as a receivable/payable
 *    of the customer under the document's id.
 *  - /scm/template (templateId) for assembly templates; /scm/costSettle (costSettleId) and
 *    /scm/costVoucher (costVoucherId) for cost settlements and their vouchers.
 *
 * Computed: the stock moves of every document in date order (opening stock first, as bizType
 * 314), valued at the moving average cost of the product (stock-ins at their own price, purchase
 * returns at theirs, everything else going out at the average; a cost adjustment changes value
 * only). From them: stock on hand per product and warehouse, the in/out journal, balances,
 * distribution, warnings against minQuantity/maxQuantity, and the cost settlement previews.
 *
 * DELETE /tally/journal, PUT /tally/auditStatus and GET /tally/updateBtns reach the SCM documents
 * when called with {bizId, bizType 302..314}, and the audit list's approval (journalIds) reaches
 * the sales and purchases among its ids; other calls go on to the handler registered before (the
 * tally one), so install this module after it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ScmRoutes {

    static final String PRODUCTS = "/scm/product";
    static final String GROUPS = "/scm/productGroup";
    static final String UNITS = "/scm/bookUnit";
    static final String WAREHOUSES = "/scm/warehouse";
    static final String TAKINGS = "/scm/stockTaking";
    static final String TEMPLATES = "/scm/template";
    static final String SETTLES = "/scm/costSettle";
    static final String VOUCHERS = "/scm/costVoucher";

    /** A kind of stock document: where it is kept, its bizType, number prefix and list field. */
    static final class Kind {
        final String path;
        final String bizType;
        final String prefix;
        final String name;

        Kind(String path, String bizType, String prefix, String name) {
            this.path = path;
            this.bizType = bizType;
            this.prefix = prefix;
            this.name = name;
        }
    }

    static final Kind SALE = new Kind("/scm/sale", "302", "XS", "销售单");
    static final Kind SALE_REFUND = new Kind("/scm/saleRefund", "303", "XT", "销售退货单");
    static final Kind PURCHASE = new Kind("/scm/purchase", "304", "CG", "采购单");
    static final Kind PURCHASE_REFUND = new Kind("/scm/purchaseRefund", "305", "CT", "采购退货单");
    static final Kind ADJUST = new Kind("/scm/adjustCostIn", "307", "TZ", "入库成本调整单");
    static final Kind COMBINE = new Kind("/scm/combine", "308", "ZZ", "组装单");
    static final Kind SPLIT = new Kind("/scm/split", "309", "CX", "拆卸单");
    static final Kind ALLOCATION = new Kind("/scm/allocation", "310", "DB", "调拨单");
    static final Kind OTHER_OUT = new Kind("/scm/otherStockOut", "312", "QC", "其他出库单");
    static final Kind OTHER_IN = new Kind("/scm/otherStockIn", "313", "QR", "其他入库单");

    static final List<Kind> KINDS = Arrays.asList(SALE, SALE_REFUND, PURCHASE, PURCHASE_REFUND, ADJUST,
            COMBINE, SPLIT, ALLOCATION, OTHER_OUT, OTHER_IN);

    /** Refusal codes: the app shows its own text for the first three, the server's for the rest. */
    static final String NAME_TAKEN = "000013";
    static final String PRODUCT_MISSING = "005008";
    static final String PRODUCT_IN_USE = "005009";
    static final String IN_USE = "005101";
    static final String SETTLED = "005102";
    static final String NO_STOCK = "005103";
    static final String POSTED = "005104";

    private ScmRoutes() {
    }

    static void install(StandInBackend b) {
        // products, groups, units
        b.on("POST", PRODUCTS, ScmRoutes::createProduct);
        b.on("PUT", PRODUCTS, ScmRoutes::updateProduct);
        b.on("DELETE", PRODUCTS, ScmRoutes::deleteProduct);
        b.on("GET", PRODUCTS, ScmRoutes::productInfo);
        b.on("GET", "/scm/product/list", c -> productList(c, false));
        b.on("GET", "/common/product/list", c -> productList(c, true));
        b.on("PUT", "/scm/product/changeStatus", ScmRoutes::changeProductStatus);
        b.on("GET", "/scm/checkProductName", ScmRoutes::checkProductName);
        b.on("GET", "/scm/product/byCode", ScmRoutes::productByCode);
        b.on("GET", "/scm/product/begin", ScmRoutes::productBegin);
        b.on("POST", GROUPS, c -> createNamed(c, GROUPS, "productGroupName", "商品分类"));
        b.on("PUT", GROUPS, c -> updateNamed(c, GROUPS, "productGroupName", "商品分类"));
        b.on("DELETE", GROUPS, c -> deleteNamed(c, GROUPS, "productGroupId", "商品分类"));
        b.on("GET", "/scm/productGroup/list", c -> namedList(c, GROUPS, "productGroupList"));
        b.on("POST", UNITS, c -> createNamed(c, UNITS, "unitName", "单位"));
        b.on("PUT", UNITS, c -> updateNamed(c, UNITS, "unitName", "单位"));
        b.on("DELETE", UNITS, c -> deleteNamed(c, UNITS, "unit", "单位"));
        b.on("GET", "/scm/bookUnit/list", c -> namedList(c, UNITS, "bookUnitList"));

        // warehouses
        b.on("POST", WAREHOUSES, ScmRoutes::createWarehouse);
        b.on("PUT", WAREHOUSES, ScmRoutes::updateWarehouse);
        b.on("DELETE", WAREHOUSES, ScmRoutes::deleteWarehouse);
        b.on("PUT", "/scm/warehouse/status", ScmRoutes::warehouseStatus);
        b.on("GET", "/scm/warehouse/list", c -> warehouseList(c, false));
        b.on("GET", "/scm/warehouse/list/forSelect", c -> warehouseList(c, true));

        // documents
        for (Kind k : KINDS) {
            b.on("POST", k.path, c -> createDocument(c, k));
            b.on("PUT", k.path, c -> updateDocument(c, k));
            b.on("DELETE", k.path, c -> deleteDocument(c, k, c.id() != null ? c.id() : c.str("podoId")));
            b.on("GET", k.path, c -> documentInfo(c, k));
        }
        b.on("GET", "/scm/sales", c -> invoiceList(c, SALE));
        b.on("GET", "/scm/saleRefunds", c -> invoiceList(c, SALE_REFUND));
        b.on("GET", "/scm/purchases", c -> invoiceList(c, PURCHASE));
        b.on("GET", "/scm/purchaseRefunds", c -> invoiceList(c, PURCHASE_REFUND));
        b.on("GET", "/scm/otherStockIns", c -> simpleDocList(c, OTHER_IN));
        b.on("GET", "/scm/otherStockOuts", c -> simpleDocList(c, OTHER_OUT));
        b.on("GET", "/scm/allocations", c -> simpleDocList(c, ALLOCATION));
        b.on("GET", "/scm/combines", c -> simpleDocList(c, COMBINE));
        b.on("GET", "/scm/splits", c -> simpleDocList(c, SPLIT));
        b.on("GET", "/scm/adjustCosts", c -> simpleDocList(c, ADJUST));

        // stock
        b.on("GET", "/scm/indexInfo", ScmRoutes::indexInfo);
        b.on("GET", "/scm/stocks", ScmRoutes::stocks);
        b.on("GET", "/scm/stock/distribution", ScmRoutes::distribution);
        b.on("GET", "/scm/stock/podoDetails", ScmRoutes::podoDetails);
        b.on("GET", "/scm/stockWarns", ScmRoutes::stockWarns);
        b.on("GET", "/scm/costSettle/getCostPrice", ScmRoutes::costPrice);
        b.on("GET", "/scm/adjustCostIn/calculateCostPrice", ScmRoutes::calculateCostPrice);

        // stock taking
        b.on("POST", TAKINGS, ScmRoutes::createTaking);
        b.on("PUT", TAKINGS, ScmRoutes::updateTaking);
        b.on("GET", TAKINGS, ScmRoutes::takingInfo);
        b.on("DELETE", TAKINGS, ScmRoutes::deleteTaking);
        b.on("GET", "/scm/stockTaking/simpleQuery", ScmRoutes::takingList);
        b.on("DELETE", "/scm/stockTaking/undo", ScmRoutes::undoTakings);
        b.on("GET", "/scm/stockTaking/unTakingItem", ScmRoutes::unTakingItems);
        b.on("GET", "/scm/stockTaking/itemDetails", ScmRoutes::takingItemDetails);
        b.on("GET", "/scm/stockTaking/dealStatus", ScmRoutes::takingDealStatus);
        b.on("PUT", "/scm/stockTaking/check", ScmRoutes::takingCheck);
        b.on("POST", "/scm/stockTakingPodo", ScmRoutes::takingPodo);
        b.on("GET", "/scm/stockTaking/print", ScmRoutes::printTaking);

        // assembly templates
        b.on("POST", "/scm/saveTemplate", ScmRoutes::saveTemplate);
        b.on("GET", "/scm/selectTemplate", ScmRoutes::selectTemplate);
        b.on("DELETE", "/scm/deleteTemplate", ScmRoutes::deleteTemplate);

        // cost settlement
        b.on("GET", "/scm/costSettle/lastCostSettle", ScmRoutes::lastCostSettle);
        b.on("GET", "/scm/costSettle/asyncPreviews", ScmRoutes::settlePreviews);
        b.on("POST", "/scm/costSettle/asyncSettleCostOut", ScmRoutes::settle);
        b.on("DELETE", "/scm/costSettle/cancel", ScmRoutes::cancelSettle);
        b.on("GET", "/scm/costSettle/historys", ScmRoutes::settleHistory);
        b.on("GET", "/scm/costSettle/toVoucherStatus", ScmRoutes::toVoucherStatus);
        b.on("GET", "/scm/costSettle/toVoucherPodoItems", ScmRoutes::toVoucherPodoItems);
        b.on("GET", "/scm/costSettle/podos", ScmRoutes::settlePodos);
        b.on("POST", "/scm/costSettle/voucher", ScmRoutes::createVouchers);
        b.on("GET", "/scm/costSettle/voucher", ScmRoutes::voucherInfo);
        b.on("DELETE", "/scm/costSettle/voucher", ScmRoutes::deleteVoucher);
        b.on("GET", "/scm/costSettle/vouchers", ScmRoutes::voucherList);

        // the check screens' shared actions, for SCM documents
        Handler journalDelete = b.handler("DELETE", "/tally/journal");
        b.on("DELETE", "/tally/journal", c -> {
            Kind k = kindOf(c.str("bizType"));
            if (k != null && !c.str("bizId").isEmpty()) {
                return deleteDocument(c, k, c.str("bizId"));
            }
            return journalDelete != null ? journalDelete.handle(c) : c.refuse(Refusal.NOT_FOUND, "单据不存在或已删除");
        });
        Handler audit = b.handler("PUT", "/tally/auditStatus");
        b.on("PUT", "/tally/auditStatus", c -> {
            Kind k = kindOf(c.str("bizType"));
            if (k != null && !c.str("bizId").isEmpty()) {
                return auditDocument(c, k);
            }
            return auditListed(c, audit);
        });
        Handler updateBtns = b.handler("GET", "/tally/updateBtns");
        b.on("GET", "/tally/updateBtns", c -> {
            Kind k = kindOf(c.str("bizType"));
            if (k != null && !c.str("bizId").isEmpty()) {
                return documentUpdateBtns(c, k);
            }
            return updateBtns != null ? updateBtns.handle(c) : c.refuse(Refusal.NOT_FOUND, "单据不存在或已删除");
        });

        // read by the document screens; taken only when no other module answers them
        if (b.handler("GET", "/setting/currencys") == null) {
            b.on("GET", "/setting/currencys", ScmRoutes::bookCurrencies);
        }
        if (b.handler("GET", "/account/currency") == null) {
            b.on("GET", "/account/currency", ScmRoutes::accountHasCurrency);
        }
    }

    static Kind kindOf(String bizType) {
        for (Kind k : KINDS) {
            if (k.bizType.equals(bizType)) {
                return k;
            }
        }
        return null;
    }

    // =====================================================================================
    // Products, groups, units
    // =====================================================================================

    private static String scope(Call c) {
        return "book:" + c.book().bookId;
    }

    private static String idOf(Call c, String field) {
        return c.id() != null ? c.id() : c.str(field);
    }

    private static JsonObject product(Call c, String scope, String productId) {
        return productId == null || productId.isEmpty() ? null : c.store().get(scope, PRODUCTS, productId);
    }

    private static JsonObject requireProduct(Call c, String scope, String productId) {
        JsonObject p = product(c, scope, productId);
        if (p == null) {
            throw new Refusal(PRODUCT_MISSING, "该产品不存在");
        }
        return p;
    }

    private static boolean nameTaken(Call c, String scope, String name, String exceptId) {
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if (name.trim().equals(str(p, "productName").trim()) && !str(p, "productId").equals(exceptId)) {
                return true;
            }
        }
        return false;
    }

    /** The product fields the app sends, with names filled from their ids. */
    private static JsonObject productFields(Call c, String scope, JsonObject params) {
        JsonObject o = params.deepCopy();
        o.remove("place_holder");
        String groupId = str(o, "productGroupId");
        JsonObject group = groupId.isEmpty() ? null : c.store().get(scope, GROUPS, groupId);
        if (group != null) {
            o.addProperty("productGroupName", str(group, "productGroupName"));
        } else if (groupId.isEmpty() || groupId.startsWith("-")) {
            o.addProperty("productGroupId", "");
            o.addProperty("productGroupName", "");
        }
        JsonElement begin = o.get("beginQuantityList");
        if (begin != null && begin.isJsonPrimitive()) {
            // sent as a JSON text inside the JSON body
            try {
                o.add("beginQuantityList", com.google.gson.JsonParser.parseString(begin.getAsString()));
            } catch (RuntimeException e) {
                o.add("beginQuantityList", new JsonArray());
            }
        }
        double total = 0;
        JsonArray list = array(o, "beginQuantityList");
        if (list != null) {
            for (JsonElement e : list) {
                if (e.isJsonObject()) {
                    total += num(e.getAsJsonObject(), "quantity");
                }
            }
            o.addProperty("beginQuantity", total);
        }
        return o;
    }

    private static Object createProduct(Call c) {
        c.writableBook();
        String scope = scope(c);
        String name = c.str("productName").trim();
        if (name.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请输入商品名称");
        }
        if (nameTaken(c, scope, name, "")) {
            throw new Refusal(NAME_TAKEN, "商品名称已存在");
        }
        JsonObject o = productFields(c, scope, c.params());
        if (str(o, "status").isEmpty()) {
            o.addProperty("status", "1");
        }
        o.addProperty("isSettle", "0");
        return c.store().create(scope, PRODUCTS, o).get("productId").getAsString();
    }

    private static Object updateProduct(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "productId");
        requireProduct(c, scope, id);
        if (c.has("productName") && nameTaken(c, scope, c.str("productName"), id)) {
            throw new Refusal(NAME_TAKEN, "商品名称已存在");
        }
        c.store().update(scope, PRODUCTS, id, productFields(c, scope, c.params()));
        return "";
    }

    private static Object deleteProduct(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "productId");
        requireProduct(c, scope, id);
        for (Kind k : KINDS) {
            for (JsonObject d : c.store().all(scope, k.path)) {
                for (JsonObject line : lines(d)) {
                    if (id.equals(str(line, "productId"))) {
                        throw new Refusal(PRODUCT_IN_USE, "该商品已有单据使用，不能删除，可以停用");
                    }
                }
            }
        }
        c.store().delete(scope, PRODUCTS, id);
        return "";
    }

    private static Object changeProductStatus(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "productId");
        JsonObject p = requireProduct(c, scope, id);
        String status = c.has("status") ? c.str("status") : ("0".equals(str(p, "status")) ? "1" : "0");
        JsonObject f = new JsonObject();
        f.addProperty("status", status);
        c.store().update(scope, PRODUCTS, id, f);
        return "";
    }

    private static Object checkProductName(Call c) {
        String scope = scope(c);
        JsonObject o = new JsonObject();
        o.addProperty("isExist", nameTaken(c, scope, c.str("productName"), c.str("productId")) ? "1" : "0");
        return o;
    }

    /** A product as ProductMgr reads it, with the stock on hand (all warehouses, or one). */
    private static JsonObject productView(Call c, String scope, JsonObject p, Stock stock, String warehouseId) {
        JsonObject o = p.deepCopy();
        String id = str(p, "productId");
        o.addProperty("quantity", round(stock.quantity(id, warehouseId)));
        o.addProperty("costPrice", round(stock.costPrice(id)));
        o.addProperty("isSettle", lastSettleEnd(c, scope).isEmpty() ? "0" : "1");
        if (!has(o, "beginQuantity")) {
            o.addProperty("beginQuantity", 0);
        }
        JsonArray begin = array(p, "beginQuantityList");
        if (begin != null) {
            JsonArray named = new JsonArray();
            for (JsonElement e : begin) {
                if (e.isJsonObject()) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("warehouseName", warehouseName(c, scope, str(w, "warehouseId")));
                    named.add(w);
                }
            }
            o.add("beginQuantityList", named);
        }
        return o;
    }

    /** GET /scm/product/{id}: {productInfo, podoItemList: stock per warehouse}. */
    private static Object productInfo(Call c) {
        String scope = scope(c);
        JsonObject p = requireProduct(c, scope, idOf(c, "productId"));
        Stock stock = Stock.of(c, scope, "");
        JsonObject o = new JsonObject();
        o.add("productInfo", productView(c, scope, p, stock, ""));
        o.add("podoItemList", warehouseStock(c, scope, stock, str(p, "productId")));
        return o;
    }

    /** Stock of one product in every warehouse holding some, as WarehouseItem reads it. */
    private static JsonArray warehouseStock(Call c, String scope, Stock stock, String productId) {
        JsonArray list = new JsonArray();
        for (JsonObject w : c.store().all(scope, WAREHOUSES)) {
            String wid = str(w, "warehouseId");
            double q = stock.quantity(productId, wid);
            if (q != 0) {
                JsonObject item = new JsonObject();
                item.addProperty("warehouseId", wid);
                item.addProperty("warehouseName", str(w, "warehouseName"));
                item.addProperty("quantity", round(q));
                item.addProperty("cost", round(stock.cost(productId, wid)));
                list.add(item);
            }
        }
        return list;
    }

    /** GET /scm/product/begin/{productId}: the opening stock as a document {productInfo, podoItemList}. */
    private static Object productBegin(Call c) {
        String scope = scope(c);
        String id = idOf(c, "productId");
        if (id.isEmpty()) {
            id = c.str("podoId");
        }
        JsonObject p = requireProduct(c, scope, id);
        JsonObject info = productView(c, scope, p, Stock.of(c, scope, ""), "");
        info.addProperty("podoId", id);
        info.addProperty("bizType", "314");
        info.addProperty("amount", round(num(p, "beginQuantity") * num(p, "beginCostPrice")));
        JsonObject o = new JsonObject();
        o.add("productInfo", info);
        JsonArray list = new JsonArray();
        JsonArray begin = array(info, "beginQuantityList");
        if (begin != null) {
            for (JsonElement e : begin) {
                JsonObject w = e.getAsJsonObject();
                w.addProperty("cost", round(num(w, "quantity") * num(p, "beginCostPrice")));
                list.add(w);
            }
        }
        o.add("podoItemList", list);
        return o;
    }

    private static boolean productMatches(Call c, JsonObject p) {
        String group = c.str("productGroupId");
        if (!group.isEmpty() && !group.startsWith("-") && !group.equals(str(p, "productGroupId"))) {
            return false;
        }
        for (String k : new String[]{"keyword", "productName", "searchKey"}) {
            String kw = c.str(k).trim();
            if (!kw.isEmpty() && !(str(p, "productName") + " " + str(p, "productCode") + " " + str(p, "spec") + " "
                    + str(p, "barcode")).contains(kw)) {
                return false;
            }
        }
        if (c.has("productCode") && !str(p, "productCode").contains(c.str("productCode"))) {
            return false;
        }
        return true;
    }

    /**
     * GET /scm/product/list (management: showDisabled "1" lists disabled ones too) and
     * GET /common/product/list (the product picker: enabled products with their stock in the
     * warehouse asked for; showZero "0" leaves out products with none).
     */
    private static Object productList(Call c, boolean forPick) {
        String scope = scope(c);
        Stock stock = Stock.of(c, scope, "");
        String warehouseId = c.str("warehouseId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            boolean disabled = "0".equals(str(p, "status"));
            if (disabled && (forPick || !"1".equals(c.str("showDisabled")))) {
                continue;
            }
            if (!productMatches(c, p)) {
                continue;
            }
            JsonObject o = productView(c, scope, p, stock, warehouseId);
            if (forPick) {
                if ("0".equals(c.str("showZero")) && num(o, "quantity") <= 0) {
                    continue;
                }
                String bizType = c.str("bizType");
                boolean buying = "304".equals(bizType) || "305".equals(bizType);
                o.addProperty("price", num(p, buying ? "purchasePrice" : "salePrice"));
            }
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "productList", "list");
    }

    /** GET /scm/product/byCode {barcode or productCode, warehouseId}: {product, barcode}. */
    private static Object productByCode(Call c) {
        String scope = scope(c);
        String code = c.has("barcode") ? c.str("barcode") : c.str("productCode");
        Stock stock = Stock.of(c, scope, "");
        JsonObject o = new JsonObject();
        o.addProperty("barcode", code);
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if (!code.isEmpty() && (code.equals(str(p, "barcode")) || code.equals(str(p, "productCode")))
                    && !"0".equals(str(p, "status"))) {
                o.add("product", productView(c, scope, p, stock, c.str("warehouseId")));
                return o;
            }
        }
        throw new Refusal(PRODUCT_MISSING, "未找到条码对应的商品");
    }

    private static Object createNamed(Call c, String collection, String nameField, String what) {
        c.writableBook();
        String scope = scope(c);
        String name = c.str(nameField).trim();
        if (name.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请输入" + what + "名称");
        }
        for (JsonObject o : c.store().all(scope, collection)) {
            if (name.equals(str(o, nameField))) {
                throw new Refusal(NAME_TAKEN, what + "名称已存在");
            }
        }
        JsonObject f = c.params().deepCopy();
        f.remove("place_holder");
        return c.store().create(scope, collection, f).get(c.store().idField(collection)).getAsString();
    }

    private static Object updateNamed(Call c, String collection, String nameField, String what) {
        c.writableBook();
        String scope = scope(c);
        String idField = c.store().idField(collection);
        String id = idOf(c, idField);
        String name = c.str(nameField).trim();
        for (JsonObject o : c.store().all(scope, collection)) {
            if (!name.isEmpty() && name.equals(str(o, nameField)) && !id.equals(str(o, idField))) {
                throw new Refusal(NAME_TAKEN, what + "名称已存在");
            }
        }
        JsonObject f = c.params().deepCopy();
        f.remove("place_holder");
        if (c.store().update(scope, collection, id, f) == null) {
            throw new Refusal(Refusal.NOT_FOUND, what + "不存在或已删除");
        }
        return "";
    }

    /** Deletes a group or unit that no product uses (productField is the product field naming it). */
    private static Object deleteNamed(Call c, String collection, String productField, String what) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, c.store().idField(collection));
        JsonObject o = c.store().get(scope, collection, id);
        if (o == null) {
            throw new Refusal(Refusal.NOT_FOUND, what + "不存在或已删除");
        }
        String used = GROUPS.equals(collection) ? id : str(o, "unitName");
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if (!used.isEmpty() && used.equals(str(p, productField))) {
                throw new Refusal(IN_USE, "该" + what + "已被商品使用，不能删除");
            }
        }
        c.store().delete(scope, collection, id);
        return "";
    }

    private static Object namedList(Call c, String collection, String listField) {
        return Store.page(c.store().all(scope(c), collection), c.curPage(), 1000, listField, "list");
    }

    // =====================================================================================
    // Warehouses
    // =====================================================================================

    private static String warehouseName(Call c, String scope, String warehouseId) {
        JsonObject w = warehouseId == null || warehouseId.isEmpty() ? null : c.store().get(scope, WAREHOUSES, warehouseId);
        return w == null ? "" : str(w, "warehouseName");
    }

    private static Object createWarehouse(Call c) {
        c.writableBook();
        String scope = scope(c);
        String name = c.str("warehouseName").trim();
        if (name.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请输入仓库名称");
        }
        for (JsonObject w : c.store().all(scope, WAREHOUSES)) {
            if (name.equals(str(w, "warehouseName"))) {
                throw new Refusal(NAME_TAKEN, "仓库名称已存在");
            }
        }
        JsonObject f = c.params().deepCopy();
        if (str(f, "status").isEmpty()) {
            f.addProperty("status", "1");
        }
        return c.store().create(scope, WAREHOUSES, f).get("warehouseId").getAsString();
    }

    private static Object updateWarehouse(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "warehouseId");
        String name = c.str("warehouseName").trim();
        for (JsonObject w : c.store().all(scope, WAREHOUSES)) {
            if (!name.isEmpty() && name.equals(str(w, "warehouseName")) && !id.equals(str(w, "warehouseId"))) {
                throw new Refusal(NAME_TAKEN, "仓库名称已存在");
            }
        }
        JsonObject f = c.params().deepCopy();
        f.remove("place_holder");
        if (c.store().update(scope, WAREHOUSES, id, f) == null) {
            throw new Refusal(Refusal.NOT_FOUND, "仓库不存在或已删除");
        }
        return "";
    }

    private static Object deleteWarehouse(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "warehouseId");
        if (c.store().get(scope, WAREHOUSES, id) == null) {
            throw new Refusal(Refusal.NOT_FOUND, "仓库不存在或已删除");
        }
        for (Move m : moves(c, scope, "")) {
            if (id.equals(m.warehouseId)) {
                throw new Refusal(IN_USE, "该仓库已有出入库记录，不能删除，可以停用");
            }
        }
        c.store().delete(scope, WAREHOUSES, id);
        return "";
    }

    private static Object warehouseStatus(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = c.str("warehouseId");
        JsonObject f = new JsonObject();
        f.addProperty("status", c.str("status"));
        if (c.store().update(scope, WAREHOUSES, id, f) == null) {
            throw new Refusal(Refusal.NOT_FOUND, "仓库不存在或已删除");
        }
        return "";
    }

    /** GET /scm/warehouse/list (all) and /list/forSelect (in use only): {warehouseList}. */
    private static Object warehouseList(Call c, boolean forSelect) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : c.store().all(scope(c), WAREHOUSES)) {
            if (forSelect && "0".equals(str(w, "status"))) {
                continue;
            }
            items.add(w);
        }
        return Store.page(items, c.curPage(), 1000, "warehouseList", "list");
    }

    // =====================================================================================
    // Documents
    // =====================================================================================

    /** The lines of a document, whichever lists it keeps them in. */
    static List<JsonObject> lines(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (String f : new String[]{"podoItemList", "podoItemInList", "podoItemOutList"}) {
            JsonArray a = array(d, f);
            if (a != null) {
                for (JsonElement e : a) {
                    if (e.isJsonObject()) {
                        list.add(e.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }

    /** Lists the app sends as JSON text become arrays; amounts become numbers. */
    private static JsonObject documentFields(Call c, Kind k) {
        JsonObject o = c.params().deepCopy();
        o.remove("place_holder");
        for (String f : new String[]{"podoItemList", "podoItemInList", "podoItemOutList"}) {
            JsonElement e = o.get(f);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    o.add(f, com.google.gson.JsonParser.parseString(e.getAsString()));
                } catch (RuntimeException ex) {
                    o.remove(f);
                }
            }
        }
        o.addProperty("bizType", k.bizType);
        return o;
    }

    private static void checkDocument(Call c, String scope, Kind k, JsonObject d) {
        String wid = str(d, "warehouseId");
        if (wid.isEmpty() || c.store().get(scope, WAREHOUSES, wid) == null) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择仓库");
        }
        if (k == ALLOCATION) {
            String mate = str(d, "mateWarehouseId");
            if (mate.isEmpty() || c.store().get(scope, WAREHOUSES, mate) == null) {
                throw new Refusal(Refusal.BAD_REQUEST, "请选择调入仓库");
            }
            if (mate.equals(wid)) {
                throw new Refusal(Refusal.BAD_REQUEST, "调入仓库不能与调出仓库相同");
            }
        }
        List<JsonObject> lines = lines(d);
        if (lines.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请添加商品");
        }
        for (JsonObject line : lines) {
            requireProduct(c, scope, str(line, "productId"));
            if (k != ADJUST && num(line, "quantity") <= 0) {
                throw new Refusal(Refusal.BAD_REQUEST, "商品数量必须大于0");
            }
        }
        String end = lastSettleEnd(c, scope);
        if (!end.isEmpty() && day(d).compareTo(end) <= 0) {
            throw new Refusal(SETTLED, "单据日期不能在已结算期间（" + end + "及以前）");
        }
    }

    /** Line amounts as quantity × price × discount when the app left them out, and the total. */
    private static void fillAmounts(Kind k, JsonObject d) {
        double total = 0;
        JsonArray items = array(d, "podoItemList");
        if (items != null) {
            for (JsonElement e : items) {
                JsonObject line = e.getAsJsonObject();
                if (!has(line, "amount")) {
                    // a cost adjustment's line amounts to its cost
                    double rate = has(line, "discountRate") ? num(line, "discountRate") / 100 : 1;
                    line.addProperty("amount", k == ADJUST ? round(num(line, "cost"))
                            : round(num(line, "quantity") * num(line, "price") * rate));
                }
                total += k == ADJUST ? num(line, has(line, "cost") ? "cost" : "amount") : num(line, "amount");
            }
        }
        if (!has(d, "amount") && k != ALLOCATION) {
            d.addProperty("amount", round(total));
        }
        if (k == SALE || k == SALE_REFUND || k == PURCHASE || k == PURCHASE_REFUND) {
            // paid now (paidAmount; "" when the whole sum stays on a receivable/payable account)
            double paid = has(d, "paidAmount") ? num(d, "paidAmount") : 0;
            d.addProperty("dueAmount", round(num(d, "amount") - paid));
        }
    }

    private static String nextNo(Call c, String scope, Kind k, String day) {
        String prefix = k.prefix + day.replace("-", "");
        int n = 0;
        for (JsonObject d : c.store().all(scope, k.path)) {
            if (str(d, "podoNo").startsWith(prefix)) {
                n++;
            }
        }
        return prefix + String.format("%03d", n + 1);
    }

    static Object createDocument(Call c, Kind k) {
        c.writableBook();
        String scope = scope(c);
        JsonObject d = documentFields(c, k);
        if (day(d).isEmpty()) {
            d.addProperty("tradeTime", today());
        }
        checkDocument(c, scope, k, d);
        fillAmounts(k, d);
        if (str(d, "podoNo").isEmpty()) {
            d.addProperty("podoNo", nextNo(c, scope, k, day(d)));
        }
        d.addProperty("auditStatus", "0");
        d.addProperty("writerId", c.user().uUserId);
        d.addProperty("writerName", c.user().nickname);
        d.addProperty("modifierName", c.user().nickname);
        JsonObject saved = c.store().create(scope, k.path, d);
        TallyRoutes.refresh(c);
        JsonObject o = new JsonObject();
        o.addProperty("podoId", str(saved, "podoId"));
        o.addProperty("arapId", str(saved, "podoId"));
        return o;
    }

    private static Object updateDocument(Call c, Kind k) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "podoId");
        JsonObject old = c.store().get(scope, k.path, id);
        if (old == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        checkNotSettled(c, scope, old);
        JsonObject d = old.deepCopy();
        JsonObject f = documentFields(c, k);
        for (Map.Entry<String, JsonElement> e : f.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        if (!f.has("amount")) {
            d.remove("amount");
        }
        if (str(d, "podoNo").isEmpty()) {
            d.addProperty("podoNo", str(old, "podoNo"));
        }
        checkDocument(c, scope, k, d);
        fillAmounts(k, d);
        JsonObject arap = c.store().get(scope, TallyRoutes.ARAPS, id);
        if (arap != null && num(d, "dueAmount") + 0.000001 < num(arap, "creditAmount")) {
            throw new Refusal("003015", "挂账金额不能小于已核销金额");
        }
        d.addProperty("modifierId", c.user().uUserId);
        d.addProperty("modifierName", c.user().nickname);
        c.store().put(scope, k.path, id, d);
        TallyRoutes.refresh(c);
        return "";
    }

    private static void checkNotSettled(Call c, String scope, JsonObject d) {
        String end = lastSettleEnd(c, scope);
        if (!end.isEmpty() && day(d).compareTo(end) <= 0) {
            throw new Refusal(SETTLED, "单据已经成本结算，不能修改或删除");
        }
    }

    static Object deleteDocument(Call c, Kind k, String podoId) {
        c.writableBook();
        String scope = scope(c);
        JsonObject d = c.store().get(scope, k.path, podoId);
        if (d == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        checkNotSettled(c, scope, d);
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (podoId.equals(str(t, "profitPodoId")) || podoId.equals(str(t, "lossPodoId"))) {
                throw new Refusal(IN_USE, "该单据由盘点生成，请在盘点中撤销");
            }
        }
        JsonObject arap = c.store().get(scope, TallyRoutes.ARAPS, podoId);
        if (arap != null && num(arap, "creditAmount") > 0) {
            throw new Refusal(IN_USE, "该单据因为有核销记录，无法删除");
        }
        c.store().delete(scope, k.path, podoId);
        TallyRoutes.refresh(c);
        return "";
    }

    /**
     * The money of the sales and purchases as tally entries, read by TallyRoutes.moneyMoves: the paid
     * part moves the payment account; the rest moves the receivable/payable account (the payment
     * account when it is one, the app then sends no paidAmount; else rpAccountId) and opens an item
     * for the customer under the document's id, the arapId createDocument answers. Money comes in
     * on a sale and a purchase return and goes out on the other two.
     */
    static List<JsonObject> moneyEntries(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (Kind k : Arrays.asList(SALE, SALE_REFUND, PURCHASE, PURCHASE_REFUND)) {
            String side = k == SALE || k == PURCHASE_REFUND ? "subjectDr" : "subjectCr";
            for (JsonObject d : c.store().all(scope(c), k.path)) {
                double due = num(d, "dueAmount");
                String dueAccount = str(d, "paidAmount").isEmpty() ? str(d, "accountId") : str(d, "rpAccountId");
                String[] accounts = {str(d, "accountId"), dueAccount};
                double[] amounts = {num(d, "amount") - due, due};
                for (int i = 0; i < 2; i++) {
                    if (amounts[i] > 0) {
                        JsonObject e = d.deepCopy();
                        e.addProperty("journalId", str(d, "podoId"));
                        e.addProperty("journalNo", str(d, "podoNo"));
                        e.addProperty("tradeTime", day(d));
                        e.addProperty("amount", round(amounts[i]));
                        e.addProperty(side, accounts[i]);
                        list.add(e);
                    }
                }
            }
        }
        return list;
    }

    /** podoId -> the value a document's goods bring into (+) or take out of (-) stock, as Stock values them. */
    static Map<String, Double> stockValues(Call c) {
        Map<String, Double> values = new HashMap<>();
        for (Move m : valuedMoves(c)) {
            values.merge(m.podoId, m.sign * m.cost, Double::sum);
        }
        return values;
    }

    /** PUT /tally/auditStatus for a document: "1" approved, "2" rejected (with the remark), "0" back to waiting. */
    private static Object auditDocument(Call c, Kind k) {
        c.writableBook();
        String status = c.str("auditStatus");
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            throw new Refusal(Refusal.BAD_REQUEST, "审核状态不正确");
        }
        JsonObject d = c.store().get(scope(c), k.path, c.str("bizId"));
        if (d == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        d.addProperty("auditStatus", status);
        d.addProperty("auditRemark", "0".equals(status) ? "" : c.str("auditRemark"));
        return "";
    }

    /**
     * PUT /tally/auditStatus from the audit list, which sends only the ticked rows' journalIds: the
     * sales and purchases among them (listed by /tally/journals under their podoId) go to
     * auditDocument, the other ids on to {@code next}.
     */
    private static Object auditListed(Call c, Handler next) {
        Map<String, Kind> documents = new LinkedHashMap<>();
        List<String> others = new ArrayList<>();
        for (String id : c.str("journalIds").split(",")) {
            for (Kind k : Arrays.asList(SALE, SALE_REFUND, PURCHASE, PURCHASE_REFUND)) {
                if (c.store().get(scope(c), k.path, id.trim()) != null) {
                    documents.put(id.trim(), k);
                }
            }
            if (!documents.containsKey(id.trim()) && !id.trim().isEmpty()) {
                others.add(id.trim());
            }
        }
        if (documents.isEmpty()) {
            return next != null ? next.handle(c) : c.refuse(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        if (!others.isEmpty()) {
            c.params().addProperty("journalIds", String.join(",", others));
            next.handle(c);
        }
        for (Map.Entry<String, Kind> d : documents.entrySet()) {
            c.params().addProperty("bizId", d.getKey());
            auditDocument(c, d.getValue());
        }
        return "";
    }

    /** GET /tally/updateBtns {bizId, bizType}: an SCM document is edited whole ("reason" empty). */
    private static Object documentUpdateBtns(Call c, Kind k) {
        String scope = scope(c);
        JsonObject d = c.store().get(scope, k.path, c.str("bizId"));
        if (d == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        checkNotSettled(c, scope, d);
        JsonObject o = new JsonObject();
        o.addProperty("reason", "");
        return o;
    }

    /** A line with the product's names and unit. */
    private static JsonObject lineView(Call c, String scope, JsonObject line) {
        JsonObject o = line.deepCopy();
        JsonObject p = product(c, scope, str(line, "productId"));
        if (p != null) {
            for (String f : new String[]{"productName", "productCode", "spec", "unit", "productGroupName"}) {
                if (!has(o, f)) {
                    o.addProperty(f, str(p, f));
                }
            }
        }
        if (!has(o, "discountRate")) {
            o.addProperty("discountRate", 100);
        }
        return o;
    }

    private static JsonArray linesView(Call c, String scope, JsonObject d, String field) {
        JsonArray a = array(d, field);
        if (a == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(lineView(c, scope, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A document with every name the screens show. */
    static JsonObject documentView(Call c, String scope, JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("warehouseName", warehouseName(c, scope, str(d, "warehouseId")));
        if (has(d, "mateWarehouseId")) {
            o.addProperty("mateWarehouseName", warehouseName(c, scope, str(d, "mateWarehouseId")));
        }
        o.addProperty("payeeName", lookupName(c, scope, str(d, "payeeId"),
                new String[]{"/setting/customer", "/setting/vendor", "/setting/payee"},
                new String[]{"payeeId", "customerId", "vendorId"}, new String[]{"payeeName", "customerName", "vendorName"}));
        o.addProperty("projectName", lookupName(c, scope, str(d, "projectId"), new String[]{"/setting/project"},
                new String[]{"projectId"}, new String[]{"projectName"}));
        o.addProperty("deptName", lookupName(c, scope, str(d, "deptId"), new String[]{"/setting/dept"},
                new String[]{"deptId"}, new String[]{"deptName"}));
        o.addProperty("userName", lookupName(c, scope, str(d, "userId"), new String[]{"/setting/user"},
                new String[]{"userId"}, new String[]{"userName", "nickname", "realName"}));
        JsonObject account = null;
        String accountId = str(d, "accountId");
        for (JsonObject a : c.store().all(scope, "/account/account")) {
            if (!accountId.isEmpty() && (accountId.equals(str(a, "subjectId")) || accountId.equals(str(a, "accountId")))) {
                account = a;
            }
        }
        if (account != null) {
            o.addProperty("accountName", str(account, "subjectName", "accountName"));
            o.addProperty("subjectType", (int) num(account, "subjectType"));
            o.addProperty("accountCurrencyIds", str(account, "currencyIds", "accountCurrencyIds"));
        }
        if (!has(o, "currencyId")) {
            o.addProperty("currencyId", "1");
        }
        // what is still owed and its settlements: the receivable/payable kept under the document's id
        JsonObject arap = c.store().get(scope, TallyRoutes.ARAPS, str(d, "podoId"));
        if (arap != null) {
            o.addProperty("dueAmount", num(arap, "dueAmount"));
            o.addProperty("creditAmount", num(arap, "creditAmount"));
            o.add("creditLogList", TallyRoutes.creditLogs(c, arap));
        }
        if (has(o, "dueAmount")) {
            // "0": nothing left to collect or pay; "1": some stays on account
            o.addProperty("arapStatus", num(o, "dueAmount") > 0 ? "1" : "0");
        }
        if (!has(o, "rate")) {
            o.addProperty("rate", 1);
        }
        for (String f : new String[]{"podoItemList", "podoItemInList", "podoItemOutList"}) {
            JsonArray a = linesView(c, scope, d, f);
            if (a != null) {
                o.add(f, a);
            }
        }
        double quantity = 0;
        JsonArray items = array(d, "podoItemList");
        if (items != null) {
            for (JsonElement e : items) {
                quantity += num(e.getAsJsonObject(), "quantity");
            }
        }
        o.addProperty("quantity", round(quantity));
        o.add("attachmentList", new JsonArray());
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            String id = str(d, "podoId");
            if (id.equals(str(t, "profitPodoId")) || id.equals(str(t, "lossPodoId"))) {
                o.addProperty("stockTakingId", str(t, "stockTakingId"));
                o.addProperty("stockTakingNo", str(t, "stockTakingNo"));
            }
        }
        return o;
    }

    /** GET {path}/{podoId}: the document under the field its check screen reads. */
    private static Object documentInfo(Call c, Kind k) {
        String scope = scope(c);
        JsonObject d = c.store().get(scope, k.path, idOf(c, "podoId"));
        if (d == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject view = documentView(c, scope, d);
        JsonObject o = new JsonObject();
        if (k == OTHER_IN) {
            o.add("otherStockIn", view);
        } else if (k == OTHER_OUT) {
            o.add("otherStockOut", view);
        } else if (k == ALLOCATION) {
            o.add("allocation", view);
        } else if (k == COMBINE) {
            o.add("combine", view);
        } else if (k == SPLIT) {
            o.add("split", view);
        }
        o.add("podoInfo", view);
        return o;
    }

    private static boolean documentMatches(Call c, JsonObject d) {
        String day = day(d);
        if (c.has("dateFrom") && day.compareTo(c.str("dateFrom")) < 0) {
            return false;
        }
        if (c.has("dateTo") && day.compareTo(c.str("dateTo")) > 0) {
            return false;
        }
        for (String k : new String[]{"warehouseId", "mateWarehouseId", "payeeId", "projectId", "deptId", "userId"}) {
            if (c.has(k) && !c.str(k).startsWith("-") && !c.str(k).equals(str(d, k))) {
                return false;
            }
        }
        if (c.has("podoNo") && !str(d, "podoNo").contains(c.str("podoNo"))) {
            return false;
        }
        if (c.has("remark") && !str(d, "remark").contains(c.str("remark"))) {
            return false;
        }
        if (c.has("productId")) {
            boolean found = false;
            for (JsonObject line : lines(d)) {
                found |= c.str("productId").equals(str(line, "productId"));
            }
            return found;
        }
        return true;
    }

    private static List<JsonObject> documents(Call c, String scope, Kind k) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : c.store().all(scope, k.path)) {
            if (documentMatches(c, d)) {
                list.add(documentView(c, scope, d));
            }
        }
        list.sort(Comparator.comparing((JsonObject d) -> day(d)).reversed());
        return list;
    }

    /** GET /scm/sales etc.: {list, total {totalAmount}, pageInfo}, newest first. */
    private static Object invoiceList(Call c, Kind k) {
        List<JsonObject> docs = documents(c, scope(c), k);
        double total = 0;
        for (JsonObject d : docs) {
            total += num(d, "amount");
        }
        JsonObject o = Store.page(docs, c.curPage(), Store.PAGE_SIZE, "list");
        JsonObject t = new JsonObject();
        t.addProperty("totalAmount", String.valueOf(round(total)));
        o.add("total", t);
        return o;
    }

    /** The other lists: {list, pageInfo}; assembly/disassembly rows carry their finished product. */
    private static Object simpleDocList(Call c, Kind k) {
        String scope = scope(c);
        List<JsonObject> docs = documents(c, scope, k);
        for (JsonObject d : docs) {
            if (k == COMBINE || k == SPLIT) {
                JsonArray a = array(d, k == COMBINE ? "podoItemInList" : "podoItemOutList");
                if (a != null && a.size() > 0) {
                    d.add("finishedGoodsInfo", a.get(0));
                }
            }
        }
        return Store.page(docs, c.curPage(), Store.PAGE_SIZE, "list");
    }

    // =====================================================================================
    // Stock
    // =====================================================================================

    /** One line of the stock journal: a product into (sign 1) or out of (-1) a warehouse. */
    static final class Move {
        String podoId;
        String podoNo;
        String bizType;
        String tradeTime;
        String createTime;
        String warehouseId;
        String productId;
        String remark;
        int sign;
        double quantity;
        /** Value of the move; set by Stock for moves valued at the average cost. */
        double cost;
        /** True when the document fixes the value (stock-ins at their price, purchase returns). */
        boolean priced;
        long seq;
    }

    /** Every stock move of the book up to dateTo (all if empty), in date then entry order. */
    static List<Move> moves(Call c, String scope, String dateTo) {
        List<Move> list = new ArrayList<>();
        long seq = 0;
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            JsonArray begin = array(p, "beginQuantityList");
            if (begin == null) {
                continue;
            }
            for (JsonElement e : begin) {
                JsonObject w = e.getAsJsonObject();
                if (num(w, "quantity") == 0) {
                    continue;
                }
                Move m = move(p, "314", str(p, "productId"), "", str(w, "warehouseId"), str(p, "productId"), 1,
                        num(w, "quantity"));
                m.podoNo = "期初";
                m.cost = num(w, "quantity") * num(p, "beginCostPrice");
                m.priced = true;
                m.tradeTime = "";
                m.seq = seq++;
                list.add(m);
            }
        }
        for (Kind k : KINDS) {
            for (JsonObject d : c.store().all(scope, k.path)) {
                if (!dateTo.isEmpty() && day(d).compareTo(dateTo) > 0) {
                    continue;
                }
                String wid = str(d, "warehouseId");
                if (k == COMBINE || k == SPLIT) {
                    for (JsonObject line : array(d, "podoItemOutList") == null ? new ArrayList<JsonObject>() : asList(array(d, "podoItemOutList"))) {
                        list.add(docMove(d, k, wid, line, -1, false, seq++));
                    }
                    for (JsonObject line : array(d, "podoItemInList") == null ? new ArrayList<JsonObject>() : asList(array(d, "podoItemInList"))) {
                        // the finished goods (or parts) come in at the amounts the document gives
                        // them, else share the value that went out
                        list.add(docMove(d, k, wid, line, 1, has(line, "amount"), seq++));
                    }
                    continue;
                }
                JsonArray items = array(d, "podoItemList");
                if (items == null) {
                    continue;
                }
                for (JsonObject line : asList(items)) {
                    if (k == ALLOCATION) {
                        list.add(docMove(d, k, wid, line, -1, false, seq++));
                        list.add(docMove(d, k, str(d, "mateWarehouseId"), line, 1, false, seq++));
                    } else if (k == PURCHASE || k == OTHER_IN) {
                        list.add(docMove(d, k, wid, line, 1, true, seq++));
                    } else if (k == SALE_REFUND) {
                        list.add(docMove(d, k, wid, line, 1, false, seq++));
                    } else if (k == PURCHASE_REFUND) {
                        list.add(docMove(d, k, wid, line, -1, true, seq++));
                    } else if (k == ADJUST) {
                        Move m = docMove(d, k, wid, line, 1, true, seq++);
                        m.quantity = 0;
                        m.cost = num(line, has(line, "cost") ? "cost" : "amount");
                        list.add(m);
                    } else {
                        list.add(docMove(d, k, wid, line, -1, false, seq++));
                    }
                }
            }
        }
        // same day: in the order the documents were entered (ids are issued in sequence)
        list.sort(Comparator.comparing((Move m) -> m.tradeTime).thenComparingLong(m -> idNumber(m.podoId))
                .thenComparingLong(m -> m.seq));
        return list;
    }

    private static long idNumber(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static Move move(JsonObject d, String bizType, String podoId, String podoNo, String warehouseId,
                             String productId, int sign, double quantity) {
        Move m = new Move();
        m.podoId = podoId;
        m.podoNo = podoNo;
        m.bizType = bizType;
        m.tradeTime = day(d);
        m.createTime = str(d, "createTime");
        m.warehouseId = warehouseId;
        m.productId = productId;
        m.remark = str(d, "remark");
        m.sign = sign;
        m.quantity = quantity;
        return m;
    }

    private static Move docMove(JsonObject d, Kind k, String warehouseId, JsonObject line, int sign, boolean priced, long seq) {
        Move m = move(d, k.bizType, str(d, "podoId"), str(d, "podoNo"), warehouseId, str(line, "productId"), sign,
                num(line, "quantity"));
        m.priced = priced;
        if (priced) {
            m.cost = has(line, "amount") ? num(line, "amount") : num(line, "quantity") * num(line, "price");
        }
        String description = str(line, "description");
        if (!description.isEmpty()) {
            m.remark = description;
        }
        m.seq = seq;
        return m;
    }

    /** Stock on hand and its value, from the moves, valued at the moving average cost per product. */
    static final class Stock {
        final List<Move> moves;
        /** productId -> warehouseId -> {quantity, cost} */
        final Map<String, Map<String, double[]>> held = new LinkedHashMap<>();
        /** productId -> {quantity, cost} over all warehouses */
        final Map<String, double[]> totals = new LinkedHashMap<>();

        private Stock(List<Move> moves) {
            this.moves = moves;
            // a document's goods in that take their value from its goods out (assembly and
            // disassembly) share out the value taken out, by quantity
            Map<String, double[]> docOut = new HashMap<>();
            for (Move m : moves) {
                double[] t = totals.computeIfAbsent(m.productId, k -> new double[2]);
                double avg = t[0] > 0 ? t[1] / t[0] : 0;
                if (m.sign < 0) {
                    if (!m.priced) {
                        m.cost = m.quantity >= t[0] && t[0] > 0 ? t[1] : m.quantity * avg;
                    }
                    if (("308".equals(m.bizType) || "309".equals(m.bizType))) {
                        double[] o = docOut.computeIfAbsent(m.podoId, k -> new double[1]);
                        o[0] += m.cost;
                    }
                } else if (!m.priced) {
                    if ("308".equals(m.bizType) || "309".equals(m.bizType)) {
                        double[] o = docOut.get(m.podoId);
                        double inQty = 0;
                        for (Move n : moves) {
                            if (n.podoId.equals(m.podoId) && n.sign > 0) {
                                inQty += n.quantity;
                            }
                        }
                        m.cost = o == null || inQty == 0 ? 0 : o[0] * m.quantity / inQty;
                    } else if ("310".equals(m.bizType)) {
                        m.cost = outCostOf(m);
                    } else {
                        m.cost = m.quantity * avg;
                    }
                }
                t[0] += m.sign * m.quantity;
                t[1] += m.sign * m.cost;
                double[] w = held.computeIfAbsent(m.productId, k -> new LinkedHashMap<>())
                        .computeIfAbsent(m.warehouseId, k -> new double[2]);
                w[0] += m.sign * m.quantity;
                w[1] += m.sign * m.cost;
            }
        }

        /** An allocation's goods come into the other warehouse with the value they left with. */
        private double outCostOf(Move in) {
            for (Move m : moves) {
                if (m.podoId.equals(in.podoId) && m.sign < 0 && m.productId.equals(in.productId) && m.quantity == in.quantity) {
                    return m.cost;
                }
            }
            return 0;
        }

        static Stock of(Call c, String scope, String dateTo) {
            return new Stock(moves(c, scope, dateTo));
        }

        double quantity(String productId, String warehouseId) {
            return value(productId, warehouseId)[0];
        }

        double cost(String productId, String warehouseId) {
            return value(productId, warehouseId)[1];
        }

        double[] value(String productId, String warehouseId) {
            if (warehouseId == null || warehouseId.isEmpty() || warehouseId.startsWith("-")) {
                double[] t = totals.get(productId);
                return t == null ? new double[2] : t;
            }
            Map<String, double[]> m = held.get(productId);
            double[] w = m == null ? null : m.get(warehouseId);
            return w == null ? new double[2] : w;
        }

        /** The value of all the stock: the stock report's total cost. */
        double totalCost() {
            double value = 0;
            for (double[] t : totals.values()) {
                value += t[1];
            }
            return round(value);
        }

        double costPrice(String productId) {
            double[] t = totals.get(productId);
            return t == null || t[0] <= 0 ? 0 : t[1] / t[0];
        }
    }

    /** The value of all stock on the day (to, "" = now): the stock report's total cost. */
    static double stockValue(Call c, String to) {
        return Stock.of(c, scope(c), to).totalCost();
    }

    /** Every stock move of the open book (opening stock first), valued as Stock values it. */
    static List<Move> valuedMoves(Call c) {
        return Stock.of(c, scope(c), "").moves;
    }

    private static JsonObject stockRow(JsonObject p, String warehouseId, double[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", str(p, "productId"));
        o.addProperty("productName", str(p, "productName"));
        o.addProperty("productCode", str(p, "productCode"));
        o.addProperty("spec", str(p, "spec"));
        o.addProperty("unit", str(p, "unit"));
        o.addProperty("warehouseId", warehouseId);
        o.addProperty("quantity", round(v[0]));
        o.addProperty("cost", round(v[1]));
        o.addProperty("costPrice", v[0] == 0 ? 0 : round(v[1] / v[0]));
        o.addProperty("fullNumber", fmt(v[0]) + (str(p, "unit").isEmpty() ? "" : str(p, "unit")));
        return o;
    }

    /** GET /scm/stocks {deadLineTime, warehouseId, productGroupId}: every enabled product's stock. */
    private static Object stocks(Call c) {
        String scope = scope(c);
        Stock stock = Stock.of(c, scope, c.str("deadLineTime"));
        String wid = c.str("warehouseId");
        List<JsonObject> rows = new ArrayList<>();
        double quantity = 0;
        double cost = 0;
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if (!productMatches(c, p)) {
                continue;
            }
            double[] v = stock.value(str(p, "productId"), wid);
            if ("0".equals(str(p, "status")) && v[0] == 0) {
                continue;
            }
            rows.add(stockRow(p, wid, v));
            quantity += v[0];
            cost += v[1];
        }
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "productStockList");
        JsonObject total = new JsonObject();
        total.addProperty("totalQuantity", round(quantity));
        total.addProperty("totalCost", round(cost));
        o.add("productTotalStock", total);
        return o;
    }

    /** GET /scm/stock/distribution {productId, deadLineTime}: {productMap, distributionList}. */
    private static Object distribution(Call c) {
        String scope = scope(c);
        JsonObject p = requireProduct(c, scope, c.str("productId"));
        Stock stock = Stock.of(c, scope, c.str("deadLineTime"));
        String id = str(p, "productId");
        JsonObject map = new JsonObject();
        for (String f : new String[]{"productId", "productName", "productCode", "spec", "unit"}) {
            map.addProperty(f, str(p, f));
        }
        map.addProperty("totalQuantity", fmt(stock.quantity(id, "")));
        map.addProperty("totalCost", fmt(round(stock.cost(id, ""))));
        map.add("attachmentList", new JsonArray());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : c.store().all(scope, WAREHOUSES)) {
            double[] v = stock.value(id, str(w, "warehouseId"));
            if (v[0] == 0 && v[1] == 0) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("warehouseId", str(w, "warehouseId"));
            r.addProperty("warehouseName", str(w, "warehouseName"));
            r.addProperty("quantity", fmt(v[0]));
            r.addProperty("cost", fmt(round(v[1])));
            r.addProperty("unit", str(p, "unit"));
            rows.add(r);
        }
        JsonObject o = Store.page(rows, c.curPage(), 1000, "distributionList");
        o.add("productMap", map);
        return o;
    }

    /** GET /scm/stock/podoDetails {warehouseId, sign, dateFrom, dateTo, productId}: the journal. */
    private static Object podoDetails(Call c) {
        String scope = scope(c);
        Stock stock = Stock.of(c, scope, "");
        String wid = c.str("warehouseId");
        String sign = c.str("sign");
        List<JsonObject> rows = new ArrayList<>();
        double inQ = 0, inC = 0, outQ = 0, outC = 0;
        for (Move m : stock.moves) {
            if (m.quantity == 0) {
                continue;
            }
            if (!wid.isEmpty() && !wid.startsWith("-") && !wid.equals(m.warehouseId)) {
                continue;
            }
            if (!sign.isEmpty() && Integer.parseInt(sign) != m.sign) {
                continue;
            }
            if (c.has("dateFrom") && m.tradeTime.compareTo(c.str("dateFrom")) < 0 && !"314".equals(m.bizType)) {
                continue;
            }
            if (c.has("dateTo") && m.tradeTime.compareTo(c.str("dateTo")) > 0) {
                continue;
            }
            if (c.has("productId") && !c.str("productId").equals(m.productId)) {
                continue;
            }
            if (c.has("bizType") && !c.str("bizType").equals(m.bizType)) {
                continue;
            }
            JsonObject p = product(c, scope, m.productId);
            JsonObject r = new JsonObject();
            r.addProperty("productId", m.productId);
            r.addProperty("productName", p == null ? "" : str(p, "productName"));
            r.addProperty("productCode", p == null ? "" : str(p, "productCode"));
            r.addProperty("spec", p == null ? "" : str(p, "spec"));
            r.addProperty("unit", p == null ? "" : str(p, "unit"));
            r.addProperty("quantity", round(m.quantity));
            r.addProperty("cost", round(m.cost));
            r.addProperty("costPrice", m.quantity == 0 ? 0 : round(m.cost / m.quantity));
            r.addProperty("bizType", m.bizType);
            r.addProperty("tradeTime", m.tradeTime);
            r.addProperty("createTime", m.createTime);
            r.addProperty("podoId", m.podoId);
            r.addProperty("podoNo", m.podoNo);
            r.addProperty("warehouseId", m.warehouseId);
            r.addProperty("warehouseName", warehouseName(c, scope, m.warehouseId));
            r.addProperty("sign", m.sign);
            r.addProperty("remark", m.remark);
            rows.add(r);
            if (m.sign > 0) {
                inQ += m.quantity;
                inC += m.cost;
            } else {
                outQ += m.quantity;
                outC += m.cost;
            }
        }
        java.util.Collections.reverse(rows);
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "stockPodoDetailList");
        JsonObject t = new JsonObject();
        t.addProperty("inTotalQuantity", round(inQ));
        t.addProperty("inTotalCost", round(inC));
        t.addProperty("outTotalQuantity", round(outQ));
        t.addProperty("outTotalCost", round(outC));
        t.addProperty("netTotalQuantity", round(inQ - outQ));
        t.addProperty("netTotalCost", round(inC - outC));
        o.add("stockPodoDetailTotal", t);
        return o;
    }

    /**
     * The products whose stock (in the warehouse asked for, else in all) is below minQuantity
     * (type "1") or above maxQuantity (type "2").
     */
    private static List<JsonObject> warnings(Call c, String scope, Stock stock, String warehouseId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if ("0".equals(str(p, "status"))) {
                continue;
            }
            double[] v = stock.value(str(p, "productId"), warehouseId);
            boolean low = has(p, "minQuantity") && v[0] < num(p, "minQuantity");
            boolean high = has(p, "maxQuantity") && v[0] > num(p, "maxQuantity");
            if ((low && !"2".equals(type)) || (high && !"1".equals(type))) {
                rows.add(stockRow(p, warehouseId == null ? "" : warehouseId, v));
            }
        }
        return rows;
    }

    private static Object stockWarns(Call c) {
        String scope = scope(c);
        List<JsonObject> rows = warnings(c, scope, Stock.of(c, scope, ""), c.str("warehouseId"), c.str("type"));
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "stockWarnList");
        o.addProperty("havePermission", "1");
        return o;
    }

    /** GET /scm/indexInfo: the value of all stock and whether any product is out of its range. */
    private static Object indexInfo(Call c) {
        String scope = scope(c);
        Stock stock = Stock.of(c, scope, "");
        JsonObject o = new JsonObject();
        o.addProperty("stockBalance", stock.totalCost());
        o.addProperty("newStockWarn", warnings(c, scope, stock, "", "").isEmpty() ? "0" : "1");
        return o;
    }

    /** GET /scm/costSettle/getCostPrice {productId}: the average cost now. */
    private static Object costPrice(Call c) {
        String scope = scope(c);
        requireProduct(c, scope, c.str("productId"));
        JsonObject o = new JsonObject();
        o.addProperty("costPrice", round(Stock.of(c, scope, "").costPrice(c.str("productId"))));
        return o;
    }

    /**
     * GET /scm/adjustCostIn/calculateCostPrice {productId, adjustCost | adjustCostPrice}: the cost
     * price an adjustment leads to, or the adjustment a new cost price needs, over the stock on hand.
     */
    private static Object calculateCostPrice(Call c) {
        String scope = scope(c);
        String id = c.str("productId");
        requireProduct(c, scope, id);
        Stock stock = Stock.of(c, scope, "");
        double q = stock.quantity(id, "");
        if (q <= 0) {
            throw new Refusal(NO_STOCK, "该商品没有库存，不能调整成本");
        }
        double cur = stock.cost(id, "") / q;
        double adjust;
        double after;
        if (c.has("adjustCost")) {
            adjust = num(c.params(), "adjustCost");
            after = (stock.cost(id, "") + adjust) / q;
        } else {
            after = num(c.params(), "adjustCostPrice");
            adjust = (after - cur) * q;
        }
        JsonObject info = new JsonObject();
        info.addProperty("curCostPrice", round(cur));
        info.addProperty("adjustCost", round(adjust));
        info.addProperty("adjustCostPrice", round(after));
        JsonObject o = new JsonObject();
        o.add("adjustCostInfo", info);
        return o;
    }

    // =====================================================================================
    // Stock taking
    // =====================================================================================

    private static JsonObject requireTaking(Call c, String scope, String id) {
        JsonObject t = id == null || id.isEmpty() ? null : c.store().get(scope, TAKINGS, id);
        if (t == null) {
            throw new Refusal(Refusal.NOT_FOUND, "盘点单不存在或已删除");
        }
        return t;
    }

    /** The counted lines with the book quantity at the taking's date and the difference. */
    private static JsonObject takingFields(Call c, String scope, JsonObject params) {
        JsonObject t = params.deepCopy();
        t.remove("place_holder");
        JsonElement e = t.get("stockTakingItemList");
        if (e != null && e.isJsonPrimitive()) {
            t.add("stockTakingItemList", com.google.gson.JsonParser.parseString(e.getAsString()));
        }
        String wid = str(t, "warehouseId");
        if (wid.isEmpty() || c.store().get(scope, WAREHOUSES, wid) == null) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择仓库");
        }
        if (day(t).isEmpty()) {
            t.addProperty("tradeTime", today());
        }
        JsonArray items = array(t, "stockTakingItemList");
        if (items == null || items.size() == 0) {
            throw new Refusal(Refusal.BAD_REQUEST, "请添加盘点商品");
        }
        Stock stock = Stock.of(c, scope, day(t));
        double profit = 0;
        double loss = 0;
        for (JsonElement i : items) {
            JsonObject line = i.getAsJsonObject();
            String pid = str(line, "productId");
            requireProduct(c, scope, pid);
            double book = stock.quantity(pid, wid);
            double diff = num(line, "realQuantity") - book;
            line.addProperty("quantity", round(book));
            line.addProperty("quantityDiff", round(diff));
            line.addProperty("stockTakingType", diff > 0 ? "1" : diff < 0 ? "2" : "0");
            if (diff > 0) {
                profit += diff;
            } else {
                loss += diff;
            }
        }
        t.addProperty("profitNum", round(profit));
        t.addProperty("lossNum", round(loss));
        return t;
    }

    private static Object createTaking(Call c) {
        c.writableBook();
        String scope = scope(c);
        JsonObject t = takingFields(c, scope, c.params());
        if (str(t, "stockTakingNo").isEmpty()) {
            int n = c.store().all(scope, TAKINGS).size();
            t.addProperty("stockTakingNo", "PD" + day(t).replace("-", "") + String.format("%03d", n + 1));
        }
        t.addProperty("status", "6");
        t.addProperty("writerName", c.user().nickname);
        return c.store().create(scope, TAKINGS, t).get("stockTakingId").getAsString();
    }

    private static Object updateTaking(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "stockTakingId");
        JsonObject old = requireTaking(c, scope, id);
        if (postedAny(old)) {
            throw new Refusal(POSTED, "盘点单已过账，请先撤销过账再修改");
        }
        JsonObject merged = old.deepCopy();
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            merged.add(e.getKey(), e.getValue());
        }
        c.store().put(scope, TAKINGS, id, takingFields(c, scope, merged));
        return "";
    }

    private static Object deleteTaking(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = idOf(c, "stockTakingId");
        JsonObject t = requireTaking(c, scope, id);
        if (postedAny(t)) {
            throw new Refusal(POSTED, "盘点单已过账，请先撤销过账再删除");
        }
        c.store().delete(scope, TAKINGS, id);
        return "";
    }

    private static JsonObject takingView(Call c, String scope, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("warehouseName", warehouseName(c, scope, str(t, "warehouseId")));
        o.addProperty("bizType", "311");
        o.addProperty("podoNo", str(t, "stockTakingNo"));
        o.addProperty("userName", lookupName(c, scope, str(t, "userId"), new String[]{"/setting/user"},
                new String[]{"userId"}, new String[]{"userName", "nickname"}));
        for (String[] f : new String[][]{{"profitPodoId", "profitPodoNo", OTHER_IN.path}, {"lossPodoId", "lossPodoNo", OTHER_OUT.path}}) {
            JsonObject d = has(t, f[0]) ? c.store().get(scope, f[2], str(t, f[0])) : null;
            o.addProperty(f[1], d == null ? "" : str(d, "podoNo"));
        }
        o.add("attachmentList", new JsonArray());
        return o;
    }

    /** GET /scm/stockTaking/{id}: {stockTakingMap, stockTakingItemList}. */
    private static Object takingInfo(Call c) {
        String scope = scope(c);
        JsonObject t = requireTaking(c, scope, idOf(c, "stockTakingId"));
        JsonObject o = new JsonObject();
        o.add("stockTakingMap", takingView(c, scope, t));
        JsonArray items = new JsonArray();
        for (JsonObject line : asList(array(t, "stockTakingItemList"))) {
            items.add(lineView(c, scope, line));
        }
        o.add("stockTakingItemList", items);
        return o;
    }

    /** GET /scm/stockTaking/print {stockTakingId}: the stock-take as a one-page PDF (ASCII numbers and ids). */
    private static Object printTaking(Call c) {
        JsonObject t = requireTaking(c, scope(c), idOf(c, "stockTakingId"));
        List<String> lines = new ArrayList<>();
        for (String f : new String[]{"stockTakingNo", "tradeTime", "warehouseId", "status"}) {
            lines.add(f + ": " + str(t, f));
        }
        for (JsonObject line : asList(array(t, "stockTakingItemList"))) {
            lines.add("productId: " + str(line, "productId") + " quantity: " + str(line, "quantity")
                    + " realQuantity: " + str(line, "realQuantity") + " quantityDiff: " + str(line, "quantityDiff"));
        }
        return Call.raw(TallyRoutes.pdf(lines), "application/pdf");
    }

    /**
     * GET /scm/stockTaking/simpleQuery {warehouseId, dateFrom, dateTo}: the takings, newest first.
     * unStockTakingStatus tells the list which of its buttons apply: "1" takings wait to be posted
     * (post), "2" some wait and some are posted (undo and post), "0" all are posted (undo).
     */
    private static Object takingList(Call c) {
        String scope = scope(c);
        String wid = c.str("warehouseId");
        List<JsonObject> rows = new ArrayList<>();
        boolean pending = false;
        boolean posted = false;
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (!wid.isEmpty() && !wid.equals(str(t, "warehouseId"))) {
                continue;
            }
            String day = day(t);
            if ((c.has("dateFrom") && day.compareTo(c.str("dateFrom")) < 0) || (c.has("dateTo") && day.compareTo(c.str("dateTo")) > 0)) {
                continue;
            }
            pending |= "6".equals(str(t, "status"));
            posted |= postedAny(t);
            rows.add(takingView(c, scope, t));
        }
        java.util.Collections.reverse(rows);
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "stockTakingSimpleList");
        o.addProperty("unStockTakingStatus", pending ? (posted ? "2" : "1") : (posted ? "0" : ""));
        o.addProperty("haveUnStockTaking", pending ? "1" : "0");
        return o;
    }

    /** Posted, or with some of its differences already posted as stock-in/out. */
    private static boolean postedAny(JsonObject t) {
        return "8".equals(str(t, "status")) || has(t, "profitPodoId") || has(t, "lossPodoId");
    }

    /**
     * DELETE /scm/stockTaking/undo/{warehouseId}: reverses the posting of the warehouse's takings:
     * the stock-in/out documents made from them go, and they wait to be posted again.
     */
    private static Object undoTakings(Call c) {
        c.writableBook();
        String scope = scope(c);
        String wid = idOf(c, "warehouseId");
        int n = 0;
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (!wid.equals(str(t, "warehouseId")) || !postedAny(t)) {
                continue;
            }
            checkNotSettled(c, scope, t);
            String id = str(t, "stockTakingId");
            c.store().delete(scope, OTHER_IN.path, str(t, "profitPodoId"));
            c.store().delete(scope, OTHER_OUT.path, str(t, "lossPodoId"));
            JsonObject reopened = t.deepCopy();
            reopened.remove("profitPodoId");
            reopened.remove("lossPodoId");
            reopened.addProperty("status", "6");
            c.store().put(scope, TAKINGS, id, reopened);
            n++;
        }
        if (n == 0) {
            throw new Refusal(Refusal.NOT_FOUND, "没有可撤销的盘点过账");
        }
        return "";
    }

    /** Lines of the warehouse's takings waiting to be posted, last count of each product wins. */
    private static Map<String, JsonObject> pendingLines(Call c, String scope, String wid) {
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (wid.equals(str(t, "warehouseId")) && "6".equals(str(t, "status"))) {
                for (JsonObject line : asList(array(t, "stockTakingItemList"))) {
                    byProduct.put(str(line, "productId"), line);
                }
            }
        }
        return byProduct;
    }

    /** GET /scm/stockTaking/unTakingItem {warehouseId}: products of the warehouse not counted yet. */
    private static Object unTakingItems(Call c) {
        String scope = scope(c);
        String wid = c.str("warehouseId");
        Stock stock = Stock.of(c, scope, "");
        Map<String, JsonObject> counted = pendingLines(c, scope, wid);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : c.store().all(scope, PRODUCTS)) {
            if ("0".equals(str(p, "status")) || counted.containsKey(str(p, "productId")) || !productMatches(c, p)) {
                continue;
            }
            rows.add(productView(c, scope, p, stock, wid));
        }
        return Store.page(rows, c.curPage(), Store.PAGE_SIZE, "productList", "list");
    }

    /**
     * GET /scm/stockTaking/itemDetails {warehouseId, tabType 1 gains / 2 losses / 3 unchanged}: the
     * counted lines of the takings waiting to be posted, with the average cost, and the deal status.
     */
    private static Object takingItemDetails(Call c) {
        String scope = scope(c);
        String wid = c.str("warehouseId");
        String tab = c.str("tabType");
        Stock stock = Stock.of(c, scope, "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : pendingLines(c, scope, wid).values()) {
            double diff = num(line, "quantityDiff");
            if (("1".equals(tab) && diff <= 0) || ("2".equals(tab) && diff >= 0) || ("3".equals(tab) && diff != 0)) {
                continue;
            }
            JsonObject o = lineView(c, scope, line);
            o.addProperty("costPrice", round(stock.costPrice(str(line, "productId"))));
            rows.add(o);
        }
        JsonObject o = Store.page(rows, c.curPage(), 1000, "stockTakingItemList");
        o.addProperty("dealStatus", takingDealStatus(c, scope, wid));
        return o;
    }

    /**
     * Where posting the warehouse's counted differences stands: "2" gains and losses to post,
     * "6" gains only, "4" losses only, "8" all posted (the takings wait for the final check),
     * "10" no taking waits.
     */
    private static String takingDealStatus(Call c, String scope, String wid) {
        boolean waiting = false;
        boolean gains = false;
        boolean losses = false;
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (!wid.equals(str(t, "warehouseId")) || !"6".equals(str(t, "status"))) {
                continue;
            }
            waiting = true;
            gains |= num(t, "profitNum") > 0 && !has(t, "profitPodoId");
            losses |= num(t, "lossNum") < 0 && !has(t, "lossPodoId");
        }
        if (gains && losses) {
            return "2";
        }
        if (gains) {
            return "6";
        }
        if (losses) {
            return "4";
        }
        return waiting ? "8" : "10";
    }

    private static Object takingDealStatus(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("dealStatus", takingDealStatus(c, scope(c), c.str("warehouseId")));
        return o;
    }

    /** PUT /scm/stockTaking/check/{stockTakingId}: posts the waiting takings of that warehouse. */
    private static Object takingCheck(Call c) {
        c.writableBook();
        String scope = scope(c);
        JsonObject t = requireTaking(c, scope, idOf(c, "stockTakingId"));
        String wid = str(t, "warehouseId");
        for (JsonObject w : c.store().all(scope, TAKINGS)) {
            if (wid.equals(str(w, "warehouseId")) && "6".equals(str(w, "status"))) {
                JsonObject f = new JsonObject();
                f.addProperty("status", "8");
                c.store().update(scope, TAKINGS, str(w, "stockTakingId"), f);
            }
        }
        return "";
    }

    /**
     * POST /scm/stockTakingPodo {bizType 313 gains / 312 losses, warehouseId,
     * stockTakingPodoItemParamList[] {productId, costPrice, quantity}}: posts the counted
     * differences as an other stock-in or stock-out, remembered on the waiting takings; answers
     * the deal status after it.
     */
    private static Object takingPodo(Call c) {
        c.writableBook();
        String scope = scope(c);
        Kind k = "312".equals(c.str("bizType")) ? OTHER_OUT : OTHER_IN;
        JsonObject d = c.params().deepCopy();
        JsonElement e = d.get("stockTakingPodoItemParamList");
        JsonArray items = e == null ? new JsonArray()
                : e.isJsonArray() ? e.getAsJsonArray() : com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonArray();
        d.remove("stockTakingPodoItemParamList");
        JsonArray lines = new JsonArray();
        for (JsonElement i : items) {
            JsonObject line = i.getAsJsonObject().deepCopy();
            line.addProperty("price", num(line, "costPrice"));
            line.addProperty("amount", round(num(line, "costPrice") * num(line, "quantity")));
            lines.add(line);
        }
        d.add("podoItemList", lines);
        d.addProperty("bizType", k.bizType);
        if (day(d).isEmpty()) {
            d.addProperty("tradeTime", today());
        }
        checkDocument(c, scope, k, d);
        d.remove("amount");
        fillAmounts(k, d);
        d.addProperty("podoNo", nextNo(c, scope, k, day(d)));
        d.addProperty("remark", k == OTHER_IN ? "盘盈入库" : "盘亏出库");
        d.addProperty("auditStatus", "0");
        d.addProperty("writerName", c.user().nickname);
        d.addProperty("modifierName", c.user().nickname);
        JsonObject saved = c.store().create(scope, k.path, d);
        String wid = str(d, "warehouseId");
        for (JsonObject t : c.store().all(scope, TAKINGS)) {
            if (wid.equals(str(t, "warehouseId")) && "6".equals(str(t, "status"))) {
                JsonObject f = new JsonObject();
                f.addProperty(k == OTHER_IN ? "profitPodoId" : "lossPodoId", str(saved, "podoId"));
                c.store().update(scope, TAKINGS, str(t, "stockTakingId"), f);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("dealStatus", takingDealStatus(c, scope, wid));
        o.addProperty("podoId", str(saved, "podoId"));
        return o;
    }

    // =====================================================================================
    // Assembly templates
    // =====================================================================================

    private static Object saveTemplate(Call c) {
        c.writableBook();
        String scope = scope(c);
        String name = c.str("templateName").trim();
        if (name.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请输入模板名称");
        }
        for (JsonObject t : c.store().all(scope, TEMPLATES)) {
            if (name.equals(str(t, "templateName")) && str(t, "bizType").equals(c.str("bizType"))) {
                throw new Refusal(NAME_TAKEN, "模板名称已存在");
            }
        }
        JsonObject f = c.params().deepCopy();
        for (String l : new String[]{"podoItemInList", "podoItemOutList"}) {
            JsonElement e = f.get(l);
            if (e != null && e.isJsonPrimitive()) {
                f.add(l, com.google.gson.JsonParser.parseString(e.getAsString()));
            }
        }
        JsonObject saved = c.store().create(scope, TEMPLATES, f);
        JsonObject o = new JsonObject();
        o.addProperty("templateId", str(saved, "templateId"));
        return o;
    }

    /** GET /scm/selectTemplate: {templates} or, with templateId, {template} with its lines named. */
    private static Object selectTemplate(Call c) {
        String scope = scope(c);
        String id = c.has("templateId") ? c.str("templateId") : c.id();
        if (id != null && !id.isEmpty()) {
            JsonObject t = c.store().get(scope, TEMPLATES, id);
            if (t == null) {
                throw new Refusal(Refusal.NOT_FOUND, "模板不存在或已删除");
            }
            JsonObject view = t.deepCopy();
            view.addProperty("warehouseName", warehouseName(c, scope, str(t, "warehouseId")));
            for (String l : new String[]{"podoItemInList", "podoItemOutList"}) {
                JsonArray a = linesView(c, scope, t, l);
                if (a != null) {
                    view.add(l, a);
                }
            }
            view.add("attachment", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("template", view);
            return o;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : c.store().all(scope, TEMPLATES)) {
            if (!c.has("bizType") || c.str("bizType").equals(str(t, "bizType"))) {
                JsonObject r = new JsonObject();
                r.addProperty("templateId", str(t, "templateId"));
                r.addProperty("templateName", str(t, "templateName"));
                r.addProperty("bizType", str(t, "bizType"));
                rows.add(r);
            }
        }
        return Store.page(rows, c.curPage(), 1000, "templates");
    }

    private static Object deleteTemplate(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = c.has("templateId") ? c.str("templateId") : c.id();
        if (id == null || !c.store().delete(scope, TEMPLATES, id)) {
            throw new Refusal(Refusal.NOT_FOUND, "模板不存在或已删除");
        }
        return "";
    }

    // =====================================================================================
    // Cost settlement
    // =====================================================================================

    private static List<JsonObject> settles(Call c, String scope) {
        return c.store().all(scope, SETTLES);
    }

    /** End date of the last settlement, "" when none. */
    static String lastSettleEnd(Call c, String scope) {
        List<JsonObject> s = settles(c, scope);
        return s.isEmpty() ? "" : str(s.get(s.size() - 1), "endTime");
    }

    /** GET /scm/costSettle/lastCostSettle: {isHasLastSettle, jobStatus, lastCostSettle}. */
    private static Object lastCostSettle(Call c) {
        String scope = scope(c);
        List<JsonObject> s = settles(c, scope);
        JsonObject o = new JsonObject();
        o.addProperty("isHasLastSettle", s.isEmpty() ? "0" : "1");
        o.addProperty("jobStatus", "SUCCESS");
        o.addProperty("jobId", "");
        if (!s.isEmpty()) {
            JsonObject last = s.get(s.size() - 1);
            JsonObject l = new JsonObject();
            l.addProperty("endTime", str(last, "endTime"));
            l.addProperty("status", str(last, "status"));
            o.add("lastCostSettle", l);
        }
        return o;
    }

    /** The moves after the last settlement up to endTime. */
    private static List<Move> unsettled(Call c, String scope, Stock stock, String endTime) {
        String from = lastSettleEnd(c, scope);
        List<Move> list = new ArrayList<>();
        for (Move m : stock.moves) {
            if ("314".equals(m.bizType) && !from.isEmpty()) {
                continue;
            }
            if (!"314".equals(m.bizType) && (m.tradeTime.compareTo(from) <= 0 && !from.isEmpty())) {
                continue;
            }
            if (!endTime.isEmpty() && m.tradeTime.compareTo(endTime) > 0) {
                continue;
            }
            list.add(m);
        }
        return list;
    }

    /** A preview row of one product: the goods in and out over {@code moves} and their cost. */
    private static Map<String, JsonObject> previewRows(Call c, String scope, List<Move> moves) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Move m : moves) {
            JsonObject p = product(c, scope, m.productId);
            JsonObject r = rows.get(m.productId);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("productId", m.productId);
                r.addProperty("productName", p == null ? "" : str(p, "productName"));
                r.addProperty("productCode", p == null ? "" : str(p, "productCode"));
                r.addProperty("unit", p == null ? "" : str(p, "unit"));
                r.addProperty("quantityIn", 0);
                r.addProperty("costIn", 0);
                r.addProperty("quantityOut", 0);
                r.addProperty("curCost", 0);
                rows.put(m.productId, r);
            }
            if (m.sign > 0) {
                r.addProperty("quantityIn", round(num(r, "quantityIn") + m.quantity));
                r.addProperty("costIn", round(num(r, "costIn") + m.cost));
            } else {
                r.addProperty("quantityOut", round(num(r, "quantityOut") + m.quantity));
                r.addProperty("curCost", round(num(r, "curCost") + m.cost));
            }
        }
        return rows;
    }

    /**
     * GET /scm/costSettle/asyncPreviews {endTime, productGroupId}: the result of the last
     * settlement, per product the stock that went in and out in its period, the cost the goods out
     * took and the average cost price at its end date.
     */
    private static Object settlePreviews(Call c) {
        String scope = scope(c);
        JsonObject last = lastSettle(c, scope);
        String group = c.has("productGroupId") ? c.str("productGroupId") : "";
        List<JsonObject> list = new ArrayList<>();
        if (last != null) {
            Stock stock = Stock.of(c, scope, str(last, "endTime"));
            for (JsonObject r : previewRows(c, scope, settledMoves(c, scope, last)).values()) {
                String id = str(r, "productId");
                JsonObject p = product(c, scope, id);
                if (!group.isEmpty() && (p == null || !group.equals(str(p, "productGroupId")))) {
                    continue;
                }
                r.addProperty("curQuantity", round(stock.quantity(id, "")));
                r.addProperty("costPrice", round(stock.costPrice(id)));
                list.add(r);
            }
        }
        JsonObject o = Store.page(list, c.curPage(), 1000, "costSettlePreviewList");
        o.addProperty("jobId", "");
        o.addProperty("costSettleShowTip", "");
        o.addProperty("lastCostSettleId", last == null ? "" : str(last, "costSettleId"));
        return o;
    }

    /**
     * POST /scm/costSettle/asyncSettleCostOut {endTime}: settles the period after the last
     * settlement up to endTime. When a product's stock would go below zero nothing is settled and
     * the answer says so (costSettleShowTip "3", the products in settleWrongInfoProductPodoList).
     */
    private static Object settle(Call c) {
        c.writableBook();
        String scope = scope(c);
        String end = c.has("endTime") ? c.str("endTime") : today();
        String last = lastSettleEnd(c, scope);
        if (!last.isEmpty() && end.compareTo(last) <= 0) {
            throw new Refusal(SETTLED, "结算日期必须晚于上次结算日期" + last);
        }
        Stock stock = Stock.of(c, scope, end);
        List<Move> moves = unsettled(c, scope, stock, end);
        JsonArray wrong = new JsonArray();
        for (JsonObject r : previewRows(c, scope, moves).values()) {
            double quantity = stock.quantity(str(r, "productId"), "");
            if (quantity < 0) {
                r.addProperty("curQuantity", round(quantity));
                wrong.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("jobId", "");
        o.add("settleWrongInfoProductPodoList", wrong);
        o.add("stmtNotStockList", new JsonArray());
        if (wrong.size() > 0) {
            o.addProperty("costSettleShowTip", "3");
            o.addProperty("lastCostSettleId", settles(c, scope).isEmpty() ? "" : str(lastSettle(c, scope), "costSettleId"));
            return o;
        }
        JsonObject s = new JsonObject();
        s.addProperty("endTime", end);
        s.addProperty("settleNo", settles(c, scope).size() + 1);
        s.addProperty("status", "10");
        JsonArray podos = new JsonArray();
        List<String> seen = new ArrayList<>();
        int sales = 0;
        for (Move m : moves) {
            if (!"314".equals(m.bizType) && !seen.contains(m.podoId)) {
                seen.add(m.podoId);
                podos.add(m.podoId);
                if ("302".equals(m.bizType)) {
                    sales++;
                }
            }
        }
        s.add("podoIds", podos);
        s.addProperty("podoNum", sales);
        JsonObject saved = c.store().create(scope, SETTLES, s);
        o.addProperty("costSettleShowTip", "");
        o.addProperty("lastCostSettleId", str(saved, "costSettleId"));
        return o;
    }

    /** DELETE /scm/costSettle/cancel: undoes the last settlement and its vouchers. */
    private static Object cancelSettle(Call c) {
        c.writableBook();
        String scope = scope(c);
        List<JsonObject> s = settles(c, scope);
        if (s.isEmpty()) {
            throw new Refusal(Refusal.NOT_FOUND, "没有可撤销的结算");
        }
        String id = str(s.get(s.size() - 1), "costSettleId");
        if (c.has("costSettleId") && !id.equals(c.str("costSettleId"))) {
            throw new Refusal(Refusal.BAD_REQUEST, "只能撤销最近一期结算");
        }
        for (JsonObject v : c.store().all(scope, VOUCHERS)) {
            if (id.equals(str(v, "costSettleId"))) {
                c.store().delete(scope, VOUCHERS, str(v, "costVoucherId"));
            }
        }
        c.store().delete(scope, SETTLES, id);
        return "";
    }

    private static Object settleHistory(Call c) {
        String scope = scope(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : settles(c, scope)) {
            JsonObject r = s.deepCopy();
            r.remove("podoIds");
            int vouchers = 0;
            for (JsonObject v : c.store().all(scope, VOUCHERS)) {
                if (str(s, "costSettleId").equals(str(v, "costSettleId"))) {
                    vouchers++;
                }
            }
            r.addProperty("voucherNum", vouchers);
            // the list reads 0 done (vouchers made), 2 waiting for its vouchers
            r.addProperty("status", "09".equals(str(s, "status")) ? "0" : "2");
            rows.add(r);
        }
        java.util.Collections.reverse(rows);
        return Store.page(rows, c.curPage(), Store.PAGE_SIZE, "costSettleList");
    }

    private static JsonObject lastSettle(Call c, String scope) {
        List<JsonObject> s = settles(c, scope);
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }

    /**
     * GET /scm/costSettle/toVoucherStatus: {status} the audit state of the period's documents; the
     * documents here are never audited, so 0 (no audit needed).
     */
    private static Object toVoucherStatus(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        return o;
    }

    /** The out-moves of the last settlement, valued. */
    private static List<Move> settledMoves(Call c, String scope, JsonObject settle) {
        Stock stock = Stock.of(c, scope, str(settle, "endTime"));
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array(settle, "podoIds")) {
            ids.add(e.getAsString());
        }
        List<Move> list = new ArrayList<>();
        for (Move m : stock.moves) {
            if (ids.contains(m.podoId) && !"314".equals(m.bizType)) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject moveRow(Call c, String scope, Move m) {
        JsonObject p = product(c, scope, m.productId);
        JsonObject r = new JsonObject();
        r.addProperty("productName", p == null ? "" : str(p, "productName"));
        r.addProperty("productCode", p == null ? "" : str(p, "productCode"));
        r.addProperty("unit", p == null ? "" : str(p, "unit"));
        r.addProperty("podoId", m.podoId);
        r.addProperty("podoNo", m.podoNo);
        r.addProperty("bizType", m.bizType);
        r.addProperty("tradeTime", m.tradeTime);
        r.addProperty("sign", m.sign);
        r.addProperty("quantity", round(m.quantity));
        r.addProperty("cost", round(m.cost));
        r.addProperty("costPrice", m.quantity == 0 ? 0 : round(m.cost / m.quantity));
        return r;
    }

    /** GET /scm/costSettle/toVoucherPodoItems: the goods out of the last settlement and their cost. */
    private static Object toVoucherPodoItems(Call c) {
        String scope = scope(c);
        JsonObject last = lastSettle(c, scope);
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        if (last != null) {
            for (Move m : settledMoves(c, scope, last)) {
                if (m.sign < 0 && ("302".equals(m.bizType) || "312".equals(m.bizType))) {
                    rows.add(moveRow(c, scope, m));
                    total += m.cost;
                }
            }
        }
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "toVoucherPodoItemList");
        o.addProperty("endTime", last == null ? "" : str(last, "endTime"));
        List<JsonObject> all = settles(c, scope);
        o.addProperty("lastCostSettleEndTime", all.size() < 2 ? "" : str(all.get(all.size() - 2), "endTime"));
        o.addProperty("isHasMultiWarehouse", c.store().all(scope, WAREHOUSES).size() > 1 ? "1" : "0");
        o.addProperty("isHasMultiBranch", "0");
        o.addProperty("totalAmount", round(total));
        return o;
    }

    /** GET /scm/costSettle/podos {costSettleId}: the documents a settlement took in. */
    private static Object settlePodos(Call c) {
        String scope = scope(c);
        JsonObject s = c.has("costSettleId") ? c.store().get(scope, SETTLES, c.str("costSettleId")) : lastSettle(c, scope);
        List<JsonObject> rows = new ArrayList<>();
        if (s != null) {
            for (Move m : settledMoves(c, scope, s)) {
                rows.add(moveRow(c, scope, m));
            }
        }
        return Store.page(rows, c.curPage(), Store.PAGE_SIZE, "costSettlePodoList");
    }

    /**
     * POST /scm/costSettle/voucher: carries the cost of the goods out in the last settlement to a
     * voucher per document (cost of sales for sales, other costs for other stock-outs).
     */
    private static Object createVouchers(Call c) {
        c.writableBook();
        String scope = scope(c);
        JsonObject last = lastSettle(c, scope);
        if (last == null) {
            throw new Refusal(Refusal.NOT_FOUND, "请先进行成本结算");
        }
        if ("09".equals(str(last, "status"))) {
            throw new Refusal(SETTLED, "本期成本已结转");
        }
        Map<String, double[]> byDoc = new LinkedHashMap<>();
        Map<String, Move> first = new HashMap<>();
        for (Move m : settledMoves(c, scope, last)) {
            if (m.sign < 0 && ("302".equals(m.bizType) || "312".equals(m.bizType))) {
                byDoc.computeIfAbsent(m.podoId, k -> new double[1])[0] += m.cost;
                first.putIfAbsent(m.podoId, m);
            }
        }
        int n = 0;
        for (Map.Entry<String, double[]> e : byDoc.entrySet()) {
            Move m = first.get(e.getKey());
            n++;
            JsonObject v = new JsonObject();
            v.addProperty("costSettleId", str(last, "costSettleId"));
            v.addProperty("podoId", m.podoId);
            v.addProperty("bizType", "306");
            v.addProperty("amount", round(e.getValue()[0]));
            v.addProperty("tradeTime", str(last, "endTime"));
            v.addProperty("endTime", str(last, "endTime"));
            v.addProperty("warehouseId", m.warehouseId);
            v.addProperty("journalNo", "JZ" + str(last, "endTime").replace("-", "") + String.format("%03d", n));
            v.addProperty("remark", "出库" + m.podoNo);
            v.addProperty("categoryName", "302".equals(m.bizType) ? "主营业务成本" : "其他业务成本");
            v.addProperty("status", "1");
            c.store().create(scope, VOUCHERS, v);
        }
        JsonObject f = new JsonObject();
        f.addProperty("status", "09");
        c.store().update(scope, SETTLES, str(last, "costSettleId"), f);
        JsonObject o = new JsonObject();
        o.addProperty("isAllCostSettleVoucherd", "Y");
        return o;
    }

    private static JsonObject voucherView(Call c, String scope, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("warehouseName", warehouseName(c, scope, str(v, "warehouseId")));
        JsonObject s = c.store().get(scope, SETTLES, str(v, "costSettleId"));
        o.addProperty("settleNo", s == null ? 0 : (int) num(s, "settleNo"));
        return o;
    }

    private static Object voucherList(Call c) {
        String scope = scope(c);
        JsonObject s = c.has("costSettleId") ? c.store().get(scope, SETTLES, c.str("costSettleId")) : lastSettle(c, scope);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : c.store().all(scope, VOUCHERS)) {
            if (s != null && str(s, "costSettleId").equals(str(v, "costSettleId"))) {
                rows.add(voucherView(c, scope, v));
            }
        }
        JsonObject o = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "costSettleVoucherList");
        if (s != null) {
            JsonObject info = new JsonObject();
            info.addProperty("endTime", str(s, "endTime"));
            info.addProperty("settleNo", (int) num(s, "settleNo"));
            o.add("costSettleInfo", info);
        }
        return o;
    }

    private static Object voucherInfo(Call c) {
        String scope = scope(c);
        String id = c.has("costVoucherId") ? c.str("costVoucherId") : c.has("podoId") ? c.str("podoId") : c.id();
        JsonObject v = id == null ? null : c.store().get(scope, VOUCHERS, id);
        if (v == null) {
            for (JsonObject x : c.store().all(scope, VOUCHERS)) {
                if (str(x, "podoId").equals(id)) {
                    v = x;
                }
            }
        }
        if (v == null) {
            throw new Refusal(Refusal.NOT_FOUND, "凭证不存在或已删除");
        }
        JsonObject o = new JsonObject();
        o.add("costVoucherInfo", voucherView(c, scope, v));
        return o;
    }

    private static Object deleteVoucher(Call c) {
        c.writableBook();
        String scope = scope(c);
        String id = c.has("costVoucherId") ? c.str("costVoucherId") : c.id();
        if (id == null || !c.store().delete(scope, VOUCHERS, id)) {
            throw new Refusal(Refusal.NOT_FOUND, "凭证不存在或已删除");
        }
        return "";
    }

    // =====================================================================================
    // Read by the document screens
    // =====================================================================================

    /** GET /setting/currencys: the book's base currency (the one it was created with). */
    private static Object bookCurrencies(Call c) {
        Book b = c.book();
        JsonElement id = b.fields.get("currencyId");
        String currencyId = id == null || id.isJsonNull() ? "1" : id.getAsString();
        JsonObject cur = new JsonObject();
        cur.addProperty("currencyId", currencyId);
        cur.addProperty("currencyName", "1".equals(currencyId) ? "人民币" : currencyId);
        cur.addProperty("code", "1".equals(currencyId) ? "CNY" : currencyId);
        cur.addProperty("symbol", "1".equals(currencyId) ? "¥" : "");
        JsonArray list = new JsonArray();
        list.add(cur);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** GET /account/currency {subjectId, currencyId}: whether the account keeps that currency. */
    private static Object accountHasCurrency(Call c) {
        String scope = scope(c);
        String currencyId = c.str("currencyId");
        boolean has = "1".equals(currencyId) || currencyId.isEmpty();
        for (JsonObject a : c.store().all(scope, "/account/account")) {
            String id = c.str("subjectId");
            if (id.equals(str(a, "subjectId")) || id.equals(str(a, "accountId"))) {
                has |= Arrays.asList(str(a, "currencyIds").split(",")).contains(currencyId);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasCurrency", has ? "1" : "0");
        o.addProperty("message", has ? "" : "该账户没有此币种，保存后将为账户添加此币种");
        return o;
    }

    // =====================================================================================
    // Helpers
    // =====================================================================================

    private static String lookupName(Call c, String scope, String id, String[] collections, String[] idKeys, String[] nameKeys) {
        if (id == null || id.isEmpty() || id.startsWith("-")) {
            return "";
        }
        for (String coll : collections) {
            for (JsonObject o : c.store().all(scope, coll)) {
                for (String k : idKeys) {
                    if (id.equals(str(o, k))) {
                        return str(o, nameKeys);
                    }
                }
            }
        }
        return "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return "";
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return Double.parseDouble(e.getAsString().replace(",", "").trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static String day(JsonObject o) {
        String t = str(o, "tradeTime");
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A quantity as text without trailing zeros ("7", "2.5"). */
    static String fmt(double v) {
        return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }
}
