/*
 * Process-wide singleton holding a single string status whose codes are listed on its field.
 * getInstance creates the object on its first call and returns the same object afterwards. The
 * value lives only in memory, so it starts as null in each new process.
 */
package cn.selvolix.customlib.bean;

public class GlobalConfig{
    private String chengxieOpenStatus;//0 未点开  1 首次已点开  2 已失效
    private static GlobalConfig sGlobalConfig;

    public static GlobalConfig getInstance(){
        if (null == sGlobalConfig){
            sGlobalConfig = new GlobalConfig();
        }
        return sGlobalConfig;
    }

    public String getChengxieOpenStatus() {
        return chengxieOpenStatus;
    }

    public void setChengxieOpenStatus(String chengxieOpenStatus) {
        this.chengxieOpenStatus = chengxieOpenStatus;
    }
}
