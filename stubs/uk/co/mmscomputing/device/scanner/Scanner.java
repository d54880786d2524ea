/*
 * Stand-in for uk.co.mmscomputing.device.scanner.Scanner of the mmscomputing scanner library
 * (TWAIN/SANE), which no registry serves and which drives a real scanner. This device has no
 * hardware: its GUI is a button that "acquires" a blank page image and reports it to the
 * listeners (STATECHANGE while scanning, then ACQUIRED with the image, then STATECHANGE).
 */
package uk.co.mmscomputing.device.scanner;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class Scanner {

    private final List<ScannerListener> listeners = new ArrayList<>();

    public static Scanner getDevice() {
        // This stub returns a new device with no hardware on every call, unlike mmscomputing,
        // which picks the platform's TWAIN or SANE device.
        return new Scanner();
    }

    public void addListener(ScannerListener listener) {
        listeners.add(listener);
    }

    public JComponent getScanGUI() throws ScannerIOException {
        JPanel panel = new JPanel();
        JButton acquire = new JButton("Escanear");
        acquire.addActionListener(e -> acquire());
        panel.add(acquire);
        return panel;
    }

    private void acquire() {
        stateChange(1, "Escaneando");
        // A white A4 page at 1 pixel per millimetre with a black frame.
        BufferedImage page = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 210, 297);
        g.setColor(Color.BLACK);
        g.drawRect(10, 10, 189, 276);
        g.dispose();
        ScannerIOMetadata acquired = new ScannerIOMetadata();
        acquired.image = page;
        fire(ScannerIOMetadata.ACQUIRED, acquired);
        stateChange(0, "Pronto");
    }

    private void stateChange(int state, String stateStr) {
        ScannerIOMetadata metadata = new ScannerIOMetadata();
        metadata.state = state;
        metadata.stateStr = stateStr;
        fire(ScannerIOMetadata.STATECHANGE, metadata);
    }

    private void fire(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
        for (ScannerListener listener : new ArrayList<>(listeners)) {
            listener.update(type, metadata);
        }
    }
}
