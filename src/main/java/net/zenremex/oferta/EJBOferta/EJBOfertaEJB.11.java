package net.zenremex.oferta.EJBOferta;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.util.IndicadoresNivelOferta;
import net.obj.InfoOfe;
import net.util.datos.ordenacion.OrdenadorInverso;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.util.datos.ordenacion.OrdenadorString;

import org.apache.log4j.Logger;

public class EJBOfertaEJB implements EntityBean {

  private EntityContext context;

  private HashMap datos = null;

  private HashMap auditoria = new HashMap();




  private ArrayList itinerancias = null;

  private ArrayList ocupacionesAlternativas = null;

  private ArrayList idiomas = null;

  private ArrayList formacionesRequeridas = null;

  private ArrayList vehiculos = null;

  private ArrayList conocimientosEspecificos = null;

  private ArrayList especialidadesFormativas = null;

  private ArrayList capacidades = null;

  private ArrayList discapacidades = null;

  private ArrayList permisosConducir = null;

  private ArrayList conocimientosInformaticos = null;

  private ArrayList formacionesRegladas = null;

  private ArrayList carnes = null;

  private ArrayList colProtegido = null;

  private ArrayList difusionesAutonomicas = new ArrayList();

  private ArrayList gestionesCompartidas = new ArrayList();

  /**
   * Holds the SICAS indicator counters, keyed for example by "SICAS_05", with values kept as
   * numeric strings.
   */
  private HashMap indicadoresNivelSicas;{
    indicadoresNivelSicas = new HashMap();
  }


  /**
   * Holds the indicator codes, such as "03" and "04", that decide which blocks
   * ordenarOcurrenciasSISPE reorders.
   */
  private transient Set vindicadores ;{
    vindicadores = new HashSet();
  }

  /**
   * Lazy-load flags, one for each cargaDatosGrupoN. Code that reads a group's lists must check its
   * flag first, because those lists stay null until the group is loaded.
   */
  private boolean grupo1Cargado = false;

  private boolean grupo2Cargado = false;

  private boolean grupo3Cargado = false;

  private boolean grupo4Cargado = false;

  private boolean grupo5Cargado = false;

  static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());

  private InterfaceSesionUsuario isu = null;


private void ordenarOcurrenciasSISPE(Connection con, String ofeSec)
throws DatosException{
  try{


    // Indicator "03" covers driving permits and alternative occupations; "04" covers training
    // specialities and required/regulated training. Each group is loaded before its null checks,
    // because the lists stay null until the matching cargaDatosGrupoN runs.
    if (vindicadores.contains("03")){
      if (!grupo4Cargado)
        cargaDatosGrupo4();
      if (permisosConducir != null)
        ordenarPermisosConducir(con,ofeSec);
      if (ocupacionesAlternativas != null)
        ordenarOcupacionesAlternativas(con,ofeSec);
    }

    if (vindicadores.contains("04")){
      if (!grupo2Cargado)
        cargaDatosGrupo2();
      if (!grupo4Cargado)
        cargaDatosGrupo4();

      if (especialidadesFormativas != null){
        ordenarEspecialidadesFormativas(con,ofeSec);
      }
      // Either list being present is enough, because the regladas count reduces the slots left for
      // required trainings even when only regladas exist.
      if(formacionesRegladas != null || formacionesRequeridas != null){
        ordenarFormacionesRequeridas(con,ofeSec);
      }
    }
  }catch(DatosException de){
    logger.warn(" ordenarOcurrenciasSISPE ", de);
    // DatosException is rethrown unchanged. Any other exception is wrapped, so callers only ever
    // see DatosException.
    throw de;
  }catch(Exception e){
    logger.error(" ordenarOcurrenciasSISPE ", e);
    throw new DatosException(e.getMessage());
  }
}



private void ordenarFormacionesRequeridas(Connection con, String ofeSec)
throws DatosException{
  try{
    if (!grupo2Cargado){
      cargaDatosGrupo2();
    }
    int numeroRegladas=0;
    if (formacionesRegladas != null)
      numeroRegladas=formacionesRegladas.size();
    if (formacionesRequeridas != null){
      Map mapaux = null;
      OrdenadorNumero orden = new OrdenadorNumero("CAM_PK_AGR_OFE_DAT_FOR_REQ", true);
      // Sorted by descending primary key, so the highest-keyed requirements take the separate-send
      // slots.
      Collections.sort(formacionesRequeridas, new OrdenadorInverso(orden));
      for(int i =0; i<formacionesRequeridas.size();i++){
       mapaux= (Map)formacionesRequeridas.get(i);
        // Slots are shared with formacionesRegladas: with 3 regladas only index 0 is flagged, with
        // 4 or more none are. A row keeps its flag if already set and loses it once it falls past
        // the limit.
        if(((i+numeroRegladas)<4)&&((mapaux.get("CAM_OFE_IND_ENV_SEP_FOR_REQ"))==null)){
          mapaux.put("CAM_OFE_IND_ENV_SEP_FOR_REQ","S");
          mapaux.put("CAM_ESTADO", "1");
        }else if(((i+numeroRegladas)>=4)&&((mapaux.get("CAM_OFE_IND_ENV_SEP_FOR_REQ"))!=null)){
          mapaux.put("CAM_OFE_IND_ENV_SEP_FOR_REQ",null);
          mapaux.put("CAM_ESTADO","1");
        }
      }
      OfertaModificacion modificacion =new OfertaModificacion();
      ArrayList laux=obtenerModificados(formacionesRequeridas);

      modificacion.modificarFormacionesRequeridas(con,ofeSec,laux,auditoria);
      if (laux != null && !laux.isEmpty()) {
        String indicador="SICAS_05";
        // The SICAS counter is stored as a decimal string and bumped by one for each write that
        // changed rows, e.g. "7" becomes "8". A missing or non-numeric entry throws here and comes
        // back as DatosException.
        indicadoresNivelSicas.put(indicador, Long.toString(Long.parseLong((String)indicadoresNivelSicas.get(indicador))+1));
        modificacion.modificarIndicadorSicas(con, ofeSec, indicador, (String)indicadoresNivelSicas.get(indicador),auditoria);
      }
      // Resetting CAM_ESTADO to "0" only after the write means a failed write leaves the rows
      // marked, so a later pass would submit them again.
      cambiarEstadoModificados(formacionesRequeridas);
    }
  }catch(DatosException de){
    logger.warn(" ordenarFormacionesRequeridas ", de);
    throw de;
  }catch(Exception e){
    logger.error(" ordenarFormacionesRequeridas ", e);
    throw new DatosException(e.getMessage());
  }
}


private void ordenarOcupacionesAlternativas(Connection con, String ofeSec)
throws DatosException{
  try{
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    Map mapaux = null;
    OrdenadorMultiple ordenMultiple = new OrdenadorMultiple();
    ordenMultiple.addOrdenacion(new OrdenadorString("CAM_OFE_NIV_PRI_ALT", true));
    ordenMultiple.addOrdenacion(new OrdenadorNumero("CAM_PK_AGR_OFE_DAT_OCU_ALT", true));
    // Ordered by priority level, then by ascending primary key for a stable tie-break, so the two
    // slots go to the highest-priority occupations.
    Collections.sort(ocupacionesAlternativas,ordenMultiple);
    for (int i = 0; i< ocupacionesAlternativas.size(); i++){
      mapaux= (Map)ocupacionesAlternativas.get(i);
      // Only the first two rows after sorting carry the separate-send flag "S". Rows past that
      // limit have their flag cleared; rows already in the right state are not marked, so
      // unchanged rows are not written.
      if(i<2&&((mapaux.get("CAM_OFE_IND_ENV_SEP_OCU_ALT"))==null)){
        mapaux.put("CAM_OFE_IND_ENV_SEP_OCU_ALT","S");
        mapaux.put("CAM_ESTADO","1");
      }else if(i>=2&&((mapaux.get("CAM_OFE_IND_ENV_SEP_OCU_ALT"))!=null)){
        mapaux.put("CAM_OFE_IND_ENV_SEP_OCU_ALT",null);
        mapaux.put("CAM_ESTADO","1");
      }
    }
    OfertaModificacion modificacion =new OfertaModificacion();
    ArrayList laux=obtenerModificados(ocupacionesAlternativas);
    modificacion.modificarOcupacionesAlternativas(con,ofeSec,laux, auditoria);
    if (laux != null && !laux.isEmpty()) {
      String indicador="SICAS_03";
      indicadoresNivelSicas.put(indicador, Long.toString(Long.parseLong((String)indicadoresNivelSicas.get(indicador))+1));
      modificacion.modificarIndicadorSicas(con, ofeSec, indicador, (String)indicadoresNivelSicas.get(indicador),auditoria);
    }
    cambiarEstadoModificados(ocupacionesAlternativas);
  }catch(DatosException de){
    logger.warn(" ordenarOcupacionesAlternativas ", de);
    throw de;
  }catch(Exception e){
    logger.error(" ordenarOcupacionesAlternativas ", e);
    throw new DatosException(e.getMessage());
  }
}

private void ordenarPermisosConducir(Connection con,String ofeSec) throws DatosException{
  try{
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    Map mapaux = null;
    for (int i = 0; i < permisosConducir.size(); i++){
      mapaux= (Map) permisosConducir.get(i);
      String ausencia=(String) mapaux.get("CAM_OFE_AUS_PRM_CON");
      if(ausencia==null){
        ausencia="N";
      }
      // A permit marked as absent ("S" in the absence field) never gets a slot, though it still
      // takes up a position in the list. A null absence value counts as "N". This list is not
      // sorted, so slots follow load order.
      if(i<2&&((mapaux.get("CAM_OFE_IND_ENV_SEP_PER_CON"))==null)&&(ausencia.equals("N"))){
        mapaux.put("CAM_OFE_IND_ENV_SEP_PER_CON","S");
        mapaux.put("CAM_ESTADO", "1");
      } else if(i>=2&&((mapaux.get("CAM_OFE_IND_ENV_SEP_PER_CON"))!=null)){
        mapaux.put("CAM_OFE_IND_ENV_SEP_PER_CON",null);
        mapaux.put("CAM_ESTADO","1");
      }
    }
    OfertaModificacion modificacion =new OfertaModificacion();
    ArrayList laux=obtenerModificados(permisosConducir);
    modificacion.modificarPermisosConducir(con,ofeSec,laux,auditoria);
    if (laux != null && !laux.isEmpty()) {
      String indicador="SICAS_14";
      indicadoresNivelSicas.put(indicador, Long.toString(Long.parseLong((String)indicadoresNivelSicas.get(indicador))+1));
      modificacion.modificarIndicadorSicas(con, ofeSec,indicador, (String)indicadoresNivelSicas.get(indicador),auditoria);
    }
    cambiarEstadoModificados(permisosConducir);
  }catch(DatosException de){
    logger.warn(" ordenarPermisosConducir ", de);
    throw de;
  }catch(Exception e){
    logger.error(" ordenarPermisosConducir ", e);
    throw new DatosException(e.getMessage());
  }
}


private void ordenarEspecialidadesFormativas(Connection con, String ofeSec)
throws DatosException{
  try{
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    Map mapaux = null;
    OrdenadorNumero orden = new OrdenadorNumero("CAM_OFE_NUM_SEC_ESP_FOR", true);
    // Descending sequence number decides which two specialities are flagged. Absence blocks the
    // flag the same way it does for driving permits.
    Collections.sort(especialidadesFormativas, new OrdenadorInverso(orden));
    for(int i =0; i<especialidadesFormativas.size();i++){
      mapaux= (Map)especialidadesFormativas.get(i);
      String ausencia=(String) mapaux.get("CAM_OFE_AUS_ESP_FOR");
      if(ausencia==null){
        ausencia="N";
      }
      if(i<2&&((mapaux.get("CAM_OFE_ESP_FOR_IND_ENV_SEP"))==null)&&(ausencia.equals("N"))){
        mapaux.put("CAM_OFE_ESP_FOR_IND_ENV_SEP","S");
        mapaux.put("CAM_ESTADO", "1");
      }else if(i>=2&&((mapaux.get("CAM_OFE_ESP_FOR_IND_ENV_SEP"))!=null)){
        mapaux.put("CAM_OFE_ESP_FOR_IND_ENV_SEP",null);
        mapaux.put("CAM_ESTADO","1");
      }
    }
    OfertaModificacion modificacion =new OfertaModificacion();
    ArrayList laux=obtenerModificados(especialidadesFormativas);
    modificacion.modificarEspecialidadesFormativas(con,ofeSec,laux,auditoria);
    if (laux != null &&!laux.isEmpty()) {
      String indicador="SICAS_10";
      indicadoresNivelSicas.put(indicador, Long.toString(Long.parseLong((String)indicadoresNivelSicas.get(indicador))+1));
      modificacion.modificarIndicadorSicas(con, ofeSec, indicador, (String)indicadoresNivelSicas.get(indicador),auditoria);
    }
    cambiarEstadoModificados(especialidadesFormativas);
  }catch(DatosException de){
    logger.warn(" ordenarEspecialidadesFormativas ", de);
    throw de;
  }catch(Exception e){
    logger.error(" ordenarEspecialidadesFormativas ", e);
    throw new DatosException(e.getMessage());
  }
}


/**
 * Returns the rows whose CAM_ESTADO is "1", as the same map instances rather than copies. A null
 * or empty input gives an empty list, never null.
 */
private ArrayList obtenerModificados(ArrayList datos) throws DatosException{
  ArrayList alaux=new ArrayList();
  try{
    HashMap hmaux=null;
    if((datos!=null)&&(datos.size()>0))
      for(int i=0;i<datos.size();i++){
        hmaux=(HashMap)datos.get(i);
        if((hmaux.get("CAM_ESTADO")!=null)&&((hmaux.get("CAM_ESTADO").equals("1")))){
          alaux.add(hmaux);
        }
      }
    return alaux;
  }catch(Exception e){
    logger.warn(" obtenerModificados ", e);
   throw new DatosException(e.getMessage());
  }
}


/**
 * Sets "1" back to "0" in place. Any other state value is left untouched.
 */
private void cambiarEstadoModificados(ArrayList datos) throws DatosException{
  try{
    HashMap hmaux=null;
    if((datos!=null)&&(datos.size()>0))
      for(int i=0;i<datos.size();i++){
        hmaux=(HashMap)datos.get(i);
        if((hmaux.get("CAM_ESTADO")!=null)&&((hmaux.get("CAM_ESTADO").equals("1")))){
          hmaux.put("CAM_ESTADO","0");
        }
      }
  }catch(Exception e){
    logger.error(" cambiarEstadoModificados ", e);
    throw new DatosException(e.getMessage());
  }
}

/**
 * Folds the automatic extensions into the offered-post count: for example 5 offered, 2 accumulated
 * and 1 before close are stored as "8". Missing fields count as 0, and non-numeric text throws.
 * The map is changed in place and then returned.
 */
private HashMap tratarPuestos(HashMap oferta)throws DatosException{
  try{
    int intPueOfe = oferta.get("CAM_OFE_NUM_PUE_OFE") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_OFE")).intValue():0;
    int intPueAmplAut = oferta.get("CAM_OFE_NUM_PUE_AMP_AUT") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP_AUT")).intValue():0;
    int intPueAmpl = oferta.get("CAM_OFE_NUM_PUE_AMP") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP")).intValue():0;
    int intPueAmplAntesCierre = oferta.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE")).intValue():0;
    int intPueAcuAmpl = oferta.get("CAM_OFE_ACU_PUE_AMP_AUT")!= null ? new Integer((String)oferta.get("CAM_OFE_ACU_PUE_AMP_AUT")).intValue():0;

    oferta.put("CAM_OFE_NUM_PUE_OFE", new Integer(intPueOfe+intPueAcuAmpl+intPueAmplAntesCierre).toString());

    // The extended count is rewritten only when it was already present, so an offer without it
    // never gains the field.
    if(oferta.get("CAM_OFE_NUM_PUE_AMP")!=null){
      oferta.put("CAM_OFE_NUM_PUE_AMP",new Integer(intPueAmpl+intPueAmplAut).toString());
    }
    return oferta;
  }catch(Exception e){
    logger.error( " tratarPuestos ", e);
    throw new DatosException(e.getMessage());
  }
}

/**
 * Reports whether block 04 holds any data, either through its indicator fields on the offer or
 * through required trainings or vehicles. This relies on both lists being non-null after loading.
 */
private boolean tieneDatosBloque04(InfoOfe ofe)throws DatosException{
  boolean resultado =false;
  try{
    if (!grupo2Cargado){
      cargaDatosGrupo2();
    }
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    List campos = IndicadoresNivelOferta.getCampos("04");
    for (int i = 0; i < campos.size(); i++){

      if (ofe.get(campos.get(i)) != null)
        return true;
    }
    if (formacionesRequeridas.size()>0 || vehiculos.size()>0) return true;
  }catch(DatosException de){
    logger.warn("tieneDatosBloque04 ", de);
    throw de;
  }
  return resultado;
}


/**
 * Block 09 has data if any of its fields, the disability-presence indicator, or the capability,
 * disability or protected-group lists are non-empty.
 */
private boolean tieneDatosBloque09(InfoOfe ofe)throws DatosException{
  boolean resultado =false;
  try{
    if (!grupo1Cargado){
      cargaDatosGrupo1();
    }
    List campos = IndicadoresNivelOferta.getCampos("09");
    for (int i = 0; i < campos.size(); i++){
      if (ofe.get(campos.get(i)) != null)
        return true;
    }
    if (ofe.get("CAM_OFE_IND_PRE_DIS") != null)
         return true;
    if (capacidades.size()>0 || discapacidades.size()>0 || colProtegido.size() >0)
         return true;
  }catch(DatosException de){
    logger.warn(" tieneDatosBloque09 ", de);
     throw de;
  }
      return resultado;
}
  /**
   * Each group loader opens and closes its own connection using the bean's primary key. The loaded
   * flag is set only after every query succeeds, so a failure leaves the group to be reloaded on
   * the next access.
   */
  private void cargaDatosGrupo1() throws DatosException{
    Connection con=null;
    OfertaConsulta consulta=null;
    try{
      consulta=new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec=context.getPrimaryKey().toString();
      capacidades = consulta.getCapacidades(con,ofeSec);

      discapacidades = consulta.getDiscapacidades(con,ofeSec);

      colProtegido = consulta.getColectivoProtegido(con,ofeSec);
      grupo1Cargado = true;
      if(logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 1: capacidades, discapacidades y colectivos protegidos");
    }catch(DatosException de){
      logger.warn(" cargaDatosGrupo1 ", de);
      throw de;
    }finally{
      try{
        // A failure while closing is only logged, so it never hides the original DatosException.
        closeConnection(con,isu);
      }catch(Exception e){
        logger.fatal("cargaDatosGrupo1 Error al  cerrar la conexion");
      }
    }
  }

  private void cargaDatosGrupo2() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta =null;
    try{
      consulta=new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec=context.getPrimaryKey().toString();

      itinerancias = consulta.getItinerancias(con,ofeSec);

      formacionesRequeridas = consulta.getFormacionesRequeridas(con,ofeSec);
      formacionesRegladas = consulta.getFormacionesRegladas(con,ofeSec);
      gestionesCompartidas = consulta.getGestionesCompartidas(con,ofeSec);

      grupo2Cargado = true;
      if(logger.isDebugEnabled())
       logger.debug("##### CARGADOS DATOS BDD GRUPO 2: itinerancias, form. req., form. regl., gest. comp.");
    }catch(DatosException de){
      logger.warn(" cargaDatosGrupo2 ", de);
      throw de;
    }finally{
      try{
        closeConnection(con,isu);
      } catch (Exception e){
        logger.fatal("cargaDatosGrupo2 Error al  cerrar la conexion");
      }
    }
  }

  private void cargaDatosGrupo3() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta = null;
    try{
      consulta=new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec=context.getPrimaryKey().toString();

      difusionesAutonomicas = consulta.getDifusionesAutonomicas(con,ofeSec);
      grupo3Cargado = true;
      if(logger.isDebugEnabled())
          logger.debug("##### CARGADOS DATOS BDD GRUPO 3: difusiones estataes y autonómicas");
    }catch(DatosException de){
      logger.warn(" cargaDatosGrupo3 ", de);
      throw de;
    }finally{
      try{
        closeConnection(con,isu);
      }
      catch (Exception e){
        logger.fatal("cargaDatosGrupo3 Error al  cerrar la conexion");
      }
    }
  }
  private void cargaDatosGrupo4() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta= null;
    try{
      consulta=new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec=context.getPrimaryKey().toString();

      ocupacionesAlternativas = consulta.getOcupacionesAlternativas(con,ofeSec);

      especialidadesFormativas = consulta.getEspecialidadesFormativas(con,ofeSec);

      permisosConducir = consulta.getPermisosConducir(con,ofeSec);

      vehiculos = consulta.getVehiculos(con,ofeSec);

      grupo4Cargado = true;
      if(logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 4: ocup. alt., esp. form., perm. cond., vehículos");
    }catch(DatosException de){
        logger.warn(" cargaDatosGrupo4 ", de);
        throw de;
    } finally{
      try{
        closeConnection(con,isu);
      }
      catch (Exception e){
        logger.fatal("cargaDatosGrupo4 Error al  cerrar la conexion");
      }
    }
  }

  private void cargaDatosGrupo5() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta= null;
    try{
      consulta=new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec=context.getPrimaryKey().toString();

      idiomas = consulta.getIdiomas(con,ofeSec);

      conocimientosEspecificos = consulta.getConocimientosEspecificos(con,ofeSec);

      conocimientosInformaticos = consulta.getConocimientosInformaticos(con, ofeSec);

      carnes = consulta.getCarnes(con,ofeSec);

      grupo5Cargado = true;
      if(logger.isDebugEnabled())
        logger.debug("##### CARGADOS DATOS BDD GRUPO 5: idiomas, con. esp., con. inf., carnés");
    } catch(DatosException de){
      logger.warn(" cargaDatosGrupo5 ", de);
      throw de;
    } finally{
      try{
         closeConnection(con,isu);
      }catch (Exception e){
        logger.fatal("cargaDatosGrupo5 Error al  cerrar la conexion");
      }
    }
  }



}
