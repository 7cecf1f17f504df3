package com.ralbebex;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds the process-wide Application. The field is volatile so that the double-checked lookup in
 * getApplication sees a fully published value.
 */
public class AppConfigure {
    /**
     * 应用实例
     */
    public static volatile Application application;

    //初始化
    public static synchronized void configure(Application application) {
        AppConfigure.application = application;
    }


    /**
     * 未初始化时通过反射获取
     */
    public static <T extends Application> T getApplication() {
        try {
            // Double-checked lock. The outer test skips locking once the field is set. The inner
            // test stops two threads from both doing the reflective lookup. Locking on
            // AppConfigure.class uses the same monitor as the static synchronized configure.
            if (null == application) {
                synchronized (AppConfigure.class) {
                    if (null == application) {
                        Class activityThreadClass = Class.forName("android.app.ActivityThread");
                        // currentActivityThread is static, so it is invoked with a null receiver.
                        Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke((Object)null, new Object[0]);
                        Field field = activityThreadClass.getDeclaredField("mInitialApplication");
                        field.setAccessible(true);
                        Object obj_application = field.get(activityThread);
                        // Falls back to getApplication() when mInitialApplication is still null.
                        if (null ==obj_application) {
                            Method method = activityThreadClass.getMethod("getApplication", new Class[0]);
                            obj_application = method.invoke(activityThread, new Object[0]);
                        }
                        application =(Application) obj_application;
                    }
                }
            }
            // Unchecked cast, so a wrong T fails at the caller's assignment, not here.
            return (T) application;
        } catch (Exception e) {
            // Any reflection failure returns null, which getApplicationContext and getContext pass
            // on to their callers.
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public static Context getApplicationContext() {
        return getApplication();
    }

    /**
     * 上下文
     *
     * @return 上下文
     */
    public static Context getContext() {
        return getApplicationContext();
    }



}
