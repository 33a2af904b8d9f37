/*
 * Holds the label and input controls for one category-spec attribute's search row. It exposes them
 * as a five-item linear data source: include, label, negate, predicate, search data.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.common.CategorySpecAttrib;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import common.web.webobjects.ILinearDataSource;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;

/**
 * One row of search input controls for a category spec attribute.
 */
class SearchInputRow implements ILinearDataSource {
    /**
     * Only ctx and csa are set by the constructor. These package-private fields stay null until
     * assigned directly.
     */
    String label;
    /**
     * Kept alongside the controls but not part of toArray, as is csa.
     */
    BasicTypeEnum type;
    CheckboxInputCtrl negateCtrl;
    InputCtrl searchDataCtrl;
    SelectInputCtrl predicateCtrl;
    CheckboxInputCtrl includeCtrl;
    CategorySpecAttrib csa;
    AustinContext m_ctx;

    SearchInputRow(AustinContext ctx, CategorySpecAttrib csa) {
        m_ctx = ctx;
        this.csa = csa;
    }

    /**
     * Builds a new array on each call, so the size is always 5.
     */
    public int size() {
        return toArray().length;
    }

    /**
     * Any index of 5 or more raises AustinException. Each call rebuilds the array before indexing
     * it.
     */
    public Object get(int i) throws AustinException {
        if (i >= size())
            throw new AustinException("Out of bounds access: " + i);
        else
            return toArray()[i];
    }

    public Object[] toArray() {
        return new Object[]{includeCtrl,
        label,
        negateCtrl,
        predicateCtrl,
        searchDataCtrl};
    }

    public void setSortProperty(String p, boolean r) {
        ;
    }
}
