/*
 * Holds one row of schedule-detail data as a mutable bean with four int fields, company id,
 * schedule index, percent complete and elapsed time. Each field starts at -1 and is set either by
 * the four-argument constructor or by its own setter, with no checks or conversions. toString
 * lists every field in the same quoted multi-line format as the sibling row classes.
 */
package common.gendb;

public class GenPfmPsdScheduleDetail implements Cloneable {

    // constants section

    public static final GenPfmPsdScheduleDetail[] EMPTY_ARRAY = new GenPfmPsdScheduleDetail[0];

    // members section

    protected int m_companyId = -1;
    protected int m_scheduleIndex = -1;
    protected int m_percentComplete = -1;
    protected int m_elapsedTime = -1;

    // methods section

    public GenPfmPsdScheduleDetail() {
    }

    /**
     * Stores all four values exactly as given, with no range check, so a percentComplete outside 0
     * to 100 is kept unchanged.
     */
    public GenPfmPsdScheduleDetail(int companyId,
                                   int scheduleIndex,
                                   int percentComplete,
                                   int elapsedTime) {
        m_companyId = companyId;
        m_scheduleIndex = scheduleIndex;
        m_percentComplete = percentComplete;
        m_elapsedTime = elapsedTime;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getScheduleIndex() {
        return m_scheduleIndex;
    }

    public void setScheduleIndex(int scheduleIndex) {
        m_scheduleIndex = scheduleIndex;
    }

    public int getPercentComplete() {
        return m_percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        m_percentComplete = percentComplete;
    }

    public int getElapsedTime() {
        return m_elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        m_elapsedTime = elapsedTime;
    }

    public String toString() {
        return
            new StringBuffer()
                .append("<== object 'GenPfmPsdScheduleDetail'\n")
                    .append("    m_companyId = '").append(m_companyId).append("'\n")
                    .append("    m_scheduleIndex = '").append(m_scheduleIndex).append("'\n")
                    .append("    m_percentComplete = '").append(m_percentComplete).append("'\n")
                    .append("    m_elapsedTime = '").append(m_elapsedTime).append("'\n")
                .append("==>\n")
                    .toString();
    }

    /**
     * Every field is a primitive, so the shallow copy from super.clone is fully independent of the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
