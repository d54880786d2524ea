package contato.swing;

import java.awt.Color;

/**
 * Components that change their background while they hold the focus.
 */
public interface ColorFocus {

    /**
     * Pale yellow background shown while the component holds the focus.
     */
    public static final Color COLOR_FOCUS_GAINED = new Color(255, 255, 204);

    public void changeCollorFocusGained();

    public void changeCollorFocusLost();
}
