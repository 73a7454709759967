package szy.poppay.core;

/**
 * The pay manager under its older package name; it hands out szy.poppay.manager.PopPayManager.
 */
public class PopPayManager {

    public static szy.poppay.manager.PopPayManager getInstance() {
        return szy.poppay.manager.PopPayManager.getInstance();
    }
}
