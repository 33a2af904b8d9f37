/*
 * Holds five int fields as a mutable record, all set to -1 by the no-argument constructor or to
 * the given values by the other one. Provides getters and setters, a multi-line toString dump and
 * a shallow clone.
 */
package common.gendb;

public class GenWflCemCollEntryMapping implements Cloneable {

    /**
     * Shared zero-length array, used as a typed empty result.
     */
    public static final GenWflCemCollEntryMapping[] EMPTY_ARRAY = new GenWflCemCollEntryMapping[0];
	
    protected int m_cmpId;
	
    protected int m_caId;
	
    protected int m_caEntryId;
	
    protected int m_srcCtgId;
	
    protected int m_srcEntryId;
	
    //Set default values
	
    public GenWflCemCollEntryMapping() {
		// -1 marks each field as not yet set.
		m_cmpId = -1;
		m_caId = -1;
		m_caEntryId = -1;
		m_srcCtgId = -1;
		m_srcEntryId = -1;
    }
	
    public GenWflCemCollEntryMapping(int cmpId, int caId, int caEntryId, int srcCtgId, int srcEntryId) {
	m_cmpId = cmpId;
	m_caId = caId;
	m_caEntryId = caEntryId;
	m_srcCtgId = srcCtgId;
	m_srcEntryId = srcEntryId;
    }
	
    //Methods to get/set values
	
    public int getCmpId() { return m_cmpId; }
	
    public void setCmpId(int cmpId) { m_cmpId = cmpId; }
	
    public int getCaId() { return m_caId; }
	
    public void setCaId(int caId) { m_caId = caId; }
	
    public int getCaEntryId() { return m_caEntryId; }
	
    public void setCaEntryId(int caEntryId) { m_caEntryId = caEntryId; }
	
    public int getSrcCtgId() { return m_srcCtgId; }
	
    public void setSrcCtgId(int srcCtgId) { m_srcCtgId = srcCtgId; }
	
    public int getSrcEntryId() { return m_srcEntryId; }
	
    public void setSrcEntryId(int srcEntryId) { m_srcEntryId = srcEntryId; }
	
    /**
     * Prints each field as "name = 'value'" on its own line, wrapped in <== and ==> markers.
     */
    public String toString() {
	StringBuffer res = new StringBuffer();
	
	res.append("<== object 'GenWflCemCollEntryMapping'\n");
	res.append("    m_cmpId = '");
	res.append(m_cmpId);
	res.append("'\n");
	res.append("    m_caId = '");
	res.append(m_caId);
	res.append("'\n");
	res.append("    m_caEntryId = '");
	res.append(m_caEntryId);
	res.append("'\n");
	res.append("    m_srcCtgId = '");
	res.append(m_srcCtgId);
	res.append("'\n");
	res.append("    m_srcEntryId = '");
	res.append(m_srcEntryId);
	res.append("'\n");
	res.append("==>\n");
	
	return res.toString();
    }
	
    /**
     * super.clone copies every field, and since all are ints, the copy is independent of the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }
}
