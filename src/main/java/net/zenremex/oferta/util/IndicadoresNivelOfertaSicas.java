/*
 * Holds a fixed table from offer field and group keys to level indicator codes, and answers
 * lookups against that table for the entity ENTIDAD. The static block fills hmcampos once, when
 * the class is initialised. Nothing is handed to the inherited store until the first call to
 * getIndicadorNivel or getCampos. Each public method first runs inicializarDatos, which passes the
 * table to cargaDatos only while datosCargados reports false for ENTIDAD. It then delegates to the
 * inherited two-argument overload with ENTIDAD as the entity.
 */
package net.zenremex.oferta.util;

import java.util.HashMap;
import java.util.List;

import net.util.datos.IndicadoresNivel;

/**
 * Every key and code lives in the static table, so the class needs no instances; callers use the
 * static methods.
 */
public class IndicadoresNivelOfertaSicas extends IndicadoresNivel {

	/**
	 * The entity name ties this table to its slot in the inherited store: it is passed both when
	 * the table is loaded and on every lookup. Changing it makes lookups miss entries already
	 * loaded under the old name.
	 */
	private static final String ENTIDAD = "OFE_SICAS";
    /**
     * Raw map whose keys and values are all Strings here. It is many-to-one: a key has one code,
     * but a code such as SICAS_25 or SICAS_15 is shared by many keys.
     */
    private static HashMap hmcampos = new HashMap();   
    
	static {

		// From here to the end of this run, every plain CAM_OFE_ field key gets the same code,
		// SICAS_25. A new ordinary field added here takes that code unless it is given its own.
		hmcampos.put("CAM_OFE_IDE_OFE_BDA", "SICAS_25");

		hmcampos.put("CAM_OFE_IDE_EMP", "SICAS_25");
		hmcampos.put("CAM_OFE_IDE_EPL","SICAS_25");
		hmcampos.put("CAM_OFE_COD_AUT", "SICAS_25");
		hmcampos.put("CAM_OFE_ANO_REG", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_SEC", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_SIT_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_SRV_REL", "SICAS_25");
		hmcampos.put("CAM_OFE_UAG_GES", "SICAS_25");
		hmcampos.put("CAM_OFE_COD_SIT_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_COD_OCU_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_PRO_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_REL_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_AMB_UBI", "SICAS_25");
		hmcampos.put("CAM_OFE_PAI", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_REG", "SICAS_25");
		hmcampos.put("CAM_OFE_EMP_TRA_TEM", "SICAS_25");
		hmcampos.put("CAM_OFE_UAG_REG", "SICAS_25");
		hmcampos.put("CAM_OFE_INS_COM_DIS", "SICAS_25");
		hmcampos.put("CAM_OFE_CAN_PON_VIN_DIF", "SICAS_25");
		hmcampos.put("CAM_OFE_COM_AUT", "SICAS_25");
		hmcampos.put("CAM_OFE_PRO", "SICAS_25");
		hmcampos.put("CAM_OFE_ISL", "SICAS_25");
		hmcampos.put("CAM_OFE_SPR", "SICAS_25");
		hmcampos.put("CAM_OFE_MUN_UBI", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_CAN_ENV_OFE_DEL", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_TRF", "SICAS_25");
		hmcampos.put("CAM_OFE_COM_AUT_DES", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_ANU", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_ANU", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_AMP", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_AMP", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_CUB", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_PRO_ALT_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_DUR_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_EDA_MIN_REC", "SICAS_25");
		hmcampos.put("CAM_OFE_EDA_MAX_REC", "SICAS_25");
		hmcampos.put("CAM_OFE_SEX_REC", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_FOR_MIN_REQ", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_PLA_FOM_EMP_AGR", "SICAS_25");
		hmcampos.put("CAM_OFE_UAG_PRE_OFE_TRA", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_EMP_OCU_TIT", "SICAS_25");
		hmcampos.put("CAM_OFE_PLA_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_FOR_PRE", "SICAS_25");
		hmcampos.put("CAM_OFE_ENT_GES_REG", "SICAS_25");
		hmcampos.put("CAM_OFE_ENT_GES_GES", "SICAS_25");
		hmcampos.put("CAM_OFE_USU_REG", "SICAS_25");
		hmcampos.put("CAM_OFE_USU_GES", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_AUT", "SICAS_25");
		hmcampos.put("CAM_OFE_MOT_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_GRA_EMP_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_OCU_VIN_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_EXP_OOC", "SICAS_25");
		hmcampos.put("CAM_OFE_COD_OCU_EXP", "SICAS_25");
		hmcampos.put("CAM_OFE_CNA_EXP", "SICAS_25");
		hmcampos.put("CAM_OFE_EXP_ESF_FIS", "SICAS_25");
		hmcampos.put("CAM_OFE_TMP_EEF", "SICAS_25");
		hmcampos.put("CAM_OFE_EXP_CAR_PUB", "SICAS_25");
		hmcampos.put("CAM_OFE_TMP_EXP_CAR_PUB", "SICAS_25");
		hmcampos.put("CAM_OFE_HOR_TRA", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_TRA", "SICAS_25");
		hmcampos.put("CAM_OFE_INF_COM", "SICAS_25");
		hmcampos.put("CAM_OFE_BAR_ARQ", "SICAS_25");
		hmcampos.put("CAM_OFE_LOC_UBI", "SICAS_25");
		hmcampos.put("CAM_OFE_COD_POS_UBI", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_PRO_COM", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_VIA_PUB_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_NOM_VIA_PUB_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_VIA_PUB_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_BIS_DUP_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_PIS_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_ESC_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_LNP_DPT", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_AMP_AUT", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_PUE_AMP_AUT_ACE", "SICAS_25");
		hmcampos.put("CAM_OFE_ACU_PUE_AMP_AUT", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_CAN_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_CVS_PUE", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_MOD_GES_NUM_CVS", "SICAS_25");
		hmcampos.put("CAM_OFE_CAN_PON", "SICAS_25");
		hmcampos.put("CAM_OFE_CAN_PRE", "SICAS_25");
		hmcampos.put("CAM_OFE_DER_GES_CAN", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_CER_EMI", "SICAS_25");
		hmcampos.put("CAM_OFE_PER_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_CAR_PER_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_TEL_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_FAX_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_COR_ELE_CON", "SICAS_25");
		hmcampos.put("CAM_OFE_ENT_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_PER_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_CAR_PER_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_CIF_NIF_EMP_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_RAZ_SOC_EMP_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_CNA_EMP_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_NIF_PER_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_TEL_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_FAX_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_COR_ELE_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_HOR_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_ENV_PRE_CAN", "SICAS_25");
		hmcampos.put("CAM_OFE_FOR_ENV_PRE_CAN", "SICAS_25");
		hmcampos.put("CAM_OFE_CIT_PRE_PRE_CAN", "SICAS_25");
		hmcampos.put("CAM_OFE_APO_CV_PRE_CAN", "SICAS_25");
		hmcampos.put("CAM_OFE_DIS_ESP", "SICAS_25");
		hmcampos.put("CAM_OFE_AMB_TER_BUS", "SICAS_25");
		hmcampos.put("CAM_OFE_BCE", "SICAS_25");
		hmcampos.put("CAM_OFE_BOL_EMP", "SICAS_25");
		hmcampos.put("CAM_OFE_PUN_BEM", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_INC_BEM", "SICAS_25");
		hmcampos.put("CAM_OFE_OFE_PTE_GRA_SER_REC", "SICAS_25");
		hmcampos.put("CAM_OFE_CON_ENV_FOR_SEL", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_ENV_DAT_G2_SEP", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_INI_DEL", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_FIN_DEL", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_MAX_GES_DEL", "SICAS_25");
		hmcampos.put("CAM_OFE_OBS_DAT_DEL", "SICAS_25");
		hmcampos.put("CAM_OFE_ENV_CV_BLO", "SICAS_25");
		hmcampos.put("CAM_OFE_EST_OFE", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_ORI", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_PER_BD", "SICAS_25");
		hmcampos.put("CAM_OFE_EXP_OCU_PRI", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_PRE_INC", "SICAS_25");
		hmcampos.put("CAM_OFE_JOR_TRA", "SICAS_25");
		hmcampos.put("CAM_OFE_PER", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_HOR", "SICAS_25");
		hmcampos.put("CAM_OFE_SIT_LAB_ACT", "SICAS_25");
		hmcampos.put("CAM_OFE_SIG_ALT", "SICAS_25");
		hmcampos.put("CAM_OFE_EST", "SICAS_25");
		hmcampos.put("CAM_OFE_ALO_APR", "SICAS_25");
		hmcampos.put("CAM_OFE_DIS_VIA", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_RES_DEM", "SICAS_25");
		hmcampos.put("CAM_OFE_DONO", "SICAS_25");
		hmcampos.put("CAM_OFE_TIP_PRE", "SICAS_25");
		hmcampos.put("CAM_OFE_TIE_RES_PRE", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MIN", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_DES_PER_DES", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MIN_INT", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MAX_INT", "SICAS_25");
		hmcampos.put("CAM_OFE_TUR_NOC", "SICAS_25");
		hmcampos.put("CAM_OFE_TUR_FES", "SICAS_25");
		hmcampos.put("CAM_OFE_TRA_DOM", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_TEL", "SICAS_25");
		hmcampos.put("CAM_OFE_SAL_MEN_DES", "SICAS_25");
		hmcampos.put("CAM_OFE_SAL_MEN_HAS", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_FOR_ALT", "SICAS_25");
		hmcampos.put("CAM_OFE_IND_PRE_DIS", "SICAS_25");
		hmcampos.put("CAM_OFE_ESP_FOR_ET", "SICAS_25");
		hmcampos.put("CAM_OFE_COL_ESP", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MAX", "SICAS_25");
		hmcampos.put("CAM_OFE_FEC_ULT_INS", "SICAS_25");
		hmcampos.put("CAM_OFE_DEM_PRI_EMP", "SICAS_25");
		hmcampos.put("CAM_OFE_TMP_TRA", "SICAS_25");
		hmcampos.put("CAM_OFE_NIV_FOR_HAS", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MIN_INS", "SICAS_25");
		hmcampos.put("CAM_OFE_NUM_DIA_MAX_INS", "SICAS_25");

		// Each CAM_OFE_TOD_ALG_ key gets its own code, and most of those codes also label an
		// AGR_OFE_ group further down. For example, SICAS_08 is given both to this key and to
		// AGR_OFE_VEH_DIS, and SICAS_14 both to CAM_OFE_TOD_ALG_PER_CON and to AGR_OFE_PRM_CON.
		hmcampos.put("CAM_OFE_TOD_ALG_VEH", "SICAS_08");
			
		hmcampos.put("CAM_OFE_TOD_ALG_PER_CON", "SICAS_14");
		
		hmcampos.put("CAM_OFE_TOD_ALG_CAR_CER_PRO", "SICAS_18");
		
		hmcampos.put("CAM_OFE_TOD_ALG_CON_INF", "SICAS_16");
		
		
		hmcampos.put("CAM_OFE_TOD_ALG_CON_ESP", "SICAS_09");
		
		hmcampos.put("CAM_OFE_TOD_ALG_DIS", "SICAS_13");
		
		hmcampos.put("CAM_OFE_TOD_ALG_ESP_FOR", "SICAS_10");
		
		hmcampos.put("CAM_OFE_TOD_ALG_REQ", "SICAS_05");
		
		hmcampos.put("CAM_OFE_TOD_ALG_FOR_REG", "SICAS_17");

		
		hmcampos.put("CAM_OFE_TOD_ALG_SER_REQ", "SICAS_11");
		
		hmcampos.put("CAM_OFE_TOD_ALG_SER_OFR", "SICAS_07");
		
		hmcampos.put("CAM_OFE_TOD_ALG_SER_INI", "SICAS_26");

		// SICAS_27 is shared only by this key and AGR_OFE_SER_OFE2; SICAS_26 likewise pairs
		// CAM_OFE_TOD_ALG_SER_INI with AGR_OFE_SER_INI.
		hmcampos.put("CAM_OFE_TOD_ALG_SER_OFE2", "SICAS_27");

		// These two keys are the only ones given SICAS_24 in the table.
		hmcampos.put("CAM_OFE_IND_PBA", "SICAS_24");
		hmcampos.put("CAM_OFE_FEC_CTR_ENV_CV_BLO", "SICAS_24");
		
			
		//AGRUPACIONES API OFERTA
		hmcampos.put("AGR_OFE_DAT_AMB_TER_BUS", "SICAS_01");
		// Group keys get codes that do not follow from the field names they resemble.
		// CAM_OFE_AMB_TER_BUS above has SICAS_25, while AGR_OFE_DAT_AMB_TER_BUS has SICAS_01.
		// SICAS_01 to SICAS_04 and SICAS_06 are each given to a single group key and to no field
		// key.
		hmcampos.put("AGR_OFE_DAT_UBI_ITI", "SICAS_02");
		hmcampos.put("AGR_OFE_DAT_IDI", "SICAS_04");
		hmcampos.put("AGR_OFE_DAT_FOR_REQ", "SICAS_05");
		hmcampos.put("AGR_OFE_DAT_OCU_ALT", "SICAS_03");
		hmcampos.put("AGR_OFE_DAT_DIR_SEL", "SICAS_06");
		hmcampos.put("AGR_OFE_SER_OFR", "SICAS_07");
		hmcampos.put("AGR_OFE_SER_REQ", "SICAS_11");
		hmcampos.put("AGR_OFE_SER_INI", "SICAS_26");
		hmcampos.put("AGR_OFE_SER_OFE2", "SICAS_27");
		hmcampos.put("AGR_OFE_VEH_DIS", "SICAS_08");
		hmcampos.put("AGR_OFE_DAT_CON_ESP", "SICAS_09");
		hmcampos.put("AGR_OFE_DAT_ESP_FOR_FO", "SICAS_10");
		// SICAS_12 appears on this key alone, so it is the only key in the table carrying that
		// code.
		hmcampos.put("AGR_OFE_CAP", "SICAS_12");
		hmcampos.put("AGR_OFE_DIS", "SICAS_13");
		hmcampos.put("AGR_OFE_PRM_CON", "SICAS_14");
		// The same key is put again with SICAS_15 in the difusión group below. Because a later put
		// replaces the value for an equal key, the map keeps one entry for it, and that entry is
		// SICAS_15 either way.
		hmcampos.put("AGR_OFE_DAT_DIF_EST", "SICAS_15");
		hmcampos.put("AGR_OFE_DAT_CON_INF", "SICAS_16");
		hmcampos.put("AGR_OFE_DAT_TIT", "SICAS_17");
		hmcampos.put("AGR_OFE_CAR_CER_PRO", "SICAS_18");
			
			
			
		// AGRUPACIÓN COLEGIOS PROFESIONALES Y CERTIFICADOS DE PROFESIONALIDAD SICAS_28
		hmcampos.put("CAM_SOL_CCAA_OFE_COL_PRO", "SICAS_28");
		// The SICAS_28 group mixes two AGR_OFE_ group keys with CAM_ field keys, including one
		// with the CAM_SOL_CCAA prefix. All of them share a single code.
		hmcampos.put("AGR_OFE_COL_PRO", "SICAS_28");
		hmcampos.put("CAM_OFE_IND_CONF", "SICAS_28");
		hmcampos.put("CAM_OFE_TOD_ALG_CP", "SICAS_28");
		hmcampos.put("AGR_OFE_CER_PRO", "SICAS_28");
			
			
		// AGRUPACIÓN UNIDADES COMPETENCIAS SICAS_29
		hmcampos.put("CAM_OFE_TOD_ALG_UC", "SICAS_29");
		// SICAS_29 covers just this group key and CAM_OFE_TOD_ALG_UC.
		hmcampos.put("AGR_OFE_UNI_COM", "SICAS_29");
		
		
		// AGRUPACION DIFUSION ESTABLECIMIENTO SICAS_15
		hmcampos.put("AGR_OFE_DAT_DIF_EST", "SICAS_15");
		// Every field in this block ends in DIF_EST_OFE and shares SICAS_15 with the
		// AGR_OFE_DAT_DIF_EST group key.
		hmcampos.put("CAM_OFE_FEC_INI_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_MED_CON_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_TEX_DIF_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_DES_PUE_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_ORG_GES_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_COD_IDI_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_PUE_OFE_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_TIP_CON_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_DUR_CON_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_EXP_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_SAL_DES_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_SAL_HAS_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_EDA_MAX_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_EDA_MIN_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_PER_CON_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_VIA_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_FOR_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_IDI_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_EF_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_ET_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_CP_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_INF_DIF_EST_OFE", "SICAS_15");
		hmcampos.put("CAM_OFE_ESP_DIF_EST_OFE", "SICAS_15");
			
		// AGRUPACIÓN OFERTA EURES SICAS_23	
		hmcampos.put("AGR_OFE_DAT_DIF_EUR", "SICAS_23");
		// This block and the AGR_OFE_DAT_DIF_EUR key share SICAS_23. That includes the
		// CAM_OFE_DIF_EUR_ fields and also CAM_OFE_ESTADO_EURES, CAM_OFE_IDE_EUR and
		// CAM_OFE_NOM_PRO_SEL_EUR, whose names do not follow the DIF_EUR pattern.
		hmcampos.put("CAM_OFE_TIP_OFE_EUR", "SICAS_23");
		hmcampos.put("CAM_OFE_FEC_REG_EUR", "SICAS_23");
		hmcampos.put("CAM_OFE_FEC_FIN_GES_EUR", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_EURES_FLAG", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_NACE_CODE", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_REGION_CODE", "SICAS_23");
		
		hmcampos.put("CAM_OFE_DIF_EUR_HOW_TO_APPLY", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_ACCOMMODATION", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_TRAVEL", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_RELOCATION", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_PROF_QUALIF", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_MEALS", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_HOURS_WEEK", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_SALARY_TAX", "SICAS_23");
		hmcampos.put("CAM_OFE_DIF_EUR_SALARY_PERIOD", "SICAS_23");
		hmcampos.put("CAM_OFE_ESTADO_EURES", "SICAS_23");
		hmcampos.put("CAM_OFE_IDE_EUR", "SICAS_23");
		hmcampos.put("CAM_OFE_NOM_PRO_SEL_EUR", "SICAS_23");
		
		
		// CAMPOS VISUALIZACION
		hmcampos.put("CAM_OFE_DEM_COM", "SICAS_15");
		// These display fields carry SICAS_15, the same code as the difusión establecimiento
		// group. Grouping keys by code therefore puts them together with that group's fields.
		hmcampos.put("CAM_OFE_DIF_EST_SIN_GES", "SICAS_15");
		
	}
	   
	/**
	 * Looks up the indicator for one field or group key. The table is loaded first if needed, then
	 * the inherited overload is called with ENTIDAD. Trace: for "CAM_OFE_PAI", inicializarDatos
	 * loads hmcampos on the first call only, and the lookup then runs against a table whose entry
	 * for that key is SICAS_25. The two-argument overload of the same name is the inherited one,
	 * since it takes the extra entity argument.
	 */
	public static String getIndicadorNivel(String nombreCampo) {
	     inicializarDatos();
	     return getIndicadorNivel(nombreCampo, ENTIDAD);
	}

	/**
	 * Takes an indicator code, the kind of value stored in hmcampos, rather than a key. It ensures
	 * the table is loaded and hands the code with ENTIDAD to the inherited overload. The parameter
	 * is passed on unchanged; so with SICAS_23, the codes the table holds for it are the ones its
	 * keys share.
	 */
	public static List getCampos(String indicadorNivel) {
	    inicializarDatos();
	    return getCampos(indicadorNivel, ENTIDAD);
	}

	/**
	 * Runs at the start of both public methods, so the first call of either one triggers the load.
	 * Every later call finds datosCargados true for ENTIDAD and skips cargaDatos.
	 */
	private static void inicializarDatos() {
	    if (!datosCargados(ENTIDAD)){

	    	// Hands the whole static map to the inherited loader under ENTIDAD. Entries put into
	    	// hmcampos after this load are not passed on again, because this branch only runs
	    	// while datosCargados reports false.
	    	cargaDatos(hmcampos, ENTIDAD);
	    }
	}
}
