/*
 * Single-method callback that hands a boolean flag and a package name back to whoever registered
 * it.
 */
package com.calvenix.bestmehndidesigns.Fragment.Interface;

public interface whatsappchooserCallback {
    void whatsapChoose(boolean message, String packageName);
}
