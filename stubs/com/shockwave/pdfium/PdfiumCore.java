// Stand-in for pdfium-android (its native libraries cannot load on a JVM) that hands on to
// Apache PDFBox: the PDF engine the PDF viewer library calls.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

/**
 * Stand-in for pdfium-android's PdfiumCore (whose .so files cannot load on a JVM), handing on to
 * Apache PDFBox: opens documents (with password), counts pages, gives page sizes and draws pages.
 * Same public signatures as com.github.mhiew:pdfium-android 1.9.2.
 */
public class PdfiumCore {
    private static final Object lock = new Object(); // PDFBox documents are not thread-safe
    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // a plain FileInputStream closes the descriptor itself; ParcelFileDescriptor.close() under
        // Robolectric on Java 17 needs --add-opens java.base/java.io=ALL-UNNAMED
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        synchronized (lock) {
            try {
                return new PdfDocument(Loader.loadPDF(data, password == null ? "" : password));
            } catch (InvalidPasswordException e) {
                throw new PdfPasswordException(e.getMessage());
            }
        }
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) { return doc.pdd.getNumberOfPages(); }
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (lock) {
            doc.pdd.getPage(pageIndex); // throws for a bad index, as pdfium fails
            doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
            return pageIndex;
        }
    }

    /** Page size in pixels at the screen density, as pdfium gives it (points * dpi / 72). */
    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (lock) {
            SizeF points = pointSize(doc.pdd.getPage(index));
            return new Size((int) (points.getWidth() * mCurrentDpi / 72), (int) (points.getHeight() * mCurrentDpi / 72));
        }
    }

    /** Page size in points as shown, sides swapped for a page rotated by 90 or 270 degrees. */
    private static SizeF pointSize(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 != 0 ? new SizeF(box.getHeight(), box.getWidth()) : new SizeF(box.getWidth(), box.getHeight());
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
            int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /**
     * Draws the page, scaled to drawSizeX x drawSizeY and shifted by startX, startY, into the
     * bitmap (a tile of it or the whole page) with PDFBox's renderer, on white.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
            int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE); // PDFBox clears the page with the background colour
        graphics.clearRect(0, 0, width, height);
        graphics.translate(startX, startY);
        synchronized (lock) {
            SizeF points = pointSize(doc.pdd.getPage(pageIndex));
            try {
                doc.renderer.renderPageToGraphics(pageIndex, graphics, drawSizeX / points.getWidth(), drawSizeY / points.getHeight());
            } catch (IOException e) {
                e.printStackTrace(); // the page stays white
            }
        }
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            doc.mNativePagesPtr.clear();
            try { doc.pdd.close(); } catch (IOException ignored) { }
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        synchronized (lock) {
            COSDictionary info = doc.pdd.getDocumentInformation().getCOSObject();
            PdfDocument.Meta meta = new PdfDocument.Meta();
            meta.title = info.getString("Title");
            meta.author = info.getString("Author");
            meta.subject = info.getString("Subject");
            meta.keywords = info.getString("Keywords");
            meta.creator = info.getString("Creator");
            meta.producer = info.getString("Producer");
            meta.creationDate = info.getString("CreationDate");
            meta.modDate = info.getString("ModDate");
            return meta;
        }
    }

    /** No outline support in the stand-in. */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    /** No link support in the stand-in. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Page points to device pixels, rotation ignored (only used for links). */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY,
            int sizeX, int sizeY, int rotate, RectF coords) {
        synchronized (lock) {
            PDRectangle box = doc.pdd.getPage(pageIndex).getCropBox();
            float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
            return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx,
                    startY + (box.getUpperRightY() - coords.top) * sy,
                    startX + (coords.right - box.getLowerLeftX()) * sx,
                    startY + (box.getUpperRightY() - coords.bottom) * sy);
        }
    }
}
