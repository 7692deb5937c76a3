/*
 * Great-circle distance in meters between two points given as longitude then latitude in degrees,
 * using the haversine formula on a sphere.
 */
package selnotia.util;

public class GeoDistance{

    private static double EARTH_RADIUS = 6378.138;


    private static double rad(double d)
    {
       return d * Math.PI / 180.0;
    } 
    
    
   public static double distanceMeters(double lng1, double lat1, double lng2, double lat2){

      double radLat1 = rad(lat1);
      double radLat2 = rad(lat2);
      double a = radLat1 - radLat2;
      double b = rad(lng1) - rad(lng2);

      double s = 2*Math.asin(Math.sqrt( Math.pow(Math.sin(a/2),2) +
      Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));

      // E.g. one degree of latitude apart gives s = 0.017453 rad, times 6378.138 km about 111.32
      // km, then 111319 m.
      s = s*EARTH_RADIUS;
      s = s*1000;
        
      return s;
   }
}
