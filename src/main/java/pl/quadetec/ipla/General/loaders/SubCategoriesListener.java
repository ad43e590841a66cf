/*
 * Callback pair for a subcategory load, which HeaderCategoryLoader calls: the loaded list on
 * success, otherwise onFail.
 */
package pl.quadetec.ipla.General.loaders;

import java.util.List;

import pl.quadetec.ipla.Media.SubCategory;

/**
 * Subcategories onSubCategoriesLoaded listener.
 */
public interface SubCategoriesListener {
    public void onSubCategoriesLoaded(List<SubCategory> subCategories);
    public void onFail();

}
