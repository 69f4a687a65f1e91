/*
 * Holds string constants for custom permission names, grouped in a nested permission class so each
 * can be referred to by field instead of by literal.
 */
package com.raltatec.dmjl;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.raltatec.dmjl.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.raltatec.dmjl.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.raltatec.dmjl.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.raltatec.dmjl.permission.PROCESS_PUSH_MSG";
        public static final String dmjl = "getui.permission.GetuiService.com.wskj.dmjl";
    }
}
