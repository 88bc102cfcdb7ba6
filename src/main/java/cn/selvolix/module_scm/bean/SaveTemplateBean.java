package cn.selvolix.module_scm.bean;

import java.io.Serializable;

/**
 * Answer to POST /scm/saveTemplate: the id of the template just saved.
 */
public class SaveTemplateBean implements Serializable {

    /**
     * The id that GET /scm/selectTemplate/{templateId} takes to load the saved template.
     */
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }
}
