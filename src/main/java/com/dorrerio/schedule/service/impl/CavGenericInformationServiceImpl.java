package com.dorrerio.schedule.service.impl;

import com.dorrerio.schedule.service.CavGenericInformationService;

/**
 * The service's own information: the cluster's base URL, from the system property
 * schedule.baseUrl. Alert maintenance is run by the dashboard server, which hands in its own
 * implementation, so its methods keep their defaults here.
 */
public class CavGenericInformationServiceImpl implements CavGenericInformationService {

  @Override
  public String getBaseUrl() {
    return System.getProperty("schedule.baseUrl", "http://localhost:8080");
  }
}
