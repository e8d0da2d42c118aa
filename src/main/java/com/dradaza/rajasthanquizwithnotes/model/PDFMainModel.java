package com.dradaza.rajasthanquizwithnotes.model;

import java.util.ArrayList;

/**
 * A top-level PDF category. It holds its PDFs in arrayList; an entry that is a single PDF itself
 * uses pdfUrl and type instead.
 */
public class PDFMainModel {
    private final String pdfName;
    private final String pdfUrl;
    private final String type;
    private final ArrayList<PDFCategoryModel> arrayList;

    public PDFMainModel(String pdfName, String pdfUrl, String type, ArrayList<PDFCategoryModel> arrayList) {
        this.pdfName = pdfName;
        this.pdfUrl = pdfUrl;
        this.type = type;
        this.arrayList = arrayList;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getType() {
        return type;
    }

    public ArrayList<PDFCategoryModel> getArrayList() {
        return arrayList;
    }
}
