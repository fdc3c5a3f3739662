package com.dorrerio.token.dto;

/**
 * Stand-in for the token library's request: the URL, the JSON payload of a POST, and a timeout in
 * seconds (0: none).
 */
public class CavTokenRequest {
  private String url;
  private String payload;
  private int timeout;

  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public String getPayload() {
    return payload;
  }
  public void setPayload(String payload) {
    this.payload = payload;
  }
  public int getTimeout() {
    return timeout;
  }
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  @Override
  public String toString() {
    return "CavTokenRequest [url=" + url + ", payload=" + payload + ", timeout=" + timeout + "]";
  }
}
