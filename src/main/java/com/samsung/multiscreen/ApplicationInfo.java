/*
 * Holds an application's id, running flag, name and version, built only through fromMap because
 * the constructor is private. Lombok generates the getters, equals, hashCode and a toString of the
 * form ApplicationInfo(id=..., running=..., ...), which PlayContentCallback searches as text.
 */
package com.samsung.multiscreen;

import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * ApplicationInfo is a container for metadata about an application.
 */
@Data
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class ApplicationInfo {
  private static final String KEY_RUNNING = "running";
  private static final String KEY_ID = "id";
  private static final String KEY_NAME = "name";
  private static final String KEY_VERSION = "version";

  @NonNull
  private final String id;
  private final boolean running;
  @NonNull
  private final String name;
  @NonNull
  private final String version;

  /**
   * Reads the four keys by casting each value, so a value of the wrong type throws
   * ClassCastException. A null id, name or version is rejected by the generated constructor with
   * NullPointerException.
   */
  static ApplicationInfo fromMap(@NonNull Map<String, Object> info) {
    if (info == null) {
      throw new NullPointerException("info");
    }
    String id = (String) info.get(KEY_ID);
    // Unboxing means a missing or null "running" entry throws NullPointerException here rather
    // than defaulting to false.
    boolean running = (Boolean) info.get(KEY_RUNNING);
    String name = (String) info.get(KEY_NAME);
    String version = (String) info.get(KEY_VERSION);
    return new ApplicationInfo(id, running, name, version);
  }

}
