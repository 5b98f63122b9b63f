package com.android.app.chunjie;

import java.io.Serializable;

/**
 * messageId is the key that favourites are saved and deduplicated by.
 */
public final class SmsItem implements Serializable {

	private String type;
	
	private String content;
	
	private long messageId;
	
	/**
	 * In the list screens this flag toggles whether the row's action bar is expanded.
	 */
	private boolean expanded=false;
	
	
	/**
	 * Used when building items from JSON through the setters.
	 */
	public SmsItem() {

	}

	public SmsItem(long id, String content) {
		this.messageId=id;
		this.content = content;
	
	}
	
	public SmsItem(String type, String content) {
		this.type = type;
		this.content = content;
	
	}


	/**
	 * @return the content
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * @param messageId the messageId to set
	 */
	public final void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * @param type the type to set
	 */
	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * @param expanded the expanded to set
	 */
	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * @param content the content to set
	 */
	public final void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * @return the expanded
	 */
	public final boolean isExpanded() {
		return expanded;
	}

	/**
	 * @return the messageId
	 */
	public final long getMessageId() {
		return messageId;
	}

}
