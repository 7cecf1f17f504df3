/*
 * Holds the process's Application in a static volatile field. configure sets it directly; when it
 * is still null, getApplication fills it once by reflecting into the platform's ActivityThread.
 * The two context getters both go through getApplication, so callers get the same object either
 * way.
 */
package com.ralbebex;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
            // Double-checked locking: the volatile field lets later calls skip the lock once it is
            // set, and the second check inside the lock stops two threads from both running the
            // reflection.
            if (null == application) {
                synchronized (AppConfigure.class) {
                    if (null == application) {
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                        Field field = activityThreadClass.getDeclaredField("mInitialApplication");
                        field.setAccessible(true);
                        Object initialApplication = field.get(activityThread);
                        // mInitialApplication can still be null early in startup, so
                        // getApplication on the same ActivityThread object is tried as a second
                        // source.
                        if (null == initialApplication) {
                            Method method = activityThreadClass.getMethod("getApplication");
                            initialApplication = method.invoke(activityThread);
                        }
                        application = (Application) initialApplication;
                    }
                }
            }
            return (T) application;
        } catch (Exception e) {
            // Any reflection or cast failure is printed and turned into a null result. The field
            // stays null, so a later call tries again.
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
