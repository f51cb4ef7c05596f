/*
 * Groups the settings for writing a compressed Bitmap: target width and height, format, quality,
 * output file name and directory, and a padding triple. All fields are public and mutable. The
 * constructor takes width and height before format and stores every value without checks.
 */
package imaging;

import android.graphics.Bitmap;

public class CompressOptions {

    public Bitmap.CompressFormat format;
    public int width;
    public int height;
    public int quality;
    public String fileName;
    public String directory;
    public IntTriple padding;

    public CompressOptions(int width, int height, Bitmap.CompressFormat format, int quality, String fileName, String directory, IntTriple padding) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.fileName = fileName;
        this.directory = directory;
        this.padding = padding;
    }
}
