/*
 * Carries one asset's record inside a single assetInfo wrapper: ids, asset number and name, value
 * figures such as original value, net value, salvage rate and depreciation amounts, month
 * counters, disposal details, dates held as text, writer, remark and an ImageItem attachment list.
 * Both classes declare Serializable. Values are only stored and returned; nothing here derives net
 * value or months left from the other figures, and getAssetNo is the only getter that changes what
 * it returns.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import com.alibaba.android.arouter.utils.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AssetCheckBean implements Serializable {

    private AssetInfoBean assetInfo;

    /**
     * Null until setAssetInfo runs, since nothing here creates the nested bean.
     */
    public AssetInfoBean getAssetInfo() {
        return assetInfo;
    }

    public void setAssetInfo(AssetInfoBean assetInfo) {
        this.assetInfo = assetInfo;
    }

    /**
     * Static nested, so an instance exists without an enclosing AssetCheckBean.
     */
    public static class AssetInfoBean implements Serializable {

        /**
         * Held as a String while depreciateMonthsLeave is an int; the two are never converted or
         * compared here.
         */
        private String beginDepreciateMonthsLeave;
        /**
         * Kept as text; no date format is enforced.
         */
        private String nextTime;
        /**
         * This flag and isDisposal have no setters and are read through isDepreciated() and
         * isDisposal(); as booleans they default to false.
         */
        private boolean isDepreciated;
        private boolean isDisposal;

        /**
         * The disposal id and total have getters only, so outside code cannot assign them except
         * through reflection.
         */
        public String getAssetDisposalId() {
            return assetDisposalId;
        }

        public double getTotalDisposal() {
            return totalDisposal;
        }

        public double getMonthDepreciate() {
            return monthDepreciate;
        }

        public void setMonthDepreciate(double monthDepreciate) {
            this.monthDepreciate = monthDepreciate;
        }

        private String assetDisposalId;
        private double totalDisposal;

        /**
         * bookId, assetId, categoryId and assetName are likewise getter-only.
         */
        private String bookId;
        private String tradeTime;
        private String assetId;
        private String categoryId;
        private String assetName;
        /**
         * Money figures are doubles stored exactly as given; totalDepreciate, netValue and
         * monthDepreciate are not recomputed from originalValue or salvageRate.
         */
        private double totalDepreciate;
        /**
         * Month counters are ints and default to 0 when never set.
         */
        private int depreciateMonthsLeave;
        private double originalValue;
        private int initPeriod;
        private double netValue;
        private int beginDepreciateMonths;
        private String categoryIds;
        private String createTime;
        /**
         * Stored without any range check.
         */
        private double salvageRate;
        private String subjectName;
        private int depreciateMonths;
        private String assetNo;
        private double monthDepreciate;
        private double initDepreciate;
        private String writerId;
        private String writerName;
        private String remark;
        /**
         * A String rather than a boolean; its values are not checked here.
         */
        private String isBegin;

        public String getBeginDepreciateMonthsLeave() {
            return beginDepreciateMonthsLeave;
        }

        public boolean isDepreciated() {
            return isDepreciated;
        }

        public boolean isDisposal() {
            return isDisposal;
        }

        /**
         * Null when never set; the getter returns this same list object, so changes made through
         * it alter the bean.
         */
        private List<ImageItem> attachmentList;

        public String getBookId() {
            return bookId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getAssetName() {
            return assetName;
        }


        /**
         * ARouter's TextUtils.isEmpty is true for null or zero length, so a null or "" assetNo
         * comes back as "" while "A-01" is returned unchanged; callers always get a non-null
         * String.
         */
        public String getAssetNo() {
            if (TextUtils.isEmpty(assetNo))
                return "";
            else {
                return assetNo;
            }
        }

        /**
         * Accepts null; the getter above turns it into "".
         */
        public void setAssetNo(String assetNo) {
            this.assetNo = assetNo;
        }

        public int getBeginDepreciateMonths() {
            return beginDepreciateMonths;
        }

        public void setBeginDepreciateMonths(int beginDepreciateMonths) {
            this.beginDepreciateMonths = beginDepreciateMonths;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDepreciateMonths() {
            return depreciateMonths;
        }

        public void setDepreciateMonths(int depreciateMonths) {
            this.depreciateMonths = depreciateMonths;
        }

        public int getDepreciateMonthsLeave() {
            return depreciateMonthsLeave;
        }

        public void setDepreciateMonthsLeave(int depreciateMonthsLeave) {
            this.depreciateMonthsLeave = depreciateMonthsLeave;
        }

        public double getInitDepreciate() {
            return initDepreciate;
        }

        public void setInitDepreciate(double initDepreciate) {
            this.initDepreciate = initDepreciate;
        }

        public int getInitPeriod() {
            return initPeriod;
        }

        public void setInitPeriod(int initPeriod) {
            this.initPeriod = initPeriod;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
        }

        public double getNetValue() {
            return netValue;
        }

        public void setNetValue(double netValue) {
            this.netValue = netValue;
        }

        public String getNextTime() {
            return nextTime;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public double getOriginalValue() {
            return originalValue;
        }

        public void setOriginalValue(double originalValue) {
            this.originalValue = originalValue;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getSalvageRate() {
            return salvageRate;
        }

        public void setSalvageRate(double salvageRate) {
            this.salvageRate = salvageRate;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public double getTotalDepreciate() {
            return totalDepreciate;
        }

        public void setTotalDepreciate(double totalDepreciate) {
            this.totalDepreciate = totalDepreciate;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getWriterName() {
            return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public List<ImageItem> getAttachmentList() {
            return attachmentList;
        }

        /**
         * Keeps the caller's list rather than a copy.
         */
        public void setAttachmentList(List<ImageItem> attachmentList) {
            this.attachmentList = attachmentList;
        }
    }
}
