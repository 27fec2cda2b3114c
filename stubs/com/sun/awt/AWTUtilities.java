/*
 * Replacement for com.sun.awt.AWTUtilities, which left the JDK after Java 8: the two calls that
 * WindowTrasparent makes, handed on to java.awt.Window. Where the screen or the window manager
 * does not support translucency, the JDK's own exceptions come through.
 */
package com.sun.awt;

import java.awt.Color;
import java.awt.Window;

public final class AWTUtilities {

    private AWTUtilities() {
    }

    public static void setWindowOpaque(Window window, boolean isOpaque) {
        Color color = window.getBackground();
        window.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue(), isOpaque ? 255 : 0));
    }

    public static void setWindowOpacity(Window window, float opacity) {
        window.setOpacity(opacity);
    }
}
