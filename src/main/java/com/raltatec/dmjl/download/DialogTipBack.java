/*
 * Callback run when the user confirms a tip dialog.
 */
package com.raltatec.dmjl.download;

public interface DialogTipBack {
    public void sure();
}
