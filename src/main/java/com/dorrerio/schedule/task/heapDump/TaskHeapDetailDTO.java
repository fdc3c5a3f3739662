/*
 * Carries a Subject, fifteen String fields and six numeric fields as a mutable bean. Values are
 * set and read only through plain getters and setters, with no validation and no method that
 * combines fields. toString() joins the fields into one line for logging.
 */
package com.dorrerio.schedule.task.heapDump;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

public class TaskHeapDetailDTO {
  private Subject subject;
  private String pid;
  private String tr;
  private String instance;
  /**
   * Held as a String rather than a boolean, so any text, null included, can be stored.
   */
  private String appAgentEnabled;
  private String agentType;
  private String machineType;
  private String serverN;
  private String tier;
  private String user;
  private String type;
  private String nodeName;
  private String masterTR;
  private String filePath;
  private String serverip;
  /**
   * count and the five long fields below are primitives, so an unset value reads as 0 and cannot
   * be told apart from an explicit 0, while the reference fields read as null instead.
   */
  private int count;
  private String triggeredBy;
  private long interval;
  /**
   * A long, not a boolean, so callers pass numbers here, and the class puts no limit on their
   * range.
   */
  private long isCompressed;
  private long timeout;
  private long downloadFile;
  /**
   * Like every numeric field here, it is stored as given with no range check, so negative values
   * are kept.
   */
  private long freeHeapPerc;

  /**
   * serverip can be read here but is the only field that toString() leaves out.
   */
  public String getServerip() {
    return serverip;
  }

  public void setServerip(String serverip) {
    this.serverip = serverip;
  }

  public Subject getSubject() {
    return subject;
  }

  public void setSubject(Subject subject) {
    this.subject = subject;
  }

  public String getPid() {
    return pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public String getTr() {
    return tr;
  }

  public void setTr(String tr) {
    this.tr = tr;
  }

  public String getInstance() {
    return instance;
  }

  public String getMasterTR() {
    return masterTR;
  }

  public void setMasterTR(String masterTR) {
    this.masterTR = masterTR;
  }

  public void setInstance(String instance) {
    this.instance = instance;
  }

  public String getAppAgentEnabled() {
    return appAgentEnabled;
  }

  public void setAppAgentEnabled(String appAgentEnabled) {
    this.appAgentEnabled = appAgentEnabled;
  }

  public String getAgentType() {
    return agentType;
  }

  public void setAgentType(String agentType) {
    this.agentType = agentType;
  }

  public String getMachineType() {
    return machineType;
  }

  public void setMachineType(String machineType) {
    this.machineType = machineType;
  }

  public String getServerN() {
    return serverN;
  }

  public void setServerN(String serverN) {
    this.serverN = serverN;
  }

  public String getTier() {
    return tier;
  }

  public void setTier(String tier) {
    this.tier = tier;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getNodeName() {
    return nodeName;
  }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }
  public long getIsCompressed() {
    return isCompressed;
  }

  public void setIsCompressed(long isCompressed) {
    this.isCompressed = isCompressed;
  }

  public long getTimeout() {
    return timeout;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  public long getDownloadFile() {
    return downloadFile;
  }

  public void setDownloadFile(long downloadFile) {
    this.downloadFile = downloadFile;
  }
  
  public long getFreeHeapPerc() {
    return freeHeapPerc;
  }

  public void setFreeHeapPerc(long freeHeapPerc) {
    this.freeHeapPerc = freeHeapPerc;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
  
  public long getInterval() {
    return interval;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }
  
  public String getTriggeredBy() {
    return triggeredBy;
  }

  public void setTriggeredBy(String triggeredBy) {
    this.triggeredBy = triggeredBy;
  }

  /**
   * Builds the text by string concatenation, where a null reference prints as "null" and the
   * Subject prints through its own toString(). It lists 21 of the 22 fields, leaving out serverip.
   * The order differs from the declaration order: isCompressed, timeout, downloadFile and
   * freeHeapPerc come before count, interval and triggeredBy.
   */
  @Override
  public String toString() {
    return "TaskHeapDetailDTO [subject=" + subject + ", pid=" + pid + ", tr=" + tr + ", instance=" + instance
            + ", appAgentEnabled=" + appAgentEnabled + ", agentType=" + agentType + ", machineType=" + machineType
            + ", serverN=" + serverN + ", tier=" + tier + ", user=" + user + ", type=" + type + ", nodeName=" + nodeName
            + ", masterTR=" + masterTR + ", filePath=" + filePath + ", isCompressed=" + isCompressed + ", timeout=" + timeout
            + ", downloadFile=" + downloadFile+", freeHeapPerc="+freeHeapPerc+", count="+count+", interval="+interval+", triggeredBy="+triggeredBy+"]";
  }
}
