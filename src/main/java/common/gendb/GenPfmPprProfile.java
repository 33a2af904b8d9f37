/*
 * Holds one row of the tpfm_ppr_profile table as a mutable bean.
 * GenPfmPprProfileTable.processRecord builds instances through the eleven-argument constructor
 * from a result set, and GenPfmPprProfileTable.insert reads them back through the getters to bind
 * statement parameters. Every numeric field starts at -1 and the name at "", the same values the
 * table class puts in place of SQL NULL columns, so a default-constructed object and a row of
 * NULLs look alike. Each setter changes one field, and only the name setter transforms its input.
 */
package common.gendb;

import common.util.StringUtils;

public class GenPfmPprProfile implements Cloneable {

    // constants section

    public static final GenPfmPprProfile[] EMPTY_ARRAY = new GenPfmPprProfile[0];

    // members section

    protected int m_companyId = -1;
    protected int m_profileId = -1;
    protected long m_index = -1L;
    protected long m_startTime = -1L;
    protected int m_depth = -1;
    protected String m_name = "";
    protected int m_elapsedTime = -1;
    protected int m_countIterations = -1;
    protected int m_avgPerIteration = -1;
    protected int m_minPerIteration = -1;
    protected int m_maxPerIteration = -1;

    // methods section

    public GenPfmPprProfile() {
    }

    /**
     * The argument order matches the result-set columns 1 to 11 that processRecord reads, so
     * adding or reordering a column means changing both places. Only the name is transformed; the
     * other values are stored as given, including -1 defaults.
     */
    public GenPfmPprProfile(int companyId,
                            int profileId,
                            long index,
                            long startTime,
                            int depth,
                            String name,
                            int elapsedTime,
                            int countIterations,
                            int avgPerIteration,
                            int minPerIteration,
                            int maxPerIteration) {
        m_companyId = companyId;
        m_profileId = profileId;
        m_index = index;
        m_startTime = startTime;
        m_depth = depth;
        // The name goes first through StringUtils.checkString with "" as its second argument, then
        // through StringUtils.checkStringLength with 128, the width of the ppr_name varchar(128)
        // column.
        m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 128);
        m_elapsedTime = elapsedTime;
        m_countIterations = countIterations;
        m_avgPerIteration = avgPerIteration;
        m_minPerIteration = minPerIteration;
        m_maxPerIteration = maxPerIteration;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getProfileId() {
        return m_profileId;
    }

    public void setProfileId(int profileId) {
        m_profileId = profileId;
    }

    public long getIndex() {
        return m_index;
    }

    public void setIndex(long index) {
        m_index = index;
    }

    public long getStartTime() {
        return m_startTime;
    }

    public void setStartTime(long startTime) {
        m_startTime = startTime;
    }

    public int getDepth() {
        return m_depth;
    }

    public void setDepth(int depth) {
        m_depth = depth;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Unlike the constructor, this calls only checkStringLength with 128 and skips the checkString
     * step with its "" argument.
     */
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name, 128);
    }

    public int getElapsedTime() {
        return m_elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        m_elapsedTime = elapsedTime;
    }

    public int getCountIterations() {
        return m_countIterations;
    }

    public void setCountIterations(int countIterations) {
        m_countIterations = countIterations;
    }

    public int getAvgPerIteration() {
        return m_avgPerIteration;
    }

    public void setAvgPerIteration(int avgPerIteration) {
        m_avgPerIteration = avgPerIteration;
    }

    public int getMinPerIteration() {
        return m_minPerIteration;
    }

    public void setMinPerIteration(int minPerIteration) {
        m_minPerIteration = minPerIteration;
    }

    public int getMaxPerIteration() {
        return m_maxPerIteration;
    }

    public void setMaxPerIteration(int maxPerIteration) {
        m_maxPerIteration = maxPerIteration;
    }

    /**
     * Builds a multi-line dump with one line per field, each value wrapped in single quotes and
     * framed by "<== object" and "==>" lines. Nothing is escaped, so a name containing a quote or
     * newline makes the output ambiguous to read back.
     */
    public String toString() {
        return
            new StringBuffer()
                .append("<== object 'GenPfmPprProfile'\n")
                    .append("    m_companyId = '").append(m_companyId).append("'\n")
                    .append("    m_profileId = '").append(m_profileId).append("'\n")
                    .append("    m_index = '").append(m_index).append("'\n")
                    .append("    m_startTime = '").append(m_startTime).append("'\n")
                    .append("    m_depth = '").append(m_depth).append("'\n")
                    .append("    m_name = '").append(m_name).append("'\n")
                    .append("    m_elapsedTime = '").append(m_elapsedTime).append("'\n")
                    .append("    m_countIterations = '").append(m_countIterations).append("'\n")
                    .append("    m_avgPerIteration = '").append(m_avgPerIteration).append("'\n")
                    .append("    m_minPerIteration = '").append(m_minPerIteration).append("'\n")
                    .append("    m_maxPerIteration = '").append(m_maxPerIteration).append("'\n")
                .append("==>\n")
                    .toString();
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here despite the declared
     * exception. The copy is shallow, but every field is a primitive or an immutable String, so
     * the clone shares no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
