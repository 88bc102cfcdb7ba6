/*
 * Shows or hides views held in fields marked with FunControl, depending on whether the current
 * user's book packages or paid functions cover the annotated module codes. inject returns at once
 * for an experience VIP. Otherwise a pool thread walks the object's class hierarchy, and
 * handleFunControl picks VISIBLE or GONE for each annotated field. setViewVisibility then reads
 * the field reflectively and posts the change through BaseApp's handler. Views are therefore
 * updated some time after inject returns, and only if their fields are already assigned when the
 * pool thread reads them.
 */
package cn.selvolix.commonbiz.support;

import android.view.View;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.ReflectionUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.clickProxy.ClickProxy;

import java.lang.reflect.Field;

/**
 * 描述： 由注解FunControl处理解析
 */
public class FunControlCompiler {
    public static void inject(final Object obj) {
        if (UserInfo.getInstance().getBook().isExperienceVip()) return; // 体验VIP 无需处理
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Class<?> clazz = obj.getClass();
                // getDeclaredFields covers only one class, so the loop climbs the superclasses up
                // to Object to also reach annotated fields declared in base classes.
                while (clazz != null && clazz != Object.class) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        FunControl funControl = field.getAnnotation(FunControl.class);
                        if (funControl != null) {
                            handleFunControl(obj, field, funControl);
                        }
                    }
                    clazz = clazz.getSuperclass();
                }
            }
        });
    }

    /**
     * 功能权限功能收费处理
     */
    private static void handleFunControl(final Object obj, Field field, FunControl funControl) {
        if (funControl != null) {
            String[] moduleCode = funControl.moduleCode();
            // A single comma-joined entry such as {"a,b"} is split into {"a","b"}; arrays with
            // several entries are used unchanged.
            if (moduleCode.length == 1 && moduleCode[0].contains(",")) {
                moduleCode = moduleCode[0].split(",");
            }
            // isPackages chooses the check: package membership or charged functions. One passing
            // code is enough; for example, codes {"a","b"} where only "b" passes give VISIBLE.
            if (funControl.isPackages()) {
                boolean isVip = false;
                for (String vip : moduleCode) {
                    if (!UserManager.getInstance().isNoBookPackages(vip)) { // 查看套餐是否有当前功能。
                        isVip = true;
                        break;
                    }
                }
                if (isVip) { // VIP添加显示
                    setViewVisibility(obj, field, View.VISIBLE);
                    return;
                }
            } else {
                boolean isVip = false;
                for (String vip : moduleCode) {
                    if (!UserManager.getInstance().isNoBookFuncs(vip)) { // 查看当前功能是否收费。
                        isVip = true;
                        break;
                    }
                }
                if (isVip) { // VIP添加显示
                    setViewVisibility(obj, field, View.VISIBLE);
                    return;
                }
            }
            // Reached when no code passed, including when the code array is empty.
            setViewVisibility(obj, field, View.GONE);
        }
    }

    /**
     * 设置显示状态
     */
    private static void setViewVisibility(Object obj, Field field, int visibility) {
        try {
            field.setAccessible(true);
            // A null field is skipped; a non-View value throws ClassCastException, which is caught
            // and printed.
            final View view = (View) field.get(obj);
            if (view != null) {
                // The change is posted through BaseApp's handler rather than made on the pool
                // thread this method runs on.
                BaseApp.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(visibility);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, turning the accessibility flag back off.
            field.setAccessible(false);
        }
    }

    private static void proxyClickListener(View view) throws Exception {
        if (view.hasOnClickListeners()) {
            proxyClickListener(view);
            /**
             * mListenerInfo 对象  --》 对象 mOnClickListener
             *   getDeclaredField  私有属性拿到
             *   setAccessible     打开权限
             */
            Field field = ReflectionUtils.getDeclaredField(view, "mListenerInfo");
            field.setAccessible(true);
            Object object = field.get(view); // mListenerInfo 对象
            Class<?> clazz = object.getClass(); //mOnClickListener 对象所在的类
            Field field_mOnClickListener = clazz.getDeclaredField("mOnClickListener");
            field_mOnClickListener.setAccessible(true);
            View.OnClickListener onClickListener = (View.OnClickListener) field_mOnClickListener.get(object);
            ClickProxy clickProxy = new ClickProxy(onClickListener) {
                @Override
                public void onClick(View v) {
                    ToastUtil.toast("点击试试");
                    super.onClick(v);
                }
            };
            view.setOnClickListener(clickProxy);
        }
    }
}
