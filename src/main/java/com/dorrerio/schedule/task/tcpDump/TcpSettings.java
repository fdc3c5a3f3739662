package com.dorrerio.schedule.task.tcpDump;

/**
 * Capture limits and output options for a tcp dump task. After the no-arg constructor, the ints
 * are 0, callFromAlert is false and the Strings are null.
 */
public class TcpSettings
{
  private int numPackets;
  /**
   * This is only a number. Its unit lives separately in sizeUnit, with no conversion done here.
   */
  private int memorySize;
  /**
   * This is only a number. Its unit lives separately in timeUnit, and this class never converts
   * between the two.
   */
  private int maxDuration;
  private int port;
  private String saveFilePath;
  private boolean callFromAlert;
  private String timeUnit;
  private String sizeUnit;
  private String addAttributes;
  
  public TcpSettings(){}
  
  /**
   * The first four parameters are all int, so passing them in another order still compiles and
   * silently stores the values in the wrong fields.
   */
  public TcpSettings(int numPackets, int memorySize, int maxDuration, int port, String saveFilePath, boolean callFromAlert,
    String timeUnit, String sizeUnit, String addAttributes)
  {
    this.numPackets = numPackets;
    this.memorySize = memorySize;
    this.maxDuration = maxDuration;
    this.port = port;
    this.saveFilePath = saveFilePath;
    this.callFromAlert = callFromAlert;
    this.timeUnit = timeUnit;
    this.sizeUnit = sizeUnit;
    this.addAttributes = addAttributes;
  }
  /**
   * @return the addAttributes
   */
  public String getAddAttributes()
  {
    return addAttributes;
  }

  /**
   * @param addAttributes the addAttributes to set
   */
  public void setAddAttributes(String addAttributes)
  {
    this.addAttributes = addAttributes;
  }
  
  /**
   * @return the numPackets
   */
  public int getNumPackets()
  {
    return numPackets;
  }
  /**
   * @param numPackets the numPackets to set
   */
  public void setNumPackets(int numPackets)
  {
    this.numPackets = numPackets;
  }
  /**
   * @return the memorySize
   */
  public int getMemorySize()
  {
    return memorySize;
  }
  /**
   * @param memorySize the memorySize to set
   */
  public void setMemorySize(int memorySize)
  {
    this.memorySize = memorySize;
  }
  /**
   * @return the maxDuration
   */
  public int getMaxDuration()
  {
    return maxDuration;
  }
  /**
   * @param maxDuration the maxDuration to set
   */
  public void setMaxDuration(int maxDuration)
  {
    this.maxDuration = maxDuration;
  }
  /**
   * @return the port
   */
  public int getPort()
  {
    return port;
  }
  /**
   * @param port the port to set
   */
  public void setPort(int port)
  {
    this.port = port;
  }
  /**
   * @return the saveFilePath
   */
  public String getSaveFilePath()
  {
    return saveFilePath;
  }
  /**
   * @param saveFilePath the saveFilePath to set
   */
  public void setSaveFilePath(String saveFilePath)
  {
    this.saveFilePath = saveFilePath;
  }
  /**
   * @return the callFromAlert
   */
  public boolean isCallFromAlert()
  {
    return callFromAlert;
  }
  /**
   * @param callFromAlert the callFromAlert to set
   */
  public void setCallFromAlert(boolean callFromAlert)
  {
    this.callFromAlert = callFromAlert;
  }
  
  
  /**
   * @return the timeUnit
   */
  public String getTimeUnit()
  {
    return timeUnit;
  }

  /**
   * @param timeUnit the timeUnit to set
   */
  public void setTimeUnit(String timeUnit)
  {
    this.timeUnit = timeUnit;
  }

  /**
   * @return the sizeUnit
   */
  public String getSizeUnit()
  {
    return sizeUnit;
  }

  /**
   * @param sizeUnit the sizeUnit to set
   */
  public void setSizeUnit(String sizeUnit)
  {
    this.sizeUnit = sizeUnit;
  }

  /**
   * Lists every field, including zeros and nulls, so the default state is visible in logs.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("TcpSettings [numPackets=");
    builder.append(numPackets);
    builder.append(", memorySize=");
    builder.append(memorySize);
    builder.append(", maxDuration=");
    builder.append(maxDuration);
    builder.append(", port=");
    builder.append(port);
    builder.append(", saveFilePath=");
    builder.append(saveFilePath);
    builder.append(", callFromAlert=");
    builder.append(callFromAlert);
    builder.append(", timeUnit=");
    builder.append(timeUnit);
    builder.append(", sizeUnit=");
    builder.append(sizeUnit);
    builder.append(", addAttributes=");
    builder.append(addAttributes);
    builder.append("]");
    return builder.toString();
  }
  
  
  
  
  
}
