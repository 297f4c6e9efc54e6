package net.zenremex.comunicaciones;

import java.util.Arrays;

/**
 * Stand-in for the watchdog of the SEPE services over Tuxedo (IOFCSIMX, IOFMODIX, IOFALTAX,
 * IOFDIFUX). A service is down when its name is in the system property sicas.servicios.caidos
 * (names separated by commas); with the property unset every service is up.
 */
public class SicasWatchDog
{
  public static boolean servicioDisponible(String servicio)
  {
    String caidos = System.getProperty("sicas.servicios.caidos", "");
    return !Arrays.asList(caidos.trim().split("\\s*,\\s*")).contains(servicio);
  }
}
