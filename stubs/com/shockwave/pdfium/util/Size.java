// Stand-in for pdfium-android that hands on to Apache PDFBox: an integer page size.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @Override public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }
    @Override public int hashCode() { return height ^ ((width << 16) | (width >>> 16)); }
    @Override public String toString() { return width + "x" + height; }
}
