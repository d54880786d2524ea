/*
 * Reads the family names once from the local graphics environment and returns that same cached
 * array on every later call.
 */
package contato.util;

import java.awt.GraphicsEnvironment;

public class ContatoComboFontsUtil {

    private static Object[] fontsArray;

    public static Object[] getFonts() {
        if (fontsArray == null) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            fontsArray = ge.getAvailableFontFamilyNames();
        }
        return fontsArray;
    }
}
