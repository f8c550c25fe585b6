/* Stand-in for the dm7 ZBar scanner's BarcodeFormat (its native decoder can't load here). */
package me.dm7.barcodescanner.zbar;

/**
 * A kind of barcode the scanner reads, with ZBar's id and name for it.
 */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
