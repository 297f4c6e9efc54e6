package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * An offer template ("CAM_OFE_..._PLA" fields) with its field groups under AGR_OFE_GRU_PLA.
 */
public class InfoPlantillaOferta extends HashMap
{
  /** The template's groups (InfoGrupoPlantilla), as OfertaConsulta.getPlantillaCompletaOferta loads them. */
  public List getGruposPlantilla()
  {
    return (List) get("AGR_OFE_GRU_PLA");
  }
}
