package com.dorrerio.schedule.task.threadDump;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

/**
 * Thread dump counterpart of the tcpDump TaskDetailDTO, which has the same simple name. Imports
 * must name the intended package, because the two classes have different fields.
 */
public class TaskDetailDTO
{
  private Subject subject;
  private String pid;
  private String tr;
  private String tier;
  private String serverip;
  private String serverN;
  private String masterTR;
  private String user;
  private String type;
  private String instance;
  /**
   * Defaults to false until set.
   */
  private boolean appAgentEnabled;
  private String agentType;
  private String machineType;
  /**
   * Defaults to 0 when never set.
   */
  private long interval = 0;
  /**
   * Starts at 1 rather than 0, so a task that never calls setCount still asks for a single dump.
   */
  private int count = 1;
  private String nodeName;
  private String triggeredBy;

  
  /**
   * @return the agentType
   */
  public String getAgentType()
  {
    return agentType;
  }
  /**
   * @param agentType the agentType to set
   */
  public void setAgentType(String agentType)
  {
    this.agentType = agentType;
  }
  /**
   * @return the appAgentEnabled
   */
  public boolean isAppAgentEnabled()
  {
    return appAgentEnabled;
  }
  /**
   * @param appAgentEnabled the appAgentEnabled to set
   */
  public void setAppAgentEnabled(boolean appAgentEnabled)
  {
    this.appAgentEnabled = appAgentEnabled;
  }
  /**
   * @return the count
   */
  public int getCount()
  {
    return count;
  }
  /**
   * @param count the count to set
   */
  public void setCount(int count)
  {
    this.count = count;
  }
  /**
   * @return the instance
   */
  public String getInstance()
  {
    return instance;
  }
  /**
   * @param instance the instance to set
   */
  public void setInstance(String instance)
  {
    this.instance = instance;
  }
  /**
   * @return the interval
   */
  public long getInterval()
  {
    return interval;
  }
  /**
   * @param interval the interval to set
   */
  public void setInterval(long interval)
  {
    this.interval = interval;
  }
  /**
   * @return the machineType
   */
  public String getMachineType()
  {
    return machineType;
  }
  /**
   * @param machineType the machineType to set
   */
  public void setMachineType(String machineType)
  {
    this.machineType = machineType;
  }
  /**
   * @return the masterTR
   */
  public String getMasterTR()
  {
    return masterTR;
  }
  /**
   * @param masterTR the masterTR to set
   */
  public void setMasterTR(String masterTR)
  {
    this.masterTR = masterTR;
  }
  /**
   * @return the nodeName
   */
  public String getNodeName()
  {
    return nodeName;
  }
  /**
   * @param nodeName the nodeName to set
   */
  public void setNodeName(String nodeName)
  {
    this.nodeName = nodeName;
  }
  /**
   * @return the pid
   */
  public String getPid()
  {
    return pid;
  }
  /**
   * @param pid the pid to set
   */
  public void setPid(String pid)
  {
    this.pid = pid;
  }
  /**
   * @return the serverN
   */
  public String getServerN()
  {
    return serverN;
  }
  /**
   * @param serverN the serverN to set
   */
  public void setServerN(String serverN)
  {
    this.serverN = serverN;
  }
  /**
   * @return the serverip
   */
  public String getServerip()
  {
    return serverip;
  }
  /**
   * @param serverip the serverip to set
   */
  public void setServerip(String serverip)
  {
    this.serverip = serverip;
  }
  /**
   * @return the subject
   */
  public Subject getSubject()
  {
    return subject;
  }
  /**
   * @param subject the subject to set
   */
  public void setSubject(Subject subject)
  {
    this.subject = subject;
  }
  /**
   * @return the tier
   */
  public String getTier()
  {
    return tier;
  }
  /**
   * @param tier the tier to set
   */
  public void setTier(String tier)
  {
    this.tier = tier;
  }
  /**
   * @return the tr
   */
  public String getTr()
  {
    return tr;
  }
  /**
   * @param tr the tr to set
   */
  public void setTr(String tr)
  {
    this.tr = tr;
  }
  /**
   * @return the triggeredBy
   */
  public String getTriggeredBy()
  {
    return triggeredBy;
  }
  /**
   * @param triggeredBy the triggeredBy to set
   */
  public void setTriggeredBy(String triggeredBy)
  {
    this.triggeredBy = triggeredBy;
  }
  /**
   * @return the type
   */
  public String getType()
  {
    return type;
  }
  /**
   * @param type the type to set
   */
  public void setType(String type)
  {
    this.type = type;
  }
  /**
   * @return the user
   */
  public String getUser()
  {
    return user;
  }
  /**
   * @param user the user to set
   */
  public void setUser(String user)
  {
    this.user = user;
  }
  /**
   * Fields are listed in alphabetical order, not declaration order. Null Strings and the subject
   * print as "null" when unset.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("TaskDetailDTO [agentType=");
    builder.append(agentType);
    builder.append(", appAgentEnabled=");
    builder.append(appAgentEnabled);
    builder.append(", count=");
    builder.append(count);
    builder.append(", instance=");
    builder.append(instance);
    builder.append(", interval=");
    builder.append(interval);
    builder.append(", machineType=");
    builder.append(machineType);
    builder.append(", masterTR=");
    builder.append(masterTR);
    builder.append(", nodeName=");
    builder.append(nodeName);
    builder.append(", pid=");
    builder.append(pid);
    builder.append(", serverN=");
    builder.append(serverN);
    builder.append(", serverip=");
    builder.append(serverip);
    builder.append(", subject=");
    builder.append(subject);
    builder.append(", tier=");
    builder.append(tier);
    builder.append(", tr=");
    builder.append(tr);
    builder.append(", triggeredBy=");
    builder.append(triggeredBy);
    builder.append(", type=");
    builder.append(type);
    builder.append(", user=");
    builder.append(user);
    builder.append("]");
    return builder.toString();
  }
  
  
  
}
