/*
 * Builds and updates the autonomous and state diffusion data of a job offer (InfoOfe) on top of
 * EJBOferta calls. Parameter maps are read per diffusion type through consultarParametrosDifusion,
 * optionally rewritten with offer values, and merged into InfoDifusionAutonomica records whose
 * dates and CAM_ESTADO flag are set before EJBOferta.difundirAmbitoAutonomico stores them.
 * consultaRelacionDifusionCamposOferta groups diffusions by type and gives each one a field
 * relation list: recuperaDatoOferta looks up the values in the offer and its child lists,
 * revisarTodosAlguno prunes the list and propagaGrupoDato copies it to each diffusion.
 * solicitarDifusionsFA ties the flow together: it reloads the offer, finds a current autonomous
 * diffusion, derives both date ranges, creates or modifies the autonomous diffusion and then
 * requests the state one. Public paths report failures as DatosException("ERROR GENERAL DATOS").
 */
package net.zenremex.oferta.util;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import local.datos.Entidades;
import local.seguridad.InterfaceSesionUsuario;

import net.interfaces.InterfaceDifusionAutonomica;
import net.interfaces.InterfaceOferta;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.PlantillaOferta;
import net.obj.InfoDifusionAutonomica;
import net.obj.InfoDifusionAutonomicaTipo;
import net.obj.InfoEntidad;
import net.obj.InfoError;
import net.obj.InfoGrupoDatoDifusion;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.UtilesInfo;
import net.util.DeepClone;

import org.apache.log4j.Logger;

/**
 * Helper reached through a shared instance; apart from that static reference its only field is the
 * logger.
 */
public class UtilidadesDifusion implements InterfaceOferta, InterfaceDifusionAutonomica {

	private static UtilidadesDifusion instancia = null;
	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Returns the shared instance, creating it on the first call; the protected constructor still
	 * lets subclasses and same-package code build others.
	 */
	public static UtilidadesDifusion getInstance() {

		if (instancia == null) {
			instancia = new UtilidadesDifusion();
		}

		return instancia;

	}

	protected UtilidadesDifusion() {}

	/**
	 * Reads the stored parameter map for one diffusion type on a transactional connection that the
	 * finally block closes on every path. An empty map counts as a failure, so callers can rely on
	 * a non-empty result. DatosException, including the one raised for the empty map, is logged as
	 * a warning and rethrown unchanged; any other exception is logged as an error and replaced by
	 * the generic DatosException.
	 */
	public Map consultarParametrosDifusion(InterfaceSesionUsuario iiu, String tipoDifusion) throws DatosException {

		OfertaConsulta consulta = new OfertaConsulta();
		Map retorno = new HashMap();
		Connection con = null;

		try {

			con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);
			retorno = consulta.getParametrizacionDifusion(iiu, con, tipoDifusion);

			if (retorno.isEmpty()) throw new DatosException("ERROR GENERAL DATOS");

		} catch (DatosException de) {
			logger.warn(" consultarParametrosDifusion ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" consultarParametrosDifusion ", e);
			throw new DatosException("ERROR GENERAL DATOS");

		} finally {

			UtilidadesDatos.getInstancia().closeConnection(con, iiu);

		}

		return retorno;
	}

	/**
	 * Loads the parameters for tipoDifuPara and then fills offer-specific text into them. Type "2"
	 * builds a contact message, "3" expands the free text, and "4" expands the contact medium and
	 * copies description, post count and workplace. Other types return the stored parameters
	 * unchanged. Errors from the first lookup propagate as thrown, because that call sits outside
	 * the try; any failure while rewriting becomes the generic DatosException.
	 */
	public Map consultarParametrosDifusion(InterfaceSesionUsuario iiu, InfoOfe infoOfe, String tipoDifuPara)throws DatosException {

		Map parametros = consultarParametrosDifusion(iiu, tipoDifuPara);
		try {

			if ("2".equalsIgnoreCase(tipoDifuPara)) {
				// The managing entity id stored on the offer selects the entity whose name and
				// internal email feed the message.
				String idEtg = (String) infoOfe.get("CAM_OFE_ENT_GES_GES");
				Entidades ent = new Entidades();
				InfoEntidad infoEntidad = ent.getInfoEntidad(idEtg);
				String nombre = (String) infoEntidad.get("CAM_SEG_ETG_RAZ_SOC");
				String email = (String) infoEntidad.get("CAM_ADM_DEG1_COR_ELE_INT");
				String texto = null;
				String idOfe = (String)infoOfe.get("CAM_OFE_IDE_OFE");
				List param = new ArrayList();

				// With an email the IROFE0031 text receives three values (name, email, offer id);
				// without one the IROFE0032 text receives two (name, offer id).
				if (email != null) {
					texto = iiu.getElemento("ERRORES", "IROFE0031", "");
					param.add(nombre);
					param.add(email);
					param.add(idOfe);

				} else {
					texto = iiu.getElemento("ERRORES", "IROFE0032", "");
					param.add(nombre);
					param.add(idOfe);
				}

				// If the session has no text for the chosen key, the contact medium parameter
				// keeps its stored value.
				if (texto != null) {
					texto = InfoError.filtraMensaje(texto, param);
					parametros.put("CAM_OFE_MED_CON_DIF_EST_OFE", texto);
				}

			}

			// This check is separate from the type "2" check above, but tipoDifuPara holds a
			// single value, so at most one of the rewriting branches runs.
			if ("3".equalsIgnoreCase(tipoDifuPara)) {

				String textoLibre = (String)parametros.get("CAM_OFE_TEX_LIB_DIF_AUT");

				// The free text is filled with the _FA offer id, workplace and description in that
				// order, then cut to 500 characters; a 620-character result keeps characters 0 to
				// 499.
				if (textoLibre != null) {

					List param = new ArrayList();
					param.add(infoOfe.get("CAM_OFE_ID_OFE_FA"));
					param.add(infoOfe.get("CAM_OFE_LLOC_TREB_FA"));
					param.add(infoOfe.get("CAM_OFE_DESC_FA"));

					textoLibre = InfoError.filtraMensaje(textoLibre, param);
					textoLibre = (textoLibre.length() > 500) ? textoLibre.substring(0,500) : textoLibre;
					parametros.put("CAM_OFE_TEX_LIB_DIF_AUT", textoLibre);
				}

			} else if ("4".equalsIgnoreCase(tipoDifuPara)) {
				//Medio de Contato
				String medioContacto = (String)parametros.get("CAM_OFE_MED_CON_DIF_EST_OFE");
				// The contact medium text takes a single value, the _FA offer id.
				if (medioContacto != null) {
					List param = new ArrayList();
					param.add(infoOfe.get("CAM_OFE_ID_OFE_FA"));

					medioContacto = InfoError.filtraMensaje(medioContacto, param);
					parametros.put("CAM_OFE_MED_CON_DIF_EST_OFE", medioContacto);
				}

				//Texto Libre
				String textLliure = (String)infoOfe.get("CAM_OFE_DESC_FA");
				// The description is cut to 1024 characters and, below, the workplace to 130; both
				// are read without a null check, so a missing value raises an exception that ends
				// as the generic DatosException.
				textLliure = (textLliure.length() > 1024) ? textLliure.substring(0,1024) : textLliure;
				parametros.put("CAM_OFE_TEX_DIF_DIF_EST_OFE", textLliure);
				// The organisation field gets the constant "01" and the post count is copied from
				// CAM_OFE_NUM_PUE_GES.
				parametros.put("CAM_OFE_ORG_GES_DIF_EST_OFE", "01");
				parametros.put("CAM_OFE_PUE_OFE_DIF_EST_OFE", infoOfe.get("CAM_OFE_NUM_PUE_GES"));
				String llocTreball = (String)infoOfe.get("CAM_OFE_LLOC_TREB_FA");
				llocTreball = (llocTreball.length() > 130) ? llocTreball.substring(0,130) : llocTreball;
				parametros.put("CAM_OFE_DES_PUE_DIF_EST_OFE", llocTreball);
			}


		} catch (Exception e) {
			throw new DatosException("ERROR GENERAL DATOS");
		}

		return parametros;

	}

	/**
	 * Stores diffusion parameters given as a map from diffusion type to a map of field to value.
	 * Each field/value pair becomes its own row map holding type, field and value, and every row
	 * is written through OfertaModificacion with the session's audit data. Inner maps must be
	 * non-null and values Strings, otherwise the cast or keySet call fails and the generic
	 * DatosException is thrown.
	 */
	public void modificarParametrosDifusion(InterfaceSesionUsuario iiu, Map parametros) throws DatosException {

		OfertaModificacion ofeModi = new OfertaModificacion();
		List lstParam = new ArrayList();
		Connection con = null;
		Map auditoria = null;

		try {
			// Transformo las parejas de parametros para ser mas facil controlar su insercion
			Set tiposDifu = parametros.keySet();
			Iterator it = tiposDifu.iterator();
			// parametroTemp stays empty; each row starts as DeepClone.clone of it, so every pair
			// gets a separate map object.
			Map parametroTemp = new HashMap();

			while (it.hasNext()) {

				String tipDifu = (String)it.next();
				Map params = (Map)parametros.get(tipDifu);
				Set valores = params.keySet();
				Iterator it2 = valores.iterator();
				// The row list is reset per type so only the current type's rows are written on
				// the connection opened below.
				lstParam = new ArrayList();

				while (it2.hasNext()) {

					String campo = (String)it2.next();
					String valor = (String)params.get(campo);
					Map parametro = (Map) DeepClone.clone(parametroTemp);
					parametro.put("CAM_OFE_PAR_DIF_TIP_DIF", tipDifu);
					parametro.put("CAM_OFE_PAR_DIF_CAMPO", campo);
					parametro.put("CAM_OFE_PAR_DIF_VAL", valor);
					lstParam.add(parametro);
				}

				// A connection is opened for each diffusion type, and the one from the previous
				// type is closed first. Only the last connection reaches the finally block.
				UtilidadesDatos.getInstancia().closeConnection(con, iiu);
				con = UtilidadesDatos.getInstancia().getConnectionTX(iiu);
				// Audit data is rebuilt for each type together with its new connection.
				auditoria = UtilidadesDatos.getInstancia().rellenarAuditoria(iiu);

				for (int i= 0; lstParam != null && i< lstParam.size(); i++) {
					ofeModi.modicarParametrosDifusion(con, (Map) lstParam.get(i), auditoria);
				}
			}



		} catch (DatosException de) {
			logger.warn(" modificarParametrosDifusion ", de);
			throw de;
		} catch (Exception e) {
			logger.error(" modificarParametrosDifusion ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {

			UtilidadesDatos.getInstancia().closeConnection(con, iiu);

		}
	}


	/**
	 * Makes sure the offer has an autonomous diffusion covering fecIni to fecFin. With no matching
	 * diffusion a new one is created. If the matching one is flagged isDifundidaTotaXarxa, its
	 * range is only widened and it is saved only when a date changed. Otherwise it is closed at
	 * today 23:59 and a new one is created for the requested range. Afterwards the offer takes the
	 * diffusions and level indicators stored by the EJB; any failure is logged as a warning and
	 * replaced by the generic DatosException.
	 */
	public InfoOfe generarDifuAutoParaEURES(EJBOferta ejbOferta, InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException {

		try {

			InfoDifusionAutonomica infoDifuAut = isDifusionAutonomicaParaEures(ejbOferta, iiu, fecIni, fecFin);
			if (infoDifuAut == null) {
				crearDifusionAutonomica(ejbOferta, iiu, infoOfe, fecIni, fecFin);
			} else {
				boolean modifica = false;
				if (infoDifuAut.isDifundidaTotaXarxa()) {
					Fecha fecIniAuto = new Fecha((String)infoDifuAut.get("CAM_OFE_FEC_INI_DIF_AUT"));
					Fecha fecFinAuto = new Fecha((String)infoDifuAut.get("CAM_OFE_FEC_FIN_DIF_AUT"));

					// Assuming a positive result means the stored date is later: a stored start on
					// day 10 and a requested start on day 1 move the start back to day 1, while a
					// later requested start leaves it.
					if (fecIniAuto.comparaFechas(fecIni, false) > 0) {
						infoDifuAut.put("CAM_OFE_FEC_INI_DIF_AUT", fecIni.fechaAString());
						modifica = true;
					}

					if (fecFinAuto.comparaFechas(fecFin, false) < 0) {
						infoDifuAut.put("CAM_OFE_FEC_FIN_DIF_AUT", fecFin.fechaAString());
						modifica = true;
					}

					// Records sent back with the false flag of difundirAmbitoAutonomico carry
					// CAM_ESTADO "1", while records built by setValoresDifusionAutonomica carry
					// "3".
					infoDifuAut.put("CAM_ESTADO", "1");
					List alDifuAuto = new ArrayList();
					alDifuAuto.add(infoDifuAut);
					infoOfe.put("AGR_OFE_DAT_DIF_AUT", alDifuAuto);
					if (modifica) {
						ejbOferta.difundirAmbitoAutonomico(iiu, infoOfe, false);
					}

				} else {
					// The existing diffusion is ended at today 23:59 and saved, and the offer's
					// level indicators are refreshed from the EJB before crearDifusionAutonomica
					// adds the new diffusion with the requested dates.
					Fecha fecHoy = new Fecha();
					fecHoy.ponerHoraMinuto(23, 59);
					infoDifuAut.put("CAM_OFE_FEC_FIN_DIF_AUT", fecHoy.fechaAString());
					infoDifuAut.put("CAM_ESTADO", "1");
					List alDifuAuto = new ArrayList();
					alDifuAuto.add(infoDifuAut);
					infoOfe.put("AGR_OFE_DAT_DIF_AUT", alDifuAuto);
					ejbOferta.difundirAmbitoAutonomico(iiu, infoOfe, false);
					infoOfe.setIndicadoresNivel(ejbOferta.getDifusionAutonomicaOferta(iiu).getIndicadoresNivel());
					crearDifusionAutonomica(ejbOferta, iiu, infoOfe, fecIni, fecFin);
				}
			}

			InfoOfe infoOfeCons = ejbOferta.getDifusionAutonomicaOferta(iiu);
			infoOfe.put("AGR_OFE_DAT_DIF_AUT", infoOfeCons.getDifusionesAutonomicas());
			infoOfe.setIndicadoresNivel(infoOfeCons.getIndicadoresNivel());
			return infoOfe;

		} catch (DatosException de) {

			logger.warn(" generarDifuAutoParaEURES ", de);
			throw new DatosException("ERROR GENERAL DATOS");

		} catch (Exception e) {

			logger.warn(" generarDifuAutoParaEURES ", e);
			throw new DatosException("ERROR GENERAL DATOS");

		}
	}

	/**
	 * Fills a new autonomous diffusion record with the offer id, generation mode "A", medium and
	 * type "1" and state "3", and stamps the dates: the start keeps fecIni's day with the current
	 * hour and minute, the end gets 23:59. fecIni and fecFin are changed in place, so callers see
	 * the adjusted times. The record then passes through consultaRelacionDifusionCamposOferta,
	 * which builds its field relation list, and the offer's AGR_OFE_DAT_DIF_AUT is replaced with
	 * the resulting diffusion list.
	 */
	private void setValoresDifusionAutonomica(InterfaceSesionUsuario iiu, InfoOfe infoOfe, InfoDifusionAutonomica infoDifuAut, Fecha fecIni, Fecha fecFin) throws FechaException, DatosException {

		infoDifuAut.put("CAM_OFE_IDE_OFE_BDA", infoOfe.get("CAM_OFE_IDE_OFE_BDA"));
		infoDifuAut.put("CAM_OFE_GEN_TEX_DIF_AUT", "A");
		Fecha fHoy = new Fecha();
		fecIni.ponerHoraMinuto(fHoy.getHora(), fHoy.getMinuto());
		infoDifuAut.put("CAM_OFE_FEC_INI_DIF_AUT", fecIni.fechaAString());
		fecFin.ponerHoraMinuto(23, 59);
		infoDifuAut.put("CAM_OFE_FEC_FIN_DIF_AUT", fecFin.fechaAString());
		infoDifuAut.put("CAM_OFE_MED_DIF_AUT", "1");
		infoDifuAut.put("CAM_OFE_TIP_DIF_AUT", "1");
		infoDifuAut.put("CAM_ESTADO", "3");

		List alDifuAuto = new ArrayList();
		alDifuAuto.add(infoDifuAut);
		Map mapaTipos = this.consultaRelacionDifusionCamposOferta(iiu, infoOfe, alDifuAuto);

		// The record was given type "1" above, so the group under key "1" holds it as its only
		// diffusion and index 0 is that diffusion with its relation list.
		InfoDifusionAutonomicaTipo difuTipo = (InfoDifusionAutonomicaTipo)mapaTipos.get("1");
		infoDifuAut = (InfoDifusionAutonomica) difuTipo.getDifusiones().get(0);
		List relacionCampos = (List)infoDifuAut.get("AGR_OFE_DAT_TEX_DIF_AUT");
		// Every relation row is set to state "3", the same state as its parent record.
		UtilesInfo.cambiarEstadoFilasHijas(relacionCampos, "3");

		infoOfe.put("AGR_OFE_DAT_DIF_AUT", difuTipo.getDifusiones());

	}

	/**
	 * Creates an autonomous diffusion from the stored type "1" parameters plus the values and
	 * dates set by setValoresDifusionAutonomica, and saves it with the true flag of
	 * difundirAmbitoAutonomico. Failures are logged only at debug level and rethrown as the
	 * generic DatosException.
	 */
	private void crearDifusionAutonomica(EJBOferta ejbOferta, InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException {

		try {

			Map paramAuto = consultarParametrosDifusion(iiu ,"1");
			InfoDifusionAutonomica infoDifuAut = new InfoDifusionAutonomica();
			infoDifuAut.putAll(paramAuto);
			setValoresDifusionAutonomica(iiu, infoOfe, infoDifuAut, fecIni, fecFin);
			ejbOferta.difundirAmbitoAutonomico(iiu, infoOfe, true);

		} catch (Exception e) {

			if (logger.isDebugEnabled()) logger.debug("Error al crear la difusión autonómica " + e);
			throw new DatosException("ERROR GENERAL DATOS");
		}

	}

	/**
	 * Works like crearDifusionAutonomica, but the parameters come from the offer-aware type "3"
	 * lookup, so the free text is already filled from the _FA fields and cut to 500 characters.
	 */
	public void crearDifusionAutonomicaFA(EJBOferta ejbOferta, InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException {

		try {

			Map paramAuto = consultarParametrosDifusion(iiu, infoOfe, "3");
			InfoDifusionAutonomica infoDifuAut = new InfoDifusionAutonomica();
			infoDifuAut.putAll(paramAuto);
			setValoresDifusionAutonomica(iiu, infoOfe, infoDifuAut, fecIni, fecFin);
			ejbOferta.difundirAmbitoAutonomico(iiu, infoOfe, true);

		} catch (Exception e) {

			if (logger.isDebugEnabled()) logger.debug("Error al crear la difusión autonómica FA" + e);
			throw new DatosException("ERROR GENERAL DATOS");

		}

	}

	/**
	 * Updates an existing autonomous diffusion for the given range and saves it with the false
	 * flag. The start is replaced only while the stored start is still in the future and differs
	 * from fecIni, taking the current time of day; a start already reached is kept. The end is
	 * replaced whenever it differs, at 23:59. The free text is regenerated from the type "3"
	 * parameters, and the record becomes the only entry of the offer's diffusion list.
	 */
	public void modificarDifusionAutonomicaFA(EJBOferta ejbOferta, InterfaceSesionUsuario iiu, InfoOfe infoOfe, InfoDifusionAutonomica infoDifuAuto, Fecha fecIni, Fecha fecFin) throws DatosException {

		try {

			Fecha fecIniAutAct = new Fecha((String)infoDifuAuto.get("CAM_OFE_FEC_INI_DIF_AUT"));
			Fecha fecFinAutAct = new Fecha((String)infoDifuAuto.get("CAM_OFE_FEC_FIN_DIF_AUT"));

			//Si la fecha de inicio de la difusion autonomica es mayor que hoy
			if (fecIniAutAct.comparaFechas(new Fecha(), false) > 0) {

				if (fecIniAutAct.comparaFechas(fecIni, false) != 0) {

					fecIni.ponerHoraMinuto(new Fecha().getHora(), new Fecha().getMinuto());
					infoDifuAuto.put("CAM_OFE_FEC_INI_DIF_AUT", fecIni.fechaAString());

				}
			}

			if (fecFinAutAct.comparaFechas(fecFin, false) != 0) {

				fecFin.ponerHoraMinuto(23, 59);
				infoDifuAuto.put("CAM_OFE_FEC_FIN_DIF_AUT", fecFin.fechaAString());

			}

			infoDifuAuto.put("CAM_ESTADO", "1");

			Map paramAuto = consultarParametrosDifusion(iiu, infoOfe, "3");
			infoDifuAuto.put("CAM_OFE_TEX_LIB_DIF_AUT", paramAuto.get("CAM_OFE_TEX_LIB_DIF_AUT"));

			List alDifu = new ArrayList();
			alDifu.add(infoDifuAuto);
			infoOfe.put("AGR_OFE_DAT_DIF_AUT", alDifu);

			ejbOferta.difundirAmbitoAutonomico(iiu, infoOfe, false);

		} catch (Exception e) {

			if (logger.isDebugEnabled()) logger.debug("Error al modificar la difusión autonómica FA" + e);
			throw new DatosException("ERROR GENERAL DATOS");

		}
	}

	/**
	 * Reloads the offer through the EJB and returns the first autonomous diffusion flagged
	 * isDifundidaRedPrivada whose end is after now and whose start is before its end, or null when
	 * none qualifies or the list is null or empty. A flagged diffusion that ended yesterday is
	 * skipped.
	 */
	private InfoDifusionAutonomica isDifusionAutonomicaParaEures(EJBOferta ejbOferta, InterfaceSesionUsuario iiu, Fecha fecIni, Fecha fecFin) throws DatosException, FechaException, RemoteException {

		InfoOfe infoOfe = ejbOferta.getDatosOferta(iiu, true, false, iiu.getModulo(), iiu.getProceso());
		List alDifu = infoOfe.getDifusionesAutonomicas();

		if (alDifu != null && !alDifu.isEmpty()) {

			Fecha f = new Fecha();
			for (int i = 0; i < alDifu.size(); i++) {

				InfoDifusionAutonomica difu = (InfoDifusionAutonomica) alDifu.get(i);
				if (difu.isDifundidaRedPrivada()) {
					Fecha fecIniAuto = new Fecha((String)difu.get("CAM_OFE_FEC_INI_DIF_AUT"));
					Fecha fecFinAuto = new Fecha((String)difu.get("CAM_OFE_FEC_FIN_DIF_AUT"));
					//primero miro que la fecha fin > hoy
					if (fecFinAuto.comparaFechas(f, false) > 0) {
						//luego que la fecha ini < fecFin
						if (fecIniAuto.comparaFechas(fecFinAuto, false) < 0) {
							return difu;
						}
					}
				}

			}

		} else {
			return null;
		}

		return null;
	}

	/**
	 * Groups the given diffusions by CAM_OFE_TIP_DIF_AUT into InfoDifusionAutonomicaTipo entries
	 * keyed by type, taking dates, generation mode and template group from the first diffusion of
	 * each type. For each group it loads the field relations for that type and date range, fills
	 * them with offer values and copies the result onto every diffusion of the group. When a type
	 * "1", "2" or "3" group has no relations, an "ERROR" key holding a message code is put in the
	 * returned map next to the type keys.
	 */
	public Map consultaRelacionDifusionCamposOferta(InterfaceSesionUsuario iiu, InfoOfe oferta, List listaDifusiones) throws DatosException {

		HashMap mapaTipos = new HashMap();
		InfoPlantillaOferta plantilla = null;
		InfoDifusionAutonomicaTipo difusionPorTipo = new InfoDifusionAutonomicaTipo();

		try {

			for (int i = 0; i < listaDifusiones.size(); i++) {

				InfoDifusionAutonomica difAut = (InfoDifusionAutonomica)listaDifusiones.get(i);
				String tipoDif = (String)difAut.get("CAM_OFE_TIP_DIF_AUT");
				String fechaInicial = (String)difAut.get("CAM_OFE_FEC_INI_DIF_AUT");
				String fechaFin = (String)difAut.get("CAM_OFE_FEC_FIN_DIF_AUT");
				String formaGen = (String)difAut.get("CAM_OFE_GEN_TEX_DIF_AUT");
				String grupoPlantilla = (String)difAut.get("CAM_OFE_GRU_PLA");

				//Se mira si ya hay otra difusion del mismo tipo....
				if (!mapaTipos.containsKey(tipoDif)) {

					//Si es la primera difusion de este tipo la guardo.... con sus datos...
					difusionPorTipo = new InfoDifusionAutonomicaTipo();

					difusionPorTipo.put("CAM_OFE_TIP_DIF_AUT", tipoDif);
					difusionPorTipo.put("CAM_OFE_FEC_INI_DIF_AUT", fechaInicial);
					difusionPorTipo.put("CAM_OFE_FEC_FIN_DIF_AUT", fechaFin);
					difusionPorTipo.put("CAM_OFE_GEN_TEX_DIF_AUT", formaGen);
					difusionPorTipo.put("CAM_OFE_GRU_PLA", grupoPlantilla);
					// The first diffusion of a type defines the group's dates and template group;
					// later diffusions of the same type only join the group in the else branch.
					difusionPorTipo.addDifusion(difAut);
					mapaTipos.put(tipoDif, difusionPorTipo);

				} else {

					difusionPorTipo = (InfoDifusionAutonomicaTipo)mapaTipos.get(tipoDif);
					difusionPorTipo.addDifusion(difAut);

				}

			}

			if (logger.isDebugEnabled()) {
				logger.debug(">>>>> DIFUSIONES AGRUPADAS POR TIPOS DE DATOS:");
				logger.debug("mapa de tipos: "+mapaTipos);
			}

			Iterator it = mapaTipos.keySet().iterator();
			while (it.hasNext()) {

				difusionPorTipo = (InfoDifusionAutonomicaTipo)mapaTipos.get(it.next());
				String tipoDif = (String)difusionPorTipo.get("CAM_OFE_TIP_DIF_AUT");
				String fechaInicial = (String)difusionPorTipo.get("CAM_OFE_FEC_INI_DIF_AUT");
				String fechaFin = (String)difusionPorTipo.get("CAM_OFE_FEC_FIN_DIF_AUT");
				String grupoPlantilla = (String)difusionPorTipo.get("CAM_OFE_GRU_PLA");

				// The template is loaded only when the group names a template group, using the
				// offer's CAM_OFE_PLA_OFE code.
				if (grupoPlantilla != null) {

					String codPlantilla = (String)oferta.get("CAM_OFE_PLA_OFE");
					PlantillaOferta plantillaOfe = null;
					plantillaOfe = new PlantillaOferta();
					plantilla = (InfoPlantillaOferta) plantillaOfe.getPlantillaCompletaOferta(iiu, codPlantilla,grupoPlantilla);

				}

				OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
				List aRelaciones = consultaMasiva.getRelacionCampos(iiu, tipoDif, fechaInicial, fechaFin);

				if (logger.isDebugEnabled()) {
					logger.debug("Tipo de difusion: "+difusionPorTipo);
					logger.debug("Lista de campos: "+aRelaciones);
				}

				// Each of these cases writes the same "ERROR" key, so when several types lack
				// relations only the last one reached remains; the empty list still goes through
				// completaRelaciones and yields an empty relation list.
				if (aRelaciones.isEmpty() && tipoDif.equals("1")) {

					mapaTipos.put("ERROR","EROFE0205");

				}

				if (aRelaciones.isEmpty() && tipoDif.equals("2")) {

					mapaTipos.put("ERROR","EROFE0206");

				}

				if (aRelaciones.isEmpty() && tipoDif.equals("3")) {

					mapaTipos.put("ERROR","EROFE0207");

				}

				// completaRelaciones keeps only relations for which the offer has a value and
				// turns its own errors into an empty list.
				aRelaciones = completaRelaciones(iiu, oferta, aRelaciones , plantilla);
				difusionPorTipo.put("AGR_OFE_DAT_TEX_DIF_AUT", aRelaciones);

				// Copies the group's text field list onto each diffusion of the group, one copy
				// per diffusion.
				propagaGrupoDato(difusionPorTipo);

			}

			return mapaTipos;

		} catch (DatosException de) {

			logger.warn("procesarConsultaRelacionDifusionCamposOferta()", de);
			throw de;

		} catch (Exception e) {

			logger.error("procesarConsultaRelacionDifusionCamposOferta()", e);
			throw new DatosException("ERROR GENERAL DATOS");

		}

	}

	/**
	 * Looks up the offer value of each relation's CAM_OFE_CAM_DIF_AUT field and keeps only
	 * relations that have one, marking them selected with "S" and storing the value in
	 * CAM_OFE_VAL_DIF_AUT. A String is kept as is; a list keeps its non-null elements and is
	 * dropped when empty or all null; null and other types are dropped. The kept list then goes
	 * through revisarTodosAlguno. On any exception the error is logged and an empty list is
	 * returned.
	 */
	private List completaRelaciones(InterfaceSesionUsuario isu, InfoOfe oferta, List listaRelaciones, InfoPlantillaOferta plantilla) {

		if (logger.isDebugEnabled()) {
			logger.debug(">>>>> ENTRA EN completaRelaciones...");
			logger.debug(">>>>> listaRelaciones="+listaRelaciones);
			logger.debug(">>>>> #elementos de listaRelaciones="+listaRelaciones.size());
		}

		try {

			List aGrupoDato=new ArrayList();
			for (int i=0;i<listaRelaciones.size();i++) {

				InfoGrupoDatoDifusion grupoDato=(InfoGrupoDatoDifusion)listaRelaciones.get(i);

				if (logger.isDebugEnabled()) logger.debug(">>>>> Objeto de tablas de valores de InfoGrupoDatoDifusion:"+grupoDato.getInterfaceTV());

				// Relations without a value-table interface get the current session object as that
				// interface.
				if (grupoDato.getInterfaceTV()==null)  grupoDato.setInterfaceTV(isu);
				String cam_id=(String)grupoDato.get("CAM_OFE_CAM_DIF_AUT");
				Object valorOferta=null;


				if (logger.isDebugEnabled()) logger.debug(">>>>> CAMPO A ANALIZAR: cam_id="+cam_id);
				valorOferta=this.recuperaDatoOferta(oferta, cam_id);
				if (logger.isDebugEnabled()) logger.debug(">>>>> VALOR OFERTA="+valorOferta);

				if (valorOferta instanceof String && valorOferta!=null) {

					grupoDato.put("CAM_OFE_CAM_SEL_DIF_AUT", "S");
					grupoDato.put("CAM_OFE_VAL_DIF_AUT", valorOferta);
					aGrupoDato.add(grupoDato);

				} else if (valorOferta instanceof List) {

					// A list value [A, null, B] is stored as [A, B]; [null, null] drops the
					// relation.
					List valorOfertaAux=new ArrayList();
					if(((List)valorOferta).size()>0) {
						boolean todosNulos=true;
						for (int j=0;j<((List)valorOferta).size();j++) {
							if (((List)valorOferta).get(j)!=null) {
								todosNulos=false;
								valorOfertaAux.add(((List)valorOferta).get(j));
							}
						}
						if (todosNulos==false) {

							grupoDato.put("CAM_OFE_CAM_SEL_DIF_AUT", "S");
							grupoDato.put("CAM_OFE_VAL_DIF_AUT", valorOfertaAux);
							aGrupoDato.add(grupoDato);

						}
					}
				}
			}

			List aGrupoDatoTA = revisarTodosAlguno(aGrupoDato);
			if (logger.isDebugEnabled()) logger.debug(">>>>> SALE DE completaRelaciones... "+aGrupoDatoTA);
			return aGrupoDatoTA;

		} catch (Exception e) {

			logger.error("completaRelaciones()", e);

		}

		return new ArrayList();
	}

	/**
	 * Finds the value of cam_id in the offer: first the offer's own map, then the child lists in a
	 * fixed order (itinerant locations, alternative occupations, vehicles, driving permits,
	 * disabilities, capacities, qualifications, training specialities, required training,
	 * languages, computer skills, professional certificates, specific knowledge). A child list
	 * matches only if its first row has the key, and then the key's value from every row is
	 * returned as a list, nulls included. The first match wins. Returns null when nothing matches
	 * or on any logged exception.
	 */
	private Object recuperaDatoOferta(InfoOfe oferta, String cam_id) {

		try {

			if (logger.isDebugEnabled()) logger.debug(">>>>> ENTRA EN recuperaDatoOferta. cam_id="+cam_id);

			//mirar cada uno de los campos en cada objeto GenericInfo, sin son de una lista, entonces recorrer la lista.
			//tabla ofertas
			if (oferta.containsKey(cam_id)) {

				if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA PRINCIPAL. valor="+oferta.get(cam_id));
				// A key present in the offer map with a null value returns null here without
				// trying the child lists.
				return oferta.get(cam_id);

			} else {

				if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA PRINCIPAL!");
			}

			//tabla ubicaciones itinerantes
			List aUbicaciones=oferta.getUbicacionesItinerantes();

			// An empty child list is skipped, since its first row is needed to see which keys it
			// has.
			if (aUbicaciones.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap ubicacion=(HashMap)aUbicaciones.get(0);

				if(ubicacion.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE UBICACIONES ITINERANTES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aUbicaciones.size();i++){

						ubicacion=(HashMap)aUbicaciones.get(i);
						// Rows are cast to HashMap; the result has one entry per row, so three
						// locations yield a three-value list even if some values are null.
						toReturn.add(ubicacion.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE UBICACIONES ITINERANTES!");

			//tabla ocupaciones alternativas
			List aOcupaciones=oferta.getOcupacionesAlternativas();
			if (aOcupaciones.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap ocupacion=(HashMap)aOcupaciones.get(0);

				if(ocupacion.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE OCUPACIONES ALTERNATIVAS!");
					List toReturn=new ArrayList();

					for(int i=0;i<aOcupaciones.size();i++){

						ocupacion=(HashMap)aOcupaciones.get(i);
						toReturn.add(ocupacion.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE OCUPACIONES ALTERNATIVAS!");

			//tabla vehiculos disponibles
			List aVehiculos=oferta.getVehiculosDisponibles();
			if (aVehiculos.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap vehiculo=(HashMap)aVehiculos.get(0);

				if(vehiculo.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE VEHICULOS DISPONIBLES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aVehiculos.size();i++){

						vehiculo=(HashMap)aVehiculos.get(i);
						toReturn.add(vehiculo.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE VEHICULOS DISPONIBLES!");

			//tabla permisos de conduccion
			List aPermisos=oferta.getPermisosConduccion();
			if (aPermisos.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap permiso=(HashMap)aPermisos.get(0);

				if(permiso.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE PERMISOS DE CONDUCCION!");
					List toReturn=new ArrayList();

					for(int i=0;i<aPermisos.size();i++){

						permiso=(HashMap)aPermisos.get(i);
						toReturn.add(permiso.get(cam_id));

					}
					return toReturn;
				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE PERMISOS DE CONDUCCION!");

			//tabla discapacidades
			List aDiscapacidades=oferta.getDiscapacidades();
			if (aDiscapacidades.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap disc=(HashMap)aDiscapacidades.get(0);

				if(disc.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE DISCAPACIDADES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aDiscapacidades.size();i++){

						disc=(HashMap)aDiscapacidades.get(i);
						toReturn.add(disc.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE DISCAPACIDADES!");

			//tabla capacidades
			List aCapacidades=oferta.getCapacidades();
			if (aCapacidades.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap cap=(HashMap)aCapacidades.get(0);

				if(cap.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE CAPACIDADES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aCapacidades.size();i++){

						cap=(HashMap)aCapacidades.get(i);
						toReturn.add(cap.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE CAPACIDADES!");

			//tabla titulaciones
			List aTitulaciones=oferta.getTitulaciones();

			if (logger.isDebugEnabled()) logger.debug("Lista de titulaciones:"+aTitulaciones);

			if (aTitulaciones.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap tit=(HashMap)aTitulaciones.get(0);
				if (logger.isDebugEnabled()) logger.debug("Titulacion 0:"+tit);

				if(tit.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE TITULACIONES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aTitulaciones.size();i++){

						tit=(HashMap)aTitulaciones.get(i);
						if (logger.isDebugEnabled()) {
							logger.debug(" titulacion"+i);
							logger.debug(" valor:"+tit.get(cam_id));
						}
						toReturn.add(tit.get(cam_id));

					}

					if (logger.isDebugEnabled()) logger.debug("Valores finales titulaciones a retornar:"+toReturn);

					return toReturn;

				}

			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE TITULACIONES!");

			//tabla especialidades formativas
			List aEspFor=oferta.getEspecialidadesFormativasFO();
			if (aEspFor.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap esp=(HashMap)aEspFor.get(0);

				if(esp.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE ESPECIALIDADES FORMATIVAS!");
					List toReturn=new ArrayList();

					for(int i=0;i<aEspFor.size();i++){

						esp=(HashMap)aEspFor.get(i);
						toReturn.add(esp.get(cam_id));

					}

					return toReturn;

				}

			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE ESPECIALIDADES FORMATIVAS!");

			//tabla formaciones requeridas
			List aForReq=oferta.getFormacionesRequeridas();
			if (aForReq.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap form=(HashMap)aForReq.get(0);

				if(form.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE FORMACIONES REQUERIDAS!");
					List toReturn=new ArrayList();

					for(int i=0;i<aForReq.size();i++){

						form=(HashMap)aForReq.get(i);
						toReturn.add(form.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE FORMACIONES REQUERIDAS!");

			List aIdiomas=oferta.getIdiomas();
			if (aIdiomas.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap idi=(HashMap)aIdiomas.get(0);

				if(idi.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE IDIOMAS!");
					List toReturn=new ArrayList();

					for(int i=0;i<aIdiomas.size();i++){

						idi=(HashMap)aIdiomas.get(i);
						toReturn.add(idi.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE IDIOMAS!");

			//tabla conocimientos informatica
			List aConInf=oferta.getConocimientosInformatica();
			if (aConInf.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap inf=(HashMap)aConInf.get(0);

				if(inf.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE INFORMATICA!");
					List toReturn=new ArrayList();

					for(int i=0;i<aConInf.size();i++){

						inf=(HashMap)aConInf.get(i);
						toReturn.add(inf.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE INFORMATICA!");

			//tabla certificados profesionales
			List aCert=oferta.getCertificadosProfesionales();
			if (aCert.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap cert=(HashMap)aCert.get(0);

				if(cert.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE CERTIFICADOS PROFESIONALES!");
					List toReturn=new ArrayList();

					for(int i=0;i<aCert.size();i++){

						cert=(HashMap)aCert.get(i);
						toReturn.add(cert.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE CERTIFICADOS PROFESIONALES!");

			//tabla conocimientos especificos
			List aConEsp=oferta.getConocimientosEspecificos();
			if (aConEsp.size()>0) {

				//miro solo el elemento 0 porque todos tienen las mismas columnas
				HashMap con=(HashMap)aConEsp.get(0);

				if(con.containsKey(cam_id)) {

					if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id ESTA EN LA TABLA HIJA DE CONOCIMIENTOS ESPECIFICOS!");
					List toReturn=new ArrayList();

					for(int i=0;i<aConEsp.size();i++){

						con=(HashMap)aConEsp.get(i);
						toReturn.add(con.get(cam_id));

					}

					return toReturn;

				}
			}

			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN LA TABLA HIJA DE CONOCIMIENTOS ESPECIFICOS!");
			if (logger.isDebugEnabled()) logger.debug(">>>>> EL cam_id NO ESTA EN NINGUNA TABLA HIJA!!!");

		} catch (Exception e) {

			logger.error("recuperaDatoOferta()", e);

		}

		return null;
	}

	/**
	 * Drops companion relations (the second field of each pair checked below) that do not fit
	 * their main relation. camTACorrecto decides for each pair; a rejected companion's position is
	 * recorded as a string, and the final list is rebuilt without those positions, keeping the
	 * order of the rest. Null or empty input gives an empty list, and any logged exception also
	 * gives an empty list.
	 */
	private List revisarTodosAlguno(List aGrupoDato) throws Exception {

		try {

			if (logger.isDebugEnabled()) logger.debug(">>>>> aGrupoDato = " + aGrupoDato);
			if (aGrupoDato == null || aGrupoDato.size() == 0) return new ArrayList();

			// alCamIds holds the field id of each relation at the same position, so indexOf gives
			// the relation's position; with duplicate ids only the first position is used.
			ArrayList alCamIds = new ArrayList();
			for(int i=0;i<aGrupoDato.size();i++) {

				InfoGrupoDatoDifusion grupoDato = (InfoGrupoDatoDifusion)aGrupoDato.get(i);
				alCamIds.add((String)grupoDato.get("CAM_OFE_CAM_DIF_AUT"));

			}

			ArrayList indicesABorrar=new ArrayList();

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_TIP_VEH_DIS", "CAM_OFE_TOD_ALG_VEH")) {
				// camTACorrecto returns false only when the companion id is present, so the
				// recorded position is always a real index.
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_VEH")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_PRM_CON", "CAM_OFE_TOD_ALG_PER_CON")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_PER_CON")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_DIS", "CAM_OFE_TOD_ALG_DIS")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_DIS")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_COL_PRO", "CAM_SOL_CCAA_OFE_COL_PRO")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_SOL_CCAA_OFE_COL_PRO")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_TIT", "CAM_OFE_TOD_ALG_FOR_REG")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_FOR_REG")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_ESP_FOR", "CAM_OFE_TOD_ALG_ESP_FOR")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_ESP_FOR")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_TIP_FOR_REQ", "CAM_OFE_TOD_ALG_REQ")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_REQ")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_CON_INF", "CAM_OFE_TOD_ALG_CON_INF")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_CON_INF")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_CAR_CER_PRO", "CAM_OFE_TOD_ALG_CAR_CER_PRO")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_CAR_CER_PRO")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_CON_ESP", "CAM_OFE_TOD_ALG_CON_ESP")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_CON_ESP")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_SER_REQ", "CAM_OFE_TOD_ALG_SER_REQ")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_SER_REQ")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_SER_INI", "CAM_OFE_TOD_ALG_SER_INI")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_SER_INI")+"");
			}

			if (!camTACorrecto(aGrupoDato, alCamIds,"CAM_OFE_COD_SER_OFR_OFE_ORI", "CAM_OFE_TOD_ALG_SER_OFR")) {
				indicesABorrar.add(alCamIds.indexOf("CAM_OFE_TOD_ALG_SER_OFR")+"");
			}

			List aGrupoDatoFinal = new ArrayList();
			// When nothing is rejected the input list itself is returned.
			if (indicesABorrar != null && indicesABorrar.size() > 0) {
				for(int i=0;i<aGrupoDato.size();i++) {
					if (!indicesABorrar.contains(i+"")) {
						aGrupoDatoFinal.add((InfoGrupoDatoDifusion)aGrupoDato.get(i));
					}
				}

				aGrupoDato = aGrupoDatoFinal;
			}

			return aGrupoDato;


		} catch(Exception e) {

			logger.error("revisarTodosAlguno()", e);

		}

		return new ArrayList();
	}

	/**
	 * Decides whether the companion field camIdTA may stay next to camId. With both present, it
	 * stays only when camId's value is a list of two or more entries; a null value, a String or a
	 * shorter list rejects it, while any other value type keeps it. With only the companion
	 * present it is rejected; when the companion is absent the result is true. CAM_OFE_TIP_VEH_DIS
	 * holding [A, B] keeps CAM_OFE_TOD_ALG_VEH, while [A] drops it.
	 */
	private boolean camTACorrecto(List aGrupoDato, List alCamIds, String camId, String camIdTA) {

		if (alCamIds.contains(camId) && alCamIds.contains(camIdTA)) {

			InfoGrupoDatoDifusion igd=(InfoGrupoDatoDifusion)aGrupoDato.get(alCamIds.indexOf(camId));

			if (logger.isDebugEnabled()) logger.debug(">>>>> igd = " + igd);
			Object val = null;
			val=igd.get("CAM_OFE_VAL_DIF_AUT");

			if (val == null) {

				return false;

			} else if (val instanceof String) {

				return false;

			} else  if (val instanceof List) {

				if (((List)val).size()<2) {
					return false;
				}
			}
		} else if (!alCamIds.contains(camId) && alCamIds.contains(camIdTA)) {

			if (logger.isDebugEnabled()) logger.debug(">>>>> quitamos el " + camIdTA);
			return false;
		}
		return true;
	}
	/**
	 * Returns CAM_OFE_VAL_CAM_CAN_GRU of the first field in the template's first group whose
	 * CAM_OFE_CAM_OFE_CAM_GRU matches cam_id ignoring case. Returns null when no field matches or
	 * on any logged error, such as a null template or an empty group list.
	 */
	private Object recuperaDatoPlantilla(InfoPlantillaOferta plantilla, String cam_id) {

		try {

			//recupero los grupos de campo que  contiene el objeto plantilla.
			List grupos = plantilla.getGruposPlantilla();
			//como solo hay un grupo de campo lo obtenemos de la posición 0.
			InfoGrupoPlantilla grupoCampos = (InfoGrupoPlantilla)grupos.get(0);
			//obtenemos la lista de campos de éste grupo.
			List campos = grupoCampos.getCamposGrupo();

			//hay que hacer un bucle para recorrer todos los campos y obtener el valor de CAM_ID.
			for(int j=0;j<campos.size();j++){

				HashMap hCampo = (HashMap) campos.get(j);
				String campo = (String)hCampo.get("CAM_OFE_CAM_OFE_CAM_GRU");

				//si el campto coincide con el que buscamos retornamos el objeto del campo.
				if (cam_id.equalsIgnoreCase(campo)) {

					return hCampo.get("CAM_OFE_VAL_CAM_CAN_GRU");

				}
			}
		} catch (Exception e) {

			logger.error("recuperaDatoPlantilla()", e);

		}

		return null;
	}

	/**
	 * Gives each diffusion of the group its own list made by DeepClone.clone of the group's field
	 * relation list, stamping every row of that list with the diffusion's CAM_OFE_ID_DIF_AUT
	 * before storing it on the diffusion. Errors are logged and swallowed, so diffusions after a
	 * failing one keep no new list.
	 */
	private void propagaGrupoDato(InfoDifusionAutonomicaTipo difusionTipo) {

		try {
			// Cada oferta a difundir de este tipo tiene su propia relación de campos
			// (que son cada una una copia de la del tipo)
			List aGrupoDatoRef = difusionTipo.getCamposTextoDifusion();
			List listaDifAut = difusionTipo.getDifusiones();
			for (int i=0 ; i < listaDifAut.size() ; i++) {
				InfoDifusionAutonomica difAut = (InfoDifusionAutonomica)listaDifAut.get(i);
				List aGrupoDato = (List)DeepClone.clone(aGrupoDatoRef);

				for (int j=0;j<aGrupoDato.size();j++) {

					InfoGrupoDatoDifusion grupoDato=(InfoGrupoDatoDifusion)aGrupoDato.get(j);
					grupoDato.put("CAM_OFE_ID_DIF_AUT",difAut.get("CAM_OFE_ID_DIF_AUT"));

				}

				difAut.put("AGR_OFE_DAT_TEX_DIF_AUT", aGrupoDato);

			}

		} catch (Exception e) {

			logger.error("propagaGrupoDato()", e);

		}
	}

	/**
	 * Crea o modifica la difusión autonómica de la oferta y solicita su difusión estatal
	 * según las fechas indicadas.
	 */
	public InfoOfe solicitarDifusionsFA(EJBOferta ofertaEJB, InterfaceSesionUsuario iiu, InfoOfe infoOfe, Fecha fecIni, Fecha fecFin) throws DatosException {

		// Default lengths when no end date is given: a new autonomous diffusion runs 90 days from
		// its start and a new state diffusion 91 days, one day longer, matching the one-day offset
		// added to an explicit fecFin below.
		int diasDifusionAuto = 90;
		int diasDifusionEsta = 91;
		Fecha fecIniAut = null;
		Fecha fecFinAut = null;
		Fecha fecIniEst = null;
		Fecha fecFinEst = null;
		boolean isDifuAuto = false;
		boolean isDifuEsta = false;
		InfoDifusionAutonomica infoDifuAuto = null;

		try {

			// The offer is refreshed from the EJB before any decision, so the diffusion list and
			// state dates read below are current; the state check uses today's date.
			infoOfe.putAll(ofertaEJB.getDatosOferta(iiu, true, true, null, null, false));
			isDifuEsta = infoOfe.isDifusionEstatal(new Fecha().fechaAString());

			{

				List difusiones = infoOfe.getDifusionesAutonomicas();
				Fecha f = new Fecha();
				// Stops at the first current autonomous diffusion (end after now, start before
				// end, flagged isDifundidaTotaXarxa); infoDifuAuto is only read later when
				// isDifuAuto is true, so it then holds that entry.
				for (int i = 0; difusiones != null && i < difusiones.size() && !isDifuAuto; i++) {

					infoDifuAuto = (InfoDifusionAutonomica) difusiones.get(i);
					Fecha fecIniAutAct = new Fecha((String)infoDifuAuto.get("CAM_OFE_FEC_INI_DIF_AUT"));
					Fecha fecFinAutAct = new Fecha((String)infoDifuAuto.get("CAM_OFE_FEC_FIN_DIF_AUT"));
					if (fecFinAutAct.comparaFechas(f, false) > 0 && fecIniAutAct.comparaFechas(fecFinAutAct, false) < 0 && infoDifuAuto.isDifundidaTotaXarxa()) {

						isDifuAuto = true;

					}
				}
			}

			//Sin fecha de inicio y con fecha fin igual a hoy se cierran la difusión autonómica
			//y la estatal vigentes.
			if (fecIni == null && fecFin != null && fecFin.comparaFechas(new Fecha(), false) == 0) {

				// Closing needs both a current autonomous and a current state diffusion; otherwise
				// the request fails with the generic DatosException.
				if (isDifuAuto && isDifuEsta) {

					infoOfe.isDifusionEstatal(new Fecha().fechaAString());
					fecIniEst = infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE") != null ? new Fecha((String) infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE")) : null;

					if (fecIniEst == null) throw new DatosException("ERROR GENERAL DATOS");

					// A state diffusion that has already started ends today; one that starts in
					// the future gets an end equal to its start, so a start tomorrow closes it
					// tomorrow.
					if (fecIniEst.comparaFechas(new Fecha(), false) <= 0) {
						fecFinEst = new Fecha();
					} else {
						fecFinEst = new Fecha(fecIniEst.fechaAString());
					}

					fecIniAut = infoDifuAuto.get("CAM_OFE_FEC_INI_DIF_AUT") != null ? new Fecha((String) infoDifuAuto.get("CAM_OFE_FEC_INI_DIF_AUT")) : null;

					if (fecIniAut == null) throw new DatosException("ERROR GENERAL DATOS");

					// Same rule for the autonomous diffusion, using its own start date.
					if (fecIniAut.comparaFechas(new Fecha(), false) <= 0) {
						fecFinAut = new Fecha();
					} else {
						fecFinAut = new Fecha(fecIniAut.fechaAString());
					}

					infoDifuAuto.put("CAM_OFE_FEC_FIN_DIF_AUT", fecFinAut.fechaAString());
					infoDifuAuto.put("CAM_ESTADO", "1");
					infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", fecFinEst.fechaAString());

					// The state request runs first; the autonomous update and the reload happen
					// only if the EJB reported no errors, so on errors the returned offer carries
					// them and the autonomous change is not saved.
					infoOfe = ofertaEJB.solicitarDifusionEstatal(iiu, infoOfe);

					if (infoOfe.getErrores().isEmpty()) ofertaEJB.difundirAmbitoAutonomico(iiu, infoOfe, false);
					if (infoOfe.getErrores().isEmpty()) infoOfe = ofertaEJB.getDatosOferta(iiu, true, true, null, null, false);

					return infoOfe;

				} else {

					throw new DatosException("ERROR GENERAL DATOS");

				}
			}

			// Without fecIni each start keeps the current diffusion's start, or becomes now when
			// there is no current diffusion of that kind.
			if (fecIni == null) {

				if (!isDifuAuto) fecIniAut = new Fecha();
				else fecIniAut = new Fecha((String) infoDifuAuto.get("CAM_OFE_FEC_INI_DIF_AUT"));

				if (!isDifuEsta) fecIniEst = new Fecha();
				else fecIniEst = new Fecha((String) infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));

			} else {

				// Both starts are new Fecha objects, so later changes to them leave fecIni
				// untouched.
				fecIniAut = new Fecha(fecIni.fechaAString());
				fecIniEst = new Fecha(fecIni.fechaAString());

			}


			// With no fecFin and no current diffusions, a start today gives an autonomous end 90
			// days later and a state limit 91 days later; current diffusions keep their stored
			// ends. With fecFin given, the autonomous end is fecFin and the state limit fecFin
			// plus one day.
			if (fecFin == null) {

				if (!isDifuAuto) {

					fecFinAut = new Fecha(fecIniAut.fechaAString());
					fecFinAut.sumaDias(diasDifusionAuto);

				} else {

					fecFinAut = new Fecha((String) infoDifuAuto.get("CAM_OFE_FEC_FIN_DIF_AUT"));

				}

				if (!isDifuEsta) {

					fecFinEst = new Fecha(fecIniEst.fechaAString());
					fecFinEst.sumaDias(diasDifusionEsta);

				} else {

					fecFinEst = new Fecha((String) infoOfe.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));

				}

			} else {

				fecFinAut = new Fecha(fecFin.fechaAString());
				fecFinEst = new Fecha(fecFin.fechaAString());
				fecFinEst.sumaDias(1);

			}

			// The autonomous diffusion is created or modified before the state request, and both
			// helpers throw on failure, so a failed autonomous step stops the whole request.
			if (!isDifuAuto)
				crearDifusionAutonomicaFA(ofertaEJB, iiu, infoOfe, fecIniAut, fecFinAut);
			else
				modificarDifusionAutonomicaFA(ofertaEJB, iiu, infoOfe, infoDifuAuto, fecIniAut, fecFinAut);

			// The type "4" parameters put contact medium, description, organisation, post count
			// and workplace fields onto the offer before the state request.
			Map parametros = consultarParametrosDifusion(iiu, infoOfe, "4");
			infoOfe.putAll(parametros);

			// An existing state start is moved only while it is still in the future and differs
			// from the computed start; a new state diffusion always takes the computed start.
			if (isDifuEsta) {

				Fecha fecIniEstAct = new Fecha((String) infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE"));
				if (fecIniEstAct.comparaFechas(new Fecha(), false) > 0) {

					if (fecIniEstAct.comparaFechas(fecIniEst, false) != 0) {

						infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE", fecIniEst.fechaAString());

					}
				}

			} else {

				infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE", fecIniEst.fechaAString());

			}

			infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", fecFinEst.fechaAString());
			infoOfe = ofertaEJB.solicitarDifusionEstatal(iiu, infoOfe);

			// The offer is reloaded only when no errors were reported; otherwise the offer
			// returned by the EJB, with its errors, goes back to the caller.
			if (infoOfe.getErrores().isEmpty()) infoOfe = ofertaEJB.getDatosOferta(iiu, true, true, null, null, false);

			return infoOfe;

		} catch (Exception e) {

			// Every failure, including DatosException from the helpers, is replaced here by a new
			// generic DatosException without being logged.
			throw new DatosException("ERROR GENERAL DATOS");

		}
	}

}
