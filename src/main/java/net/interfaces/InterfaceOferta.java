package net.interfaces;

import net.zenremex.oferta.util.Transform;

/**
 * The offer fields each SEPE diffusion service is sent, on top of the offer's identifying block.
 */
public interface InterfaceOferta
{
  /**
   * State diffusion: the diffusion tab's data plus the number of posts to diffuse
   * (CAM_OFE_PUE_OFE_DIF_EST_OFE, filled from CAM_OFE_NUM_PUE_GES just before sending).
   */
  String[] camposDifuEstatal =
  {
    "CAM_OFE_FEC_INI_DIF_EST_OFE",
    "CAM_OFE_FEC_LIM_DIF_EST_OFE",
    "CAM_OFE_MED_CON_DIF_EST_OFE",
    "CAM_OFE_TEX_DIF_DIF_EST_OFE",
    "CAM_OFE_DES_PUE_DIF_EST_OFE",
    "CAM_OFE_ORG_GES_DIF_EST_OFE",
    "CAM_OFE_COD_IDI_DIF_EST_OFE",
    "CAM_OFE_PUE_OFE_DIF_EST_OFE",
    "CAM_OFE_TIP_CON_DIF_EST_OFE",
    "CAM_OFE_DUR_CON_DIF_EST_OFE",
    "CAM_OFE_EXP_DIF_EST_OFE",
    "CAM_OFE_SAL_DES_DIF_EST_OFE",
    "CAM_OFE_SAL_HAS_DIF_EST_OFE",
    "CAM_OFE_EDA_MAX_DIF_EST_OFE",
    "CAM_OFE_EDA_MIN_DIF_EST_OFE",
    "CAM_OFE_PER_CON_DIF_EST_OFE",
    "CAM_OFE_VIA_DIF_EST_OFE",
    "CAM_OFE_FOR_DIF_EST_OFE",
    "CAM_OFE_IDI_DIF_EST_OFE",
    "CAM_OFE_EF_DIF_EST_OFE",
    "CAM_OFE_ET_DIF_EST_OFE",
    "CAM_OFE_CP_DIF_EST_OFE",
    "CAM_OFE_INF_DIF_EST_OFE",
    "CAM_OFE_ESP_DIF_EST_OFE"
  };

  /** EURES diffusion: the EURES diffusion tab's data. */
  String[] camposEURES = Transform.listaPestanaDifusionEURES;
}
