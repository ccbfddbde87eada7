/*
 * Checks at runtime whether a class can be loaded by name.
 */
package com.solmetor.eyudomesticsdk.core.base;

public class ObjFactory {

    /**
     * Whether the class is on the class path.
     */
    public static boolean isHaveClass(String className) {
        try {
            // forName also initialises the class; errors other than ClassNotFoundException
            // propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
