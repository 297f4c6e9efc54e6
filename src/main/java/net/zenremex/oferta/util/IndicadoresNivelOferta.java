/*
 * Maps offer field names to two-digit level codes and answers lookups through the inherited
 * IndicadoresNivel helpers. A static initializer fills hmcampos when the class is first
 * initialized. Each public method first calls inicializarDatos, which hands the map to cargaDatos
 * under the entity key "OFE" only if datosCargados reports nothing loaded for it. The method then
 * delegates to the inherited two-argument overload with that key. Callers therefore need no setup
 * call, and later lookups skip the load step.
 */
package net.zenremex.oferta.util;

import java.util.HashMap;
import java.util.List;

import net.util.datos.IndicadoresNivel;

public class IndicadoresNivelOferta extends IndicadoresNivel {
	
	/**
	 * Entity key passed with every call to the base class, for the load check, the load itself and
	 * both lookups, so whatever the base class holds for this class is filed under "OFE".
	 */
	private static final String ENTIDAD = "OFE";
	
	/**
	 * Raw HashMap from field name to level code string; the codes used run from "00" to "09". The
	 * map itself is the argument given to cargaDatos.
	 */
	private static HashMap hmcampos = new HashMap();
	
	static {
        // Insertion order does not matter for a HashMap; entries are grouped by code, e.g. the
        // three key fields get "00" and CAM_OFE_PAI gets "06".
        hmcampos.put("CAM_OFE_COD_AUT", "00");
        hmcampos.put("CAM_OFE_ANO_REG", "00");
        hmcampos.put("CAM_OFE_NUM_SEC", "00");
        hmcampos.put("CAM_OFE_NUM_PUE_OFE", "01");
        hmcampos.put("CAM_OFE_NUM_PUE_ANU", "01");
        hmcampos.put("CAM_OFE_FEC_ANU", "01");
        hmcampos.put("CAM_OFE_NUM_PUE_AMP", "01");
        hmcampos.put("CAM_OFE_FEC_AMP", "01");
        hmcampos.put("CAM_OFE_NUM_PUE_CUB", "01");
        hmcampos.put("CAM_OFE_UAG_GES", "02");
        hmcampos.put("CAM_OFE_COD_SIT_OFE", "02");
        hmcampos.put("CAM_OFE_FEC_SIT_OFE", "02");
        hmcampos.put("CAM_OFE_NUM_CAN_ENV_OFE_DEL", "02");
        hmcampos.put("CAM_OFE_NUM_PUE_TRF", "02");
        hmcampos.put("CAM_OFE_COM_AUT_DES", "02");
        hmcampos.put("CAM_OFE_COD_OCU_PRI", "03");
        hmcampos.put("CAM_OFE_NIV_PRO_PRI", "03");
        hmcampos.put("CAM_OFE_NIV_PRO_ALT_PRI", "03");
        hmcampos.put("CAM_OFE_TIP_REL_CON", "03");
        hmcampos.put("CAM_OFE_DUR_CON", "03");
        hmcampos.put("CAM_OFE_EMP_TRA_TEM", "03");
        hmcampos.put("CAM_OFE_EDA_MIN_REC", "03");
        hmcampos.put("CAM_OFE_EDA_MAX_REC", "03");
        hmcampos.put("CAM_OFE_SEX_REC", "03");
        hmcampos.put("CAM_OFE_NIV_FOR_MIN_REQ", "03");
        hmcampos.put("CAM_OFE_IND_PLA_FOM_EMP_AGR", "03");
        hmcampos.put("CAM_OFE_COD_IDI", "03");
        hmcampos.put("CAM_OFE_NIV_LEC", "03");
        hmcampos.put("CAM_OFE_NIV_ESC", "03");
        hmcampos.put("CAM_OFE_NIV_HAB", "03");
        hmcampos.put("CAM_OFE_IND_INT_IDI", "03");
        hmcampos.put("CAM_OFE_IND_TRA_IDI", "03");
        hmcampos.put("CAM_OFE_IND_DOC", "03");
        hmcampos.put("CAM_OFE_CON_IDI", "03");
        hmcampos.put("CAM_PK_AGR_OFE_DAT_OCU_ALT", "03");
        hmcampos.put("CAM_OFE_OCU_ALT_ALT", "03");
        hmcampos.put("CAM_OFE_NIV_PRO_OCU_ALT", "03");
        hmcampos.put("CAM_OFE_NIV_PRO_ALT_ALT", "03");
        hmcampos.put("CAM_OFE_NIV_PRI_ALT", "03");
        hmcampos.put("CAM_OFE_CON_ESP", "03");
        hmcampos.put("CAM_OFE_PRM_CON", "03");
        hmcampos.put("CAM_OFE_CON_INF", "03");
        hmcampos.put("CAM_OFE_CAR_CER_PRO", "03");
        hmcampos.put("CAM_OFE_EXP_OCU_PRI", "04");
        hmcampos.put("CAM_OFE_FEC_PRE_INC", "04");
        hmcampos.put("CAM_OFE_JOR_TRA", "04");
        hmcampos.put("CAM_OFE_PER", "04");
        hmcampos.put("CAM_OFE_NUM_HOR", "04");
        hmcampos.put("CAM_OFE_SIT_LAB_ACT", "04");
        hmcampos.put("CAM_OFE_SIG_ALT", "04");
        hmcampos.put("CAM_OFE_EST", "04");
        hmcampos.put("CAM_OFE_ALO_APR", "04");
        hmcampos.put("CAM_OFE_DIS_VIA", "04");
        hmcampos.put("CAM_OFE_TIP_PRE", "04");
        hmcampos.put("CAM_OFE_TIE_RES_PRE", "04");
        hmcampos.put("CAM_OFE_NUM_DIA_MIN", "04");
        hmcampos.put("CAM_OFE_FEC_DES_PER_DES", "04");
        hmcampos.put("CAM_OFE_NUM_DIA_MIN_INT", "04");
        hmcampos.put("CAM_OFE_TUR_NOC", "04");
        hmcampos.put("CAM_OFE_TUR_FES", "04");
        hmcampos.put("CAM_OFE_TRA_DOM", "04");
        hmcampos.put("CAM_OFE_IND_TEL", "04");
        hmcampos.put("CAM_OFE_SAL_MEN_DES", "04");
        hmcampos.put("CAM_OFE_SAL_MEN_HAS", "04");
        hmcampos.put("CAM_OFE_NIV_FOR_ALT", "04");
        hmcampos.put("CAM_OFE_ESP_FOR_ET", "04");
        hmcampos.put("CAM_PK_AGR_OFE_DAT_FOR_REQ", "04");
        hmcampos.put("CAM_OFE_TIP_FOR_REQ", "04");
        hmcampos.put("CAM_OFE_NIV_FOR_REQ", "04");
        hmcampos.put("CAM_OFE_ARE_CON_REQ", "04");
        hmcampos.put("CAM_OFE_FAM_PRO_INT_REQ", "04");
        hmcampos.put("CAM_OFE_NUM_SEC_TIT_REQ", "04");
        hmcampos.put("CAM_OFE_FEC_OBT_TIT_REQ", "04");
        hmcampos.put("CAM_OFE_COD_TIT", "04");
        hmcampos.put("CAM_OFE_FEC_OBT_TIT_FIN_FOR", "04");
        hmcampos.put("CAM_OFE_TIP_VEH_DIS", "04");
        hmcampos.put("CAM_OFE_ESP_FOR", "04");
        // CAM_OFE_ESP_FOR_ET was already put above with "04"; a HashMap keeps one entry per key,
        // so this later put replaces it with the same value.
        hmcampos.put("CAM_OFE_ESP_FOR_ET", "04");
        // These two keys lack the CAM_OFE_ prefix, so lookups must pass them exactly as written
        // here.
        hmcampos.put("EMPRESARIO_COMUNICACIONES", "05");
        hmcampos.put("EMPLEADOR_COMUNICACIONES", "05");
        hmcampos.put("CAM_OFE_AMB_UBI", "06");
        hmcampos.put("CAM_OFE_PAI", "06");
        hmcampos.put("CAM_OFE_COM_AUT", "06");
        hmcampos.put("CAM_OFE_PRO", "06");
        hmcampos.put("CAM_OFE_ISL", "06");
        hmcampos.put("CAM_OFE_SPR", "06");
        hmcampos.put("CAM_OFE_MUN_UBI", "06");
        hmcampos.put("CAM_OFE_UAG_REG", "06");
        hmcampos.put("CAM_OFE_UAG_PRE_OFE_TRA", "06");
        hmcampos.put("CAM_OFE_FEC_REG", "06");
        hmcampos.put("AGR_OFE_DAT_DIF_EST", "07");
        hmcampos.put("CAM_OFE_FEC_INI_DIF_EST_OFE", "07");
        hmcampos.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", "07");
        hmcampos.put("AGR_OFE_DAT_DIF_EUR", "08");
        hmcampos.put("CAM_OFE_TIP_OFE_EUR", "08");
        hmcampos.put("CAM_OFE_IDE_EUR", "08");
        hmcampos.put("CAM_OFE_FEC_REG_EUR", "08");
        hmcampos.put("CAM_OFE_FEC_FIN_GES_EUR", "08");
        hmcampos.put("CAM_OFE_CIE_AUT_EUR", "08");
        hmcampos.put("CAM_OFE_IND_INT_EUR", "08");
        hmcampos.put("CAM_OFE_TEX_LIB_EUR", "08");
        hmcampos.put("CAM_OFE_DES_OCU_EUR", "08");
        hmcampos.put("CAM_OFE_FOR_SOL_EUR", "08");
        hmcampos.put("CAM_OFE_DIE_INC_EUR", "08");
        hmcampos.put("CAM_OFE_ALO_EUR", "08");
        hmcampos.put("CAM_OFE_VIA_EUR", "08");
        hmcampos.put("CAM_OFE_POS_MOV_PAI_EUR", "08");
        hmcampos.put("CAM_OFE_NUM_CON_CRE_EUR", "08");
        hmcampos.put("CAM_OFE_NUM_CON_CON_EUR", "08");
        hmcampos.put("CAM_OFE_MED_CON_EUR", "08");
        hmcampos.put("CAM_OFE_ORG_CON_EUR", "08");
        hmcampos.put("CAM_OFE_NOM_CON_EUR", "08");
        hmcampos.put("CAM_OFE_DIR_CON_EUR", "08");
        hmcampos.put("CAM_OFE_ZIP_COD_POS_EUR", "08");
        hmcampos.put("CAM_OFE_TEL_EUR", "08");
        hmcampos.put("CAM_OFE_FAX_EUR", "08");
        hmcampos.put("CAM_OFE_COR_ELE_EUR", "08");
        hmcampos.put("CAM_OFE_COD_CAP", "09");
        hmcampos.put("CAM_OFE_NIV_CAP", "09");
        hmcampos.put("CAM_OFE_COD_CAP_2", "09");
        hmcampos.put("CAM_OFE_NIV_CAP_2", "09");
        hmcampos.put("CAM_OFE_COD_CAP_3", "09");
        hmcampos.put("CAM_OFE_NIV_CAP_3", "09");
        hmcampos.put("CAM_OFE_COD_CAP_4", "09");
        hmcampos.put("CAM_OFE_NIV_CAP_4", "09");
        hmcampos.put("CAM_OFE_COD_DIS", "09");
        hmcampos.put("CAM_OFE_IND_PRE_DIS", "09");
        hmcampos.put("CAM_OFE_COD_COL_PRO", "09");
        hmcampos.put("CAM_OFE_IND_CONF", "09");
	}
	
	/**
	 * Returns the level code for a field name, e.g. "CAM_OFE_FEC_REG" is registered with "06";
	 * what comes back for a name not in the map depends on the inherited lookup.
	 */
	public static String getIndicadorNivel (String nombreCampo) {
        inicializarDatos();
        // With two arguments this call resolves to the inherited static overload and not back to
        // this method, so there is no recursion.
        return getIndicadorNivel(nombreCampo, ENTIDAD);
    }

    /**
     * Takes a level code such as "08" and passes it with ENTIDAD to the inherited getCampos; the
     * data are loaded first, just as in getIndicadorNivel.
     */
    public static List getCampos (String indicadorNivel) {
        inicializarDatos();
        return getCampos(indicadorNivel, ENTIDAD);
    }
    
    /**
     * Both public methods call this first, so neither reaches the base-class lookup before the
     * load check for ENTIDAD has run.
     */
    private static void inicializarDatos() {
        // Thanks to the datosCargados check, cargaDatos runs only while the base class reports no
        // data for ENTIDAD; without it the map would be loaded again on every lookup.
        if (!datosCargados(ENTIDAD)) cargaDatos(hmcampos, ENTIDAD);
    }
    
}
