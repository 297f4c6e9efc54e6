package net.zenremex.oferta.util;
import java.util.HashMap;
import java.util.Set;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Holds fixed arrays of field keys, grouped by the array names. setDatosIniciales passes
 * listaDatosIniciales to UtilidadesDatos.asignarCampos. Some keys appear in more than one array,
 * so renaming or removing a key in one array leaves the others unchanged.
 */
public class Transform {
	static Logger logger = Logger.getLogger(Transform.class.getName());
	private static String[] listaPestanaDatosDesempleo =
	{
	   "CAM_OFE_TIP_PRE",
	   "CAM_OFE_TIE_RES_PRE",
	   "CAM_OFE_NUM_DIA_MIN",
	   "CAM_OFE_NUM_DIA_MAX",
	   "CAM_OFE_FEC_DES_PER_DES",
	   "CAM_OFE_FEC_ULT_INS",
	   "CAM_OFE_NUM_DIA_MIN_INT",
	   "CAM_OFE_NUM_DIA_MAX_INT",
	   "CAM_OFE_DEM_PRI_EMP",
	   "CAM_OFE_TMP_TRA",
	   "CAM_OFE_NUM_DIA_MIN_INS",
	   "CAM_OFE_NUM_DIA_MAX_INS",
	   "CAM_OFE_AUS_TIP_PRE",
	   "CAM_OFE_CAU_BAI_PRE",
	   "CAM_OFE_EXP_MAX",
	   "CAM_OFE_EXP_MAX_OCU",
	   "CAM_OFE_OCU_EXP_MAX",
	   "CAM_OFE_GRA_EMP_EXP_MAX"
	};
	private static String[] listaPestanaBusquedaCandidatos =
	{
	   "CAM_OFE_NUM_CVS_PUE",
	   "CAM_OFE_IND_MOD_GES_NUM_CVS",
	   "CAM_OFE_BOL_EMP",
	   "CAM_OFE_PUN_BEM",
	   "CAM_OFE_FEC_INC_BEM",
	   "CAM_OFE_COL_ESP",
	   "CAM_OFE_BCE_COD",
	   "CAM_OFE_BCE",
	   "CAM_OFE_DIS_ESP",
	   "CAM_OFE_AMB_TER_BUS",
	   "CAM_OFE_CAN_PON",
	   "CAM_OFE_CAN_PRE",
	   "CAM_OFE_CAN_PON_VIN_DIF",
	   "CAM_OFE_DER_GES_CAN",
	   "CAM_OFE_INS_COM_DIS",
	   "CAM_OFE_AUS_BCE",
	   "CAM_OFE_AUS_DIS_ESP",
	   "CAM_OFE_AUS_BOL_EMP",
	   "CAM_OFE_AUS_COL_ESP"
	};
	private static String[] listaDatosDelegacion =
	{
	   "CAM_OFE_COM_AUT_DES",
	   "CAM_OFE_FEC_INI_DEL",
	   "CAM_OFE_FEC_FIN_DEL",
	   "CAM_OFE_FEC_MAX_GES_DEL",
	   "CAM_OFE_OBS_DAT_DEL"
	};
	private static String[] listaOtrosDatos =
	{
	   "CAM_OFE_FEC_CTR_ENV_CV_BLO",
	   "CAM_OFE_OFE_PTE_GRA_SER_REC",
	   "CAM_OFE_CON_ENV_FOR_SEL",
	   "CAM_OFE_IND_ENV_DAT_G2_SEP",
	   "CAM_OFE_NUM_CAN_CON",
	   "CAM_OFE_NUM_CAN_ENV_OFE_DEL",
	   "CAM_OFE_NUM_PUE_TRF",
 	   "CAM_OFE_NUM_PUE_CUB",

	   "CAM_OFE_USU_REG",
	   "CAM_OFE_USU_GES",
	   "CAM_OFE_MOT_CON",
	   //Asociadas a Convenios
	   "CAM_SOL_TIP_REL",
		 "CAM_SOL_CNV"
	};
	private static String[] listaPestanaOtrasExperiencias =
	{
	   "CAM_OFE_EXP_OOC",
	   "CAM_OFE_COD_OCU_EXP",
	   "CAM_OFE_CNA_EXP",
	   "CAM_OFE_EXP_ESF_FIS",
	   "CAM_OFE_TMP_EEF",
	   "CAM_OFE_EXP_CAR_PUB",
	   "CAM_OFE_TMP_EXP_CAR_PUB",
	   "CAM_OFE_INF_COM"
	};
	private static String[] listaPestanaRequisitosFormacion =
	{
	   "CAM_OFE_NIV_FOR_MIN_REQ",
	   "CAM_OFE_NIV_FOR_ALT",
	   "CAM_OFE_NIV_FOR_HAS",
	   "CAM_OFE_TOD_ALG_FOR_REG",
	   "CAM_OFE_TOD_ALG_ESP_FOR",
	   "CAM_OFE_ESP_FOR_ET",
	   "CAM_OFE_AUS_GRU_ESP_FOR",
	   "CAM_OFE_AUS_ESP_FOR_ET",
	   "CAM_OFE_AUS_GRU_FOR_REG"
	};
	private static String[] listaPestanaCapacidadesDiscapacidades =
	{
	   "CAM_OFE_TOD_ALG_DIS",
	   "CAM_OFE_IND_PRE_DIS",
	   "CAM_OFE_AUS_GRU_DIS",
	   "CAM_OFE_QUOTA"
	};
	private static String[] listaPestanaColectivosProtegidos =
	{
	   "CAM_SOL_CCAA_OFE_COL_PRO",
	   "CAM_OFE_IND_CONF"
	};
	private static String[] listaPestanaDatosContractuales =
	{
	   "CAM_OFE_TIP_REL_CON",
	   "CAM_OFE_DUR_CON",
	   "CAM_OFE_EMP_TRA_TEM",
	   "CAM_OFE_HOR_TRA",
	   "CAM_OFE_IND_TRA",
	   "CAM_OFE_BAR_ARQ",
	   "CAM_OFE_TIP_CER_EMI",
	   "CAM_OFE_NUM_PUE_OFE",
	   "CAM_OFE_SRV_REL",
	   "CAM_OFE_NUM_PUE_ANU",
	   "CAM_OFE_FEC_AMP",
	   "CAM_OFE_NUM_PUE_AMP_AUT_ACE",
	   "CAM_OFE_NUM_PUE_AMP_AUT",
	   "CAM_OFE_ACU_PUE_AMP_AUT",
	   "CAM_OFE_FEC_PRE_INC",
	   "CAM_OFE_SAL_MEN_DES",
	   "CAM_OFE_SAL_MEN_HAS",
	   "CAM_OFE_JOR_TRA",
	   "CAM_OFE_PER",
	   "CAM_OFE_NUM_HOR",
	   "CAM_OFE_TUR_NOC",
	   "CAM_OFE_TUR_FES",
	   "CAM_OFE_TRA_DOM",
	   "CAM_OFE_IND_TEL",
	   "CAM_OFE_FEC_ANU",
	   "CAM_OFE_NUM_PUE_AMP",
	   "CAM_OFE_FAM_PRO_SER_REL",
	   "CAM_OFE_ARE_CON_SER_REL",
	   "CAM_OFE_ESP_SER_REL",
	   "CAM_OFE_COD_ACC_SER_REL",
	   "CAM_OFE_DES_ACC_SER_REL",
	   "CAM_OFE_TXT_LLI_SER_REL",
	   "CAM_OFE_PRO_SER_REL"
	};
	private static String[] listaPestanaUbicacion =
	{
	   "CAM_OFE_AMB_UBI",
	   "CAM_OFE_PAI",
	   "CAM_OFE_COM_AUT",
	   "CAM_OFE_PRO",
	   "CAM_OFE_ISL",
	   "CAM_OFE_SPR",
	   "CAM_OFE_MUN_UBI",
	   "CAM_OFE_LOC_UBI",
	   "CAM_OFE_COD_POS_UBI",
	   "CAM_OFE_TIP_VIA_PUB_DPT",
	   "CAM_OFE_NOM_VIA_PUB_DPT",
	   "CAM_OFE_NUM_VIA_PUB_DPT",
	   "CAM_OFE_BIS_DUP_DPT",
	   "CAM_OFE_ESC_DPT",
	   "CAM_OFE_PIS_DPT",
	   "CAM_OFE_LNP_DPT"
	};
	private static String[] listaPestanaSeleccion =
	{
	   "CAM_OFE_TIP_ENV_PRE_CAN",
	   "CAM_OFE_ENV_CV_BLO",
	   "CAM_OFE_FOR_ENV_PRE_CAN",
	   "CAM_OFE_APO_CV_PRE_CAN",
	   "CAM_OFE_CIT_PRE_PRE_CAN",
	   "CAM_OFE_ENT_SEL",
	   "CAM_OFE_CIF_NIF_EMP_SEL",
	   "CAM_OFE_RAZ_SOC_EMP_SEL",
	   "CAM_OFE_CNA_EMP_SEL",
	   "CAM_OFE_PER_SEL",
	   "CAM_OFE_NIF_PER_SEL",
	   "CAM_OFE_CAR_PER_SEL",
	   "CAM_OFE_TEL_SEL",
	   "CAM_OFE_FAX_SEL",
	   "CAM_OFE_COR_ELE_SEL",
	   "CAM_OFE_HOR_SEL",
	   "CAM_OFE_NOM_PRO_SEL_EUR"
	};
	private static String[] listaPestanaFormacionRequeridaIdiomas =
	{
	   "CAM_OFE_TOD_ALG_REQ",
	   "CAM_OFE_NIV_PRO_COM",
	   "CAM_OFE_AUS_GRU_IDI",
	   "CAM_OFE_AUS_GRU_FOR_REQ"
	};
	private static String[] listaPestanaCertificatsUnitatsCompetencia =
	{
	   "CAM_OFE_TOD_ALG_CP",
	   "CAM_OFE_AUS_GRU_CP",
	   "CAM_OFE_TOD_ALG_UC",
	   "CAM_OFE_AUS_GRU_UC"
	};
	private static String[] listaPestanaColQ =
	{
	   "CAM_OFE_Q_CER_ABS",
	   "CAM_OFE_COL_Q_COM_ADE",
	   "CAM_OFE_COL_Q_DIS_APRE",
	   "CAM_OFE_COL_Q_REL_INT_ADE",
	   "CAM_OFE_COL_Q_DIS_TRE",
	   "CAM_OFE_COL_Q_DES_PAO"
	};
	private static String[] listaPestanaOcupacionesSolicitadas =
	{
	   "CAM_OFE_COD_OCU_PRI",
	   "CAM_OFE_NIV_PRO_PRI",
	   "CAM_OFE_NIV_PRO_ALT_PRI",
	   "CAM_OFE_EXP_OCU_PRI",
	   "CAM_OFE_GRA_EMP_PRI",
	   "CAM_OFE_OCU_VIN_PRI",
	   "CAM_OFE_Q_OCU_OBJ_PRI",
		 "CAM_OFE_Q_OCU_OBJ_PRO"
	};
	private static String[] listaPestanaOtrosConocimientos =
	{
	   "CAM_OFE_TOD_ALG_CON_INF"  ,
	   "CAM_OFE_TOD_ALG_CAR_CER_PRO"  ,
	   "CAM_OFE_TOD_ALG_CON_ESP"  ,
	   "CAM_OFE_AUS_GRU_CON_INF"  ,
	   "CAM_OFE_AUS_GRU_CAR_CER_PRO"  ,
	   "CAM_OFE_AUS_GRU_CON_ESP"
	};
	private static String[] listaPestanaRequisitosGenerales =
	{
	   "CAM_OFE_EDA_MIN_REC"  ,
	   "CAM_OFE_EDA_MAX_REC"  ,
	   "CAM_OFE_SEX_REC"  ,
	   "CAM_OFE_SIG_ALT"  ,
	   "CAM_OFE_EST"  ,
	   "CAM_OFE_SIT_LAB_ACT"  ,
	   "CAM_OFE_ALO_APR"  ,
	   "CAM_OFE_DIS_VIA"  ,
	   "CAM_OFE_DONO"  ,
	   "CAM_OFE_TOD_ALG_VEH"  ,
	   "CAM_OFE_TOD_ALG_PER_CON" ,
	   "CAM_OFE_AUS_GRU_PRM_CON" ,
	   "CAM_OFE_IND_RES_DEM" ,
	   "CAM_OFE_DEM_COM"
	};
	private static String[] listaPestanaDatosOferente =
	{
	   "CAM_OFE_IND_PLA_FOM_EMP_AGR"  ,
	   "CAM_OFE_PLA_OFE"  ,
	   "CAM_OFE_EMP_OCU_TIT"  ,
	   "CAM_OFE_PER_CON"  ,
	   "CAM_OFE_CAR_PER_CON"  ,
	   "CAM_OFE_TEL_CON"  ,
	   "CAM_OFE_FAX_CON"  ,
	   "CAM_OFE_COR_ELE_CON"  ,
	   "CAM_OFE_CAM_REF_COD"
	};
	private static String[] listaPestanaServicios =
	{
	   "CAM_OFE_TOD_ALG_SER_REQ",
	   "CAM_OFE_TOD_ALG_SER_OFR",
	   "CAM_OFE_TOD_ALG_SER_INI",
	   "CAM_OFE_TOD_ALG_SER_OFE2",
	   "CAM_OFE_LIT_PRO_COL_SOC",
	   "CAM_OFE_MUN_PRO_BD",
	   "CAM_OFE_ANO_PRO_CNV_BD",
	   "CAM_OFE_TIP_ENT_BD",
	   "CAM_OFE_TIP_ACT_BD",
	   "CAM_OFE_NUM_MEM_BD",
	   "CAM_OFE_IDE_OFE_PRE_CNV",
	   "CAM_OFE_AUT_PRE_CNV",
	   "CAM_OFE_ANO_PRE_CNV",
	   "CAM_OFE_NUM_SEC_PRE_CNV",
	   "CAM_OFE_ANO_PRO_BD",
	   "CAM_OFE_PRO_PRO_BD",
	   "CAM_OFE_NUM_PRO_BD",
	   "CAM_OFE_TIP_ORI",
	   "CAM_OFE_NIV_PER_BD",
	   "CAM_OFE_COD_SER_OFR_OFE_ORI",
	   "CAM_OFE_AUS_GRU_SER_OFR",
	   "CAM_OFE_AUS_GRU_SER_INI",
	   "CAM_OFE_AUS_GRU_SER_REQ",
	   "CAM_OFE_AUS_GRU_SER_OFE2",
	   "CAM_OFE_MOT_REB_SER_OFE2"
	};
	/**
	 * Keys handed to asignarCampos by setDatosIniciales. Several of them also appear in other
	 * arrays: CAM_OFE_PLA_OFE, CAM_OFE_TIP_REL_CON, CAM_OFE_COD_OCU_PRI, CAM_OFE_NIV_PRO_PRI,
	 * CAM_OFE_NUM_PUE_OFE, CAM_OFE_AMB_UBI, CAM_OFE_PAI and CAM_OFE_EMP_TRA_TEM. A change to one
	 * of those keys has to be made in each array that lists it.
	 */
	private static String[] listaDatosIniciales =
	{
	   "CAM_OFE_IDE_OFE_BDA",
	   "CAM_OFE_COD_AUT",
	   "CAM_OFE_ANO_REG",
	   "CAM_OFE_NUM_SEC",
	   "CAM_OFE_TIP_OFE",
	   "CAM_OFE_IDE_EMP",
	   "CAM_OFE_IDE_EPL",
	   "CAM_OFE_PLA_OFE",
	   "CAM_OFE_FEC_SIT_OFE",
	   "CAM_OFE_UAG_PRE_OFE_TRA",
	   "CAM_OFE_TIP_REL_CON",
	   "CAM_OFE_COD_OCU_PRI",
	   "CAM_OFE_NIV_PRO_PRI",
	   "CAM_OFE_NUM_PUE_OFE",
	   "CAM_OFE_COD_SIT_OFE",
	   "CAM_OFE_EST_OFE",
	   "CAM_OFE_AMB_UBI",
	   "CAM_OFE_PAI",
	   "CAM_OFE_EMP_TRA_TEM",
	   "CAM_OFE_FOR_PRE",
	   "CAM_OFE_ENT_GES_REG",
	   "CAM_OFE_ENT_GES_GES",
	   "CAM_OFE_UAG_REG",
	   "CAM_OFE_UAG_GES",
	   "CAM_OFE_FEC_REG",
	   "CAM_OFE_IND_AUT",
	   "CAM_OFE_USU_REG_COD",
	   "CAM_OFE_USU_GES_COD",
	   "CAM_PRO_OFE",
	   "CAM_OFE_ID_OFE_FA"
	};
	private static String[] listaPestanaDifusionEstatal =
	{
 	   "CAM_OFE_FEC_INI_DIF_EST_OFE",
 	   "CAM_OFE_FEC_LIM_DIF_EST_OFE",
 	   "CAM_OFE_MED_CON_DIF_EST_OFE",
 	   "CAM_OFE_TEX_DIF_DIF_EST_OFE",
 	   "CAM_OFE_DES_PUE_DIF_EST_OFE",
 	   "CAM_OFE_ORG_GES_DIF_EST_OFE",
 	   "CAM_OFE_COD_IDI_DIF_EST_OFE",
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
 	   "CAM_OFE_ESP_DIF_EST_OFE",
 	   "CAM_OFE_DIF_EST_SIN_GES"
	};
	private static String[] listaPestanaDifusionEURES =
	{
 		"CAM_OFE_TIP_OFE_EUR",
	 	"CAM_OFE_FEC_REG_EUR",
    "CAM_OFE_FEC_FIN_GES_EUR",
    "CAM_OFE_DIF_EUR_EURES_FLAG",
    "CAM_OFE_DIF_EUR_NACE_CODE",
    "CAM_OFE_DIF_EUR_REGION_CODE",
    "CAM_OFE_DIF_EUR_HOW_TO_APPLY",
    "CAM_OFE_DIF_EUR_ACCOMMODATION",
    "CAM_OFE_DIF_EUR_TRAVEL",
    "CAM_OFE_DIF_EUR_RELOCATION",
    "CAM_OFE_DIF_EUR_PROF_QUALIF",
    "CAM_OFE_DIF_EUR_MEALS",
    "CAM_OFE_DIF_EUR_HOURS_WEEK",
    "CAM_OFE_DIF_EUR_SALARY_TAX",
    "CAM_OFE_DIF_EUR_SALARY_PERIOD"
	};
	private static String[] listaDatosEURES =
	{
 		"CAM_OFE_IDE_EUR",
 		"CAM_OFE_ORG_CON_EUR",
 		"CAM_OFE_NOM_CON_EUR",
 		"CAM_OFE_DIR_CON_EUR",
 		"CAM_OFE_ZIP_COD_POS_EUR",
 		"CAM_OFE_TEL_EUR",
 		"CAM_OFE_FAX_EUR",
 		"CAM_OFE_COR_ELE_EUR"
	};

	/**
	 * Defaults to true, so the no-argument constructor keeps AAV evaluation on.
	 */
	private boolean evaluaAAV = true;

	public Transform()
	{
	}

	/**
	 * Only null counts as "not given" here. An empty string for modulo or proceso still sets the
	 * flag to true. Passing both as null turns evaluation off, which differs from the no-argument
	 * constructor, where it stays on.
	 */
	public Transform(String modulo, String proceso)
	{
		//Los AAV se evaluan solo si se informa el modulo o el proceso
		evaluaAAV = modulo!=null || proceso!=null;
	}
	
	/**
	 * Sets the flag directly, whatever the module or process.
	 */
	public Transform(boolean compruebaAAV)
	{
		evaluaAAV = compruebaAAV;
	}

	/**
	 * Returns the same map instance that was passed in, not a new one, so the caller's reference
	 * and the returned value are the same object. The indi set goes to asignarCampos unchanged.
	 */
	public HashMap setDatosIniciales(InfoOfe infoOfe, HashMap datos, Set indi)
	{
		// The guard avoids building the message string when debug is off. It also means infoOfe is
		// only dereferenced here with debug on: with debug off, a null infoOfe reaches
		// asignarCampos without failing at this line.
		if (logger.isDebugEnabled()) logger.debug(" setDatosIniciales "+infoOfe.get("INDICADORES_NIVEL"));
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe,datos,listaDatosIniciales, indi);
		return datos;
	}

}
