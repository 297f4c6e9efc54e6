package net.servidor.reglas.ofe;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoOfe;

/**
 * Builds an offer's job-board ("taulell") summary from the offer's data. Each summary field
 * CAM_OFE_TAU_x follows the offer unless its flag CAM_OFE_TAU_x_IND_OFE is "N" (then it keeps the
 * text written for the board); the fields with no offer counterpart (job description, essentials,
 * number of payments, shift, task) are only written by hand.
 */
public class AuxiliaresTaulellOfe
{
  /**
   * Summary field, then the offer fields it is made of (joined with "-"), or a child group and the
   * field of its rows (joined with ", ").
   */
  private static final String[][] CAMPOS = {
    {"OCU", "CAM_OFE_COD_OCU_PRI"}, {"UBI_PUE", "CAM_OFE_MUN_UBI"}, {"SEXO", "CAM_OFE_SEX_REC"},
    {"EDAD", "CAM_OFE_EDA_MIN_REC", "CAM_OFE_EDA_MAX_REC"}, {"NIV_PRO", "CAM_OFE_NIV_PRO_PRI"},
    {"NIV_FOR", "CAM_OFE_NIV_FOR_MIN_REQ"}, {"TIT", "AGR_OFE_DAT_TIT", "CAM_OFE_COD_TIT"},
    {"CONO_INFO", "AGR_OFE_DAT_CON_INF", "CAM_OFE_CON_INF"},
    {"CARN_PROF", "AGR_OFE_CAR_CER_PRO", "CAM_OFE_CAR_CER_PRO"},
    {"IDIOMA", "AGR_OFE_DAT_IDI", "CAM_OFE_COD_IDI"}, {"EXP_OCU", "CAM_OFE_EXP_OCU_PRI"},
    {"PERM_COND", "AGR_OFE_PRM_CON", "CAM_OFE_PRM_CON"}, {"DISP_VIAJ", "CAM_OFE_DIS_VIA"},
    {"TIPO_CONTR", "CAM_OFE_TIP_REL_CON"}, {"DURA_CONTR", "CAM_OFE_DUR_CON"},
    {"SUELDO", "CAM_OFE_SAL_MEN_DES", "CAM_OFE_SAL_MEN_HAS"}, {"HORARIO", "CAM_OFE_HOR_TRA"},
    {"NIV_IDI_CA", "CAM_OFE_NIV_PRO_COM"}, {"CER_PRO", "AGR_OFE_CER_PRO", "CAM_OFE_CP_COD"},
    {"UNI_COM", "AGR_OFE_UNI_COM", "CAM_OFE_UC_COD"},
    {"DES_PUE_TRA_EUR", "CAM_OFE_DES_PUE_DIF_EST_OFE"}, {"IDE_EUR", "CAM_OFE_IDE_EUR"},
    {"NOM_PRO_SEL_EUR", "CAM_OFE_NOM_PRO_SEL_EUR"}};

  /** Neither member touches the database, so the callers pass no connection. */
  public AuxiliaresTaulellOfe(InterfaceSesionUsuario iiu, Connection con)
  {
  }

  /**
   * Puts into the offer (AGR_OFE_TAULELL) the summary it would have on the board, every field
   * taken from the offer.
   */
  public void cargarTaulellOferta(InfoOfe infoOfe)
  {
    HashMap taulell = new HashMap();
    for (int i = 0; i < CAMPOS.length; i++)
    {
      // The _EUR fields get no flag, so they always follow the offer.
      if (!CAMPOS[i][0].endsWith("_EUR"))
        taulell.put("CAM_OFE_TAU_" + CAMPOS[i][0] + "_IND_OFE", "S");
    }
    // The flags are set first, so taulellGuardar fills every field from the offer.
    taulellGuardar(taulell, infoOfe);
    infoOfe.put("AGR_OFE_TAULELL", taulell);
  }

  /** Brings the summary fields that follow the offer up to the offer's current data. */
  public void taulellGuardar(HashMap taulell, InfoOfe infoOfe)
  {
    for (int i = 0; i < CAMPOS.length; i++)
    {
      String campo = "CAM_OFE_TAU_" + CAMPOS[i][0];
      // A missing flag counts as following the offer. Only "N" keeps the text written by hand.
      if (!"N".equals(taulell.get(campo + "_IND_OFE")))
        taulell.put(campo, valor(infoOfe, CAMPOS[i]));
    }
  }

  private String valor(InfoOfe infoOfe, String[] origen)
  {
    StringBuilder texto = new StringBuilder();
    // For a group entry, origen[1] is the child list and origen[2] the field read from each row.
    if (origen[1].startsWith("AGR_"))
    {
      List filas = (List) infoOfe.get(origen[1]);
      for (int i = 0; filas != null && i < filas.size(); i++)
        anadir(texto, ((Map) filas.get(i)).get(origen[2]), ", ");
    }
    else
    {
      // EDAD with minimum "18" and maximum "40" gives "18-40". With only the minimum it gives
      // "18".
      for (int i = 1; i < origen.length; i++)
        anadir(texto, infoOfe.get(origen[i]), "-");
    }
    // With no value at all, the summary field becomes null rather than "".
    return texto.length() == 0 ? null : texto.toString();
  }

  private void anadir(StringBuilder texto, Object valor, String separador)
  {
    // Empty values are skipped, so no doubled, leading or trailing separator appears.
    if (valor == null || "".equals(valor))
      return;
    if (texto.length() > 0)
      texto.append(separador);
    texto.append(valor);
  }
}
