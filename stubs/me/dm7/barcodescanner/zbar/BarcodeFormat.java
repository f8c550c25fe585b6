/* Stand-in for the dm7 ZBar scanner's BarcodeFormat (its native decoder can't load here). */
package me.dm7.barcodescanner.zbar;

/**
 * A kind of barcode the scanner reads, with ZBar's name for it.
 */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat("QRCODE");

    private final String name;

    public BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
