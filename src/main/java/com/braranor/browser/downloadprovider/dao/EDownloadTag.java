/*
 * Holds one tag record as plain mutable fields: a nullable Long id, the tag text, a creation time,
 * a privacy id and four reserved values of different types. Every field has its own getter and
 * setter. The class has no persistence or validation logic.
 */
package com.braranor.browser.downloadprovider.dao;

public class EDownloadTag {
	/**
	 * Boxed so that it can stay null until an id is assigned.
	 */
	private Long id;
	
    private String tag;
    
    private long createTime;
    
    private String privacyId;
    
    private String reserved1;
    
    private int reserved2;
    
    private long reserved3;
    
    private boolean reserved4;
    
    

    
    
    /**
     * Assigns every argument as given, without checks. Null is accepted for id, tag, privacyId and
     * reserved1.
     */
    public EDownloadTag(Long id, String tag, long createTime, String privacyId,
			String reserved1, int reserved2, long reserved3, boolean reserved4) {
		super();
		this.id = id;
		this.tag = tag;
		this.createTime = createTime;
		this.privacyId = privacyId;
		this.reserved1 = reserved1;
		this.reserved2 = reserved2;
		this.reserved3 = reserved3;
		this.reserved4 = reserved4;
	}
    
    public long getCreateTime() {
		return createTime;
	}

	public Long getId() {
		return id;
	}

	public String getPrivacyId() {
		return privacyId;
	}

	public String getReserved1() {
		return reserved1;
	}

	public int getReserved2() {
		return reserved2;
	}

	public long getReserved3() {
		return reserved3;
	}

	public boolean getReserved4() {
		return reserved4;
	}

	public String getTag() {
		return tag;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPrivacyId(String privacyId) {
		this.privacyId = privacyId;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public void setReserved2(int reserved2) {
		this.reserved2 = reserved2;
	}

	public void setReserved3(long reserved3) {
		this.reserved3 = reserved3;
	}

	public void setReserved4(boolean reserved4) {
		this.reserved4 = reserved4;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Leaves id and the String fields null, the numeric fields 0 and reserved4 false, until the
	 * setters fill them.
	 */
	public EDownloadTag() {
		super();
	}

}
