/*
 * Fetches the device's advertising id and limit-ad-tracking flag from Google Play services and
 * returns them together as an AdvertisingInfo.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdvertisingIdUtils {
  public static AdvertisingInfo getAdvertisingInfo(Context ctx) throws IOException {
    try {
      AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
      return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
    } catch (GooglePlayServicesRepairableException e) {
      throw new IOException();
    } catch (GooglePlayServicesNotAvailableException e) {
      throw new IllegalStateException();
    }
  }
}
