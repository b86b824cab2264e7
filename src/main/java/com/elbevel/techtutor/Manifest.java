/*
 * Holds the package's cloud-to-device messaging permission name as a constant.
 */
package com.elbevel.techtutor;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.elbevel.techtutor.permission.C2D_MESSAGE";
    }
}
