package net.zenremex.oferta.EJBOferta;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.local.ContadoresConclusion;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {
	private EntityContext context;
	private boolean indicadores = true;
	private boolean retrotraerRemoto= true;
	private HashMap datos = null;

	private HashMap auditoria = new HashMap();
	private ArrayList itinerancias = null;
	private ArrayList direccionesSeleccion = null;
	private ArrayList formacionesRegladas = null;
	private HashMap criteriosOrdenacion = null;
	private ArrayList criteriosSeleccion = null;
	private ArrayList difusionesAutonomicas = new ArrayList();
	private ArrayList gestionesCompartidas = new ArrayList();
	private HashMap indicadoresNivelSicas = new HashMap();
	private transient Set vindicadores = new HashSet();
	private boolean grupo2Cargado=false;
	private boolean grupo3Cargado=false;
	private boolean grupo6Cargado=false;
	private boolean grupo7Cargado=false;
	static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());	


	public void derivarGestionCandidatosCAT(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		OfertaAlta alta=new OfertaAlta();
		OfertaModificacion modificacion=new OfertaModificacion();
		Transform transform=new Transform();
		String ofeSec="";
		String derivarGestion="";
		Connection con = null;
		UtilidadesDatos util=UtilidadesDatos.getInstancia();
		try {
			con = getConnectionTX(iiu);
			// Setting the field through asignarCampo also records in vindicadores which indicators
			// it affects, so modificarIndicadoresNivelSicas can update them further down.
			util.asignarCampo(datos,"CAM_OFE_DER_GES_CAN", (String) infoOfe.get("CAM_OFE_DER_GES_CAN"), vindicadores);
			//Recogemos los datos para el insert
			ofeSec=(String)datos.get("CAM_OFE_IDE_OFE_BDA");
			derivarGestion=(String)datos.get("CAM_OFE_DER_GES_CAN");
			if (indicadores){
				HashMap mapIndicadores=transform.setIndicadoresNivel(infoOfe);
				comprobarIndicadores(mapIndicadores);
			}
			rellenarAuditoria(iiu);
			modificacion.derivarGestionCandidatos(con,ofeSec, derivarGestion, auditoria);

			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
			}
			// The history entry is written last, only after the update and indicators succeed. A
			// DatosException earlier skips it.
			alta.insertHistorialTipoAcciones(con,ofeSec,"41", auditoria);
		} catch (DatosException de) {
			logger.warn(" derivarGestionCandidatosCAT ", de);
			throw de;
		} finally {
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("derivarGestionCandidatosCAT Error al  cerrar la conexion");
			}
		}
	}

	public InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		try {
			//Comprobamos el estado de la oferta
			String estado = (String) datos.get("CAM_OFE_EST_OFE");
			// estado must not be null. Only situations "4", "2" and "3" are handled; any other
			// value returns the OFE0002 error and loads nothing.
			if (estado.equals("4") || estado.equals("2") || estado.equals("3")) {
				String entidad=(String)datos.get("CAM_OFE_ENT_GES_GES");
				boolean ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso,entidad);
				if (ambitoAccesible) {
					// Groups are loaded lazily. The flags avoid reloading data already held by
					// this bean instance.
					if(!grupo2Cargado)cargaDatosGrupo2();
					if(!grupo6Cargado)cargaDatosGrupo6();
					Transform transform = new Transform(modulo, proceso);
					infoOfe = transform.getDatosDerivarGestionCadidatosCAT(iiu, datos, infoOfe);
					infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
					infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas,infoOfe);
					infoOfe = transform.getDireccionesSeleccion(iiu, direccionesSeleccion,infoOfe);
					if (indicadores){
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe);
					}
					// A shared management is not treated as a failure. The data is still returned,
					// with the error added.
					if (gestionesCompartidas!=null&&gestionesCompartidas.size()>0) {
						infoOfe.addError("LA OFERTA TIENE GESTION COMPARTIDA");
					}
				} else {
					infoOfe.addError("NO HAY PRIVILEGIOS");
				}
			} else {
				//Situacion oferta no permitida.
				infoOfe.addError("OFE0002");
			}
		} catch (DatosException de) {
			logger.warn(" derivarGestionCandidatosCAT ", de);
			throw de;
		}
		return(infoOfe);	
	}

	// Para que devuelva los datos de la pestaña de gestion contractual.
	public InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu, String modulo, String proceso)throws DatosException {
		return getDerivarGestionCandidatosCATZenremex(iiu, modulo, proceso, true);
}

	// Para que devuelva los datos de la pestaña de gestion contractual.
	public InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario iiu, String modulo, String proceso, boolean compruebaAAV)throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		try {
			//Comprobamos el estado de la oferta
			String estado = (String) datos.get("CAM_OFE_EST_OFE");
			if (estado.equals("4") || estado.equals("2") || estado.equals("3")) {
				String entidad=(String)datos.get("CAM_OFE_ENT_GES_GES");
				boolean ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso,entidad);
				if (ambitoAccesible) {
					if(!grupo2Cargado)cargaDatosGrupo2();
					if(!grupo6Cargado)cargaDatosGrupo6();
					Transform transform = null;
					// When compruebaAAV is false, the Transform is built without module and
					// process.
					if(!compruebaAAV){
						transform = new Transform(compruebaAAV);
					} else {
						transform = new Transform(modulo, proceso);
					}
					infoOfe = transform.getOtrosDatos(iiu, datos, infoOfe);
					infoOfe = transform.getDatosDerivarGestionCadidatosCAT(iiu, datos, infoOfe);
					infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
					infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas,infoOfe);
					infoOfe = transform.getDireccionesSeleccion(iiu, direccionesSeleccion,infoOfe);
					//Pestaña de gestion contractual.
					infoOfe = transform.getDatosPestanaDatosContractuales(iiu,datos,infoOfe);
					if (indicadores){
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
					}
				} else {
					infoOfe.addError("NO HAY PRIVILEGIOS");
				}
			} else {
				//Situacion oferta no permitida.
				infoOfe.addError("OFE0002");
			}
		} catch (DatosException de) {
			logger.warn(" getDerivarGestionCandidatosCATZenremex ", de);
			throw de;
		}
		return(infoOfe);	
	}

	/**
	 * With difusionesEstatales fixed at false, only "0" (no diffusion) or "1" (regional only) is
	 * returned.
	 */
	public String tipoDifusionOferta(InterfaceSesionUsuario iiu) throws DatosException{
		String  tipoDifusion ="0";
		try {
			boolean difusionesAutonomicas = hayDifusionesAutonomicas();
			boolean difusionesEstatales =false;
			if(difusionesAutonomicas&&!difusionesEstatales){
				tipoDifusion="1";
			}else if(!difusionesAutonomicas&&difusionesEstatales){
				tipoDifusion="2";
			}else if(difusionesAutonomicas&&difusionesEstatales){
				tipoDifusion="3";
			}
		} catch (DatosException de) {
			logger.warn(" tipoDifusionOferta ", de);
			throw de;
		}
		return (tipoDifusion);
	}

	/**
	 * This stops at the first regional diffusion whose date range contains today. A null list, or
	 * an empty one, gives false.
	 */
	private boolean hayDifusionesAutonomicas() throws DatosException{
		boolean encontrado=false;
		HashMap hmaux = null;
		Fecha fechaSistema = null;
		Fecha fechaInicio = null;
		Fecha fechaFinal = null;
		try {
			if(!grupo3Cargado)cargaDatosGrupo3();
			if(difusionesAutonomicas!=null){
				fechaSistema = new Fecha();
				for (int i=0; i<difusionesAutonomicas.size()&&!encontrado; i++) {
					hmaux = (HashMap) difusionesAutonomicas.get(i);
					fechaInicio= new Fecha((String) hmaux.get("CAM_OFE_FEC_INI_DIF_AUT"));
					fechaFinal= new Fecha((String) hmaux.get("CAM_OFE_FEC_FIN_DIF_AUT"));
					encontrado=fechaEnIntervalo(fechaSistema, fechaInicio, fechaFinal);
				}
			}
		} catch (DatosException de) {
			logger.warn(" hayDifusionesAutonomicas ", de);
			throw de;
		} catch (FechaException fe){
			// Date parse errors are rethrown as the generic data error so callers only handle
			// DatosException.
			logger.error(" hayDifusionesAutonomicas ", fe);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
		return encontrado;
	}

	private boolean hayDifusionesEstatales() throws DatosException{
		String sFecIni = (String)datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE");
		String sFecFin = (String)datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE");
		Fecha fFecIni, fFecFin, fHoy;
			// If either date is missing, the result is false.
			if (sFecIni == null || sFecFin == null)
				return (false);
			else{
				try{
					fFecIni = new Fecha (sFecIni);
					fFecFin = new Fecha (sFecFin);
					fHoy = new Fecha();
					if (fechaEnIntervalo(fHoy, fFecIni, fFecFin))
						return (true);
				}
				catch(FechaException fe){
					throw new DatosException ("ERROR GENERAL DATOS");
				}
			}
		return (true);
	}
	
	/**
	 * Both ends are inclusive. For example, a range from 01/03 to 31/03 includes both 01/03 and
	 * 31/03 themselves.
	 */
	private boolean fechaEnIntervalo(Fecha fecha,Fecha fechaInicio,Fecha fechaFinal) throws FechaException{
		return ((fechaInicio.comparaFechas(fecha) <= 0)  && (fechaFinal.comparaFechas(fecha) >= 0));
	}

	public void setCriteriosSeleccion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {	
		Connection con = null;
		Transform transform = new Transform();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		try {
			con = getConnectionTX(iiu);
			// The offer key is taken from the entity context here, while other methods read
			// CAM_OFE_IDE_OFE_BDA from datos.
			String ofeSec = context.getPrimaryKey().toString();
			// The criteria are converted first. If this returns null, no rows are written, but
			// indicators are still updated.
			criteriosSeleccion = transform.setCriteriosSeleccion(infoOfe,vindicadores);
			rellenarAuditoria(iiu);
			if (criteriosSeleccion != null) {
				tablaHija.tratarCriteriosSeleccion(con,ofeSec, criteriosSeleccion, auditoria);
			}
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
				// vindicadores is cleared only after indicators are written. When indicadores is
				// false, pending entries stay for a later call.
				vindicadores.clear();
			}

			//GESTIONAMOS LOS HASH DE DATOS
			OfertaConsulta consulta = new OfertaConsulta();
			// The criteria are reloaded from the database so the in-memory list matches what was
			// stored, not what was sent.
			criteriosSeleccion = consulta.getCriteriosSeleccion(con, ofeSec);
		} catch (DatosException de) {
			logger.warn(" setCriteriosSeleccion ", de);
			throw de;
		} finally {
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("setCriteriosSeleccion Error al  cerrar la conexion");
			}
		}
	}

	public InfoOfe getCriteriosOrdenacion(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		try {
			infoOfe.setInterfaceTV(iiu);
			if(!grupo7Cargado)cargaDatosGrupo7();
			Transform transform = new Transform();
			infoOfe = transform.getDatosPrincipales(iiu, datos, infoOfe);
			infoOfe = transform.getCriteriosOrdenacion(criteriosOrdenacion,infoOfe);
			// Here indicators are always included, regardless of the indicadores flag.
			infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
		} catch (DatosException de) {
			logger.warn(" getCriteriosOrdenacion ",de);
			throw de;
		}
		return (infoOfe);
	}

	public InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario iiu, String criteriosPonderados)throws DatosException {
		return getCriteriosSeleccion(iiu, criteriosPonderados,true);
	}

	public InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario iiu, String criteriosPonderados, boolean compruebaAAV) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		try {
			if(!grupo7Cargado)cargaDatosGrupo7();
			infoOfe.setInterfaceTV(iiu);
			Transform transform=new Transform(compruebaAAV);
			infoOfe = transform.getDatosPrincipales(iiu,datos, infoOfe);
			infoOfe = transform.getCriteriosSeleccion(criteriosSeleccion,infoOfe,criteriosPonderados);
			infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
		} catch (DatosException de) {
			logger.warn(" getCriteriosSeleccion ", de);
			throw de;
		} 
		return (infoOfe);
	}

	public void borrarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec=null;
		OfertaBaja baja=new OfertaBaja();
		try {
			con = getConnectionTX(iiu);
			ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
			rellenarAuditoria(iiu);
			// Plain, group and priority-group criteria are deleted in the same transaction.
			baja.deleteCriteriosOrdenacion(con, ofeSec, auditoria);
			baja.deleteCriteriosOrdenacionColectivos(con, ofeSec, auditoria);
			baja.deleteCriteriosOrdenacionColectivosPrioritarios(con, ofeSec, auditoria);
			// SICAS_19 is queued so the indicator reflects that the ordering criteria were
			// removed.
			vindicadores.add("SICAS_19");
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
				vindicadores.clear();
			}
			// criteriosOrdenacion must be loaded before this call. It is then set to null so a
			// later read loads it again.
			criteriosOrdenacion.clear();
			criteriosOrdenacion=null;
		} catch (DatosException de) {
			logger.warn(" borrarCriteriosOrdenacion ", de);
			throw de;
		} finally {
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("borrarCriteriosOrdenacion Error al  cerrar la conexion");
			}
		}
	}

	public void insertarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec=null;
		Transform transform = new Transform();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		try {
			con = getConnectionTX(iiu);
			ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
			// The new ordering criteria are written as given. They are reloaded afterwards so the
			// cached map matches the database.
			criteriosOrdenacion = transform.setCriteriosOrdenacion(infoOfe, vindicadores);
			rellenarAuditoria(iiu);
			if (criteriosOrdenacion != null) {
				tablaHija.tratarCriteriosOrdenacion(con,ofeSec, criteriosOrdenacion, auditoria);
			}

			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
				vindicadores.clear();
			}

			//GESTIONAMOS LOS HASH DE DATOS
			OfertaConsulta consulta = new OfertaConsulta();
			criteriosOrdenacion = consulta.getCriteriosOrdenacion(con, ofeSec);
		} catch (DatosException de) {
			logger.warn(" insertarCriteriosOrdenacion ", de);
			throw de;
		} finally {
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("insertarCriteriosOrdenacion Error al  cerrar la conexion");
			}
		}
	}


	public InfoOfe getRetrotraerConclusionCobertura(InterfaceSesionUsuario iiu, String modulo, String proceso, boolean retrotraer) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		Transform transform = new Transform(modulo, proceso);
		OfertaConsulta consulta = new OfertaConsulta();
		Connection con = null;
		// estado is read before the connection is opened. A null estado therefore fails before any
		// connection exists.
		String estado = (String) datos.get("CAM_OFE_EST_OFE");
		try {
			con = getConnection(iiu);
			//Comprobamos la situación de la oferta
			if (estado.equals("4") || estado.equals("2") || estado.equals("3")) {
				String entidad=(String)datos.get("CAM_OFE_ENT_GES_GES");
				boolean ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso,entidad);
				if (ambitoAccesible) {
					if(!grupo2Cargado)cargaDatosGrupo2();
					infoOfe = transform.getDatosRetrotraer(iiu, datos, infoOfe);
					infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
					infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas,infoOfe);
					// Without retrotraer, the proposed new situation comes from the last recorded
					// situation in the database. With it, the value already stored in datos is
					// used.
					if(!retrotraer){
						infoOfe.put("CAM_OFE_COD_SIT_OFE_NUE",consulta.getUltimaSituacion(con, (String) datos.get("CAM_OFE_IDE_OFE_BDA")));
					}else{
						infoOfe.put("CAM_OFE_COD_SIT_OFE_NUE",datos.get("CAM_OFE_COD_SIT_OFE_NUE"));
					}
					if (indicadores){
						transform.getIndicadoresNivel(
								indicadoresNivelSicas, infoOfe);
					}
				} else {
					infoOfe.addError("NO HAY PRIVILEGIOS");
				}
			} else {
				//Situacion oferta no permitida.
				infoOfe.addError("OFE0002");
			}
		}catch (DatosException de) {
			logger.warn(") getRetrotraerConclusionCobertura ", de);
			throw de;
		} finally {
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("getRetrotraerConclusionCobertura Error al  cerrar la conexion");
			}
		}
		return(infoOfe);
	}

	
	public void retrotraerConclusionCobertura(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		OfertaModificacion modificacion=new OfertaModificacion();
		OfertaAlta alta = new OfertaAlta();
		Transform transform = new Transform();
		UtilidadesDatos util=UtilidadesDatos.getInstancia();
		Connection con = null;
		String ofeSec="";
		try {
			con = getConnectionTX(iiu);
			ofeSec = context.getPrimaryKey().toString();
			Fecha fecha = new Fecha();
			// Indicators are checked before any field changes, so a failing check leaves datos
			// untouched.
			if (indicadores){
				HashMap mapIndicadores=transform.setIndicadoresNivel(infoOfe);
				comprobarIndicadores(mapIndicadores);
			}
			// Keep the current situation in CAM_OFE_COD_SIT_OFE_NUE before it is overwritten on
			// the next line. After this step the two fields have swapped roles: NUE holds the
			// situation being left and COD_SIT holds the one chosen in infoOfe.
			datos.put("CAM_OFE_COD_SIT_OFE_NUE", datos.get("CAM_OFE_COD_SIT_OFE"));
			util.asignarCampo(datos,"CAM_OFE_COD_SIT_OFE", (String) infoOfe.get("CAM_OFE_COD_SIT_OFE_NUE"),vindicadores);
			util.asignarCampo(datos,"CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(),vindicadores);

			// Snapshot taken after the new situation and date are set but before the automatic
			// extension of positions. It later restores datos between the two remote calls.
			HashMap copiaDatos = new HashMap();
			copiaDatos.putAll(datos);
			calcularPuestosAmpliadosAutomaticamente(iiu,infoOfe);
					
			
			// The audit data carries the same date set as the situation date, so both match.
			rellenarAuditoria(iiu, fecha);
			modificacion.modificarRetrotraerConclusionCobertura(con, datos, auditoria);
			// The history entry is written before the remote call. A remote failure therefore
			// comes after the local changes in the same transaction.
			alta.insertHistorialTipoAcciones(con,ofeSec,"08", auditoria);
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
			}
			// The remote update runs only when indicators are on, the offer is updated remotely,
			// the rollback flag is set and the Tuxedo link is available. Otherwise only local
			// tables change.
			boolean llamarRemoto=(indicadores&&ofertaActualizaSEPEe()&&retrotraerRemoto&&UtilesReglas.conexionTuxedo());
			if (llamarRemoto) {
				actualizacionRemoto(iiu, "1", con, ofeSec, infoOfe);
				// Put datos back to the snapshot so the second remote call starts from the state
				// before the first recalculation. It does not see the fields that recalculation
				// changed.
				datos = copiaDatos;
				// The second phase runs only if the error list exists and is empty. A null list
				// skips it just like a list with errors does.
				if (infoOfe.getErrores()!=null&&infoOfe.getErrores().isEmpty()){
					calcularPuestosAmpliadosAutomaticamente(iiu,infoOfe);
					actualizacionRemoto(iiu, "2", con, ofeSec, infoOfe);
				}
			}
		} catch (DatosException de) {
			logger.warn(" retrotraerConclusionCobertura ", de);
			throw de;
		} catch(FechaException fe){
			logger.error(" retrotraerConclusionCobertura ", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally{
			try {
				closeConnection(con, iiu);
			} catch (Exception e) {
				logger.fatal("retrotraerConclusionCobertura Error al  cerrar la conexion");
			}
		}
	}

	
	public void actualizarContadores(InterfaceSesionUsuario iiu) throws DatosException{
		try {						
			ContadoresConclusion contConclusion= new ContadoresConclusion();
			String ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
			String bolsaEmpleo=(String)datos.get("CAM_OFE_BOL_EMP");
			String tipoOferta=(String)datos.get("CAM_OFE_TIP_OFE");
			// The counters are driven by the offer key, its job bank and its offer type, all taken
			// from the loaded data.
			contConclusion.actualizarContadores(iiu, ofeSec, bolsaEmpleo, tipoOferta);
		} catch (DatosException de) {
			logger.error(" actualizarContadores ", de);
			throw de;
		}
	}
}
