package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * One field group of an offer template, with its fields and values under AGR_OFE_CAM_GRU.
 */
public class InfoGrupoPlantilla extends HashMap
{
  /** The group's fields: rows with CAM_OFE_CAM_OFE_CAM_GRU (field) and CAM_OFE_VAL_CAM_CAN_GRU (value). */
  public List getCamposGrupo()
  {
    // Null when no fields are loaded; no empty list is created here.
    return (List) get("AGR_OFE_CAM_GRU");
  }
}
