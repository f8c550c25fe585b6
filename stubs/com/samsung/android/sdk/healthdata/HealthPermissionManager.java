/* Stand-in for Samsung Health SDK's HealthPermissionManager (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Checks and asks for the user's permission to read health data. The user's answer is a setting:
 * every key is granted unless the system property {@value #PROPERTY} is "denied", in which case
 * every key is refused, both when checked and when asked for.
 */
public class HealthPermissionManager {

    /** System property with the user's answer to the permission screen ("denied" = refused). */
    public static final String PROPERTY = "lift.device.permission";

    public HealthPermissionManager(HealthDataStore store) {
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> result = new HashMap<>();
        boolean granted = !"denied".equals(System.getProperty(PROPERTY));
        for (PermissionKey key : keys) {
            result.put(key, granted);
        }
        return result;
    }

    /**
     * Shows the permission screen; the answer reaches the listener on the main looper.
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        return new PostedResult<>(new PermissionResult(isPermissionAcquired(keys)), null);
    }

    public enum PermissionType {
        READ
    }

    /**
     * One permission: a data type and the kind of access. Equal keys name the same permission.
     */
    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PermissionKey)) {
                return false;
            }
            PermissionKey other = (PermissionKey) o;
            return dataType.equals(other.dataType) && permissionType == other.permissionType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataType, permissionType);
        }
    }

    /**
     * The user's answer: each asked-for key with whether it was granted.
     */
    public static class PermissionResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }
}
