package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One saved template (GET /scm/selectTemplate/{templateId}): the header fields and item lists of
 * an assembly or disassembly document, kept to fill a new document.
 */
public class MuBanDetailBean implements Serializable {

    private TemplateBean template;

    public TemplateBean getTemplate() {
        // Unlike the lists below, this may be null when the answer has no template.
        return template;
    }

    public static class TemplateBean implements Serializable {
        private String templateId;
        private String templateName;
        /**
         * Tells which kind of document, assembly or disassembly, the template fills.
         */
        private String bizType;
        private String warehouseId;
        private String warehouseName;
        private String projectId;
        private String projectName;
        private String deptId;
        private String deptName;
        private String userId;
        private String userName;
        private String remark;
        /**
         * Tags as the JSON array text the documents use.
         */
        private String tags;
        private ArrayList<ImageItem> attachment;
        /**
         * Goods going into stock: the finished product of an assembly, the parts of a disassembly.
         */
        private List<Product> podoItemInList;
        /**
         * Goods leaving stock: the parts of an assembly, the finished product of a disassembly.
         */
        private List<Product> podoItemOutList;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getBizType() {
            return bizType;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * The tags text is parsed again on every call, so editing the returned list does not
         * change the template.
         */
        public ArrayList<TagsBean> getTagList() {
            return BizDataUtil.getJsonArrayToList(tags, TagsBean.class);
        }

        public ArrayList<ImageItem> getAttachment() {
            // No default here, so a template without attachments may give null.
            return attachment;
        }

        /**
         * Never null, so a template saved without items fills an empty list.
         */
        public List<Product> getPodoItemInList() {
            return podoItemInList == null ? new ArrayList<Product>() : podoItemInList;
        }

        public List<Product> getPodoItemOutList() {
            // Same rule as the list going into stock: never null, empty when not saved.
            return podoItemOutList == null ? new ArrayList<Product>() : podoItemOutList;
        }
    }
}
