package net.zenremex.oferta.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

/**
 * Borrado de los datos de la oferta
 * 
 */
public class OfertaBaja extends Oferta {

  /**
   * All methods in this class log through this logger. Debug messages are guarded by
   * isDebugEnabled so the string concatenation is skipped when debug is off.
   */
  static Logger logger = Logger.getLogger(OfertaBaja.class.getName());

  /**
   * Este método borra una oferta a partir de su número de oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta a borrar
   * @param auditoria datos de auditoria
   * @exception DatosException si ocurre un error
   */
  public void deleteOferta(Connection con, String ofeSec, HashMap auditoria) throws DatosException {
    // Every method in this class follows the same pattern. It calls a stored function whose
    // numeric return value is read back as a String and only written to the debug log. A
    // non-exception result from the function is never checked. Only an SQLException stops the
    // flow.
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteOferta -> Borramos la oferta");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // The offer is removed by its number alone, plus the audit fields. The audit map must hold
      // AUD_FEC as a Timestamp and AUD_USR_ID and AUD_CMA_ORI as Strings, otherwise the casts
      // below throw ClassCastException before the call runs.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_G1(?,?,?,?)}");
      // The function's return value is registered as NUMERIC, yet it is read with getString, which
      // gives its text form or null.
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // A missing AUD_FEC key yields null, which is bound as an SQL NULL timestamp, not rejected
      // here.
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      // The full SQLException is logged here because the DatosException thrown next keeps only its
      // message text, not the cause or SQL state.
      logger.error("deleteOferta", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Each configuration map is deleted in turn through the Connection overload, so all rows share
   * the caller's connection and transaction. A failure on one row stops the loop and leaves
   * earlier rows deleted unless the caller rolls back. The list is returned unchanged.
   */
  public List borrarConfiguracionCamposDifusion(Connection con, List listaCampos, HashMap auditoria) throws DatosException {
    // An empty list produces no database calls.
    for (int i = 0; i < listaCampos.size(); i++) {
      deleteConfiguracionCamposDifusion(con, (HashMap) listaCampos.get(i), auditoria);
    }
    return listaCampos;
  }

  /**
   * Este método borra los vehículos de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaVehiculos es una lista con los vehículos
   * @exception DatosException si ocurre un error
   */
  public List borrarVehiculos(Connection con, String ofeSec, List listaVehiculos, Map auditoria) throws DatosException {
    // The same pattern applies to every borrarXxx list method. Rows are deleted one by one in list
    // order on the caller's connection. Each element is written back into the same slot, so the
    // list must support set(); a fixed or unmodifiable list throws UnsupportedOperationException.
    // The first DatosException stops the loop with the remaining rows untouched.
    HashMap resultado = null;
    for (int i = 0; i < listaVehiculos.size(); i++) {
      // The auditoria Map is cast to HashMap, so any other Map implementation passed in throws
      // ClassCastException here. Each list element must also be a HashMap.
      resultado = deleteVehiculo(con, ofeSec, (HashMap) listaVehiculos.get(i), (HashMap) auditoria);
      // deleteVehiculo returns its own argument, so this set puts back the same object. Its only
      // visible effect is that it requires a list that supports set().
      listaVehiculos.set(i, resultado);
    }
    return listaVehiculos;
  }

  /**
   * Este método borra un vehículo de la oferta
   * 
   * @param vehiculo contiene los datos del vehículo
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteVehiculo(Connection con, String ofeSec, HashMap vehiculo, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deletetVehiculo -> Borramos vehiculo");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_VEHI(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The vehicle is picked out by the offer number plus its type key. A missing key sends SQL
      // NULL.
      cs.setString(3, (String) vehiculo.get("CAM_OFE_TIP_VEH_DIS"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteVehiculo", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }

    return vehiculo;
  }

  /**
   * Este método borra los municipios de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaMunicipios es una lista con los municipios
   * @exception DatosException si ocurre un error
   */
  public List borrarMunicipios(Connection con, String ofeSec, List listaMunicipios, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaMunicipios.size(); i++) {
      resultado = deleteMunicipio(con, ofeSec, (HashMap) listaMunicipios.get(i), (HashMap) auditoria);
      listaMunicipios.set(i, resultado);
    }
    return listaMunicipios;
  }

  /**
   * Este método borra un municipio de la oferta
   * 
   * @param municipio contiene los datos del municipio
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteMunicipio(Connection con, String ofeSec, HashMap municipio, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteMunicipio -> Borramos municipio");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_MUNI(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The municipio row is identified by the offer number plus the CAM_OFE_MUN_BUS value taken
      // from the map.
      cs.setString(3, (String) municipio.get("CAM_OFE_MUN_BUS"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteMunicipio", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }

    return municipio;
  }

  /**
   * Este método borra los conocimientos especificos de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaConocimientosEspecificos es una lista con los conocimientos especificos
   * @exception DatosException si ocurre un error
   */
  public List borrarConocimientosEspecificos(Connection con, String ofeSec, List listaConocimientosEspecificos, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaConocimientosEspecificos.size(); i++) {
      resultado = deleteConocimientoEspecifico(con, ofeSec, (HashMap) listaConocimientosEspecificos.get(i), (HashMap) auditoria);
      listaConocimientosEspecificos.set(i, resultado);
    }
    return listaConocimientosEspecificos;
  }

  /**
   * Este método borra un conocimiento especifico de la oferta
   * 
   * @param conocimientoEspecifico contiene los datos del conocimiento especifico
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteConocimientoEspecifico(Connection con, String ofeSec, HashMap conocimientoEspecifico, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteConocimientoEspecifico -> Borramos conocimiento especifico");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CONO_ESPE(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The specific-knowledge row is keyed by the offer number plus CAM_OFE_CON_ESP.
      cs.setString(3, (String) conocimientoEspecifico.get("CAM_OFE_CON_ESP"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteConocimientoEspecifico", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return conocimientoEspecifico;
  }

  /**
   * Este método borra los conocimientos informáticos de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaConocimientosInformaticos es una lista con los conocimientos informáticos
   * @exception DatosException si ocurre un error
   */
  public List borrarConocimientosInformaticos(Connection con, String ofeSec, List listaConocimientosInformaticos, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaConocimientosInformaticos.size(); i++) {
      resultado = deleteConocimientoInformatico(con, ofeSec, (HashMap) listaConocimientosInformaticos.get(i), (HashMap) auditoria);
      listaConocimientosInformaticos.set(i, resultado);
    }
    return listaConocimientosInformaticos;
  }

  /**
   * Este método borra un conocimiento informático de la oferta
   * 
   * @param conocimientoInformatico contiene los datos del conocimiento informático
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteConocimientoInformatico(Connection con, String ofeSec, HashMap conocimientoInformatico, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteConocimientoInformatico -> Borramos conocimiento informatico");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_INFO(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The computing-knowledge row is keyed by the offer number plus CAM_OFE_CON_INF.
      cs.setString(3, (String) conocimientoInformatico.get("CAM_OFE_CON_INF"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteConocimientoInformatico", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return conocimientoInformatico;
  }

  /**
   * Este método borra los criterios de seleccion de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaCriteriosSeleccion es una lista con los criterios de seleccion
   * @exception DatosException si ocurre un error
   */
  public List borrarCriteriosSeleccion(Connection con, String ofeSec, List listaCriteriosSeleccion, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaCriteriosSeleccion.size(); i++) {
      resultado = deleteCriterioSeleccion(con, ofeSec, (HashMap) listaCriteriosSeleccion.get(i), (HashMap) auditoria);
      listaCriteriosSeleccion.set(i, resultado);
    }
    return listaCriteriosSeleccion;
  }

  /**
   * Este método borra un criterio de seleccion de la oferta
   * 
   * @param criterioSeleccion contiene los datos del criterio de seleccion
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteCriterioSeleccion(Connection con, String ofeSec, HashMap criterioSeleccion, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCriterioSeleccion -> Borramos criterio de seleccion");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CRIT_SELE(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The selection criterion is keyed by the offer number plus CAM_OCRS_CRI_ID.
      cs.setString(3, (String) criterioSeleccion.get("CAM_OCRS_CRI_ID"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCriterioSeleccion", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return criterioSeleccion;
  }

  /**
   * Este método borra las itinerancias de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaItinerancias es una lista con las itinerancias
   * @exception DatosException si ocurre un error
   */
  public List borrarItinerancias(Connection con, String ofeSec, List listaItinerancias, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaItinerancias.size(); i++) {
      resultado = deleteItinerancia(con, ofeSec, (HashMap) listaItinerancias.get(i), (HashMap) auditoria);
      listaItinerancias.set(i, resultado);
    }
    return listaItinerancias;
  }

  /**
   * Este método borra una itinerancia de la oferta
   * 
   * @param itinerancia contiene los datos de la itinerancia
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteItinerancia(Connection con, String ofeSec, HashMap itinerancia, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteItinerancia -> Borramos itinerancia");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_ITIN(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The itinerancia row is keyed by the offer number plus its own row key.
      cs.setString(3, (String) itinerancia.get("CAM_PK_AGR_OFE_DAT_UBI_ITI"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteItinerancia", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return itinerancia;
  }

  /**
   * Este método borra las ocupaciones alternativas de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaOcupacionesAlternativas es una lista con las ocupaciones alternativas
   * @exception DatosException si ocurre un error
   */
  public List borrarOcupacionesAlternativas(Connection con, String ofeSec, List listaOcupacionesAlternativas, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaOcupacionesAlternativas.size(); i++) {
      resultado = deleteOcupacionAlternativa(con, ofeSec, (HashMap) listaOcupacionesAlternativas.get(i), (HashMap) auditoria);
      listaOcupacionesAlternativas.set(i, resultado);
    }
    return listaOcupacionesAlternativas;
  }

  /**
   * Este método borra una ocupacion alternativa de la oferta
   * 
   * @param ocupacionAlternativa contiene los datos de la ocupacion alternativa
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteOcupacionAlternativa(Connection con, String ofeSec, HashMap ocupacionAlternativa, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteOcupacionAlternativa -> Borramos ocupacion alternativa");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_OCUP_ALTE(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The alternative-occupation row is keyed by the offer number plus its own row key.
      cs.setString(3, (String) ocupacionAlternativa.get("CAM_PK_AGR_OFE_DAT_OCU_ALT"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteOcupacionAlternativa", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return ocupacionAlternativa;
  }

  /**
   * Este método borra los idiomas de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaIdiomas es una lista con los idiomas
   * @exception DatosException si ocurre un error
   */
  public List borrarIdiomas(Connection con, String ofeSec, List listaIdiomas, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaIdiomas.size(); i++) {
      resultado = deleteIdioma(con, ofeSec, (HashMap) listaIdiomas.get(i), (HashMap) auditoria);
      listaIdiomas.set(i, resultado);
    }
    return listaIdiomas;
  }

  /**
   * Este método borra un idioma de la oferta
   * 
   * @param idioma contiene los datos del idioma
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteIdioma(Connection con, String ofeSec, HashMap idioma, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteIdioma -> Borramos idioma");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_IDIO(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The language row is keyed by the offer number plus CAM_OFE_COD_IDI.
      cs.setString(3, (String) idioma.get("CAM_OFE_COD_IDI"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteIdioma", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return idioma;
  }

  /**
   * Este método borra los certificats de professionalitat de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaCertProfessionalitat es una lista con los certificats de professionalitat
   * @exception DatosException si ocurre un error
   */
  public List borrarCertificatsProfessionalitat(Connection con, String ofeSec, List listaCertProfessionalitat, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaCertProfessionalitat.size(); i++) {
      resultado = deleteCertProfessionalitat(con, ofeSec, (HashMap) listaCertProfessionalitat.get(i), (HashMap) auditoria);
      listaCertProfessionalitat.set(i, resultado);
    }
    return listaCertProfessionalitat;
  }

  /**
   * Este método borra un certificat de professionalitat de la oferta
   * 
   * @param certProfessionalitat contiene los datos del certificat de professionalitat
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteCertProfessionalitat(Connection con, String ofeSec, HashMap certProfessionalitat, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" deleteCertProfessionalitat -> Borramos certificat de professionalitat");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CERT_PROF(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The certificat row is keyed by the offer number plus CAM_OFE_CP_COD.
      cs.setString(3, (String) certProfessionalitat.get("CAM_OFE_CP_COD"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCertProfessionalitat", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return certProfessionalitat;
  }

  /**
   * Este método borra las unitats de competencia de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaUnitatsCompetencia es una lista con las unitats de competencia
   * @exception DatosException si ocurre un error
   */
  public List borrarUnitatsCompetencia(Connection con, String ofeSec, List listaUnitatsCompetencia, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaUnitatsCompetencia.size(); i++) {
      resultado = deleteUnitatCompetencia(con, ofeSec, (HashMap) listaUnitatsCompetencia.get(i), (HashMap) auditoria);
      listaUnitatsCompetencia.set(i, resultado);
    }
    return listaUnitatsCompetencia;
  }

  /**
   * Este método borra una unitat de competencia de la oferta
   * 
   * @param unitatCompetencia contiene los datos de la unitat de competencia
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteUnitatCompetencia(Connection con, String ofeSec, HashMap unitatCompetencia, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" deleteUnitatCompetencia -> Borramos unitat de competencia");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_UNIT_COMP(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The unitat row is keyed by the offer number plus CAM_OFE_UC_COD.
      cs.setString(3, (String) unitatCompetencia.get("CAM_OFE_UC_COD"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteUnitatCompetencia", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return unitatCompetencia;
  }

  /**
   * Este método borra los colectivos Q de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaPrecolectiusQ es una lista con los colectivos Q
   * @exception DatosException si ocurre un error
   */
  public List borrarPrecolectiusQ(Connection con, String ofeSec, List listaPrecolectiusQ, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaPrecolectiusQ.size(); i++) {
      resultado = deletePrecolectiusQ(con, ofeSec, (HashMap) listaPrecolectiusQ.get(i), (HashMap) auditoria);
      listaPrecolectiusQ.set(i, resultado);
    }
    return listaPrecolectiusQ;
  }

  /**
   * Este método borra un colectivo Q de la oferta
   * 
   * @param precolectiuQ contiene el colectivo y subcolectivo Q
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deletePrecolectiusQ(Connection con, String ofeSec, HashMap precolectiuQ, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" deletePrecolectiusQ -> Borramos PrecolectiusQ");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // Unlike the other per-item deletes, this procedure takes two keys after the offer number:
      // the collective code and the subcollective code. Both must be present in the map for the
      // intended row to be addressed.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_Q_COLE(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      cs.setString(3, (String) precolectiuQ.get("CAM_OFE_COL_Q_COD"));
      cs.setString(4, (String) precolectiuQ.get("CAM_OFE_COL_Q_SUBCOL_COD"));
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deletePrecolectiusQ", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return precolectiuQ;
  }

  /**
   * Este método borra las formaciones requeridas de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaFormacionesRequeridas es una lista con las formaciones requeridas
   * @exception DatosException si ocurre un error
   */
  public List borrarFormacionesRequeridas(Connection con, String ofeSec, List listaFormacionesRequeridas, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaFormacionesRequeridas.size(); i++) {
      resultado = deleteFormacionRequerida(con, ofeSec, (HashMap) listaFormacionesRequeridas.get(i), (HashMap) auditoria);
      listaFormacionesRequeridas.set(i, resultado);
    }
    return listaFormacionesRequeridas;
  }

  /**
   * Este método borra una formacion requerida de la oferta
   * 
   * @param formacionRequerida contiene los datos de la formacion requerida
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteFormacionRequerida(Connection con, String ofeSec, HashMap formacionRequerida, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteFormacionRequerida -> Borramos formacion requerida");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_FORM_REQU(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The required-training row is keyed by the offer number plus its own row key.
      cs.setString(3, (String) formacionRequerida.get("CAM_PK_AGR_OFE_DAT_FOR_REQ"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteFormacionRequerida", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return formacionRequerida;
  }

  /**
   * Este método borra las formaciones regladas de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaFormacionesRegladas es una lista con las formaciones regladas
   * @exception DatosException si ocurre un error
   */
  public List borrarFormacionesRegladas(Connection con, String ofeSec, List listaFormacionesRegladas, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaFormacionesRegladas.size(); i++) {
      resultado = deleteFormacionReglada(con, ofeSec, (HashMap) listaFormacionesRegladas.get(i), (HashMap) auditoria);
      listaFormacionesRegladas.set(i, resultado);
    }
    return listaFormacionesRegladas;
  }

  /**
   * Este método borra una formacion reglada de la oferta
   * 
   * @param formacionReglada contiene los datos de la formacion reglada
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteFormacionReglada(Connection con, String ofeSec, HashMap formacionReglada, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteFormacionReglada -> Borramos formacion reglada");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_FORM_REGL(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The regulated-training row is keyed by the offer number plus CAM_OFE_COD_TIT.
      cs.setString(3, (String) formacionReglada.get("CAM_OFE_COD_TIT"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteFormacionReglada", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return formacionReglada;
  }

  /**
   * Este método borra las direcciones de seleccion
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaDireccionesSeleccion es una lista con las direcciones de seleccion
   * @exception DatosException si ocurre un error
   */
  public List borrarDireccionesSeleccion(Connection con, String ofeSec, List listaDireccionesSeleccion, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaDireccionesSeleccion.size(); i++) {
      resultado = deleteDireccionSeleccion(con, ofeSec, (HashMap) listaDireccionesSeleccion.get(i), (HashMap) auditoria);
      listaDireccionesSeleccion.set(i, resultado);
    }
    return listaDireccionesSeleccion;
  }

  /**
   * Este método borra una direccion de seleccion
   * 
   * @param direccionSeleccion contiene los datos de la direccion de seleccion
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDireccionSeleccion(Connection con, String ofeSec, HashMap direccionSeleccion, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDireccionSeleccion -> Borramos direccion seleccion");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIRE_SELE(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The selection-address row is keyed by the offer number plus its own row key.
      cs.setString(3, (String) direccionSeleccion.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDireccionSeleccion", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return direccionSeleccion;
  }

  /**
   * Este método borra los servicios ofrecidos de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaServiciosOfrecidos es una lista con los servicios ofrecidos
   * @exception DatosException si ocurre un error
   */
  public List borrarServiciosOfrecidos(Connection con, String ofeSec, List listaServiciosOfrecidos, Map auditoria) throws DatosException {
    // This loop works on plain Map elements, unlike its siblings, and casts the result back to
    // HashMap before storing it. The element passed in must therefore itself be a HashMap, or the
    // cast on the returned object fails.
    HashMap resultado = null;
    for (int i = 0; i < listaServiciosOfrecidos.size(); i++) {
      resultado = (HashMap) deleteServicioOfrecido(con, ofeSec, (Map) listaServiciosOfrecidos.get(i), (HashMap) auditoria);
      listaServiciosOfrecidos.set(i, resultado);
    }
    return listaServiciosOfrecidos;
  }

  /**
   * Este método borra un servicio ofrecido de la oferta
   * 
   * @param servicioOfrecido contiene los datos del servicio ofrecido
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private Map deleteServicioOfrecido(Connection con, String ofeSec, Map servicioOfrecido, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteServicioOfrecido -> Borramos servicio ofrecido");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // This procedure takes no offer number. The ofeSec argument is accepted but not sent, and
      // the row is addressed only by CAM_PK_AGR_OFE_SER_OFR.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_SERV_OFRE(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, (String) servicioOfrecido.get("CAM_PK_AGR_OFE_SER_OFR"));
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteServicioOfrecido", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return servicioOfrecido;
  }

  /**
   * Este método borra los servicios requeridos de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaServiciosRequeridos es una lista con los servicios requeridos
   * @exception DatosException si ocurre un error
   */
  public List borrarServiciosRequeridos(Connection con, String ofeSec, List listaServiciosRequeridos, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaServiciosRequeridos.size(); i++) {
      resultado = deleteServicioRequerido(con, ofeSec, (HashMap) listaServiciosRequeridos.get(i), (HashMap) auditoria);
      listaServiciosRequeridos.set(i, resultado);
    }
    return listaServiciosRequeridos;
  }

  /**
   * Este método borra un servicio requerido de la oferta
   * 
   * @param servicioRequerido contiene los datos del servicio requerido
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteServicioRequerido(Connection con, String ofeSec, HashMap servicioRequerido, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteServicioRequerido -> Borramos servicio requerido");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // Like the offered-services delete, this sends only the row key CAM_PK_AGR_OFE_SER_REQ. The
      // ofeSec argument does not reach the database.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_SERV_REQU(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, (String) servicioRequerido.get("CAM_PK_AGR_OFE_SER_REQ"));
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteServicioRequerido", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return servicioRequerido;
  }

  /**
   * Este método borra los servicios iniciados de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaServiciosIniciados es una lista con los servicios iniciados
   * @exception DatosException si ocurre un error
   */
  public List borrarServiciosIniciados(Connection con, String ofeSec, List listaServiciosIniciados, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaServiciosIniciados.size(); i++) {
      resultado = deleteServicioIniciado(con, ofeSec, (HashMap) listaServiciosIniciados.get(i), (HashMap) auditoria);
      listaServiciosIniciados.set(i, resultado);
    }
    return listaServiciosIniciados;
  }

  /**
   * Este método borra un servicio iniciado de la oferta
   * 
   * @param servicioIniciado contiene los datos del servicio iniciado
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteServicioIniciado(Connection con, String ofeSec, HashMap servicioIniciado, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteServicioIniciado -> Borramos servicio iniciado");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // Only the row key CAM_PK_AGR_OFE_SER_INI is sent. The ofeSec argument is not used.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_SERV_INIC(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, (String) servicioIniciado.get("CAM_PK_AGR_OFE_SER_INI"));
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteServicioIniciado", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return servicioIniciado;
  }

  /**
   * Este método borra los servicios ofrecidos 2 de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaServeisOferts_2 es una lista con los servicios ofrecidos 2
   * @exception DatosException si ocurre un error
   */
  public List borrarServeisOferts_2(Connection con, String ofeSec, List listaServeisOferts_2, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaServeisOferts_2.size(); i++) {
      resultado = deleteServeiOfert_2(con, ofeSec, (HashMap) listaServeisOferts_2.get(i), (HashMap) auditoria);
      listaServeisOferts_2.set(i, resultado);
    }
    return listaServeisOferts_2;
  }

  /**
   * Este método borra un servicio ofrecido 2 de la oferta
   * 
   * @param serveiOfert_2 contiene los datos del servicio ofrecido 2
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteServeiOfert_2(Connection con, String ofeSec, HashMap serveiOfert_2, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteServeiOfert_2 -> Borramos servei ofert 2");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // Only the row key CAM_PK_AGR_OFE_SER_OFE2 is sent. The ofeSec argument is not used.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_SERV_OFER2(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, (String) serveiOfert_2.get("CAM_PK_AGR_OFE_SER_OFE2"));
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteServeiOfert_2", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return serveiOfert_2;
  }

  /**
   * Este método borra las especialidades formativas de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaEspecialidadesFormativas es una lista con las especialidades formativas
   * @exception DatosException si ocurre un error
   */
  public List borrarEspecialidadesFormativas(Connection con, String ofeSec, List listaEspecialidadesFormativas, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaEspecialidadesFormativas.size(); i++) {
      resultado = deleteEspecialidadFormativa(con, ofeSec, (HashMap) listaEspecialidadesFormativas.get(i), (HashMap) auditoria);
      listaEspecialidadesFormativas.set(i, resultado);
    }
    return listaEspecialidadesFormativas;
  }

  /**
   * Este método borra una especialidad formativa de la oferta
   * 
   * @param especialidadFormativa contiene los datos de la especialidad formativa
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteEspecialidadFormativa(Connection con, String ofeSec, HashMap especialidadFormativa, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteEspecialidadFormativa -> Borramos especialidad formativa");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_ESPE_FORM(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The specialty row is keyed by the offer number plus CAM_OFE_ESP_FOR.
      cs.setString(3, (String) especialidadFormativa.get("CAM_OFE_ESP_FOR"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteEspecialidadFormativa", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return especialidadFormativa;
  }

  /**
   * Este método borra las capacidades de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaCapacidades es una lista con las capacidades
   * @exception DatosException si ocurre un error
   */
  public List borrarCapacidades(Connection con, String ofeSec, List listaCapacidades, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaCapacidades.size(); i++) {
      resultado = deleteCapacidad(con, ofeSec, (HashMap) listaCapacidades.get(i), (HashMap) auditoria);
      listaCapacidades.set(i, resultado);
    }
    return listaCapacidades;
  }

  /**
   * Este método borra una capacidad de la oferta
   * 
   * @param capacidad contiene los datos de la capacidad
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteCapacidad(Connection con, String ofeSec, HashMap capacidad, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCapacidad -> Borramos capacidad");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CAPA(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The capacity row is keyed by the offer number plus CAM_OFE_COD_CAP.
      cs.setString(3, (String) capacidad.get("CAM_OFE_COD_CAP"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCapacidad", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return capacidad;
  }

  /**
   * Este método borra las discapacidades de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaDiscapacidades es una lista con las discapacidades
   * @exception DatosException si ocurre un error
   */
  public List borrarDiscapacidades(Connection con, String ofeSec, List listaDiscapacidades, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaDiscapacidades.size(); i++) {
      resultado = deleteDiscapacidad(con, ofeSec, (HashMap) listaDiscapacidades.get(i), (HashMap) auditoria);
      listaDiscapacidades.set(i, resultado);
    }
    return listaDiscapacidades;
  }

  /**
   * Este método borra una discapacidad de la oferta
   * 
   * @param discapacidad contiene los datos de la discapacidad
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDiscapacidad(Connection con, String ofeSec, HashMap discapacidad, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDiscapacidad -> Borramos discapacidad");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DISC(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The disability row is keyed by the offer number plus CAM_OFE_COD_DIS.
      cs.setString(3, (String) discapacidad.get("CAM_OFE_COD_DIS"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);
    } catch (SQLException sqle) {
      logger.error("deleteDiscapacidad", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }

    return discapacidad;
  }

  /**
   * Este método borra los colectivos protegidos
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaColProtegido es una lista con los colectivos protegidos
   * @exception DatosException si ocurre un error
   */
  public List borrarColProtegido(Connection con, String ofeSec, List listaColProtegido, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaColProtegido.size(); i++) {
      resultado = deleteColProtegido(con, ofeSec, (HashMap) listaColProtegido.get(i), (HashMap) auditoria);
      listaColProtegido.set(i, resultado);
    }
    return listaColProtegido;
  }

  /**
   * Este método borra un colectivo protegido de la oferta
   * 
   * @param colProtegido contiene los datos del colectivo protegido
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteColProtegido(Connection con, String ofeSec, HashMap colProtegido, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteColProtegido -> Borramos colectivo protegido");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_COLE_PROT(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The protected-collective row is keyed by the offer number plus CAM_OFE_COD_COL_PRO.
      cs.setString(3, (String) colProtegido.get("CAM_OFE_COD_COL_PRO"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);
    } catch (SQLException sqle) {
      logger.error("deleteColProtegido", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }

    return colProtegido;
  }

  /**
   * Este método borra los permisos de conducir de la oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaPermisosConducir es una lista con los permisos de conducir
   * @exception DatosException si ocurre un error
   */
  public List borrarPermisosConducir(Connection con, String ofeSec, List listaPermisosConducir, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaPermisosConducir.size(); i++) {
      resultado = deletePermisoConducir(con, ofeSec, (HashMap) listaPermisosConducir.get(i), (HashMap) auditoria);
      listaPermisosConducir.set(i, resultado);
    }
    return listaPermisosConducir;
  }

  /**
   * Este método borra un permiso de conducir de la oferta
   * 
   * @param permisoConducir contiene los datos del permiso de conducir
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deletePermisoConducir(Connection con, String ofeSec, HashMap permisoConducir, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deletePermisoConducir -> Borramos permiso conducir");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_PERM_COND(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The licence row is keyed by the offer number plus CAM_OFE_PRM_CON.
      cs.setString(3, (String) permisoConducir.get("CAM_OFE_PRM_CON"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deletePermisoConducir", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return permisoConducir;
  }

  /**
   * Este método borra los carnés
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @param listaCarnes es una lista con los carnés
   * @exception DatosException si ocurre un error
   */
  public List borrarCarnes(Connection con, String ofeSec, List listaCarnes, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaCarnes.size(); i++) {
      resultado = deleteCarne(con, ofeSec, (HashMap) listaCarnes.get(i), (HashMap) auditoria);
      listaCarnes.set(i, resultado);
    }
    return listaCarnes;
  }

  /**
   * Este método borra un carné de la oferta
   * 
   * @param carne contiene los datos del carné
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteCarne(Connection con, String ofeSec, HashMap carne, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCarne -> Borramos carne");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CARN(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The carné row is keyed by the offer number plus CAM_OFE_CAR_CER_PRO.
      cs.setString(3, (String) carne.get("CAM_OFE_CAR_CER_PRO"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCarne", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return carne;
  }

  /**
   * Este método borra las difusiones por tipo de centro de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesTipoCentros contiene las difusiones por tipo de centro a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasTipoCentros(Connection con, String difusionId, List difusionesTipoCentros, Map auditoria) throws DatosException {
    // The difusion methods from here on take a difusion identifier in place of the offer number.
    // Callers must pass that id, not ofeSec.
    HashMap resultado = null;
    for (int i = 0; i < difusionesTipoCentros.size(); i++) {
      resultado = deleteDifusionAutonomicaTipoCentro(con, difusionId, (HashMap) difusionesTipoCentros.get(i), (HashMap) auditoria);
      difusionesTipoCentros.set(i, resultado);
    }
    return difusionesTipoCentros;
  }

  /**
   * Este método borra una difusion por tipo de centro de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionTipoCentro contiene la informacion de la difusion por tipo de centro a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaTipoCentro(Connection con, String difusionId, HashMap difusionTipoCentro, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaTipoCentro -> Borramos difusion por tipo de centro");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_TIPO_CENT(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The centre-type row is keyed by the difusion id plus CAM_OFE_TIP_CEN.
      cs.setString(3, (String) difusionTipoCentro.get("CAM_OFE_TIP_CEN"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDifusionAutonomicaTipoCentro", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionTipoCentro;
  }

  /**
   * Este método borra las difusiones por entidad gestora de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesEntidadesGestoras contiene las difusiones por entidad gestora a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasEntidadesGestoras(Connection con, String difusionId, List difusionesEntidadesGestoras, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < difusionesEntidadesGestoras.size(); i++) {
      resultado = deleteDifusionAutonomicaEntidadGestora(con, difusionId, (HashMap) difusionesEntidadesGestoras.get(i), (HashMap) auditoria);
      difusionesEntidadesGestoras.set(i, resultado);
    }
    return difusionesEntidadesGestoras;
  }

  /**
   * Este método borra una difusion por entidad gestora de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionEntidadGestora contiene la informacion de la difusion por entidad gestora a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaEntidadGestora(Connection con, String difusionId, HashMap difusionEntidadGestora, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaEntidadGestora -> Borramos difusion por entidad gestora");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_ENTI_GEST(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The managing-entity row is keyed by the difusion id plus CAM_OFE_ENT_GES_DIF.
      cs.setString(3, (String) difusionEntidadGestora.get("CAM_OFE_ENT_GES_DIF"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDifusionAutonomicaEntidadGestora", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionEntidadGestora;
  }

  /**
   * Este método borra las difusiones por provincia de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesProvincias contiene las difusiones por provincia a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasProvincias(Connection con, String difusionId, List difusionesProvincias, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < difusionesProvincias.size(); i++) {
      resultado = deleteDifusionAutonomicaProvincia(con, difusionId, (HashMap) difusionesProvincias.get(i), (HashMap) auditoria);
      difusionesProvincias.set(i, resultado);
    }
    return difusionesProvincias;
  }

  /**
   * Este método borra una difusion por provincia de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionProvincia contiene la informacion de la difusion por provincia a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaProvincia(Connection con, String difusionId, HashMap difusionProvincia, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaProvincia -> Borramos difusion por provincia");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_PROV(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The province row is keyed by the difusion id plus CAM_OFE_PRO_DIF_AUT.
      cs.setString(3, (String) difusionProvincia.get("CAM_OFE_PRO_DIF_AUT"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDifusionAutonomicaProvincia", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionProvincia;
  }

  /**
   * Este método borra las difusiones por municipio de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesMunicipios contiene las difusiones por municipio a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasMunicipios(Connection con, String difusionId, List difusionesMunicipios, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < difusionesMunicipios.size(); i++) {
      resultado = deleteDifusionAutonomicaMunicipio(con, difusionId, (HashMap) difusionesMunicipios.get(i), (HashMap) auditoria);
      difusionesMunicipios.set(i, resultado);
    }
    return difusionesMunicipios;
  }

  /**
   * Este método borra una difusion por municipio de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionMunicipio contiene la informacion de la difusion por municipio a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaMunicipio(Connection con, String difusionId, HashMap difusionMunicipio, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaMunicipio -> Borramos difusion por municipio");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_MUNI(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The municipality row is keyed by the difusion id plus CAM_OFE_MUN_DIF_AUT.
      cs.setString(3, (String) difusionMunicipio.get("CAM_OFE_MUN_DIF_AUT"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDifusionAutonomicaMunicipio", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionMunicipio;
  }

  /**
   * Este método borra las difusiones por zonas supramunicipales de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesSupramunicipales contiene las difusiones por zona supramunicipal a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasSupramunicipales(Connection con, String difusionId, List difusionesSupramunicipales, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < difusionesSupramunicipales.size(); i++) {
      resultado = deleteDifusionAutonomicaSupramunicipal(con, difusionId, (HashMap) difusionesSupramunicipales.get(i), (HashMap) auditoria);
      difusionesSupramunicipales.set(i, resultado);
    }
    return difusionesSupramunicipales;
  }

  /**
   * Este método borra una difusion por zona supramunicipal de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionSupramunicipal contiene la informacion de la difusion por zona supramunicipal a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaSupramunicipal(Connection con, String difusionId, HashMap difusionSupramunicipal, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaSupramunicipal -> Borramos difusion por entidades supramunicipales");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_SUPR(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The supramunicipal row is keyed by the difusion id plus CAM_OFE_SPR_DIF_AUT.
      cs.setString(3, (String) difusionSupramunicipal.get("CAM_OFE_SPR_DIF_AUT"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      // The error is logged under the list method's name rather than this method's own, so search
      // for that name when tracing failures from this call.
      logger.error("borrarDifusionesAutonomicasSupramunicipales", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionSupramunicipal;
  }

  /**
   * Este método borra todas las difusiones por grupo de datos de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public void borrarDifusionesAutonomicasGrupoDatos(Connection con, String difusionId, HashMap auditoria) throws DatosException {
    // This method returns nothing. It is told apart from the list overload below only by its
    // parameter types, so passing a List selects the per-row version.
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:borrarDifusionesAutonomicasGrupoDatos -> Borramos TODAS las ocurrencias del grupo de datos de la difusion");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // This overload sends null for both the field and the value parameters, where the per-item
      // version below sends real values. As its debug message says, it is meant to clear every
      // grouping row of the difusion in one call.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_GRUP_DATO(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      // The null is bound with setString. Binding both parameters 3 and 4 as null is what
      // separates this call from the single-row delete that uses the same procedure.
      cs.setString(3, null);
      cs.setString(4, null);
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("borrarDifusionesAutonomicasGrupoDatos", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borra las difusiones por grupo de datos indicadas de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionesGrupoDatos contiene las difusiones por grupo de datos a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  public List borrarDifusionesAutonomicasGrupoDatos(Connection con, String difusionId, List difusionesGrupoDatos, Map auditoria) throws DatosException {
    // Each grouping row is deleted separately using its field and value pair. An empty list sends
    // nothing and, unlike the bulk overload, leaves every existing row in place.
    HashMap resultado = null;
    for (int i = 0; i < difusionesGrupoDatos.size(); i++) {
      resultado = deleteDifusionAutonomicaGrupoDatos(con, difusionId, (HashMap) difusionesGrupoDatos.get(i), (HashMap) auditoria);
      difusionesGrupoDatos.set(i, resultado);
    }
    return difusionesGrupoDatos;
  }

  /**
   * Este método borra una difusion por grupo de datos de una difusion
   * 
   * @param difusionId es identificador de la difusion
   * @param difusionGrupoDatos contiene la informacion de la difusion por grupo de datos a borrar
   * @param con conexion a la BD
   * @exception DatosException si ocurre un error
   */
  private HashMap deleteDifusionAutonomicaGrupoDatos(Connection con, String difusionId, HashMap difusionGrupoDatos, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteDifusionAutonomicaGrupoDatos -> Borramos el grupo de datos de la difusion");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // The same procedure as the bulk overload, but here both field and value come from the row
      // map. Only the matching row is targeted, provided both keys are present.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_DIFU_AUTO_GRUP_DATO(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, difusionId);
      cs.setString(3, (String) difusionGrupoDatos.get("CAM_OFE_CAM_DIF_AUT"));
      cs.setString(4, (String) difusionGrupoDatos.get("CAM_OFE_VAL_DIF_AUT"));
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteDifusionAutonomicaGrupoDatos", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
    return difusionGrupoDatos;
  }

  /**
   * Este método borra la información relativa a los candidatos de una oferta que son encontrados
   * por conclusión
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @exception DatosException si ocurre un error
   */
  public void borrarCandidatosPorConclusion(Connection con, String ofeSec, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:borrarCandidatosPorConclusion -> Borramos los candidatos");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // This call goes to a different package from the rest of the class. Its return value is
      // logged as the number of candidates removed, but it is not otherwise used.
      cs = con.prepareCall("{? = call PKG_INTE.BORR_CAND_OFER_CONC(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("Numero de candidatos borrados = " + resultado);

    } catch (SQLException sqle) {
      logger.error("borrarCandidatosPorConclusion", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borrar la configuración de los campos para un tipo de difusion
   * 
   * @param iiu InterfaceSesionUsuario con la configuración de la sesión del usuario.
   * @param datos es la información de configuración de campos para un tipo de difusion
   * @exception DatosException si ocurre un error
   */
  public void deleteConfiguracionCamposDifusion(InterfaceSesionUsuario iiu, HashMap datos, HashMap auditoria) throws DatosException {
    // This flag records only a failure while closing the connection. An error from the delete
    // itself is thrown straight out of the try and passes through the finally untouched.
    boolean correcto = true;

    // Obtenemos la conexion
    Connection con = null;
    try {
      // A transactional connection is opened here, and this method owns it. It is always handed to
      // util.closeConnection in the finally block, whether the delete succeeds or fails.
      con = getConnectionTX(iiu);
      deleteConfiguracionCamposDifusion(con, datos, auditoria);
    } finally {
      // Close errors are caught so they cannot replace an exception already thrown by the delete.
      // When the delete succeeded, a close error is still reported through the flag check after
      // the finally block.
      try {
        util.closeConnection(con, iiu);
      } catch (Exception e) {
        logger.error("deleteConfiguracionCamposDifusion", e);
        correcto = false;
      }
    }

    // This line is reached only when the delete did not throw. If both the delete and the close
    // fail, the caller sees the delete's DatosException and the close error appears only in the
    // log.
    if (!correcto) throw new DatosException("Error al cerrar la conexion en ");
  }

  /**
   * Este método borrar la configuración de los campos para un tipo de difusion
   * 
   * @param con es la conexion
   * @param datos es la información de configuración de campos para un tipo de difusion
   * @exception DatosException si ocurre un error
   */
  public void deleteConfiguracionCamposDifusion(Connection con, HashMap datos, HashMap auditoria) throws DatosException {
    // Every caller of this overload supplies the connection and controls commit and close. This
    // method only runs the call.
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteConfiguracionCamposDifusion -> Borramos configuracion Campos Difusion");

    // This starts as an empty string and is overwritten by getString. It may end up null if the
    // function returns SQL NULL, and that null is only logged.
    String resultado = "";
    Fecha fecha = null;

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_RELA_TIPO_DIFU_CAMP(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      // The row is picked out by three values: difusion type, field, and start-of-validity date.
      // All three must match the stored row for the call to target it.
      cs.setString(2, (String) datos.get("CAM_OFE_TIP_DIF_TEX_DIF"));
      cs.setString(3, (String) datos.get("CAM_OFE_CAM_TEX_DIF"));
      // The date string from the map is turned into a Timestamp through Fecha. A missing or badly
      // formed value raises FechaException before the call runs. It is rethrown as DatosException
      // carrying only its message, and unlike the SQL branch nothing is logged.
      fecha = new Fecha((String) datos.get("CAM_OFE_FEC_INI_VIG_TEX_DIF"));
      cs.setTimestamp(4, fecha.fecha2Timestamp());
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado del borrado es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteConfiguracionCamposDifusion", sqle);
      throw new DatosException(sqle.getMessage());
    } catch (FechaException fe) {
      throw new DatosException(fe.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borrar la información de una oferta plantilla
   * 
   * @param con es la conexion
   * @param infoPlan es la información de la oferta plantilla
   * @exception DatosException si ocurre un error
   */
  public void deletePlantillaOferta(Connection con, Map infoPlan, Map auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deletePlantillaOferta -> Borramos una plantilla");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_PLAN(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      // The plantilla is addressed only by CAM_OFE_PLA_OFE. The map may be any Map here, but the
      // audit values must still have the expected types.
      cs.setString(2, (String) infoPlan.get("CAM_OFE_PLA_OFE"));
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deletePlantillaOferta", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Each field is deleted in list order using the same plantilla code and group. An empty list
   * makes no database call. The first failure stops the loop, and fields deleted before it stay
   * deleted unless the caller's transaction is rolled back.
   */
  public List borrarCamposPlantilla(Connection con, String codPlantilla, String grupPlantilla, List listaCampos, Map auditoria) throws DatosException {
    HashMap resultado = null;
    for (int i = 0; i < listaCampos.size(); i++) {
      // The return value of deleteCampoPlantilla is void, so nothing from the call is kept. What
      // this loop writes back into each slot is the processed map itself.
      resultado = (HashMap) listaCampos.get(i);
      deleteCampoPlantilla(con, codPlantilla, grupPlantilla, resultado, (HashMap) auditoria);
      listaCampos.set(i, resultado);
    }
    return listaCampos;
  }

  /**
   * Este método borrar la información de un grupo de una plantilla
   * 
   * @param con es la conexion
   * @param infoGrupo es la información del grupo de la plantilla
   * @exception DatosException si ocurre un error
   */
  public void deleteGrupoPlantilla(Connection con, HashMap infoGrupo, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteGrupoOferta -> Borramos un grupo de una plantilla");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_PLAN_GRUP(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      // A group is identified by the plantilla code together with the group code, both taken from
      // infoGrupo.
      cs.setString(2, (String) infoGrupo.get("CAM_OFE_PLA_OFE"));
      cs.setString(3, (String) infoGrupo.get("CAM_OFE_COD_GRU_GRU_PLA"));
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteGrupoPlantilla", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borrar la información de un campo de una plantilla
   * 
   * @param con es la conexion
   * @param infoCampo es la información del campo de la plantilla
   * @exception DatosException si ocurre un error
   */
  public void deleteCampoPlantilla(Connection con, String codPlantilla, String grupPlantilla, HashMap infoCampo, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCampoOferta -> Borramos un campo de un grupo de una plantilla");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // Parameters 2 and 3 come from the method arguments and are the same for every field in a
      // loop. Only parameter 4 varies, taken from the field map.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_PLAN_CAMP(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, codPlantilla);
      cs.setString(3, grupPlantilla);
      cs.setString(4, (String) infoCampo.get("CAM_OFE_CAM_OFE_CAM_GRU"));
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCampoPlantilla", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borrar los campos de un grupo de una plantilla
   * 
   * @param con es la conexion
   * @param codPlantilla es el codigo de la plantilla
   * @param grupPlantilla es el grupo de la plantilla
   * @exception DatosException si ocurre un error
   */
  public void deleteCampoPlantilla(Connection con, String codPlantilla, String grupPlantilla, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCampoOferta -> Borramos un campo de un grupo de una plantilla");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // The same procedure as the per-field overload, but the field parameter is null. Going by
      // its javadoc, this removes the fields of the whole group instead of a single field.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_PLAN_CAMP(?,?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, codPlantilla);
      cs.setString(3, grupPlantilla);
      // The null field value is what distinguishes this overload from the one that takes
      // infoCampo. Keep it null here.
      cs.setString(4, null);
      cs.setTimestamp(5, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(6, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(7, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCampoPlantilla", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borra los criterios de ordenacion de una oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @exception DatosException si ocurre un error
   */
  public void deleteCriteriosOrdenacion(Connection con, String ofeSec, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCriteriosOrdenacion -> Borramos de los criterios de ordenacion");

    String resultado = "";

    CallableStatement cs = null;
    try {
      // All ordering criteria of the offer are addressed by its number alone, with no per-row key.
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CRIT_ORDE(?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      cs.setTimestamp(3, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(4, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(5, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCriteriosOrdenacion", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borra los criterios de ordenacion de colectivos de una oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @exception DatosException si ocurre un error
   */
  public void deleteCriteriosOrdenacionColectivos(Connection con, String ofeSec, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCriteriosOrdenacionColectivos -> Borramos de los criterios de ordenacion colectivos");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CRIT_ORDE_COLE(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // The second key is always null here, so the call covers the whole offer rather than a
      // single collective.
      cs.setString(3, null);
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCriteriosOrdenacionColectivos", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }

  /**
   * Este método borra los criterios de ordenacion de colectivos prioritarios de una oferta
   * 
   * @param con es la conexion
   * @param ofeSec es el numero de oferta
   * @exception DatosException si ocurre un error
   */
  public void deleteCriteriosOrdenacionColectivosPrioritarios(Connection con, String ofeSec, HashMap auditoria) throws DatosException {
    if (logger.isDebugEnabled()) logger.debug(" OfertaBaja:deleteCriteriosOrdenacionColectivosPrioritarios -> Borramos de los criterios de ordenacion colectivos prioritarios");

    String resultado = "";

    CallableStatement cs = null;
    try {
      cs = con.prepareCall("{? = call PKG_OFER.BORR_OFER_CRIT_ORDE_COLE_PRIO(?,?,?,?,?)}");
      cs.registerOutParameter(1, Types.NUMERIC);
      cs.setString(2, ofeSec);
      // As with the collectives variant, the second key is always sent as null, so the criteria
      // are addressed by offer number alone.
      cs.setString(3, null);
      cs.setTimestamp(4, (Timestamp) auditoria.get("AUD_FEC"));
      cs.setString(5, (String) auditoria.get("AUD_USR_ID"));
      cs.setString(6, (String) auditoria.get("AUD_CMA_ORI"));
      cs.executeUpdate();
      resultado = cs.getString(1);

      if (logger.isDebugEnabled()) logger.debug("El resultado de la eliminacion es = " + resultado);

    } catch (SQLException sqle) {
      logger.error("deleteCriteriosOrdenacionColectivosPrioritarios", sqle);
      throw new DatosException(sqle.getMessage());
    } finally {
      closePreparedStatement(cs);
    }
  }
}
