/*
 * Stand-in for the loading-dialog library's animation types, which no registry here serves: only
 * the type this app names. The stand-in dialog draws one plain progress indicator for any type.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}
