/*
 * Single no-argument complete callback that carries no result or error data.
 */
package cn.selvolix.customlib.listener;

public interface EasyAnimationListener {
    void complete();
}
