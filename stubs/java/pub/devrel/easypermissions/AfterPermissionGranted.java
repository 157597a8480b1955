// Stand-in for pub.devrel.easypermissions.AfterPermissionGranted (EasyPermissions 2.x, support-library
// based; Maven Central has only 3.0.0, which takes androidx fragments): marks the method EasyPermissions
// runs once every permission asked for with this request code has been granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
