/*
 * Describes one report request: report type and name, query text, sequence, columns, rows, column
 * details, filters, group, active flag, login name, schedule report type and a time setting, all
 * held by reference in a mutable bean. The companion types DataTime, Sequence, Column, Row,
 * Filters and ColumnDetails live in this same package. Several accessors keep a lowercase letter
 * after get or set, yet JavaBeans naming still yields property names equal to the field names.
 */
package com.dorrerio.schedule.task.nv;

import java.util.List;

public class CRQnv {
	private DataTime dataTime;
	private String reportType;
	private String crqname;
	private String query;
	private Sequence sequence;
	/**
	 * Lists are held as given and may be null. The setters store the caller's list, so later edits
	 * to it show through this object.
	 */
	private List<Column> columns;
	private String name;
	private String description;
	private Filters filters;
        private List<Row>rows;
	private String group;
	/**
	 * Defaults to false. Its getter uses the get prefix, which JavaBeans also accepts for
	 * booleans.
	 */
	private boolean active;
        private String sesLoginName;
	private List<ColumnDetails>columnDetails;
        private String scheduleReportType;


    public List<ColumnDetails> getColumnDetails ()
    {
	return columnDetails;
    }

    public void setColumnDetails (List<ColumnDetails> columnDetails)
    {
	this.columnDetails = columnDetails;
    }

    public String getsesLoginName() {
		return sesLoginName;
	}

	public void setsesLoginName(String sesLoginName) {
		this.sesLoginName = sesLoginName;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Once the get prefix is stripped, getdataTime yields the property name dataTime, matching the
	 * field.
	 */
	public DataTime getdataTime() {
		return dataTime;
	}

	public void setdataTime(DataTime dataTime) {
		this.dataTime = dataTime;
	}


	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	


	public String getCrqname() {
		return crqname;
	}

	public void setCrqname(String crqname) {
		this.crqname = crqname;
	}

	


	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}


	public Sequence getSequence() {
		return sequence;
	}

	public void setSequence(Sequence sequence) {
		this.sequence = sequence;
	}

	

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	public Filters getFilters() {
		return filters;
	}

	public void setFilters(Filters filters) {
		this.filters = filters;
	}

	 public List<Row> getRows ()
	    {
	        return rows;
	    }

	    public void setRows (List<Row> rows)
	    {
	        this.rows = rows;
	    }



	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Same lowercase pattern; the derived property is scheduleReportType.
	 */
	public String getscheduleReportType() {
		return scheduleReportType;
	}

	public void setscheduleReportType(String scheduleReportType) {
		this.scheduleReportType = scheduleReportType;
	}

	


	@Override
	public String toString() {
		// Each List prints through List.toString as its elements in brackets, and any null field
		// prints as null. An instance with only a name set still prints every other label.
		StringBuilder builder = new StringBuilder();
		builder.append("CRQnv [reportType=");
		builder.append(reportType);
		builder.append(", crqname=");
		builder.append(crqname);
		builder.append(", sequence=");
		builder.append(sequence);
		builder.append(", columns=");
		builder.append(columns);
		builder.append(", name=");
		builder.append(name);
		builder.append(", query=");
		builder.append(query);
		builder.append(", description=");
		builder.append(description);
		builder.append(", filters=");
		builder.append(filters);
		builder.append(", rows=");
		builder.append(rows);
		builder.append(", group=");
		builder.append(group);
                builder.append(", dataTime=");
		builder.append(dataTime);
		 builder.append(", dataTime=");
		builder.append(dataTime);
		builder.append(", sesLoginName=");
		builder.append(sesLoginName);
		builder.append(", columnDetails=");
		builder.append(columnDetails);
		builder.append(", scheduleReportType=");
		builder.append(scheduleReportType);
		builder.append("]");
		return builder.toString();
	}
}
