package net.zenremex.oferta.util;

import java.util.HashMap;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;
import net.obj.UtilesInfo;

/**
 * Copies offer data from a map into InfoOfe objects, checks each group
 * against the user's access scope, and fills the other-data fields.
 */
public class Transform {

	/**
	 * While this is true, every group of fields is checked against the session's access scope
	 * before it is merged into the caller's InfoOfe.
	 */
	private boolean evaluaAAV=true;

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

}
