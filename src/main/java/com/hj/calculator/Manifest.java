/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.hj.calculator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.hj.calculator.permission.C2D_MESSAGE";
    }
}
