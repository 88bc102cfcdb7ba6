package cn.selvolix.customlib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Last known position of the device and its province/city names. Blocking (the geocoder may use
 * the network), so call it off the main thread.
 */
public class LocationUtils {

    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile LocationUtils sInstance;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * {latitude, longitude} as strings from the newest last-known fix of any provider, or
     * {"0", "0"} when there is none or location permission is missing.
     */
    @SuppressLint("MissingPermission")
    public String[] getLocations(Context context) {
        // Callers cannot tell this from a real fix at 0, 0.
        String[] none = new String[]{"0", "0"};
        // Either fine or coarse permission is enough; the result is "none" only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return none;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return none;
        }
        Location best = null;
        // Only enabled providers are asked; a disabled one's cached fix is ignored.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins, not the most accurate one: a recent network fix beats an older
            // GPS fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return none;
        }
        // Plain double text, e.g. 31.2304 gives "31.2304"; values below 0.001 in magnitude come
        // out in exponent form such as "1.0E-4".
        return new String[]{String.valueOf(best.getLatitude()), String.valueOf(best.getLongitude())};
    }

    /**
     * Province (admin area) at the position, or "" when it cannot be resolved.
     */
    public String provinceAddress(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // A missing admin area also gives "", never null.
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    /**
     * City (locality) at the position, or "" when it cannot be resolved.
     */
    public String cityAddress(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    private Address getAddress(Context context, double latitude, double longitude) {
        // False when the device has no geocoder backend, and callers then get "".
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // IOException on network failure and IllegalArgumentException for a latitude outside
            // -90..90 or a longitude outside -180..180 both give null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
