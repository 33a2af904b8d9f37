package common.austinBeans;

import common.context.AustinContext;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.DocAttrsEnum;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;

/**
 * A DocBean in the uploaded lookup table directory. Most of its properties are stored as document
 * attributes.
 */
public class LookupTableBean extends DocBean {

    private String _name;

    AustinContext ctx = null;

    /**
     * The version starts at 999999999 until setLkpVersion is called.
     */
    private int _lkpVersion = 999999999;

    public LookupTableBean(AustinContext ctx) {
        this.ctx = ctx;
        // The default directory replaces DocBean's "/".
        setDir(DirectoriesEnum.LKP_UPLOADED_DIR_ENUM.str);
    }

    /**
     * Returns the lkp name
     */
    public String getLkpName() {
        return _name;
    }

    /**
     * sets the lkp name
     */
    public void setLkpName(String name) {
        this._name = name;
    }

    /**
     * Returns the lkp version
     */
    public int getLkpVersion() {
        return _lkpVersion;
    }

    /**
     * sets the lkp version
     */
    public void setLkpVersion(int version) {
        this._lkpVersion = version;
    }

    /**
     * @return String - Type of this bean
     */
    public String getType() {
        return AvailableBeanTypes.TYPE_LOOKUP_TABLE;
    }

    /**
     * gets the lkp type
     */
    public String getLkpType() {
        // "-1" is returned when the attribute is missing. getLkpSpec and getId use the same
        // default.
        return getAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db,
                            "-1");
    }

    /**
     * sets the lkp type
     */
    public void setLkpType(String sType) {
        setAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db,
                     sType);
    }

    /**
     * gets the lkp spec
     */
    public String getLkpSpec() {
        return getAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,
                            "-1");
    }

    /**
     * sets the lkp spec
     */
    public void setLkpSpec(int specId) {
        setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,
                     specId + "");
    }

    /**
     * gets the lkp input type
     */
    public String getLkpInputType() {
        // The default comes from a localized message, so ctx must not be null.
        return getAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db,
                            ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString());
    }

    /**
     * sets the lkp input type
     */
    public void setLkpInputType(String sInput) {
        setAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db,
                     sInput);
    }

    /**
     * gets the lkp id
     */
    public String getId() {
        return getAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db,
                            "-1");
    }

    /**
     * sets the lkp id
     */
    public void setId(int lkpId) {
        // The int is stored as a string. It is read back by getId as a string, with "-1" when
        // absent.
        setAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db,
                     lkpId + "");
    }

}
