// Stand-in for pdfium-android that hands on to Apache PDFBox: an open document, its metadata,
// bookmarks and links.
package com.shockwave.pdfium;

import android.graphics.RectF;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: holds a PDFBox document where pdfium holds a native pointer. */
public class PdfDocument {
    final org.apache.pdfbox.pdmodel.PDDocument pdd;
    final org.apache.pdfbox.rendering.PDFRenderer renderer; // one for all pages, keeping its caches
    /**
     * Values here are the page indices themselves, which PdfiumCore.openPage stores, not native
     * page pointers as in pdfium.
     */
    final Map<Integer, Long> mNativePagesPtr = new HashMap<>();

    PdfDocument(org.apache.pdfbox.pdmodel.PDDocument pdd) {
        this.pdd = pdd;
        this.renderer = new org.apache.pdfbox.rendering.PDFRenderer(pdd);
    }

    public boolean hasPage(int index) { return mNativePagesPtr.containsKey(index); }

    public static class Meta {
        String title, author, subject, keywords, creator, producer, creationDate, modDate;
        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getSubject() { return subject; }
        public String getKeywords() { return keywords; }
        public String getCreator() { return creator; }
        public String getProducer() { return producer; }
        public String getCreationDate() { return creationDate; }
        public String getModDate() { return modDate; }
    }

    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;
        long pageIdx;
        public List<Bookmark> getChildren() { return children; }
        public boolean hasChildren() { return !children.isEmpty(); }
        public String getTitle() { return title; }
        public long getPageIdx() { return pageIdx; }
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;
        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds; this.destPageIdx = destPageIdx; this.uri = uri;
        }
        public Integer getDestPageIdx() { return destPageIdx; }
        public String getUri() { return uri; }
        public RectF getBounds() { return bounds; }
    }
}
