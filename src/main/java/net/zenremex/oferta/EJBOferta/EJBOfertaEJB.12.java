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
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean
{
  private EntityContext context;
  /**
   * Field map of the offer. UtilidadesDatos.asignarCampo writes changes into it, and the
   * modification layer persists it.
   */
  private HashMap datos = null;
  private HashMap auditoria = new HashMap();
  private ArrayList serviciosIniciados = null;
  private ArrayList serveisOferts_2 = null;

  /** Indican si los datos de cada grupo ya se han cargado de BDD */
  private boolean grupo6Cargado = false;
  private boolean grupo7Cargado = false;
  private boolean grupo8Cargado = false;
  private boolean grupo9Cargado = false;
  private boolean grupo10Cargado = false;

  private InterfaceSesionUsuario isu = null;
  static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());

  /** Campos del tab: Detalles */
  private ArrayList direccionesSeleccion = null;
  private ArrayList serviciosOfrecidos = null;
  private ArrayList serviciosRequeridos = null;
  
  private void cargaDatosGrupo6() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      // The entity's primary key, as a string, is the offer identifier passed to every query.
      String ofeSec = context.getPrimaryKey().toString();
      
      direccionesSeleccion = 
        consulta.getDireccionesSeleccion(con, ofeSec);
      serviciosOfrecidos = 
        consulta.getServiciosOfrecidos(con, ofeSec);
      serviciosRequeridos = 
        consulta.getServiciosRequeridos(con, ofeSec);
      serviciosIniciados = 
        consulta.getServiciosIniciados(con, ofeSec);
      // Cargamos los nuevos Servicios Ofertados 2.
      serveisOferts_2 = 
        consulta.getServeisOferts_2(con, ofeSec); 
      
      // The flag is set only after all five lists have loaded. If any query throws, the flag stays
      // false and the group is reloaded next time. Lists assigned before the failure keep their
      // new values.
      grupo6Cargado = true;
        	
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 6: dir. sel., serv. ofr., serv. req.");
    }
    catch(DatosException de)
    {
      logger.warn(" cargaDatosGrupo6 ", de);
      throw de;
    }
    finally{
      try
      {
        // Runs on success and failure alike. A close error is logged and swallowed, so it never
        // hides the original DatosException or a successful load.
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosGrupo6 Error al  cerrar la conexion");
      }
    }
  }
  
  
  /** Campos del tab: Seleccion */
  private ArrayList municipios = null;
  private ArrayList criteriosSeleccion = null;
  private HashMap criteriosOrdenacion = null;
  
  private void cargaDatosGrupo7() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = context.getPrimaryKey().toString();
      
      municipios = 
        consulta.getMunicipios(con, ofeSec);
      criteriosSeleccion = 
        consulta.getCriteriosSeleccion(con, ofeSec);
      criteriosOrdenacion = 
        consulta.getCriteriosOrdenacion(con, ofeSec);
      
      // Marked loaded only after municipalities and both criteria queries succeed.
      grupo7Cargado = true;
        	
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 7: municipios, crit. sel., crit. ord.");
    }
    catch(DatosException de)
    {
      logger.warn(" cargaDatosGrupo7 ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosGrupo7 Error al  cerrar la conexion");
      }
    }
  }
  
  /** Campos del tab: Otros */          
  private ArrayList certificatsProfessionalitat = null;
  private ArrayList unitatsCompetencia = null;
  // Cargar Certificados de Profesionalidad
  private void cargaDatosGrupo8() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = context.getPrimaryKey().toString();
      
      certificatsProfessionalitat = 
        consulta.getCertificatsProfessionalitat(con, ofeSec);
      
      // Only set once the certificates query returns without throwing.
      grupo8Cargado = true;
        	
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 8: certificats de Professionalitat");
    }
    catch(DatosException de)
    {
      logger.warn(" cargaDatosGrupo8 ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosGrupo8 Error al  cerrar la conexion");
      }
    }
  }
  // Cargar Unidades de Competencia
  private void cargaDatosGrupo9() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = context.getPrimaryKey().toString();
      
      unitatsCompetencia= 
        consulta.getUnitatsCompetencia(con, ofeSec);
      
      // Only set once the competence units query returns without throwing.
      grupo9Cargado = true;
        	
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 9: unitats de Competencia");
    }
    catch(DatosException de)
    {
      logger.warn(" cargaDatosGrupo9 ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosGrupo9 Error al  cerrar la conexion");
      }
    }
  }    
  
  private ArrayList precolectiusQ = null;
  
  private void cargaDatosGrupo10() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta = null;
    try{      
        consulta = new OfertaConsulta();
        con = getConnection(isu);
        String ofeSec = context.getPrimaryKey().toString();
        precolectiusQ= consulta.getPrecolectiusQ(con, ofeSec);      
        // Only set once the query returns without throwing.
        grupo10Cargado = true;        	
        if (logger.isDebugEnabled())
            logger.debug("##### CARGADOS DATOS BDD GRUPO 10: precol·lectius Q");
    }
    catch(DatosException de){
        logger.warn(" cargaDatosGrupo10: precol·lectius Q ", de);
        throw de;
    }
    finally{
        try{
            closeConnection(con, isu);
        }
        catch(Exception e){
            logger.fatal("cargaDatosGrupo10: precol·lectius Q. Error al  cerrar la conexion");
        }
    }
  }      

  /** HashMap con los datos del Taulell */
  private HashMap taulell = new HashMap();
	
  /**
   * Metodo que carga los datos del taulell de la oferta
   * @throws DatosException
   */
  private void cargaDatosTaulell() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = 
      context.getPrimaryKey().toString();
      // Replaces the whole map on each call. There is no loaded flag, so every call queries the
      // database again.
      taulell = consulta.getTaulell(isu,con, ofeSec);
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD TAULELL DE OFERTA."+taulell);
    }
    catch(DatosException de)
    {
      logger.warn(" cargaDatosTaulell ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosTaulell Error al  cerrar la conexion");
      }
    }
  }
	
  /**
   * Lista con los datos de los historiales de difusion estatal
   */
  private ArrayList histDifusionsEstatals = new ArrayList();
  
  /**
   * Metodo que carga los datos del historial de las difusiones estatales para la oferta
   * @throws DatosException
   */
  private void cargaHistDifusioEstatal() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      // Reads through getConnectionTX rather than getConnection, unlike the group loaders.
      con = getConnectionTX(isu);
      String ofeSec = 
      context.getPrimaryKey().toString();
      histDifusionsEstatals = consulta.getHistDifusioEstatals(isu,con, ofeSec);
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS HISTORIAL DIFUSIONS ESTATALS DE OFERTA."+histDifusionsEstatals);
    }
    catch(DatosException de)
    {
      logger.warn(" cargaHistDifusioEstatal ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaHistDifusioEstatal Error al  cerrar la conexion");
      }
    }
  }
  
  /**
   * Lista con los datos de los historiales de difusion EURES
   */
  private ArrayList histDifusionsEures = new ArrayList();
  
  /**
   * Metodo que carga los datos del historial de difusion EURES para la oferta
   * @throws DatosException
   */
  private void cargaHistDifusioEURES() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnectionTX(isu);
      String ofeSec = 
      context.getPrimaryKey().toString();
      histDifusionsEures= consulta.getHistDifusioEures(isu,con, ofeSec);
      if (logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS HISTORIAL DIFUSIONS EURES D'OFERTA."+histDifusionsEures);
    }
    catch(DatosException de)
    {
      logger.warn(" cargaHistDifusioEURES ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaHistDifusioEURES Error al  cerrar la conexion");
      }
    }
  }
	
  /**
   * Devuelve el historial de la Difusion Estatal y EURES
   * @return infoOfe	 
   */
  public InfoOfe consultarHistEuresIEstatal(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException
  {
  	try
  	{
   		Transform transform = new Transform();
   		 
   		//Consultando Historial de difusiones Estatales
   		cargaHistDifusioEstatal();
  		infoOfe = transform.getHistorialDifusioEstatal(iiu,histDifusionsEstatals,infoOfe);
  		
		//Consultando Historial de difusiones Eures
  		cargaHistDifusioEURES();
  		infoOfe = transform.getHistorialDifusioEures(iiu,histDifusionsEures,infoOfe);
  		
        
  		return infoOfe;
  	}
  	catch(DatosException de)
  	{
      // The log tag does not match this method's name, so search the logs for
      // getCambioSituacionManual to find failures from here.
      logger.warn(" getCambioSituacionManual ", de);
      throw de;
    }
  }

  /** HashMap con los Indicadores de Nivel */
  private HashMap indicadoresNivelSicas = new HashMap();
  /**
   * Set passed along with each asignarCampo call. It is transient, so it is not serialized with
   * the bean.
   */
  private transient Set vindicadores =new HashSet();

  /**
   * Always true in this class, so the indicator steps in setEstadoOfertaEURES always run.
   */
  private boolean indicadores = true;
  
  /** Guarda el estado EURES de la oferta y actualiza sus indicadores de nivel */
  public InfoOfe setEstadoOfertaEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException
  {
    Connection con=null;
    String ofeSec = null;
    Transform transform = new Transform();
    OfertaModificacion modificacion = new OfertaModificacion();
    Set indiSicas = null;
    try
    {   
      // Uses the transactional connection from the caller's session, so the EURES state and the
      // indicator updates share one connection.
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
          
      UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
      // Only the EURES state field is copied from infoOfe into datos. Other fields of infoOfe are
      // not persisted by this method.
      utilDatos.asignarCampo(datos, "CAM_OFE_ESTADO_EURES", (String) infoOfe.get("CAM_OFE_ESTADO_EURES") ,vindicadores);      
      
      // The indicator steps depend on the order. Comparison against the previous indicators must
      // happen before the state is written, and the SICAS indicators are rewritten only after
      // modificarEstadoEURES has persisted datos. vindicadores is cleared only after that rewrite,
      // so it holds the fields changed in this call.
      if (indicadores)
      {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);      
        comprobarIndicadores(mapIndicadores);        
      }
      // The audit data is filled from the caller's session iiu, not from the stored isu, before
      // the modification uses it.
      rellenarAuditoria(iiu);
      modificacion.modificarEstadoEURES(con,datos,auditoria);
      
      if (indicadores)
      {
        indiSicas=modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      
      if (indicadores)
      {
        // Gated by the same flag as the rewrite above, so indiSicas is never null here unless
        // modificarIndicadoresNivelSicas returns null.
        infoOfe=transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe, indiSicas);
      }        
    }
    catch(DatosException de)
    {
      logger.warn(" setEstadoOfertaEURES ", de);
      throw de;
    }
    finally{
      try
      {
        closeConnection(con, iiu);
      }
      catch(Exception e)
      {
        logger.fatal("setEstadoOfertaEURES Error al  cerrar la conexion");
      }
    }    
    return infoOfe;
  }
  
  /**
   * Incrementa el contador de puestos ampliados automaticamente: si ha habido cierre estadistico
   * desde el registro de la oferta el de AUT, si no el de AUT_ACE. En ambos casos actualiza la
   * fecha de ampliacion.
   */
  private void calcularPuestosAmpliadosAutomaticamente(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
    throws FechaException, DatosException
  {
    boolean cierreEstadistico = false;
    String numeroPuestos = "";
    String numeroPuestosAntes = "";
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    Fecha fecha = new Fecha();
    cierreEstadistico = isCierreEstadistico(iiu, (String)infoOfe.get("CAM_OFE_FEC_REG"));
    logger.debug("ANT+++ Ha habido cierre estadistico despu\u00e9s del registro de la oferta? " + cierreEstadistico);
    // Exactly one of the two counters is incremented per call. AUT is chosen when a statistical
    // close already covers the registration month, and AUT_ACE otherwise. Both branches stamp
    // CAM_OFE_FEC_AMP with today's short date.
    if (cierreEstadistico)
    {
      numeroPuestosAntes = (String)datos.get("CAM_OFE_NUM_PUE_AMP_AUT");
      if (numeroPuestosAntes != null)
      {
        // The stored counter is a decimal string. A missing value starts the count at "1", while a
        // non-numeric value makes Long.parseLong throw NumberFormatException, which is not a
        // declared exception.
        numeroPuestos = Long.toString(Long.parseLong(numeroPuestosAntes) + 1L);
      }
      else
      {
        numeroPuestos = "1";
      }
      util.asignarCampo(datos, "CAM_OFE_NUM_PUE_AMP_AUT", numeroPuestos, vindicadores);
      util.asignarCampo(datos, "CAM_OFE_FEC_AMP", fecha.getFechaCorta(), vindicadores);
    }
    else
    {
      numeroPuestosAntes = (String)datos.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE");
      if (numeroPuestosAntes != null)
      {
        numeroPuestos = Long.toString(Long.parseLong(numeroPuestosAntes) + 1L);
      }
      else
      {
        numeroPuestos = "1";
      }
      util.asignarCampo(datos, "CAM_OFE_NUM_PUE_AMP_AUT_ACE", numeroPuestos, vindicadores);
      util.asignarCampo(datos, "CAM_OFE_FEC_AMP", fecha.getFechaCorta(), vindicadores);
    }
  }
  
  /**
   * Devuelve true si el mes de registro de la oferta no es posterior al mes del ultimo
   * cierre estadistico.
   */
  private boolean isCierreEstadistico(InterfaceSesionUsuario iiu, String sFechaRegistro) throws DatosException
  {
    Connection con = null;
    UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
    OfertaConsulta consulta = null;
    boolean retorno = false;
    boolean correcto = true;
    try
    {
      consulta = new OfertaConsulta();
      con = utilDatos.getConnection(iiu);
      Fecha fRegistro = new Fecha(sFechaRegistro);
      Fecha fCierre = consulta.getFechaUltModiOfeFinPeriEsta(con);
      // Registration and closing dates are compared by month only, each encoded as year*100+month.
      // For example, a registration on 2019-03 gives 201903 and a last close of 2019-04 gives
      // 201904, so this returns true. A registration in the same month as the close also counts as
      // already closed. With no close date on record the result is false.
      if (fCierre != null
          && fRegistro.getAgno() * 100 + fRegistro.getMes() <= fCierre.getAgno() * 100 + fCierre.getMes())
      {
        retorno = true;
      }
      else
      {
        retorno = false;
      }
    }
    catch(DatosException de)
    {
      logger.error("isCierreEstadistico", de);
      throw de;
    }
    catch(Exception e)
    {
      logger.error("isCierreEstadistico", e);
      // Any non-DatosException from the block, such as a date that cannot be parsed, is rethrown
      // as DatosException carrying only the message, so callers handle one exception type.
      throw new DatosException(e.getMessage());
    }
    finally{
      try
      {
        closeConnection(con, iiu);
      }
      catch(Exception e)
      {
        logger.fatal("getFechaUltModiOfeFinPeriEsta Error al finalizar conexion ", e);
        correcto = false;
        logger.error(e.getMessage());
      }
    }
    // A failure while closing the connection is logged in finally but raised only here, after the
    // query result is known. This means a close error still fails the call even when the lookup
    // succeeded.
    if (!correcto)
    {
      throw new DatosException("Error en EJBOfertaEJB.isCierreEstadistico");
    }
    return retorno;
  }
  
}
