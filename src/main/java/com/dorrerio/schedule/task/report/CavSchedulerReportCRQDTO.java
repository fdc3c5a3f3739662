/*
 * Holds the settings of one scheduled report as mutable fields, each with a plain getter and
 * setter and no validation, so whatever a caller stores is returned unchanged. No setter reads or
 * changes any other field, so related values such as the start and end strings, or the two
 * mail-body graph fields, are never kept in step here. Most reference fields start as null, and
 * most section flags start as true, so a new instance already asks for every section. toString
 * renders every field on one line in a fixed order. The instance has no required call order.
 */
package com.dorrerio.schedule.task.report;

/**
 * DTO class for Scheduler Report CRQ.
 */
public class CavSchedulerReportCRQDTO {
  /**
   * Like most reference fields below, format starts as null, so its getter returns null until a
   * caller sets it.
   */
  private String format = null;
  private String lastTime = null;
  /**
   * Primitive flags such as this one default to false unless an initializer says otherwise, as
   * addOSInPreTime does.
   */
  private boolean readFromTemplate = false;
  private boolean shwLstData = false;
  private String reportView = null;
  /**
   * This String is independent of the boolean addGraphImageInSchMailBody further down: setting one
   * never updates the other, so a caller that needs both must set both.
   */
  private String numAddGraphImageInSchMailBody = null;
  /**
   * Declared as the Boolean wrapper rather than boolean, so setIsMultiDC(null) is accepted and
   * stored. A caller that unboxes getIsMultiDC() into a boolean would then throw
   * NullPointerException.
   */
  private Boolean isMultiDC = false;
  private String aggEntireRpt = null;
  private boolean includeChart = false;
  private String userName = null;
  private String productKey = null;
  private String testRun = null;
  private String viewBy = null;
  /**
   * One of the few primitive flags that starts true. A caller that wants it off must call
   * setAddOSInPreTime(false) explicitly.
   */
  private boolean addOSInPreTime = true;
  /**
   * A Boolean wrapper that starts as true, not null. It stays nullable through its setter, like
   * isMultiDC.
   */
  private Boolean isDiscontinue = true;
  private String boundaryCondition = null;
  private String templateName = null;
  private String metricOption = null;
  private String name = null;
  private boolean addGraphImageInSchMailBody = false;
  private String multiDCPort = null;
  /**
   * Start and end dates and times are held as four separate strings and are never parsed or
   * compared here. Their format, and whether the end follows the start, are up to the code that
   * fills them.
   */
  private String startDate = null;
  private String startTime = null;
  private String endDate = null;
  private String endTime = null;
  private String cck = null;
  private String eventDay = null;
  private String eventYear = null;
  private String eventId = null;
  private String offSetValue = null;
  private boolean cmt = false;
  private boolean running = false;
  /**
   * Both longs start at 0. Nothing here links st to duration or to the date and time strings
   * above.
   */
  private long st = 0;
  private long duration = 0;
  /**
   * Typed as Object, so any value can be stored. The caller has to know the runtime type to cast
   * it back, and toString prints it through the object's own toString.
   */
  private Object groupMetaDataRes = null;
  private String specifiedPhaseId = null;
  /**
   * This flag and the section flags after it all default to true, so a new instance includes every
   * section. Turning a section off needs an explicit setter call with false.
   */
  private boolean analysisSummaryEnabled = true;
  /**
   * The field lacks the trailing "d" of its neighbours, and its accessors match. Its bean property
   * name is therefore performanceSummaryEnable, and renaming it would change that name for
   * anything that binds by property.
   */
  private boolean performanceSummaryEnable = true;
  private boolean overviewEnabled = true;
  private boolean sessionsEnabled = true;
  private boolean transactionsEnabled = true;
  private boolean pagesEnabled = true;
  private boolean networkEnabled = true;
  private boolean errorsEnabled = true;
  private boolean metricsSummaryEnabled = true;
  private boolean metricsChartsEnabled = true;
  private boolean engineHealthEnabled = true;
  /**
   * It has no initializer, but as an object field it still starts as null, just like the
   * explicitly nulled fields.
   */
  private String nonBusinessHoursId;
  private String zoneId = null;
  private String zoneUnit = null;
  private boolean clusterFlag = false;
  /**
   * The only String with a non-null default, so getReportType() returns "Excel Report" until a
   * caller replaces it. setReportType(null) is stored as is and overrides that default.
   */
  private String reportType = "Excel Report";
  private String prodType = null;
  private String nbhLabel = null;
  private String description = null;
  
  private String exeSum = null;
  private String conSum = null;
  private String authName = null;
  /**
   * Typed as Object, like groupMetaDataRes, so nothing here limits what comparison data is kept.
   */
  private Object compareDTOForScheduler = null;
  private boolean serverSignatureApplied = false;

  public String getNbhLabel() {
    return nbhLabel;
  }

  public void setNbhLabel(String nbhLabel) {
    this.nbhLabel = nbhLabel;
  }

  public String getFormat() {
    return format;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public String getLastTime() {
    return lastTime;
  }

  public void setLastTime(String lastTime) {
    this.lastTime = lastTime;
  }

  public boolean isReadFromTemplate() {
    return readFromTemplate;
  }

  public void setReadFromTemplate(boolean readFromTemplate) {
    this.readFromTemplate = readFromTemplate;
  }

  public boolean isShwLstData() {
    return shwLstData;
  }

  public void setShwLstData(boolean shwLstData) {
    this.shwLstData = shwLstData;
  }

  public String getReportView() {
    return reportView;
  }

  public void setReportView(String reportView) {
    this.reportView = reportView;
  }

  public String getNumAddGraphImageInSchMailBody() {
    return numAddGraphImageInSchMailBody;
  }

  public void setNumAddGraphImageInSchMailBody(String numAddGraphImageInSchMailBody) {
    this.numAddGraphImageInSchMailBody = numAddGraphImageInSchMailBody;
  }

  /**
   * The getter uses the "get" prefix because the field is a Boolean wrapper. Bean-style
   * introspection therefore sees a property named isMultiDC.
   */
  public Boolean getIsMultiDC() {
    return isMultiDC;
  }

  /**
   * Stores the argument directly, including null. No fallback to the false default is applied.
   */
  public void setIsMultiDC(Boolean isMultiDC) {
    this.isMultiDC = isMultiDC;
  }

  public String getAggEntireRpt() {
    return aggEntireRpt;
  }

  public void setAggEntireRpt(String aggEntireRpt) {
    this.aggEntireRpt = aggEntireRpt;
  }

  public boolean isIncludeChart() {
    return includeChart;
  }

  public void setIncludeChart(boolean includeChart) {
    this.includeChart = includeChart;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getProductKey() {
    return productKey;
  }

  public void setProductKey(String productKey) {
    this.productKey = productKey;
  }

  public String getTestRun() {
    return testRun;
  }

  public void setTestRun(String testRun) {
    this.testRun = testRun;
  }

  public String getViewBy() {
    return viewBy;
  }

  public void setViewBy(String viewBy) {
    this.viewBy = viewBy;
  }

  public boolean isAddOSInPreTime() {
    return addOSInPreTime;
  }

  public void setAddOSInPreTime(boolean addOSInPreTime) {
    this.addOSInPreTime = addOSInPreTime;
  }

  /**
   * Returns the wrapper as stored. It is true by default, but it can be null after
   * setIsDiscontinue(null).
   */
  public Boolean getIsDiscontinue() {
    return isDiscontinue;
  }

  /**
   * Like setIsMultiDC, it stores null without substituting the initial true.
   */
  public void setIsDiscontinue(Boolean isDiscontinue) {
    this.isDiscontinue = isDiscontinue;
  }

  public String getBoundaryCondition() {
    return boundaryCondition;
  }

  public void setBoundaryCondition(String boundaryCondition) {
    this.boundaryCondition = boundaryCondition;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public String getMetricOption() {
    return metricOption;
  }

  public void setMetricOption(String metricOption) {
    this.metricOption = metricOption;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isAddGraphImageInSchMailBody() {
    return addGraphImageInSchMailBody;
  }

  public void setAddGraphImageInSchMailBody(boolean addGraphImageInSchMailBody) {
    this.addGraphImageInSchMailBody = addGraphImageInSchMailBody;
  }

  public String getMultiDCPort() {
    return multiDCPort;
  }

  public void setMultiDCPort(String multiDCPort) {
    this.multiDCPort = multiDCPort;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getCck() {
    return cck;
  }

  public void setCck(String cck) {
    this.cck = cck;
  }

  public String getEventDay() {
    return eventDay;
  }

  public void setEventDay(String eventDay) {
    this.eventDay = eventDay;
  }

  public String getEventYear() {
    return eventYear;
  }

  public void setEventYear(String eventYear) {
    this.eventYear = eventYear;
  }

  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public String getOffSetValue() {
    return offSetValue;
  }

  public void setOffSetValue(String offSetValue) {
    this.offSetValue = offSetValue;
  }

  public boolean isCmt() {
    return cmt;
  }

  public void setCmt(boolean cmt) {
    this.cmt = cmt;
  }

  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public long getSt() {
    return st;
  }

  public void setSt(long st) {
    this.st = st;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public Object getGroupMetaDataRes() {
    return groupMetaDataRes;
  }

  public void setGroupMetaDataRes(Object groupMetaDataRes) {
    this.groupMetaDataRes = groupMetaDataRes;
  }

  public String getSpecifiedPhaseId() {
    return specifiedPhaseId;
  }

  public void setSpecifiedPhaseId(String specifiedPhaseId) {
    this.specifiedPhaseId = specifiedPhaseId;
  }

  public boolean isAnalysisSummaryEnabled() {
    return analysisSummaryEnabled;
  }

  public void setAnalysisSummaryEnabled(boolean analysisSummaryEnabled) {
    this.analysisSummaryEnabled = analysisSummaryEnabled;
  }

  /**
   * The accessor follows the field's spelling without "d". Callers must use
   * isPerformanceSummaryEnable, not isPerformanceSummaryEnabled.
   */
  public boolean isPerformanceSummaryEnable() {
    return performanceSummaryEnable;
  }

  public void setPerformanceSummaryEnable(boolean performanceSummaryEnable) {
    this.performanceSummaryEnable = performanceSummaryEnable;
  }

  public boolean isOverviewEnabled() {
    return overviewEnabled;
  }

  public void setOverviewEnabled(boolean overviewEnabled) {
    this.overviewEnabled = overviewEnabled;
  }

  public boolean isSessionsEnabled() {
    return sessionsEnabled;
  }

  public void setSessionsEnabled(boolean sessionsEnabled) {
    this.sessionsEnabled = sessionsEnabled;
  }

  public boolean isTransactionsEnabled() {
    return transactionsEnabled;
  }

  public void setTransactionsEnabled(boolean transactionsEnabled) {
    this.transactionsEnabled = transactionsEnabled;
  }

  public boolean isPagesEnabled() {
    return pagesEnabled;
  }

  public void setPagesEnabled(boolean pagesEnabled) {
    this.pagesEnabled = pagesEnabled;
  }

  public boolean isNetworkEnabled() {
    return networkEnabled;
  }

  public void setNetworkEnabled(boolean networkEnabled) {
    this.networkEnabled = networkEnabled;
  }

  public boolean isErrorsEnabled() {
    return errorsEnabled;
  }

  public void setErrorsEnabled(boolean errorsEnabled) {
    this.errorsEnabled = errorsEnabled;
  }

  public boolean isMetricsSummaryEnabled() {
    return metricsSummaryEnabled;
  }

  public void setMetricsSummaryEnabled(boolean metricsSummaryEnabled) {
    this.metricsSummaryEnabled = metricsSummaryEnabled;
  }

  public boolean isMetricsChartsEnabled() {
    return metricsChartsEnabled;
  }

  public void setMetricsChartsEnabled(boolean metricsChartsEnabled) {
    this.metricsChartsEnabled = metricsChartsEnabled;
  }

  public String getNonBusinessHoursId() {
    return nonBusinessHoursId;
  }

  public void setNonBusinessHoursId(String nonBusinessHoursId) {
    this.nonBusinessHoursId = nonBusinessHoursId;
  }

  public String getZoneId() {
    return zoneId;
  }

  public void setZoneId(String zoneId) {
    this.zoneId = zoneId;
  }

  public String getZoneUnit() {
    return zoneUnit;
  }

  public void setZoneUnit(String zoneUnit) {
    this.zoneUnit = zoneUnit;
  }

  public boolean isClusterFlag() {
    return clusterFlag;
  }

  public void setClusterFlag(boolean clusterFlag) {
    this.clusterFlag = clusterFlag;
  }

  /**
   * Returns "Excel Report" on a fresh instance, because of the field initializer.
   */
  public String getReportType() {
    return reportType;
  }

  public void setReportType(String reportType) {
    this.reportType = reportType;
  }

  public String getProdType() {
    return prodType;
  }

  public void setProdType(String prodType) {
    this.prodType = prodType;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getExeSum() {
    return exeSum;
  }

  public void setExeSum(String exeSum) {
    this.exeSum = exeSum;
  }

  public String getConSum() {
    return conSum;
  }

  public void setConSum(String conSum) {
    this.conSum = conSum;
  }

  /**
   * This accessor pair sits apart from the other section flags, but the field itself is declared
   * with them and also defaults to true.
   */
  public boolean isEngineHealthEnabled() {
    return engineHealthEnabled;
  }

  public void setEngineHealthEnabled(boolean engineHealthEnabled) {
    this.engineHealthEnabled = engineHealthEnabled;
  }

  public String getAuthName() {
    return authName;
  }

  public void setAuthName(String authName) {
    this.authName = authName;
  }

  /**
   * Returns the stored Object as is. Callers cast it to the type they put in.
   */
  public Object getCompareDTOForScheduler() {
    return compareDTOForScheduler;
  }

  public void setCompareDTOForScheduler(Object compareDTOForScheduler) {
    this.compareDTOForScheduler = compareDTOForScheduler;
  }

  public boolean isServerSignatureApplied() {
    return serverSignatureApplied;
  }

  public void setServerSignatureApplied(boolean serverSignatureApplied) {
    this.serverSignatureApplied = serverSignatureApplied;
  }

  /**
   * Produces a single-line dump of every declared field. It is kept field by field, so a field
   * added to the class only shows up here if it is also appended below.
   */
  @Override
  public String toString() {
    // One builder collects all entries. Each entry after the first starts with ", ", so no
    // trailing separator has to be removed before the closing bracket.
    StringBuilder sb = new StringBuilder();

    // The class name and the opening bracket come first, followed by format. For a fresh instance
    // the output starts "CavSchedulerReportCRQDTO [format=null, lastTime=null,
    // readFromTemplate=false".
    sb.append("CavSchedulerReportCRQDTO [format=").append(format);
    sb.append(", lastTime=").append(lastTime);
    sb.append(", readFromTemplate=").append(readFromTemplate);
    sb.append(", shwLstData=").append(shwLstData);
    sb.append(", reportView=").append(reportView);
    sb.append(", numAddGraphImageInSchMailBody=").append(numAddGraphImageInSchMailBody);
    // StringBuilder.append(Object) writes the text "null" for a null wrapper, so a null isMultiDC
    // prints as isMultiDC=null rather than throwing.
    sb.append(", isMultiDC=").append(isMultiDC);
    sb.append(", aggEntireRpt=").append(aggEntireRpt);
    sb.append(", includeChart=").append(includeChart);
    sb.append(", userName=").append(userName);
    sb.append(", productKey=").append(productKey);
    sb.append(", testRun=").append(testRun);
    sb.append(", viewBy=").append(viewBy);
    sb.append(", addOSInPreTime=").append(addOSInPreTime);
    sb.append(", isDiscontinue=").append(isDiscontinue);
    sb.append(", boundaryCondition=").append(boundaryCondition);
    sb.append(", templateName=").append(templateName);
    sb.append(", metricOption=").append(metricOption);
    sb.append(", name=").append(name);
    sb.append(", addGraphImageInSchMailBody=").append(addGraphImageInSchMailBody);
    sb.append(", multiDCPort=").append(multiDCPort);
    sb.append(", startDate=").append(startDate);
    sb.append(", startTime=").append(startTime);
    sb.append(", endDate=").append(endDate);
    sb.append(", endTime=").append(endTime);
    sb.append(", cck=").append(cck);
    sb.append(", eventDay=").append(eventDay);
    sb.append(", eventYear=").append(eventYear);
    sb.append(", eventId=").append(eventId);
    sb.append(", offSetValue=").append(offSetValue);
    sb.append(", cmt=").append(cmt);
    sb.append(", running=").append(running);
    // Longs are appended as plain decimal digits, so a fresh instance prints st=0 and duration=0.
    sb.append(", st=").append(st);
    sb.append(", duration=").append(duration);
    // The Object-typed field is appended through its own toString, or as "null" when unset. Its
    // rendering depends entirely on the runtime type stored.
    sb.append(", groupMetaDataRes=").append(groupMetaDataRes);
    sb.append(", specifiedPhaseId=").append(specifiedPhaseId);
    // The section flags print in declaration order. On a fresh instance each of them shows true,
    // from analysisSummaryEnabled through engineHealthEnabled.
    sb.append(", analysisSummaryEnabled=").append(analysisSummaryEnabled);
    sb.append(", performanceSummaryEnable=").append(performanceSummaryEnable);
    sb.append(", overviewEnabled=").append(overviewEnabled);
    sb.append(", sessionsEnabled=").append(sessionsEnabled);
    sb.append(", transactionsEnabled=").append(transactionsEnabled);
    sb.append(", pagesEnabled=").append(pagesEnabled);
    sb.append(", networkEnabled=").append(networkEnabled);
    sb.append(", errorsEnabled=").append(errorsEnabled);
    sb.append(", metricsSummaryEnabled=").append(metricsSummaryEnabled);
    sb.append(", metricsChartsEnabled=").append(metricsChartsEnabled);
    sb.append(", engineHealthEnabled=").append(engineHealthEnabled);
    sb.append(", nonBusinessHoursId=").append(nonBusinessHoursId);
    sb.append(", zoneId=").append(zoneId);
    sb.append(", zoneUnit=").append(zoneUnit);
    sb.append(", clusterFlag=").append(clusterFlag);
    // Shows reportType=Excel Report on a fresh instance, reflecting the field default.
    sb.append(", reportType=").append(reportType);
    sb.append(", prodType=").append(prodType);
    sb.append(", nbhLabel=").append(nbhLabel);
    sb.append(", description=").append(description);
    sb.append(", exeSum=").append(exeSum);
    sb.append(", conSum=").append(conSum);
    // authName is printed as stored, like userName earlier, so the dump holds both values
    // verbatim.
    sb.append(", authName=").append(authName);
    // Appended through the stored object's own toString, or as "null" when unset, the same way as
    // groupMetaDataRes.
    sb.append(", compareDTOForScheduler=").append(compareDTOForScheduler);
    sb.append(", serverSignatureApplied=").append(serverSignatureApplied);
    // Closes the bracket opened at the start. A default instance ends with
    // "serverSignatureApplied=false]".
    sb.append("]");

    return sb.toString();
  }
}
