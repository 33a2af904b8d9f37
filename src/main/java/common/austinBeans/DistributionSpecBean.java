package common.austinBeans;

import com.ibm.ccd.connectivity.common.Distribution;

import common.context.AustinContext;
import common.error.AustinException;
import common.jspTools.UtilBean;

/**
 * Holds one distribution spec for a company. isValid becomes true only after init, and the same
 * instance can also build the drop-down list of a company's distributions.
 */
public class DistributionSpecBean {

    // boolean which defines whether the contained data is valid
    private boolean                          isValid   =                   false;

    // Distribution object
    private Distribution                     thisDist;

    /**
     * Initializes the distribution with the given company, name and type.
     */
    public void init(int eff_comp_id, String name, String type) {

        // initialize distribution spec object
        thisDist = new Distribution();

        // assign spec information
        thisDist.setCompanyId(eff_comp_id);
        // Name and type are stored exactly as given. Nothing here checks them for null or empty.
        thisDist.setName(name);
        thisDist.setType(type);

        // set as valid
        isValid = true;
    }

    /**
     * getList
     * 
     * This method returns the IDs and names of the distributions of a company
     * as two String arrays.
     * 
     * @param ctx
     *            The Austin Context
     * @param eff_comp_id
     *            The company with which the distributions are associated.
     * 
     */
    private String[][] getList(AustinContext ctx,
                               int eff_comp_id) throws AustinException {

        // array of distribution objects
        Distribution[] list = Distribution.getByCompany(ctx,
                                                        eff_comp_id);

        // setup valid names and associated IDs
        String[] names = new String[list.length];
        // Both arrays are sized from the same list, so index i in ids and index i in names always
        // describe the same distribution.
        String[] ids = new String[list.length];

        // extract relevant information
        for (int i = 0; i < list.length; i++) {
            names[i] = new String(list[i].getName());
            // The numeric id is turned into a string because the drop-down takes values as
            // strings.
            ids[i] = Integer.toString(list[i].getDistributionId());
        }

        // Order matters here: row 0 holds the ids (option values) and row 1 holds the names
        // (labels). getDistDropDown depends on this order.
        return new String[][] { ids, names};

    }

    /**
     * getDistDropDown
     * 
     * This method returns the drop down list of valid distributions.
     * 
     * @param ctx
     *            Austin Context
     * @param eff_comp_id
     *            Company
     * @param selectName
     *            Name of the select element
     * @param selectedStatus
     *            Value of the selected entry
     */
    public String getDistDropDown(AustinContext ctx,
                                  int eff_comp_id,
                                  String selectName,
                                  String selectedStatus) throws AustinException {
        // If the company has no distributions, both rows are empty and the drop-down is built with
        // no entries.
        String[][] lists = getList(ctx,
                                   eff_comp_id);
        // The selected entry is chosen by comparing against ids, not names. The trailing null
        // fills the last dropDown argument.
        return UtilBean.dropDown(ctx,
                                 selectName,
                                 lists[0],
                                 lists[1],
                                 selectedStatus,
                                 null);
    }

}
