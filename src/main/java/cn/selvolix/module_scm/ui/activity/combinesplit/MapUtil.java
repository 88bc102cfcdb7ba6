package cn.selvolix.module_scm.ui.activity.combinesplit;

import java.util.HashMap;

/**
 * Hands the parameters of an assembly or disassembly document to SaveTemplateActivity, which saves
 * them as a template. The map can be large (item lists, attachments), so it is not put in an
 * Intent; SaveTemplateActivity clears it once the template is saved.
 */
public class MapUtil {

    /**
     * Set by the add screen just before SaveTemplateActivity starts. It is reset to null only
     * after a successful save.
     */
    public static HashMap<String, Object> params;

    private MapUtil() {
    }
}
