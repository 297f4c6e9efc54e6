package net.zenremex.oferta.util;
import java.util.HashMap;
import java.util.Set;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.obj.UtilesInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Collections;
import net.obj.InfoDireccionSeleccion;
import net.util.DeepClone;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.util.datos.ordenacion.OrdenadorString;
import net.obj.InfoCritOrde;
import net.obj.InfoGestionCompartida;
import net.obj.InfoGestionCompartidaETG;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoDifusionAutonomica;
import net.obj.InfoDifusionAutonomicaETG;
import net.obj.InfoGrupoDatoDifusion;
import net.servidor.reglas.ofe.AuxiliaresTaulellOfe;
import java.util.Map;

/**
 * Holds fixed arrays of field keys, grouped by the array names. setDatosIniciales passes
 * listaDatosIniciales to UtilidadesDatos.asignarCampos. Some keys appear in more than one array,
 * so renaming or removing a key in one array leaves the others unchanged.
 */
public class Transform {
	static Logger logger = Logger.getLogger(Transform.class.getName());
	public static String[] listaPestanaDatosDesempleo =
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
	public static String[] listaPestanaBusquedaCandidatos =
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
	public static String[] listaPestanaOtrasExperiencias =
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
	public static String[] listaPestanaRequisitosFormacion =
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
	public static String[] listaPestanaCapacidadesDiscapacidades =
	{
	   "CAM_OFE_TOD_ALG_DIS",
	   "CAM_OFE_IND_PRE_DIS",
	   "CAM_OFE_AUS_GRU_DIS",
	   "CAM_OFE_QUOTA"
	};
	public static String[] listaPestanaColectivosProtegidos =
	{
	   "CAM_SOL_CCAA_OFE_COL_PRO",
	   "CAM_OFE_IND_CONF"
	};
	public static String[] listaPestanaDatosContractuales =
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
	public static String[] listaPestanaUbicacion =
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
	public static String[] listaPestanaSeleccion =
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
	public static String[] listaPestanaFormacionRequeridaIdiomas =
	{
	   "CAM_OFE_TOD_ALG_REQ",
	   "CAM_OFE_NIV_PRO_COM",
	   "CAM_OFE_AUS_GRU_IDI",
	   "CAM_OFE_AUS_GRU_FOR_REQ"
	};
	public static String[] listaPestanaCertificatsUnitatsCompetencia =
	{
	   "CAM_OFE_TOD_ALG_CP",
	   "CAM_OFE_AUS_GRU_CP",
	   "CAM_OFE_TOD_ALG_UC",
	   "CAM_OFE_AUS_GRU_UC"
	};
	public static String[] listaPestanaColQ =
	{
	   "CAM_OFE_Q_CER_ABS",
	   "CAM_OFE_COL_Q_COM_ADE",
	   "CAM_OFE_COL_Q_DIS_APRE",
	   "CAM_OFE_COL_Q_REL_INT_ADE",
	   "CAM_OFE_COL_Q_DIS_TRE",
	   "CAM_OFE_COL_Q_DES_PAO"
	};
	public static String[] listaPestanaOcupacionesSolicitadas =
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
	public static String[] listaPestanaOtrosConocimientos =
	{
	   "CAM_OFE_TOD_ALG_CON_INF"  ,
	   "CAM_OFE_TOD_ALG_CAR_CER_PRO"  ,
	   "CAM_OFE_TOD_ALG_CON_ESP"  ,
	   "CAM_OFE_AUS_GRU_CON_INF"  ,
	   "CAM_OFE_AUS_GRU_CAR_CER_PRO"  ,
	   "CAM_OFE_AUS_GRU_CON_ESP"
	};
	public static String[] listaPestanaRequisitosGenerales =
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
	public static String[] listaPestanaDatosOferente =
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
	public static String[] listaPestanaServicios =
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
	public static String[] listaPestanaDifusionEstatal =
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
	public static String[] listaPestanaDifusionEURES =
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

	/**
	 * Copies the offer's identifying and state fields into infoOfe and returns that same instance.
	 * A key absent from datos is still put, with the null that HashMap.get returns.
	 */
	public InfoOfe getDatosIniciales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		// Fields are gathered in a separate object first, so that a group failing the scope check
		// is never merged into infoOfe.
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
		infoOfeAux.put("CAM_OFE_COD_AUT", datos.get("CAM_OFE_COD_AUT"));
		infoOfeAux.put("CAM_OFE_ANO_REG", datos.get("CAM_OFE_ANO_REG"));
		infoOfeAux.put("CAM_OFE_NUM_SEC", datos.get("CAM_OFE_NUM_SEC"));
		infoOfeAux.put("CAM_OFE_TIP_OFE", datos.get("CAM_OFE_TIP_OFE"));
		infoOfeAux.put("CAM_OFE_IDE_EMP", datos.get("CAM_OFE_IDE_EMP"));
		infoOfeAux.put("CAM_OFE_IDE_EPL", datos.get("CAM_OFE_IDE_EPL"));
		infoOfeAux.put("CAM_OFE_PLA_OFE", datos.get("CAM_OFE_PLA_OFE"));
		infoOfeAux.put("CAM_OFE_FEC_SIT_OFE", datos.get("CAM_OFE_FEC_SIT_OFE"));
		infoOfeAux.put("CAM_OFE_UAG_PRE_OFE_TRA", datos.get("CAM_OFE_UAG_PRE_OFE_TRA"));
		infoOfeAux.put("CAM_OFE_TIP_REL_CON", datos.get("CAM_OFE_TIP_REL_CON"));
		infoOfeAux.put("CAM_OFE_COD_OCU_PRI", datos.get("CAM_OFE_COD_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_PRI", datos.get("CAM_OFE_NIV_PRO_PRI"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_OFE", datos.get("CAM_OFE_NUM_PUE_OFE"));
		infoOfeAux.put("CAM_OFE_COD_SIT_OFE", datos.get("CAM_OFE_COD_SIT_OFE"));
		infoOfeAux.put("CAM_OFE_EST_OFE", datos.get("CAM_OFE_EST_OFE"));
		infoOfeAux.put("CAM_OFE_AMB_UBI", datos.get("CAM_OFE_AMB_UBI"));
		infoOfeAux.put("CAM_OFE_PAI", datos.get("CAM_OFE_PAI"));
		infoOfeAux.put("CAM_OFE_EMP_TRA_TEM", datos.get("CAM_OFE_EMP_TRA_TEM"));
		infoOfeAux.put("CAM_OFE_FOR_PRE", datos.get("CAM_OFE_FOR_PRE"));
		infoOfeAux.put("CAM_OFE_ENT_GES_REG", datos.get("CAM_OFE_ENT_GES_REG"));
		infoOfeAux.put("CAM_OFE_ENT_GES_GES", datos.get("CAM_OFE_ENT_GES_GES"));
		infoOfeAux.put("CAM_OFE_UAG_REG", datos.get("CAM_OFE_UAG_REG"));
		infoOfeAux.put("CAM_OFE_UAG_GES", datos.get("CAM_OFE_UAG_GES"));
		infoOfeAux.put("CAM_OFE_FEC_REG", datos.get("CAM_OFE_FEC_REG"));
		infoOfeAux.put("CAM_OFE_IND_AUT", datos.get("CAM_OFE_IND_AUT"));
		infoOfeAux.put("CAM_OFE_USU_REG_COD", datos.get("CAM_OFE_USU_REG_COD"));
		infoOfeAux.put("CAM_OFE_USU_GES_COD", datos.get("CAM_OFE_USU_GES_COD"));
		infoOfeAux.put("CAM_OFE_TIP_ENV_PRE_CAN", datos.get("CAM_OFE_TIP_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_PRO_OFE", datos.get("CAM_PRO_OFE"));
		infoOfeAux.put("CAM_OFE_ID_OFE_FA", datos.get("CAM_OFE_ID_OFE_FA"));
		infoOfeAux.put("CAM_OFE_IDE_EUR", datos.get("CAM_OFE_IDE_EUR"));
		infoOfeAux.put("CAM_OFE_CAM_REF_COD", datos.get("CAM_OFE_CAM_REF_COD"));
		if (evaluaAAV) {
			// Only this group's own fields are checked, not what infoOfe already holds. A null iiu
			// throws NullPointerException here.
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded on infoOfe before throwing, so a caller that catches
				// DatosException still finds ERADM0291 on the object it passed in.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		// Keys already in infoOfe are overwritten by this group's values, including nulls for keys
		// absent from datos.
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Copies the employer-entity fields, plus a legal form derived from CAM_EPR_IDE.
	 */
	public InfoOfe getDatosEmpresario(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_EPR_IDE", datos.get("CAM_EPR_IDE"));
		infoOfeAux.put("CAM_EPR_RAZ_SOC", datos.get("CAM_EPR_RAZ_SOC"));
		infoOfeAux.put("CAM_EPR_CAF", datos.get("CAM_EPR_CAF"));
		infoOfeAux.put("CAM_EPR_FAX", datos.get("CAM_EPR_FAX"));
		infoOfeAux.put("CAM_EPR_COR_ELE", datos.get("CAM_EPR_COR_ELE"));
		infoOfeAux.put("CAM_EPR_TEL", datos.get("CAM_EPR_TEL"));
		// The cast throws ClassCastException if CAM_EPR_IDE holds a non-String value. An absent
		// key passes null to calculaFormaJuridica.
		infoOfeAux.put("CAM_EPR_FOR_JUR",
			UtilesInfo.calculaFormaJuridica((String)datos.get("CAM_EPR_IDE")));
		infoOfeAux.put("CAM_EPR_MUN", datos.get("CAM_EPR_MUN"));
		infoOfeAux.put("CAM_EPR_COD_POS", datos.get("CAM_EPR_COD_POS"));
		infoOfeAux.put("CAM_EPR_TIP_VIA", datos.get("CAM_EPR_TIP_VIA"));
		infoOfeAux.put("CAM_EPR_NOM_VIA", datos.get("CAM_EPR_NOM_VIA"));
		infoOfeAux.put("CAM_EPR_NUM_VIA", datos.get("CAM_EPR_NUM_VIA"));
		infoOfeAux.put("CAM_EPR_ESC", datos.get("CAM_EPR_ESC"));
		infoOfeAux.put("CAM_EPR_BIS_DUP", datos.get("CAM_EPR_BIS_DUP"));
		infoOfeAux.put("CAM_EPR_PIS", datos.get("CAM_EPR_PIS"));
		infoOfeAux.put("CAM_EPR_LET_NUM_PUE", datos.get("CAM_EPR_LET_NUM_PUE"));
		infoOfeAux.put("CAM_EPR_IDI_COM", datos.get("CAM_EPR_IDI_COM"));
		// These CAM_EPL_* keys are also set by getDatosEmpleador from the same datos keys, so
		// whichever method runs last writes the same values.
		infoOfeAux.put("CAM_EPL_REG_COT", datos.get("CAM_EPL_REG_COT"));
		infoOfeAux.put("CAM_EPL_PRO_COT", datos.get("CAM_EPL_PRO_COT"));
		infoOfeAux.put("CAM_EPL_NUM_SEC", datos.get("CAM_EPL_NUM_SEC"));
		infoOfeAux.put("CAM_EPL_IDI_COM", datos.get("CAM_EPL_IDI_COM"));
		if (evaluaAAV) {
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Copies the employer fields. Several keys overlap with getDatosEmpresario and are read from
	 * the same datos keys.
	 */
	public InfoOfe getDatosEmpleador(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_EPL_COD", datos.get("CAM_EPL_COD"));
		infoOfeAux.put("CAM_EPL_REG_COT", datos.get("CAM_EPL_REG_COT"));
		infoOfeAux.put("CAM_EPL_PRO_COT", datos.get("CAM_EPL_PRO_COT"));
		infoOfeAux.put("CAM_EPL_NUM_SEC", datos.get("CAM_EPL_NUM_SEC"));
		infoOfeAux.put("CAM_EPL_NOM_COM", datos.get("CAM_EPL_NOM_COM"));
		infoOfeAux.put("CAM_EPL_COR_ELE", datos.get("CAM_EPL_COR_ELE"));
		infoOfeAux.put("CAM_EPL_PRI_TEL", datos.get("CAM_EPL_PRI_TEL"));
		infoOfeAux.put("CAM_EPL_SEG_TEL", datos.get("CAM_EPL_SEG_TEL"));
		infoOfeAux.put("CAM_EPL_NUM_TRA", datos.get("CAM_EPL_NUM_TRA"));
		infoOfeAux.put("CAM_EPL_FAX", datos.get("CAM_EPL_FAX"));
		infoOfeAux.put("CAM_EPL_TIP_VIA_PUB", datos.get("CAM_EPL_TIP_VIA_PUB"));
		infoOfeAux.put("CAM_EPL_NOM_VIA_PUB", datos.get("CAM_EPL_NOM_VIA_PUB"));
		infoOfeAux.put("CAM_EPL_NUM_VIA_PUB", datos.get("CAM_EPL_NUM_VIA_PUB"));
		infoOfeAux.put("CAM_EPL_BIS_DUP", datos.get("CAM_EPL_BIS_DUP"));
		infoOfeAux.put("CAM_EPL_ESC", datos.get("CAM_EPL_ESC"));
		infoOfeAux.put("CAM_EPL_PIS", datos.get("CAM_EPL_PIS"));
		infoOfeAux.put("CAM_EPL_LET_NUM_PUE", datos.get("CAM_EPL_LET_NUM_PUE"));
		infoOfeAux.put("CAM_EPL_COD_POS", datos.get("CAM_EPL_COD_POS"));
		infoOfeAux.put("CAM_EPL_MUN", datos.get("CAM_EPL_MUN"));
		infoOfeAux.put("CAM_EPL_LOC", datos.get("CAM_EPL_LOC"));
		infoOfeAux.put("CAM_EPL_ENT_SIN", datos.get("CAM_EPL_ENT_SIN"));
		infoOfeAux.put("CAM_EPL_CNA", datos.get("CAM_EPL_CNA"));
		infoOfeAux.put("CAM_EPL_IDI_COM", datos.get("CAM_EPL_IDI_COM"));
		if (evaluaAAV) {
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Copies the managing-entity fields.
	 */
	public InfoOfe getDatosEntidadGestora(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_SEG_ETG_COD", datos.get("CAM_SEG_ETG_COD"));
		infoOfeAux.put("CAM_SEG_ETG_TLF_COD_1", datos.get("CAM_SEG_ETG_TLF_COD_1"));
		infoOfeAux.put("CAM_SEG_ETG_MUN_COD", datos.get("CAM_SEG_ETG_MUN_COD"));
		infoOfeAux.put("CAM_SEG_ETG_NUM_FAX", datos.get("CAM_SEG_ETG_NUM_FAX"));
		infoOfeAux.put("CAM_SEG_ETG_COR_ELE", datos.get("CAM_SEG_ETG_COR_ELE"));
		if (evaluaAAV) {
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Each step merges its group only after that group passes the scope check. If a later step
	 * throws, the groups merged earlier stay in infoOfe alongside the error.
	 */
	public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		// getDatosMinimos runs getDatosIniciales first, so the initial fields are checked and
		// merged before anything else.
		infoOfe=getDatosMinimos(iiu,datos,infoOfe);
		infoOfe=getDatosEmpresario(iiu,datos,infoOfe);
		infoOfe=getDatosEmpleador(iiu,datos,infoOfe);
		infoOfe=getDatosEntidadGestora(iiu,datos,infoOfe);
		return infoOfe;
	}

	/**
	 * Merges the initial fields, then the minimal offer fields as a separate group. If the initial
	 * group fails, this group is never read.
	 */
	public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		infoOfe=getDatosIniciales(iiu,datos,infoOfe);
		// This group is checked on its own, so a scope failure here leaves the initial fields
		// already merged.
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_IND_PLA_FOM_EMP_AGR", datos.get("CAM_OFE_IND_PLA_FOM_EMP_AGR"));
		infoOfeAux.put("CAM_OFE_EMP_OCU_TIT", datos.get("CAM_OFE_EMP_OCU_TIT"));
		infoOfeAux.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
		infoOfeAux.put("CAM_OFE_AMB_TER_BUS", datos.get("CAM_OFE_AMB_TER_BUS"));
		infoOfeAux.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
		infoOfeAux.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
		infoOfeAux.put("CAM_OFE_ISL", datos.get("CAM_OFE_ISL"));
		infoOfeAux.put("CAM_OFE_SPR", datos.get("CAM_OFE_SPR"));
		infoOfeAux.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
		infoOfeAux.put("CAM_OFE_COD_POS_UBI", datos.get("CAM_OFE_COD_POS_UBI"));
		infoOfeAux.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
		infoOfeAux.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
		infoOfeAux.put("CAM_OFE_ENV_CV_BLO", datos.get("CAM_OFE_ENV_CV_BLO"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
		infoOfeAux.put("CAM_OFE_NUM_CVS_PUE", datos.get("CAM_OFE_NUM_CVS_PUE"));
		infoOfeAux.put("CAM_OFE_USU_REG", datos.get("CAM_OFE_USU_REG"));
		infoOfeAux.put("CAM_OFE_USU_GES", datos.get("CAM_OFE_USU_GES"));
		infoOfeAux.put("CAM_OFE_TUR_NOC", datos.get("CAM_OFE_TUR_NOC"));
		infoOfeAux.put("CAM_OFE_TUR_FES", datos.get("CAM_OFE_TUR_FES"));
		infoOfeAux.put("CAM_OFE_PER_CON", datos.get("CAM_OFE_PER_CON"));
		infoOfeAux.put("CAM_OFE_NUM_CAN_ENV_OFE_DEL", datos.get("CAM_OFE_NUM_CAN_ENV_OFE_DEL"));
		infoOfeAux.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));
		infoOfeAux.put("CAM_OFE_FOR_ENV_PRE_CAN", datos.get("CAM_OFE_FOR_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
		infoOfeAux.put("CAM_OFE_INS_COM_DIS", datos.get("CAM_OFE_INS_COM_DIS"));
		infoOfeAux.put("CAM_OFE_PER_SEL", datos.get("CAM_OFE_PER_SEL"));
		infoOfeAux.put("CAM_OFE_COD_SER_OFR_OFE_ORI", datos.get("CAM_OFE_COD_SER_OFR_OFE_ORI"));
		infoOfeAux.put("CAM_OFE_SRV_REL", datos.get("CAM_OFE_SRV_REL"));
		if (evaluaAAV) {
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Copies the other-data fields. Some keys, for example CAM_OFE_NUM_CAN_CON, CAM_OFE_USU_REG
	 * and CAM_OFE_IND_PBA, are also set by getDatosMinimos from the same datos keys.
	 */
	public InfoOfe getOtrosDatos(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
		throws DatosException
	{
		InfoOfe infoOfeAux=new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_FEC_CTR_ENV_CV_BLO", datos.get("CAM_OFE_FEC_CTR_ENV_CV_BLO"));
		infoOfeAux.put("CAM_OFE_OFE_PTE_GRA_SER_REC", datos.get("CAM_OFE_OFE_PTE_GRA_SER_REC"));
		infoOfeAux.put("CAM_OFE_CON_ENV_FOR_SEL", datos.get("CAM_OFE_CON_ENV_FOR_SEL"));
		infoOfeAux.put("CAM_OFE_IND_ENV_DAT_G2_SEP", datos.get("CAM_OFE_IND_ENV_DAT_G2_SEP"));
		infoOfeAux.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
		infoOfeAux.put("CAM_OFE_NUM_CAN_ENV_OFE_DEL", datos.get("CAM_OFE_NUM_CAN_ENV_OFE_DEL"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_TRF", datos.get("CAM_OFE_NUM_PUE_TRF"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_CUB", datos.get("CAM_OFE_NUM_PUE_CUB"));
		infoOfeAux.put("CAM_OFE_USU_REG", datos.get("CAM_OFE_USU_REG"));
		infoOfeAux.put("CAM_OFE_USU_GES", datos.get("CAM_OFE_USU_GES"));
		infoOfeAux.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));
		infoOfeAux.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
		if (evaluaAAV) {
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Returns the same datos instance it was given, after asignarCampos has worked on it with the
	 * listaOtrosDatos field list. No scope check is made in this direction.
	 */
	public HashMap setOtrosDatos(InfoOfe infoOfe, HashMap datos, Set indi)
	{
		UtilidadesDatos utilDatos=UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaOtrosDatos, indi);
		return datos;
	}

	public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
		infoOfeAux.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
		infoOfeAux.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
		infoOfeAux.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));
		infoOfeAux.put("CAM_OFE_TIP_ENV_PRE_CAN",datos.get("CAM_OFE_TIP_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_OFE_FOR_ENV_PRE_CAN",datos.get("CAM_OFE_FOR_ENV_PRE_CAN"));
		infoOfeAux.put("CAM_OFE_FAX_SEL",datos.get("CAM_OFE_FAX_SEL"));
		infoOfeAux.put("CAM_OFE_COR_ELE_SEL",datos.get("CAM_OFE_COR_ELE_SEL"));
		infoOfeAux.put("CAM_OFE_FAX_CON",datos.get("CAM_OFE_FAX_CON"));
		infoOfeAux.put("CAM_OFE_COR_ELE_CON",datos.get("CAM_OFE_COR_ELE_CON"));
		infoOfeAux.put("CAM_OFE_PER_SEL",datos.get("CAM_OFE_PER_SEL"));
		infoOfeAux.put("CAM_OFE_CAR_PER_SEL",datos.get("CAM_OFE_CAR_PER_SEL"));
		infoOfeAux.put("CAM_OFE_NIF_PER_SEL",datos.get("CAM_OFE_NIF_PER_SEL"));
		infoOfeAux.put("CAM_OFE_TEL_SEL",datos.get("CAM_OFE_TEL_SEL"));
		infoOfeAux.put("CAM_OFE_HOR_SEL",datos.get("CAM_OFE_HOR_SEL"));

		// The section's fields are copied into a scratch InfoOfe first, so the access-scope check
		// sees only this section and a refusal leaves infoOfe's data untouched apart from the
		// added error. Keys absent from datos are stored as null. When evaluaAAV is false the
		// check is skipped.
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}	

	public InfoOfe getDatosDelegacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_COM_AUT_DES",datos.get("CAM_OFE_COM_AUT_DES"));
		infoOfeAux.put("CAM_OFE_FEC_INI_DEL",datos.get("CAM_OFE_FEC_INI_DEL"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_DEL",datos.get("CAM_OFE_FEC_FIN_DEL"));
		infoOfeAux.put("CAM_OFE_FEC_MAX_GES_DEL",datos.get("CAM_OFE_FEC_MAX_GES_DEL"));
		infoOfeAux.put("CAM_OFE_OBS_DAT_DEL",datos.get("CAM_OFE_OBS_DAT_DEL"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}	

	public HashMap setDatosDelegacion(InfoOfe infoOfe, HashMap datos, Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia(); 
		utilDatos.asignarCampos(infoOfe, datos, listaDatosDelegacion, indi);
		return datos;
	}

	public InfoOfe getDatosPestanaServicios(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_REQ",datos.get("CAM_OFE_TOD_ALG_SER_REQ"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_OFR",datos.get("CAM_OFE_TOD_ALG_SER_OFR"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_INI",datos.get("CAM_OFE_TOD_ALG_SER_INI"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_SER_OFE2",datos.get("CAM_OFE_TOD_ALG_SER_OFE2"));
		infoOfeAux.put("CAM_OFE_LIT_PRO_COL_SOC",datos.get("CAM_OFE_LIT_PRO_COL_SOC"));
		infoOfeAux.put("CAM_OFE_MUN_PRO_BD",datos.get("CAM_OFE_MUN_PRO_BD"));
		infoOfeAux.put("CAM_OFE_ANO_PRO_CNV_BD",datos.get("CAM_OFE_ANO_PRO_CNV_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ENT_BD",datos.get("CAM_OFE_TIP_ENT_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ACT_BD",datos.get("CAM_OFE_TIP_ACT_BD"));
		infoOfeAux.put("CAM_OFE_NUM_MEM_BD",datos.get("CAM_OFE_NUM_MEM_BD"));
		infoOfeAux.put("CAM_OFE_IDE_OFE_PRE_CNV",datos.get("CAM_OFE_IDE_OFE_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_AUT_PRE_CNV",datos.get("CAM_OFE_AUT_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_ANO_PRE_CNV",datos.get("CAM_OFE_ANO_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_NUM_SEC_PRE_CNV",datos.get("CAM_OFE_NUM_SEC_PRE_CNV"));
		infoOfeAux.put("CAM_OFE_ANO_PRO_BD",datos.get("CAM_OFE_ANO_PRO_BD"));
		infoOfeAux.put("CAM_OFE_PRO_PRO_BD",datos.get("CAM_OFE_PRO_PRO_BD"));
		infoOfeAux.put("CAM_OFE_NUM_PRO_BD",datos.get("CAM_OFE_NUM_PRO_BD"));
		infoOfeAux.put("CAM_OFE_TIP_ORI",datos.get("CAM_OFE_TIP_ORI"));
		infoOfeAux.put("CAM_OFE_NIV_PER_BD",datos.get("CAM_OFE_NIV_PER_BD"));
		infoOfeAux.put("CAM_OFE_COD_SER_OFR_OFE_ORI",datos.get("CAM_OFE_COD_SER_OFR_OFE_ORI"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_OFR",datos.get("CAM_OFE_AUS_GRU_SER_OFR"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_INI",datos.get("CAM_OFE_AUS_GRU_SER_INI"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_REQ",datos.get("CAM_OFE_AUS_GRU_SER_REQ"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_SER_OFE2",datos.get("CAM_OFE_AUS_GRU_SER_OFE2"));
		infoOfeAux.put("CAM_OFE_MOT_REB_SER_OFE2",datos.get("CAM_OFE_MOT_REB_SER_OFE2"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}	

	public HashMap setDatosPestanaServicios(InfoOfe infoOfe, HashMap datos, Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia(); 
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaServicios, indi);
		return datos;
	}

	/**
	 * Sections run in this order and each merges into infoOfe before the next runs. If one throws,
	 * the sections before it have already been merged and the ones after it are not applied.
	 */
	public InfoOfe getDatos(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		infoOfe = getDatosIniciales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaBusquedaCandidatos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaCapacidadesDiscapacidades(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaColectivoProtegido(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaDatosContractuales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaDatosDesempleo(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaFormacionRequeridaIdiomas(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaIdentificacionDatosOferente(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOcupacionesSolicitadas(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOtrasExperiencias(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaOtrosConocimientos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaRequisitosFormacion(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaRequisitosGenerales(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaSeleccion(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaServicios(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaUbicacion(iiu, datos, infoOfe);
		infoOfe = getDatosDelegacion(iiu, datos, infoOfe);
		infoOfe = getOtrosDatos(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaCertificatsProfUnitatsComp(iiu, datos, infoOfe);
		infoOfe = getDatosEmpresario(iiu, datos, infoOfe);
		infoOfe = getDatosEmpleador(iiu, datos, infoOfe);
		infoOfe = getDatosEntidadGestora(iiu, datos, infoOfe);
		infoOfe = getDatosPestanaColQ(iiu, datos, infoOfe);
		infoOfe = getDatosRelDemConv(iiu, datos, infoOfe);
		
		return infoOfe;	
	}

	/**
	 * Every section writes into the same datos map, and the return values are ignored. A key set
	 * by a later section overwrites the same key from an earlier one.
	 */
	public HashMap setDatos(InfoOfe infoOfe, HashMap datos, Set indi) {
		setDatosIniciales(infoOfe, datos, indi);
		setDatosPestanaBusquedaCandidatos(infoOfe, datos, indi);
		setDatosPestanaCapacidadesDiscapacidades(infoOfe, datos, indi);
		setDatosPestanaColectivoProtegido(infoOfe, datos, indi);
		setDatosPestanaDatosContractuales(infoOfe, datos, indi);
		setDatosPestanaDatosDesempleo(infoOfe, datos, indi);
		setDatosPestanaFormacionRequeridaIdiomas(infoOfe, datos, indi);
		setDatosPestanaIdentificacionDatosOferente(infoOfe, datos, indi);
		setDatosPestanaOcupacionesSolicitadas(infoOfe, datos, indi);
		setDatosPestanaOtrasExperiencias(infoOfe, datos, indi);
		setDatosPestanaOtrosConocimientos(infoOfe, datos, indi);
		setDatosPestanaRequisitosFormacion(infoOfe, datos, indi);
		setDatosPestanaRequisitosGenerales(infoOfe, datos, indi);
		setDatosPestanaSeleccion(infoOfe, datos, indi);
		setDatosPestanaServicios(infoOfe, datos, indi);
		setDatosPestanaUbicacion(infoOfe, datos, indi);
		setDatosDelegacion(infoOfe, datos, indi);
		setOtrosDatos(infoOfe, datos, indi);
		setDatosPestanaCertificatsProfUnitatsComp(infoOfe, datos, indi);
		setDatosPestanaColQ(infoOfe,datos,indi);
		// Must run before setDatosEURES, so the contact data it copies into the EURES fields is
		// included when those fields are written to datos.
		if (infoOfe.isOfertaEURESOrigenEspanya()) {
			infoOfe.volcarDatosContactoAEURES();
		}
		setDatosEURES(infoOfe, datos, indi);

		return datos;
	}

/*** MUNICIPIOS ***/

	public InfoOfe getMunicipios(InterfaceSesionUsuario iiu, ArrayList municipios, InfoOfe infoOfe) throws DatosException {

		// Each row is cloned so that later edits to the caller's maps do not change the offer. The
		// clone is shallow, so nested values stay shared. A null list becomes an empty one, so the
		// key is always set and replaces any earlier list.
		ArrayList alaux = new ArrayList();
		if (municipios != null) {
			for (int i=0; i<municipios.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)municipios.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_AMB_TER_BUS",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Returns null, not an empty list, when the offer has no rows. Any row whose CAM_ESTADO is not
	 * "0" adds SICAS_01 to indi. One such row is enough, and repeats add nothing because indi is a
	 * Set.
	 */
	public ArrayList setMunicipios(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_AMB_TER_BUS");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				// Each row needs a CAM_ESTADO value for this comparison.
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_01");
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setMunicipios(InfoOfe ofe, ArrayList datos, Set indicadores) {
		List origen = ((InfoOfe)ofe).getMunicipiosBusqueda();
		// Passes null as the key column. The idiomas and formaciones overloads name one.
		return setLista(origen, datos, indicadores,null,"AGR_OFE_DAT_AMB_TER_BUS");
	}	

	/**
	 * Updates the existing INDICADORES_NIVEL map in place, and only for the names in indiSicas. A
	 * name missing from indicadoresNivel is stored with a null value. If the offer has no
	 * indicator map, or an empty one, this throws and nothing changes.
	 */
	public InfoOfe getIndicadoresNivel(HashMap indicadoresNivel, InfoOfe infoOfe, Set indiSicas) throws DatosException {
		
		if (logger.isDebugEnabled()) logger.debug(" Los indicadores en el transform son: "+indicadoresNivel);
		if (logger.isDebugEnabled()) logger.debug(" Y los indicadores a devolver: "+indiSicas);
		HashMap indicadores = (HashMap)infoOfe.get("INDICADORES_NIVEL");
		if (logger.isDebugEnabled()) logger.debug(" Transform.getIndicadoresNivel "+indicadores);
		if(indicadores!=null && !indicadores.isEmpty()){
			Iterator iter=indiSicas.iterator();
			String ind=null;
			while(iter.hasNext()){
				ind=(String)iter.next();
				indicadores.put(ind,indicadoresNivel.get(ind));
			}
		}else{
			throw new DatosException("NO EXISTEN INDICADORES");
		}
		return (InfoOfe)infoOfe;
	}

	public InfoOfe getIndicadoresNivel(HashMap indicadoresNivel, InfoOfe infoOfe) {
		if (logger.isDebugEnabled()) logger.debug(" Los indicadores en el transform son: "+indicadoresNivel);
		// Stores a shallow copy, so later changes to the caller's map do not reach the offer.
		infoOfe.put("INDICADORES_NIVEL",indicadoresNivel.clone());
		return infoOfe;
	}

	public HashMap setIndicadoresNivel(InfoOfe infoOfe) {
		// Returns the offer's own map, not a copy. Changes made to it by the caller change the
		// offer.
		return (HashMap)infoOfe.get("INDICADORES_NIVEL");
	}	

/*** ITINERANCIAS ***/

	public InfoOfe getItinerancias(InterfaceSesionUsuario iiu, ArrayList itinerancias, InfoOfe infoOfe) throws DatosException {

		// Same copy and check as getMunicipios, for the itinerant locations.
		ArrayList alaux = new ArrayList();
		if (itinerancias != null) {
			for (int i=0; i<itinerancias.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)itinerancias.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_UBI_ITI",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios: null when there are no rows, and SICAS_02 is added for any row
	 * whose CAM_ESTADO is not "0".
	 */
	public ArrayList setItinerancias(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_UBI_ITI");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_02");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setItinerancias(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getUbicacionesItinerantes();
		return setLista(origen, datos, indi, null, "AGR_OFE_DAT_UBI_ITI");
	}

/*** IDIOMAS ***/

	public InfoOfe getIdiomas(InterfaceSesionUsuario iiu, ArrayList idiomas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as getMunicipios, for languages.
		ArrayList alaux = new ArrayList();
		if (idiomas != null) {
			for (int i=0; i<idiomas.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)idiomas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_IDI",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios, with SICAS_04 as the indicator.
	 */
	public ArrayList setIdiomas(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_IDI");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_04");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setIdiomas(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getIdiomas();
		// CAM_OFE_COD_IDI is the column passed to setLista for these rows.
		return setLista(origen, datos, indi, "CAM_OFE_COD_IDI","AGR_OFE_DAT_IDI");
	}

/*** FORMACIONES REQUERIDAS ***/

	public InfoOfe getFormacionesRequeridas(InterfaceSesionUsuario iiu, ArrayList formacionesRequeridas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as getMunicipios, for required training.
		ArrayList alaux = new ArrayList();
		if (formacionesRequeridas != null) {
			for (int i=0; i<formacionesRequeridas.size(); i++) {
				HashMap hmaux = (HashMap)((HashMap)formacionesRequeridas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_FOR_REQ",alaux);

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;	
	}

	/**
	 * Same rules as setMunicipios, with SICAS_05 as the indicator.
	 */
	public ArrayList setFormacionesRequeridas(InfoOfe infoOfe, Set indi) {
		HashMap hmaux = null;
		ArrayList alaux = (ArrayList)infoOfe.get("AGR_OFE_DAT_FOR_REQ");
		ArrayList alres = null;
		if (alaux != null && alaux.size()>0) {
			alres = new ArrayList();
			for (int i=0; i<alaux.size(); i++) {
				hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) indi.add("SICAS_05");			
				alres.add(hmaux);
			}
		}
		return alres;	
	}

	public ArrayList setFormacionesRequeridas(InfoOfe ofe, List datos, Set indi) {
		List origen = ((InfoOfe)ofe).getFormacionesRequeridas();
		// CAM_PK_AGR_OFE_DAT_FOR_REQ is the column passed to setLista for these rows.
		return setLista(origen, datos, indi, "CAM_PK_AGR_OFE_DAT_FOR_REQ","AGR_OFE_DAT_FOR_REQ");
	}

	/**
	 * Metodo para llevar las ocupaciones alternativas a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param ocupacionesAlternativas
	 *            las ocupaciones altenativas originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con las ocupacionesAlternativas
	 * @return la oferta con el ArrayList con las ocupacionesAlternativas
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getOcupacionesAlternativas(InterfaceSesionUsuario iiu,
			ArrayList ocupacionesAlternativas, InfoOfe infoOfe)
			throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_DAT_OCU_ALT rather than leaving the key
		// out. HashMap.clone is shallow, so each row is a new map sharing its values with the
		// input.
		if (ocupacionesAlternativas != null) {
			for (int i = 0; i < ocupacionesAlternativas.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) ocupacionesAlternativas
						.get(i)).clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos las ocupacionesAlternativas a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_DAT_OCU_ALT", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The check runs on an auxiliary offer holding only this list, so only these
				// values are checked. The error code is recorded on infoOfe and the exception is
				// thrown before putAll, so infoOfe keeps what it held under this key.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las ocupaciones alternativas de un InfoOfe a un
	 * ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las
	 *            ocupacionesAlternativas
	 * @return el ArrayList con las ocupacionesAlternativas
	 */
	public ArrayList setOcupacionesAlternativas(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con las ocupacionesAlternativas existente si es
		// que hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_OCU_ALT");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Returns null, not an empty list, when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// Any row whose CAM_ESTADO is not "0" adds "SICAS_03". indi is a Set, so several
			// changed rows add it once. Every row needs a CAM_ESTADO, since equals is called on
			// its value.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_03");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene las ocupaciones Alternativas de la lista de datos y las
	 * copia a una lista para poder persistirlas directamente
	 * 
	 * @param ofe la oferta
	 * @param datos la lista de ocupaciones alternativas anteriores
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setOcupacionesAlternativas(InfoOfe ofe, List datos, Set indi) {

		if (logger.isDebugEnabled())
			logger.debug("setOcupacionesAlternativas");
		// Obtenemos la lista original
		List origen = ofe.getOcupacionesAlternativas();

		// True only when the caller has already marked block "03"; the comparison with datos is
		// then skipped.
		boolean bloque03Modificado = false;
		
		// Consideramos el bloque03 como no modificado si el bloque03 no ha sido tocado
 
		if (indi.contains("03")) {
			bloque03Modificado = true;
		}
 
		if (logger.isDebugEnabled()) {
			logger.debug("bloque03Modificado:" + bloque03Modificado);
		}

		// Starts true so that when block "03" was already marked on entry, the mark is kept
		// without comparing lists.
		boolean cambianOcuAlt = true;
		
		// Si el bloque no se ha tocado, comparamos con las ocupaciones anteriores
		if (!bloque03Modificado) {
			// When block "03" is unmarked, datos must be an ArrayList or null, or this cast fails.
			ArrayList ocupacionesAlternativasAnteriores = (ArrayList) datos;
			cambianOcuAlt = ocuAltMod(ofe, ocupacionesAlternativasAnteriores);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("cambianOcuAlt:" + cambianOcuAlt);
		}
		// Called before the removal below, so a "03" that setLista adds can still be withdrawn
		// when ocuAltMod finds no difference.
		ArrayList listaRes = setLista(origen, datos, indi, "CAM_PK_AGR_OFE_DAT_OCU_ALT",
				"AGR_OFE_DAT_OCU_ALT");

		if (!cambianOcuAlt) {
			if (logger.isDebugEnabled()) {
				logger.debug("Borramos el bloque 3. Las ocupaciones alternativas no han cambiado.");
			}
			// This branch is reached only when "03" was absent on entry, so any "03" here was
			// added by setLista. It is removed because the alternatives match the previous data.
			indi.remove("03");
		}

		return listaRes;
	}

	/**
	 * Returns true when the current alternatives, without rows whose CAM_ESTADO is "2", differ
	 * from ocuAltAnt. Two rows match when CAM_OFE_OCU_ALT_ALT, CAM_OFE_NIV_PRO_OCU_ALT and
	 * CAM_OFE_NIV_PRO_ALT_ALT are each equal, or each null, on both sides.
	 */
	private boolean ocuAltMod(InfoOfe infoOfe, ArrayList ocuAltAnt) {
		if (logger.isDebugEnabled()) {
			logger.debug("ocuAltMod");
			logger.debug("Ocupaciones Alternativas Anteriores=" + ocuAltAnt);
		}
		boolean hayCambios = false;

		ArrayList aOcuAlt = (ArrayList) infoOfe.getOcupacionesAlternativas();
		// Rows marked "2" are left out, so an alternative pending deletion counts as gone. The
		// result is a new list, so the sort below does not reorder the offer's own list.
		aOcuAlt = (ArrayList) obtenerItemsNoBorrados(aOcuAlt);

		// When both lists are null or empty there is no change.
		if ((aOcuAlt != null && !aOcuAlt.isEmpty())
				|| (ocuAltAnt != null && !ocuAltAnt.isEmpty())) {
			// Exactly one empty side means a change. For example, one current row marked "2"
			// against one previous row leaves the current side empty, and the result is true.
			if ((aOcuAlt != null && !aOcuAlt.isEmpty()) && (ocuAltAnt == null || ocuAltAnt.isEmpty()) || 
					((aOcuAlt == null || aOcuAlt.isEmpty()) && (ocuAltAnt != null && !ocuAltAnt.isEmpty()))) {
				hayCambios = true;
			}else {

				boolean existe = false;

				// Both lists are sorted with the same comparator, first by CAM_OFE_NIV_PRI_ALT and
				// then by CAM_PK_AGR_OFE_DAT_OCU_ALT. The entries compared on each side are
				// therefore picked by the same order, not by list position.
				OrdenadorMultiple ordenMultiple = new OrdenadorMultiple();
				ordenMultiple.addOrdenacion(new OrdenadorString("CAM_OFE_NIV_PRI_ALT", true));
				ordenMultiple.addOrdenacion(new OrdenadorNumero("CAM_PK_AGR_OFE_DAT_OCU_ALT", true));

				Collections.sort(aOcuAlt, ordenMultiple);

				ArrayList aOcuAltAnt = (ArrayList) DeepClone.clone(ocuAltAnt);

				Collections.sort(aOcuAltAnt, ordenMultiple);

				HashMap hOcuAlt = new HashMap();
				String codOcu = null;
				String nivPro = null;
				String nivProAlt = null;

				HashMap hOcuAltAnt = null;
				String codOcuAnt = null;
				String nivProAnt = null;
				String nivProAltAnt = null;

				// Solo se comparan las dos primeras ocupaciones de cada lista
				for (int i = 0; i < 2 && i < aOcuAlt.size() && !hayCambios; i++) {

					hOcuAlt = (HashMap) aOcuAlt.get(i);

					codOcu = (String) hOcuAlt.get("CAM_OFE_OCU_ALT_ALT");
					nivPro = (String) hOcuAlt.get("CAM_OFE_NIV_PRO_OCU_ALT");
					nivProAlt = (String) hOcuAlt.get("CAM_OFE_NIV_PRO_ALT_ALT");

					// Reset for each current entry. The inner loop stops at the first previous
					// entry that matches.
					existe = false;
					for (int j = 0; j < 2 && j < aOcuAltAnt.size() && !existe; j++) {

						hOcuAltAnt = new HashMap();
						hOcuAltAnt = (HashMap) aOcuAltAnt.get(j);

						codOcuAnt = (String) hOcuAltAnt.get("CAM_OFE_OCU_ALT_ALT");
						nivProAnt = (String) hOcuAltAnt.get("CAM_OFE_NIV_PRO_OCU_ALT");
						nivProAltAnt = (String) hOcuAltAnt.get("CAM_OFE_NIV_PRO_ALT_ALT");

						// Codigo ocupacion
						if ((codOcu != null && codOcuAnt != null && codOcu.equals(codOcuAnt))
								|| (codOcu == null && codOcuAnt == null)) {
							// Nivel Profesional Ocupacion Alternativa
							if ((nivPro != null && nivProAnt != null && nivPro.equals(nivProAnt))
									|| (nivPro == null && nivProAnt == null)) {
								// Nivel Profesional Ocupacion Alternativa Alternativa
								if ((nivProAlt != null && nivProAltAnt != null && nivProAlt.equals(nivProAltAnt))
										|| (nivProAlt == null && nivProAltAnt == null)) {
									// Null matches only null. An entry with
									// CAM_OFE_NIV_PRO_OCU_ALT null does not match one where it is
									// "1".
									existe = true;
								}
							}
						}
					}
					// One current entry with no match among the previous first two marks a change
					// and ends the outer loop.
					if (!existe) {
						hayCambios = true;
					}
				}
			} // Fin comprobado para listas con registros
		}else {
			hayCambios = false;
		}
		return hayCambios;

	}

	/**
	 * Returns a new list holding the same map objects, and datos is left unchanged. A row with no
	 * CAM_ESTADO is kept.
	 */
	private List obtenerItemsNoBorrados(ArrayList datos) {// Devuelve los registros cuyo CAM_ESTADO no es "2"
		ArrayList nuevaLista = new ArrayList();
		for (int i = 0; i < datos.size(); i++) {
			HashMap registro = (HashMap) datos.get(i);
			if (!"2".equals(registro.get("CAM_ESTADO"))) {
				nuevaLista.add(registro);
			}
		}
		return nuevaLista;
	}

	/**
	 * Metodo para llevar las direcciones de seleccion a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param direccionesSeleccion
	 *            las direcciones de seleccion originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con las direccionesSeleccion
	 * @return la oferta con el ArrayList con las direccionesSeleccion
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getDireccionesSeleccion(InterfaceSesionUsuario iiu,
			ArrayList direccionesSeleccion, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		HashMap hmaux = null;

		// Creamos el objeto plantilla
		InfoDireccionSeleccion infoTemp = new InfoDireccionSeleccion(iiu);

		// Null input stores an empty list under AGR_OFE_DAT_DIR_SEL.
		if (direccionesSeleccion != null) {

			// Each row becomes a clone of one template built from the session, and only the keys
			// listed below are copied. Other keys in the input map are dropped, and a missing key
			// is stored as null.
			for (int i = 0; i < direccionesSeleccion.size(); i++) {

				// Obtenemos el objeto
				hmaux = (HashMap) direccionesSeleccion.get(i);

				// Obtenemos una copia de la plantilla
				InfoDireccionSeleccion info = (InfoDireccionSeleccion) infoTemp.clone();

				// Anyadimos los elementos al objeto
				info.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", hmaux
						.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				info.put("CAM_OFE_TIP_VIA_PUB", hmaux.get("CAM_OFE_TIP_VIA_PUB"));
				info.put("CAM_OFE_NOM_VIA_PUB", hmaux.get("CAM_OFE_NOM_VIA_PUB"));
				info.put("CAM_OFE_NUM_VIA_PUB", hmaux.get("CAM_OFE_NUM_VIA_PUB"));
				info.put("CAM_OFE_BIS_DUP", hmaux.get("CAM_OFE_BIS_DUP"));
				info.put("CAM_OFE_ESC_SEL", hmaux.get("CAM_OFE_ESC_SEL"));
				info.put("CAM_OFE_PIS_SEL", hmaux.get("CAM_OFE_PIS_SEL"));
				info.put("CAM_OFE_LNP", hmaux.get("CAM_OFE_LNP"));
				info.put("CAM_OFE_MUN", hmaux.get("CAM_OFE_MUN"));
				info.put("CAM_OFE_COD_POS", hmaux.get("CAM_OFE_COD_POS"));
				info.put("CAM_OFE_LOC", hmaux.get("CAM_OFE_LOC"));
				// CAM_ESTADO must be carried over, because setDireccionesSeleccion tests it to add
				// "SICAS_06".
				info.put("CAM_ESTADO", hmaux.get("CAM_ESTADO"));

				// Lo anyadimos al ArrayList
				alaux.add(info);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos las direccionesSeleccion a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_DAT_DIR_SEL", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// Same rule as above: the error is recorded and the exception is thrown before
				// putAll.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las direcciones de seleccion de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las direccionesSeleccion
	 * @return el ArrayList con las direccionesSeleccion
	 */
	public ArrayList setDireccionesSeleccion(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con las direccionesSeleccion existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIR_SEL");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		InfoDireccionSeleccion info = null;

		HashMap hmaux = null;

		// Null, not an empty list, when there are no addresses.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			HashMap hmauxTemp = new HashMap();

			// Any row whose CAM_ESTADO is not "0" adds "SICAS_06" once.
			for (int i = 0; i < alaux.size(); i++) {

				// Elements must be InfoDireccionSeleccion, as getDireccionesSeleccion stores them,
				// or this cast fails.
				info = (InfoDireccionSeleccion) alaux.get(i);

				// hmauxTemp stays empty, so each row starts as an empty map holding only the keys
				// copied below.
				hmaux = (HashMap) hmauxTemp.clone();

				hmaux.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", info
						.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				hmaux.put("CAM_OFE_TIP_VIA_PUB", info.get("CAM_OFE_TIP_VIA_PUB"));
				hmaux.put("CAM_OFE_NOM_VIA_PUB", info.get("CAM_OFE_NOM_VIA_PUB"));
				hmaux.put("CAM_OFE_NUM_VIA_PUB", info.get("CAM_OFE_NUM_VIA_PUB"));
				hmaux.put("CAM_OFE_BIS_DUP", info.get("CAM_OFE_BIS_DUP"));
				hmaux.put("CAM_OFE_ESC_SEL", info.get("CAM_OFE_ESC_SEL"));
				hmaux.put("CAM_OFE_PIS_SEL", info.get("CAM_OFE_PIS_SEL"));
				hmaux.put("CAM_OFE_LNP", info.get("CAM_OFE_LNP"));
				hmaux.put("CAM_OFE_MUN", info.get("CAM_OFE_MUN"));
				hmaux.put("CAM_OFE_COD_POS", info.get("CAM_OFE_COD_POS"));
				hmaux.put("CAM_OFE_LOC", info.get("CAM_OFE_LOC"));
				hmaux.put("CAM_ESTADO", info.get("CAM_ESTADO"));

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_06");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);

			}
		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los direccionesSeleccion de la lista de datos y las copia
	 * a una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setDireccionesSeleccion(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getDireccionesSeleccion();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_DAT_DIR_SEL");
	}

	/**
	 * Metodo para llevar los servicios ofrecidos a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosOfrecidos
	 *            los servicios ofrecidos originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosOfrecidos
	 * @return la oferta con el ArrayList con los serviciosOfrecidos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosOfrecidos(InterfaceSesionUsuario iiu,
			ArrayList serviciosOfrecidos, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_OFR. Rows are shallow copies.
		if (serviciosOfrecidos != null) {
			for (int i = 0; i < serviciosOfrecidos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosOfrecidos.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosOfrecidos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_OFR", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosOfrecidos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosOfrecidos
	 * @return el ArrayList con los serviciosOfrecidos
	 */
	public ArrayList setServiciosOfrecidos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosOfrecidos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_OFR");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_07". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_07");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosOfrecidos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosOfrecidos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosOfrecidos();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_OFR");
	}

	/**
	 * Metodo para llevar los servicios requeridos a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosRequeridos
	 *            los servicios requeridos originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosRequeridos
	 * @return la oferta con el ArrayList con los serviciosRequeridos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosRequeridos(InterfaceSesionUsuario iiu,
			ArrayList serviciosRequeridos, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_REQ. Rows are shallow copies.
		if (serviciosRequeridos != null) {
			for (int i = 0; i < serviciosRequeridos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosRequeridos.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosRequeridos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_REQ", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosRequeridos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosRequeridos
	 * @return el ArrayList con los serviciosRequeridos
	 */
	public ArrayList setServiciosRequeridos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosRequeridos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_REQ");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_11". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_11");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosRequeridos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosRequeridos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosRequeridos();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_REQ");
	}

	/**
	 * Metodo para llevar los servicios iniciados a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosIniciados
	 *            los servicios iniciados originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosIniciados
	 * @return la oferta con el ArrayList con los serviciosIniciados
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServiciosIniciados(InterfaceSesionUsuario iiu,
			ArrayList serviciosIniciados, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_INI. Rows are shallow copies.
		if (serviciosIniciados != null) {
			for (int i = 0; i < serviciosIniciados.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosIniciados.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosIniciados a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_INI", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosIniciados de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosIniciados
	 * @return el ArrayList con los serviciosIniciados
	 */
	public ArrayList setServiciosIniciados(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosIniciados existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_INI");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_26". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_26");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosIniciados de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServiciosIniciados(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServiciosIniciados();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_INI");
	}

	/**
	 * Metodo para llevar los servicios ofrecidos 2a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param serviciosOferts_2
	 *            los servicios ofrecidos original 2a
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los serviciosOfrecidos
	 * @return la oferta con el ArrayList con los serviciosOfrecidos
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getServeisOferts_2(InterfaceSesionUsuario iiu,
			ArrayList serviciosOferts_2, InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_SER_OFE2. Rows are shallow copies.
		if (serviciosOferts_2 != null) {
			for (int i = 0; i < serviciosOferts_2.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) serviciosOferts_2.get(i))
						.clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los serviciosOfrecidos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_SER_OFE2", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las serviciosOfrecidos de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con los serviciosOfrecidos
	 * @return el ArrayList con los serviciosOfrecidos
	 */
	public ArrayList setServeisOferts_2(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los serviciosOfrecidos existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_SER_OFE2");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_27". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_27");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los serviciosOfrecidos de la lista de datos y las copia a
	 * una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setServeisOferts_2(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getServeisOferts_2();

		// Nos vamos
		return setLista(origen, datos, indi, null, "AGR_OFE_SER_OFE2");
	}

	/**
	 * Metodo para llevar los vehiculos disponibles a un ArrayList
	 * 
	 * @param iiu
	 *            datos de sesion del usuario registrado
	 * @param vehiculos
	 *            los vehiculos disponibles originales
	 * @param infoOfe
	 *            la oferta donde guardar el ArrayList con los vehiculosDisponibles
	 * @return la oferta con el ArrayList con los vehiculosDisponibles
	 * @throws DatosException
	 *             en caso de error emitira una excepcion
	 */
	public InfoOfe getVehiculos(InterfaceSesionUsuario iiu, ArrayList vehiculos,
			InfoOfe infoOfe) throws DatosException {

		// Generamos un nuevo ArrayList
		ArrayList alaux = new ArrayList();

		// Null input stores an empty list under AGR_OFE_VEH_DIS. Rows are shallow copies.
		if (vehiculos != null) {
			for (int i = 0; i < vehiculos.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) vehiculos.get(i)).clone();

				// Lo anyadimos al ArrayList
				alaux.add(hmaux);
			}
		}

		// Creamos una oferta auxiliar
		InfoOfe infoOfeAux = new InfoOfe(false);

		// Anyadimos los vehiculos a la oferta auxiliar
		infoOfeAux.put("AGR_OFE_VEH_DIS", alaux);

		// Si la AAV esta activada:
		if (evaluaAAV) {
			// Comprobamos el ambito de acceso a valores en los datos
			if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
				// The error is recorded and the exception is thrown before putAll, so infoOfe
				// keeps its previous list.
				infoOfe.addError("ERADM0291");
				throw new DatosException("ERADM0291");
			}
		}

		// Anyadimos al parametro de entrada
		infoOfe.putAll(infoOfeAux);

		// Nos vamos
		return infoOfe;
	}

	/**
	 * Metodo para llevar las vehiculosDisponibles de un InfoOfe a un ArrayList
	 * 
	 * @param infoOfe
	 *            la oferta donde obtener el ArrayList con las vehiculosDisponibles
	 * @return el ArrayList con los vehiculosDisponibles
	 */
	public ArrayList setVehiculos(InfoOfe infoOfe, Set indi) {

		// Generamos una referencia a la lista
		ArrayList alaux = null;

		// Obtenemos el ArrayList con los vehiculosDisponibles existente si es que
		// hay
		alaux = (ArrayList) infoOfe.get("AGR_OFE_VEH_DIS");

		// Generamos un nuevo ArrayList
		ArrayList alres = null;

		// Null when the key is missing or the list is empty.
		if (alaux != null && alaux.size() > 0) {

			// Generamos un nuevo ArrayList
			alres = new ArrayList();

			// A row with CAM_ESTADO other than "0" adds "SICAS_08". Each row needs a CAM_ESTADO.
			for (int i = 0; i < alaux.size(); i++) {

				// Obtenemos una copia del objeto
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();

				// Indicamos si hay cambios
				if (!hmaux.get("CAM_ESTADO").equals("0"))
					indi.add("SICAS_08");

				// Lo anyadimos al ArrayList
				alres.add(hmaux);
			}

		}

		// Nos vamos
		return alres;
	}

	/**
	 * metodo que obtiene los vehiculosDisponibles de la lista de datos y las copia
	 * a una lista para poder persistirlas directamente
	 * 
	 * @param infoOfe
	 *            la oferta
	 * @param datos
	 *            la lista de datos
	 * @return la lista preparada para persistir.
	 */
	public ArrayList setVehiculos(InfoOfe infoOfe, List datos, Set indi) {

		// Obtenemos la lista original
		List origen = infoOfe.getVehiculosDisponibles();

		// Nos vamos
		return setLista(origen, datos, indi, "CAM_OFE_TIP_VEH_DIS", "AGR_OFE_VEH_DIS");
	}

	/**
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param conocimientosEspecificos
	 *          los conocimientos especificos recibidos
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getConocimientosEspecificos(InterfaceSesionUsuario iiu, ArrayList conocimientosEspecificos, InfoOfe infoOfe) throws DatosException {
    // Each row must be a HashMap, or the cast throws ClassCastException. clone() is shallow: the
    // maps are new, so later puts on either side stay apart, but the values inside them are
    // shared. A null argument leaves the list empty, so an empty list, not null, is stored under
    // the key.
    ArrayList<HashMap> alaux = new ArrayList<HashMap>();
    if (conocimientosEspecificos != null) {
      for (int i = 0; i < conocimientosEspecificos.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) conocimientosEspecificos.get(i)).clone();
        alaux.add(hmaux);
      }
    }
    // The check runs on a separate InfoOfe holding only this group. That way only the rows being
    // added are evaluated, and the caller's infoOfe gets no new rows unless they pass.
    InfoOfe infoOfeAux = new InfoOfe(false);
    infoOfeAux.put("AGR_OFE_DAT_CON_ESP", alaux);
    // Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			// The error is recorded on the caller's infoOfe before throwing, so a caller that
			// catches DatosException can still read ERADM0291 from it.
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		// Reached only when the check passed or was skipped; the group then replaces any earlier
		// value under the same key.
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Obtiene una copia de los conocimientos especificos y marca el indicador si
	 * alguno ha cambiado de estado
	 * 
	 * @param infoOfe
	 *          infoOfe que contiene los conocimientos especificos
	 * @param indi
	 *          los indicadores de cambios de estados
	 * @return un array list con los conocimientos especificos
	 */
	public ArrayList setConocimientosEspecificos(InfoOfe infoOfe, Set indi) {
    // Returns null, not an empty list, when the group is absent or empty, so callers must check
    // for null.
    ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_CON_ESP");
    ArrayList alres = null;
    if (alaux != null && alaux.size() > 0) {
      alres = new ArrayList();
      for (int i = 0; i < alaux.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
        // Every row must hold CAM_ESTADO, or equals is called on null and throws
        // NullPointerException. Any value other than the String "0" counts as a change, including
        // a numeric 0. indi is a Set, so several changed rows add SICAS_09 only once; unchanged
        // rows are still copied.
        if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
                                                    // producido cambios
          indi.add("SICAS_09");
        }
        alres.add(hmaux);
      }
    }
    return alres;
  }

	/**
	 * Añade y da valor a un conjunto de conocimientos a la información de la oferta
	 * teniendo en cuenta los posibles cambios en el estado de los registros
	 * 
	 * @param infoOfe
	 *          la información de la oferta donde se añade otros datos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones que se han
	 *          producido
	 * @param indi
	 *          los indicadores de cambio de estado de los datos de la oferta
	 * @return un array list con los conocimientos añadidos
	 */
	public ArrayList setConocimientosEspecificos(InfoOfe infoOfe, List datos, Set indi) {
    // The rows come from the InfoOfe getter and go to setLista with the field name CAM_OFE_CON_ESP
    // and the same group key that getConocimientosEspecificos writes.
    List origen = infoOfe.getConocimientosEspecificos();
    return setLista(origen, datos, indi, "CAM_OFE_CON_ESP", "AGR_OFE_DAT_CON_ESP");
  }

	/**
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param especialidadesFormativas
	 *          las especialidades formativas recibidas
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getEspecialidadesFormativas(InterfaceSesionUsuario iiu, ArrayList especialidadesFormativas, InfoOfe infoOfe) throws DatosException {
		// Same steps as getConocimientosEspecificos, for group AGR_OFE_DAT_ESP_FOR_FO: shallow
		// copies, the check on a separate InfoOfe, and the error recorded before throwing.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (especialidadesFormativas != null) {
			for (int i = 0; i < especialidadesFormativas.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) especialidadesFormativas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_ESP_FOR_FO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve una copia de las especialidades formativas del infoOfe y marca el
	 * indicador si alguna tiene estado distinto a 0.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos.
	 * @param indi
	 *          los indicadores de estados
	 * @return el array list que contiene los datos
	 */
	public ArrayList setEspecialidadesFormativas(InfoOfe infoOfe, Set indi) {
		// Returns null when the group is absent or empty. Each row needs CAM_ESTADO, and any value
		// other than "0" adds SICAS_10.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_ESP_FOR_FO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_10");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Devuelve un array list que contiene el valor de los datos del array list del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos.
	 * @param datos
	 *          el conjunto de datos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los datos
	 */
	public ArrayList setEspecialidadesFormativas(InfoOfe infoOfe, List datos, Set indi) {
		// The group key must stay the one written by getEspecialidadesFormativas; setLista also
		// receives the field name CAM_OFE_ESP_FOR.
		List origen = infoOfe.getEspecialidadesFormativasFO();
		return setLista(origen, datos, indi, "CAM_OFE_ESP_FOR", "AGR_OFE_DAT_ESP_FOR_FO");
	}

	/** 
	 * Metodo que valida y añade un array list de capacidades
	 * 
	 * @param capacidades
	 *          el array list que contiene los datos de tipo capacidad a validar y
	 *          añadir
	 * @param oInfoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCapacidades(InterfaceSesionUsuario iiu, ArrayList capacidades, InfoOfe oInfoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CAP.
		ArrayList alaux = new ArrayList();
		if (capacidades != null) {
			for (int i = 0; i < capacidades.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) capacidades.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CAP", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			oInfoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		// Stores just the checked list instead of copying infoOfeAux with putAll; the list stored
		// is the same one that was checked.
		oInfoOfe.put("AGR_OFE_CAP", alaux);
		return oInfoOfe;
	}

	/** 
	 * Devuelve un array list con una copia de las capacidades del infoOfe.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las capacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los valores
	 */
	public ArrayList setCapacidades(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_CAP is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_12.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_CAP");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_12");
				}
				alres.add(hmaux);
			}
		}
		return alres;

	}

	/**
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las capacidades.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          capacidades
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setCapacidades(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_CAP and key AGR_OFE_CAP go to setLista; the key matches the one
		// getCapacidades writes.
		List origen = infoOfe.getCapacidades();
		return setLista(origen, datos, indi, "CAM_OFE_COD_CAP", "AGR_OFE_CAP");
	}

	/** 
	 * Metodo que valida y añade un array list de discapacidades
	 * 
	 * @param discapacidades
	 *          el array list que contiene los datos de tipo discapacidad a validar y
	 *          añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getDiscapacidades(InterfaceSesionUsuario iiu, ArrayList discapacidades, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DIS.
		ArrayList alaux = new ArrayList();
		if (discapacidades != null) {
			for (int i = 0; i < discapacidades.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) discapacidades.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DIS", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un array list con una copia de las discapacidades del infoOfe.
	 * 
	 * @param infoOfe
	 *          infoOfe donde se almacenan las discapacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con las discapacidades del infoOfe
	 */
	public ArrayList setDiscapacidades(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DIS is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_13.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DIS");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_13");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las discapacidades.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          discapacidades.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setDiscapacidades(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_DIS and key AGR_OFE_DIS go to setLista.
		List origen = infoOfe.getDiscapacidades();
		return setLista(origen, datos, indi, "CAM_OFE_COD_DIS", "AGR_OFE_DIS");
	}

	/** 
	 * Metodo que valida y añade un array list de colectivos protegidos
	 * 
	 * @param colectivoProtegido
	 *          el array list que contiene los datos de colectivos protegidos a
	 *          validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getColectivoProtegido(InterfaceSesionUsuario iiu, ArrayList colectivoProtegido, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_COL_PRO.
		ArrayList alaux = new ArrayList();
		if (colectivoProtegido != null) {
			for (int i = 0; i < colectivoProtegido.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) colectivoProtegido.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_COL_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un array list con una copia de los colectivos protegidos del infoOfe.
	 * 
	 * @param infoOfe
	 *          infoOfe donde se almacenan los colectivos protegidos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un array list con los colectivos protegidos del infoOfe
	 */
	public ArrayList setColectivoProtegido(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_COL_PRO is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_28.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_COL_PRO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_28");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los colectivos protegidos.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a los
	 *          colectivos protegidos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setColectivoProtegido(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COD_COL_PRO and key AGR_OFE_COL_PRO go to setLista.
		List origen = infoOfe.getColectivoProtegido();
		return setLista(origen, datos, indi, "CAM_OFE_COD_COL_PRO", "AGR_OFE_COL_PRO");
	}

	/** 
	 * Metodo que valida y añade un array list de permisos de conducir
	 * 
	 * @param permisosConducir
	 *          el array list que contiene los datos de permisos a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getPermisosConducir(InterfaceSesionUsuario iiu, ArrayList permisosConducir, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_PRM_CON.
		ArrayList alaux = new ArrayList();
		if (permisosConducir != null) {
			for (int i = 0; i < permisosConducir.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) permisosConducir.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_PRM_CON", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un arrayList con los valores de los permisos del infoOfe.
	 * 
	 * @param infoOfe
	 *          el InfoOfe del que obtener los permisos
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los valores de los permisos del infoOfe
	 */
	public ArrayList setPermisosConducir(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_PRM_CON is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_14.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_PRM_CON");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_14");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los permisos de conducir del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los permisos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con las permisos de conduccion de la oferta
	 */
	public ArrayList setPermisosConducir(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getPermisosConduccion; field CAM_OFE_PRM_CON and key AGR_OFE_PRM_CON
		// go to setLista.
		List origen = infoOfe.getPermisosConduccion();
		return setLista(origen, datos, indi, "CAM_OFE_PRM_CON", "AGR_OFE_PRM_CON");
	}

	/** 
	 * Metodo que valida y añade un array list de conocimientos informaticos
	 * 
	 * @param conocimientosInformaticos
	 *          el array list que contiene los conocimientos informaticos a validar
	 *          y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getConocimientosInformaticos(InterfaceSesionUsuario iiu, ArrayList conocimientosInformaticos, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_CON_INF.
		ArrayList alaux = new ArrayList();
		if (conocimientosInformaticos != null) {
			for (int i = 0; i < conocimientosInformaticos.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) conocimientosInformaticos.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_CON_INF", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Devuelve un arrayList con los conocimientos informaticos del infoOfe.
	 * 
	 * @param infoOfe
	 *          el InfoOfe del que obtener los conocimientos informaticos
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los conocimientos informaticos del infoOfe
	 */
	public ArrayList setConocimientosInformaticos(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DAT_CON_INF is absent or empty. Each row needs CAM_ESTADO, and
		// any value other than "0" adds SICAS_16.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_CON_INF");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_16");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los conocimientos informaticos del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los conocimientos informaticos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los conocimientos informaticos de la oferta
	 */
	public ArrayList setConocimientosInformaticos(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getConocimientosInformatica; field CAM_OFE_CON_INF and key
		// AGR_OFE_DAT_CON_INF go to setLista.
		List origen = infoOfe.getConocimientosInformatica();
		return setLista(origen, datos, indi, "CAM_OFE_CON_INF", "AGR_OFE_DAT_CON_INF");
	}

	/** 
	 * Obtiene el conjunto de datos especificos para evaluar el acceso ambito valores
	 * 
	 * @param formacionesRegladas
	 *          las formaciones recibidas
	 * @param infoOfe
	 *          el InfoOfe que se devuelve
	 * @return el InfoOfe que se devuelve
	 */
	public InfoOfe getFormacionesRegladas(InterfaceSesionUsuario iiu, ArrayList formacionesRegladas, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_TIT.
		ArrayList alaux = new ArrayList();
		if (formacionesRegladas != null) {
			for (int i = 0; i < formacionesRegladas.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) formacionesRegladas.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_TIT", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Obtiene un array list de tipo HashMap con una copia de las formaciones
	 * regladas y marca el indicador si alguna ha sufrido modificaciones
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos a tratar
	 * @param indi
	 *          los indicadores con su estado
	 * @return un array list de tipo HashMap con las formaciones regladas
	 */
	public ArrayList setFormacionesRegladas(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_DAT_TIT is absent or empty. Each row needs CAM_ESTADO, and any
		// value other than "0" adds SICAS_17.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_TIT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_17");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Añade y da valor a un conjunto de formaciones regladas a la información de la
	 * oferta teniendo en cuenta los posibles cambios en el estado de los registros
	 * 
	 * @param infoOfe
	 *          la información de la oferta donde se añade otros datos
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones que se han
	 *          producido
	 * @param indi
	 *          los indicadores de cambio de estado de los datos de la oferta
	 * @return un array list con las formaciones regladas añadidas
	 */
	public ArrayList setFormacionesRegladas(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getTitulaciones; field CAM_OFE_COD_TIT and key AGR_OFE_DAT_TIT go to
		// setLista.
		List origen = infoOfe.getTitulaciones();
		return setLista(origen, datos, indi, "CAM_OFE_COD_TIT", "AGR_OFE_DAT_TIT");
	}

	/** 
	 * Método que valida y añade un array list de carnes
	 * 
	 * @param carnes
	 *          el array list que contiene los datos de carnets a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCarnes(InterfaceSesionUsuario iiu, ArrayList carnes, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CAR_CER_PRO. This key is
		// distinct from AGR_OFE_CER_PRO, which getCertificatsProfessionalitat uses.
		ArrayList alaux = new ArrayList();
		if (carnes != null) {
			for (int i = 0; i < carnes.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) carnes.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CAR_CER_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * Obtiene un array list de tipo HashMap con una copia de los carnes y marca el
	 * indicador si alguno ha sufrido modificaciones
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los datos a tratar
	 * @param indi
	 *          los indicadores con su estado
	 * @return un array list de tipo HashMap con los carnes
	 */
	public ArrayList setCarnes(InfoOfe infoOfe, Set indi) {
		// Returns null when AGR_OFE_CAR_CER_PRO is absent or empty. Each row needs CAM_ESTADO, and
		// any value other than "0" adds SICAS_18.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_CAR_CER_PRO");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
																										// producido cambios
					indi.add("SICAS_18");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/** 
	 * Recoge los carnes del infoOfe
	 * 
	 * @param infoOfe
	 *          el infoOfe de donde recoger los carnes
	 * @param datos
	 *          los datos de la oferta antes de las modificaciones
	 * @param indi
	 *          el conjunto de indicadores
	 * @return un arrayList con los carnes de la oferta
	 */
	public ArrayList setCarnes(InfoOfe infoOfe, List datos, Set indi) {
		// The rows come from getCertificadosProfesionales; field CAM_OFE_CAR_CER_PRO and key
		// AGR_OFE_CAR_CER_PRO go to setLista.
		List origen = infoOfe.getCertificadosProfesionales();
		return setLista(origen, datos, indi, "CAM_OFE_CAR_CER_PRO", "AGR_OFE_CAR_CER_PRO");
	}

	/** 
	 * Método que valida y añade un array list de certificats de professionalitat
	 * 
	 * @param certificatsDeProfessionalitat
	 *          el array list que contiene los certificados a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getCertificatsProfessionalitat(InterfaceSesionUsuario iiu, ArrayList certificatsDeProfessionalitat, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_CER_PRO.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (certificatsDeProfessionalitat != null) {
			for (int i = 0; i < certificatsDeProfessionalitat.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) certificatsDeProfessionalitat.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_CER_PRO", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los certificados.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          certificados de profesionalidad
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setCertificatsProfessionalitat(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_CP_COD and key AGR_OFE_CER_PRO go to setLista.
		List origen = infoOfe.getCertificatsProfessionalitat();
		return setLista(origen, datos, indi, "CAM_OFE_CP_COD", "AGR_OFE_CER_PRO");
	}

	/** 
	 * Método que valida y añade un array list de unitatsDeCompetencia
	 * 
	 * @param unitatsDeCompetencia
	 *          el array list que contiene las unidades de competencia a validar y
	 *          añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getUnitatsCompetencia(InterfaceSesionUsuario iiu, ArrayList unitatsDeCompetencia, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_UNI_COM.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (unitatsDeCompetencia != null) {
			for (int i = 0; i < unitatsDeCompetencia.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) unitatsDeCompetencia.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_UNI_COM", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene las unidades de competencia.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a las
	 *          unidades de competencia
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setUnitatsCompetencia(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_UC_COD and key AGR_OFE_UNI_COM go to setLista.
		List origen = infoOfe.getUnitatsCompetencia();
		return setLista(origen, datos, indi, "CAM_OFE_UC_COD", "AGR_OFE_UNI_COM");
	}

	/** 
	 * Metodo que valida y añade un array list de precolectiusQ
	 * 
	 * @param precolectiusQ
	 *          el array list que contiene los precolectivos a validar y añadir
	 * @param infoOfe
	 *          el InfoOfe que se devuelve.
	 * @return el infoOfe
	 */
	public InfoOfe getPrecolectiusQ(InterfaceSesionUsuario iiu, ArrayList precolectiusQ, InfoOfe infoOfe) throws DatosException {
		// Same copy and check as the other get methods, for group AGR_OFE_DAT_COL_Q_PRECOL.
		ArrayList<HashMap> alaux = new ArrayList<HashMap>();
		if (precolectiusQ != null) {
			for (int i = 0; i < precolectiusQ.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) precolectiusQ.get(i)).clone();
				alaux.add(hmaux);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_COL_Q_PRECOL", alaux);
		// Comprueba acceso a V-A-V
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/** 
	 * Almacena en un hashMap los datos del infoOfe donde el campo sera la clave y el
	 * valor el valor.
	 * 
	 * @param infoOfe
	 *          el infoOfe que contiene los precolectivos.
	 * @param datos
	 *          el conjunto de datos que se añade la informacion relativa a los
	 *          precolectivos.
	 * @param indi
	 *          el conjunto de indicadores
	 * @return el conjunto datos añadidos en el infoOfe a formato hashMap
	 */
	public ArrayList setPrecolectiusQ(InfoOfe infoOfe, List datos, Set indi) {
		// Field CAM_OFE_COL_Q_PRECOL_COD and key AGR_OFE_DAT_COL_Q_PRECOL go to setLista.
		List origen = infoOfe.getPrecolectiusQ();
		return setLista(origen, datos, indi, "CAM_OFE_COL_Q_PRECOL_COD", "AGR_OFE_DAT_COL_Q_PRECOL");
	}

	/**
	 * Obtiene los criteriosSeleccion de un infoOfe
	 * 
	 * @param criteriosSeleccion
	 *          el array que contiene los datos a tratar
	 * @param infoOfe
	 *          el infoOfe donde se añaden los datos
	 * @return el infoOfe con los criteriosSeleccion añadidos
	 */
	public InfoOfe getCriteriosSeleccion(ArrayList criteriosSeleccion, InfoOfe infoOfe) {
		// A null filter copies every row.
		return getCriteriosSeleccion(criteriosSeleccion, infoOfe, null);
	}

	/**
	 * Añade al infoOfe una copia de los criterios de seleccion; si se indica
	 * criteriosPonderados solo se añaden los que tienen ese indicador de ponderacion
	 */
	public InfoOfe getCriteriosSeleccion(ArrayList criteriosSeleccion, InfoOfe infoOfe, String criteriosPonderados) {
		// Unlike the other get methods, no access check runs here and nothing throws. A null or
		// empty list stores nothing, so any earlier AGR_OFER_CRIT_SELE value stays in place.
		ArrayList alres = null;
		String critPon = null;
		if (criteriosSeleccion != null && criteriosSeleccion.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < criteriosSeleccion.size(); i++) {
				HashMap<String, Object> hmaux = (HashMap<String, Object>) criteriosSeleccion.get(i);
				if (criteriosPonderados != null) {
					// With a filter, each row must hold CAM_OCRS_OCS_IND_POND, or equalsIgnoreCase
					// is called on null and throws NullPointerException. The match ignores letter
					// case.
					critPon = (String) hmaux.get("CAM_OCRS_OCS_IND_POND");
					if (critPon.equalsIgnoreCase(criteriosPonderados)) {
						alres.add(hmaux.clone());
					}
				} else {  //No se filtra por ponderados o no ponderados.
			    alres.add(hmaux.clone());
			  }
			}
			// If the filter drops every row, an empty list is still stored and replaces any
			// earlier one.
			infoOfe.put("AGR_OFER_CRIT_SELE", alres);
		}
		return infoOfe;
	}

  /**
   * Devuelve una copia de los criterios de seleccion y añade el indicador si
   * alguno se ha modificado
   * 
   * @param infoOfe
   *          el infoOfe que contiene los datos a tratar y su estado.
   * @param indi
   *          los indicadores de los estados.
   * @return un array list con los criterios de seleccion
   */
  public ArrayList setCriteriosSeleccion(InfoOfe infoOfe, Set indi) {

    // Returns null when AGR_OFER_CRIT_SELE is absent or empty. Each row needs CAM_ESTADO, and any
    // value other than "0" adds SICAS_20.
    ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFER_CRIT_SELE");
    ArrayList alres = null;

    if (alaux != null && alaux.size() > 0) {
      alres = new ArrayList();
      for (int i = 0; i < alaux.size(); i++) {
        HashMap<String, Object> hmaux = (HashMap<String, Object>) ((HashMap<String, Object>) alaux.get(i)).clone();
        if (!hmaux.get("CAM_ESTADO").equals("0")) { // el estado es 0 si no se ha
                                                    // producido cambios
          indi.add("SICAS_20");
        }
        alres.add(hmaux);
      }
    }
    return alres;
  }

	/***************************************************************************************************/
	/*                                                                                                 */
	/*   Transformación de objetos                                                                     */
	/*                                                                                                 */
	/***************************************************************************************************/

	/**
	 * Función para cambiar el formato de tabla a indices en la lista de
	 * criterios de selección
	 *
	 * @param infoOfe
	 * @param criterios
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosSeleccion(InfoOfe infoOfe, ArrayList criterios, Set indi) {
		// Rows are appended to the caller's criterios list, and that same list is returned. If
		// AGR_OFER_CRIT_SELE is missing or empty, the list comes back unchanged.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFER_CRIT_SELE");
		if (alaux != null && alaux.size() > 0) {
			for (int i = 0; i < alaux.size(); i++) {
				// HashMap.clone is a shallow copy, so puts on the copy leave the source row alone
				// but nested values stay shared. Every row must carry CAM_ESTADO, or the check
				// below throws NullPointerException.
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_20");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función para pasar el objeto de InfoCritOrde en un hashMap
	 *
	 * @param infoOfe
	 * @param indi
	 * @return
	 */
	public HashMap setCriteriosOrdenacion(InfoOfe infoOfe, Set indi) {
		// Returns null, not an empty map, when ORDENACION is missing or empty. Callers must handle
		// that null.
		InfoCritOrde infoCrit = (InfoCritOrde) infoOfe.get("ORDENACION");
		HashMap hmaux = null;
		if (infoCrit != null && infoCrit.size() > 0) {
			hmaux = new HashMap();
			hmaux.put("CAM_OCRO_OCO_ACT_AMB_BUS", infoCrit.get("CAM_OCRO_OCO_ACT_AMB_BUS"));
			hmaux.put("CAM_OCRO_OCO_ACT_AMB_GEO", infoCrit.get("CAM_OCRO_OCO_ACT_AMB_GEO"));
			hmaux.put("CAM_OCRO_OCO_ACT_BLQ", infoCrit.get("CAM_OCRO_OCO_ACT_BLQ"));
			hmaux.put("CAM_OCRO_OCO_ACT_COL", infoCrit.get("CAM_OCRO_OCO_ACT_COL"));
			hmaux.put("CAM_OCRO_OCO_ACT_IDI", infoCrit.get("CAM_OCRO_OCO_ACT_IDI"));
			hmaux.put("CAM_OCRO_OCO_ACT_OCU", infoCrit.get("CAM_OCRO_OCO_ACT_OCU"));
			hmaux.put("CAM_OCRO_OCO_ACT_PRO_COL", infoCrit.get("CAM_OCRO_OCO_ACT_PRO_COL"));
			hmaux.put("CAM_OCRO_OCO_AMB_BUS", infoCrit.get("CAM_OCRO_OCO_AMB_BUS"));
			hmaux.put("CAM_OCRO_OCO_AMB_GEO", infoCrit.get("CAM_OCRO_OCO_AMB_GEO"));
			hmaux.put("CAM_OCRO_OCO_BLQ", infoCrit.get("CAM_OCRO_OCO_BLQ"));
			hmaux.put("CAM_OCRO_OCO_COL", infoCrit.get("CAM_OCRO_OCO_COL"));
			hmaux.put("CAM_OCRO_OCO_FEC_INS", infoCrit.get("CAM_OCRO_OCO_FEC_INS"));
			hmaux.put("CAM_OCRO_OCO_FEC_SOL", infoCrit.get("CAM_OCRO_OCO_FEC_SOL"));
			hmaux.put("CAM_OCRO_OCO_IDI", infoCrit.get("CAM_OCRO_OCO_IDI"));
			hmaux.put("CAM_OCRO_OCO_NUM_INI_COL", infoCrit.get("CAM_OCRO_OCO_NUM_INI_COL"));
			hmaux.put("CAM_OCRO_OCO_OCU", infoCrit.get("CAM_OCRO_OCO_OCU"));
			hmaux.put("CAM_OCRO_OCO_PERM_DSM", infoCrit.get("CAM_OCRO_OCO_PERM_DSM"));
			hmaux.put("CAM_OCRO_OCO_PORC_COL", infoCrit.get("CAM_OCRO_OCO_PORC_COL"));
			hmaux.put("CAM_OCRO_OCO_TIEM_CAND", infoCrit.get("CAM_OCRO_OCO_TIEM_CAND"));
			hmaux.put("CAM_OCRO_OCO_TIEM_DSM", infoCrit.get("CAM_OCRO_OCO_TIEM_DSM"));
			// CAM_ESTADO is fixed to "3" here rather than read from infoCrit. So the check below
			// adds SICAS_19 whenever this branch runs.
			hmaux.put("CAM_ESTADO", "3");
			hmaux.put("CAM_OCRO_OCO_ACT_FOR_REQ_SER", infoCrit.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER"));
			hmaux.put("CAM_OCRO_OCO_FOR_REQ_SER", infoCrit.get("CAM_OCRO_OCO_FOR_REQ_SER"));
			hmaux.put("CAM_OCRO_OCO_FEC_OFRE", infoCrit.get("CAM_OCRO_OCO_FEC_OFRE"));
			// The nested lists are stored under CRIT_ORDE_COLE and CRIT_ORDE_COLE_PRIO, which are
			// the keys getCriteriosOrdenacion reads back. Either may be null when its source list
			// is missing or empty.
			hmaux.put("CRIT_ORDE_COLE", this.setCriteriosOrdenacionColectivos(infoCrit, indi));
			hmaux.put("CRIT_ORDE_COLE_PRIO", this.setCriteriosOrdenacionColectivosPrioritarios(infoCrit, indi));
			// Comprobamos si está eliminado lógicamente
			if (!hmaux.get("CAM_ESTADO").equals("0")) {
				indi.add("SICAS_19");
			}
		}
		return hmaux;
	}

	/**
	 * Función que transforma la lista de criterios de ordenación colectivos
	 * de un objeto InfoCritOrde en un ArrayList de hashMaps
	 *
	 * @param infoCrit
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosOrdenacionColectivos(InfoCritOrde infoCrit, Set indi) {
		// Returns null for a missing or empty AGR_OFER_CRIT_ORDE_COLE. Each copied row gets
		// CAM_ESTADO "3" whatever its source value, so any non-empty list adds SICAS_19.
		ArrayList alaux = (ArrayList) infoCrit.get("AGR_OFER_CRIT_ORDE_COLE");
		ArrayList criterios = null;
		if (alaux != null && alaux.size() > 0) {
			criterios = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				hmaux.put("CAM_ESTADO", "3");
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_19");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función que transforma la lista de criterios de ordenación colectivos
	 * prioritarios de un objeto InfoCritOrde en un ArrayList de hashMaps
	 *
	 * @param infoCrit
	 * @param indi
	 * @return
	 */
	public ArrayList setCriteriosOrdenacionColectivosPrioritarios(InfoCritOrde infoCrit, Set indi) {
		// Same rules as the collective list, applied to AGR_OFER_CRIT_ORDE_COLE_PRIO.
		ArrayList alaux = (ArrayList) infoCrit.get("AGR_OFER_CRIT_ORDE_COLE_PRIO");
		ArrayList criterios = null;
		if (alaux != null && alaux.size() > 0) {
			criterios = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				hmaux.put("CAM_ESTADO", "3");
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_19");
				}
				criterios.add(hmaux);
			}
		}
		return criterios;
	}

	/**
	 * Función que obtiene los criterios de ordenacion de la oferta
	 *
	 * @param criteriosOrdenacion
	 * @param infoOfe
	 * @return
	 */
	public InfoOfe getCriteriosOrdenacion(HashMap criteriosOrdenacion, InfoOfe infoOfe) {
		// Rebuilds the InfoCritOrde from the flat map produced by setCriteriosOrdenacion and
		// stores it under ORDENACION. A null map leaves infoOfe untouched. CAM_ESTADO is not
		// copied back.
		InfoCritOrde infoCritOrde = null;
		if (criteriosOrdenacion != null) {
			infoCritOrde = new InfoCritOrde();
			if(logger.isDebugEnabled()){
				logger.debug(" Dentro del trasform :"+criteriosOrdenacion);
			}
			infoCritOrde.put("CAM_OCRO_OCO_ACT_AMB_BUS", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_AMB_BUS"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_AMB_GEO", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_AMB_GEO"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_BLQ", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_BLQ"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_IDI", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_IDI"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_OCU", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_OCU"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_PRO_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_PRO_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_AMB_BUS", criteriosOrdenacion.get("CAM_OCRO_OCO_AMB_BUS"));
			infoCritOrde.put("CAM_OCRO_OCO_AMB_GEO", criteriosOrdenacion.get("CAM_OCRO_OCO_AMB_GEO"));
			infoCritOrde.put("CAM_OCRO_OCO_BLQ", criteriosOrdenacion.get("CAM_OCRO_OCO_BLQ"));
			infoCritOrde.put("CAM_OCRO_OCO_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_INS", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_INS"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_SOL", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_SOL"));
			infoCritOrde.put("CAM_OCRO_OCO_IDI", criteriosOrdenacion.get("CAM_OCRO_OCO_IDI"));
			infoCritOrde.put("CAM_OCRO_OCO_NUM_INI_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_NUM_INI_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_OCU", criteriosOrdenacion.get("CAM_OCRO_OCO_OCU"));
			infoCritOrde.put("CAM_OCRO_OCO_PERM_DSM", criteriosOrdenacion.get("CAM_OCRO_OCO_PERM_DSM"));
			infoCritOrde.put("CAM_OCRO_OCO_PORC_COL", criteriosOrdenacion.get("CAM_OCRO_OCO_PORC_COL"));
			infoCritOrde.put("CAM_OCRO_OCO_TIEM_CAND", criteriosOrdenacion.get("CAM_OCRO_OCO_TIEM_CAND"));
			infoCritOrde.put("CAM_OCRO_OCO_TIEM_DSM", criteriosOrdenacion.get("CAM_OCRO_OCO_TIEM_DSM"));
			infoCritOrde.put("CAM_OCRO_OCO_ACT_FOR_REQ_SER", criteriosOrdenacion.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER"));
			infoCritOrde.put("CAM_OCRO_OCO_FOR_REQ_SER", criteriosOrdenacion.get("CAM_OCRO_OCO_FOR_REQ_SER"));
			infoCritOrde.put("CAM_OCRO_OCO_FEC_OFRE", criteriosOrdenacion.get("CAM_OCRO_OCO_FEC_OFRE"));
			// The nested lists are renamed from CRIT_ORDE_COLE and CRIT_ORDE_COLE_PRIO back to
			// their AGR_OFER_ keys. A missing or empty list is stored as null.
			infoCritOrde.put("AGR_OFER_CRIT_ORDE_COLE", this.getCriteriosOrdenacionColectivos(criteriosOrdenacion));
			infoCritOrde.put("AGR_OFER_CRIT_ORDE_COLE_PRIO", this.getCriteriosOrdenacionColectivosPrioritarios(criteriosOrdenacion));
			infoOfe.put("ORDENACION", infoCritOrde);
		}
		return infoOfe;
	}

	/**
	 * Función que obtiene los criterios de ordenación colectivos de una lista
	 * de criterios
	 *
	 * @param criteriosOrdenacion
	 * @return
	 */
	private ArrayList getCriteriosOrdenacionColectivos(HashMap criteriosOrdenacion) {
		// Rows are shallow-copied, so the returned list shares no row maps with the input. The
		// result is null when the source list is missing or empty.
		ArrayList alres = null;
		ArrayList alaux = (ArrayList) criteriosOrdenacion.get("CRIT_ORDE_COLE");
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función que obtiene los criterios de ordenación colectivos prioritarios
	 * de una lista de criterios
	 *
	 * @param criteriosOrdenacion
	 * @return
	 */
	private ArrayList getCriteriosOrdenacionColectivosPrioritarios(HashMap criteriosOrdenacion) {
		ArrayList alres = null;
		ArrayList alaux = (ArrayList) criteriosOrdenacion.get("CRIT_ORDE_COLE_PRIO");
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las gestiones
	 * compartidas de la oferta
	 *
	 * @param infoOfe
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidas(InfoOfe infoOfe, Set indi) {
		// Returns null for a missing or empty AGR_OFE_DAT_GES_COM. Each InfoGestionCompartida
		// becomes a map holding its own fields plus six child lists, each null when empty. Every
		// parent must carry CAM_ESTADO, or the check below throws NullPointerException.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_GES_COM");
		ArrayList alres = null;
		InfoGestionCompartida infoGestion = null;
		HashMap hmaux = null;
		HashMap hmauxTemp = new HashMap();
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				infoGestion = (InfoGestionCompartida) alaux.get(i);
				// hmauxTemp is never filled, so each clone starts as a new empty map.
				hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ID_GES_COM", infoGestion.get("CAM_OFE_ID_GES_COM"));
				hmaux.put("CAM_OFE_AMB_GES_COM", infoGestion.get("CAM_OFE_AMB_GES_COM"));
				hmaux.put("CAM_OFE_CAR_PRE_GES_COM", infoGestion.get("CAM_OFE_CAR_PRE_GES_COM"));
				hmaux.put("CAM_OFE_COM_CIT", infoGestion.get("CAM_OFE_COM_CIT"));
				hmaux.put("CAM_OFE_INS_GES", infoGestion.get("CAM_OFE_INS_GES"));
				hmaux.put("CAM_ESTADO", infoGestion.get("CAM_ESTADO"));
				// Child lists are converted before the parent's state is checked. So a child row
				// not in state "0" adds SICAS_22 even when its parent is in state "0".
				hmaux.put("GEST_COMP_TIPO_CENT", this.setGestionesCompartidasTipoCentros(infoGestion, indi));
				hmaux.put("GEST_COMP_ENTI_GEST", this.setGestionesCompartidasEntidadesGestoras(infoGestion, indi));
				hmaux.put("GEST_COMP_PROV", this.setGestionesCompartidasProvincias(infoGestion, indi));
				hmaux.put("GEST_COMP_SUPR", this.setGestionesCompartidasSupramunicipales(infoGestion, indi));
				hmaux.put("GEST_COMP_MUNI", this.setGestionesCompartidasMunicipios(infoGestion, indi));
				hmaux.put("GEST_COMP_ISLA", this.setGestionesCompartidasIslas(infoGestion, indi));
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los tipos de
	 * centro de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasTipoCentros(InfoGestionCompartida infoGestion, Set indi) {
		// All child converters share one shape. They return null for a missing or empty list and
		// shallow-copy each row. They add SICAS_22 for any row not in state "0", and every row
		// must carry CAM_ESTADO.
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_TIP_CEN_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las entidades
	 * gestoras de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasEntidadesGestoras(InfoGestionCompartida infoGestion, Set indi) {
		// Here the rows are InfoGestionCompartidaETG objects rather than maps. Only
		// CAM_OFE_ENT_GES_GES_COM and CAM_ESTADO are kept; any other field is dropped.
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_ENT_GES_GES_COM");
		ArrayList alres = null;
		InfoGestionCompartidaETG infoETG = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			// si tenemos un array con info rellena e insertara en el array de
			// respuesta
			HashMap hmauxTemp = new HashMap();
			for (int i = 0; i < alaux.size(); i++) {
				infoETG = (InfoGestionCompartidaETG) alaux.get(i);
				// hmauxTemp stays empty, so each row starts from a new map.
				HashMap hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ENT_GES_GES_COM", infoETG.get("CAM_OFE_ENT_GES_GES_COM"));
				hmaux.put("CAM_ESTADO", infoETG.get("CAM_ESTADO"));
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las provincias
	 * de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasProvincias(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_PRO_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los municipios
	 * de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasMunicipios(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_MUN_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para los ámbitos
	 * supramunicipales de las gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasSupramunicipales(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_SPR_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Función para cambiar el formato de tabla a indices para las islas de las
	 * gestiones compartidas
	 *
	 * @param infoGestion
	 * @param indi
	 * @return
	 */
	public ArrayList setGestionesCompartidasIslas(InfoGestionCompartida infoGestion, Set indi) {
		ArrayList alaux = (ArrayList) infoGestion.get("AGR_OFE_ISL_GES_COM");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				// Comprobamos si está eliminado lógicamente
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_22");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Toma la salida de los objetos InfoOfe e InfoDifusionAutonomica y actualiza
	 * en el ArrayList recibido las difusiones modificadas.
	 * 
	 * @param infoOfe
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasModificacion(ArrayList aldifusiones, InfoOfe infoOfe, Set indi) {
		// AGR_OFE_DAT_DIF_AUT must be present in infoOfe, since a null list throws
		// NullPointerException here.
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIF_AUT");
		InfoDifusionAutonomica infoDifu = null;
		for(int j=0;j<alaux.size();j++){
			infoDifu = (InfoDifusionAutonomica) alaux.get(j);
			// Only records whose state is not "0" are merged, and the rest stay as they are in
			// aldifusiones. CAM_ESTADO must be non-null.
			if (!infoDifu.get("CAM_ESTADO").equals("0")) {
				String ident = (String) infoDifu.get("CAM_OFE_ID_DIF_AUT");
				// Busco esa difusión en aldifusiones
				HashMap hmaux = null;
				String identAntiguo = null;
				for(int i=0; i<aldifusiones.size();i++){
					hmaux = (HashMap) aldifusiones.get(i);
					identAntiguo = (String) hmaux.get("CAM_OFE_ID_DIF_AUT");
					// Every entry with this id is updated, because the loop does not stop at the
					// first match. A modified diffusion with no matching id is not added, and an
					// existing entry without an id throws NullPointerException.
					if(identAntiguo.equals(ident)){
						hmaux.put("CAM_OFE_ID_DIF_AUT", infoDifu.get("CAM_OFE_ID_DIF_AUT"));
						hmaux.put("CAM_OFE_FEC_INI_DIF_AUT", infoDifu.get("CAM_OFE_FEC_INI_DIF_AUT"));
						hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT", infoDifu.get("CAM_OFE_FEC_FIN_DIF_AUT"));
						hmaux.put("CAM_OFE_MED_DIF_AUT", infoDifu.get("CAM_OFE_MED_DIF_AUT"));
						hmaux.put("CAM_OFE_MED_CON", infoDifu.get("CAM_OFE_MED_CON"));
						hmaux.put("CAM_OFE_CAR_PRE", infoDifu.get("CAM_OFE_CAR_PRE"));
						hmaux.put("CAM_OFE_GEN_TEX_DIF_AUT", infoDifu.get("CAM_OFE_GEN_TEX_DIF_AUT"));
						hmaux.put("CAM_OFE_COD_PLA", infoDifu.get("CAM_OFE_COD_PLA"));
						hmaux.put("CAM_OFE_GRU_PLA", infoDifu.get("CAM_OFE_GRU_PLA"));
						hmaux.put("CAM_OFE_TEX_LIB_DIF_AUT", infoDifu.get("CAM_OFE_TEX_LIB_DIF_AUT"));
						hmaux.put("CAM_OFE_OFE_REL_DIF_AUT", infoDifu.get("CAM_OFE_OFE_REL_DIF_AUT"));
						hmaux.put("CAM_ESTADO", infoDifu.get("CAM_ESTADO"));
						hmaux.put("DIFU_AUTO_TIPO_CENT", setDifusionesAutonomicasTipoCentros ((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_ENTI_GEST", setDifusionesAutonomicasEntidadesGestoras((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_PROV", setDifusionesAutonomicasProvincias((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_SUPR", setDifusionesAutonomicasSupramunicipales((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_MUNI", setDifusionesAutonomicasMunicipios((InfoDifusionAutonomica) infoDifu, indi));
						hmaux.put("DIFU_AUTO_GRUP_DATO", setDifusionesAutonomicasGrupoDatos((InfoDifusionAutonomica) infoDifu, indi));
						// The state was already checked as different from "0" before matching, so
						// a matched record always adds the marker.
						if (!hmaux.get("CAM_ESTADO").equals("0")) {
							indi.add("SICAS_21");
						}
					}
				}
			}
		}
		// The list passed in is updated in place and returned as the same object.
		return aldifusiones;
	}

	/**
	 * Toma la salida de los objetos InfoOfe e InfoDifusionAutonomica y vuelve a reconstruir
	 * un ArrayList como el que venía anteriormente.
	 * 
	 * @param infoOfe
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicas(ArrayList aldifusiones, InfoOfe infoOfe, Set indi) {
		ArrayList alaux = (ArrayList) infoOfe.get("AGR_OFE_DAT_DIF_AUT");
		InfoDifusionAutonomica infoDifu = null;
		HashMap hmaux = null;
		HashMap hmauxTemp = new HashMap();
		// With no diffusions in infoOfe, aldifusiones is returned as given, which may be null.
		// Otherwise the new maps are appended after any existing entries, with no check for
		// duplicates.
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			if (aldifusiones == null) {
				aldifusiones = new ArrayList();
			}
			for (int i = 0; i < alaux.size(); i++) {
				infoDifu = (InfoDifusionAutonomica) alaux.get(i);
				// Cloning the empty template gives each diffusion its own map.
				hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ID_DIF_AUT", infoDifu.get("CAM_OFE_ID_DIF_AUT"));
				hmaux.put("CAM_OFE_FEC_INI_DIF_AUT", infoDifu.get("CAM_OFE_FEC_INI_DIF_AUT"));
				hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT", infoDifu.get("CAM_OFE_FEC_FIN_DIF_AUT"));
				hmaux.put("CAM_OFE_MED_DIF_AUT", infoDifu.get("CAM_OFE_MED_DIF_AUT"));
				hmaux.put("CAM_OFE_MED_CON", infoDifu.get("CAM_OFE_MED_CON"));
				hmaux.put("CAM_OFE_CAR_PRE", infoDifu.get("CAM_OFE_CAR_PRE"));
				hmaux.put("CAM_OFE_GEN_TEX_DIF_AUT", infoDifu.get("CAM_OFE_GEN_TEX_DIF_AUT"));
				hmaux.put("CAM_OFE_COD_PLA", infoDifu.get("CAM_OFE_COD_PLA"));
				hmaux.put("CAM_OFE_GRU_PLA", infoDifu.get("CAM_OFE_GRU_PLA"));
				hmaux.put("CAM_OFE_TEX_LIB_DIF_AUT", infoDifu.get("CAM_OFE_TEX_LIB_DIF_AUT"));
				hmaux.put("CAM_OFE_OFE_REL_DIF_AUT", infoDifu.get("CAM_OFE_OFE_REL_DIF_AUT"));
				hmaux.put("CAM_ESTADO", infoDifu.get("CAM_ESTADO"));
				hmaux.put("DIFU_AUTO_TIPO_CENT", setDifusionesAutonomicasTipoCentros (infoDifu, indi));
				hmaux.put("DIFU_AUTO_ENTI_GEST", setDifusionesAutonomicasEntidadesGestoras(infoDifu, indi));
				hmaux.put("DIFU_AUTO_PROV", setDifusionesAutonomicasProvincias(infoDifu, indi));
				hmaux.put("DIFU_AUTO_SUPR", setDifusionesAutonomicasSupramunicipales(infoDifu, indi));
				hmaux.put("DIFU_AUTO_MUNI", setDifusionesAutonomicasMunicipios(infoDifu, indi));
				hmaux.put("DIFU_AUTO_GRUP_DATO", setDifusionesAutonomicasGrupoDatos(infoDifu, indi));
				// CAM_ESTADO must be non-null here.
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				aldifusiones.add(hmaux);
			}
		}
		return aldifusiones;
	}

	/**
	 * Each sub-map is copied shallowly, so its values are shared with infoDifu. The method returns
	 * null rather than an empty list when there is nothing to copy, and the province, municipality
	 * and supramunicipal methods behave the same way.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasTipoCentros(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_TIP_CEN_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Only the managing entity and the state are carried over from each InfoDifusionAutonomicaETG.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasEntidadesGestoras(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_ENT_GES_DIF_AUT");
		ArrayList alres = null;
		HashMap hmauxTemp = new HashMap();
		InfoDifusionAutonomicaETG infoETG = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				infoETG = (InfoDifusionAutonomicaETG) alaux.get(i);
				HashMap hmaux = (HashMap) hmauxTemp.clone();
				hmaux.put("CAM_OFE_ENT_GES_DIF", infoETG.get("CAM_OFE_ENT_GES_DIF"));
				hmaux.put("CAM_ESTADO", infoETG.get("CAM_ESTADO"));
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasProvincias(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_PRO_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasMunicipios(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_MUN_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasSupramunicipales(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_SPR_DIF_AUT");
		ArrayList alres = null;
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			for (int i = 0; i < alaux.size(); i++) {
				HashMap hmaux = (HashMap) ((HashMap) alaux.get(i)).clone();
				if (!hmaux.get("CAM_ESTADO").equals("0")) {
					indi.add("SICAS_21");
				}
				alres.add(hmaux);
			}
		}
		return alres;
	}

	/**
	 * Each data group's value is either a String or an ArrayList, and a list is expanded into one
	 * map per element that repeats the field id, literal and state. For example, a group whose
	 * value holds three entries yields three maps. A null value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList setDifusionesAutonomicasGrupoDatos(InfoDifusionAutonomica infoDifu, Set indi) {
		ArrayList alaux = (ArrayList) infoDifu.get("AGR_OFE_DAT_TEX_DIF_AUT");
		ArrayList alres = null;
		String camId = "";
		String literal = "";
		HashMap hmaux = null;
		InfoGrupoDatoDifusion infoGrupo = null;
		Object o = null;
		String estado = "";
		if (alaux != null && alaux.size() > 0) {
			// Inicializar
			alres = new ArrayList();
			HashMap hmauxTemp = new HashMap();
			for (int i = 0; i < alaux.size(); i++) {
				infoGrupo = (InfoGrupoDatoDifusion) alaux.get(i);
				camId = (String) infoGrupo.get("CAM_OFE_CAM_DIF_AUT");
				literal = (String) infoGrupo.get("CAM_OFE_LIT_DIF_AUT");
				o = infoGrupo.get("CAM_OFE_VAL_DIF_AUT");
				estado = (String) infoGrupo.get("CAM_ESTADO");
				if (o instanceof String) {
					hmaux = (HashMap) hmauxTemp.clone();
					hmaux.put("CAM_OFE_CAM_DIF_AUT", camId);
					hmaux.put("CAM_OFE_LIT_DIF_AUT", literal);
					hmaux.put("CAM_OFE_VAL_DIF_AUT", o);
					hmaux.put("CAM_ESTADO", estado);
					alres.add(hmaux);
				} else {
					for (int j = 0; j < ((ArrayList) o).size(); j++) {
						hmaux = (HashMap) hmauxTemp.clone();
						hmaux.put("CAM_OFE_CAM_DIF_AUT", camId);
						hmaux.put("CAM_OFE_LIT_DIF_AUT", literal);
						hmaux.put("CAM_OFE_VAL_DIF_AUT", ((ArrayList) o).get(j));
						hmaux.put("CAM_ESTADO", estado);
						alres.add(hmaux);
					}
				}
				// The marker is added once per group, not once per expanded row, and a group with
				// an empty value list still adds it. Only here is a null state tolerated.
				if (estado != null && !estado.equals("0")) {
					indi.add("SICAS_21");
				}
			}
		}
		return alres;
	}

	/**
	 * Toma el ArrayList de difusiones autonómicas y lo vuelca en el InfoOfe
	 * como objetos InfoDifusionAutonomica.
	 * 
	 * @param difusionesAutonomicas
	 * @param infoOfe
	 * @throws DatosException
	 */
	@SuppressWarnings("unchecked")
	public InfoOfe getDifusionesAutonomicas(InterfaceSesionUsuario iiu,
			ArrayList difusionesAutonomicas, InfoOfe infoOfe)
			throws DatosException {
		// With no date and no media given, every diffusion is copied without filtering.
		return this.getDifusionesAutonomicas(iiu, difusionesAutonomicas,
				infoOfe, null, null);
	}

	/**
	 * Toma el ArrayList de difusiones autonómicas y vuelca en el InfoOfe, como
	 * objetos InfoDifusionAutonomica, las que cumplen la fecha y los medios de
	 * difusión indicados.
	 * 
	 * @param difusionesAutonomicas
	 * @param infoOfe
	 * @throws DatosException
	 */
	@SuppressWarnings("unchecked")
	public InfoOfe getDifusionesAutonomicas(InterfaceSesionUsuario iiu,
			ArrayList difusionesAutonomicas, InfoOfe infoOfe, String fecha,
			ArrayList mediosDifusion) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug(" La fecha es: " + fecha
					+ "  y el medio de difusion es: " + mediosDifusion);
		}
		ArrayList alDifuAuto = new ArrayList();
		InfoDifusionAutonomica infoDifu = null;
		HashMap hmaux = null;
		try {
			if (difusionesAutonomicas != null
					&& difusionesAutonomicas.size() > 0) {
				// Each accepted entry gets its own clone of this empty template.
				InfoDifusionAutonomica infoDifuTemp = new InfoDifusionAutonomica();

				for (int i = 0; i < difusionesAutonomicas.size(); i++) {
					hmaux = (HashMap) difusionesAutonomicas.get(i);
					// Para realizar la comprobación entre las dos fecha indicadas a partir
					//de la fecha de inicio y fin de la difusión
					Fecha fecIni = new Fecha((String) hmaux
							.get("CAM_OFE_FEC_INI_DIF_AUT"));
					Fecha fecFin = new Fecha((String) hmaux
							.get("CAM_OFE_FEC_FIN_DIF_AUT"));

					// Si la fecha es nula:
					// 1. medio de difusión es nulo ---> entrará sea cual sea hmaux
					// 2. medio de difusión incluido ---> entrará si se
					// cumple que hmaux contiene una difusión con ese medio
					// A partir de la FechaFinDifusion:
					// 3. Medio de difusión nulo, entrará siempre que la fecha
					// de fin de difusión sea válida respecto a la indicada
					// 4. Medio de difusión no nulo y cumple fecha, el medio de 
					//difusión debe estar dentro del array
					// Con fecha indicada, además las fechas de inicio y fin no deben coincidir

					if (((fecha == null && mediosDifusion == null)
							|| (fecha == null && mediosDifusion != null && mediosDifusion
									.contains(hmaux.get("CAM_OFE_MED_DIF_AUT")))
							|| (fechaValidaDifusion((String) hmaux
									.get("CAM_OFE_FEC_FIN_DIF_AUT"),
									fecha) && mediosDifusion == null) || (fechaValidaDifusion(
							(String) hmaux
									.get("CAM_OFE_FEC_FIN_DIF_AUT"),
							fecha)
							&& mediosDifusion != null && mediosDifusion
							.contains(hmaux
									.get("CAM_OFE_MED_DIF_AUT"))))
							&& ((fecha == null) || (fecIni
									.comparaFechas (fecFin, false) != 0))) {
						// An entry is accepted when its medium is in mediosDifusion (or
						// mediosDifusion is null) and, if fecha is given, fechaValidaDifusion
						// accepts its end date and its start and end dates differ. For example,
						// with fecha set and mediosDifusion [M1], an entry with medium M2 is
						// skipped, and so is an M1 entry whose start equals its end.
						infoDifu = (InfoDifusionAutonomica) infoDifuTemp
								.clone();
						infoDifu.put(
								"CAM_OFE_ID_DIF_AUT",
								hmaux.get("CAM_OFE_ID_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_FEC_INI_DIF_AUT",
								hmaux.get("CAM_OFE_FEC_INI_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_FEC_FIN_DIF_AUT",
								hmaux.get("CAM_OFE_FEC_FIN_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_MED_DIF_AUT",
								hmaux.get("CAM_OFE_MED_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_MED_CON",
								hmaux.get("CAM_OFE_MED_CON"));
						infoDifu.put(
								"CAM_OFE_CAR_PRE",
								hmaux.get("CAM_OFE_CAR_PRE"));
						infoDifu.put(
								"CAM_OFE_GEN_TEX_DIF_AUT",
								hmaux.get("CAM_OFE_GEN_TEX_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_COD_PLA",
								hmaux.get("CAM_OFE_COD_PLA"));
						infoDifu.put(
								"CAM_OFE_GRU_PLA",
								hmaux.get("CAM_OFE_GRU_PLA"));
						infoDifu
								.put(
										"CAM_OFE_TEX_LIB_DIF_AUT",
										hmaux
												.get("CAM_OFE_TEX_LIB_DIF_AUT"));
						infoDifu.put(
								"CAM_OFE_OFE_REL_DIF_AUT",
								hmaux.get("CAM_OFE_OFE_REL_DIF_AUT"));
						infoDifu.put("CAM_ESTADO", hmaux
								.get("CAM_ESTADO"));
						if (logger.isDebugEnabled()) {
							logger.debug(" El objeto: " + infoDifu);
						}
						infoDifu.put(
								"AGR_OFE_TIP_CEN_DIF_AUT",
								getDifusionesAutonomicasTipoCentros((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_ENT_GES_DIF_AUT",
										getDifusionesAutonomicasEntidadesGestoras(
												iiu, (HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_PRO_DIF_AUT",
										getDifusionesAutonomicasProvincias((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_SPR_DIF_AUT",
										getDifusionesAutonomicasSupramunicipales((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_MUN_DIF_AUT",
										getDifusionesAutonomicasMunicipios((HashMap) hmaux));
						infoDifu
								.put(
										"AGR_OFE_DAT_TEX_DIF_AUT",
										getDifusionesAutonomicasGrupoDatos(iiu,
												(HashMap) hmaux));
						if (logger.isDebugEnabled()) {
							logger.debug("  -----------------------");
							logger
									.debug("  ----------------------- TEXTO DIFUSION: "
											+ infoDifu
													.get("CAM_OFE_TEX_DIF_DIF_AUT"));
							logger.debug("  -----------------------");
						}
						alDifuAuto.add(infoDifu);
					}
				}
				// The filtered list goes into a separate InfoOfe so the scope check sees only
				// these diffusions. If the check fails, infoOfe gets only the error code and keeps
				// its previous diffusions.
				InfoOfe infoOfeAux = new InfoOfe(false);
				infoOfeAux.put("AGR_OFE_DAT_DIF_AUT", alDifuAuto);
				//Se realiza la llamada para controlar los ambitos de acceso de valores
				if (evaluaAAV) { 
					// iiu must be non-null here, and the check runs only when the input list is
					// non-empty.
					if (!iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
				}
				// This replaces any earlier AGR_OFE_DAT_DIF_AUT, and if every entry was filtered
				// out the key is set to an empty list. A null or empty input list leaves infoOfe
				// untouched.
				infoOfe.putAll(infoOfeAux);
			}
		} catch (FechaException fe) {
			if (logger.isDebugEnabled()) {
				logger.debug("Error en fechas " + fe);
			}
			// The date error's detail reaches only the debug log, and callers get a generic
			// DatosException.
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

    /**
     * Builds the autonomous broadcast section from the form map and writes it into infoOfe under
     * AGR_OFE_DAT_DIF_AUT. A null or empty map still writes an empty list there, which replaces
     * any earlier value.
     */
    public InfoOfe getDifusionAutonomica( InterfaceSesionUsuario iiu, HashMap difusionAutonomica, InfoOfe infoOfe ) throws DatosException
	{
		ArrayList alDifuAuto = new ArrayList();
		InfoDifusionAutonomica infoDifu = null;

		if ( difusionAutonomica != null && difusionAutonomica.size() > 0 )
		{
			infoDifu = new InfoDifusionAutonomica();
			infoDifu.put("CAM_OFE_ID_DIF_AUT", difusionAutonomica.get("CAM_OFE_ID_DIF_AUT"));
			infoDifu.put("CAM_OFE_FEC_INI_DIF_AUT", difusionAutonomica.get("CAM_OFE_FEC_INI_DIF_AUT"));
			infoDifu.put("CAM_OFE_FEC_FIN_DIF_AUT", difusionAutonomica.get("CAM_OFE_FEC_FIN_DIF_AUT"));
			infoDifu.put("CAM_OFE_MED_DIF_AUT", difusionAutonomica.get("CAM_OFE_MED_DIF_AUT"));
			infoDifu.put("CAM_OFE_MED_CON", difusionAutonomica.get("CAM_OFE_MED_CON"));
			infoDifu.put("CAM_OFE_CAR_PRE", difusionAutonomica.get("CAM_OFE_CAR_PRE"));
			infoDifu.put("CAM_OFE_GEN_TEX_DIF_AUT", difusionAutonomica.get("CAM_OFE_GEN_TEX_DIF_AUT"));
			infoDifu.put("CAM_OFE_COD_PLA", difusionAutonomica.get("CAM_OFE_COD_PLA"));
			infoDifu.put("CAM_OFE_GRU_PLA", difusionAutonomica.get("CAM_OFE_GRU_PLA"));
			
			Object textoLibre=difusionAutonomica.get("CAM_OFE_TEX_LIB_DIF_AUT");
			// Free text that does not end in a newline gets one appended, so running this again
			// does not add a second one. Null or non-String values are stored unchanged.
			if(textoLibre!=null && textoLibre instanceof String && !((String)textoLibre).endsWith("\n"))
				infoDifu.put("CAM_OFE_TEX_LIB_DIF_AUT", (String)textoLibre + "\n");
			else
				infoDifu.put("CAM_OFE_TEX_LIB_DIF_AUT", textoLibre);

			infoDifu.put("CAM_OFE_OFE_REL_DIF_AUT", difusionAutonomica.get("CAM_OFE_OFE_REL_DIF_AUT"));
			infoDifu.put("CAM_ESTADO", difusionAutonomica.get("CAM_ESTADO"));
			
			//Añadir los agrupados: 
			infoDifu.put("AGR_OFE_DAT_TEX_DIF_AUT", this.getDifusionesAutonomicasGrupoDatos(iiu, difusionAutonomica));
			
			alDifuAuto.add(infoDifu);
		}
		// The access check runs on an object holding only this section. infoOfe is written only
		// after the check passes. On failure it gets the error code and nothing from this call.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_DIF_AUT",alDifuAuto);

		if(evaluaAAV)
				if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
				{
					infoOfe.addError("ERADM0291");
					throw new DatosException("ERADM0291");
				}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

    /**
     * Returns the result of comparaFechas of fecha1 against fecha2 being zero or more. A date that
     * cannot be parsed is logged and rethrown as DatosException carrying the same message.
     */
    private boolean fechaValidaDifusion(String fecha1, String fecha2) throws DatosException
	{
		boolean resultado=true;
		Fecha fec1 = null;
		Fecha fec2 = null;
		try
		{
			fec1 = new Fecha(fecha1);
			fec2 = new Fecha(fecha2);
			resultado = (fec1.comparaFechas(fec2)>=0);
		}
		catch(FechaException fe)
		{
			logger.error("fechaValidaDifusion ",fe);
			throw new DatosException(fe.getMessage());
		}
		return resultado;
	}

    /**
     * Copies the rows under DIFU_AUTO_TIPO_CENT. It returns null, not an empty list, when the key
     * is absent or its list is empty. Each row is a shallow HashMap clone, so adding or removing
     * keys later does not change the form's row.
     */
    private ArrayList getDifusionesAutonomicasTipoCentros( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_TIPO_CENT");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Each row becomes an InfoDifusionAutonomicaETG cloned from one template, bound to the session
	 * and then filled from the row. The row map itself is not cloned. Returns null when there are
	 * no rows.
	 */
	private ArrayList getDifusionesAutonomicasEntidadesGestoras( InterfaceSesionUsuario iiu, HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_ENTI_GEST");
		InfoDifusionAutonomicaETG infoETG = null; 
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			InfoDifusionAutonomicaETG infoETGTemp = new InfoDifusionAutonomicaETG();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)alaux.get(i);
				infoETG = (InfoDifusionAutonomicaETG)infoETGTemp.clone();
				infoETG.setInterfaceTV(iiu);
				infoETG.putAll(hmaux);
				alres.add( infoETG );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_PROV.
	 */
	private ArrayList getDifusionesAutonomicasProvincias( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_PROV");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_SUPR.
	 */
	private ArrayList getDifusionesAutonomicasSupramunicipales( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_SUPR");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_MUNI.
	 */
	private ArrayList getDifusionesAutonomicasMunicipios( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_MUNI");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Groups the DIFU_AUTO_GRUP_DATO rows into one InfoGrupoDatoDifusion per run of consecutive
	 * rows that share CAM_OFE_CAM_DIF_AUT, so the rows must already be ordered by that id. Ids A,
	 * A, B give two groups: A with a list of two values and B with its single value. A later A row
	 * after B would start a third group. Returns null when the key is absent or its list is empty.
	 */
	private ArrayList getDifusionesAutonomicasGrupoDatos( InterfaceSesionUsuario iiu, HashMap difusionAutonomica )
	{

		ArrayList alResul = null;
		String camIdActual="";
		String literalActual="";
		String literalAntiguo="";
		String estadoActual="";
		String estadoAntiguo="";
		String camIdAntiguo="";
		ArrayList listaValores = null;
		HashMap hmaux = null;
		InfoGrupoDatoDifusion infoGrupo = null;

		ArrayList alResultado =(ArrayList)difusionAutonomica.get("DIFU_AUTO_GRUP_DATO");

		if ( alResultado != null && alResultado.size() > 0 )
		{
			alResul = new ArrayList();
			// objeto auxiliar para el VO (Id campo oferta) para agrupar las distintas opciones que pudiera tener y devolverlo en un arraylist
			InfoGrupoDatoDifusion infoGrupoTemp = new InfoGrupoDatoDifusion(iiu);
			ArrayList listaValoresTemp = new ArrayList();

			for ( int i = 0; i < alResultado.size(); i++ )
			{
				hmaux = (HashMap)alResultado.get(i);
				camIdActual=(String)hmaux.get("CAM_OFE_CAM_DIF_AUT");
				literalActual=(String)hmaux.get("CAM_OFE_LIT_DIF_AUT");
				estadoActual=(String)hmaux.get("CAM_ESTADO");

				// A change of id closes the open run. The literal and state of each group come
				// from the first row of its run, and later rows only add their value.
				if(!camIdActual.equals(camIdAntiguo))
				{
					// camIdAntiguo starts empty, meaning no run is open yet, so nothing is emitted
					// for the first row.
					if(!camIdAntiguo.equals(""))
					{
						infoGrupo = (InfoGrupoDatoDifusion)infoGrupoTemp.clone();
						infoGrupo.put("CAM_OFE_CAM_DIF_AUT", camIdAntiguo);
						infoGrupo.put("CAM_OFE_LIT_DIF_AUT", literalAntiguo);
						// A run with one value stores that value itself, and a longer run stores
						// the whole list. Readers of CAM_OFE_VAL_DIF_AUT must accept both shapes.
						if(listaValores.size()==1)
							infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores.get(0));
						else
							infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores);
						infoGrupo.put("CAM_ESTADO", estadoAntiguo);
						alResul.add(infoGrupo);
					}
					// Cloning the empty template gives each run its own list, so groups already
					// emitted keep their values.
					listaValores = (ArrayList)listaValoresTemp.clone();
					listaValores.add(hmaux.get("CAM_OFE_VAL_DIF_AUT"));
					camIdAntiguo=camIdActual;
					literalAntiguo=literalActual;
					estadoAntiguo=estadoActual;
				}
				else
					listaValores.add(hmaux.get("CAM_OFE_VAL_DIF_AUT"));				

			}
			// The loop only emits a run when the next id differs, so the last run is emitted here.
			if(!camIdAntiguo.equals(""))
			{
				infoGrupo = new InfoGrupoDatoDifusion(iiu);
				infoGrupo.put("CAM_OFE_CAM_DIF_AUT", camIdAntiguo);
				infoGrupo.put("CAM_OFE_LIT_DIF_AUT", literalAntiguo);
				if(listaValores.size()==1)
					infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores.get(0));
				else
					infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores);
				infoGrupo.put("CAM_ESTADO", estadoAntiguo);
				alResul.add(infoGrupo);
			}

			// depuración de los valores que estaban almacenados en el arrayList agrupados por el ID campo	
			if(logger.isDebugEnabled())
				for ( int i = 0; i < alResul.size(); i++ )
					logger.debug(" Los datos: "+ alResul.get(i));			
		}
		return alResul;
	}

    /**
     * Each entry of gestionesCompartidas becomes an InfoGestionCompartida cloned from one
     * template. Unlike the broadcast section, a null or empty list leaves infoOfe untouched rather
     * than writing an empty list.
     */
    public InfoOfe getGestionesCompartidas(InterfaceSesionUsuario iiu, ArrayList gestionesCompartidas, InfoOfe infoOfe) throws DatosException
	{
		ArrayList alGestComp = new ArrayList();
		InfoGestionCompartida infoGest = null;
		HashMap hmaux = null;
		if ( gestionesCompartidas != null && gestionesCompartidas.size() > 0 )
		{
			InfoGestionCompartida infoGestTemp = new InfoGestionCompartida();
			for ( int i = 0; i < gestionesCompartidas.size(); i++ )
			{
				hmaux = (HashMap)gestionesCompartidas.get(i);
				infoGest = (InfoGestionCompartida)infoGestTemp.clone();
				infoGest.put("CAM_OFE_ID_GES_COM", hmaux.get("CAM_OFE_ID_GES_COM"));
				infoGest.put("CAM_OFE_AMB_GES_COM", hmaux.get("CAM_OFE_AMB_GES_COM"));
				infoGest.put("CAM_OFE_CAR_PRE_GES_COM", hmaux.get("CAM_OFE_CAR_PRE_GES_COM"));
				infoGest.put("CAM_OFE_COM_CIT", hmaux.get("CAM_OFE_COM_CIT"));
				infoGest.put("CAM_OFE_INS_GES", hmaux.get("CAM_OFE_INS_GES"));
				infoGest.put("CAM_ESTADO", hmaux.get("CAM_ESTADO"));
				//Añadir los agrupados: 
				infoGest.put("AGR_OFE_TIP_CEN_GES_COM", this.getGestionesCompartidasTipoCentros(hmaux));
				infoGest.put("AGR_OFE_ENT_GES_GES_COM", this.getGestionesCompartidasEntidadesGestoras(iiu, hmaux));
				infoGest.put("AGR_OFE_PRO_GES_COM", this.getGestionesCompartidasProvincias(hmaux));
				infoGest.put("AGR_OFE_ISL_GES_COM", this.getGestionesCompartidasIslas(hmaux));
				infoGest.put("AGR_OFE_SPR_GES_COM", this.getGestionesCompartidasSupramunicipales(hmaux));
				infoGest.put("AGR_OFE_MUN_GES_COM", this.getGestionesCompartidasMunicipios(hmaux));
				alGestComp.add( infoGest );
			}
			// Same order as the broadcast section: check the access scope on the isolated section
			// first, and only then copy it into infoOfe.
			InfoOfe infoOfeAux = new InfoOfe(false);
			infoOfeAux.put("AGR_OFE_DAT_GES_COM",alGestComp);
			if(evaluaAAV)
					if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
					{
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
			infoOfe.putAll(infoOfeAux);
		}
		return infoOfe;
	}

		// TIPO CENTROS

		private ArrayList getGestionesCompartidasTipoCentros( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_TIPO_CENT");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// ENTIDADES GESTORAS

		private ArrayList getGestionesCompartidasEntidadesGestoras( InterfaceSesionUsuario iiu, HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_ENTI_GEST");
			InfoGestionCompartidaETG infoETG = null; 
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				InfoGestionCompartidaETG infoETGTemp = new InfoGestionCompartidaETG();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)alaux.get(i);
					infoETG = (InfoGestionCompartidaETG)infoETGTemp.clone();
					infoETG.setInterfaceTV(iiu);
					infoETG.putAll(hmaux);
					alres.add( infoETG );
				}
			}
			return alres;
		}

		// PROVINCIAS

		private ArrayList getGestionesCompartidasProvincias( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_PROV");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// ISLAS

		private ArrayList getGestionesCompartidasIslas( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_ISLA");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// SUPRAMUNICIPALES

		private ArrayList getGestionesCompartidasSupramunicipales( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_SUPR");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// MUNICIPIOS

		private ArrayList getGestionesCompartidasMunicipios( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_MUNI");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

	    /**
		 * Obtiene los datos de la pestaña Datos del Oferente por separado de la información general de la
		 * oferta o demanda ya que se comparten campos.
		 * 
		 * @param IdentificacionDatosOferente - (InfoOfe) información de la pestaña Datos Oferente. 
		 * @param datos - (HashMap) datos obtenidos del formulario. 
		 * @param indi - (Set) Indicador de cambios.
		 * @return HashMap - datos con los datos de la Pestaña Datos Oferente
		 */
		public HashMap setDatosPestanaIdentificacionDatosOferente(InfoOfe IdentificacionDatosOferente, HashMap datos, Set indi)
		{
	        // Fills datos in place from the offerer tab fields and returns the same map.
	        UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	        utilDatos.asignarCampos(IdentificacionDatosOferente,datos,listaPestanaDatosOferente, indi);
	        return datos;
	    }

		//Recibe un infoOfe con los datos de la pestaña DatosOferente
		public InfoOfe getDatosPestanaIdentificacionDatosOferente(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException
		{
			// Only the listed keys are taken from datos. A key missing from datos is read as null,
			// and that null is what gets put.
			InfoOfe infoOfeAux = new InfoOfe(false);

				infoOfeAux.put("CAM_OFE_IND_PLA_FOM_EMP_AGR",datos.get("CAM_OFE_IND_PLA_FOM_EMP_AGR"));
				infoOfeAux.put("CAM_OFE_PLA_OFE",datos.get("CAM_OFE_PLA_OFE"));
				infoOfeAux.put("CAM_OFE_EMP_OCU_TIT",datos.get("CAM_OFE_EMP_OCU_TIT"));
		
				infoOfeAux.put("CAM_OFE_PER_CON",datos.get("CAM_OFE_PER_CON"));
				infoOfeAux.put("CAM_OFE_CAR_PER_CON",datos.get("CAM_OFE_CAR_PER_CON"));
				infoOfeAux.put("CAM_OFE_TEL_CON",datos.get("CAM_OFE_TEL_CON"));
				infoOfeAux.put("CAM_OFE_FAX_CON",datos.get("CAM_OFE_FAX_CON"));
				infoOfeAux.put("CAM_OFE_COR_ELE_CON",datos.get("CAM_OFE_COR_ELE_CON"));

				infoOfeAux.put("CAM_OFE_CAM_REF_COD",datos.get("CAM_OFE_CAM_REF_COD"));
				
				//Control AAV para escribir en InfoOfe
				if(evaluaAAV)
						if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
						{
							infoOfe.addError("ERADM0291");
							throw new DatosException("ERADM0291");
						}
				
				infoOfe.putAll(infoOfeAux);
			return infoOfe;
		}		

		// SELECCION
	   public HashMap setDatosPestanaSeleccion(InfoOfe infoOfeSeleccion, HashMap datos, Set indi) {
	        // Fills datos in place from the selection tab fields and returns the same map.
	        UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	        utilDatos.asignarCampos(infoOfeSeleccion,datos,listaPestanaSeleccion, indi);
	        return datos;
	    }

		/**
		 * Obtiene los datos de la pestaña Selección del formulario. En ellos vienen incluidos los datos del envío
		 * de preselección de candidatos, entidad seleccionadora y persona seleccionadora.
		 *
		 * @param iiu
		 * @param datos
		 * @param infoOfe
		 * @return infoOfe
		 */
		public InfoOfe getDatosPestanaSeleccion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
			// Takes the preselection dispatch fields, the selecting entity and the selecting
			// person from datos. Missing keys are read as null.
			InfoOfe infoOfeAux = new InfoOfe(false);
			
			infoOfeAux.put("CAM_OFE_TIP_ENV_PRE_CAN",datos.get("CAM_OFE_TIP_ENV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_ENV_CV_BLO",datos.get("CAM_OFE_ENV_CV_BLO"));
			infoOfeAux.put("CAM_OFE_FOR_ENV_PRE_CAN",datos.get("CAM_OFE_FOR_ENV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_APO_CV_PRE_CAN",datos.get("CAM_OFE_APO_CV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_CIT_PRE_PRE_CAN",datos.get("CAM_OFE_CIT_PRE_PRE_CAN"));
		
			infoOfeAux.put("CAM_OFE_ENT_SEL",datos.get("CAM_OFE_ENT_SEL"));
			infoOfeAux.put("CAM_OFE_CIF_NIF_EMP_SEL",datos.get("CAM_OFE_CIF_NIF_EMP_SEL"));
			infoOfeAux.put("CAM_OFE_RAZ_SOC_EMP_SEL",datos.get("CAM_OFE_RAZ_SOC_EMP_SEL"));
			infoOfeAux.put("CAM_OFE_CNA_EMP_SEL",datos.get("CAM_OFE_CNA_EMP_SEL"));

			infoOfeAux.put("CAM_OFE_PER_SEL",datos.get("CAM_OFE_PER_SEL"));
			infoOfeAux.put("CAM_OFE_NIF_PER_SEL",datos.get("CAM_OFE_NIF_PER_SEL"));
			infoOfeAux.put("CAM_OFE_CAR_PER_SEL",datos.get("CAM_OFE_CAR_PER_SEL"));

			infoOfeAux.put("CAM_OFE_TEL_SEL",datos.get("CAM_OFE_TEL_SEL"));
			infoOfeAux.put("CAM_OFE_FAX_SEL",datos.get("CAM_OFE_FAX_SEL"));
			infoOfeAux.put("CAM_OFE_COR_ELE_SEL",datos.get("CAM_OFE_COR_ELE_SEL"));
			infoOfeAux.put("CAM_OFE_HOR_SEL",datos.get("CAM_OFE_HOR_SEL"));
			infoOfeAux.put("CAM_OFE_NOM_PRO_SEL_EUR",datos.get("CAM_OFE_NOM_PRO_SEL_EUR"));
			
			
			//Control AAV para escribir en InfoOfe
			if(evaluaAAV)
					if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
					{
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
			
			infoOfe.putAll(infoOfeAux);
			
			return infoOfe;
		}

	/**
	 * Returns the same datos map it was given, after asignarCampos has written this tab's fields
	 * into it. The caller's map is changed in place.
	 */
	public HashMap setDatosPestanaUbicacion(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaUbicacion, indi);		
	     return datos;
	}	

	/**
	 * Takes the tab's fields from datos and merges them into infoOfe, which is changed in place
	 * and returned. If the session fails the access-scope check, infoOfe gets only the error code
	 * and a DatosException is thrown.
	 */
	public InfoOfe getDatosPestanaUbicacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		// The fields are staged in a separate object so that cumpleAmbitoAccesoValores sees only
		// this tab's values, and so that a rejected tab leaves infoOfe's data untouched.
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de ubicacion del empleo
        infoOfeAux.put("CAM_OFE_AMB_UBI", datos.get("CAM_OFE_AMB_UBI"));
        infoOfeAux.put("CAM_OFE_PAI", datos.get("CAM_OFE_PAI"));
		infoOfeAux.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
		infoOfeAux.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
		infoOfeAux.put("CAM_OFE_ISL", datos.get("CAM_OFE_ISL"));
        infoOfeAux.put("CAM_OFE_SPR", datos.get("CAM_OFE_SPR"));
        infoOfeAux.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        infoOfeAux.put("CAM_OFE_LOC_UBI", datos.get("CAM_OFE_LOC_UBI"));        
        infoOfeAux.put("CAM_OFE_COD_POS_UBI", datos.get("CAM_OFE_COD_POS_UBI"));
        infoOfeAux.put("CAM_OFE_TIP_VIA_PUB_DPT", datos.get("CAM_OFE_TIP_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_NOM_VIA_PUB_DPT", datos.get("CAM_OFE_NOM_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_NUM_VIA_PUB_DPT", datos.get("CAM_OFE_NUM_VIA_PUB_DPT"));
        infoOfeAux.put("CAM_OFE_BIS_DUP_DPT", datos.get("CAM_OFE_BIS_DUP_DPT"));
        infoOfeAux.put("CAM_OFE_ESC_DPT", datos.get("CAM_OFE_ESC_DPT"));
        infoOfeAux.put("CAM_OFE_PIS_DPT", datos.get("CAM_OFE_PIS_DPT"));
        infoOfeAux.put("CAM_OFE_LNP_DPT", datos.get("CAM_OFE_LNP_DPT"));                        
        
        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	// The error is recorded on infoOfe before the throw, so a caller that catches the
        	// exception can still read the code from the object it passed in.
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        // The merge comes after the check on purpose. Moving it above the check would let rejected
        // values into infoOfe.
        infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaOcupacionesSolicitadas(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos,listaPestanaOcupacionesSolicitadas, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaOcupacionesSolicitadas(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_COD_OCU_PRI", datos.get("CAM_OFE_COD_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_PRI", datos.get("CAM_OFE_NIV_PRO_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_ALT_PRI", datos.get("CAM_OFE_NIV_PRO_ALT_PRI"));
		infoOfeAux.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_GRA_EMP_PRI", datos.get("CAM_OFE_GRA_EMP_PRI"));
		infoOfeAux.put("CAM_OFE_OCU_VIN_PRI", datos.get("CAM_OFE_OCU_VIN_PRI"));
		
		// Only the key's presence counts, so a key mapped to null still selects the translated
		// "1"/"2" handling.
		if (datos.containsKey("CAM_OFE_TAU_TIPO_CONTR")){			
			
			getOcupacionsSolicitades(datos, infoOfeAux);
		}else{
			// In this branch only the PRI flag is copied, unchanged. CAM_OFE_Q_OCU_OBJ_PRO is not
			// staged, so infoOfe keeps its previous PRO value.
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", datos.get("CAM_OFE_Q_OCU_OBJ_PRI"));
		}

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);

		return infoOfe;
	}

	/** Traduce la seleccion "1"/"2" de ocupaciones objeto a los indicadores PRI y PRO. */
	private void getOcupacionsSolicitades(HashMap datos, InfoOfe infoOfeAux) {
		// The value must be a String or null. Any other type throws ClassCastException before the
		// access check runs.
		String sSeleccio = (String) datos.get("CAM_OFE_Q_OCU_OBJ_PRI");
		// Comparing from the literal side is null-safe. "1" sets PRI="S" and PRO="S". "2" sets
		// PRI=null and PRO="S".
		if ("1".equals(sSeleccio)){
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", "S");
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}else if ("2".equals(sSeleccio)){
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}else{
			// Any other value, including null, "" or "3", stages both flags as null, which clears
			// both when merged.
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			infoOfeAux.put("CAM_OFE_Q_OCU_OBJ_PRO", null);
		}
	}

	public HashMap setDatosPestanaDatosContractuales(InfoOfe infoOfe, HashMap datos, Set indi) {
		 UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaDatosContractuales, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaDatosContractuales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		// Generales
		infoOfeAux.put("CAM_OFE_TIP_REL_CON", datos.get("CAM_OFE_TIP_REL_CON"));
		infoOfeAux.put("CAM_OFE_DUR_CON", datos.get("CAM_OFE_DUR_CON"));
		// En características
		infoOfeAux.put("CAM_OFE_EMP_TRA_TEM", datos.get("CAM_OFE_EMP_TRA_TEM"));
		infoOfeAux.put("CAM_OFE_HOR_TRA", datos.get("CAM_OFE_HOR_TRA"));
		infoOfeAux.put("CAM_OFE_IND_TRA", datos.get("CAM_OFE_IND_TRA"));
		infoOfeAux.put("CAM_OFE_BAR_ARQ", datos.get("CAM_OFE_BAR_ARQ"));
		infoOfeAux.put("CAM_OFE_TIP_CER_EMI", datos.get("CAM_OFE_TIP_CER_EMI"));

		infoOfeAux.put("CAM_OFE_NUM_PUE_OFE", datos.get("CAM_OFE_NUM_PUE_OFE"));
		
		infoOfeAux.put("CAM_OFE_SRV_REL", datos.get("CAM_OFE_SRV_REL"));

		infoOfeAux.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
		

		//Ampliaciones
		infoOfeAux.put("CAM_OFE_FEC_AMP", datos.get("CAM_OFE_FEC_AMP"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT_ACE", datos.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT", datos.get("CAM_OFE_NUM_PUE_AMP_AUT"));
		infoOfeAux.put("CAM_OFE_ACU_PUE_AMP_AUT", datos.get("CAM_OFE_ACU_PUE_AMP_AUT"));
		infoOfeAux.put("CAM_OFE_FEC_PRE_INC", datos.get("CAM_OFE_FEC_PRE_INC"));
		
		
		infoOfeAux.put("CAM_OFE_SAL_MEN_DES", datos.get("CAM_OFE_SAL_MEN_DES"));
		infoOfeAux.put("CAM_OFE_SAL_MEN_HAS", datos.get("CAM_OFE_SAL_MEN_HAS"));
		// Campos de jornada
		infoOfeAux.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
		infoOfeAux.put("CAM_OFE_PER", datos.get("CAM_OFE_PER"));
		infoOfeAux.put("CAM_OFE_NUM_HOR", datos.get("CAM_OFE_NUM_HOR"));
		infoOfeAux.put("CAM_OFE_TUR_NOC", datos.get("CAM_OFE_TUR_NOC"));
		infoOfeAux.put("CAM_OFE_TUR_FES", datos.get("CAM_OFE_TUR_FES"));
		// Observaciones generales
		infoOfeAux.put("CAM_OFE_TRA_DOM", datos.get("CAM_OFE_TRA_DOM"));
		infoOfeAux.put("CAM_OFE_IND_TEL", datos.get("CAM_OFE_IND_TEL"));

		infoOfeAux.put("CAM_OFE_FEC_ANU", datos.get("CAM_OFE_FEC_ANU"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
		infoOfeAux.put("CAM_OFE_FAM_PRO_SER_REL", datos.get("CAM_OFE_FAM_PRO_SER_REL"));
		infoOfeAux.put("CAM_OFE_ARE_CON_SER_REL", datos.get("CAM_OFE_ARE_CON_SER_REL"));
		infoOfeAux.put("CAM_OFE_ESP_SER_REL", datos.get("CAM_OFE_ESP_SER_REL"));
		infoOfeAux.put("CAM_OFE_COD_ACC_SER_REL", datos.get("CAM_OFE_COD_ACC_SER_REL"));
		infoOfeAux.put("CAM_OFE_DES_ACC_SER_REL", datos.get("CAM_OFE_DES_ACC_SER_REL"));
		infoOfeAux.put("CAM_OFE_TXT_LLI_SER_REL", datos.get("CAM_OFE_TXT_LLI_SER_REL"));
		infoOfeAux.put("CAM_OFE_PRO_SER_REL", datos.get("CAM_OFE_PRO_SER_REL"));

	    // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);
	    

		return infoOfe;
	}

	public HashMap setDatosPestanaRequisitosGenerales(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaRequisitosGenerales, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaRequisitosGenerales(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_EDA_MIN_REC", datos.get("CAM_OFE_EDA_MIN_REC"));
		infoOfeAux.put("CAM_OFE_EDA_MAX_REC", datos.get("CAM_OFE_EDA_MAX_REC"));
		infoOfeAux.put("CAM_OFE_SEX_REC", datos.get("CAM_OFE_SEX_REC"));
		infoOfeAux.put("CAM_OFE_SIG_ALT", datos.get("CAM_OFE_SIG_ALT"));
		infoOfeAux.put("CAM_OFE_EST", datos.get("CAM_OFE_EST"));
		infoOfeAux.put("CAM_OFE_SIT_LAB_ACT", datos.get("CAM_OFE_SIT_LAB_ACT"));
		infoOfeAux.put("CAM_OFE_ALO_APR", datos.get("CAM_OFE_ALO_APR"));
		infoOfeAux.put("CAM_OFE_DIS_VIA", datos.get("CAM_OFE_DIS_VIA"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_VEH", datos.get("CAM_OFE_TOD_ALG_VEH"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_PER_CON", datos.get("CAM_OFE_TOD_ALG_PER_CON"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_PRM_CON", datos.get("CAM_OFE_AUS_GRU_PRM_CON"));
		infoOfeAux.put("CAM_OFE_IND_RES_DEM", datos.get("CAM_OFE_IND_RES_DEM"));
		infoOfeAux.put("CAM_OFE_DONO", datos.get("CAM_OFE_DONO"));
		infoOfeAux.put("CAM_OFE_DEM_COM", datos.get("CAM_OFE_DEM_COM"));
		// This cast runs before the access check, so a non-String CAM_OFE_IND_RES_DEM throws
		// ClassCastException instead of the ERADM0291 error.
		String sSinRest = (String)datos.get("CAM_OFE_IND_RES_DEM");
		// The guard skips building the message string when debug logging is off.
		if (logger.isDebugEnabled()) logger.debug("Vamos a poner el dato de sin restricciones " + sSinRest);

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

      infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaCapacidadesDiscapacidades(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaCapacidadesDiscapacidades, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaCapacidadesDiscapacidades(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_OFE_TOD_ALG_DIS", datos.get("CAM_OFE_TOD_ALG_DIS"));
		infoOfeAux.put("CAM_OFE_IND_PRE_DIS", datos.get("CAM_OFE_IND_PRE_DIS"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_DIS", datos.get("CAM_OFE_AUS_GRU_DIS"));
		infoOfeAux.put("CAM_OFE_QUOTA", datos.get("CAM_OFE_QUOTA"));
		
		// Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaColectivoProtegido(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaColectivosProtegidos, indi);		
		return datos;
	}

	public InfoOfe getDatosPestanaColectivoProtegido(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
		infoOfeAux.put("CAM_SOL_CCAA_OFE_COL_PRO", datos.get("CAM_SOL_CCAA_OFE_COL_PRO"));
		infoOfeAux.put("CAM_OFE_IND_CONF", datos.get("CAM_OFE_IND_CONF"));
		
		// Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

        infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

	public HashMap setDatosPestanaRequisitosFormacion(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaRequisitosFormacion, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaRequisitosFormacion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
	// Formacion obligatoria
		infoOfeAux.put("CAM_OFE_NIV_FOR_MIN_REQ", datos.get("CAM_OFE_NIV_FOR_MIN_REQ"));
		infoOfeAux.put("CAM_OFE_NIV_FOR_ALT", datos.get("CAM_OFE_NIV_FOR_ALT"));
		infoOfeAux.put("CAM_OFE_NIV_FOR_HAS", datos.get("CAM_OFE_NIV_FOR_HAS"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_FOR_REG", datos.get("CAM_OFE_TOD_ALG_FOR_REG"));
		infoOfeAux.put("CAM_OFE_TOD_ALG_ESP_FOR", datos.get("CAM_OFE_TOD_ALG_ESP_FOR"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_ESP_FOR", datos.get("CAM_OFE_AUS_GRU_ESP_FOR"));
		infoOfeAux.put("CAM_OFE_ESP_FOR_ET", datos.get("CAM_OFE_ESP_FOR_ET"));
		infoOfeAux.put("CAM_OFE_AUS_ESP_FOR_ET", datos.get("CAM_OFE_AUS_ESP_FOR_ET"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_FOR_REG", datos.get("CAM_OFE_AUS_GRU_FOR_REG"));		


        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaFormacionRequeridaIdiomas(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaFormacionRequeridaIdiomas, indi);		
	     return datos;
	}

	public InfoOfe getDatosPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException {
		InfoOfe infoOfeAux = new InfoOfe(false);
		// Campos de la pestaña
	
	// Formación requerida
		infoOfeAux.put("CAM_OFE_TOD_ALG_REQ", datos.get("CAM_OFE_TOD_ALG_REQ"));
		infoOfeAux.put("CAM_OFE_AUS_GRU_FOR_REQ", datos.get("CAM_OFE_AUS_GRU_FOR_REQ"));
		// Idiomas
		infoOfeAux.put("CAM_OFE_NIV_PRO_COM", datos.get("CAM_OFE_NIV_PRO_COM"));	
		infoOfeAux.put("CAM_OFE_AUS_GRU_IDI", datos.get("CAM_OFE_AUS_GRU_IDI"));	

        // Acceso a valores
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
        	infoOfe.addError("ERADM0291");
        	throw new DatosException("ERADM0291");
        }

		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}	

	public HashMap setDatosPestanaCertificatsProfUnitatsComp(InfoOfe infoOfe, HashMap datos, Set indi){
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	     utilDatos.asignarCampos(infoOfe, datos, listaPestanaCertificatsUnitatsCompetencia, indi);		
	     return datos;
	}

	/**
	 * Copies this tab's fields from datos into ISData, but only after the session accepts their
	 * values. It returns the same ISData it was given.
	 */
	public InfoOfe getDatosPestanaCertificatsProfUnitatsComp (InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		// The values go into a separate InfoOfe first, so the access check sees only this tab's
		// fields and not everything ISData already holds. A key absent from datos yields null,
		// which is still put.
		newData.put("CAM_OFE_TOD_ALG_CP", datos.get("CAM_OFE_TOD_ALG_CP"));
		newData.put("CAM_OFE_TOD_ALG_UC", datos.get("CAM_OFE_TOD_ALG_UC"));
		newData.put("CAM_OFE_AUS_GRU_CP", datos.get("CAM_OFE_AUS_GRU_CP"));
		newData.put("CAM_OFE_AUS_GRU_UC", datos.get("CAM_OFE_AUS_GRU_UC"));
        // On refusal the error code is recorded on ISData before throwing, so a caller catching
        // DatosException can still read it there. None of the copied fields are merged.
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	// The merge happens only after the check passes, so any value ISData already held
        	// under one of these keys is replaced here.
        	ISData.putAll(newData);
        }
	
		return ISData;
	}

	/**
	 * Fills and returns the caller's own datos map from infoOfe, using this tab's field list. indi
	 * is passed through to asignarCampos unchanged.
	 */
	public HashMap setDatosPestanaColQ(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaColQ,indi);
		return datos;		
	}

	public InfoOfe getDatosPestanaColQ(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		// Fields are copied one by one, so a new field on this tab must be added here to be both
		// checked and stored.
		newData.put("CAM_OFE_Q_CER_ABS", datos.get("CAM_OFE_Q_CER_ABS"));
		newData.put("CAM_OFE_COL_Q_COM_ADE", datos.get("CAM_OFE_COL_Q_COM_ADE"));
		newData.put("CAM_OFE_COL_Q_DIS_APRE", datos.get("CAM_OFE_COL_Q_DIS_APRE"));
		newData.put("CAM_OFE_COL_Q_REL_INT_ADE", datos.get("CAM_OFE_COL_Q_REL_INT_ADE"));
		newData.put("CAM_OFE_COL_Q_DIS_TRE", datos.get("CAM_OFE_COL_Q_DIS_TRE"));
		newData.put("CAM_OFE_COL_Q_DES_PAO", datos.get("CAM_OFE_COL_Q_DES_PAO"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}

	// Otros conocimientos
	public HashMap setDatosPestanaOtrosConocimientos(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaOtrosConocimientos,indi);
		return datos;		
	}

	public InfoOfe getDatosPestanaOtrosConocimientos(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_TOD_ALG_CON_INF", datos.get("CAM_OFE_TOD_ALG_CON_INF"));
		newData.put("CAM_OFE_AUS_GRU_CON_INF", datos.get("CAM_OFE_AUS_GRU_CON_INF"));
		newData.put("CAM_OFE_TOD_ALG_CAR_CER_PRO", datos.get("CAM_OFE_TOD_ALG_CAR_CER_PRO"));
		newData.put("CAM_OFE_AUS_GRU_CAR_CER_PRO", datos.get("CAM_OFE_AUS_GRU_CAR_CER_PRO"));
		newData.put("CAM_OFE_TOD_ALG_CON_ESP", datos.get("CAM_OFE_TOD_ALG_CON_ESP"));
		newData.put("CAM_OFE_AUS_GRU_CON_ESP", datos.get("CAM_OFE_AUS_GRU_CON_ESP"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}

	public HashMap setDatosPestanaOtrasExperiencias(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaOtrasExperiencias,indi);
		return datos;		
	}

	public InfoOfe getDatosPestanaOtrasExperiencias(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_EXP_OOC", datos.get("CAM_OFE_EXP_OOC"));
		newData.put("CAM_OFE_COD_OCU_EXP", datos.get("CAM_OFE_COD_OCU_EXP"));
		newData.put("CAM_OFE_CNA_EXP", datos.get("CAM_OFE_CNA_EXP"));
		newData.put("CAM_OFE_EXP_ESF_FIS", datos.get("CAM_OFE_EXP_ESF_FIS"));
		newData.put("CAM_OFE_TMP_EEF", datos.get("CAM_OFE_TMP_EEF"));
		newData.put("CAM_OFE_EXP_CAR_PUB", datos.get("CAM_OFE_EXP_CAR_PUB"));
		newData.put("CAM_OFE_TMP_EXP_CAR_PUB", datos.get("CAM_OFE_TMP_EXP_CAR_PUB"));
		newData.put("CAM_OFE_INF_COM", datos.get("CAM_OFE_INF_COM"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}   	

	public HashMap setDatosPestanaDatosDesempleo(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDatosDesempleo,indi);
		return datos;		
	}

	public InfoOfe getDatosPestanaDatosDesempleo(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_TIP_PRE", datos.get("CAM_OFE_TIP_PRE"));
		newData.put("CAM_OFE_TIE_RES_PRE", datos.get("CAM_OFE_TIE_RES_PRE"));
		newData.put("CAM_OFE_NUM_DIA_MIN", datos.get("CAM_OFE_NUM_DIA_MIN"));
		newData.put("CAM_OFE_NUM_DIA_MAX", datos.get("CAM_OFE_NUM_DIA_MAX"));
		newData.put("CAM_OFE_FEC_DES_PER_DES", datos.get("CAM_OFE_FEC_DES_PER_DES"));
		newData.put("CAM_OFE_FEC_ULT_INS", datos.get("CAM_OFE_FEC_ULT_INS"));
		newData.put("CAM_OFE_NUM_DIA_MIN_INT", datos.get("CAM_OFE_NUM_DIA_MIN_INT"));
		newData.put("CAM_OFE_NUM_DIA_MAX_INT", datos.get("CAM_OFE_NUM_DIA_MAX_INT"));
		newData.put("CAM_OFE_DEM_PRI_EMP", datos.get("CAM_OFE_DEM_PRI_EMP"));
		newData.put("CAM_OFE_TMP_TRA", datos.get("CAM_OFE_TMP_TRA"));
		newData.put("CAM_OFE_NUM_DIA_MIN_INS", datos.get("CAM_OFE_NUM_DIA_MIN_INS"));
		newData.put("CAM_OFE_NUM_DIA_MAX_INS", datos.get("CAM_OFE_NUM_DIA_MAX_INS"));
		newData.put("CAM_OFE_AUS_TIP_PRE", datos.get("CAM_OFE_AUS_TIP_PRE"));
		newData.put("CAM_OFE_CAU_BAI_PRE", datos.get("CAM_OFE_CAU_BAI_PRE"));
		newData.put("CAM_OFE_EXP_MAX", datos.get("CAM_OFE_EXP_MAX"));
		newData.put("CAM_OFE_EXP_MAX_OCU", datos.get("CAM_OFE_EXP_MAX_OCU"));
		newData.put("CAM_OFE_OCU_EXP_MAX", datos.get("CAM_OFE_OCU_EXP_MAX"));
		newData.put("CAM_OFE_GRA_EMP_EXP_MAX", datos.get("CAM_OFE_GRA_EMP_EXP_MAX"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	}   	

	// Búsqueda candidatos
	public HashMap setDatosPestanaBusquedaCandidatos(InfoOfe infoOfe,HashMap datos,Set indi) {
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaBusquedaCandidatos,indi);
		return datos;		
	}

	public InfoOfe getDatosPestanaBusquedaCandidatos(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException{		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
		newData.put("CAM_OFE_NUM_CVS_PUE", datos.get("CAM_OFE_NUM_CVS_PUE"));
		newData.put("CAM_OFE_IND_MOD_GES_NUM_CVS", datos.get("CAM_OFE_IND_MOD_GES_NUM_CVS"));
		// CAM_OFE_BOL_EMP is also copied by the situation-change and communications methods, so
		// changing how it is handled affects those flows as well.
		newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
		newData.put("CAM_OFE_PUN_BEM", datos.get("CAM_OFE_PUN_BEM"));
		newData.put("CAM_OFE_FEC_INC_BEM", datos.get("CAM_OFE_FEC_INC_BEM"));
		newData.put("CAM_OFE_COL_ESP", datos.get("CAM_OFE_COL_ESP"));
		newData.put("CAM_OFE_BCE_COD", datos.get("CAM_OFE_BCE_COD"));		
		newData.put("CAM_OFE_BCE", datos.get("CAM_OFE_BCE"));
		newData.put("CAM_OFE_DIS_ESP", datos.get("CAM_OFE_DIS_ESP"));		
		newData.put("CAM_OFE_AMB_TER_BUS", datos.get("CAM_OFE_AMB_TER_BUS"));
		newData.put("CAM_OFE_CAN_PON", datos.get("CAM_OFE_CAN_PON"));
		newData.put("CAM_OFE_CAN_PRE", datos.get("CAM_OFE_CAN_PRE"));
		newData.put("CAM_OFE_CAN_PON_VIN_DIF", datos.get("CAM_OFE_CAN_PON_VIN_DIF"));
		newData.put("CAM_OFE_DER_GES_CAN", datos.get("CAM_OFE_DER_GES_CAN"));
		newData.put("CAM_OFE_INS_COM_DIS", datos.get("CAM_OFE_INS_COM_DIS"));
		newData.put("CAM_OFE_AUS_BOL_EMP", datos.get("CAM_OFE_AUS_BOL_EMP"));
		newData.put("CAM_OFE_AUS_DIS_ESP", datos.get("CAM_OFE_AUS_DIS_ESP"));
		newData.put("CAM_OFE_AUS_BCE", datos.get("CAM_OFE_AUS_BCE"));		
		newData.put("CAM_OFE_AUS_COL_ESP", datos.get("CAM_OFE_AUS_COL_ESP"));		
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		return ISData;
	} 

	public InfoOfe getDatosCambioSituacionManual(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException {
		// getDatosIniciales runs before the access check below. If the check throws, ISData
		// already holds whatever that call added, and it is not undone.
		ISData = getDatosIniciales(iiu, datos, ISData);		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
        newData.put("CAM_OFE_EMP_OCU_TIT", datos.get("CAM_OFE_EMP_OCU_TIT"));
        newData.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
        newData.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
        newData.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
        newData.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        newData.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
        newData.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
        newData.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
        newData.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
        newData.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
        newData.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));                    
        newData.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));            
        newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
        // The check covers only the thirteen fields copied just above. Values added by
        // getDatosIniciales are not part of it.
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
		// These calls are reached only when the check passes, since a refusal throws first. The
		// check above covered only the fields copied in this method.
		ISData = getDatosEmpresario(iiu, datos, ISData);
		ISData = getDatosEmpleador(iiu, datos, ISData);
		ISData = getDatosEntidadGestora(iiu, datos, ISData);		

		return ISData;
	}

	// Gestor de comunicaciones	
	public InfoOfe getDatosGestorComunicaciones(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe ISData) throws DatosException {
		ISData = getDatosIniciales(iiu, datos, ISData);		
		//Se sacan datos a parte para su posterior validacion de acceso
		InfoOfe newData = new InfoOfe(false);
        newData.put("CAM_OFE_EMP_OCU_TIT", datos.get("CAM_OFE_EMP_OCU_TIT"));
        newData.put("CAM_OFE_EXP_OCU_PRI", datos.get("CAM_OFE_EXP_OCU_PRI"));
        newData.put("CAM_OFE_COM_AUT", datos.get("CAM_OFE_COM_AUT"));
        newData.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
        newData.put("CAM_OFE_MUN_UBI", datos.get("CAM_OFE_MUN_UBI"));
        newData.put("CAM_OFE_NUM_PUE_ANU", datos.get("CAM_OFE_NUM_PUE_ANU"));
        newData.put("CAM_OFE_NUM_PUE_AMP", datos.get("CAM_OFE_NUM_PUE_AMP"));
        newData.put("CAM_OFE_NUM_CAN_CON", datos.get("CAM_OFE_NUM_CAN_CON"));
        newData.put("CAM_OFE_JOR_TRA", datos.get("CAM_OFE_JOR_TRA"));
        newData.put("CAM_OFE_IND_PBA", datos.get("CAM_OFE_IND_PBA"));
        newData.put("CAM_OFE_MOT_CON", datos.get("CAM_OFE_MOT_CON"));                    
        newData.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));            
        newData.put("CAM_OFE_BOL_EMP", datos.get("CAM_OFE_BOL_EMP"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            ISData.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	ISData.putAll(newData);
        }
				
		// The field list and order match getDatosCambioSituacionManual, except that
		// getDatosEntidadGestora is not called here.
		ISData = getDatosEmpresario(iiu, datos, ISData);
		ISData = getDatosEmpleador(iiu, datos, ISData);		

		return ISData;
	}

	/**
	 * Obtiene los datos del traslado al ambito Autonomico
	 * @throws DatosException 
	 */
	public InfoOfe getDatosTrasladoAutonomico(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe infoOfe) throws DatosException {
		InfoOfe newData = new InfoOfe(false);
        // Both helpers change infoOfe before the check on CAM_OFE_UAG_GES. Their changes stay in
        // place when the check throws, while newData only receives its value afterwards.
        infoOfe = getDatosPrincipales(iiu, datos, infoOfe);
        infoOfe = getDatosDelegacion(iiu, datos, infoOfe);
        // This is the only field passed to the access check in this method.
        newData.put("CAM_OFE_UAG_GES", datos.get("CAM_OFE_UAG_GES"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            infoOfe.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
        } else {
        	infoOfe.putAll(newData);
        }
		return infoOfe;
	}

	/**
	 * Obtiene los datos de derivacion de gestion de cadidatos al ambito CAT
	 * @throws DatosException 
	 */	
	public InfoOfe getDatosDerivarGestionCadidatosCAT(InterfaceSesionUsuario iiu,HashMap datos,InfoOfe infoOfe) throws DatosException{
		
		// getDatosPrincipales is applied before the check on CAM_OFE_DER_GES_CAN and is not undone
		// if that check throws.
		infoOfe = getDatosPrincipales(iiu, datos, infoOfe);
		InfoOfe newData = new InfoOfe(false);
        // This is the only field passed to the access check in this method. The same key is also
        // copied by the candidate-search tab method.
        newData.put("CAM_OFE_DER_GES_CAN", datos.get("CAM_OFE_DER_GES_CAN"));
        if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(newData)){
            infoOfe.addError("ERADM0291");
    		throw new DatosException("ERADM0291");
            
        } else {
        	infoOfe.putAll(newData);
        }		
		return infoOfe;
	}	

	//	-------------------------------------------------------------------------------- getDatosRetrotraer

	public InfoOfe getDatosRetrotraer(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
			throws DatosException {

		// Each call receives the InfoOfe returned by the previous one, so the order here is the
		// order the values are written. The scope check below runs only after all four have run.
		infoOfe = this.getDatosIniciales(iiu, datos, infoOfe);
		infoOfe = this.getDatosEmpresario(iiu, datos, infoOfe);
		infoOfe = this.getDatosEmpleador(iiu, datos, infoOfe);
		infoOfe = this.getDatosEntidadGestora(iiu, datos, infoOfe);

		InfoOfe infoOfeAux = new InfoOfe(false);
		// Keys missing from datos are still put, with a null value. After putAll, a missing field
		// therefore overwrites an earlier value in infoOfe instead of leaving it.
		infoOfeAux.put("CAM_OFE_EMP_OCU_TIT",
				datos.get("CAM_OFE_EMP_OCU_TIT"));
		infoOfeAux.put("CAM_OFE_EXP_OCU_PRI",
				datos.get("CAM_OFE_EXP_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_JOR_TRA",
				datos.get("CAM_OFE_JOR_TRA"));
		infoOfeAux.put("CAM_OFE_COM_AUT",
				datos.get("CAM_OFE_COM_AUT"));
		infoOfeAux
				.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
		infoOfeAux.put("CAM_OFE_MUN_UBI", datos
				.get("CAM_OFE_MUN_UBI"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP", datos
				.get("CAM_OFE_NUM_PUE_AMP"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_ANU", datos
				.get("CAM_OFE_NUM_PUE_ANU"));
		infoOfeAux.put("CAM_OFE_FEC_AMP", datos
				.get("CAM_OFE_FEC_AMP"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT_ACE", datos
				.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE"));
		infoOfeAux.put("CAM_OFE_NUM_PUE_AMP_AUT", datos
				.get("CAM_OFE_NUM_PUE_AMP_AUT"));
		infoOfeAux.put("CAM_OFE_NUM_CAN_CON", datos
				.get("CAM_OFE_NUM_CAN_CON"));
		infoOfeAux.put("CAM_OFE_TIP_OFE_EUR", datos
				.get("CAM_OFE_TIP_OFE_EUR"));

		// Staging the values in a separate InfoOfe lets the access-scope check see only the fields
		// this method brings in. If the check fails, none of them reach infoOfe. The error code is
		// added to infoOfe before the throw, so a caller that keeps its own reference can read it,
		// and the exception carries the same code.
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}

		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	//	-------------------------------------------------------------------------------- getDatosComunicacionResultadosOferente

	public InfoOfe getDatosComunicacionResultadosOferente(InterfaceSesionUsuario iiu,
			HashMap datos, InfoOfe infoOfe) throws DatosException {

		// Only the employer and managing-entity data are loaded here, not the initial or
		// employer-of-record data used by getDatosRetrotraer. The staged block also takes
		// CAM_EPL_IDI_COM, which has the EPL prefix instead of OFE.
		infoOfe = this.getDatosEmpresario(iiu, datos, infoOfe);
		infoOfe = this.getDatosEntidadGestora(iiu, datos, infoOfe);

		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_IDE_OFE_BDA", datos
				.get("CAM_OFE_IDE_OFE_BDA"));
		infoOfeAux
				.put("CAM_OFE_COD_AUT", datos.get("CAM_OFE_COD_AUT"));
		infoOfeAux.put("CAM_OFE_ANO_REG", datos
				.get("CAM_OFE_ANO_REG"));
		infoOfeAux.put("CAM_OFE_NUM_SEC", datos
				.get("CAM_OFE_NUM_SEC"));
		infoOfeAux.put("CAM_OFE_COD_SIT_OFE", datos
				.get("CAM_OFE_COD_SIT_OFE"));
		infoOfeAux.put("CAM_OFE_AMB_UBI", datos
				.get("CAM_OFE_AMB_UBI"));

		infoOfeAux.put("CAM_OFE_PAI", datos.get("CAM_OFE_PAI"));
		infoOfeAux.put("CAM_OFE_COM_AUT", datos
				.get("CAM_OFE_COM_AUT"));
		infoOfeAux.put("CAM_OFE_PRO", datos.get("CAM_OFE_PRO"));
		infoOfeAux.put("CAM_OFE_LOC_UBI", datos
				.get("CAM_OFE_LOC_UBI"));
		infoOfeAux.put("CAM_OFE_MUN_UBI", datos
				.get("CAM_OFE_MUN_UBI"));

		infoOfeAux.put("CAM_OFE_COD_OCU_PRI", datos
				.get("CAM_OFE_COD_OCU_PRI"));
		infoOfeAux.put("CAM_OFE_NIV_PRO_PRI", datos
				.get("CAM_OFE_NIV_PRO_PRI"));
		infoOfeAux.put("CAM_OFE_EXP_OCU_PRI", datos
				.get("CAM_OFE_EXP_OCU_PRI"));
		infoOfeAux
				.put("CAM_OFE_PER_CON", datos.get("CAM_OFE_PER_CON"));

		infoOfeAux.put("CAM_OFE_CON_ENV_FOR_SEL", datos
				.get("CAM_OFE_CON_ENV_FOR_SEL"));
		infoOfeAux.put("CAM_OFE_ENT_GES_GES", datos
				.get("CAM_OFE_ENT_GES_GES"));
		infoOfeAux
				.put("CAM_OFE_TIP_OFE", datos.get("CAM_OFE_TIP_OFE"));

		infoOfeAux
				.put("CAM_EPL_IDI_COM", datos.get("CAM_EPL_IDI_COM"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}

		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	//	-------------------------------------------------------------------------------- getDatosTaulell

	public InfoOfe getDatosTaulell(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe)
			throws DatosException {

		// The debug guards keep the string concatenation, including the full infoOfe dump at exit,
		// from running when debug is off.
		if (logger.isDebugEnabled())
			logger.debug(" ####getDatosTaulell ");

		// An empty datos means there is no taulell yet, so a default one is built from the offer's
		// current values. A null datos fails here before any branch.
		if (datos.isEmpty()) {
			if (logger.isDebugEnabled())
				logger
						.debug(" #### No tiene taulell, lo creamos con los valores inciales de oferta ");
			// The null second argument is passed as is; cargarTaulellOferta writes the default
			// taulell into infoOfe itself, which is why infoOfe.getTaulell() can be logged right
			// after.
			AuxiliaresTaulellOfe aux = new AuxiliaresTaulellOfe(iiu, null);
			aux.cargarTaulellOferta(infoOfe);
			if (logger.isDebugEnabled())
				logger.debug(" #### El taulell con valores inciales " + infoOfe.getTaulell());

		} else {
			// Los indicadores (_IND_OFE, _IND_IMP) y los campos Eures solo se copian si vienen informados
			HashMap infoOfeAux = new HashMap();
			infoOfeAux.put("CAM_OFE_TAU_OCU", datos
					.get("CAM_OFE_TAU_OCU"));
			if (datos.get("CAM_OFE_TAU_OCU_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_OCU_IND_OFE", datos
						.get("CAM_OFE_TAU_OCU_IND_OFE"));

			infoOfeAux.put("CAM_OFE_TAU_DES_PUE_TRA", datos
					.get("CAM_OFE_TAU_DES_PUE_TRA"));

			infoOfeAux.put("CAM_OFE_TAU_UBI_PUE", datos
					.get("CAM_OFE_TAU_UBI_PUE"));
			if (datos.get("CAM_OFE_TAU_UBI_PUE_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_UBI_PUE_IND_OFE", datos
						.get("CAM_OFE_TAU_UBI_PUE_IND_OFE"));

			infoOfeAux.put("CAM_OFE_TAU_IMPRESCINDIBLES", datos
					.get("CAM_OFE_TAU_IMPRESCINDIBLES"));
			infoOfeAux.put("CAM_OFE_TAU_SEXO", datos
					.get("CAM_OFE_TAU_SEXO"));
			if (datos.get("CAM_OFE_TAU_SEXO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_SEXO_IND_OFE", datos
						.get("CAM_OFE_TAU_SEXO_IND_OFE"));

			if (datos.get("CAM_OFE_TAU_SEXO_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_SEXO_IND_IMP", datos
						.get("CAM_OFE_TAU_SEXO_IND_IMP"));

			infoOfeAux
					.put("CAM_OFE_TAU_EDAD", datos.get("CAM_OFE_TAU_EDAD"));

			if (datos.get("CAM_OFE_TAU_EDAD_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_EDAD_IND_OFE", datos
						.get("CAM_OFE_TAU_EDAD_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_EDAD_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_EDAD_IND_IMP", datos
						.get("CAM_OFE_TAU_EDAD_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_NIV_PRO", datos
					.get("CAM_OFE_TAU_NIV_PRO"));
			if (datos.get("CAM_OFE_TAU_NIV_PRO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_PRO_IND_OFE", datos
						.get("CAM_OFE_TAU_NIV_PRO_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_NIV_PRO_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_PRO_IND_IMP", datos
						.get("CAM_OFE_TAU_NIV_PRO_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_NIV_FOR", datos
					.get("CAM_OFE_TAU_NIV_FOR"));
			if (datos.get("CAM_OFE_TAU_NIV_FOR_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_FOR_IND_OFE", datos
						.get("CAM_OFE_TAU_NIV_FOR_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_NIV_FOR_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_FOR_IND_IMP", datos
						.get("CAM_OFE_TAU_NIV_FOR_IND_IMP"));

			infoOfeAux
					.put("CAM_OFE_TAU_TIT", datos.get("CAM_OFE_TAU_TIT"));
			if (datos.get("CAM_OFE_TAU_TIT_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_TIT_IND_OFE", datos
						.get("CAM_OFE_TAU_TIT_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_TIT_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_TIT_IND_IMP", datos
						.get("CAM_OFE_TAU_TIT_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_CONO_INFO", datos
					.get("CAM_OFE_TAU_CONO_INFO"));
			if (datos.get("CAM_OFE_TAU_CONO_INFO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_CONO_INFO_IND_OFE", datos
						.get("CAM_OFE_TAU_CONO_INFO_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_CONO_INFO_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_CONO_INFO_IND_IMP", datos
						.get("CAM_OFE_TAU_CONO_INFO_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_CARN_PROF", datos
					.get("CAM_OFE_TAU_CARN_PROF"));
			if (datos.get("CAM_OFE_TAU_CARN_PROF_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_CARN_PROF_IND_OFE", datos
						.get("CAM_OFE_TAU_CARN_PROF_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_CARN_PROF_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_CARN_PROF_IND_IMP", datos
						.get("CAM_OFE_TAU_CARN_PROF_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_IDIOMA", datos
					.get("CAM_OFE_TAU_IDIOMA"));
			if (datos.get("CAM_OFE_TAU_IDIOMA_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_IDIOMA_IND_OFE", datos
						.get("CAM_OFE_TAU_IDIOMA_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_IDIOMA_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_IDIOMA_IND_IMP", datos
						.get("CAM_OFE_TAU_IDIOMA_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_EXP_OCU", datos
					.get("CAM_OFE_TAU_EXP_OCU"));
			if (datos.get("CAM_OFE_TAU_EXP_OCU_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_EXP_OCU_IND_OFE", datos
						.get("CAM_OFE_TAU_EXP_OCU_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_EXP_OCU_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_EXP_OCU_IND_IMP", datos
						.get("CAM_OFE_TAU_EXP_OCU_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_PERM_COND", datos
					.get("CAM_OFE_TAU_PERM_COND"));
			if (datos.get("CAM_OFE_TAU_PERM_COND_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_PERM_COND_IND_OFE", datos
						.get("CAM_OFE_TAU_PERM_COND_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_PERM_COND_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_PERM_COND_IND_IMP", datos
						.get("CAM_OFE_TAU_PERM_COND_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_DISP_VIAJ", datos
					.get("CAM_OFE_TAU_DISP_VIAJ"));
			if (datos.get("CAM_OFE_TAU_DISP_VIAJ_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_DISP_VIAJ_IND_OFE", datos
						.get("CAM_OFE_TAU_DISP_VIAJ_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_DISP_VIAJ_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_DISP_VIAJ_IND_IMP", datos
						.get("CAM_OFE_TAU_DISP_VIAJ_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_TIPO_CONTR", datos
					.get("CAM_OFE_TAU_TIPO_CONTR"));
			if (datos.get("CAM_OFE_TAU_TIPO_CONTR_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_TIPO_CONTR_IND_OFE", datos
						.get("CAM_OFE_TAU_TIPO_CONTR_IND_OFE"));

			infoOfeAux.put("CAM_OFE_TAU_DURA_CONTR", datos
					.get("CAM_OFE_TAU_DURA_CONTR"));
			if (datos.get("CAM_OFE_TAU_DURA_CONTR_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_DURA_CONTR_IND_OFE", datos
						.get("CAM_OFE_TAU_DURA_CONTR_IND_OFE"));

			infoOfeAux
					.put("CAM_OFE_TAU_SUELDO", datos.get("CAM_OFE_TAU_SUELDO"));
			if (datos.get("CAM_OFE_TAU_SUELDO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_SUELDO_IND_OFE", datos
						.get("CAM_OFE_TAU_SUELDO_IND_OFE"));

			infoOfeAux.put("CAM_OFE_TAU_NUM_PAGAS", datos
					.get("CAM_OFE_TAU_NUM_PAGAS"));

			infoOfeAux
					.put("CAM_OFE_TAU_HORARIO", datos.get("CAM_OFE_TAU_HORARIO"));
			if (datos.get("CAM_OFE_TAU_HORARIO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_HORARIO_IND_OFE", datos
						.get("CAM_OFE_TAU_HORARIO_IND_OFE"));

			infoOfeAux.put("CAM_OFE_TAU_TURNO", datos.get("CAM_OFE_TAU_TURNO"));
			if (datos.get("CAM_OFE_TAU_TURNO_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_TURNO_IND_IMP", datos
						.get("CAM_OFE_TAU_TURNO_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_TAREA", datos.get("CAM_OFE_TAU_TAREA"));
			infoOfeAux.put("CAM_OFE_TAU_NIV_IDI_CA", datos
					.get("CAM_OFE_TAU_NIV_IDI_CA"));
			if (datos.get("CAM_OFE_TAU_NIV_IDI_CA_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_IDI_CA_IND_OFE", datos
						.get("CAM_OFE_TAU_NIV_IDI_CA_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_NIV_IDI_CA_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_NIV_IDI_CA_IND_IMP", datos
						.get("CAM_OFE_TAU_NIV_IDI_CA_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_CER_PRO", datos
					.get("CAM_OFE_TAU_CER_PRO"));
			if (datos.get("CAM_OFE_TAU_CER_PRO_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_CER_PRO_IND_OFE", datos
						.get("CAM_OFE_TAU_CER_PRO_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_CER_PRO_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_CER_PRO_IND_IMP", datos
						.get("CAM_OFE_TAU_CER_PRO_IND_IMP"));

			infoOfeAux.put("CAM_OFE_TAU_UNI_COM", datos
					.get("CAM_OFE_TAU_UNI_COM"));
			if (datos.get("CAM_OFE_TAU_UNI_COM_IND_OFE") != null)
				infoOfeAux.put("CAM_OFE_TAU_UNI_COM_IND_OFE", datos
						.get("CAM_OFE_TAU_UNI_COM_IND_OFE"));
			if (datos.get("CAM_OFE_TAU_UNI_COM_IND_IMP") != null)
				infoOfeAux.put("CAM_OFE_TAU_UNI_COM_IND_IMP", datos
						.get("CAM_OFE_TAU_UNI_COM_IND_IMP"));

			if (datos.get("CAM_OFE_TAU_DES_PUE_TRA_EUR") != null)
				infoOfeAux.put("CAM_OFE_TAU_DES_PUE_TRA_EUR", datos
						.get("CAM_OFE_TAU_DES_PUE_TRA_EUR"));

			if (datos.get("CAM_OFE_TAU_NOM_PRO_SEL_EUR") != null)
				infoOfeAux.put("CAM_OFE_TAU_NOM_PRO_SEL_EUR", datos
						.get("CAM_OFE_TAU_NOM_PRO_SEL_EUR"));

			if (datos.get("CAM_OFE_TAU_IDE_EUR") != null)
				infoOfeAux.put("CAM_OFE_TAU_IDE_EUR", datos
						.get("CAM_OFE_TAU_IDE_EUR"));

			// This replaces the whole AGR_OFE_TAULELL entry. Values from a previous taulell that
			// datos does not carry are lost, not merged.
			infoOfe.put("AGR_OFE_TAULELL", infoOfeAux);
		}

		if (logger.isDebugEnabled())
			logger.debug(" ####getDatosTaulell salida " + infoOfe);

		return infoOfe;
	}

	//	-------------------------------------------------------------------------------- getPaisesEures

	/**
	 * Devuelve en el InfoOfe el objeto con una copia de los países Eures que se le pasan.
	 * @param paisesEures Lista de países a añadir.
	 * @param infoOfe
	 * @return El InfoOfe con el objeto país Eures.
	 * @throws DatosException
	 */
	public InfoOfe getPaisesEures(InterfaceSesionUsuario iiu, ArrayList paisesEures,
			InfoOfe infoOfe) throws DatosException {

		// A null list still yields an empty list under AGR_OFE_PAI_NOT_EUR, so the entry is
		// cleared rather than left with its old value. For example, null gives [] and two maps
		// give a list of two copies.
		ArrayList alaux = new ArrayList();
		if (paisesEures != null)

			for (int i = 0; i < paisesEures.size(); i++) {
				// Each element must be a HashMap, or the cast throws ClassCastException. The clone
				// is shallow: the map itself is new, but the values inside it are the same objects
				// as in paisesEures.
				HashMap hmaux = (HashMap) ((HashMap) paisesEures.get(i)).clone();
				alaux.add(hmaux);
			}

		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_PAI_NOT_EUR", alaux);

		// The check runs on the list of copies, so an element it rejects leaves infoOfe without
		// any country list from this call.
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)) {
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}

		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}

	/**
	 * datos is the list edited in the interface, compared with the stored EURES notification
	 * countries. indi gains the indicators for any changes.
	 */
	public ArrayList setPaisesEures(InfoOfe infoOfe, List datos, Set indi) {
		List origen = infoOfe.getPaisesEures();
		// Devuelve la lista de países EURES evaluada
		return setLista(origen, datos, indi, "CAM_OFE_PAI_NOT_EUR", "AGR_OFE_PAI_NOT_EUR");

	}

	/**
	 * Método que rellena el map con los valores de la pestaña de
	 * difusión estatal 
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Indicadores de rango
	 * @return HashMap Datos de difusión estatal validados
	 */
	public HashMap setDatosDifusionEstatal(InfoOfe infoOfe, HashMap datos, Set indi){

		// Fills datos in place and returns the same map, so the caller's reference already holds
		// the result.
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDifusionEstatal, indi);
		return datos;
	}

	/**
	 * Metodo que rellena los datos de la pestaña difusion estatal
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos de salida de la pestaña de difusion estatal 
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */	
	public InfoOfe getDatosDifusionEstatal(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		// Fields are gathered in a separate InfoOfe so the access check sees only this tab's
		// values. infoOfe receives them only if the check passes. On failure it gets the error
		// code and the exception is thrown. A key missing from datos is passed on as null.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EST_OFE", datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_MED_CON_DIF_EST_OFE", datos.get("CAM_OFE_MED_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_TEX_DIF_DIF_EST_OFE", datos.get("CAM_OFE_TEX_DIF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_DES_PUE_DIF_EST_OFE", datos.get("CAM_OFE_DES_PUE_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ORG_GES_DIF_EST_OFE", datos.get("CAM_OFE_ORG_GES_DIF_EST_OFE"));		
		infoOfeAux.put("CAM_OFE_COD_IDI_DIF_EST_OFE", datos.get("CAM_OFE_COD_IDI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_TIP_CON_DIF_EST_OFE", datos.get("CAM_OFE_TIP_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_DUR_CON_DIF_EST_OFE", datos.get("CAM_OFE_DUR_CON_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EXP_DIF_EST_OFE", datos.get("CAM_OFE_EXP_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_SAL_DES_DIF_EST_OFE", datos.get("CAM_OFE_SAL_DES_DIF_EST_OFE"));	
		infoOfeAux.put("CAM_OFE_SAL_HAS_DIF_EST_OFE", datos.get("CAM_OFE_SAL_HAS_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EDA_MAX_DIF_EST_OFE", datos.get("CAM_OFE_EDA_MAX_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EDA_MIN_DIF_EST_OFE", datos.get("CAM_OFE_EDA_MIN_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_PER_CON_DIF_EST_OFE", datos.get("CAM_OFE_PER_CON_DIF_EST_OFE"));

		infoOfeAux.put("CAM_OFE_VIA_DIF_EST_OFE", datos.get("CAM_OFE_VIA_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FOR_DIF_EST_OFE", datos.get("CAM_OFE_FOR_DIF_EST_OFE"));

		infoOfeAux.put("CAM_OFE_IDI_DIF_EST_OFE", datos.get("CAM_OFE_IDI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_EF_DIF_EST_OFE", datos.get("CAM_OFE_EF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ET_DIF_EST_OFE", datos.get("CAM_OFE_ET_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_CP_DIF_EST_OFE", datos.get("CAM_OFE_CP_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_INF_DIF_EST_OFE", datos.get("CAM_OFE_INF_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_ESP_DIF_EST_OFE", datos.get("CAM_OFE_ESP_DIF_EST_OFE"));		
		// The ADM start and limit dates copy the same values as the offer's broadcast dates, so
		// both key pairs always match.
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EST_ADM", datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EST_ADM", datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
		infoOfeAux.put("CAM_OFE_NOM_PRO_SEL_EUR", datos.get("CAM_OFE_NOM_PRO_SEL_EUR"));
		infoOfeAux.put("CAM_OFE_DIF_EST_SIN_GES", datos.get("CAM_OFE_DIF_EST_SIN_GES"));
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;		
	}

	/**
	 * Método que rellena el hashMap con los valores de la pestaña de
	 * difusión EURES
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Set de indicadores
	 * @return datos HashMap
	 */
	public HashMap setDatosDifusionEURES(InfoOfe infoOfe, HashMap datos, Set indi){

		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();		
		utilDatos.asignarCampos(infoOfe, datos, listaPestanaDifusionEURES, indi);
		return datos;
	}

	/**
	 * Método que rellena el map con los valores de los
	 * datos EURES 
	 * @param infoOfe InfoOfe con los datos de la oferta
	 * @param datos HashMap que contendrá los datos extraidos de un InfoOfe
	 * @param indi Indicadores de rango
	 * @return HashMap Datos EURES
	 */
	public HashMap setDatosEURES(InfoOfe infoOfe, HashMap datos, Set indi){
		
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		utilDatos.asignarCampos(infoOfe, datos, listaDatosEURES, indi);
		
		return datos;
	}

	/**
	 * Metodo que rellena los datos de la pestaña difusion EURES
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos de salida de la pestaña de difusion EURES 
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */
	public InfoOfe getDatosDifusionEURES(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		InfoOfe infoOfeAux = new InfoOfe(false);							
		infoOfeAux.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_REG_EUR", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_GES_EUR", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_EURES_FLAG", datos.get("CAM_OFE_DIF_EUR_EURES_FLAG"));
		
		infoOfeAux.put("CAM_OFE_DIF_EUR_NACE_CODE", datos.get("CAM_OFE_DIF_EUR_NACE_CODE")); 
		infoOfeAux.put("CAM_OFE_DIF_EUR_REGION_CODE", datos.get("CAM_OFE_DIF_EUR_REGION_CODE"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_HOW_TO_APPLY", datos.get("CAM_OFE_DIF_EUR_HOW_TO_APPLY"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_ACCOMMODATION", datos.get("CAM_OFE_DIF_EUR_ACCOMMODATION"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_TRAVEL", datos.get("CAM_OFE_DIF_EUR_TRAVEL"));		
		infoOfeAux.put("CAM_OFE_DIF_EUR_RELOCATION", datos.get("CAM_OFE_DIF_EUR_RELOCATION"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_PROF_QUALIF", datos.get("CAM_OFE_DIF_EUR_PROF_QUALIF"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_MEALS", datos.get("CAM_OFE_DIF_EUR_MEALS"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_HOURS_WEEK", datos.get("CAM_OFE_DIF_EUR_HOURS_WEEK"));		
		infoOfeAux.put("CAM_OFE_DIF_EUR_SALARY_TAX", datos.get("CAM_OFE_DIF_EUR_SALARY_TAX"));
		infoOfeAux.put("CAM_OFE_DIF_EUR_SALARY_PERIOD", datos.get("CAM_OFE_DIF_EUR_SALARY_PERIOD"));
		infoOfeAux.put("CAM_OFE_ESTADO_EURES", datos.get("CAM_OFE_ESTADO_EURES"));
		// The ADM start and limit dates copy the registration and end-of-management dates.
		infoOfeAux.put("CAM_OFE_FEC_INI_DIF_EUR_ADM", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_LIM_DIF_EUR_ADM", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));

		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

	/**
	 * Metodo que rellena los datos EURES de la oferta
	 * @param iiu
	 * @param datos hashmap con los datos de la pestaña
	 * @param infoOfe InfoOfe con los datos de salida del modulo hijo
	 * @return InfoOfe La salida del modulo hijo con los datos EURES
	 * @throws DatosException Si se produce error evaluando los datos del usuario 
	 */
	public InfoOfe getDatosEURES(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		// Uses the same check-then-merge order as the other get methods. Nothing reaches infoOfe
		// unless the access check passes.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_REG_EUR", datos.get("CAM_OFE_FEC_REG_EUR"));
		infoOfeAux.put("CAM_OFE_FEC_FIN_GES_EUR", datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
		infoOfeAux.put("CAM_OFE_IDE_EUR", datos.get("CAM_OFE_IDE_EUR"));
		infoOfeAux.put("CAM_OFE_ORG_CON_EUR", datos.get("CAM_OFE_ORG_CON_EUR"));
		infoOfeAux.put("CAM_OFE_NOM_CON_EUR", datos.get("CAM_OFE_NOM_CON_EUR"));
		infoOfeAux.put("CAM_OFE_DIR_CON_EUR", datos.get("CAM_OFE_DIR_CON_EUR"));
		infoOfeAux.put("CAM_OFE_ZIP_COD_POS_EUR", datos.get("CAM_OFE_ZIP_COD_POS_EUR"));
		infoOfeAux.put("CAM_OFE_TEL_EUR", datos.get("CAM_OFE_TEL_EUR"));
		infoOfeAux.put("CAM_OFE_FAX_EUR", datos.get("CAM_OFE_FAX_EUR"));
		infoOfeAux.put("CAM_OFE_COR_ELE_EUR", datos.get("CAM_OFE_COR_ELE_EUR"));
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

	/**
	 * Evalua cada registro de la lista origen (BD) con los datos de la interficie de usuario
	 * Si el estado del registro no es 0, se informa el indicador de nivel Sicas de la agrupación.
	 * Si el estado es 2 o 3, se informa el indicador del campo clave.
	 * Si el registro está modificado (estado 1), evalua si se ha modificado algún campo y se genera el indicador 
	 * correspondiente; si no contiene el campo clave se informa el indicador del campo clave.
	 * @param origen Lista de registros de la agrupación recuperados del modulo de datos
	 * @param destino Lista de registros de la agrupación con los datos actualizados en la interficie de usuario 
	 * @param indicadores Set de indicadores 
	 * @param campoClave Nombre del campo clave del modulo hijo (ej: "CAM_OFE_PAI_NOT_EUR")
	 * @param agrupacion Codigo interno de la agrupación (ej: "AGR_OFE_PAI_NOT_EUR") 
	 * @return Los registros a guardar con los datos actualizados
	 */
	private ArrayList setLista(List origen, List destino, Set indicadores, String campoClave, String agrupacion) {
		// Evaluates each stored record against the edited rows and returns one copy per record, in
		// the same order. Indicators are added to the caller's Set in place, so repeats collapse.
		// A null or empty origen returns an empty list and adds nothing.
		if (logger.isDebugEnabled()) {
			logger.debug("origen: " + origen);
			logger.debug("destino: " + destino);
		}
		ArrayList retorno = new ArrayList();
		if ((origen != null) && (origen.size() > 0)) { // si hay elementos
			for (int i = 0; i < origen.size(); i++) {
				// Copies each record into a new map, so the returned list holds different map
				// objects from those in origen.
				Map registro = new HashMap((Map)origen.get(i));
				if (logger.isDebugEnabled()) {
					logger.debug("Evaluando registro "+i+" de "+origen.size());
					logger.debug("Estado: " + registro.get("CAM_ESTADO"));
					logger.debug(" Tratamiento de indicadores de nivel Sicas");
				}

				// Para cualquier estado distinto de 0 se informa el indicador de nivel Sicas de la agrupación
				if(!"0".equals( registro.get("CAM_ESTADO"))){
					if (logger.isDebugEnabled()) {
						logger.debug("agrupacion: " + agrupacion);
					}	
					String indiNive = IndicadoresNivelOfertaSicas.getIndicadorNivel(agrupacion);
					
					if (logger.isDebugEnabled()) {
						logger.debug(" getIndicadorNivel de la agrupacion: " + IndicadoresNivelOfertaSicas.getIndicadorNivel(agrupacion));
						logger.debug("indiNive sicas recuperado: " + indiNive);
					}					
					
					if (logger.isDebugEnabled()) {
						logger.debug("indicadores una vez evaluado datos sicas del registro " + i + ": " + indicadores);
					}
					indicadores.add(indiNive);
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug(" Tratamiento de indicadores de nivel Sispe");
				}
				// With a null key field, only the group-level indicator can be added. The
				// per-field checks below need the key to match rows.
				if (campoClave != null) {
					// Records in state 2 or 3 flag the key field directly, with no field-by-field
					// comparison.
					if (("3".equals(registro.get("CAM_ESTADO")))||("2".equals(registro.get("CAM_ESTADO")))) { 
						// Se informa el indicador del campo clave

						if (logger.isDebugEnabled()) {
							logger.debug("campo clave: " + campoClave);
							logger.debug(" getIndicadorNivel(campoclave" + IndicadoresNivelOferta.getIndicadorNivel(campoClave));
						}	
						String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campoClave);
						
						if (logger.isDebugEnabled()) {
							logger.debug("indiNive sispe: " + indiNive);
						}	
						indicadores.add(indiNive);
						if (logger.isDebugEnabled()) {
							logger.debug("indicadores sispe: " + indicadores);
						}
					}
					if ("1".equals(registro.get("CAM_ESTADO"))) { // Para estado modificado
						if (logger.isDebugEnabled()) {
							logger.debug(" \nPara estado modificado");
						}
						// No tiene KEY: se informa el indicador del campo clave
						if(!registro.containsKey(campoClave)) {
							if (logger.isDebugEnabled()) {
								logger.debug("El registro no contiene la KEY!!!");
								logger.debug("Registro:"+registro);
								logger.debug("\n campo clave: " + campoClave);
								logger.debug("getIndicadorNivel(campoClave " + IndicadoresNivelOferta.getIndicadorNivel(campoClave));
								logger.debug("campoclave: " + campoClave);
							}
							String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campoClave);
							
							if (logger.isDebugEnabled()) {
								logger.debug("indiNive sispe: " + indiNive);
							}
							indicadores.add(indiNive);
							if (logger.isDebugEnabled()) {
								logger.debug("indicadores sispe: " + indicadores);
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug(" El registro SI contiene la KEY !!!"+campoClave);
							}
							// Fields with no level indicator are never compared. The loop stops at
							// the first changed field, so each record adds at most one field
							// indicator. Which one depends on HashMap iteration order, which Java
							// does not define.
							Set campos = registro.keySet();
							Iterator it = campos.iterator();
							while ( it.hasNext()) {
								String campo = (String)it.next();
								if (logger.isDebugEnabled()) {
									logger.debug(" Evaluando campo: "+campo);
								}
									String indiNive = IndicadoresNivelOferta.getIndicadorNivel(campo);
									if (logger.isDebugEnabled()) {
										logger.debug("indiNive sispe para "+campo+": " + indiNive);
									}
									if (indiNive != null) {
										boolean modificado = campoModificado(campo,registro,destino,campoClave);
										if (logger.isDebugEnabled()) {
											logger.debug("modificado: " + modificado);
										}
										// Basta con el primer campo modificado
										if (modificado) {
											indicadores.add(indiNive);
											break;
										}
									}
								if (logger.isDebugEnabled()) {
									logger.debug("indicadores sispe: " + indicadores);
								}
							}
						}
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug("indicadores final: " + indicadores);
				}
				retorno.add(registro);
			}
		}// if
		return retorno;
	}

	/**
	 * Returns true if any destino row with the same key value (ignoring case) differs in this
	 * field. Returns false when no row matches. Every matching row is checked; the loop does not
	 * stop at the first difference. Each destino row must be a HashMap holding a non-null String
	 * under campoClave, or equalsIgnoreCase is called on null.
	 */
	private boolean campoModificado(String campo, Map registro, List destino, String campoClave) {
		String valorAntiguo;
		String valorClavePrimaria;
		String valorNuevo;
		boolean modificado = false;
		for (int i = 0; i < destino.size(); i++) {
			valorClavePrimaria=((String)((HashMap)destino.get(i)).get(campoClave));
			if (logger.isDebugEnabled()) {
				logger.debug(" valorClavePrimaria: " + valorClavePrimaria);
			}
			if (valorClavePrimaria.equalsIgnoreCase((String)registro.get(campoClave))) {
				// valorAntiguo is read from the destino row and valorNuevo from the stored record.
				valorAntiguo = (String)((HashMap)destino.get(i)).get(campo);
				valorNuevo = (String)registro.get(campo);
				if (logger.isDebugEnabled()) {
					logger.debug(" valorAntiguo: " + valorAntiguo);
					logger.debug(" valorNuevo:   " + valorNuevo);
				}
				// Counts as a change when exactly one side is null, or both are set and differ
				// ignoring case. For example, "ES" and "es" is no change, and null and "" is a
				// change.
				if (((valorAntiguo != null && valorNuevo == null) || 
					((valorAntiguo == null && valorNuevo != null)) ||
					((valorAntiguo != null && valorNuevo != null) && (!valorAntiguo.equalsIgnoreCase(valorNuevo)))
					)){
					modificado = true;
				}
			} 
			if (logger.isDebugEnabled()) {
				logger.debug(" El campo " + campo );
				logger.debug(" ha sido MODIFICADO? " + modificado);
				logger.debug(" \n\n\n");
			}
		}//for
		return modificado;
	}

	public InfoOfe getHistorialDifusioEstatal(InterfaceSesionUsuario iiu, ArrayList datos, InfoOfe infoOfe) throws DatosException{
		// Each history row keeps only three values, renamed to the history keys. With null datos,
		// an empty list is still stored under AGR_OFE_HIS_DIF_EST.
		ArrayList alaux = new ArrayList();
		if (datos != null){
			for (int i = 0; i < datos.size(); i++){
				HashMap hmaux = (HashMap) datos.get(i);
				HashMap hm = new HashMap();
				hm.put("CAM_OFE_FEC_INI_HIS_DIF_EST", hmaux.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
				hm.put("CAM_OFE_FEC_LIM_HIS_DIF_EST", hmaux.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
				hm.put("CAM_OFE_SIN_GES_HIS_DIF_EST", hmaux.get("CAM_OFE_DIF_EST_SIN_GES"));				
				alaux.add(hm);
			}
		}
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_HIS_DIF_EST", alaux);
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
				
		return infoOfe;
	}

	public InfoOfe getHistorialDifusioEures(InterfaceSesionUsuario iiu, ArrayList datos, InfoOfe infoOfe) throws DatosException{
		ArrayList alaux = new ArrayList();
		if (datos != null){
			for (int i = 0; i < datos.size(); i++){				
				// Only the two dates are read from each row, renamed to the history keys.
				// Everything else in the row is dropped.
				HashMap hmaux = (HashMap)((HashMap) datos.get(i)).clone();
				HashMap hm = new HashMap();
				hm.put("CAM_OFE_FEC_REG_HIS_DIF_EUR", hmaux.get("CAM_OFE_FEC_REG_EUR"));
				hm.put("CAM_OFE_FEC_FIN_HIS_DIF_EUR", hmaux.get("CAM_OFE_FEC_FIN_GES_EUR"));				
				alaux.add(hm);
			}
		}
		// With null datos, an empty list is still stored under AGR_OFE_HIS_DIF_EUR.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_HIS_DIF_EUR", alaux);
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;		
		
	}

	private InfoOfe getDatosRelDemConv(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
		InfoOfe infoOfeAux = new InfoOfe(false);										
		infoOfeAux.put("CAM_SOL_TIP_REL", datos.get("CAM_SOL_TIP_REL"));
		infoOfeAux.put("CAM_SOL_CNV", datos.get("CAM_SOL_CNV"));
		
		if (evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
			infoOfe.addError("ERADM0291");
			throw new DatosException("ERADM0291");
		}
		infoOfe.putAll(infoOfeAux);
		
		return infoOfe;
	}

}
