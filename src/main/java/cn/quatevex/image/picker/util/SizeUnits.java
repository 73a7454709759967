/*
 * Binary size constants in bytes: 1024, 1,048,576 and 1,073,741,824.
 */
package cn.quatevex.image.picker.util;

public class SizeUnits {
    public final static double KB = 1024.0;
    public final static double MB = KB * KB;
    public final static double GB = KB * KB * KB;
}
