package net.zenremex.oferta.EJBOferta;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.Transform;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {
	private EntityContext context;
	private boolean indicadores = true;
	private HashMap datos = null;
	private HashMap auditoria = new HashMap();
	private ArrayList municipios = null;
	private ArrayList itinerancias = null;
	private ArrayList ocupacionesAlternativas = null;
	private ArrayList idiomas = null;
	private ArrayList formacionesRequeridas = null;
	private ArrayList direccionesSeleccion = null;
	private ArrayList serviciosOfrecidos = null;
	private ArrayList vehiculos = null;
	private ArrayList conocimientosEspecificos = null;
	private ArrayList especialidadesFormativas = null;
	private ArrayList serviciosRequeridos = null;
	private ArrayList capacidades = null;
	private ArrayList discapacidades = null;
	private ArrayList permisosConducir = null;
	private ArrayList conocimientosInformaticos = null;
	private ArrayList formacionesRegladas = null;
	private ArrayList carnes = null;
	private ArrayList serviciosIniciados = null;
	private ArrayList serveisOferts_2 = null;
	private ArrayList certificatsProfessionalitat = null;
	private ArrayList unitatsCompetencia = null;
	private ArrayList precolectiusQ = null;
	private ArrayList colProtegido = null;
	private ArrayList difusionesAutonomicas = new ArrayList();
	private ArrayList gestionesCompartidas = new ArrayList();
	private HashMap taulell = new HashMap();
	private ArrayList histDifusionsEstatals = new ArrayList();
	private ArrayList histDifusionsEures = new ArrayList();
	private HashMap indicadoresNivelSicas = new HashMap();
	private transient Set vindicadores = new HashSet();
	private boolean grupo1Cargado = false;
	private boolean grupo2Cargado = false;
	private boolean grupo3Cargado = false;
	private boolean grupo4Cargado = false;
	private boolean grupo5Cargado = false;
	private boolean grupo6Cargado = false;
	private boolean grupo7Cargado = false;
	private boolean grupo8Cargado = false;
	private boolean grupo9Cargado = false;
	private boolean grupo10Cargado = false;
	static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());
	
	/**
	 * This overload keeps the default filter of states "4", "2" and "3" and passes compruebaAAV
	 * through.
	 */
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
	boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, boolean compruebaAAV) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		ArrayList estados = new ArrayList();
		estados.add("4");
		estados.add("2");
		estados.add("3");
 		return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso, estados, infoOfe, compruebaAAV);
	}
	
	/**
	 * This overload starts a fresh InfoOfe bound to the session. It goes through the overload that
	 * sets compruebaAAV to true.
	 */
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
	boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso, estados, infoOfe);
	}
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
	boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados, InfoOfe infoOfe) throws DatosException {
		// compruebaAAV defaults to true here.
		return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso, estados, infoOfe,true);
	}
	
	/**
	 * This is the main read. Access needs the state to be allowed, and then either own scope or a
	 * share with the user's entity. A refusal is not thrown: it is added to infoOfe as an error,
	 * and the returned infoOfe carries no offer data.
	 */
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
		boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados, InfoOfe infoOfe, boolean compruebaAAV) throws DatosException {
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		Transform transform = new Transform(compruebaAAV);
		boolean accesible = false;
		try{
			String estado = (String) this.datos.get("CAM_OFE_EST_OFE");
			boolean ambitoAccesible = false;
			// A null estados list disables the state filter, so any state goes on to the scope
			// check.
			if (estados == null || estados.contains(estado)){
				String entidad = (String) this.datos.get("CAM_OFE_ENT_GES_GES");
				ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
				if (ambitoAccesible){
					accesible = true;
				}
				else{
					// Without scope of its own, the user can still read the offer when
					// mirarCompartidas is true and the offer is shared with the user's managing
					// entity.
					if (mirarCompartidas){
						// Sin ambito propio, se accede si la oferta esta compartida con la entidad del usuario
						if (!this.grupo2Cargado) cargaDatosGrupo2();
						infoOfe = transform.getGestionesCompartidas(
								iiu, this.gestionesCompartidas, infoOfe);
						List listaETGs = consultaMasiva.getEtgGestionCompartida(iiu, infoOfe);
						if (logger.isDebugEnabled()){							
							logger.debug(":getDatosOferta -> Las entidades a las que esta compartida la oferta son: "+listaETGs);
							logger.debug("EJBOfertaEJB:getDatosOferta -> La ETG del usuario es: "+iiu.getIdEntidadGestora());
						}
						
						// A null list from the query counts the same as "not shared", so access is
						// denied.
						if (listaETGs != null && listaETGs.contains(iiu.getIdEntidadGestora())){
							accesible = true;
						}
						else{
							accesible = false;
							infoOfe.addError("NO HAY PRIVILEGIOS");
						}
					}
					else{
						accesible = false;
						infoOfe.addError("NO HAY PRIVILEGIOS");
					}
				}
			}
			else{
				accesible = false;
				infoOfe.addError("OFE0002");
			}
			
			if (accesible){
				// Each group is loaded at most once per bean instance. Its flag skips the reload
				// when the bean is reused for a later call.
				if (!this.grupo1Cargado) cargaDatosGrupo1();	
				if (!this.grupo2Cargado) cargaDatosGrupo2();
				if (!this.grupo3Cargado) cargaDatosGrupo3();
				if (!this.grupo4Cargado) cargaDatosGrupo4();
				if (!this.grupo5Cargado) cargaDatosGrupo5();
				if (!this.grupo6Cargado) cargaDatosGrupo6();
				if (!this.grupo7Cargado) cargaDatosGrupo7();
				if (!this.grupo8Cargado) cargaDatosGrupo8();	
				if (!this.grupo9Cargado) cargaDatosGrupo9();
				if (!this.grupo10Cargado) cargaDatosGrupo10();
				
				infoOfe = transform.getDatos(iiu, this.datos, infoOfe);
				infoOfe = transform.getMunicipios(iiu, this.municipios, infoOfe);
				infoOfe = transform.getItinerancias(iiu, this.itinerancias, infoOfe);				
				infoOfe = transform.getIdiomas(iiu, this.idiomas, infoOfe);
				infoOfe = transform.getFormacionesRequeridas(iiu, this.formacionesRequeridas, infoOfe);
				infoOfe = transform.getOcupacionesAlternativas(iiu, this.ocupacionesAlternativas, infoOfe);				
				infoOfe = transform.getDireccionesSeleccion(iiu, this.direccionesSeleccion, infoOfe);
				infoOfe = transform.getServiciosOfrecidos(iiu, this.serviciosOfrecidos, infoOfe);
				infoOfe = transform.getServiciosRequeridos(iiu, this.serviciosRequeridos, infoOfe);
				infoOfe = transform.getServiciosIniciados(iiu, this.serviciosIniciados, infoOfe);
				infoOfe = transform.getServeisOferts_2(iiu, this.serveisOferts_2, infoOfe);
				infoOfe = transform.getVehiculos(iiu, this.vehiculos, infoOfe);
				infoOfe = transform.getConocimientosEspecificos(iiu, this.conocimientosEspecificos, infoOfe);
				infoOfe = transform.getEspecialidadesFormativas(iiu, this.especialidadesFormativas, infoOfe);
				infoOfe = transform.getCapacidades(iiu, this.capacidades, infoOfe);
				infoOfe = transform.getDiscapacidades(iiu, this.discapacidades, infoOfe);
				infoOfe = transform.getPermisosConducir(iiu, this.permisosConducir, infoOfe);
				infoOfe = transform.getConocimientosInformaticos(iiu, this.conocimientosInformaticos, infoOfe);
				infoOfe = transform.getFormacionesRegladas(iiu, this.formacionesRegladas, infoOfe);
				infoOfe = transform.getCarnes(iiu, this.carnes, infoOfe);
				infoOfe = transform.getCertificatsProfessionalitat(iiu, this.certificatsProfessionalitat, infoOfe);
				infoOfe = transform.getUnitatsCompetencia(iiu, this.unitatsCompetencia, infoOfe);
				infoOfe = transform.getColectivoProtegido(iiu, this.colProtegido, infoOfe);
				infoOfe = transform.getPrecolectiusQ(iiu, this.precolectiusQ,infoOfe);

				Fecha fecha 						= new Fecha();
				OfertaConsulta consulta = new OfertaConsulta();
				// The field is replaced by what the query returns, so later calls on this instance
				// see the refreshed list.
				this.difusionesAutonomicas = consulta.getDifusionesAutonomicasGrupoDatos(iiu,this.difusionesAutonomicas);
				infoOfe = transform.getDifusionesAutonomicas(
						iiu, this.difusionesAutonomicas, infoOfe, 
						soloDifuAutoVigentes?fecha.fechaAString():null, null);
				infoOfe = transform.getGestionesCompartidas(
					iiu, this.gestionesCompartidas, infoOfe);
				infoOfe = transform.getDatosDifusionEstatal(iiu, this.datos, infoOfe);
				infoOfe = transform.getDatosDifusionEURES(iiu, this.datos, infoOfe);
				infoOfe = transform.getDatosEURES(iiu, this.datos, infoOfe);
				
				cargaHistDifusioEstatal();
				infoOfe = transform.getHistorialDifusioEstatal(iiu, this.histDifusionsEstatals, infoOfe);

				cargaHistDifusioEURES();
				infoOfe = transform.getHistorialDifusioEures(iiu, this.histDifusionsEures, infoOfe);
				
				// The "registrarOferta" key skips loading taulell. In that flow infoOfe carries no
				// taulell data.
				if (iiu.getClave() !=null && iiu.getClave().equals("registrarOferta") ){
					logger.debug("EJBOfertaEJB:getDatosOferta de registrar oferta: --> no cargamos taulell  ");
				}
				else{
					logger.debug("EJBOfertaEJB:getDatosOferta --> vamos a cargar y a insertar taulell  ");
					cargaDatosTaulell();
					infoOfe = transform.getDatosTaulell(iiu, this.taulell, infoOfe);
				}
				

				// Level indicators are added only when the indicadores switch is on. The same
				// switch guards every indicator step in this class.
				if (this.indicadores){
					infoOfe = transform.getIndicadoresNivel(this.indicadoresNivelSicas, infoOfe);
					}
			}
		}
		catch (DatosException de){
			logger.warn(" getDatosOferta (ISU,b,b,str,str,al,InfoOfe)", de);
			throw de;
		}
		catch (FechaException fe){
			logger.error(" getDatosOferta (ISU,b,b,str,str,al,InfoOfe)", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}
	
	
	/**
	 * This returns only communication-manager data and regulated training. The offer must first
	 * match the given state and situation criteria.
	 */
	public InfoOfe getDatosOfertaCriterios(InterfaceSesionUsuario iiu,
	Map criterios, InfoOfe infoOfe, String modulo, String proceso) throws DatosException {
		Transform transform = new Transform(modulo, proceso);
		boolean accesible = false;
		try{
			String estado = (String) this.datos.get("CAM_OFE_EST_OFE");
			String situacion = (String) this.datos.get("CAM_OFE_COD_SIT_OFE");
			ArrayList estadosCrit = (ArrayList) criterios.get("CAM_OFE_EST_OFE");
			ArrayList situacionesCrit = (ArrayList) criterios.get("CAM_OFE_COD_SIT_OFE");
			boolean ambitoAccesible = false;
			// && binds tighter than ||, so each pair reads "list given and value not in it". A
			// null criteria list means no filter on that field. Either mismatch yields EROFE0063
			// and no data.
			if ( (estadosCrit != null ) && !estadosCrit.contains(estado)
				 ||
				 (situacionesCrit != null ) && !situacionesCrit.contains(situacion)){
				infoOfe.addError("EROFE0063");
			}
			else{
				String entidad = (String) this.datos.get("CAM_OFE_ENT_GES_GES");
				ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
				if (ambitoAccesible){
					accesible = true;
				}
				else{
					accesible = false;
					infoOfe.addError("NO HAY PRIVILEGIOS");
				}
			}
			
			if (accesible) {
				if (!this.grupo2Cargado) cargaDatosGrupo2();
				infoOfe = transform.getDatosGestorComunicaciones(iiu, this.datos, infoOfe);
				infoOfe = transform.getFormacionesRegladas(iiu, this.formacionesRegladas, infoOfe);

				if (this.indicadores){
					infoOfe = transform.getIndicadoresNivel(this.indicadoresNivelSicas, infoOfe);
					}
			}				
		}
		catch (Exception e){
			logger.error(" getDatosOfertaCriterios ", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}
	
	/**
	 * This overload defaults compruebaAAV to true.
	 */
	public InfoOfe getDatosOfertaHistorialBusqueda(InterfaceSesionUsuario iiu,
	String modulo, String proceso)throws DatosException {
		return getDatosOfertaHistorialBusqueda(iiu, modulo, proceso, true);
	}
	
	public InfoOfe getDatosOfertaHistorialBusqueda(InterfaceSesionUsuario iiu,
	String modulo, String proceso, boolean compruebaAAV)throws DatosException {
		boolean accesible = false;
		InfoOfe infoOfe = new InfoOfe();
		try{
			infoOfe.setInterfaceTV(iiu);
			ArrayList estados = new ArrayList();
			estados.add("3");
			estados.add("4");
			ArrayList estadosNoValidos = new ArrayList();
			estadosNoValidos.add("01");
			estadosNoValidos.add("02");
			String estado = (String) this.datos.get("CAM_OFE_EST_OFE");
			String situacion = (String) this.datos.get("CAM_OFE_COD_SIT_OFE");
			boolean ambitoAccesible = false;
			// Only states "3" and "4" pass, and situations "01" and "02" are excluded. A null
			// situacion is not in the excluded list, so it passes.
			if (estados.contains(estado) && !estadosNoValidos.contains(situacion)){
				String entidad = (String) this.datos.get("CAM_OFE_ENT_GES_GES");
				ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
				if (ambitoAccesible){
					accesible = true;
				}
				else{
					accesible = false;
					infoOfe.addError("NO HAY PRIVILEGIOS");
				}
			}
			else{
				accesible = false;
				infoOfe.addError("OFE0002");
			}

			
			if (accesible){
				if (!this.grupo2Cargado) cargaDatosGrupo2();
				Transform transform = null;
				// When compruebaAAV is false, the Transform is built only from that flag.
				// Otherwise it is built from module and process.
				if (!compruebaAAV){
					transform = new Transform(compruebaAAV); 
				}
				else{
					transform = new Transform(modulo, proceso);
				}
				infoOfe = transform.getDatosPrincipales(iiu, this.datos, infoOfe);
				infoOfe = transform.getItinerancias(iiu, this.itinerancias, infoOfe);				
				infoOfe = transform.getFormacionesRegladas(iiu, this.formacionesRegladas, infoOfe);

				if (this.indicadores){
					infoOfe = transform.getIndicadoresNivel(this.indicadoresNivelSicas, infoOfe);
				}
			}

		}
		catch (DatosException de){
			logger.warn(" getDatosOfertaCriterios ", de);
			throw de;
		}
		return infoOfe;
	}

	

	/**
	 * This reads only from datos. No group is loaded and no access check is made.
	 */
	public InfoOfe getDatosDifusionEstatal(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		Transform transform = new Transform();
		infoOfe = transform.getDatosDifusionEstatal(iiu, this.datos, infoOfe);
		return infoOfe;
	}
	
	public InfoOfe getDatosDifusionEURES(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		Transform transform = new Transform();
		infoOfe = transform.getDatosDifusionEURES(iiu, this.datos, infoOfe);
		return infoOfe;
	}


	/**
	 * All groups are loaded first, so that each setter merges infoOfe into populated lists instead
	 * of null ones. Each setter returns the list that replaces the field. vindicadores gathers
	 * indicator changes along the way.
	 */
	public void setDatosOferta(InfoOfe infoOfe) throws DatosException {
		try{
			if (!this.grupo1Cargado) cargaDatosGrupo1();
			if (!this.grupo2Cargado) cargaDatosGrupo2();
			if (!this.grupo3Cargado) cargaDatosGrupo3();
			if (!this.grupo4Cargado) cargaDatosGrupo4();
			if (!this.grupo5Cargado) cargaDatosGrupo5();
			if (!this.grupo6Cargado) cargaDatosGrupo6();
			if (!this.grupo7Cargado) cargaDatosGrupo7();
			if (!this.grupo8Cargado) cargaDatosGrupo8();
			if (!this.grupo9Cargado) cargaDatosGrupo9();
			if (!this.grupo10Cargado) cargaDatosGrupo10();			
			Transform transform = new Transform();

			this.datos = transform.setDatos(infoOfe, this.datos, this.vindicadores);
			this.municipios = transform.setMunicipios(infoOfe, this.municipios, this.vindicadores);
			this.itinerancias =  transform.setItinerancias(infoOfe, this.itinerancias, this.vindicadores);
	
			this.idiomas = transform.setIdiomas(infoOfe, this.idiomas, this.vindicadores);
			this.formacionesRequeridas = transform.setFormacionesRequeridas(infoOfe, this.formacionesRequeridas, this.vindicadores);
			this.ocupacionesAlternativas = transform.setOcupacionesAlternativas(infoOfe, this.ocupacionesAlternativas, this.vindicadores);				
			this.direccionesSeleccion = transform.setDireccionesSeleccion(infoOfe, this.direccionesSeleccion, this.vindicadores);
			this.serviciosOfrecidos = transform.setServiciosOfrecidos(infoOfe, this.serviciosOfrecidos, this.vindicadores);
			this.serviciosRequeridos = transform.setServiciosRequeridos(infoOfe, this.serviciosRequeridos, this.vindicadores);
			this.serviciosIniciados = transform.setServiciosIniciados(infoOfe, this.serviciosIniciados, this.vindicadores);
			this.serveisOferts_2 = transform.setServeisOferts_2(infoOfe, this.serveisOferts_2, this.vindicadores);
			
			this.vehiculos = transform.setVehiculos(infoOfe, this.vehiculos, this.vindicadores);
			this.conocimientosEspecificos =transform.setConocimientosEspecificos(infoOfe, this.conocimientosEspecificos, this.vindicadores);
				this.especialidadesFormativas = transform.setEspecialidadesFormativas(infoOfe, this.especialidadesFormativas, this.vindicadores);
			this.capacidades = transform.setCapacidades(infoOfe, this.capacidades, this.vindicadores);
			this.discapacidades = transform.setDiscapacidades(infoOfe, this.discapacidades, this.vindicadores);
			
			this.permisosConducir = transform.setPermisosConducir(infoOfe, this.permisosConducir, this.vindicadores);
			this.conocimientosInformaticos = transform.setConocimientosInformaticos(infoOfe, this.conocimientosInformaticos, this.vindicadores);
			this.formacionesRegladas = transform.setFormacionesRegladas(infoOfe, this.formacionesRegladas, this.vindicadores);
			this.carnes = transform.setCarnes(infoOfe, this.carnes, this.vindicadores);
			this.certificatsProfessionalitat = transform.setCertificatsProfessionalitat(infoOfe, this.certificatsProfessionalitat, this.vindicadores);

			this.unitatsCompetencia = transform.setUnitatsCompetencia(infoOfe, this.unitatsCompetencia, this.vindicadores);
			this.colProtegido = transform.setColectivoProtegido(infoOfe, this.colProtegido, this.vindicadores);
			this.precolectiusQ = transform.setPrecolectiusQ(infoOfe, this.precolectiusQ,this.vindicadores);
			return;
		}
		catch (DatosException de){
			logger.warn(" setDatosOferta ", de);
			throw de;
		}
	}
	
	/**
	 * Steps run on one transactional connection. They go in this order: merge the values, check
	 * indicators, fill the audit, modify, write history, then rebuild the response.
	 */
	public InfoOfe setPestanaIdentificacionDatosOferente(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException{
		Connection con = null;
		Transform transform = new Transform();
		String ofeSec = null;
		
		OfertaModificacion modificacion = new OfertaModificacion();
		
		Set indiSicas = null;
		try{
			
			/* ############1### INICIO DE TRANSACCION ##############
			 * */
			con = getConnectionTX(iiu);
			// The offer's sequence is the bean's primary key. The indicator and history writes
			// below are keyed by it.
			ofeSec = context.getPrimaryKey().toString();
			
			
			/* ############2### VALORES Y COMPROBACION ##############
			 * */
			this.datos = transform.setDatosPestanaIdentificacionDatosOferente(infoOfe, this.datos, this.vindicadores);
			
			if (this.indicadores){
				HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
				// Indicators are checked before any write, so a failed check stops the method
				// before the modification step.
				comprobarIndicadores(mapIndicadores);
			}
			
			/* ############3### AUDITORIA ##############
			 * */
			rellenarAuditoria(iiu);
			
			/* ############4### MODIFICACION ##################
			 * */
			if (logger.isDebugEnabled()){
				logger.debug("El infoOfe contiene los siguientes indicadores(antes modi) = "+ infoOfe.get("INDICADORES_NIVEL"));
			}
			modificacion.modificarDatosPestanaIdentificacionDatosOferente(con, this.datos, this.auditoria);
			if (this.indicadores){
				indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
				// Pending indicator changes are cleared only after they have been written. If the
				// write throws, they are kept on the instance.
				this.vindicadores.clear();
			}
			
			/* ############5### HISTORIAL ####################
			 * */		
			OfertaAlta alta = new OfertaAlta();
			// Every identification-tab change writes a history row of action type "02" with the
			// same audit data.
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", this.auditoria);
			
			/* ############6### DEVOLUCION ####################
			 * */
			infoOfe = transform.getDatosPestanaIdentificacionDatosOferente(iiu, this.datos, infoOfe);
			if (logger.isDebugEnabled()){
				logger.debug("El infoOfe contiene los siguientes indicadores(justisimo antes) = "+ infoOfe.get("INDICADORES_NIVEL"));
			}
			if (this.indicadores){
				// The response is built from the stored indicators together with the set returned
				// by the write.
				infoOfe = transform.getIndicadoresNivel(this.indicadoresNivelSicas, infoOfe, indiSicas);
			}
						

		}		
		catch (DatosException de){
			logger.warn(" setPestanaIdentificacionDatosOferente ", de);
			throw de;
		}
		finally{
			// An error on close is only logged. Any DatosException already being thrown is the one
			// that reaches the caller.
			try{ closeConnection(con, iiu);}catch (Exception e){logger.fatal("setPestanaIdentificacionDatosOferente Error al  cerrar la conexion");}
		}
		return infoOfe;
	}
		
}
