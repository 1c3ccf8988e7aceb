/*
 * Collects category titles and ids into two parallel lists that are read back by position; each
 * setter appends to its list and also records the value as the latest single field.
 */
package com.galnovan.android.domain.entity;

import java.util.ArrayList;

public class CategoryListEntity {
  int categoryId;
  String title;
  public ArrayList<String> titles = new ArrayList<>();
  public ArrayList<Integer> categoryIds = new ArrayList<>();

  public String getTitle(int position) {
    return titles.get(position);
  }

  public int getCategoryId(int position) {
    // Unboxes the stored Integer; an index past the end throws IndexOutOfBoundsException.
    return categoryIds.get(position);
  }

  /**
   * Appends rather than replaces, so calling setTitle and setCategoryId once per category keeps
   * both lists aligned by index.
   */
  public void setTitle(String title) {
    titles.add(title);
    this.title = title;
  }

  public void setCategoryId(int categoryId) {
    categoryIds.add(categoryId);
    this.categoryId = categoryId;
  }
}
