package com.dorrerio.schedule;

import com.dorrerio.configdb.ConfigDbServer;
import com.dorrerio.configdb.crudFactory.CrudRepository;
import com.dorrerio.configdb.dbManagerFactory.DBManagerFactory;
import com.dorrerio.schedule.controller.CavScheduleController;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Fixtures shared by the tests: the database stand-in in-process, HTTP calls, task messages. */
public final class ScheduleTestSupport {

  public static final long MINUTE = 60_000L;
  public static final long HOUR = 60 * MINUTE;
  public static final long DAY = 24 * HOUR;
  /** 2030-01-01T00:00Z, a Tuesday, for schedules that must stay out of today's map. */
  public static final long JAN_1_2030 = 1_893_456_000_000L;

  public static Path workDir;

  private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  private ScheduleTestSupport() {
  }

  /** Starts the database stand-in on a free port, points the program at it and at a new work folder. */
  public static void startDatabase() throws Exception {
    System.setProperty("configdb.uri", "mongodb://localhost:" + ConfigDbServer.start(0).getLocalAddress().getPort());
    workDir = Files.createTempDirectory("schedule-work");
    System.setProperty("NS_WDIR", workDir.toString());
    PrintStream console = System.out;
    System.setOut(new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        synchronized (printed) {
          printed.write(b);
        }
        console.write(b);
      }
    }, true));
  }

  public static CrudRepository repository() {
    return DBManagerFactory.getDBManagerInstance().getRepository();
  }

  public static int freePort() throws Exception {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /** The lines of standard output that are JSON objects under the given key, such as "mail". */
  public static List<JsonObject> printed(String key) {
    String text;
    synchronized (printed) {
      text = printed.toString(StandardCharsets.UTF_8);
    }
    return text.lines().filter(line -> line.startsWith("{\"" + key + "\":"))
        .map(line -> json(line).getAsJsonObject(key)).collect(Collectors.toList());
  }

  public static HttpResponse<String> send(String method, String url, String body) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
  }

  public static JsonObject json(String text) {
    return JsonParser.parseString(text).getAsJsonObject();
  }

  public static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean(), "condition not met in 10 s");
  }

  public static long todayMidnight() {
    return System.currentTimeMillis() / DAY * DAY;
  }

  /** A recurring rule in UTC with the duration in minutes; more holds further fields, each led by a comma. */
  public static String rule(long stDate, long stTime, int minutes, String more) {
    return "{\"stDate\":" + stDate + ",\"stTime\":" + stTime + ",\"duration\":" + minutes + ",\"durationType\":1,\"zone\":\"+00:00, UTC\"" + more + "}";
  }

  /** A message of one task of the given type with one schedule of the given rule. */
  public static String message(String taskType, int scheduleType, String rule, String taskFields) {
    return "{\"taskType\":\"" + taskType + "\",\"schedule\":[{\"scheduleType\":" + scheduleType + ",\"taskType\":\"" + taskType
        + "\",\"schedule\":[" + rule + "]}],\"task\":[{\"taskType\":\"" + taskType + "\"" + taskFields + "}]}";
  }

  /** A report task with a mail and two notification settings. */
  public static String reportMessage(int scheduleType, String rule) {
    return message("ReportTask", scheduleType, rule, ",\"crq\":{\"name\":\"daily\"},\"mail\":{\"to\":\"ops@example.com\",\"subject\":\"Daily\",\"body\":\"See the report.\"},"
        + "\"notification\":[{\"notificationType\":\"microsoftteams\"},{\"notificationType\":\"email\"}]");
  }

  /** Adds through the /task resource's own method, as the program does; the answer as JSON. */
  public static JsonObject add(String message) {
    return json((String) new CavScheduleController().addScheduleTask(message).getEntity());
  }

  public static String scheduleId(JsonObject added) {
    return added.getAsJsonArray("schedule").get(0).getAsJsonObject().get("id").getAsString();
  }

  public static String taskId(JsonObject added) {
    return added.getAsJsonArray("task").get(0).getAsJsonObject().get("id").getAsString();
  }

  /** The cluster: answers every request with answer and records it as "METHOD path?query body". */
  public static final class Cluster {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile String answer = "{}";
    public volatile long delay;

    /** Starts it and points schedule.baseUrl at it. */
    public Cluster() throws Exception {
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      server.createContext("/", exchange -> {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
            + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        try {
          Thread.sleep(delay);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
      });
      server.start();
      System.setProperty("schedule.baseUrl", "http://localhost:" + server.getAddress().getPort());
    }
  }
}
