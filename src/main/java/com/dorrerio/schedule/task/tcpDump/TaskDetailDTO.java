package com.dorrerio.schedule.task.tcpDump;

import com.dorrerio.schedule.task.alert.maintenance.Subject;

/**
 * Holds one tcp dump task's target and settings. Nothing is checked on set, so every String field
 * stays null until a caller fills it, and readers must allow for that.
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
  /**
   * Held by reference, so changes made through the object returned by getTcpSettings show up in
   * this DTO as well.
   */
  private TcpSettings tcpSettings;
  private String interfaceName;
  private String triggeredBy;
  /**
   * Set through setMachineType, whose parameter is spelled machinetype; the field keeps the
   * camel-case name used by getMachineType and toString.
   */
  private String machineType;
  private String nodeName;
  
  
  
  /**
   * Same plain accessor pair as the rest, placed ahead of the others.
   */
  public String getNodeName() {
    return nodeName;
   }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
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
   * @return the tcpSettings
   */
  public TcpSettings getTcpSettings()
  {
    return tcpSettings;
  }
  /**
   * @param tcpSettings the tcpSettings to set
   */
  public void setTcpSettings(TcpSettings tcpSettings)
  {
    this.tcpSettings = tcpSettings;
  }
  /**
   * @return the interfaceName
   */
  public String getInterfaceName()
  {
    return interfaceName;
  }
  /**
   * @param interfaceName the interfaceName to set
   */
  public void setInterfaceName(String interfaceName)
  {
    this.interfaceName = interfaceName;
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
   * @return the machineType
   */
  public String getMachineType()
  {
    return machineType;
  }
  /**
   * @param machinetype the machineType to set
   */
  public void setMachineType(String machinetype)
  {
    this.machineType = machinetype;
  }
  
  /**
   * Builds a bracketed name=value list for logging. Null fields print as "null", and subject and
   * tcpSettings are printed through their own toString, so the TcpSettings text appears nested
   * inside this one.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("TaskDetailDTO [subject=");
    builder.append(subject);
    builder.append(", pid=");
    builder.append(pid);
    builder.append(", tr=");
    builder.append(tr);
    builder.append(", tier=");
    builder.append(tier);
    builder.append(", serverip=");
    builder.append(serverip);
    builder.append(", serverN=");
    builder.append(serverN);
    builder.append(", masterTR=");
    builder.append(masterTR);
    builder.append(", user=");
    builder.append(user);
    builder.append(", type=");
    builder.append(type);
    builder.append(", user=");
    builder.append(user);
    builder.append(", tcpSettings=");
    builder.append(tcpSettings);
    builder.append(", interfaceName=");
    builder.append(interfaceName);
    builder.append(", triggeredBy=");
    builder.append(triggeredBy);
    builder.append(", machineType=");
    builder.append(machineType);
    builder.append(", nodeName=");
    builder.append(nodeName);
    builder.append("]");
    return builder.toString();
  }

  
  
  
  
  
}
