package com.dradaza.rajasthanquizwithnotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One PDF of a category: its name, where it is (asset file name or URL) and the Type that tells
 * ShowPdfActivity how to open it ("assets", "link" or "weblink"). Parcelable so that a category's
 * list can travel in an Intent.
 */
public class PDFCategoryModel implements Parcelable {
    private final String pdfName;
    private final String pdfUrl;
    private final String type;

    public PDFCategoryModel(String pdfName, String pdfUrl, String type) {
        this.pdfName = pdfName;
        this.pdfUrl = pdfUrl;
        this.type = type;
    }

    protected PDFCategoryModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<PDFCategoryModel> CREATOR = new Creator<PDFCategoryModel>() {
        @Override
        public PDFCategoryModel createFromParcel(Parcel in) {
            return new PDFCategoryModel(in);
        }

        @Override
        public PDFCategoryModel[] newArray(int size) {
            return new PDFCategoryModel[size];
        }
    };

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pdfName);
        dest.writeString(pdfUrl);
        dest.writeString(type);
    }
}
