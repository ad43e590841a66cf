/*
 * Gathers helpers that reach another installed package's Context or Resources, build a
 * raw-resource URI for a license file, and read text line by line. The two lookup helpers log a
 * debug message and return null when the named package is not installed, so callers must check for
 * null. getLicenseUri builds the URI that readLicenseFile parses.
 */
package com.samsung.multiscreen.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppContextHelper {
  public static Context getRemoteContext(Context context) {
    try {
      // CONTEXT_IGNORE_SECURITY lets the package context be created without the usual security
      // restriction on loading its code.
      return context.createPackageContext("com.samsung.multiscreen",
          Context.CONTEXT_IGNORE_SECURITY);
    } catch (PackageManager.NameNotFoundException e) {
      Log.d("TEST" , "getRemoteContext NameNotFoundException");
    }
    return null;
  }

  public static Resources getRemoteResources(Context context) {
    try {
      Resources remoteResources = context.getPackageManager()
          .getResourcesForApplication("com.google.android.gms");
      return remoteResources;
    } catch (PackageManager.NameNotFoundException e) {
      Log.d("TEST" , "getRemoteResource NameNotFoundException");
    }
    return null;
  }

  public static String getLicenseUri(Context context){
    String uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://";
    String fileName = "license";
    String pkgName = "com.samsung.multiscreen";
    String defType = "raw";
    uri += pkgName + "/" + defType + "/" + fileName;
    return uri;
  }
  
  public static String readLicenseFile() throws IOException {
    Context context = null;
    
    Uri uri = Uri.parse(getLicenseUri(context));
    Log.d("TEST" , "uri = " + uri);
    InputStream testBks = null;
    Log.d("TEST" , "failed to find test.test.bks");

    BufferedReader r = new BufferedReader(new InputStreamReader(testBks,
        "UTF-8"));
    StringBuilder total = new StringBuilder();
    // Lines are appended without separators, so line breaks are dropped from the returned text.
    for (String line; (line = r.readLine()) != null;) {
      total.append(line);
    }
    
    Log.d("TEST" , "test.bks : " + total.toString());
    
    return total.toString();
  }
}
