/*
 * Float equality with a tolerance.
 */
package fr.pcsoft.wdjava.framework.file;

/**
 * Comparaison de réels simple précision.
 */
public class FloatUtils
{
    private static final float EPSILON = 1e-6f;

    public static boolean areEqual(float f1, float f2)
    {
        // The tolerance is 1e-6 relative to the larger magnitude, floored at 1e-6 absolute, so
        // 1000 and 1000.0005 compare equal.
        return Math.abs(f1 - f2) <= EPSILON * Math.max(1f, Math.max(Math.abs(f1), Math.abs(f2)));
    }
}
