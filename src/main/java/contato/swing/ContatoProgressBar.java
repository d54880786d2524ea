package contato.swing;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

/**
 * JProgressBar that adds no behaviour; each constructor goes straight to the matching JProgressBar
 * one, so range and orientation rules are the ones of JProgressBar.
 */
public class ContatoProgressBar extends JProgressBar {

    /** Creates a horizontal progress bar that uses the <code>model</code>
     * for its data model.
     *
     * @param model  a <code>BoundedRangeModel</code> to use for
     *          the data model
     */
    public ContatoProgressBar(BoundedRangeModel model) {
        super(model);
    }

    /** Creates a progress bar with the specified orientation,
     * which can be either {@code JProgressBar.VERTICAL} or
     * {@code JProgressBar.HORIZONTAL}.
     * By default, a {@code boundedRangeModel} is used
     * The {@code boundedRangeModel}'s {@code maximum} default value is 100.
     *
     * @param orient  the desired orientation of the progress bar
     *
     * @exception IllegalArgumentException if {@code orient} is an illegal value
     *
     * @see #setOrientation
     */
    public ContatoProgressBar(int orient) {
        super(orient);
    }

    /** Creates a horizontal progress bar with the specified minimum and maximum.
     * With a default model.
     *
     * @param min  the progress bar's minimum value
     * @param max  the progress bar's maximum value
     *
     * @see #setMinimum
     * @see #setMaximum
     */
    public ContatoProgressBar(int min, int max) {
        super(min, max);
    }

    /** Creates a progress bar using the specified orientation, minimum, and
     * maximum.
     * By default, a {@code BoundedRangeModel} with {@code value} equals to the min value is used.
     *
     * @param orient  the desired orientation of the progress bar
     * @param min  the progress bar's minimum value
     * @param max  the progress bar's maximum value
     *
     * @exception IllegalArgumentException if {@code orient} is an illegal value
     *
     * @see #setOrientation
     * @see #setMinimum
     * @see #setMaximum
     */
    public ContatoProgressBar(int orient, int min, int max) {
        super(orient, min, max);
    }

    /** Creates a horizontal progress bar.
     *
     * The range is initially (0..100).
     */
    public ContatoProgressBar() {
        super();
    }

}
