package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * One regional (autonomic) diffusion of an offer ("CAM_OFE_..._DIF_AUT" fields), with the lists
 * that restrict it (centre types, managing entities, provinces, supramunicipal areas,
 * municipalities) and its text fields under AGR_OFE_DAT_TEX_DIF_AUT.
 */
public class InfoDifusionAutonomica extends HashMap
{
  /** Diffusion medium "1": the private network of the employment offices. */
  private static final String MED_DIF_RED_PRIVADA = "1";
  /**
   * These lists narrow a private-network diffusion. Any non-empty one means it does not reach the
   * whole network.
   */
  private static final String[] RESTRICCIONES = {"AGR_OFE_TIP_CEN_DIF_AUT",
      "AGR_OFE_ENT_GES_DIF_AUT", "AGR_OFE_PRO_DIF_AUT", "AGR_OFE_SPR_DIF_AUT", "AGR_OFE_MUN_DIF_AUT"};

  public boolean isDifundidaRedPrivada()
  {
    // The constant goes first, so a missing medium gives false.
    return MED_DIF_RED_PRIVADA.equals(get("CAM_OFE_MED_DIF_AUT"));
  }

  /** Diffused on the private network to the whole of it: no list restricts it. */
  public boolean isDifundidaTotaXarxa()
  {
    if (!isDifundidaRedPrivada())
      return false;
    for (int i = 0; i < RESTRICCIONES.length; i++)
    {
      List lista = (List) get(RESTRICCIONES[i]);
      // A null list and an empty one both count as no restriction.
      if (lista != null && !lista.isEmpty())
        return false;
    }
    return true;
  }
}
