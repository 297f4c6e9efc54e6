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
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Entity bean for one offer, keyed by the entity context's primary key. Each setPestana* method
 * saves one tab: it merges the incoming InfoOfe into the cached state, writes it on a
 * transactional connection, logs a history action, and returns the InfoOfe rebuilt from that
 * state.
 */
public class EJBOfertaEJB implements EntityBean {

	private EntityContext context;

	/**
	 * Switches the indicator steps on or off as one unit: validate, persist, clear and read back.
	 * Turn all four off together or none.
	 */
	private boolean indicadores                = true;


	/**
	 * Row-level offer fields, shared by every tab. Each tab's setter returns the merged map, and
	 * that map is written back on every save.
	 */
	private HashMap     datos; ;

	/**
	 * Audit data, refreshed from the session by rellenarAuditoria before each write and passed to
	 * every modification and history insert.
	 */
	private HashMap		auditoria = new HashMap();
	private ArrayList   itinerancias;			  ;
	private ArrayList   ocupacionesAlternativas;
	private ArrayList   direccionesSeleccion;
	private ArrayList   serviciosOfrecidos;
	private ArrayList   vehiculos;
	private ArrayList   serviciosRequeridos;
	private ArrayList   capacidades;
	private ArrayList   discapacidades;
	private ArrayList   permisosConducir;
	private ArrayList   serviciosIniciados;
	private ArrayList   serveisOferts_2;
	private ArrayList   colProtegido;

	private HashMap     indicadoresNivelSicas = new HashMap();

	/**
	 * Indicators touched by the current save. The setters add to it,
	 * modificarIndicadoresNivelSicas reads it, and it is cleared only after that write succeeds.
	 * As a transient field it starts over after passivation.
	 */
	private transient Set vindicadores = new HashSet();


	/**
	 * Lazy-load flags for the child-table groups. Each tab loads only the group it edits before
	 * merging, so the merge always works on data already in the database rather than on a null
	 * list.
	 */
	private boolean grupo1Cargado = false;
	private boolean grupo2Cargado = false;
	private boolean grupo4Cargado = false;
	private boolean grupo6Cargado = false;


	static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());



	/**
	 * Saves the selection tab: the row fields plus the selection addresses. Any DatosException is
	 * logged and thrown again, and the connection is always closed in finally.
	 */
	public InfoOfe setPestanaSeleccion(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {


			// Load group 6 before merging, because the setters below merge into the cached lists
			// and would otherwise see them unloaded.
			if (!grupo6Cargado) cargaDatosGrupo6();

			con = getConnectionTX(iiu);


			// The offer key is the entity's primary key as text, and it is used for every
			// child-table and history write.
			ofeSec = (context.getPrimaryKey()).toString();


			datos = transform.setDatosPestanaSeleccion(infoOfe, datos, vindicadores);

			direccionesSeleccion = transform.setDireccionesSeleccion(infoOfe,direccionesSeleccion, vindicadores);


			// Indicators are checked before anything is written, so a DatosException from
			// comprobarIndicadores stops the save before any update.
			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);
			modificacion.modificarDatosPestanaSeleccion(con, datos,auditoria);
			OfertaAlta alta = new OfertaAlta();
			// Every tab save logs a history action of type "02" on the same connection, so it
			// shares the save's transaction.
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

			// A null list means this tab sent no child data, so the stored child rows are left
			// untouched.
			if (direccionesSeleccion != null) {
			  tablaHija.tratarDireccionesSeleccion(con, ofeSec, direccionesSeleccion, auditoria);
			}


			// This must come after the main row and child tables are written, because it uses the
			// indicators gathered by the setters above. Clearing only on success means a
			// DatosException leaves the set full, and the next save carries those indicators
			// forward.
			if (indicadores) {
                    indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
					vindicadores.clear();
			}


			// The InfoOfe returned is rebuilt from the merged state, so the caller sees what was
			// actually stored, not what it sent.
			infoOfe = transform.getDatosPestanaSeleccion(iiu,datos,infoOfe);

			infoOfe = transform.getDireccionesSeleccion(iiu,direccionesSeleccion, infoOfe);




			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}        


		} catch (DatosException de) {
			logger.warn(" setPestanaSeleccion ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaSeleccion Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}

	/**
	 * Saves the services tab: the row fields and four child lists, each written only when it is
	 * not null.
	 */
	public InfoOfe setPestanaServicios(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {

			if (!grupo6Cargado) cargaDatosGrupo6();

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaServicios(infoOfe, datos, vindicadores);
			serviciosOfrecidos = transform.setServiciosOfrecidos(infoOfe, serviciosOfrecidos, vindicadores);
			serviciosRequeridos = transform.setServiciosRequeridos(infoOfe, serviciosRequeridos, vindicadores);
			serviciosIniciados = transform.setServiciosIniciados(infoOfe, serviciosIniciados, vindicadores);
			serveisOferts_2 = transform.setServeisOferts_2(infoOfe, serveisOferts_2, vindicadores);

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);        
			modificacion.modificarDatosPestanaServicios(con, datos,auditoria);

			if (serviciosOfrecidos != null) {
			  tablaHija.tratarServiciosOfrecidos(con, ofeSec, serviciosOfrecidos, auditoria);
			}
			if (serviciosRequeridos != null) {
			  tablaHija.tratarServiciosRequeridos(con, ofeSec, serviciosRequeridos, auditoria);}
			if (serviciosIniciados != null) {
			  tablaHija.tratarServiciosIniciados(con, ofeSec, serviciosIniciados, auditoria);}
			if (serveisOferts_2 != null) {
			  tablaHija.tratarServeisOferts_2(con, ofeSec, serveisOferts_2, auditoria);}

			if (indicadores) {
                            indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
                            vindicadores.clear();
            }


 			// Unlike the selection tab, the history row here is written after the indicators.
 			// Every write still uses the same connection.
 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			// The return values are discarded here, so this relies on the getters filling infoOfe
			// in place.
			transform.getDatosPestanaServicios(iiu,datos,infoOfe);
			transform.getServiciosOfrecidos(iiu,serviciosOfrecidos, infoOfe);
			transform.getServiciosRequeridos(iiu,serviciosRequeridos, infoOfe);
			transform.getServiciosIniciados(iiu,serviciosIniciados, infoOfe);
			transform.getServeisOferts_2(iiu,serveisOferts_2, infoOfe);


			if (indicadores) {
						transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(" setPestanaServicios ", de);
			throw de;
		} finally {
			try{
				closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaServicios Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}


	/**
	 * Saves the location tab: the row fields and the itinerancias. Group 2 is loaded first.
	 */
	public InfoOfe setPestanaUbicacion(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		String ofeSec = null;
		Set indiSicas = null;

		try {

			if (!grupo2Cargado) cargaDatosGrupo2();

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();


			datos = transform.setDatosPestanaUbicacion(infoOfe, datos, vindicadores);
			itinerancias = transform.setItinerancias(infoOfe, itinerancias, vindicadores);

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}
			rellenarAuditoria(iiu);
			modificacion.modificarDatosPestanaUbicacion(con, datos,auditoria);

			if (itinerancias != null) {
			  tablaHija.tratarItinerancias(con, ofeSec, itinerancias, auditoria);}

			if (indicadores) {
								indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
								vindicadores.clear();
			}


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaUbicacion(iiu,datos,infoOfe);
			infoOfe = transform.getItinerancias(iiu,itinerancias, infoOfe);


			if (indicadores) {
						transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(" setPestanaUbicacion ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaUbicacion Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}


	/**
	 * Saves the requested-occupations tab: the row fields and alternative occupations. Group 4 is
	 * loaded first.
	 */
	public InfoOfe setPestanaOcupacionesSolicitadas(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;

		try {

			if (!grupo4Cargado) cargaDatosGrupo4();

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaOcupacionesSolicitadas(infoOfe, datos, vindicadores);
			ocupacionesAlternativas = transform.setOcupacionesAlternativas(infoOfe, ocupacionesAlternativas, vindicadores);

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);        
			modificacion.modificarDatosPestanaOcupacionesSolicitadas(con, datos,auditoria);

			if (ocupacionesAlternativas != null) {
			  tablaHija.tratarOcupacionesAlternativas(con, ofeSec, ocupacionesAlternativas, auditoria); }

			if (indicadores) {
                            indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
                            vindicadores.clear();
            }


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaOcupacionesSolicitadas(iiu,datos,infoOfe);
			infoOfe = transform.getOcupacionesAlternativas(iiu,ocupacionesAlternativas, infoOfe);


			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
	        }   					


		} catch (DatosException de) {
			logger.warn(" setPestanaOcupacionesSolicitadas ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaOcupacionesSolicitadas Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}


	/**
	 * Saves the contractual-data tab. It writes only row fields, so no group is loaded and no
	 * child table is written.
	 */
	public InfoOfe setPestanaDatosContractuales(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;        
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSicas = null;

		try {

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaDatosContractuales(infoOfe, datos, vindicadores);

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}
			rellenarAuditoria(iiu); 
			modificacion.modificarDatosPestanaDatosContractuales(con, datos,auditoria);
			
			if (indicadores) {
                            indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
                            vindicadores.clear();
            }


			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaDatosContractuales(iiu,datos,infoOfe);


			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(" setPestanaDatosContractuales ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaDatosContractuales Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}

	/**
	 * Saves the general-requirements tab: the row fields, vehicles and driving permits. It shares
	 * group 4 with the occupations tab.
	 */
	public InfoOfe setPestanaRequisitosGenerales(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();

		Set indiSicas = null;
		try {
			if (!grupo4Cargado) cargaDatosGrupo4();

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaRequisitosGenerales(infoOfe, datos, vindicadores);
			vehiculos = transform.setVehiculos(infoOfe, vehiculos, vindicadores);
			permisosConducir = transform.setPermisosConducir(infoOfe, permisosConducir, vindicadores);
			
			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}
			
			rellenarAuditoria(iiu);        
			modificacion.modificarDatosPestanaRequisitosGenerales(con, datos,auditoria);

			if (vehiculos != null) {
			  tablaHija.tratarVehiculos(con, ofeSec, vehiculos, auditoria);
			}
			if (permisosConducir != null) {
				// The false argument is a fixed flag for this call. Its meaning lies with
				// tratarPermisosConducir.
				tablaHija.tratarPermisosConducir(con, ofeSec, permisosConducir, auditoria,false);
			}

			if (indicadores) {
							 indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
							 vindicadores.clear();
			}


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaRequisitosGenerales(iiu,datos,infoOfe);
			infoOfe = transform.getVehiculos(iiu,vehiculos, infoOfe);
			infoOfe = transform.getPermisosConducir(iiu,permisosConducir, infoOfe);
						

			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(" setPestanaRequisitosGenerales ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaRequisitosGenerales Error al  cerrar la conexion");
			}
		}

      return infoOfe;
	}

	/**
	 * Saves the capabilities/disabilities tab, both child lists included. Group 1 is loaded first.
	 */
	public InfoOfe setPestanaCapacidadesDiscapacidades(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;

		try {

			if (!grupo1Cargado) cargaDatosGrupo1();

			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaCapacidadesDiscapacidades(infoOfe, datos, vindicadores);
			capacidades = transform.setCapacidades(infoOfe, capacidades, vindicadores);
			discapacidades = transform.setDiscapacidades(infoOfe, discapacidades, vindicadores);

			

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);        
			modificacion.modificarDatosPestanaCapacidadesDiscapacidades(con, datos,auditoria);

			if (capacidades != null) {
			  tablaHija.tratarCapacidades(con, ofeSec, capacidades, auditoria);
			}
			if (discapacidades != null) {
			  tablaHija.tratarDiscapacidades(con, ofeSec, discapacidades, auditoria);
			}

			if (indicadores) {
                            indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
                            vindicadores.clear();
            }


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaCapacidadesDiscapacidades(iiu,datos,infoOfe);
			infoOfe = transform.getCapacidades(iiu,capacidades, infoOfe);
			infoOfe = transform.getDiscapacidades(iiu,discapacidades, infoOfe);
						

			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(") setPestanaCapacidadesDiscapacidades ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaCapacidadesDiscapacidades Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}

	/**
	 * Saves the protected-group tab. It shares group 1 with the capabilities tab.
	 */
	public InfoOfe setPestanaColectivoProtegido(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;

		try {
			if (!grupo1Cargado) cargaDatosGrupo1();


			con = getConnectionTX(iiu);

			ofeSec = (context.getPrimaryKey()).toString();

			datos = transform.setDatosPestanaColectivoProtegido(infoOfe, datos, vindicadores);
			colProtegido = transform.setColectivoProtegido(infoOfe, colProtegido, vindicadores);

			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);        
			modificacion.modificarDatosPestanaColectivoProtegido(con, datos,auditoria);

			if (colProtegido != null) {			  
			 tablaHija.tratarColProtegido(con, ofeSec, colProtegido, auditoria);
			}

			if (indicadores) {
                            indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
                            vindicadores.clear();
            } 


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			infoOfe = transform.getDatosPestanaColectivoProtegido(iiu,datos,infoOfe);
			infoOfe = transform.getColectivoProtegido(iiu,colProtegido, infoOfe);


			if (indicadores) {
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe, indiSicas);
			}   					


		} catch (DatosException de) {
			logger.warn(") setPestanaColectivoProtegido ", de);
			throw de;
		} finally {
			try{
			closeConnection(con, iiu);
			} catch (Exception e){
				logger.fatal("setPestanaColectivoProtegido Error al  cerrar la conexion");
			}
		}

		return infoOfe;
	}

}
