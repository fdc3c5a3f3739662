/*
 * Both request methods share one path: builder sets the URL and adds a timeout only when it is
 * positive, then send makes a new HttpClient for each call.
 */
package com.dorrerio.token.implementation;

import com.dorrerio.token.dto.CavTokenRequest;
import com.dorrerio.token.interfaces.DorrerioTokenInterface;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the token library's HTTP client: sends the request with java.net.http and returns
 * the response body as text, or null when the request fails.
 */
public class ProcessRequest implements DorrerioTokenInterface {

  private static final Logger logger = LogManager.getLogger(ProcessRequest.class);

  @Override
  public Object processGetRequest(CavTokenRequest request, Object unused) {
    return send(request, builder(request).GET());
  }

  @Override
  public Object processPostRequest(CavTokenRequest request, Object unused) {
    return send(request, builder(request).header("Content-Type", "application/json")
        .POST(HttpRequest.BodyPublishers.ofString(request.getPayload() == null ? "" : request.getPayload())));
  }

  private static HttpRequest.Builder builder(CavTokenRequest request) {
    HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(request.getUrl()));
    if (request.getTimeout() > 0) {
      builder.timeout(Duration.ofSeconds(request.getTimeout()));
    }
    return builder;
  }

  private static String send(CavTokenRequest request, HttpRequest.Builder builder) {
    try {
      return HttpClient.newHttpClient().send(builder.build(), HttpResponse.BodyHandlers.ofString()).body();
    } catch (Exception e) {
      logger.error("request failed: {}", request, e);
      return null;
    }
  }
}
