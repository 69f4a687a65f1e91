/*
 * Stores itself in a static field once the platform creates it.
 */
package io.dcloud.uniplugin;

import android.app.Application;
import android.content.Context;

/**
 * 插件的 Application，供静态调用方取得应用 Context
 */
public class Applications extends Application {

    private static Applications instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Works only after onCreate; before that, instance is null and this throws
     * NullPointerException.
     */
    public static Context context() {
        return instance.getApplicationContext();
    }
}
