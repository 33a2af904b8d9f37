package common.event.common;

import com.ibm.ccd.connectivity.interfaces.IMessage;

import common.context.AustinContext;
import common.enum_.gen.ActionableStatusEnum;
import common.enum_.gen.RecipientTypeEnum;
import common.error.AustinException;
import common.gendb.GenEvtAcaActionableAttributes;
import common.gendb.GenEvtAcaActionableAttributesTable;
import common.gendb.GenEvtAcmActionableMessages;
import common.gendb.GenEvtAcmActionableMessagesTable;
import common.logger.Logger;
import common.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>This class represents an Austin Actionable Message. It contains messages sent to
 *        the User or an Administrator.
 */
public class ActionableMessage {

	
	public static final String copyright = 
		"Licensed Material - Property of Acme Software , 5724-I68. "
		+ "(C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Acme Software.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/event/common/ActionableMessage.java#1 $";
	private static final String cvsTagName = "$Name: twice_cooked_tag_before_dev_merge_20030616 $";
	
    /* logger */
    private static Logger logger = 
        Logger.getLogger(ActionableMessage.class.getName());

    /**
	 * The database record behind the actionable message.
	 */
	private GenEvtAcmActionableMessages m_genAcm = null;
	
	/**
	 * A HashMap of key/value pairs representing the attributes of this actionable message
	 */
	private HashMap m_hmAttributes = new HashMap();
	
	/**
	 * The application context to be used for DB access.
	 */
	private common.context.AustinContext m_ctx	 = null;
	
	/**
	 * These keys are the attribute names stored in the map and read back from the attribute table,
	 * so changing one breaks reading existing rows.
	 */
	private final String ACTION			= "ACTION";
	private final String QUEUE_ID		= "QUEUE_ID";
	private final String MESSAGE_ID		= "MESSAGE_ID";
	private final String STATE			= "STATE";
	private final String ENTRY_IDENTIFIER	= "ENTRY_IDENTIFIER";
	
	/**
	 * Constructor.
	 * @param ctx The application context to be used
	 * @param msg A connectivity framework message
	 * @param action The action taken by Austin that caused this actionable message to be created
	 * @param state The state the entity (resource object) was in at the time of the actionable message creation
	 * @param type The type of the actionable message
	 * @param recipientType The type of recepient (group, user, all)
	 * @param status The status of the Actionable Message (i.e. new, read)
	 * @param timeStamp The time Austin received the message in the Inbound queue
	 * @param comment The comment stored with the actionable message
	 */
	public ActionableMessage(common.context.AustinContext ctx, IMessage msg, String action, String state,
							String type, RecipientTypeEnum recipientType, ActionableStatusEnum status,
							java.util.Date timeStamp, java.lang.String comment) {

		// The record starts with the default ID so that log() can tell it has not yet been
		// inserted; the real ID is assigned only at insert time.
		this(ctx, new GenEvtAcmActionableMessages(common.util.Checks.ACTIONABLE_MESSAGES_ID_DEFAULT_VALUE, ctx.getCompanyId(),
				msg.getQueueId(), msg.getMsgId(), action, state, type, recipientType.db, status.db,
				timeStamp, comment));

	}

	/**
	 * Constructor.
	 * @param ctx The application context to be used
	 * @param genAcm The database record behind the actionable message
	 */
	private ActionableMessage(common.context.AustinContext ctx, GenEvtAcmActionableMessages genAcm) {

		m_ctx	 = ctx;
		m_genAcm = genAcm;
		
	}
	
	/**
	 * Sets an attribute for the actionable message.
	 * @param key	The attribute key.
	 * @param value	The attribute value
	 */
	private void setAttribute(Object key, Object value) {

		m_hmAttributes.put(key,value);

	}
	
	/**
	 * Gets the value of an attribute for the actionable message.
	 * @param key The attribute key.
	 * @return The attribute value
	 */
	private Object getAttribute(Object key) {

		return m_hmAttributes.get(key);

	}
	
	/**
	 * Method to set all actionable message attributes (used when reading actionable messages from the database).
	 * @param hmAttributes The map of attribute names to attribute values
	 */
	private void setAllAttributes(HashMap hmAttributes) {

		// Replaces the whole map rather than merging, so attributes set earlier on this object are
		// discarded.
		m_hmAttributes = hmAttributes;

	}
	
	/**
	 * Sets the actionable message ID.
	 * @param id The actionable message ID
	 */
	private void setId(int id) {

		m_genAcm.setId(id);

	}

	/**
	 * Sets the state of the entity (resource object) when the actionable message was created.
	 * @param state The state of the entity
	 */
	public void setState(String state) {
		
		setAttribute(STATE, state);		
		
	}
	
	/**
	 * Sets action that was the trigger for this actionable message to be created.
	 * @param action The action that trigged Austin to create this actionable message.
	 */
	public void setAction(String action) {

		setAttribute(ACTION, action);

	}

	/**
	 * Set the queue identifier that was the destination of the action that returned back to the Inbound queue.
	 * @param queueId The queue, which received the action
	 */
	public void setQueueId(int queueId) {

		// Queue and message IDs are stored as strings so the attribute map holds the same types as
		// the name/value rows read back in getById.
		setAttribute(QUEUE_ID, queueId + "");

	}

	/**
	 * Set the message identifier of the action that was received in the Austin Inbound queue.
	 * @param messageId The Message ID
	 */
	public void setMessageId(int messageId) {

		setAttribute(MESSAGE_ID, messageId + "");

	}

	/**
	 * Set the identifier by which the entity is known across most of Austin.
	 * @param entryIdentifier The entity (resource) identifier.
	 */
	public void setEntryIdentifier(String entryIdentifier) {

		setAttribute(ENTRY_IDENTIFIER, entryIdentifier);

	}
	
	/**
	 * Gets the actionable message ID.
	 * @return The actionable message ID
	 */
	public int getId() {

		return m_genAcm.getId();

	}

	/**
	 * Gets the action that returned the response.
	 * @return The action which returned the response.
	 */
	public String getAction() {

		return (String) getAttribute(ACTION);

	}

	/**
	 * Gets the type of the recipient of the actionable message.
	 * @return The type of the recipient of the actionable message.
	 */
	public String getRecipientType() {

		return m_genAcm.getRecipientType();

	}

	/**
	 * Gets the time that Austin received the actionable message.
	 * @return The time that Austin received the actionable message.
	 */
	public Date getTimeStamp() {

		return m_genAcm.getTimeStamp();

	}

	/**
	 * Gets the status of the actionable message (i.e. new, read).
	 * @return The status of the actionable message (i.e. new, read).
	 */
	public String getStatus() {

		return m_genAcm.getStatus();

	}

	/**
	 * Gets the queue identifier that was the destination of the action that returned back to the Inbound queue.
	 * @return The queue identifer of the Action that returned back to the Inbound queue.
	 */
	public int getQueueId() {

		// Returns -1 when the attribute was never set or does not parse as an integer.
		return StringUtils.checkInt((String) getAttribute(QUEUE_ID), -1);

	}

	/**
	 * Gets the message identifier of the action that was received in the Austin Inbound queue.
	 * @return The message identifer of the action that was received in the Austin Inbound queue.
	 */
	public int getMessageId() {

		return StringUtils.checkInt((String) getAttribute(MESSAGE_ID), -1);

	}

	/**
	 * Gets the identifier by which the entity is known across most of Austin.
	 * @return The identifier of the entity
	 */
	public String getEntryIdentifier() {

		return (String) getAttribute(ENTRY_IDENTIFIER);

	}

	/**
	 * Logs the actionable message into the database. If actionable message was created before,
	 * this record will be skipped.
	 * @return true if this actionable message did not exist in the database, otherwise, false
	 * @throws AustinException
	 */
	public boolean log() throws AustinException {

		// Only the first call on a new message inserts its rows; later calls, and messages loaded
		// through getById, return false without touching the database.
		boolean bLogged = false;

		// if ID is not ACTIONABLE_MESSAGES_ID_DEFAULT_VALUE, this means that this actionable message was logged
		// in the database before, therefore, skip
		if (getId() != common.util.Checks.ACTIONABLE_MESSAGES_ID_DEFAULT_VALUE)
			return bLogged;
		
		// get new actionable message id
		setId(GenEvtAcmActionableMessagesTable.getSequence(m_ctx));

		// The sequence value must be set before the insert, because the same ID stays on the
		// object and marks it as logged.
		GenEvtAcmActionableMessagesTable.insertAll(m_ctx, m_genAcm);

		// store the attributes set on this actionable message, which getById reads back
		Iterator itNames = m_hmAttributes.keySet().iterator();
		while (itNames.hasNext()) {
			String name = (String) itNames.next();
			GenEvtAcaActionableAttributesTable.insert(m_ctx, new GenEvtAcaActionableAttributes(getId(), m_genAcm.getCmpId(), name, (String) m_hmAttributes.get(name)));
		}

		bLogged = true;

		return bLogged;
	}

	/**
	 * Gets the actionable message data from the database using the actionable message ID.
	 * @param ctx The application context to be used
	 * @param id The actionable message ID to retrieve
	 * @return The ActionableMessage object that represents the actionable message record
	 * @throws AustinException
	 */
	public static ActionableMessage getById(AustinContext ctx, int id) throws AustinException {

		// Lookup is scoped to the context's company, so an ID from another company yields null
		// here.
		GenEvtAcmActionableMessages genAcm = GenEvtAcmActionableMessagesTable.getById(ctx, ctx.getCompanyId(), id);
		
		if (genAcm == null) {
			return null;
		}

		ActionableMessage am = new ActionableMessage(ctx, genAcm);

		// get all attributes for this actionable message
		GenEvtAcaActionableAttributes[] genAca = GenEvtAcaActionableAttributesTable.getByActionableId(ctx, ctx.getCompanyId(), genAcm.getId());
		// Attribute names from the table become map keys; if a name repeats, the later row wins.
		HashMap hmAttributes = new HashMap(genAca.length);
		
		for (int i = 0; i < genAca.length; i++) {
			hmAttributes.put(genAca[i].getName(), genAca[i].getValue());
		}
		
		am.setAllAttributes(hmAttributes);
		
		return am;
		
	}	
}
