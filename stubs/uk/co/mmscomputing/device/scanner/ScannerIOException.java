/*
 * Stand-in for uk.co.mmscomputing.device.scanner.ScannerIOException of the mmscomputing scanner
 * library (TWAIN/SANE), which no registry serves: the scanner I/O failure type.
 */
package uk.co.mmscomputing.device.scanner;

import java.io.IOException;

public class ScannerIOException extends IOException {
}
