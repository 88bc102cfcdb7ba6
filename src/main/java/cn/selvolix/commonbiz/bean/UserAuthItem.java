/*
 * Describes one second-level permission module: its codes, the first-level module it belongs to,
 * how much of it the user holds, and the functions inside it. ownStatus is tested by isAll, isNone
 * and isSome. The pModule predicates each compare the parent code to one fixed string, and two
 * further predicates match moduleCode instead. Functions are kept in two forms: an id-to-name map
 * in funcs, and a list of FuncItem objects whose isSelect flag records a choice.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class UserAuthItem implements Serializable {

    private String type;

    private String number;

    private int itemType;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    //二级模块编码
    private String moduleCode;

    //二级模块名称
    private String moduleName;

    //所属一级模块编码
    private String pModule;

    //所属一级模块名称
    private String pModuleName;

    //拥有状态  none some all
    private String ownStatus ;

    public String getOwnStatus() {
        return ownStatus;
    }
    /**
     * Each of these three compares against a lowercase literal, so a null or differently cased
     * status makes all three false.
     */
    public boolean isAll() {
        return TextUtils.equals("all", getOwnStatus());
    }
    public boolean isNone() {
        return TextUtils.equals("none", getOwnStatus());
    }
    public boolean isSome() {
        return TextUtils.equals("some", getOwnStatus());
    }

    /**
     * The argument is stored in ownStatus. The separate own field is changed only through setOwn.
     */
    public void setOwnStatus(String own) {
        this.ownStatus = own;
    }

    //权限表达式
    private String codes;

    //vip权限标志
    private int vip;


    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }


    //拥有标志
    private String own;

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPModule() {
        return pModule;
    }

    public void setPModule(String pModule) {
        this.pModule = pModule;
    }

    public String getPModuleName() {
        return pModuleName;
    }

    public void setPModuleName(String pModuleName) {
        this.pModuleName = pModuleName;
    }

    /**
     * Declared as HashMap but set only through setFuncs, which takes a LinkedHashMap, so the
     * stored map keeps insertion order even though getFuncs hides that in its type.
     */
    private HashMap<String, String> funcs;

    public HashMap<String, String> getFuncs() {
        return funcs;
    }

    public void setFuncs(LinkedHashMap<String, String> funcs) {
        this.funcs = funcs;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each parent-module predicate returns true for exactly one distinct code, so at most one of
     * them holds at a time; a null pModule makes all of them false.
     */
    public boolean isInit() {
        return TextUtils.equals("1",pModule);
    }
    public boolean isTally() {
        return TextUtils.equals("2",pModule);
    }
    public boolean isTallyCheck() {
        return TextUtils.equals("3",pModule);
    }
    public boolean isStock() {
        return TextUtils.equals("4",pModule);
    }
    public boolean isReport() {
        return TextUtils.equals("5",pModule);
    }
    public boolean isSetting() {
        return TextUtils.equals("6",pModule);
    }
    public boolean isAudit() {
        return TextUtils.equals("7",pModule);
    }

    public boolean isMgrAuth() {
        return TextUtils.equals("8",pModule);
    }

    public boolean isMgData() {
        return TextUtils.equals("20", pModule);
    }
    public boolean isBizData() {
        return TextUtils.equals("21", pModule);
    }
    public boolean isBasicData() {
        return TextUtils.equals("22", pModule);
    }

    /**
     * This list is independent of funcs; nothing here keeps the two in step.
     */
    private List<FuncItem> funcItemList;

    public List<FuncItem> getFuncItemList() {
        return funcItemList;
    }

    public void setFuncItemList(List<FuncItem> funcItemList) {
        this.funcItemList = funcItemList;
    }

    /**
     * Unlike the predicates above, these two test the item's own moduleCode rather than its parent
     * pModule.
     */
    public boolean isCategoryData() {
        return TextUtils.equals("2203", moduleCode);
    }
    public boolean isCustomerData() {
        return TextUtils.equals("2209", moduleCode);
    }


    /**
     * One function within a module. isSelect starts false until setSelect changes it.
     */
    public static class FuncItem implements Serializable{


        private String id;

        private String name;

        private boolean isSelect;



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


    }
}
