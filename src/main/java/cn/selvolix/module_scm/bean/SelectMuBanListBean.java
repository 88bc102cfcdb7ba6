package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of saved assembly/disassembly templates (GET /scm/selectTemplate with curPage and
 * bizType).
 */
public class SelectMuBanListBean extends BasePageData {

    private List<TemplatesBean> templates;

    /**
     * Never null; an absent list reads as empty.
     */
    public List<TemplatesBean> getTemplates() {
        // A missing list comes back as a fresh empty list each call, so anything added to it is
        // lost.
        return templates == null ? new ArrayList<TemplatesBean>() : templates;
    }

    public void setTemplates(List<TemplatesBean> templates) {
        this.templates = templates;
    }

    /**
     * One template row; its templateId loads the full template through GET
     * /scm/selectTemplate/{templateId}.
     */
    public static class TemplatesBean implements Serializable {
        private String templateId;
        private String templateName;
        private String bizType;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getBizType() {
            return bizType;
        }
    }
}
