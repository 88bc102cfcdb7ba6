/*
 * Parameterless completion callback that carries no result or error information.
 */
package cn.selvolix.customlib.listener;

public interface CustomOnFinishListener {
    void onFinish();
}
