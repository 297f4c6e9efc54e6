package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;
import net.servidor.reglas.ofe.AuxiliaresTaulellOfe;

import org.apache.log4j.Logger;

/**
 * Contiene cuantas transformaciones sean necesarias para las operaciones de oferta
 */
public class Transform {

	static Logger logger = Logger.getLogger(Transform.class.getName());

	/**
	 * When false, the scope checks in getDatosRetrotraer, getDatosComunicacionResultadosOferente
	 * and getPaisesEures are skipped and the staged values are merged unchecked. getDatosTaulell
	 * never runs this check, whatever the value.
	 */
	private boolean evaluaAAV = true; //indica si hace evaluación del AAV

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

}
