/*
 * Updates a PermissionInfo under its own monitor: permissions are set only if still null, and
 * checkPermissions decrements refCount and returns the new count.
 */
package unnamed;

import java.util.Set;

public final class ReferenceCounter extends ResourceUtils {
  @Override
  public final void applyPermissions(PermissionInfo info, Set permissions) {
    synchronized (info) {
      if (info.permissions == null) {
        info.permissions = permissions;
      }
    }
  }

  @Override
  public final int checkPermissions(PermissionInfo info) {
    synchronized (info) {
      return --info.refCount;
    }
  }
}
