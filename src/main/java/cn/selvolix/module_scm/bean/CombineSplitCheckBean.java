/*
 * Pairs two PodoInfo documents, one held as combine and one as split. Plain getters and setters do
 * no checking, so either field can be null.
 */
package cn.selvolix.module_scm.bean;

public class CombineSplitCheckBean {
    private PodoInfo combine;
    private PodoInfo split;

    public PodoInfo getCombine() {
        return combine;
    }

    public void setCombine(PodoInfo combine) {
        this.combine = combine;
    }

    public PodoInfo getSplit() {
        return split;
    }

    public void setSplit(PodoInfo split) {
        this.split = split;
    }
}
