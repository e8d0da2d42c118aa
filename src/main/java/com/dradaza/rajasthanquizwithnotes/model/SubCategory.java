/*
 * Plain holder of a sub-category's id, its parent category id kept as text, and its name; only id
 * and name can be read back.
 */
package com.dradaza.rajasthanquizwithnotes.model;

/**
 * A quiz sub-category, one row of tbl_subCategory.
 */
public class SubCategory {
    private int id;
    private String categoryId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
