/* Stand-in for the dm7 ZBar scanner's Result (its native decoder can't load here). */
package me.dm7.barcodescanner.zbar;

/**
 * One decoded code: its text and its format.
 */
public class Result {

    private String contents;
    private BarcodeFormat barcodeFormat;

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        this.barcodeFormat = format;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
