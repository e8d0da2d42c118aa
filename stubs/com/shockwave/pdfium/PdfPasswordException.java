// Stand-in for pdfium-android that hands on to Apache PDFBox: thrown when a document needs
// another password.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException() {}
    public PdfPasswordException(String message) { super(message); }
}
