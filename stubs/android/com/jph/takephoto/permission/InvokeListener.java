/*
 * Stand-in for the TakePhoto library (not served by any registry here): asked before each
 * TakePhoto call made through TakePhotoInvocationHandler whether it may run now.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
