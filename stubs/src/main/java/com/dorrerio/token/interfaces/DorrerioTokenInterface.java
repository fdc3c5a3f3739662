package com.dorrerio.token.interfaces;

import com.dorrerio.token.dto.CavTokenRequest;

/**
 * Stand-in for the token library's HTTP calls; the second argument, passed as null, is not used.
 */
public interface DorrerioTokenInterface {
  Object processGetRequest(CavTokenRequest request, Object unused);

  Object processPostRequest(CavTokenRequest request, Object unused);
}
