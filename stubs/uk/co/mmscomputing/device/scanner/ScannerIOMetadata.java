/*
 * Stand-in for uk.co.mmscomputing.device.scanner.ScannerIOMetadata of the mmscomputing scanner
 * library (TWAIN/SANE), which no registry serves: the payload of a scanner event, filled by the
 * stand-in device in Scanner.
 */
package uk.co.mmscomputing.device.scanner;

import java.awt.image.BufferedImage;
import java.io.File;

public class ScannerIOMetadata {

    public static class Type {
    }

    public static final Type ACQUIRED = new Type();
    public static final Type FILE = new Type();
    public static final Type NEGOTIATE = new Type();
    public static final Type STATECHANGE = new Type();
    public static final Type INFO = new Type();
    public static final Type EXCEPTION = new Type();

    int state;
    String stateStr;
    BufferedImage image;
    File file;
    String info;
    Exception exception;

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public BufferedImage getImage() {
        return image;
    }

    public File getFile() {
        return file;
    }

    public String getInfo() {
        return info;
    }

    public Exception getException() {
        return exception;
    }
}
