// Stand-in for org.devio.takephoto.permission.InvokeListener (TakePhoto library): asked by
// TakePhotoInvocationHandler before each TakePhoto call whether it may go ahead.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
