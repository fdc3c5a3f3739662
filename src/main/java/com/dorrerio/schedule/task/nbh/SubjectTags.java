/*
 * Mutable value holder for seven strings and one short. Each is reached through a plain getter and
 * setter pair with no checks, plus a toString that prints every field in declaration order for
 * logging.
 */
package com.dorrerio.schedule.task.nbh;

public class SubjectTags {
	private String key = null;
	private String value = null;
	/**
	 * Defaults to 0. As a short it spans -32768 to 32767, so callers passing an int must cast, and
	 * a cast of 40000 wraps to -25536.
	 */
	private short mode = 0;
	
	
	private String sMeta = null;
	private String sName = null;
	
		private String appName = null;		
		private String patternValue;
	private String metaDataValue;

	
	
	

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public short getMode() {
		return mode;
	}

	public void setMode(short mode) {
		this.mode = mode;
	}

	public String getsMeta() {
		return sMeta;
	}

	public void setsMeta(String sMeta) {
		this.sMeta = sMeta;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPatternValue() {
		return patternValue;
	}

	public void setPatternValue(String patternValue) {
		this.patternValue = patternValue;
	}

	public String getMetaDataValue() {
		return metaDataValue;
	}

	public void setMetaDataValue(String metaDataValue) {
		this.metaDataValue = metaDataValue;
	}

	@Override
	public String toString() {
		// StringBuilder.append writes the text null for a null reference, so a fresh instance
		// prints as SubjectTags [key=null, value=null, mode=0, ...] rather than throwing.
		StringBuilder builder = new StringBuilder();
		builder.append("SubjectTags [key=");
		builder.append(key);
		builder.append(", value=");
		builder.append(value);
		builder.append(", mode=");
		builder.append(mode);
		builder.append(", sMeta=");
		builder.append(sMeta);
		builder.append(", sName=");
		builder.append(sName);
		builder.append(", appName=");
		builder.append(appName);
		builder.append(", patternValue=");
		builder.append(patternValue);
		builder.append(", metaDataValue=");
		builder.append(metaDataValue);
		builder.append("]");
		return builder.toString();
	}
}
