/*
 * Runs SQL queries over a JDBC Connection and turns each result row into a HashMap whose keys are
 * renamed through the static hmview2id table, falling back to the column's own name when the table
 * has no entry. Connections come from the UtilidadesDatos object fetched in the constructor and go
 * back through closeConnection; consultaGenerica only borrows the Connection it is given and
 * closes just its own Statement and ResultSet. Date and time columns are turned into strings
 * through Fecha, every other column is read with getString, and each row also gets a CAM_ESTADO
 * entry of "0". SQL failures are wrapped in DatosException, and tratarErroresSQL picks that
 * exception's message by looking up the driver error code in the static erroresSQL table.
 */
package net.zenremex.oferta.local;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.util.UtilidadesDatos;

import org.apache.log4j.Logger;

/**
 * All helpers are protected, so they serve subclasses and classes in this package; the two lookup
 * tables are static and mutable, so every instance shares them and sees any change made at run
 * time, while util is the only per-instance state.
 */
public class Oferta {

	/**
	 * Maps an SQL error code, written as a decimal string, to the message tratarErroresSQL puts in
	 * its DatosException; a code not present here gives the generic SQL_EXCEPTION message instead.
	 */
	protected static HashMap erroresSQL = null; 	
	/**
	 * Renames result-set columns: each key is a column name exactly as
	 * ResultSetMetaData.getColumnName reports it, and each value is the key consultaGenerica
	 * stores that column under in the row map. Lookup is an exact, case-sensitive String match, so
	 * a column aliased differently in the SQL misses the table and keeps its own name.
	 */
	protected static HashMap hmview2id = null;
	
	/**
	 * Shared by all instances; tratarErroresSQL logs errors here and closePreparedStatement logs
	 * debug output here, while the cleanup in consultaGenerica fetches its own logger named after
	 * the runtime class.
	 */
	static Logger logger = Logger.getLogger(Oferta.class.getName());

    static {
    	// Filled in a static initializer, so the table exists before any instance is built; static
    	// blocks run in source order, so this one completes before the hmview2id block starts.
    	erroresSQL = new HashMap();
    	erroresSQL.put("1", "YA existe");
    	// Worked case: an SQLException whose getErrorCode() is 1403 becomes the key "1403" through
    	// String.valueOf, matches here, and the thrown DatosException carries OFE0002 instead of
    	// the driver text.
    	erroresSQL.put("1403", "OFE0002");
    }

    
    static {
    	// Completar en el caso en que se añadan campos nuevos que no son dinamicos, requeridos y 
    	// no cambian. Deberian ir todos aqui!
		hmview2id = new HashMap();
		// Example of the rename: a query that selects OFE_SEC yields rows holding that value under
		// CAM_OFE_IDE_OFE_BDA, with no OFE_SEC key at all, so callers must read the mapped key.
		hmview2id.put("OFE_SEC","CAM_OFE_IDE_OFE_BDA");
		hmview2id.put("EMA_COD","CAM_OFE_IDE_EMP");
		hmview2id.put("EPL_COD","CAM_OFE_IDE_EPL");
		hmview2id.put("CMA_COD","CAM_OFE_COD_AUT");
		hmview2id.put("OFE_ANO","CAM_OFE_ANO_REG");
		hmview2id.put("OFE_NUM_SEC","CAM_OFE_NUM_SEC");
		hmview2id.put("OFE_FEC_SIT","CAM_OFE_FEC_SIT_OFE");
		hmview2id.put("OFE_PUE_OFE","CAM_OFE_NUM_PUE_OFE");
		hmview2id.put("UAG_COD_GES","CAM_OFE_UAG_GES");
		hmview2id.put("SIT_OFE_COD","CAM_OFE_COD_SIT_OFE");
		hmview2id.put("OCU_COD","CAM_OFE_COD_OCU_PRI");
		hmview2id.put("NIV_PRO_COD","CAM_OFE_NIV_PRO_PRI");
		hmview2id.put("REL_COD","CAM_OFE_TIP_REL_CON");
		hmview2id.put("AMBI_COD","CAM_OFE_AMB_UBI");
		hmview2id.put("PAI_COD","CAM_OFE_PAI");
		hmview2id.put("UAG_FEC_REG","CAM_OFE_FEC_REG");
		hmview2id.put("OFE_DIS_ETT","CAM_OFE_EMP_TRA_TEM");
		// Entries whose key equals their value, such as this one, give the same row key that the
		// fallback in consultaGenerica would, so the row maps come out the same with or without
		// them.
		hmview2id.put("AUD_FEC","AUD_FEC");
		hmview2id.put("UAG_COD_REG","CAM_OFE_UAG_REG");
		hmview2id.put("AUD_USR_ID","AUD_USR_ID");
		hmview2id.put("CCAA_OFE_INS_COM_DIS","CAM_OFE_INS_COM_DIS");
		hmview2id.put("CCAA_OFE_FEC_CON_ENV_CV","CAM_OFE_FEC_CTR_ENV_CV_BLO");
		hmview2id.put("CCAA_OFE_CAN_PON_DIF","CAM_OFE_CAN_PON_VIN_DIF");
		hmview2id.put("AUD_CMA_ORI","AUD_CMA_ORI");

		hmview2id.put("AUT_COD","CAM_OFE_COM_AUT");
		hmview2id.put("PRV_COD","CAM_OFE_PRO");
		hmview2id.put("ISL_COD","CAM_OFE_ISL");
		hmview2id.put("SPR_COD","CAM_OFE_SPR");
		hmview2id.put("MUN_COD","CAM_OFE_MUN_UBI");
		hmview2id.put("OFE_CAN_DEL","CAM_OFE_NUM_CAN_ENV_OFE_DEL");
		hmview2id.put("OFE_PUE_TRF","CAM_OFE_NUM_PUE_TRF");
		hmview2id.put("AUT_DES_COD","CAM_OFE_COM_AUT_DES");
		hmview2id.put("OFE_PUE_ANU","CAM_OFE_NUM_PUE_ANU");
		hmview2id.put("OFE_FEC_ANU","CAM_OFE_FEC_ANU");
		hmview2id.put("OFE_PUE_AMP","CAM_OFE_NUM_PUE_AMP");
		hmview2id.put("OFE_FEC_AMP","CAM_OFE_FEC_AMP");
		hmview2id.put("OFE_PUE_CUB","CAM_OFE_NUM_PUE_CUB");
		hmview2id.put("CCAA_OFE_SRV_REL","CAM_OFE_SRV_REL");

		//DATOS DE RECOLOCACION
		hmview2id.put("NIV_PRO_ALT_COD","CAM_OFE_NIV_PRO_ALT_PRI");
		hmview2id.put("OFE_DIA_CON","CAM_OFE_DUR_CON");
		hmview2id.put("OFE_EDA_MIN","CAM_OFE_EDA_MIN_REC");
		hmview2id.put("OFE_EDA_MAX","CAM_OFE_EDA_MAX_REC");
		hmview2id.put("OFE_SEX","CAM_OFE_SEX_REC");
		hmview2id.put("NIV_ACA_MIN_COD","CAM_OFE_NIV_FOR_MIN_REQ");
		hmview2id.put("OFE_PFE","CAM_OFE_IND_PLA_FOM_EMP_AGR");
		hmview2id.put("UAG_COD_PRE_TRA","CAM_OFE_UAG_PRE_OFE_TRA");
		
		//DATOS DEL TIPO DE OFERTA
		hmview2id.put("CCAA_OFE_TIP","CAM_OFE_TIP_OFE");
		hmview2id.put("CCAA_OFE_EOT","CAM_OFE_EMP_OCU_TIT");
		// Shares the value CAM_OFE_PLA_OFE with PLA_COD further down; if one query selects both
		// columns, both land on the same row key and the column later in the SELECT list
		// overwrites the earlier one.
		hmview2id.put("CCAA_OFE_TIP_PLA","CAM_OFE_PLA_OFE");
		hmview2id.put("CCAA_OFE_FOR_PRE","CAM_OFE_FOR_PRE");
		hmview2id.put("CCAA_OFE_ETG_REG","CAM_OFE_ENT_GES_REG");
		hmview2id.put("CCAA_OFE_ETG_GES","CAM_OFE_ENT_GES_GES");
		hmview2id.put("CCAA_OFE_GQR_ID","CAM_OFE_USU_REG");
		hmview2id.put("CCAA_OFE_GDG_ID","CAM_OFE_USU_GES");
		hmview2id.put("CCAA_OFE_AUTG_IND","CAM_OFE_IND_AUT");
		hmview2id.put("CCAA_OFE_MOT_CON","CAM_OFE_MOT_CON");

		//DATOS DEL PUESTO CONTRATACION
		hmview2id.put("CCAA_OFE_GRA_EMP","CAM_OFE_GRA_EMP_PRI");
		hmview2id.put("CCAA_OFE_OCU_VIN","CAM_OFE_OCU_VIN_PRI");
		hmview2id.put("CCAA_OFE_EXP_OOC","CAM_OFE_EXP_OOC");
		hmview2id.put("CCAA_OFE_EXP_OCU_COD","CAM_OFE_COD_OCU_EXP");
		hmview2id.put("CCAA_OFE_CNAE_OEX","CAM_OFE_CNA_EXP");
		hmview2id.put("CCAA_OFE_EEF","CAM_OFE_EXP_ESF_FIS");
		hmview2id.put("CCAA_OFE_TMP_EEF","CAM_OFE_TMP_EEF");
		hmview2id.put("CCAA_OFE_EXP_PUB","CAM_OFE_EXP_CAR_PUB");
		hmview2id.put("CCAA_OFE_TMP_EXP_PUB","CAM_OFE_TMP_EXP_CAR_PUB");			
		hmview2id.put("CCAA_OFE_HOR_TRA","CAM_OFE_HOR_TRA");
		hmview2id.put("CCAA_OFE_TRN_IND","CAM_OFE_IND_TRA");
		hmview2id.put("CCAA_OFE_INF_COM","CAM_OFE_INF_COM");
		hmview2id.put("CCAA_OFE_BAR_ARQ","CAM_OFE_BAR_ARQ");
		hmview2id.put("CCAA_OFE_LOC","CAM_OFE_LOC_UBI");
		hmview2id.put("CCAA_OFE_CPS_COD","CAM_OFE_COD_POS_UBI");
		
		hmview2id.put("CCAA_OFE_NIV_IDI_CA","CAM_OFE_NIV_PRO_COM");
		hmview2id.put("CCAA_OFE_VIA_COD","CAM_OFE_TIP_VIA_PUB_DPT");
		hmview2id.put("CCAA_OFE_NOM_VIA","CAM_OFE_NOM_VIA_PUB_DPT");
		hmview2id.put("CCAA_OFE_NUM_VIA","CAM_OFE_NUM_VIA_PUB_DPT");
		hmview2id.put("CCAA_OFE_BIS_DUP","CAM_OFE_BIS_DUP_DPT");
		hmview2id.put("CCAA_OFE_PIS","CAM_OFE_PIS_DPT");
		hmview2id.put("CCAA_OFE_ESC","CAM_OFE_ESC_DPT");
		hmview2id.put("CCAA_OFE_LNP","CAM_OFE_LNP_DPT");
		hmview2id.put("CCAA_OFE_NUM_PAA","CAM_OFE_NUM_PUE_AMP_AUT");
		hmview2id.put("CCAA_OFE_NUM_PAA_ACE","CAM_OFE_NUM_PUE_AMP_AUT_ACE");		
		hmview2id.put("CCAA_OFE_ACU_PAA","CAM_OFE_ACU_PUE_AMP_AUT");
		hmview2id.put("CCAA_OFE_NUM_CAN_CON","CAM_OFE_NUM_CAN_CON");
		hmview2id.put("CCAA_OFE_NUM_CV","CAM_OFE_NUM_CVS_PUE");
		hmview2id.put("CCAA_OFE_NUM_CV_IND","CAM_OFE_IND_MOD_GES_NUM_CVS");
		hmview2id.put("CCAA_OFE_CAN_PON","CAM_OFE_CAN_PON");
		hmview2id.put("CCAA_OFE_CAN_PRE","CAM_OFE_CAN_PRE");
		hmview2id.put("CCAA_OFE_DGC_CAN","CAM_OFE_DER_GES_CAN");
		hmview2id.put("CCAA_OFE_TIP_CER","CAM_OFE_TIP_CER_EMI");
		
		//DATOS del contacto de la oferta
		hmview2id.put("CCAA_OFE_PER_CON","CAM_OFE_PER_CON");
		hmview2id.put("CCAA_OFE_CAR_PER_CON","CAM_OFE_CAR_PER_CON");
		hmview2id.put("CCAA_OFE_TEL_CON","CAM_OFE_TEL_CON");
		hmview2id.put("CCAA_OFE_FAX_CON","CAM_OFE_FAX_CON");
		hmview2id.put("CCAA_OFE_COR_ELE_CON","CAM_OFE_COR_ELE_CON");
		hmview2id.put("CCAA_OFE_ENT_SEL","CAM_OFE_ENT_SEL");
		hmview2id.put("CCAA_OFE_PER_SEL","CAM_OFE_PER_SEL");
		hmview2id.put("CCAA_OFE_CAR_PER_SEL","CAM_OFE_CAR_PER_SEL");
		hmview2id.put("CCAA_OFE_CIF_EPR_SEL","CAM_OFE_CIF_NIF_EMP_SEL");
		hmview2id.put("CCAA_OFE_RAZ_SOL_SEL","CAM_OFE_RAZ_SOC_EMP_SEL");
		hmview2id.put("CCAA_OFE_CNAE_SEL","CAM_OFE_CNA_EMP_SEL");
		hmview2id.put("CCAA_OFE_NIF_PER_SEL","CAM_OFE_NIF_PER_SEL");
		hmview2id.put("CCAA_OFE_TEL_SEL","CAM_OFE_TEL_SEL");
		hmview2id.put("CCAA_OFE_FAX_SEL","CAM_OFE_FAX_SEL");
		hmview2id.put("CCAA_OFE_COR_ELE_SEL","CAM_OFE_COR_ELE_SEL");
		hmview2id.put("CCAA_OFE_HOR_SEL","CAM_OFE_HOR_SEL");
		hmview2id.put("CCAA_OFE_TIP_ENV","CAM_OFE_TIP_ENV_PRE_CAN");
		hmview2id.put("CCAA_OFE_FOR_ENV","CAM_OFE_FOR_ENV_PRE_CAN");
		hmview2id.put("CCAA_OFE_CIT_PRE","CAM_OFE_CIT_PRE_PRE_CAN");
		hmview2id.put("CCAA_OFE_APO_CV","CAM_OFE_APO_CV_PRE_CAN");
		
		//DATOS DISCAPACIDAD
		hmview2id.put("CCAA_OFE_DIS_ESP","CAM_OFE_DIS_ESP");
		hmview2id.put("CCAA_OFE_AMB","CAM_OFE_AMB_TER_BUS");
		hmview2id.put("CCAA_OFE_BCE","CAM_OFE_BCE");
		hmview2id.put("CCAA_OFE_BEM_COD","CAM_OFE_BOL_EMP");
		hmview2id.put("CCAA_OFE_BEM_PUN","CAM_OFE_PUN_BEM");
		hmview2id.put("CCAA_OFE_FEC_BEM_IMP","CAM_OFE_FEC_INC_BEM");
		hmview2id.put("CCAA_OFE_PBA","CAM_OFE_IND_PBA");
		hmview2id.put("CCAA_OFE_SRV_PGR","CAM_OFE_OFE_PTE_GRA_SER_REC");
		hmview2id.put("CCAA_OFE_CON_EFS","CAM_OFE_CON_ENV_FOR_SEL");
		hmview2id.put("CCAA_OFE_IND_ENV_SEPE_G2","CAM_OFE_IND_ENV_DAT_G2_SEP");
		
		//DATOS PROMOTOR
		hmview2id.put("CCAA_OFE_LIT_PRO_S","CAM_OFE_LIT_PRO_COL_SOC");
		hmview2id.put("CCAA_OFE_PRO_MUN_COD_P","CAM_OFE_MUN_PRO_BD");
		hmview2id.put("CCAA_OFE_PRO_ANO_P","CAM_OFE_ANO_PRO_CNV_BD");
		hmview2id.put("CCAA_OFE_PRO_ENT_P","CAM_OFE_TIP_ENT_BD");
		hmview2id.put("CCAA_OFE_PRO_ACT_P","CAM_OFE_TIP_ACT_BD");
		hmview2id.put("CCAA_OFE_PRO_NUM_MEM_P","CAM_OFE_NUM_MEM_BD");
		hmview2id.put("CCAA_OFE_OFE_SEC_C","CAM_OFE_IDE_OFE_PRE_CNV");

		//DATOS PRACTICA
		hmview2id.put("CCAA_OFE_PRO_ANO_COD_T","CAM_OFE_ANO_PRO_BD");
		hmview2id.put("CCAA_OFE_PRO_PRV_COD_T","CAM_OFE_PRO_PRO_BD");
		hmview2id.put("CCAA_OFE_NUM_PRO_T","CAM_OFE_NUM_PRO_BD");
		hmview2id.put("CCAA_OFE_FEC_INI_DEL","CAM_OFE_FEC_INI_DEL");
		hmview2id.put("CCAA_OFE_FEC_FIN_DEL","CAM_OFE_FEC_FIN_DEL");
		hmview2id.put("CCAA_OFE_MAX_GES_DEL","CAM_OFE_FEC_MAX_GES_DEL");
		hmview2id.put("CCAA_OFE_ENV","CAM_OFE_OBS_DAT_DEL");
		hmview2id.put("CCAA_OFE_ENV_CV_BLO","CAM_OFE_ENV_CV_BLO");

		//CAMPOS AUXILIARES
		hmview2id.put("CCAA_OFE_EST","CAM_OFE_EST_OFE");
		hmview2id.put("CCAA_OFE_TIP_ORI","CAM_OFE_TIP_ORI");
		hmview2id.put("CCAA_OFE_NIV_PER_FOR","CAM_OFE_NIV_PER_BD");
		hmview2id.put("CCAA_OFE_NUM_DIA_MIN_INS","CAM_OFE_NUM_DIA_MIN_INS");
		hmview2id.put("CCAA_OFE_NUM_DIA_MAX_INS","CAM_OFE_NUM_DIA_MAX_INS");

		//Nuevos campos
		hmview2id.put("OFE_MES_EXP","CAM_OFE_EXP_OCU_PRI");
		hmview2id.put("OFE_FEC_PRE_INC","CAM_OFE_FEC_PRE_INC");
		hmview2id.put("JOR_COD","CAM_OFE_JOR_TRA");
		hmview2id.put("JOR_PER_COD","CAM_OFE_PER");
		hmview2id.put("OFE_NUM_HOR","CAM_OFE_NUM_HOR");
		hmview2id.put("SIT_LAB_COD","CAM_OFE_SIT_LAB_ACT");
		hmview2id.put("SIG_ALT_COD","CAM_OFE_SIG_ALT");
		hmview2id.put("OFE_ALT","CAM_OFE_EST");
		hmview2id.put("OFE_ALO_APR","CAM_OFE_ALO_APR");
		hmview2id.put("DIS_VIA_COD","CAM_OFE_DIS_VIA");
		hmview2id.put("CCAA_OFE_DONO","CAM_OFE_DONO");
		hmview2id.put("PRE_COD","CAM_OFE_TIP_PRE");
		hmview2id.put("TIE_RES_PRE","CAM_OFE_TIE_RES_PRE");		
		hmview2id.put("PRE_DES_NUM_DIA_MIN","CAM_OFE_NUM_DIA_MIN");
		hmview2id.put("PRE_DES_DSD_FEC","CAM_OFE_FEC_DES_PER_DES");
		hmview2id.put("NUM_DIA_MIN_DES","CAM_OFE_NUM_DIA_MIN_INT");
		hmview2id.put("OFE_TUR_NOC","CAM_OFE_TUR_NOC");
		hmview2id.put("OFE_TUR_FIE","CAM_OFE_TUR_FES");
		hmview2id.put("OFE_DIS_DOM","CAM_OFE_TRA_DOM");
		hmview2id.put("OFE_DIS_TEL","CAM_OFE_IND_TEL");
		hmview2id.put("OFE_SAL_MEN_MIN","CAM_OFE_SAL_MEN_DES");
		hmview2id.put("OFE_SAL_MEN_MAX","CAM_OFE_SAL_MEN_HAS");
		hmview2id.put("NIV_ACA_ALT_COD","CAM_OFE_NIV_FOR_ALT");
		hmview2id.put("OFE_IND_PRE_DIS","CAM_OFE_IND_PRE_DIS");
		hmview2id.put("ESP_FOR_ET","CAM_OFE_ESP_FOR_ET");
		hmview2id.put("CCAA_OFE_COE","CAM_OFE_COL_ESP");
		hmview2id.put("CCAA_OFE_NUM_DPD_MAX","CAM_OFE_NUM_DIA_MAX");
		hmview2id.put("CCAA_OFE_FEC_INS","CAM_OFE_FEC_ULT_INS");
		hmview2id.put("CCAA_OFE_DEM_PRI","CAM_OFE_DEM_PRI_EMP");
		hmview2id.put("CCAA_OFE_TMP_TRA","CAM_OFE_TMP_TRA");
		hmview2id.put("CCAA_OFE_NIV_FOR_HAS","CAM_OFE_NIV_FOR_HAS");
		hmview2id.put("CCAA_OFE_VEH_IND","CAM_OFE_TOD_ALG_VEH");
		hmview2id.put("CCAA_OFE_PRM_IND","CAM_OFE_TOD_ALG_PER_CON");
		hmview2id.put("CCAA_OFE_CAR_IND","CAM_OFE_TOD_ALG_CAR_CER_PRO");
		hmview2id.put("CCAA_OFE_INF_IND","CAM_OFE_TOD_ALG_CON_INF");
		hmview2id.put("CCAA_OFE_COE_IND","CAM_OFE_TOD_ALG_CON_ESP");
		hmview2id.put("CCAA_OFE_DIS_IND","CAM_OFE_TOD_ALG_DIS");
		hmview2id.put("CCAA_OFE_OEF_IND","CAM_OFE_TOD_ALG_ESP_FOR");
		hmview2id.put("CCAA_OFE_OFR_IND","CAM_OFE_TOD_ALG_REQ");
		hmview2id.put("CCAA_OFE_OFRG_IND","CAM_OFE_TOD_ALG_FOR_REG");
		hmview2id.put("CCAA_OFE_SRVR_IND","CAM_OFE_TOD_ALG_SER_REQ");
		hmview2id.put("CCAA_OFE_SRVO_IND","CAM_OFE_TOD_ALG_SER_OFR");
		hmview2id.put("CCAA_OFE_SRVI_IND","CAM_OFE_TOD_ALG_SER_INI");
		hmview2id.put("CCAA_OFE_SRVO2_IND","CAM_OFE_TOD_ALG_SER_OFE2");
		hmview2id.put("CCAA_OFE_CER_PRO_IND","CAM_OFE_TOD_ALG_CP");
		hmview2id.put("CCAA_OFE_UNI_COM_IND","CAM_OFE_TOD_ALG_UC");
		hmview2id.put("CCAA_OFE_NUM_DIA_MAX_DES","CAM_OFE_NUM_DIA_MAX_INT");
		
		// AUSENCIAS
		hmview2id.put("CCAA_OFE_INF_AUS","CAM_OFE_AUS_GRU_CON_INF");
		hmview2id.put("CCAA_OFE_PRM_AUS","CAM_OFE_AUS_GRU_PRM_CON");
		hmview2id.put("CCAA_OFE_OEF_AUS","CAM_OFE_AUS_GRU_ESP_FOR");
		hmview2id.put("CCAA_ESP_FOR_ET_AUS","CAM_OFE_AUS_ESP_FOR_ET");
		hmview2id.put("CCAA_IDI_AUS","CAM_OFE_AUS_GRU_IDI");
		hmview2id.put("CCAA_OFE_CAR_AUS","CAM_OFE_AUS_GRU_CAR_CER_PRO");
		hmview2id.put("CCAA_OFE_COE_AUS","CAM_OFE_AUS_GRU_CON_ESP");	
		hmview2id.put("PRE_COD_AUS","CAM_OFE_AUS_TIP_PRE");	
		hmview2id.put("CCAA_OFE_BEM_COD_AUS","CAM_OFE_AUS_BOL_EMP");
		hmview2id.put("CCAA_OFE_DIS_ESP_AUS","CAM_OFE_AUS_DIS_ESP");
		hmview2id.put("CCAA_OFE_BCE_AUS","CAM_OFE_AUS_BCE");   
		hmview2id.put("CCAA_OFE_SRVO_AUS","CAM_OFE_AUS_GRU_SER_OFR");
		hmview2id.put("CCAA_OFE_SRVI_AUS","CAM_OFE_AUS_GRU_SER_INI");
		hmview2id.put("CCAA_OFE_SRVR_AUS","CAM_OFE_AUS_GRU_SER_REQ");
		hmview2id.put("CCAA_OFE_SRVO2_AUS","CAM_OFE_AUS_GRU_SER_OFE2");
		hmview2id.put("CCAA_OFE_CER_PRO_AUS","CAM_OFE_AUS_GRU_CP");
		hmview2id.put("CCAA_OFE_UNI_COM_AUS","CAM_OFE_AUS_GRU_UC");
		hmview2id.put("CCAA_OFE_COL_ESP_AUS","CAM_OFE_AUS_COL_ESP");
		hmview2id.put("CCAA_OFE_DIS_AUS","CAM_OFE_AUS_GRU_DIS");
		
		//RESPUESTA A LA DEMANDA DES PUBLICADA
		hmview2id.put("CCAA_OFE_AUT_RES_IND","CAM_OFE_IND_RES_DEM");
		hmview2id.put("CCAA_MUN_COD","CAM_OFE_MUN_BUS");
		hmview2id.put("CCAA_MUN_ITI_COD","CAM_OFE_MUN_ITI");
		
		//Datos de iticenerario de orientación
		hmview2id.put("CCAA_PRV_ITI_COD","CAM_OFE_PRO_ITI");
		// Several sequence and id columns in this table map to names starting with CAM_PK_;
		// consultaGenerica treats them like any other entry and gives them no special handling.
		hmview2id.put("OIT_NUM_SEC","CAM_PK_AGR_OFE_DAT_UBI_ITI");
		
		//DATOS DE IDIOMA
		hmview2id.put("IDI_COD","CAM_OFE_COD_IDI");
		hmview2id.put("IDI_CON_COD","CAM_OFE_CON_IDI");
		hmview2id.put("NIVE_LEC_COD","CAM_OFE_NIV_LEC");
		hmview2id.put("NIVE_ESC_COD","CAM_OFE_NIV_ESC");
		hmview2id.put("NIVE_HAB_COD","CAM_OFE_NIV_HAB");
		hmview2id.put("OID_TRA","CAM_OFE_IND_TRA_IDI");
		hmview2id.put("OID_INT","CAM_OFE_IND_INT_IDI");
		hmview2id.put("OID_DOC","CAM_OFE_IND_DOC");
		
		hmview2id.put("CCAA_IDI_LEN_PRO","CAM_OFE_LEN_PRO");		
		hmview2id.put("CCAA_IDI_NIV_GLO","CAM_OFE_NIV_GLO");
		hmview2id.put("CCAA_IDI_INT2_COD","CAM_OFE_COD_IDI_INT");
		hmview2id.put("CCAA_IDI_TRA2_COD","CAM_OFE_COD_IDI_TRA");
		
		hmview2id.put("IDI_COD_AUS","CAM_OFE_AUS_COD_IDI");
		
		//DATOS DE TEMAS FORMATIVOS
		hmview2id.put("TIP_FOR_COD","CAM_OFE_TIP_FOR_REQ");
		hmview2id.put("FOR_NUM_SEC","CAM_PK_AGR_OFE_DAT_FOR_REQ");
		hmview2id.put("NIV_ACA_COD","CAM_OFE_NIV_FOR_REQ");
		hmview2id.put("ARE_CON_COD","CAM_OFE_ARE_CON_REQ");
		hmview2id.put("FAM_PRO_COD","CAM_OFE_FAM_PRO_INT_REQ");
		hmview2id.put("TIT_NUM_SEC","CAM_OFE_NUM_SEC_TIT_REQ");
		hmview2id.put("FOR_FEC_OBT","CAM_OFE_FEC_OBT_TIT_REQ");
		hmview2id.put("IND_ENV_SEPE_FORM","CAM_OFE_IND_ENV_SEP_FOR_REQ");
		
		//Otros datos formativos requeridos
		hmview2id.put("CCAA_OFR_UNI_COM","CAM_OFE_UNI_COM_REQ");	   
		hmview2id.put("CCAA_OFR_FOR_REG","CAM_OFE_FOR_REG_CUR_REQ");
		hmview2id.put("CCAA_OFR_TIP_ACR","CAM_OFE_TIP_ACR_REQ");
		hmview2id.put("CCAA_OFR_PFC","CAM_OFE_NEC_PFC_REQ");
	 
		//DATOS DE LA OCUPACION ALTERNATIVA
		hmview2id.put("OCU_ALT_COD","CAM_OFE_OCU_ALT_ALT");
		hmview2id.put("NIV_PRO_COD_OCUP","CAM_OFE_NIV_PRO_OCU_ALT");
		hmview2id.put("OOA_NUM_SEC","CAM_PK_AGR_OFE_DAT_OCU_ALT");
		hmview2id.put("IND_ENV_SEPE_OCUP","CAM_OFE_IND_ENV_SEP_OCU_ALT");
		hmview2id.put("NIV_PRO_ALT_COD_OCUP","CAM_OFE_NIV_PRO_ALT_ALT");
		hmview2id.put("CCAA_OOA_EXP","CAM_OFE_EXP_OCU_ALT");
		hmview2id.put("CCAA_OOA_GRA_EMP","CAM_OFE_GRA_EMP_ALT");
		hmview2id.put("CCAA_OOA_NIV_PRI","CAM_OFE_NIV_PRI_ALT");
	 	 	
		//DATOS DE DIRECCION DE SELECCION
		hmview2id.put("ODS_NUM_SEC","CAM_PK_AGR_OFE_DAT_DIR_SEL");
		hmview2id.put("CCAA_ODS_VIA_COD","CAM_OFE_TIP_VIA_PUB");
		hmview2id.put("CCAA_ODS_NOM_VIA","CAM_OFE_NOM_VIA_PUB");
		hmview2id.put("CCAA_ODS_NUM_VIA","CAM_OFE_NUM_VIA_PUB");
		hmview2id.put("CCAA_ODS_BIS_DUP","CAM_OFE_BIS_DUP");
		hmview2id.put("CCAA_ODS_ESC","CAM_OFE_ESC_SEL");
		hmview2id.put("CCAA_ODS_PIS","CAM_OFE_PIS_SEL");
		hmview2id.put("CCAA_ODS_LNP","CAM_OFE_LNP");
		hmview2id.put("CCAA_ODS_MUN_COD","CAM_OFE_MUN");
		hmview2id.put("CCAA_ODS_CPS_COD","CAM_OFE_COD_POS");
		hmview2id.put("CCAA_ODS_LOC","CAM_OFE_LOC");
		
		//DATOS DEL SERVICIO REQUERIDO
		hmview2id.put("SRVR_ID","CAM_PK_AGR_OFE_SER_REQ");
		hmview2id.put("CCAA_SRVR_COD","CAM_OFE_COD_SER_REQ");
		hmview2id.put("CCAA_SRVR_ESP","CAM_OFE_ESP_SER_REQ");
		hmview2id.put("CCAA_SRVR_FOR_REQ","CAM_OFE_FOR_REQ_SER_REQ");
		hmview2id.put("CCAA_SRVR_ARE_CON","CAM_OFE_ARE_CON_SER_REQ");
		hmview2id.put("CCAA_SRVR_FAM_PRO","CAM_OFE_FAM_PRO_SER_REQ");
		hmview2id.put("CCAA_SRVR_COD_AUS","CAM_OFE_AUS_COD_SER_REQ");
		hmview2id.put("CCAA_SRVR_PER_FEC_INI","CAM_OFE_PER_FEC_INI_SER_REQ");
		hmview2id.put("CCAA_SRVR_PER_FEC_FIN","CAM_OFE_PER_FEC_FIN_SER_REQ");
		
		//DATOS DEL SERVICIO OFRECIDO
		hmview2id.put("SRVO_ID","CAM_PK_AGR_OFE_SER_OFR");
		hmview2id.put("CCAA_SRVO_COD","CAM_OFE_COD_SER_OFR");
		hmview2id.put("CCAA_SRVO_ESP","CAM_OFE_ESP_SER_OFR");
		// An identity entry, so this column keeps the name CCAA_SRVO_FOR_REQ in the row map, while
		// its siblings in this group get keys with the CAM_OFE_ prefix.
		hmview2id.put("CCAA_SRVO_FOR_REQ","CCAA_SRVO_FOR_REQ");
		hmview2id.put("CCAA_SRVO_RES","CAM_OFE_RES_SER_OFR");
		hmview2id.put("CCAA_SRVO_MOT_REC","CAM_OFE_MOT_REC_SER_OFR");
        hmview2id.put("CCAA_SRVO_COD_AUS","CAM_OFE_AUS_COD_SER_OFR");
        hmview2id.put("CCAA_SRVO_PER_FEC_INI","CAM_OFE_PER_FEC_INI_SER_OFR");
        hmview2id.put("CCAA_SRVO_PER_FEC_FIN","CAM_OFE_PER_FEC_FIN_SER_OFR");
			
		//DATOS DEL SERVICIO INICIAL
		hmview2id.put("SRVI_ID","CAM_PK_AGR_OFE_SER_INI");
		hmview2id.put("CCAA_SRVI_COD","CAM_OFE_COD_SER_INI");
		hmview2id.put("CCAA_SRVI_ESP","CAM_OFE_ESP_SER_INI");
		hmview2id.put("CCAA_SRVI_FOR_REQ","CAM_OFE_FOR_REQ_SER_INI");
		hmview2id.put("CCAA_SRVI_ARE_CON","CAM_OFE_ARE_CON_SER_INI");
		hmview2id.put("CCAA_SRVI_FAM_PRO","CAM_OFE_FAM_PRO_SER_INI");
		hmview2id.put("CCAA_SRVI_AUS","CAM_OFE_AUS_COD_SER_INI");
        hmview2id.put("CCAA_SRVI_PER_FEC_INI","CAM_OFE_PER_FEC_INI_SER_INI");
        hmview2id.put("CCAA_SRVI_PER_FEC_FIN","CAM_OFE_PER_FEC_FIN_SER_INI");
		
		//DATOS DEL SERVICIO OFRECIDO2
		hmview2id.put("SRVO2_ID","CAM_PK_AGR_OFE_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_COD","CAM_OFE_COD_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_ESP","CAM_OFE_ESP_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_FOR_REQ","CAM_OFE_FOR_REQ_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_ARE_CON","CAM_OFE_ARE_CON_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_FAM_PRO","CAM_OFE_FAM_PRO_SER_OFE2");
		hmview2id.put("CCAA_SRVO2_AUS","CAM_OFE_AUS_COD_SER_OFE2");
        hmview2id.put("CCAA_SRVO2_PER_FEC_INI","CAM_OFE_PER_FEC_INI_SER_OFE2");
        hmview2id.put("CCAA_SRVO2_PER_FEC_FIN","CAM_OFE_PER_FEC_FIN_SER_OFE2");
		
		// RELIENTES
		hmview2id.put("VEH_COD","CAM_OFE_TIP_VEH_DIS");
		hmview2id.put("COE_COD","CAM_OFE_CON_ESP");
		hmview2id.put("COE_COD_AUS","CAM_OFE_AUS_CON_ESP");
		hmview2id.put("ESP_FOR_FO_COD","CAM_OFE_ESP_FOR");	 
		hmview2id.put("OEF_NUM_SEC","CAM_OFE_NUM_SEC_ESP_FOR");
		hmview2id.put("IND_ENV_SEPE_ESPE","CAM_OFE_ESP_FOR_IND_ENV_SEP");
		hmview2id.put("ESP_FOR_FO_COD_AUS","CAM_OFE_AUS_ESP_FOR");
	 	hmview2id.put("CAP_COD","CAM_OFE_COD_CAP");
	 	hmview2id.put("CAP_NIV_COD","CAM_OFE_NIV_CAP");
	 	hmview2id.put("DIS_COD","CAM_OFE_COD_DIS");
	 	hmview2id.put("DIS_COD_AUS","CAM_OFE_AUS_COD_DIS");
	 	hmview2id.put("CP_COD","CAM_OFE_CP_COD");
	 	hmview2id.put("CP_COD_AUS","CAM_OFE_AUS_CP");
	 	hmview2id.put("UC_COD","CAM_OFE_UC_COD");
	 	hmview2id.put("UC_COD_AUS","CAM_OFE_AUS_UC");
	 	
	 	hmview2id.put("COL_COD","CAM_OFE_COD_COL_PRO");
	 	hmview2id.put("CCAA_OFE_COLE_PROT_IND","CAM_SOL_CCAA_OFE_COL_PRO");
        hmview2id.put("CCAA_OFE_IND_PROT","CAM_OFE_IND_CONF");
        
	 	hmview2id.put("PRM_COD","CAM_OFE_PRM_CON"); 
	 	
		// Among the entries for columns ending in NUM_SEC, this is the only one that keeps its own
		// name; the others map to names starting with CAM_.
		hmview2id.put("PRM_NUM_SEC","PRM_NUM_SEC");
		hmview2id.put("IND_ENV_SEPE_PERM","CAM_OFE_IND_ENV_SEP_PER_CON");
	 	hmview2id.put("PRM_COD_AUS","CAM_OFE_AUS_PRM_CON");
	 	
	 	hmview2id.put("INF_CON_COD","CAM_OFE_CON_INF");
	 	hmview2id.put("CCAA_OINF_NIV","CAM_OFE_NIV_CON_INF");
	 	hmview2id.put("CCAA_OINF_TIP_ACR","CAM_OFE_TIP_ACR_INF");
	 	hmview2id.put("INF_CON_COD_AUS","CAM_OFE_AUS_CON_INF");
	 	
	 	hmview2id.put("CCAA_OFRG_TIT_COD","CAM_OFE_COD_TIT");
	 	hmview2id.put("CCAA_OFRG_FEC_OBT","CAM_OFE_FEC_OBT_TIT_FIN_FOR");
	 	hmview2id.put("CCAA_OFRG_FOR_REG","CAM_OFE_FOR_REG_CUR");
	 	hmview2id.put("CCAA_OFRG_TIP_ACR","CAM_OFE_TIP_ACR");
	 	hmview2id.put("CCAA_OFRG_PFC","CAM_OFE_NEC_PRO_FIN_CAR");
	 	
	 	hmview2id.put("CAR_COD","CAM_OFE_CAR_CER_PRO");
	 	hmview2id.put("CAR_COD_AUS","CAM_OFE_AUS_CAR_CER_PRO");

		//DATOS DE DIFUSION
		hmview2id.put("ODA_ID","CAM_OFE_ID_DIF_AUT");
		hmview2id.put("CCAA_ODA_FEC_INI","CAM_OFE_FEC_INI_DIF_AUT");
		hmview2id.put("CCAA_ODA_FEC_FIN","CAM_OFE_FEC_FIN_DIF_AUT");
		hmview2id.put("CCAA_ODA_MED_DIF","CAM_OFE_MED_DIF_AUT");
		hmview2id.put("CCAA_ODA_MED_CON","CAM_OFE_MED_CON");
		hmview2id.put("CCAA_ODA_CAR_PRE","CAM_OFE_CAR_PRE");
		hmview2id.put("CCAA_ODA_GER_TEX_DIF","CAM_OFE_GEN_TEX_DIF_AUT");
		hmview2id.put("CCAA_ODA_PLA_COD","CAM_OFE_COD_PLA");
		hmview2id.put("CCAA_ODA_GRP_PLA","CAM_OFE_GRU_PLA");
		hmview2id.put("CCAA_ODA_TEX_LIB","CAM_OFE_TEX_LIB_DIF_AUT");
		hmview2id.put("CCAA_ODA_IND_REL_DIF_AUT","CAM_OFE_OFE_REL_DIF_AUT");
		hmview2id.put("EGG_COD_DIFU","CAM_OFE_TIP_CEN");
		hmview2id.put("ETG_ID_DIFU","CAM_OFE_ENT_GES_DIF");
		
		hmview2id.put("PRV_COD_DIFU","CAM_OFE_PRO_DIF_AUT");
		hmview2id.put("MUN_COD_DIFU","CAM_OFE_MUN_DIF_AUT");
		hmview2id.put("SPR_COD_DIFU","CAM_OFE_SPR_DIF_AUT");
		
		//DATOS DE TEXTO LIBRE
		hmview2id.put("CAM_ID","CAM_OFE_CAM_DIF_AUT");
		hmview2id.put("VAL_VAL","CAM_OFE_VAL_DIF_AUT");
		hmview2id.put("CCAA_ORTC_LIT","CAM_OFE_LIT_DIF_AUT");
		hmview2id.put("CAM_ID_RELA","CAM_OFE_CAM_TEX_DIF");
		hmview2id.put("CCAA_ORTC_LIT_RELA","CAM_OFE_LIT_CAM_TEX_DIF");
		hmview2id.put("CCAA_ORTC_FEC_INI_VIG","CAM_OFE_FEC_INI_VIG_TEX_DIF");			
		hmview2id.put("CCAA_ORTC_FEC_FIN_VIG","CAM_OFE_FEC_FIN_VIG_TEX_DIF");
		hmview2id.put("CCAA_ORTC_TIP_DIF","CAM_OFE_TIP_DIF_TEX_DIF");		
		hmview2id.put("ORD_CAMP_TEXT_DIFU","CAM_OFE_ORD_CAM_TEX_DIF");
	    
		//DATOS DE GESTION COMPATIBLE
		hmview2id.put("OGC_ID","CAM_OFE_ID_GES_COM");
		hmview2id.put("OGC_AMB_ID","CAM_OFE_AMB_GES_COM");
		hmview2id.put("OGC_CAR_PRE","CAM_OFE_CAR_PRE_GES_COM");
		hmview2id.put("OGC_COM_CIT","CAM_OFE_COM_CIT");		
		hmview2id.put("OGC_INS_GET","CAM_OFE_INS_GES");
		hmview2id.put("EGG_COD_GEST","CAM_OFE_TIP_CEN_GES_COM");
		hmview2id.put("ETG_ID_GEST","CAM_OFE_ENT_GES_GES_COM");
		
		hmview2id.put("PRV_COD_GEST","CAM_OFE_PRO_GES_COM");
		hmview2id.put("MUN_COD_GEST","CAM_OFE_MUN_GES_COM");
		hmview2id.put("SPR_COD_GEST","CAM_OFE_SPR_GES_COM"); 
		hmview2id.put("ISL_COD_GEST","CAM_OFE_ISL_GES_COM"); 

		//DATOS DE LA EMPRESA
		hmview2id.put("EMA_NIF","CAM_EPR_IDE");
		hmview2id.put("EMA_RAZ_SOC","CAM_EPR_RAZ_SOC");
		hmview2id.put("CCAA_EMA_CAF","CAM_EPR_CAF");
		hmview2id.put("CCAA_EMA_JURI_FORM","CAM_EPR_FOR_JUR");
		hmview2id.put("EMA_FAX","CAM_EPR_FAX");
		hmview2id.put("EMA_COR_ELE","CAM_EPR_COR_ELE");
		hmview2id.put("EMA_TLF_CON","CAM_EPR_TEL");
		hmview2id.put("EMA_MUN_COD","CAM_EPR_MUN");
		hmview2id.put("EMA_CPS_COD","CAM_EPR_COD_POS");
		hmview2id.put("EMA_VIA_COD","CAM_EPR_TIP_VIA");
		hmview2id.put("EMA_NOM_VIA","CAM_EPR_NOM_VIA");
		hmview2id.put("EMA_NUM_VIA","CAM_EPR_NUM_VIA");
		hmview2id.put("EMA_ESC","CAM_EPR_ESC");
		hmview2id.put("EMA_PIS","CAM_EPR_PIS");
		hmview2id.put("EMA_LET_NUM_PUE","CAM_EPR_LET_NUM_PUE");

		//DATOS DE EMPLE@ EMPRESA LOCAL
		hmview2id.put("EPL_REG_COT","CAM_EPL_REG_COT");
		hmview2id.put("EPL_PRO_COT","CAM_EPL_PRO_COT");
		hmview2id.put("EPL_NUM_COT","CAM_EPL_NUM_SEC");
		hmview2id.put("CCAA_EPL_NOM_COM","CAM_EPL_NOM_COM");
		hmview2id.put("CCAA_EPL_EMAIL","CAM_EPL_COR_ELE");
		hmview2id.put("CCAA_EPL_TLF1","CAM_EPL_PRI_TEL");
		hmview2id.put("CCAA_EPL_TLF2","CAM_EPL_SEG_TEL");
		hmview2id.put("EPL_NUM_TRA","CAM_EPL_NUM_TRA");
		hmview2id.put("CCAA_EPL_FAX","CAM_EPL_FAX");
		hmview2id.put("VIA_COD","CAM_EPL_TIP_VIA_PUB");
		hmview2id.put("EPL_NOM_VIA","CAM_EPL_NOM_VIA_PUB");
		hmview2id.put("EPL_NUM_VIA","CAM_EPL_NUM_VIA_PUB");
		hmview2id.put("BIS_DUP_COD","CAM_EPL_BIS_DUP");
		hmview2id.put("EPL_ESC","CAM_EPL_ESC");
		hmview2id.put("EPL_PIS","CAM_EPL_PIS");
		hmview2id.put("EPL_LET_NUM_PUE","CAM_EPL_LET_NUM_PUE");
		hmview2id.put("EPL_CPS_COD","CAM_EPL_COD_POS");
		hmview2id.put("EPL_MUN_COD","CAM_EPL_MUN");
		hmview2id.put("CCAA_EPL_LOC","CAM_EPL_LOC");
		hmview2id.put("CCAA_EPL_ENT_COD","CAM_EPL_ENT_SIN");
		hmview2id.put("CCAA_EPL_IDI_COM","CAM_EPL_IDI_COM");
		hmview2id.put("CCAA_EPL_CNAE","CAM_EPL_CNA");

		//DATOS DE LA ENTIDAD DE GESTION:SEGURIDAD
		hmview2id.put("ETG_COD","CAM_SEG_ETG_COD");
		hmview2id.put("ETG_TLF_COD_1","CAM_SEG_ETG_TLF_COD_1");
		// MUN_COD_ETG and SEG_DIRE_MUN_COD both map to CAM_SEG_ETG_MUN_COD, so a query that
		// selects both keeps only the value of whichever column comes later.
		hmview2id.put("MUN_COD_ETG","CAM_SEG_ETG_MUN_COD");
		hmview2id.put("SEG_DIRE_MUN_COD","CAM_SEG_ETG_MUN_COD");
		hmview2id.put("ETG_HOR_ENT","CAM_SEG_ETG_HOR_ENT");
		hmview2id.put("ETG_FAX_COD","CAM_SEG_ETG_NUM_FAX");
		hmview2id.put("ETG_COR_ELE","CAM_SEG_ETG_COR_ELE");

		//Datos de la oficina compatible asociada:VERSION REDUCIDA
		hmview2id.put("OEC_NUM_CUR_MIN","CAM_OFE_VAL_MIN_CVS_PER");
		hmview2id.put("OEC_NUM_CUR_MAX","CAM_OFE_VAL_MAX_CVS_PER");
		hmview2id.put("OEC_COD","CAM_OFE_ID_INT_CV_PUE");
		hmview2id.put("OEC_RAN_SUP","CAM_OFE_RAN_SUP_PUE_GES");
		hmview2id.put("OEC_RAN_INF","CAM_OFE_RAN_INF_PUE_GES");
	  
		//Datos de Oferta Compatible Actividad
		hmview2id.put("OCO_ACT_AMB_BUS","CAM_OCRO_OCO_ACT_AMB_BUS");
		hmview2id.put("OCO_ACT_AMB_GEO","CAM_OCRO_OCO_ACT_AMB_GEO");
		hmview2id.put("OCO_ACT_BLQ","CAM_OCRO_OCO_ACT_BLQ");
		hmview2id.put("OCO_ACT_COL","CAM_OCRO_OCO_ACT_COL");
		hmview2id.put("OCO_ACT_IDI","CAM_OCRO_OCO_ACT_IDI");
		hmview2id.put("OCO_ACT_OCU","CAM_OCRO_OCO_ACT_OCU");
		hmview2id.put("OCO_ACT_PRO_COL","CAM_OCRO_OCO_ACT_PRO_COL");
		
		//Datos de Oferta Compatible
		hmview2id.put("OCO_AMB_BUS","CAM_OCRO_OCO_AMB_BUS");
		hmview2id.put("OCO_AMB_GEO","CAM_OCRO_OCO_AMB_GEO");
		hmview2id.put("OCO_BLQ","CAM_OCRO_OCO_BLQ");
		hmview2id.put("OCO_COL","CAM_OCRO_OCO_COL");
		hmview2id.put("OCO_FEC_INS","CAM_OCRO_OCO_FEC_INS");
		hmview2id.put("OCO_FEC_SOL","CAM_OCRO_OCO_FEC_SOL");
		hmview2id.put("OCO_IDI","CAM_OCRO_OCO_IDI");
		hmview2id.put("OCO_NUM_INI_COL","CAM_OCRO_OCO_NUM_INI_COL");
		hmview2id.put("OCO_OCU","CAM_OCRO_OCO_OCU");
		hmview2id.put("OCO_PERM_DSM","CAM_OCRO_OCO_PERM_DSM");
		hmview2id.put("OCO_PORC_COL","CAM_OCRO_OCO_PORC_COL");
		hmview2id.put("OCO_TIEM_CAND","CAM_OCRO_OCO_TIEM_CAND");
		hmview2id.put("OCO_TIEM_DSM","CAM_OCRO_OCO_TIEM_DSM");
		
		hmview2id.put("OCO_ACT_FOR_REQ_SER","CAM_OCRO_OCO_ACT_FOR_REQ_SER");
		hmview2id.put("OCO_FOR_REQ_SER","CAM_OCRO_OCO_FOR_REQ_SER");
		hmview2id.put("OCO_FEC_OFRE","CAM_OCRO_OCO_FEC_OFRE");

		hmview2id.put("COP_COD","CAM_OCROC_COP_COD");
		
		//Datos de Oferta Compatible Preferencia
		hmview2id.put("COP_COD_PRIO","CAM_OCROCP_COP_COD");
		hmview2id.put("OCP_PRIO","CAM_OCROCP_OCP_PRIO");
		
		//Datos de ordenacion
		hmview2id.put("IND_NIV_01","IND_NIV_01");
		hmview2id.put("IND_NIV_02","IND_NIV_02");
		hmview2id.put("IND_NIV_03","IND_NIV_03");
		hmview2id.put("IND_NIV_04","IND_NIV_04");
		hmview2id.put("IND_NIV_05","IND_NIV_05");
		hmview2id.put("IND_NIV_06","IND_NIV_06");
		hmview2id.put("IND_NIV_07","IND_NIV_07");
		hmview2id.put("IND_NIV_08","IND_NIV_08");
		hmview2id.put("IND_NIV_09","IND_NIV_09");
		
		//Datos del plan de formacion asociado a la oferta
		hmview2id.put("PLA_COD","CAM_OFE_PLA_OFE");
		hmview2id.put("PLA_DES","CAM_OFE_DES_PLA");
		hmview2id.put("PLA_FEC_INI","CAM_OFE_FEC_INI_PLA");			
		hmview2id.put("PLA_FEC_FIN","CAM_OFE_FEC_FIN_PLA");
		hmview2id.put("ETG_ID","CAM_OFE_ETG_ID_PLA");
		hmview2id.put("PLA_ID","CAM_OFE_ID_PLA");
		hmview2id.put("OPG_COD","CAM_OFE_COD_GRU_GRU_PLA");
		hmview2id.put("OPG_DES","CAM_OFE_DES_GRU_GRU_PLA");
		hmview2id.put("CAM_ID_PLA","CAM_OFE_CAM_OFE_CAM_GRU");
		hmview2id.put("VAL_VAL_PLA","CAM_OFE_VAL_CAM_CAN_GRU");
		// AUD_FEC was already put with this same value earlier in the block, so this put leaves
		// the map unchanged.
		hmview2id.put("AUD_FEC","AUD_FEC");
		
		//Datos de criterio de ordenacion para la seleccion
		hmview2id.put("CRI_ID","CAM_OCRS_CRI_ID");
		hmview2id.put("OCS_IND_POND","CAM_OCRS_OCS_IND_POND");
		hmview2id.put("OCS_PRIO","CAM_OCRS_OCS_PRIO");
		hmview2id.put("OCS_PESO","CAM_OCRS_OCS_PESO");
		
		//Datos de grupos de control asociados a la oferta
		hmview2id.put("OCA_ID","CAM_OFE_IDE_GRP_CON");
		hmview2id.put("OCA_MED_CON","CAM_OFE_MED_CON_GRP_CON");
		hmview2id.put("CAN_ID","CAM_SCC_CAN_ID");
		
		//Campos de difusión Europa
		hmview2id.put("OFE_EUR_TIP_OFE","CAM_OFE_TIP_OFE_EUR");
		hmview2id.put("OFE_EUR_FEC_REG","CAM_OFE_FEC_REG_EUR");
		hmview2id.put("OFE_EUR_FEC_FIN","CAM_OFE_FEC_FIN_GES_EUR");
		hmview2id.put("CCAA_OFE_EUR_FLA","CAM_OFE_DIF_EUR_EURES_FLAG");
		hmview2id.put("CCAA_OFE_EUR_NAC_COD","CAM_OFE_DIF_EUR_NACE_CODE");
		hmview2id.put("CCAA_OFE_EUR_REG_COD","CAM_OFE_DIF_EUR_REGION_CODE");
		hmview2id.put("CCAA_OFE_EUR_HOW_APP","CAM_OFE_DIF_EUR_HOW_TO_APPLY");
		hmview2id.put("CCAA_OFE_EUR_ACO","CAM_OFE_DIF_EUR_ACCOMMODATION");
		hmview2id.put("CCAA_OFE_EUR_TRA","CAM_OFE_DIF_EUR_TRAVEL");
		hmview2id.put("CCAA_OFE_EUR_REL","CAM_OFE_DIF_EUR_RELOCATION");
		hmview2id.put("CCAA_OFE_EUR_PRO_QUA","CAM_OFE_DIF_EUR_PROF_QUALIF");
		hmview2id.put("CCAA_OFE_EUR_MEA","CAM_OFE_DIF_EUR_MEALS");
		hmview2id.put("CCAA_OFE_EUR_HOR_WEE","CAM_OFE_DIF_EUR_HOURS_WEEK");
		hmview2id.put("CCAA_OFE_EUR_SAL_TAX","CAM_OFE_DIF_EUR_SALARY_TAX");
		hmview2id.put("CCAA_OFE_EUR_SAL_PER","CAM_OFE_DIF_EUR_SALARY_PERIOD");
		
		hmview2id.put("OFE_DIF_EST_FEC_INI","CAM_OFE_FEC_INI_DIF_EST_OFE");
		hmview2id.put("OFE_DIF_EST_FEC_LIM","CAM_OFE_FEC_LIM_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_MED_CON","CAM_OFE_MED_CON_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_TEX","CAM_OFE_TEX_DIF_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_DES_PUE","CAM_OFE_DES_PUE_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_ORG_GES","CAM_OFE_ORG_GES_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_COD_IDI","CAM_OFE_COD_IDI_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_TIP_CON","CAM_OFE_TIP_CON_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_DUR_CON","CAM_OFE_DUR_CON_DIF_EST_OFE");
		// At this point CCAA_OFE_DIF_EST_IND_EXP_PRO points at the same value as the line above,
		// but the next put replaces it, so only CCAA_OFE_DIF_EST_IND_DUR_CON ends up mapped to
		// CAM_OFE_DUR_CON_DIF_EST_OFE.
		hmview2id.put("CCAA_OFE_DIF_EST_IND_EXP_PRO","CAM_OFE_DUR_CON_DIF_EST_OFE");
		// Same key as the line before, so CAM_OFE_EXP_DIF_EST_OFE is what a lookup of
		// CCAA_OFE_DIF_EST_IND_EXP_PRO returns.
		hmview2id.put("CCAA_OFE_DIF_EST_IND_EXP_PRO","CAM_OFE_EXP_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_SAL_DES","CAM_OFE_SAL_DES_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_SAL_HAS","CAM_OFE_SAL_HAS_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_EDA_MAX","CAM_OFE_EDA_MAX_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_EDA_MIN","CAM_OFE_EDA_MIN_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_PER_CON","CAM_OFE_PER_CON_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_DIS_VIA","CAM_OFE_VIA_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_TIT","CAM_OFE_FOR_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_IDI","CAM_OFE_IDI_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_ESP_FOR","CAM_OFE_EF_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_ESP_FOR_E","CAM_OFE_ET_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_CER_PRO","CAM_OFE_CP_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_CON_INF","CAM_OFE_INF_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_DIF_EST_IND_CON_ESP","CAM_OFE_ESP_DIF_EST_OFE");
		hmview2id.put("CCAA_OFE_EUR_EST","CAM_OFE_ESTADO_EURES");

		//Datos de ordenacion SICAS
		hmview2id.put("IND_NIV_SIC_01","SICAS_01");
		hmview2id.put("IND_NIV_SIC_02","SICAS_02");
		hmview2id.put("IND_NIV_SIC_03","SICAS_03");
		hmview2id.put("IND_NIV_SIC_04","SICAS_04");
		hmview2id.put("IND_NIV_SIC_05","SICAS_05");
		hmview2id.put("IND_NIV_SIC_06","SICAS_06");
		hmview2id.put("IND_NIV_SIC_07","SICAS_07");
		hmview2id.put("IND_NIV_SIC_08","SICAS_08");
		hmview2id.put("IND_NIV_SIC_09","SICAS_09");
		hmview2id.put("IND_NIV_SIC_10","SICAS_10");
		hmview2id.put("IND_NIV_SIC_11","SICAS_11");
		hmview2id.put("IND_NIV_SIC_12","SICAS_12");
		hmview2id.put("IND_NIV_SIC_13","SICAS_13");
		hmview2id.put("IND_NIV_SIC_14","SICAS_14");
		hmview2id.put("IND_NIV_SIC_15","SICAS_15");
		hmview2id.put("IND_NIV_SIC_16","SICAS_16");
		hmview2id.put("IND_NIV_SIC_17","SICAS_17");
		hmview2id.put("IND_NIV_SIC_18","SICAS_18");
		hmview2id.put("IND_NIV_SIC_19","SICAS_19");
		hmview2id.put("IND_NIV_SIC_20","SICAS_20");
		hmview2id.put("IND_NIV_SIC_21","SICAS_21");
		hmview2id.put("IND_NIV_SIC_22","SICAS_22");
		hmview2id.put("IND_NIV_SIC_23","SICAS_23");
		hmview2id.put("IND_NIV_SIC_24","SICAS_24");
		hmview2id.put("IND_NIV_SIC_25","SICAS_25");
		hmview2id.put("IND_NIV_SIC_26","SICAS_26");
		hmview2id.put("IND_NIV_SIC_27","SICAS_27");
		hmview2id.put("IND_NIV_SIC_28","SICAS_28");
		hmview2id.put("IND_NIV_SIC_29","SICAS_29");

		// These CAM_ names map to themselves, so a query that already aliases a column to its
		// final row key gets the same result whether or not the entry is here.
		hmview2id.put("CAM_OFE_IND_DEL","CAM_OFE_IND_DEL");
		hmview2id.put("TXT_NUM_CAN_PED","TXT_NUM_CAN_PED");
		hmview2id.put("CAM_OFE_NUM_CAN_CTC","CAM_OFE_NUM_CAN_CTC");
		hmview2id.put("CAM_OFE_NUM_CAN_DIS","CAM_OFE_NUM_CAN_DIS");
		hmview2id.put("CAM_OFE_NUM_CAN_ENV","CAM_OFE_NUM_CAN_ENV");
		hmview2id.put("CCAA_SRVO_ORI_COD","CAM_OFE_COD_SER_OFR_OFE_ORI");

        //Nuevos campos
        hmview2id.put("CCAA_TAU_OCU","CAM_OFE_TAU_OCU");
        hmview2id.put("CCAA_TAU_OCU_IND_OFE","CAM_OFE_TAU_OCU_IND_OFE");
        hmview2id.put("CCAA_TAU_EDA","CAM_OFE_TAU_EDAD");
        hmview2id.put("CCAA_TAU_EDA_IND_OFE","CAM_OFE_TAU_EDAD_IND_OFE");
        hmview2id.put("CCAA_TAU_SEX","CAM_OFE_TAU_SEXO");
        hmview2id.put("CCAA_TAU_SEX_IND_OFE","CAM_OFE_TAU_SEXO_IND_OFE");
        hmview2id.put("CCAA_TAU_DIS_VIA","CAM_OFE_TAU_DISP_VIAJ");
        hmview2id.put("CCAA_TAU_DIS_VIA_IND_OFE","CAM_OFE_TAU_DISP_VIAJ_IND_OFE");
        hmview2id.put("CCAA_TAU_DIS_VIA_IND_IMP","CAM_OFE_TAU_DISP_VIAJ_IND_IMP");
        hmview2id.put("CCAA_TAU_TIP_CON","CAM_OFE_TAU_TIPO_CONTR");
        hmview2id.put("CCAA_TAU_TIP_CON_IND_OFE","CAM_OFE_TAU_TIPO_CONTR_IND_OFE");
        hmview2id.put("CCAA_TAU_DUR_CON","CAM_OFE_TAU_DURA_CONTR");
        hmview2id.put("CCAA_TAU_DUR_CON_IND_OFE","CAM_OFE_TAU_DURA_CONTR_IND_OFE");
        hmview2id.put("CCAA_TAU_SUE","CAM_OFE_TAU_SUELDO");
        hmview2id.put("CCAA_TAU_SUE_IND_OFE","CAM_OFE_TAU_SUELDO_IND_OFE");
        hmview2id.put("CCAA_TAU_NUM_PAG","CAM_OFE_TAU_NUM_PAGAS");
        hmview2id.put("CCAA_TAU_HOR","CAM_OFE_TAU_HORARIO");
        hmview2id.put("CCAA_TAU_HOR_IND_OFE","CAM_OFE_TAU_HORARIO_IND_OFE");
        hmview2id.put("CCAA_TAU_TUR","CAM_OFE_TAU_TURNO");
        hmview2id.put("CCAA_TAU_TUR_IND_IMP","CAM_OFE_TAU_TURNO_IND_IMP");
        hmview2id.put("CCAA_TAU_TAR","CAM_OFE_TAU_TAREA");
        hmview2id.put("CCAA_TAU_IDI_CA","CAM_OFE_TAU_NIV_IDI_CA");
        hmview2id.put("CCAA_TAU_IDI_CA_IND_OFE","CAM_OFE_TAU_NIV_IDI_CA_IND_OFE");
        hmview2id.put("CCAA_TAU_CER_PRO","CAM_OFE_TAU_CER_PRO");
        hmview2id.put("CCAA_TAU_CER_PRO_IND_OFE","CAM_OFE_TAU_CER_PRO_IND_OFE");
        hmview2id.put("CCAA_TAU_UNI_COM","CAM_OFE_TAU_UNI_COM");
        hmview2id.put("CCAA_TAU_UNI_COM_IND_OFE","CAM_OFE_TAU_UNI_COM_IND_OFE");
        hmview2id.put("CCAA_TAU_UNI_COM_IND_IMP","CAM_OFE_TAU_UNI_COM_IND_IMP");
        hmview2id.put("CCAA_TAU_TIT","CAM_OFE_TAU_TIT");
        hmview2id.put("CCAA_TAU_TIT_IND_OFE","CAM_OFE_TAU_TIT_IND_OFE");
        hmview2id.put("CCAA_TAU_IDI_CA_IND_IMP","CAM_OFE_TAU_NIV_IDI_CA_IND_IMP");
        hmview2id.put("CCAA_TAU_CER_PRO_IND_IMP","CAM_OFE_TAU_CER_PRO_IND_IMP");
        hmview2id.put("CCAA_TAU_EXP_OCU","CAM_OFE_TAU_EXP_OCU");
        hmview2id.put("CCAA_TAU_EXP_OCU_IND_OFE","CAM_OFE_TAU_EXP_OCU_IND_OFE");
        hmview2id.put("CCAA_TAU_SEX_IND_IMP","CAM_OFE_TAU_SEXO_IND_IMP");
        hmview2id.put("CCAA_TAU_EDA_IND_IMP","CAM_OFE_TAU_EDAD_IND_IMP");
        hmview2id.put("CCAA_TAU_NIV_PRO","CAM_OFE_TAU_NIV_PRO");       
        hmview2id.put("CCAA_TAU_NIV_PRO_IND_OFE","CAM_OFE_TAU_NIV_PRO_IND_OFE");
        hmview2id.put("CCAA_TAU_NIV_PRO_IND_IMP","CAM_OFE_TAU_NIV_PRO_IND_IMP");
        hmview2id.put("CCAA_TAU_NIV_FOR","CAM_OFE_TAU_NIV_FOR");
        hmview2id.put("CCAA_TAU_NIV_FOR_IND_OFE","CAM_OFE_TAU_NIV_FOR_IND_OFE");
        hmview2id.put("CCAA_TAU_NIV_FOR_IND_IMP","CAM_OFE_TAU_NIV_FOR_IND_IMP");
        hmview2id.put("CCAA_TAU_TIT_IND_IMP","CAM_OFE_TAU_TIT_IND_IMP");
        hmview2id.put("CCAA_TAU_CON_INF","CAM_OFE_TAU_CONO_INFO");
        hmview2id.put("CCAA_TAU_CON_INF_IND_OFE","CAM_OFE_TAU_CONO_INFO_IND_OFE");
        hmview2id.put("CCAA_TAU_CON_INF_IND_IMP","CAM_OFE_TAU_CONO_INFO_IND_IMP");
        hmview2id.put("CCAA_TAU_CAR_PRO","CAM_OFE_TAU_CARN_PROF");
        hmview2id.put("CCAA_TAU_CAR_PRO_IND_OFE","CAM_OFE_TAU_CARN_PROF_IND_OFE");
        hmview2id.put("CCAA_TAU_CAR_PRO_IND_IMP","CAM_OFE_TAU_CARN_PROF_IND_IMP");
        hmview2id.put("CCAA_TAU_IDI","CAM_OFE_TAU_IDIOMA");
        hmview2id.put("CCAA_TAU_IDI_IND_OFE","CAM_OFE_TAU_IDIOMA_IND_OFE");
        hmview2id.put("CCAA_TAU_IDI_IND_IMP","CAM_OFE_TAU_IDIOMA_IND_IMP");
        hmview2id.put("CCAA_TAU_EXP_OCU_IND_IMP","CAM_OFE_TAU_EXP_OCU_IND_IMP");
        hmview2id.put("CCAA_TAU_PER_CON","CAM_OFE_TAU_PERM_COND");
        hmview2id.put("CCAA_TAU_PER_CON_IND_OFE","CAM_OFE_TAU_PERM_COND_IND_OFE");
        hmview2id.put("CCAA_TAU_PER_COND_IND_IMP","CAM_OFE_TAU_PERM_COND_IND_IMP");
        // Campos nuevos
        hmview2id.put("CCAA_TAU_DES_PUE_TRA","CAM_OFE_TAU_DES_PUE_TRA");     
        hmview2id.put("CCAA_TAU_UBI_PUE_TRA","CAM_OFE_TAU_UBI_PUE");
        hmview2id.put("CCAA_TAU_UBI_PUE_TRA_IND_OFE","CAM_OFE_TAU_UBI_PUE_IND_OFE");
        hmview2id.put("CCAA_TAU_IMP","CAM_OFE_TAU_IMPRESCINDIBLES");
        // Requisitos de difusión  
        hmview2id.put("CCAA_TAU_DES_PUE_TRA_DIF_EST","CAM_OFE_TAU_DES_PUE_TRA_EUR");     
        hmview2id.put("CCAA_TAU_IDE_EUR","CAM_OFE_TAU_IDE_EUR");
        hmview2id.put("CCAA_TAU_PRO_SEL_EUR","CAM_OFE_TAU_NOM_PRO_SEL_EUR");
        
        hmview2id.put("SECTOR_OCU_OFERTA","CAM_OFE_SEC_OCU");

        //Nuevos campos acciones con usuario
        hmview2id.put("CCAA_Q_OBJ_PRI","CAM_OFE_Q_OCU_OBJ_PRI");
        hmview2id.put("CCAA_Q_OBJ_PRO","CAM_OFE_Q_OCU_OBJ_PRO");
        hmview2id.put("CCAA_Q_IND_GEN_AUS","CAM_OFE_Q_CER_ABS");
        hmview2id.put("CCAA_Q_IND_COM_ADE","CAM_OFE_COL_Q_COM_ADE");
        hmview2id.put("CCAA_Q_IND_DIS_APR","CAM_OFE_COL_Q_DIS_APRE");
        hmview2id.put("CCAA_Q_IND_REL_INT","CAM_OFE_COL_Q_REL_INT_ADE");
        hmview2id.put("CCAA_Q_IND_PRE_NDI","CAM_OFE_COL_Q_DIS_TRE");
        hmview2id.put("CCAA_Q_PREF_PAO","CAM_OFE_COL_Q_DES_PAO");
        hmview2id.put("CCAA_Q_COL","CAM_OFE_COL_Q_COD");
        hmview2id.put("CCAA_Q_SUB_COL","CAM_OFE_COL_Q_SUBCOL_COD");
        hmview2id.put("CCAA_Q_PRE_COL","CAM_OFE_COL_Q_PRECOL_COD");
        hmview2id.put("CCAA_FA_OFE_ID","CAM_OFE_ID_OFE_FA");
        hmview2id.put("CCAA_PROCEDENCIA","CAM_PRO_OFE");
        hmview2id.put("CCAA_OFE_ETG_GES_COD","CAM_CCAA_OFE_ETG_GES_COD");
        hmview2id.put("OFE_IDE_OFE_EUR","CAM_OFE_IDE_EUR");
        hmview2id.put("CCAA_OFE_PRO_SEL_EUR","CAM_OFE_NOM_PRO_SEL_EUR");
        hmview2id.put("CCAA_OFE_DEM_COM","CAM_OFE_DEM_COM");
        hmview2id.put("CCAA_OFE_DIF_EST_SIN_GES","CAM_OFE_DIF_EST_SIN_GES");

        //Datos de contacto Europa
        hmview2id.put("OFE_EUR_ORG_CON","CAM_OFE_ORG_CON_EUR");
        hmview2id.put("OFE_EUR_NOM_CON","CAM_OFE_NOM_CON_EUR");
        hmview2id.put("OFE_EUR_DIR_CON","CAM_OFE_DIR_CON_EUR");
        hmview2id.put("OFE_EUR_COD_POS_CON","CAM_OFE_ZIP_COD_POS_EUR");
        hmview2id.put("OFE_EUR_TLF_CON","CAM_OFE_TEL_EUR");
        hmview2id.put("OFE_EUR_FAX_CON","CAM_OFE_FAX_EUR");
        hmview2id.put("OFE_EUR_MAI_CON","CAM_OFE_COR_ELE_EUR");
        hmview2id.put("CCAA_REL_DEM_CNV","CAM_SOL_TIP_REL");
        hmview2id.put("CCAA_CNV_REL","CAM_SOL_CNV");

        //Datos del servicio relacionado
        hmview2id.put("CCAA_OFE_SRV_ARE_CON_COD","CAM_OFE_ARE_CON_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_ESP","CAM_OFE_ESP_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_FAM_PRO_COD","CAM_OFE_FAM_PRO_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_ACC_COD","CAM_OFE_COD_ACC_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_ACC_DES","CAM_OFE_DES_ACC_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_TXT","CAM_OFE_TXT_LLI_SER_REL");
        hmview2id.put("CCAA_OFE_SRV_PRO","CAM_OFE_PRO_SER_REL");
        hmview2id.put("CCAA_OFE_CAU_PRE_FIN_COD","CAM_OFE_CAU_BAI_PRE");
        hmview2id.put("CCAA_OFE_OFRG_AUS","CAM_OFE_AUS_GRU_FOR_REG");
        hmview2id.put("CCAA_OFE_OFR_AUS","CAM_OFE_AUS_GRU_FOR_REQ");
        hmview2id.put("CCAA_OFE_EXP_TOT","CAM_OFE_EXP_MAX");
        hmview2id.put("CCAA_OFE_EXP_OCU","CAM_OFE_EXP_MAX_OCU");
        hmview2id.put("CCAA_OFE_OCU_EXP","CAM_OFE_OCU_EXP_MAX");
        hmview2id.put("CCAA_OFE_GRA_EMP_EXP","CAM_OFE_GRA_EMP_EXP_MAX");
        hmview2id.put("CCAA_TIT_COD_AUS","CAM_OFE_AUS_COD_FOR_REG");
        hmview2id.put("CCAA_OFR_AUS","CAM_OFE_AUS_COD_FOR_REQ");
        hmview2id.put("CCAA_SRVO2_MOT_REC","CAM_OFE_MOT_REB_SER_OFE2");
        hmview2id.put("CCAA_OFE_DIS_QUOTA","CAM_OFE_QUOTA");
        // Last entry of the table. A column with no entry anywhere above keeps its database name
        // in the row maps, so a new column can be added to a query without touching this block
        // unless a different key is wanted.
        hmview2id.put("CCAA_OFE_CAM_COD","CAM_OFE_CAM_REF_COD");
    }

    /**
     * Set once by the constructor and used by the three connection helpers; each Oferta holds its
     * own reference to whatever getInstancia returns.
     */
    UtilidadesDatos util = null;

    /**
     * Only fetches util; the static tables are already filled by then, because class
     * initialization finishes before the first instance is constructed.
     */
    public Oferta() {
       util = UtilidadesDatos.getInstancia();
    }

    /**
     * Delegates to util with the session, and any DatosException from there propagates unchanged.
     * Pair every Connection obtained here or from getConnectionTX with closeConnection, because
     * consultaGenerica never closes the Connection it is given.
     */
    protected Connection getConnection(InterfaceSesionUsuario iiu) throws DatosException {
        return util.getConnection(iiu);
    }

    /**
     * Same contract as getConnection, but the Connection comes from util.getConnectionTX; how it
     * differs from the plain one is decided inside UtilidadesDatos.
     */
    protected Connection getConnectionTX(InterfaceSesionUsuario iiu) throws DatosException {
        return util.getConnectionTX(iiu);
    }

    /**
     * Passes the arguments to util in reverse order, Connection first and session second.
     */
    protected void closeConnection(InterfaceSesionUsuario iiu, Connection con) throws DatosException {
        util.closeConnection(con,iiu);
    }

     /**
      * Accepts null and then does nothing, so it can be called from a finally block even when
      * prepareStatement failed before the variable was assigned.
      */
     protected void closePreparedStatement(PreparedStatement ps) {
        try {
	   if(ps!=null)
		   ps.close();
        } catch (SQLException e) {
           // A failure to close is swallowed and logged only when debug is enabled, so the caller
           // never sees it, and with debug off nothing is recorded.
           if (logger.isDebugEnabled()) logger.debug("Error releasing db resource"+e.getMessage());
     }
	
     }
 

	
	/**
	 * Passes null as the parameter list, so the three-argument overload runs sqlStr unchanged with
	 * no bound values; results and errors are the same as there.
	 */
	protected ArrayList consultaGenerica(Connection con, String sqlStr) throws DatosException
	{
		return consultaGenerica(con, sqlStr, null);
	}

	/**
	 * Same as consultaGenerica(con, sqlStr), with parametros as the values of the ? marks of
	 * sqlStr, in order, through a PreparedStatement; null runs sqlStr as it is.
	 */
	protected ArrayList consultaGenerica(Connection con, String sqlStr, List parametros) throws DatosException
	{
		// Declared before the try so the finally block can close whichever of the Statement and
		// ResultSet were actually created; both stay null if the failure comes earlier.
		Statement stat = null; 
		ResultSet rs = null;
		ResultSetMetaData metaData = null;
		int numColumnas = 0;
		// Holds the row-map key for the current column and is reassigned for every column of every
		// row.
		String nombreColumna = "";
		int tipoColumna = 0;

		// A fresh map is made per row, so rows share no map and a caller changing one row does not
		// affect another.
		HashMap hmaux = null;
		// Returned as it is; a query with no rows gives an empty list, never null.
		ArrayList res = new ArrayList();
		// Reused across rows; a new Fecha is built for each non-null date value.
		Fecha fecha = null;

        try
		{
			// Without parametros, a plain Statement, so sqlStr must already be complete SQL with its
			// values embedded.
			if (parametros == null) {
				// Both branches use executeQuery, which under JDBC expects a statement producing
				// one ResultSet; SQL that does not, such as an UPDATE, is rejected by the driver
				// and surfaces as DatosException.
				stat = con.createStatement();
				rs = stat.executeQuery(sqlStr);
			} else {
				// Values are bound by position starting at 1, so parametros.get(0) fills the first
				// ? marker and parametros.get(2) fills the third.
				PreparedStatement ps = con.prepareStatement(sqlStr);
				// Assigned to stat before any binding, so if setObject fails, the finally block
				// still has the PreparedStatement to close.
				stat = ps;
				// setObject leaves the SQL type to the driver, based on each value's Java class.
				// An empty list runs the statement with nothing bound. The list size is not
				// checked against the number of markers; any SQLException the driver raises for a
				// mismatch becomes a DatosException.
				for (int i = 0; i < parametros.size(); i++)
					ps.setObject(i + 1, parametros.get(i));
				rs = ps.executeQuery();
			}
			// The column count and metadata are read once, before the loop, and reused for every
			// row.
			metaData = rs.getMetaData();
			numColumnas = metaData.getColumnCount();
			// Adds one map per row to res, in the order the ResultSet returns the rows.
			while(rs.next())
			{
				hmaux = new HashMap();
				for (int i = 1; i <= numColumnas; i++)
				{
					// JDBC numbers columns from 1. The metadata name is the lookup key: for
					// example, a column EMA_NIF is stored under CAM_EPR_IDE. If two columns
					// resolve to the same key, only the later column's value remains in the row.
					nombreColumna = (String)hmview2id.get(metaData.getColumnName(i));
					//Esto significa que el campo es directamente el de la base de datos
					if (nombreColumna == null)
						nombreColumna = metaData.getColumnName(i);
					// The JDBC type code decides how the value is read: date, time and timestamp
					// columns become Fecha-formatted strings, and every other column is read as a
					// String.
					tipoColumna = metaData.getColumnType(i);   
					switch (tipoColumna) 
					{
						// DATE and TIME columns are also read through getTimestamp, so all three
						// types share one Fecha conversion and one output format.
						case Types.DATE: 						 
						case Types.TIME: 
						case Types.TIMESTAMP: 
							// An SQL NULL still puts the key, with a null value, so containsKey is
							// true for every selected column; a FechaException from the conversion
							// aborts the whole query.
							if (rs.getTimestamp(i)!= null)
							{	
								fecha = new Fecha(rs.getTimestamp(i));
								hmaux.put(nombreColumna,fecha.fechaAString());	
							}
							else
								hmaux.put(nombreColumna,null);			
							break;
						default:
							// getString turns numeric and other types into text the way the driver
							// formats them, and an SQL NULL gives null under the key.
							hmaux.put(nombreColumna,rs.getString(i)); 
							break;
					}	
				}
				// Put after all columns, so a column that resolves to CAM_ESTADO is overwritten
				// with "0" in every row.
				hmaux.put("CAM_ESTADO","0");
				res.add(hmaux);
			} // while
        } catch (SQLException sql) {
        	// The stack trace goes to standard error, and the DatosException is built from the
        	// message text alone; the error code is not looked up in erroresSQL on this path.
        	sql.printStackTrace();
            throw new DatosException(sql.getMessage());
        }
        catch (FechaException fe) {
            // A date value that Fecha cannot handle ends the query the same way, and any rows
            // already read are discarded.
            throw new DatosException(fe.getMessage());
        } finally {
            // Runs on success and on failure, closing the ResultSet before its Statement. Both
            // closes share one try, so if closing the ResultSet throws, stat.close is skipped.
            try {
                if (rs!=null) rs.close();
                if (stat!=null) stat.close();
            } catch (Exception e) {
				// Cleanup errors are logged only at debug level, through a logger named after the
				// runtime class, so a subclass's logger settings decide whether they appear; they
				// never replace the result or an exception already being thrown.
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) l.debug(Oferta.class.getName()+"| "+ e.getMessage());
            }
        }
        // Reached only when no exception was thrown, and then it holds every row of the query.
        return res;
    }

	/**
	* Genera la excepcion adecuada en caso de error SQL.
	*/
	protected void tratarErroresSQL(Object ob, SQLException sqle) throws DatosException {
		// Logs ob as the message and sqle as the throwable at error level before choosing which
		// exception to throw.
		logger.error(ob,sqle);
		// Every path throws, so code after a call to this method runs only inside a handler that
		// catches DatosException. The error code is turned into a decimal string because
		// erroresSQL is keyed by strings.
		if (erroresSQL.containsKey(String.valueOf(sqle.getErrorCode()))) {
			// The mapped text, not the driver message, becomes the exception message; any code
			// missing from the table, such as 0, falls through to the generic SQL_EXCEPTION below.
			throw new DatosException((erroresSQL.get(String.valueOf(sqle.getErrorCode())).toString()));
		}
		else
			throw new DatosException("SQL_EXCEPTION");
	}

}
