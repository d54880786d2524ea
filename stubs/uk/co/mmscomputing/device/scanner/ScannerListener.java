/*
 * Stand-in for uk.co.mmscomputing.device.scanner.ScannerListener of the mmscomputing scanner
 * library (TWAIN/SANE), which no registry serves: the callback the device reports its events to.
 */
package uk.co.mmscomputing.device.scanner;

public interface ScannerListener {

    void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata);
}
