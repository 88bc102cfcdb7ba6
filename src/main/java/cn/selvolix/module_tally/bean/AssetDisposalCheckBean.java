/*
 * Holds a disposal record inside assetDisposalInfo: its id, trade, creation and update times as
 * text, amount and difference amount, category and account names, writer and modifier names,
 * remark, attachments, and a nested AssetInfo with the disposed asset's id, number, name and value
 * figures. Unlike AssetCheckBean it does not declare Serializable, and it uses
 * android.text.TextUtils. Only the writer and modifier name getters change what they return; every
 * other getter hands back the stored field as is.
 */
package cn.selvolix.module_tally.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.util.List;

public class AssetDisposalCheckBean {

    /**
     * Null until setAssetDisposalInfo runs.
     */
    private AssetDisposalInfo assetDisposalInfo;

    public AssetDisposalInfo getAssetDisposalInfo() {
        return assetDisposalInfo;
    }

    public void setAssetDisposalInfo(AssetDisposalInfo assetDisposalInfo) {
        this.assetDisposalInfo = assetDisposalInfo;
    }

    /**
     * Inner class, so each instance belongs to an enclosing AssetDisposalCheckBean.
     */
    public class AssetDisposalInfo {

        private String assetDisposalId;
        private String tradeTime;
        /**
         * Stored as given; diffAmount is not derived from amount or the asset's net value here.
         */
        private double amount;
        private String categoryName;
        private double diffAmount;
        /**
         * Null until setAssetInfo runs.
         */
        private AssetInfo assetInfo;
        private String writerName;
        private String updateTime;
        private String createTime;
        private String modifierName;
        private String remark;
        private String accountName;

        /**
         * Null when never set; getter and setter pass the same list object through without
         * copying.
         */
        private List<ImageItem> attachmentList;
        public String getAssetDisposalId() {
            return assetDisposalId;
        }

        public void setAssetDisposalId(String assetDisposalId) {
            this.assetDisposalId = assetDisposalId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * android.text.TextUtils.isEmpty is true for null or "", so a missing writer reads as ""
         * and callers always get a non-null String.
         */
        public String getWriterName() {
            if (TextUtils.isEmpty(writerName))
                return "";
            else
                return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Same fallback as getWriterName: null or "" becomes "".
         */
        public String getModifierName() {
            if (TextUtils.isEmpty(modifierName))
                return "";
            else
                return modifierName;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ImageItem> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<ImageItem> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public double getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(double diffAmount) {
            this.diffAmount = diffAmount;
        }



        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public AssetInfo getAssetInfo() {
            return assetInfo;
        }

        public void setAssetInfo(AssetInfo assetInfo) {
            this.assetInfo = assetInfo;
        }

        /**
         * Inner class of AssetDisposalInfo; assetId, netValue and originalValue have getters only,
         * so outside code cannot assign them except through reflection.
         */
        public class AssetInfo {
            private String assetId;
            private String assetName;
            private double totalDepreciate;
            private double originalValue;
            private double netValue;
            private String assetNo;

            public String getAssetName() {
                return assetName;
            }

            public void setAssetName(String assetName) {
                this.assetName = assetName;
            }

            public double getTotalDepreciate() {
                return totalDepreciate;
            }

            public void setTotalDepreciate(double totalDepreciate) {
                this.totalDepreciate = totalDepreciate;
            }

            public String getAssetId() {
                return assetId;
            }

            public double getNetValue() {
                return netValue;
            }

            public double getOriginalValue() {
                return originalValue;
            }

            /**
             * Unlike AssetCheckBean.AssetInfoBean.getAssetNo, this returns null when the number
             * was never set.
             */
            public String getAssetNo() {
                return assetNo;
            }

            public void setAssetNo(String assetNo) {
                this.assetNo = assetNo;
            }
        }
    }
}
