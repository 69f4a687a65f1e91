// Stand-in for the uni-app (Weex) host's annotation of JS-callable module methods; the host is not served.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /** true: the host calls the method on the UI thread; false: on its JS thread. */
    boolean uiThread() default true;
}
