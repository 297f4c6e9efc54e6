package net.zenremex.oferta.EJBOferta;

import java.rmi.RemoteException;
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
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import net.zenremex.oferta.util.Transform;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {
	private EntityContext context;
	/**
	 * Gates all indicator handling in the update methods: collecting the level indicators,
	 * checking them, storing them and copying them back. No code in this class sets it to false,
	 * so every update here takes the indicator path.
	 */
	private boolean indicadores = true;
	private HashMap datos = null;
	private HashMap auditoria = new HashMap();
	private ArrayList municipios = null;
	private ArrayList idiomas = null;
	private ArrayList formacionesRequeridas = null;
	private ArrayList conocimientosEspecificos = null;
	private ArrayList especialidadesFormativas = null;
	private ArrayList conocimientosInformaticos = null;
	private ArrayList formacionesRegladas = null;
	private ArrayList carnes = null;
	private ArrayList certificatsProfessionalitat = null;
	private ArrayList unitatsCompetencia = null;
	private ArrayList precolectiusQ = null;
	/**
	 * Passed to getIndicadoresNivel to copy the stored level indicators back into the returned
	 * InfoOfe.
	 */
	private HashMap indicadoresNivelSicas = new HashMap();
	/**
	 * Every Transform setter adds entries to this set while it merges the incoming values. It is
	 * emptied only after modificarIndicadoresNivelSicas has used it. If an update throws before
	 * that point, its entries stay and are carried into the next call. Being transient, it is not
	 * kept through serialization.
	 */
	private transient Set vindicadores		= new HashSet();
	/**
	 * Each flag records whether its group of child lists has been read into this bean, so each
	 * group is loaded at most once per bean instance.
	 */
	private boolean grupo2Cargado  			= false;
	private boolean grupo4Cargado  			= false;
	private boolean grupo5Cargado  			= false;
	private boolean grupo7Cargado  			= false;
	private boolean grupo8Cargado  			= false;
	private boolean grupo9Cargado  			= false;
	private boolean grupo10Cargado 			= false;
	
	static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());
	
	/**
	 * Método de actualización de los datos de la pestaña requisitos formación
	 */    
	public InfoOfe setPestanaRequisitosFormacion(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      // The child lists must be loaded before the Transform setters run, because those setters
      // merge the incoming values into the current lists rather than replacing them.
      if (!  grupo2Cargado)
        cargaDatosGrupo2();
      if (!  grupo4Cargado)
        cargaDatosGrupo4();
      
      con = getConnectionTX(iiu);
      // The primary key's string form is the offer id used to key every child table and the
      // history entry.
      ofeSec = context.getPrimaryKey().toString();
      // Scalar fields and child lists are merged first. The indicator check and the writes below
      // depend on the merged state and on what was added to vindicadores.
      datos = transform.setDatosPestanaRequisitosFormacion(infoOfe,datos,vindicadores);
      formacionesRegladas = transform.setFormacionesRegladas(infoOfe,formacionesRegladas,vindicadores);
      especialidadesFormativas = transform.setEspecialidadesFormativas(infoOfe,especialidadesFormativas,vindicadores);
      // The indicator check comes before any write, so a DatosException thrown here leaves the
      // database untouched for this call.
      if (indicadores){
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      // The audit data must be refreshed from the session before the first write, because every
      // write below receives the same auditoria map.
      rellenarAuditoria(iiu);
      // The parent row is written before its child tables, which are keyed by ofeSec.
      modificacion.modificarDatosPestanaRequisitosFormacion(con,datos,auditoria);
      // A null list means that group was never populated, so its child table is left as it is. An
      // empty list is still passed on to tablaHija.
      if (formacionesRegladas != null){
        tablaHija.tratarFormacionesRegladas(con,ofeSec,formacionesRegladas,auditoria);
      }
      if (especialidadesFormativas != null) {
        tablaHija.tratarEspecialidadesFormativas(con,ofeSec,especialidadesFormativas,auditoria);
      }
      // Indicators are stored only after all child tables are written, so vindicadores already
      // holds the changes from every setter in this call. Clearing it afterwards keeps one call's
      // changes from being applied again by the next.
      if (indicadores){
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      // Every successful update records history action "02" on the same connection as the data
      // changes.
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      // The result is rebuilt from the bean's merged state after the writes, not echoed from the
      // input. This way the caller sees what was stored.
      infoOfe = transform.getDatosPestanaRequisitosFormacion(iiu,datos,infoOfe);
      infoOfe = transform.getFormacionesRegladas(iiu,formacionesRegladas,infoOfe);
      infoOfe = transform.getEspecialidadesFormativas(iiu,especialidadesFormativas,infoOfe);
      if (indicadores) {
        infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
      }
    } catch (DatosException de) {
      // Only DatosException is logged here. Other exceptions still pass through the finally block,
      // so the connection is closed on every path.
      logger.warn(" setPestanaRequisitosFormacion ",de);      
      throw de;
    } finally {
		// A failure while closing is logged and swallowed, so it never replaces the original
		// exception or the value being returned.
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaRequisitosFormacion Error al  cerrar la conexion");}
		}
    return infoOfe;
  }

  /**
   * Método de actualización de los datos de la pestaña formación requerida idiomas
   */
  public InfoOfe setPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      if (!  grupo2Cargado)
        cargaDatosGrupo2();
      if (!  grupo5Cargado)
        cargaDatosGrupo5();
      
      con = getConnectionTX(iiu);
      // Same sequence as the training requirements tab: load groups 2 and 5, merge, check
      // indicators, refresh audit, write the parent row, then the child tables, then indicators,
      // then history.
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaFormacionRequeridaIdiomas(infoOfe,datos,vindicadores);
      formacionesRequeridas = transform.setFormacionesRequeridas(infoOfe,formacionesRequeridas,vindicadores);
      idiomas = transform.setIdiomas(infoOfe,idiomas,vindicadores);
      if (indicadores){
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaFormacionRequeridaIdiomas(con,datos,auditoria);
      if (formacionesRequeridas != null){
        tablaHija.tratarFormacionesRequeridas(con,ofeSec,formacionesRequeridas,auditoria);
      }
      if (idiomas != null){
        tablaHija.tratarIdiomas(con,ofeSec,idiomas,auditoria);
      }
      if (indicadores){
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaFormacionRequeridaIdiomas(iiu,datos,infoOfe);
      infoOfe = transform.getFormacionesRequeridas(iiu,formacionesRequeridas,infoOfe);
      infoOfe = transform.getIdiomas(iiu,idiomas,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaFormacionRequeridaIdiomas ",de);     
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaFormacionRequeridaIdiomas Error al  cerrar la conexion");}
		}
    return infoOfe;
  }
   
  /**
   * Método de actualización de los datos de la pestaña certificats professionalitat unitats competencia
   */ 
  public InfoOfe setPestanaCertificatsUnitatsCompetencia(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException, RemoteException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      // Only groups 8 and 9 hold the professional certificate and competency unit lists this tab
      // edits.
      if (!  grupo8Cargado)
        cargaDatosGrupo8();
      if (!  grupo9Cargado)
        cargaDatosGrupo9();
       
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaCertificatsProfUnitatsComp(infoOfe,datos,vindicadores);
      certificatsProfessionalitat = transform.setCertificatsProfessionalitat(infoOfe,certificatsProfessionalitat,vindicadores);
      unitatsCompetencia = transform.setUnitatsCompetencia(infoOfe,unitatsCompetencia,vindicadores);
      if (indicadores){
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaCertificatsProfessionalitat(con,datos,auditoria);
      if (certificatsProfessionalitat != null){
        tablaHija.tratarCertificatsProfessionalitat(con,ofeSec,certificatsProfessionalitat,auditoria);
      }
      if (unitatsCompetencia != null) {
        tablaHija.tratarUnitatsCompetencia(con,ofeSec,unitatsCompetencia,auditoria);
      }
      if (indicadores) {
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaCertificatsProfUnitatsComp(iiu,datos,infoOfe);
      infoOfe = transform.getCertificatsProfessionalitat(iiu,certificatsProfessionalitat,infoOfe);
      infoOfe = transform.getUnitatsCompetencia(iiu,unitatsCompetencia,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaCertificatsUnitatsCompetencia ",de);     
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaCertificatsUnitatsCompetencia Error al  cerrar la conexion");}
		}
    return infoOfe;
  } 
  
  /**
   * Método de actualización de los datos de la pestaña colectivos Q
   */
  public InfoOfe setPestanaColQ(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException, RemoteException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      // Group 10 holds the precolectiusQ list, the only child list of this tab.
      if (!  grupo10Cargado)
        cargaDatosGrupo10();
       
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaColQ(infoOfe,datos,vindicadores);
      precolectiusQ = transform.setPrecolectiusQ(infoOfe,precolectiusQ,vindicadores);
      if (indicadores){
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaColQ(con,datos,auditoria);
      if (precolectiusQ != null){
        tablaHija.tratarPrecolectiusQ(con,ofeSec,precolectiusQ,auditoria);
      }
      if (indicadores) {
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaColQ(iiu,datos,infoOfe);
      infoOfe = transform.getPrecolectiusQ(iiu,precolectiusQ,infoOfe);
      if (indicadores) {
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
      }
    } catch (DatosException de) {
      logger.warn(" setPestanaColQ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaColQ Error al  cerrar la conexion");}
		}
    return infoOfe;
  }
  
  /**
   * Método de actualización de los datos de la pestaña otros conocimientos
   */
  public InfoOfe setPestanaOtrosConocimientos(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      // Group 5 is loaded here but group 2 is not. Group 2 is loaded only by the training tabs.
      if (!  grupo5Cargado)
        cargaDatosGrupo5();
       
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaOtrosConocimientos(infoOfe,datos,vindicadores);
      conocimientosInformaticos = transform.setConocimientosInformaticos(infoOfe,conocimientosInformaticos,vindicadores);
      carnes = transform.setCarnes(infoOfe,carnes,vindicadores);
      conocimientosEspecificos = transform.setConocimientosEspecificos(infoOfe,conocimientosEspecificos,vindicadores);
      if (indicadores) {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaOtrosConocimientos(con,datos,auditoria);
      if (conocimientosInformaticos != null){
        tablaHija.tratarConocimientosInformaticos(con,ofeSec,conocimientosInformaticos,auditoria);
      }
      if (carnes != null){
        tablaHija.tratarCarnes(con,ofeSec,carnes,auditoria);
      }
      if (conocimientosEspecificos != null){
        tablaHija.tratarConocimientosEspecificos(con,ofeSec,conocimientosEspecificos,auditoria);
      }
      if (indicadores){
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaOtrosConocimientos(iiu,datos,infoOfe);
      infoOfe = transform.getConocimientosInformaticos(iiu,conocimientosInformaticos,infoOfe);
      infoOfe = transform.getCarnes(iiu,carnes,infoOfe);
      infoOfe = transform.getConocimientosEspecificos(iiu,conocimientosEspecificos,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaOtrosConocimientos ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaOtrosConocimientos Error al  cerrar la conexion");}
		}
    return infoOfe;
  }
  
  /**
   * Método de actualización de los datos de la pestaña otras experiencias
   */
  public InfoOfe setPestanaOtrasExperiencias(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSicas = null;
		try {
      // This tab has only scalar fields, so no child lists are loaded and no child table is
      // written.
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaOtrasExperiencias(infoOfe,datos,vindicadores);
      if (indicadores) {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaOtrasExperiencias(con,datos,auditoria);
      if (indicadores) {
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaOtrasExperiencias(iiu,datos,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaOtrasExperiencias ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaOtrasExperiencias Error al  cerrar la conexion");}
		}
    return infoOfe;
  }
  
  /**
   * Método de actualización de los datos de la pestaña datos desempleo
   */
  public InfoOfe setPestanaDatosDesempleo(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSicas = null;
		try {
      // This tab has only scalar fields, so no child lists are loaded and no child table is
      // written.
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaDatosDesempleo(infoOfe,datos,vindicadores);
      if (indicadores) {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaDatosDesempleo(con,datos,auditoria);
      if (indicadores) {
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();    
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaDatosDesempleo(iiu,datos,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaDatosDesempleo ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaDatosDesempleo Error al  cerrar la conexion");}
		}
    return infoOfe;
  }
  
  /**
   * Método de actualización de los datos de la pestaña búsqueda candidatos
   */
  public InfoOfe setPestanaBusquedaCandidatos(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      // Group 7 holds the municipios list that this tab merges and writes.
      if (!  grupo7Cargado)
        cargaDatosGrupo7();
    
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaBusquedaCandidatos(infoOfe,datos,vindicadores);
      municipios = transform.setMunicipios(infoOfe,municipios,vindicadores);
      if (indicadores) {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaBusquedaCandidatos(con,datos,auditoria);
      if (municipios != null){
        tablaHija.tratarMunicipios(con,ofeSec,municipios,auditoria);
      }
      if (indicadores) {
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaBusquedaCandidatos(iiu,datos,infoOfe);
      infoOfe = transform.getMunicipios(iiu,municipios,infoOfe);
      if (indicadores)
        transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
    } catch (DatosException de) {
      logger.warn(" setPestanaBusquedaCandidatos ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaBusquedaCandidatos Error al  cerrar la conexion");}
		}
    return infoOfe;
  }      
    
  
  /**
   * Recoge los datos de la difusión estatal (no implica tratamiento histórico)
   *
   */
  public void setDatosDifusionEstatal(InfoOfe infoOfe) {
    // This only merges the national dissemination fields into the in-memory datos and adds to
    // vindicadores. It opens no connection, writes nothing and records no history.
    Transform transform = new Transform();
    datos = transform.setDatosDifusionEstatal(infoOfe,datos,vindicadores);
  }
      
  /**
   * Solicita la difusión estatal si sus datos han cambiado y la fecha límite no ha pasado
   */
  public InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
    try {
      // The previously stored dissemination data are read through their own getter, which is the
      // baseline for the change test.
      InfoOfe infoOfeAnt = getDatosDifusionEstatal(iiu);    
      if (! infoOfe.equalsDifuEsta(infoOfeAnt)) {
        // The limit date is read as a String from the CAM_OFE_FEC_LIM_DIF_EST_OFE field of the
        // incoming offer, not the stored one.
        Fecha fFecFin = new Fecha((String)infoOfe.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
        // A result of zero or more from comparaFechas, as the request is made only then, means the
        // limit date is today or later.
        if (fFecFin.comparaFechas(new Fecha(),false) >= 0)
          infoOfe = setPestanaDifusionEstatal(iiu,infoOfe,true);    
      }
    } catch (DatosException de) {
      logger.warn(" solicitarDifusionEstatal ",de);      
      throw de;
    } catch (Exception e) {
      logger.error(" solicitarDifusionEstatal ",e);      
      throw new DatosException("ERROR GENERAL DATOS");
    }
    return infoOfe;
  } 
  
}
