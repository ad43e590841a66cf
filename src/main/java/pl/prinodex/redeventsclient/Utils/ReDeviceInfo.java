/*
 * Holds device description values for event parameters. Client version, device class and device
 * type are kept as the caller set them. Model, vendor and OS version are read from
 * android.os.Build on every call with all whitespace removed, and the platform is always the fixed
 * constant.
 */
package pl.prinodex.redeventsclient.Utils;

import android.os.Build;

public class ReDeviceInfo
{
   private static final String PLATFORM_NAME = "Android";

   private String clientVersion;
   private String devClass;
   private String devType;

   public String getClientVersion()
   {
      return clientVersion;
   }

   public String getDevClass()
   {
      return devClass;
   }

   public String getDevModel()
   {
      return StringUtils.removeWhitespace(Build.MODEL);
   }

   public String getDevType()
   {
      return devType;
   }

   public String getDevVendor()
   {
      return StringUtils.removeWhitespace(Build.MANUFACTURER);
   }

   public String getOsVersion()
   {
      return StringUtils.removeWhitespace(android.os.Build.VERSION.RELEASE);
   }

   public String getPlatform()
   {
      return PLATFORM_NAME;
   }

   public void setClientVersion(String clientVersion)
   {
      this.clientVersion = clientVersion;
   }

   public void setDevClass(String devClass)
   {
      this.devClass = devClass;
   }

   public void setDevType(String devType)
   {
      this.devType = devType;
   }
}
