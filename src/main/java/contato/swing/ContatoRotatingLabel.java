/*
 * Label that, after startRotate, turns its ImageIcon about the label's centre in steps driven by a
 * Swing timer; stopRotate holds it at the current angle. The timer runs only while the label is in
 * a displayable hierarchy. Each tick bumps an angle counter and repaints, leaving the drawing to
 * paintComponent.
 */
package contato.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Label that spins its ImageIcon while rotation is on. Only the no-argument constructor creates the
 * timer, so the other constructors never rotate.
 */
public class ContatoRotatingLabel extends JLabel {

    /**
     * Units of half a degree: paintComponent rotates by rotation times pi over 360 radians, so
     * each step of 10 turns 5 degrees and a full turn takes 72 ticks, about 1.44 s at 20 ms.
     */
    private int rotation = 0;
    private int width,  height;
    private Image img;
    private Boolean rotateAction = false;
    private Timer timerRotation;

    public ContatoRotatingLabel() {
        super();
        this.setText("");

        // The 20 ms timer fires on the event dispatch thread while the label is displayed, even
        // while rotation is off; the rotateAction flag only gates the work inside it.
        timerRotation = new javax.swing.Timer(20, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (rotateAction) {
                    rotate();
                }
            }
        });

    }

    public ContatoRotatingLabel(Icon image) {
        super(image);

    }

    public ContatoRotatingLabel(String text) {
        super(text);

    }

    public ContatoRotatingLabel(Icon image, int horizontalAligment) {
        super(image, horizontalAligment);

    }

    public ContatoRotatingLabel(String text, int horizontalAligment) {
        super(text, horizontalAligment);

    }

    public ContatoRotatingLabel(String text, Icon icon, int horizontalAligment) {
        super(text, icon, horizontalAligment);

    }

    private void rotate() {
        // A hidden label keeps its angle rather than advancing.
        if (this.isVisible()) {
            rotation += 10;
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Icon icon = getIcon();
        img = (icon instanceof ImageIcon) ? ((ImageIcon) icon).getImage() : null;
        // Icons that aren't ImageIcon get ordinary JLabel painting without rotation; with an image
        // the superclass isn't called, so the label text is not drawn.
        if (img == null) {
            super.paintComponent(g);
        } else {
            width = getIcon().getIconWidth();
            height = getIcon().getIconHeight();
            Graphics2D g2 = (Graphics2D) g;
            Dimension sz = getSize();
            int sw2 = sz.width / 2;
            int sh2 = sz.height / 2;
            g2.translate(sw2, sh2);
            g2.rotate((rotation * Math.PI) / 360.0f);
            g2.translate(-sw2, -sh2);
            g2.drawImage(img, sw2 - width / 2, sh2 - height / 2, this);
        }
    }

    public void startRotate() {
        rotateAction = true;
    }

    public void stopRotate() {
        rotateAction = false;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Other constructors leave the timer null, hence the check here and in removeNotify.
        if (timerRotation != null) {
            timerRotation.start();
        }
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        if (timerRotation != null) {
            timerRotation.stop();
        }
    }
}
