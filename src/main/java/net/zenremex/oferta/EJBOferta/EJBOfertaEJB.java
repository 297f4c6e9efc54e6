/*
 * Keeps one job offer in memory as an entity bean and persists every change through the helper
 * classes OfertaConsulta, OfertaModificacion, OfertaAlta, OfertaBaja and TablaHijaOFE.
 * ejbFindByPrimaryKey or a create method fixes the key, and readData fills datos and the SICAS
 * level indicators. Each cargaDatosGrupoN method fills its child lists on first use and sets its
 * grupoNCargado flag. An update method obtains a transactional connection, merges the caller's
 * InfoOfe into the cache, checks the level indicators, fills auditoria, writes, bumps the
 * indicators, logs a history action and may call the remote communications service. Between these
 * steps the vindicadores set carries the changed block codes, and it is cleared once they have
 * been written or sent.
 */
package net.zenremex.oferta.EJBOferta;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.oferta.local.OfertaAlta;
import net.zenremex.oferta.local.OfertaBaja;
import net.zenremex.oferta.local.OfertaConsulta;
import net.zenremex.oferta.util.CtesOferta;
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;
import java.util.List;
import net.zenremex.oferta.local.OfertaConsultaMasiva;
import net.zenremex.oferta.local.OfertaModificacion;
import net.zenremex.oferta.local.TablaHijaOFE;
import java.rmi.RemoteException;
import net.interfaces.InterfaceOferta;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.oferta.util.TransformComunicaciones;
import net.obj.InfoComunicaciones;
import net.util.comunes.UtilesReglas;
import net.zenremex.oferta.local.ContadoresConclusion;
import java.util.Iterator;
import net.obj.UtilesInfo;
import net.zenremex.comunicaciones.SicasWatchDog;
import java.util.Collections;
import net.zenremex.oferta.util.IndicadoresNivelOferta;
import net.util.datos.ordenacion.OrdenadorInverso;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.util.datos.ordenacion.OrdenadorString;

/**
 * Each instance caches one offer: the main row in datos, each child table as an ArrayList of maps,
 * and the SICAS level indicators in indicadoresNivelSicas. Business methods read from these caches
 * and write through the helper classes, on connections they open and close themselves, while
 * ejbStore stays empty. readData and the create methods replace the cached row. readData also
 * marks every child group as unloaded, so the next access reloads it from the database.
 */
public class EJBOfertaEJB implements EntityBean
{

  /**
   * Context supplied by the container. Many write paths and every group loader take the offer key
   * from context.getPrimaryKey().toString(), so they need a bound primary key. ejbLoad and
   * readData fall back to ofe_sec when the context has none.
   */
  private EntityContext context;

  /**
   * Master switch for level-indicator handling. When it is true, update methods call
   * comprobarIndicadores before writing and modificarIndicadoresNivelSicas afterwards. No method
   * in this class assigns it after initialisation, so those branches run on every call.
   */
  private boolean indicadores = true;
  /**
   * Gate for the remote alta in registrarOferta. There it is combined with ofertaActualizaSEPEe(),
   * indicadores and UtilesReglas.conexionTuxedo(). No method in this class reassigns it.
   */
  private boolean altaRemoto = true;
  /**
   * Gate for the two remote calls in retrotraerConclusionCobertura, under the same combined
   * condition as the other gates.
   */
  private boolean retrotraerRemoto = true;
  /**
   * Gate for the remote modification in modificarOferta, evaluated after the local write, the
   * indicator bump and the history entry have already happened.
   */
  private boolean modificarRemoto = true;
  /**
   * Gate for the remote situation-change call. It is shared by cambioSituacion and by the
   * three-argument concluirOferta that takes an InfoOfe.
   */
  private boolean cambioRemoto = true;
  /**
   * Gate for the remote modification in trasladarAutonomico. That method also requires at least
   * one of the block codes 01, 02, 03, 04, 06 or 09 to remain in vindicadores after the SICAS
   * bump.
   */
  private boolean trasladoRemoto = true;

  /**
   * Main offer row, keyed by field names such as CAM_OFE_IDE_OFE_BDA, CAM_OFE_EST_OFE and
   * CAM_OFE_ENT_GES_GES. The create methods and readData replace the whole map. Setters change it
   * in place through UtilidadesDatos.asignarCampo or Transform, which receive vindicadores to
   * record changed block codes. Read paths call datos.get without checking the map for null, so a
   * load or a create must have run first.
   */
  private HashMap datos = null;
  /**
   * Audit values handed to every persistence call. rellenarAuditoria replaces this map at the
   * start of each write sequence, and ejbPassivate sets it to null. Each write path must therefore
   * refill it before its first database call.
   */
  private HashMap auditoria = new HashMap();

  /**
   * Municipality rows, one map per row. cargaDatosGrupo7 loads them together with the selection
   * and ordering criteria, and the field is null until then. setPestanaBusquedaCandidatos merges
   * and writes them.
   */
  private ArrayList municipios = null;
  /**
   * Itinerary rows, loaded by cargaDatosGrupo2. Read views that return them load group 2 first, as
   * do the tab saves that merge them.
   */
  private ArrayList itinerancias = null;
  /**
   * Alternative occupation rows, loaded by cargaDatosGrupo4. ordenarOcupacionesAlternativas sorts
   * this list in place and flags its first two rows for sending before a remote message that
   * includes block 03.
   */
  private ArrayList ocupacionesAlternativas = null;
  /**
   * Language rows, loaded by cargaDatosGrupo5. setPestanaFormacionRequeridaIdiomas writes them,
   * and entity2comunicaciones sends them in block 03.
   */
  private ArrayList idiomas = null;

  //Grupo 3
  private ArrayList formacionesRequeridas = null;
  /**
   * Selection address rows, loaded by cargaDatosGrupo6 together with the four service lists. They
   * are written by setPestanaSeleccion and by writeData.
   */
  private ArrayList direccionesSeleccion = null;
  //Hasta Aqui Grupo 3

  //Grupo 4
  private ArrayList serviciosOfrecidos = null;

  /**
   * Started-service rows, loaded by cargaDatosGrupo6. Whenever grupo6Cargado is false, the next
   * access to group 6 reads them again.
   */
  private ArrayList serviciosIniciados = null;
  /**
   * Second list of offered services. It is loaded, merged and persisted alongside
   * serviciosOfrecidos as part of group 6.
   */
  private ArrayList serveisOferts_2 = null;
  /**
   * Professional certificate rows, the only list that cargaDatosGrupo8 loads.
   */
  private ArrayList  certificatsProfessionalitat = null;
  /**
   * Competence unit rows, the only list that cargaDatosGrupo9 loads.
   */
  private ArrayList  unitatsCompetencia = null;

  /**
   * Q-collective rows, loaded by cargaDatosGrupo10. setPestanaColQ and writeData write them.
   */
  private ArrayList  precolectiusQ = null;
  /**
   * Protected-collective rows, loaded by cargaDatosGrupo1 together with capabilities and
   * disabilities. tieneDatosBloque09 reads the size of this list to decide whether block 09 has
   * data.
   */
  private ArrayList  colProtegido= null;


  //Hasta Aqui Grupo 4

  //Grupo 5
  private ArrayList vehiculos = null;
  /**
   * Specific knowledge rows, loaded by cargaDatosGrupo5 and sent in block 03.
   */
  private ArrayList conocimientosEspecificos = null;
  /**
   * Training specialty rows, loaded by cargaDatosGrupo4. ordenarEspecialidadesFormativas flags at
   * most two of them for sending, and entity2comunicaciones sends them in block 04.
   */
  private ArrayList especialidadesFormativas = null;
  //Hasta Aqui Grupo 5

  //Grupo 6
  private ArrayList serviciosRequeridos = null;
  /**
   * Capability rows, loaded by cargaDatosGrupo1 and sent in block 09.
   */
  private ArrayList capacidades = null;
  /**
   * Disability rows, loaded by cargaDatosGrupo1 and sent in block 09.
   */
  private ArrayList discapacidades = null;
  /**
   * Driving permit rows, loaded by cargaDatosGrupo4. ordenarPermisosConducir keeps their order and
   * flags at most the first two.
   */
  private ArrayList permisosConducir = null;
  /**
   * IT knowledge rows, loaded by cargaDatosGrupo5 and sent in block 03.
   */
  private ArrayList conocimientosInformaticos = null;
  /**
   * Regulated-formation rows, loaded by cargaDatosGrupo2. Their count reduces the send slots left
   * for formacionesRequeridas in ordenarFormacionesRequeridas, and many read views return them.
   */
  private ArrayList formacionesRegladas = null;
  /**
   * Licence rows, loaded by cargaDatosGrupo5 and sent in block 03.
   */
  private ArrayList carnes = null;
  //Hasta aqui Grupo 6

  //Grupo 7
  private HashMap criteriosOrdenacion = null;
  /**
   * Selection criteria rows, loaded by cargaDatosGrupo7. setCriteriosSeleccion reloads them from
   * the database after writing them, so the cache holds what was stored.
   */
  private ArrayList criteriosSeleccion = null;
  //Hasta aqui Grupo 7

  //Grupo 8
  private ArrayList difusionesAutonomicas = new ArrayList();
  /**
   * Shared-management rows, loaded by cargaDatosGrupo2. getDatosOferta uses them to grant access
   * outside the user's scope. The transfer and derivation views add an error when this list is
   * non-empty.
   */
  private ArrayList gestionesCompartidas = new ArrayList();
  //Hasta aqui Grupo 8
  private HashMap taulell = new HashMap();

  //Grupo 9
  private ArrayList histDifusionsEstatals = new ArrayList();
  /**
   * EURES diffusion history. cargaHistDifusioEURES reloads it from the database on each call that
   * needs it, since it has no loaded flag.
   */
  private ArrayList histDifusionsEures = new ArrayList();
  //fin grupo9

  //Grupo 10 Indicadores de nivel
  private HashMap indicadoresNivelSicas = new HashMap();
  //Fin Grupo 10

  //Grupo de cambiar indicadores
  private transient Set vindicadores = new HashSet();

  //Control de cargas
  private boolean grupo1Cargado = false;
  /**
   * True once cargaDatosGrupo2 has read itinerancias, formacionesRequeridas, formacionesRegladas
   * and gestionesCompartidas. readData and ejbPassivate reset it to false.
   */
  private boolean grupo2Cargado = false;
  /**
   * True once cargaDatosGrupo3 has read difusionesAutonomicas. finalizarDifusionesAutonomicas and
   * hayDifusionesAutonomicas test it before scanning.
   */
  private boolean grupo3Cargado = false;
  /**
   * True once cargaDatosGrupo4 has read alternative occupations, training specialties, driving
   * permits and vehicles.
   */
  private boolean grupo4Cargado = false;
  /**
   * True once cargaDatosGrupo5 has read languages, specific knowledge, IT knowledge and licences.
   */
  private boolean grupo5Cargado = false;
  /**
   * True once cargaDatosGrupo6 has read the selection addresses and the four service lists.
   */
  private boolean grupo6Cargado = false;
  /**
   * True once cargaDatosGrupo7 has read the municipalities and both criteria sets.
   */
  private boolean grupo7Cargado = false;
  /**
   * True once cargaDatosGrupo8 has read certificatsProfessionalitat.
   */
  private boolean grupo8Cargado = false;
  /**
   * True once cargaDatosGrupo9 has read unitatsCompetencia.
   */
  private boolean grupo9Cargado = false;
  /**
   * True once cargaDatosGrupo10 has read precolectiusQ. readData resets it.
   */
  private boolean grupo10Cargado = false;

  /**
   * Key captured by ejbFindByPrimaryKey. ejbLoad uses it when context.getPrimaryKey() returns
   * null, and readData uses it when that call throws IllegalStateException or
   * NullPointerException.
   */
  private long ofe_sec;

  //Necesario para averiguar el codUsuario en el ejbFindByPrimaryKey
  private InterfaceSesionUsuario isu = null;

  static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());

  /**
   * Home method that stores the session later used by ejbFindByPrimaryKey, readData and every
   * cargaDatosGrupo method; all of these open their connections with the isu field rather than
   * with a caller's session. getConnectionTX and ejbCreate(Long, InterfaceSesionUsuario) overwrite
   * the field, so the most recent writer's session is the one later loaders use.
   */
  public void ejbHomeSetInterfaceSesionUsuario(InterfaceSesionUsuario iiu)
  {
    isu = iiu;
  }


  /**
   * The container binds the context once per instance. It must be set before any method asks it
   * for the primary key.
   */
  public void setEntityContext(EntityContext ec)
  {
    context = ec;
  }

  public void unsetEntityContext()
  {
    context = null;
  }

  /**
   * On activation, datos and the change set start empty. The child lists and group flags left by
   * ejbPassivate stay null and false, so they are reloaded on demand after ejbLoad calls readData.
   */
  public void ejbActivate()
  {
    datos = new HashMap();
    vindicadores = new HashSet();
  }

  /**
   * Releases every cache so that nothing is carried across passivation. indicadoresNivelSicas
   * becomes an empty map rather than null. ejbLoad reads an empty map as "never loaded" and goes
   * straight to readData instead of comparing indicator sums.
   */
  public void ejbPassivate()
  {
    datos = null;
    auditoria = null;

    municipios = null;
    itinerancias = null;
    ocupacionesAlternativas = null;
    idiomas = null;

    //Grupo 3
    formacionesRequeridas = null;
    direccionesSeleccion = null;
    //Hasta Aqui Grupo 3

    //Grupo 4
    serviciosOfrecidos = null;

    serviciosIniciados = null;
    serveisOferts_2 = null;
    certificatsProfessionalitat = null;
    unitatsCompetencia = null;
    colProtegido=null;
    //Hasta Aqui Grupo 4

    //Grupo 5
    vehiculos = null;
    conocimientosEspecificos = null;
    especialidadesFormativas = null;
  //Hasta Aqui Grupo 5

    //Grupo 6
    serviciosRequeridos = null;
    capacidades = null;
    discapacidades = null;
    permisosConducir = null;
    conocimientosInformaticos = null;
    formacionesRegladas = null;
    carnes = null;
  //Hasta aqui Grupo 6

    //Grupo 7
    criteriosOrdenacion = null;
    criteriosSeleccion = null;
    //Hasta aqui Grupo 7

    //Grupo 8
    difusionesAutonomicas = null;
    gestionesCompartidas = null;
    //Hasta aqui Grupo 8

    //Grupo 9
    histDifusionsEstatals = null;
    histDifusionsEures = null;
    taulell = null;
    //fin grupo9

    //Grupo 10
    indicadoresNivelSicas = new HashMap();
    vindicadores = null;
    //fin Grupo 10

    //Control de cargas
    grupo1Cargado = false;
    grupo2Cargado = false;
    grupo3Cargado = false;
    grupo4Cargado = false;
    grupo5Cargado = false;
    grupo6Cargado = false;
    grupo7Cargado = false;
    grupo8Cargado = false;
    grupo9Cargado = false;
    }

  /**
   * Confirms that the offer exists before the container hands out a reference. The key is stored
   * in ofe_sec first, and then getClaveOferta is asked for it with the session held in isu. The
   * lookup's result is discarded and the key passed in is returned unchanged.
   */
  public Long ejbFindByPrimaryKey(Long clave)
               throws DatosException,
               javax.ejb.FinderException
  {
    if (logger.isDebugEnabled())
        logger.debug(":ejbFindByPrimaryKey -> Find By Primary Key");

    // Set before the lookup, so ofe_sec holds this key even when the lookup fails. readData and
    // ejbLoad rely on it when the context carries no key yet.
    ofe_sec = clave.longValue();

    OfertaConsulta consulta = new OfertaConsulta();
    try
    {
      // getClaveOferta reports a missing offer by throwing; its return value is not used.
      consulta.getClaveOferta(isu,String.valueOf(clave));
      return clave;
    }
    catch(DatosException de)
    {
      // A lookup failure with message OFE0002, matched without regard to case, means there is no
      // such offer and becomes a FinderException. Any other data error is passed on as the
      // DatosException it was.
      if("OFE0002".equalsIgnoreCase(de.getMensaje()))
        throw new javax.ejb.FinderException();
      else
        throw de;
    }
  }

  /**
   * Container callback that refreshes the cache from the database. When indicators are on and the
   * cached indicator map is non-empty, it fetches the current SICAS indicators and compares their
   * sum with the cached sum through compararIndicadoresNivelBD. Every branch then calls readData.
   * The equal-sum branch also merges the employer and contractor extra data from
   * getDatosAdicionales into datos. A data error becomes an EJBException carrying its message.
   */
  public void ejbLoad() throws EJBException
  {
    if (logger.isDebugEnabled())
      logger.debug(":ejbLoad -> Estamos dentro del Load :" + this.hashCode());

    OfertaConsulta consulta = null;
    Connection con = null;
    Long ofeSec = null;
    boolean correcto = true;

    try{
    // The key normally comes from the context. ofe_sec, set by the finder, is used when the
    // context returns null.
    if(context.getPrimaryKey()!=null)
      ofeSec = (Long)context.getPrimaryKey();
    else
      ofeSec = new Long(ofe_sec);

    if(indicadores)
    {
      // This connection is opened only for the indicator comparison and the extra-data query.
      // readData opens and closes its own connection.
      con = getConnection(isu);
      consulta = new OfertaConsulta();

      // An empty map means no indicators have been read in this instance yet, as after
      // ejbPassivate, so there is nothing to compare against.
      if(indicadoresNivelSicas.size() != 0)
      {
        HashMap hmaux = consulta.getIndicadoresNivelSicas(con, ofeSec.toString());
        // Equal sums count as unchanged. Different sums mean the stored indicators have moved
        // since the cache was read, and the cache is reloaded.
        if(!compararIndicadoresNivelBD(hmaux )) // Si son distintos
        {
          if (logger.isDebugEnabled())
            logger.debug(":ejbLoad -> Los indicadores son diferentes, vamos a recargar los datos");

          readData();
        }
        else
        {
               if (logger.isDebugEnabled())
                 logger.debug(":ejbLoad -> Los indicadores son IGUALES, solo cargamos los datos adicionales"+datos);

               // readData runs first because it replaces datos. The three identifiers for the
               // extra-data query are then read from the fresh row.
               readData();
               String entidadGestora = (String) datos.get("CAM_OFE_ENT_GES_GES");
               String idEmpresario = (String) datos.get("CAM_OFE_IDE_EMP");
               String idEmpleador = (String) datos.get("CAM_OFE_IDE_EPL");
               // The query runs on the connection opened above. Keys returned by
               // getDatosAdicionales overwrite any keys of the same name in the fresh row.
               datos.putAll(consulta.getDatosAdicionales(con,entidadGestora,idEmpresario,idEmpleador));
             }
      }
      else // NO TENIAMOS DATOS, luego tenemos que cargar
      {
        if (logger.isDebugEnabled())
          logger.debug(":ejbLoad -> Aun NO se han cargado los datos en el entity");

        readData();

      }



    }
    else
    {
      if (logger.isDebugEnabled())
        logger.debug(":ejbLoad -> Estamos trabajando sin indicadores");

      readData();
    }


    }
    catch (DatosException de)
    {
      // Logged as a warning and rethrown as an EJBException carrying only the message code of the
      // data error.
      logger.warn(" ejbLoad ", de);
      throw new EJBException(de.getMensaje());
    }finally
    {
      // A failed close is logged and recorded rather than thrown, so it cannot mask an
      // EJBException that is already propagating from the try block.
      try
      {
        closeConnection(con, isu);
      } catch (Exception e)
      {
        logger.fatal(" ejbLoad finalizar conexion", e);
        correcto = false;
      }
    }
    // Reached only when the load itself succeeded. A failed close then still fails the call with
    // SQL_EXCEPTION.
    if (!correcto)
      throw new EJBException("SQL_EXCEPTION");
  }

  /**
   * Nothing is written here. Each business method persists its own changes on its own connection,
   * so the container callback has no work to do.
   */
  public void ejbStore()
  {

  }

  /**
   * Connection for reads, taken from the UtilidadesDatos singleton with the given session. Callers
   * pass it to closeConnection in a finally block.
   */
  private Connection getConnection(InterfaceSesionUsuario iiu) throws DatosException
  {
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnection(iiu);

  }

  private Connection getConnectionTX(InterfaceSesionUsuario iiu) throws DatosException
  {
    // The writer's session, which comprobarIndicadores reads (its module) from isu.
    isu = iiu;
    // Every write of one business method goes through the single connection returned here, and the
    // method closes it in its finally block.
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnectionTX(iiu);
  }

  /**
   * Creates a new offer from the caller's data. Fields from infoOfe are merged into a fresh datos;
   * then the community code, year, sequence number, initial situation, state, presentation form,
   * entity, unit, user and date fields are filled in. The row is inserted and history action 01 is
   * logged. Level indicators are read and bumped, and datos is re-read from the database. The
   * generated CAM_OFE_IDE_OFE_BDA, parsed as a Long, becomes the primary key.
   */
  public Long ejbCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws CreateException
  {
    Fecha fecha = null;
    String ofeSec = null;
    Connection con = null;

    OfertaConsulta consulta = new OfertaConsulta();
    OfertaAlta alta = new OfertaAlta();
    Transform transform = new Transform();
    UtilidadesDatos util = UtilidadesDatos.getInstancia();

    boolean correcto = true;

    try
    {
      // One clock reading feeds the registration year, the situation date, the registration date
      // and the audit date, so all of them agree.
      fecha = new Fecha();
      con = getConnectionTX(iiu);
      // Fresh maps ensure nothing from an earlier use of this pooled instance leaks into the new
      // row or its change set.
      datos = new HashMap();
      vindicadores = new HashSet();

      //Meto directamente los datos que me han pasado en la datos en transform
      transform.setDatosIniciales(infoOfe,datos,vindicadores);

      //Meto en los datos los valores que faltan directamente
      /******************************************
       *		Cargar los datos necesarios
       ******************************************/
      util.asignarCampo(datos,"CAM_OFE_COD_AUT",System.getProperty("sicas.codigo.comunidad"),vindicadores);

      //Miro el año
      String anyo = String.valueOf((fecha.getAgno()));
      // getAgno returns a number, which is stored as its decimal string. The sequence number below
      // is keyed by this text.
      util.asignarCampo(datos,"CAM_OFE_ANO_REG",anyo,vindicadores);

      //Pongo directamente el codigo de situacion a grabada ('01')
      util.asignarCampo(datos,"CAM_OFE_COD_SIT_OFE","01",vindicadores);

      //Miro la fecha para la situacion de la oferta
      String fechaSit = fecha.getFechaCorta();
      util.asignarCampo(datos,"CAM_OFE_FEC_SIT_OFE",fechaSit,vindicadores);

      //Coloco el estado de la oferta en elaboración.
      util.asignarCampo(datos,"CAM_OFE_EST_OFE","4",vindicadores);

      //Coloco la forma de presentacion en Presencial.
      util.asignarCampo(datos,"CAM_OFE_FOR_PRE","P",vindicadores);

      //Coloco los datos entidad gestora
      util.asignarCampo(datos,"CAM_OFE_ENT_GES_REG",iiu.getIdEntidadGestora(),vindicadores);
      // Registering and managing entity start out equal, both taken from the creating session, as
      // do the two units. trasladarAutonomico later changes only the managing pair.
      util.asignarCampo(datos,"CAM_OFE_ENT_GES_GES",iiu.getIdEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_REG",iiu.getCodigoUAGEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_GES",iiu.getCodigoUAGEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_PRE_OFE_TRA",null,vindicadores);

      //Coloco la fecha de registro
      util.asignarCampo(datos,"CAM_OFE_FEC_REG",fecha.getFechaCorta(),vindicadores);

      //Coloco el id_usuario tanto en el de gestion como en el de alta
      util.asignarCampo(datos,"CAM_OFE_USU_REG",iiu.getIdUsuario(),vindicadores);
      // The same user id fills both the registering and the managing user fields.
      util.asignarCampo(datos,"CAM_OFE_USU_GES",iiu.getIdUsuario(),vindicadores);

      //Miro el numero secuencial
      String numSec = consulta.getNumeroSecuencial(iiu,(String)datos.get("CAM_OFE_COD_AUT"),(String)datos.get("CAM_OFE_ANO_REG"));
      // getNumeroSecuencial is keyed by the community code and the year stored just above, so both
      // assignments must stay before this call. It receives the session, not the open connection.
      util.asignarCampo(datos,"CAM_OFE_NUM_SEC",numSec,vindicadores);

      //Meto la infromacion de auditoria en la HashMap
      this.rellenarAuditoria(iiu,fecha);

      //Ahora hago la inserccion propiamente dicha
      alta.insertarDatosPrincipales(con,datos,auditoria);
      // insertarDatosPrincipales leaves the generated offer id in datos. It is read back here and,
      // at the end, parsed into the Long primary key, so it must be a numeric string.
      ofeSec = (String)datos.get("CAM_OFE_IDE_OFE_BDA");
      if (logger.isDebugEnabled())
          logger.debug(":ejbCreate -> El ofeSec creado es: "+ofeSec);

      //Meto en el histórico el tipo de acciones
      alta.insertHistorialTipoAcciones(con,ofeSec,"01",auditoria);
      //GRUPO 10
      if(indicadores)
      {
        // The new row's indicators are read from the database and bumped for the codes that the
        // field assignments recorded. Clearing afterwards drops codes that have no SICAS
        // indicator; no remote message is sent on create.
        indicadoresNivelSicas = consulta.getIndicadoresNivelSicas(con,ofeSec);
        modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }

      //vuelco los datos a mi hashMap
      datos = consulta.getDatos(iiu,con, ofeSec);
    } catch (DatosException de)
    {
        // Data errors become a CreateException with the same message text, so callers still
        // receive the original code.
        logger.warn(" ejbCreate ", de);
      throw new CreateException(de.getMensaje());
    } catch (FechaException fe)
    {
      // A date failure is reported with the generic ERROR GENERAL DATOS message.
      logger.error(" ejbCreate ", fe);
      throw new CreateException("ERROR GENERAL DATOS");
    }finally
    {
      try
      {
        closeConnection(con, iiu);
      } catch (Exception e)
      {
        logger.fatal(" ejbCreate finalizar conexion", e);
        correcto = false;
      }
        }
        // A close failure after a successful insert still fails creation with SQL_EXCEPTION. When
        // creation has already failed, the earlier CreateException propagates and this check is
        // not reached.
        if (!correcto)
          throw new CreateException("SQL_EXCEPTION");
    return new Long(ofeSec);
  }

  /**
   * Same creation sequence as the two-argument form, with two differences: the EURES offer type is
   * copied from infoOfe into datos, and the history entry uses the caller's tipoAccion instead of
   * 01.
   */
  public Long ejbCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe, String tipoAccion) throws CreateException
  {
    Fecha fecha = null;
    String ofeSec = null;
    Connection con = null;

    OfertaConsulta consulta = new OfertaConsulta();
    OfertaAlta alta = new OfertaAlta();
    Transform transform = new Transform();
    UtilidadesDatos util = UtilidadesDatos.getInstancia();

    boolean correcto = true;

    try
    {
      fecha = new Fecha();
      con = getConnectionTX(iiu);
      datos = new HashMap();
      vindicadores = new HashSet();

      //Meto directamente los datos que me han pasado en la datos en transform
      transform.setDatosIniciales(infoOfe,datos,vindicadores);

      //Meto en los datos los valores que faltan directamente
      /******************************************
       *		Cargar los datos necesarios
       ******************************************/
      util.asignarCampo(datos,"CAM_OFE_COD_AUT",System.getProperty("sicas.codigo.comunidad"),vindicadores);

      //Miro el año
      String anyo = String.valueOf((fecha.getAgno()));
      util.asignarCampo(datos,"CAM_OFE_ANO_REG",anyo,vindicadores);

      //Pongo directamente el codigo de situacion a grabada ('01')
      util.asignarCampo(datos,"CAM_OFE_COD_SIT_OFE","01",vindicadores);

      //Miro la fecha para la situacion de la oferta
      String fechaSit = fecha.getFechaCorta();
      util.asignarCampo(datos,"CAM_OFE_FEC_SIT_OFE",fechaSit,vindicadores);

      //Coloco el estado de la oferta en elaboración.
      util.asignarCampo(datos,"CAM_OFE_EST_OFE","4",vindicadores);

      //Coloco la forma de presentacion en Presencial.
      util.asignarCampo(datos,"CAM_OFE_FOR_PRE","P",vindicadores);

      //Coloco los datos entidad gestora
      util.asignarCampo(datos,"CAM_OFE_ENT_GES_REG",iiu.getIdEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_ENT_GES_GES",iiu.getIdEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_REG",iiu.getCodigoUAGEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_GES",iiu.getCodigoUAGEntidadGestora(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_UAG_PRE_OFE_TRA",null,vindicadores);

      //Coloco la fecha de registro
      util.asignarCampo(datos,"CAM_OFE_FEC_REG",fecha.getFechaCorta(),vindicadores);

      //Coloco el id_usuario tanto en el de gestion como en el de alta
      util.asignarCampo(datos,"CAM_OFE_USU_REG",iiu.getIdUsuario(),vindicadores);
      util.asignarCampo(datos,"CAM_OFE_USU_GES",iiu.getIdUsuario(),vindicadores);

      //Miro el numero secuencial
      String numSec = consulta.getNumeroSecuencial(iiu,(String)datos.get("CAM_OFE_COD_AUT"),(String)datos.get("CAM_OFE_ANO_REG"));
      util.asignarCampo(datos,"CAM_OFE_NUM_SEC",numSec,vindicadores);

      //Cargar el tipo de oferta EUR que trae infoOfe
      util.asignarCampo(datos,"CAM_OFE_TIP_OFE_EUR",(String)infoOfe.get("CAM_OFE_TIP_OFE_EUR") , vindicadores);


      //Meto la infromacion de auditoria en la HashMap
      this.rellenarAuditoria(iiu,fecha);

      //Ahora hago la inserccion propiamente dicha
      alta.insertarDatosPrincipales(con,datos,auditoria);
      ofeSec = (String)datos.get("CAM_OFE_IDE_OFE_BDA");
      if (logger.isDebugEnabled())
          logger.debug(":ejbCreate -> El ofeSec creado es: "+ofeSec);

      //Meto en el histórico el tipo de acciones
      alta.insertHistorialTipoAcciones(con,ofeSec,tipoAccion,auditoria);

      //GRUPO 10
      if(indicadores)
      {
        // Same indicator step as the two-argument create: read the new row's SICAS indicators,
        // bump the recorded codes, and discard the codes left over.
        indicadoresNivelSicas = consulta.getIndicadoresNivelSicas(con,ofeSec);
        modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }

      //vuelco los datos a mi hashMap
      datos = consulta.getDatos(iiu,con, ofeSec);
    } catch (DatosException de)
    {
       logger.warn(" ejbCreate ", de);
      throw new CreateException(de.getMensaje());
    } catch (FechaException fe)
    {
      logger.error(" ejbCreate ", fe);
      throw new CreateException("ERROR GENERAL DATOS");
    }finally
    {
      try
      {
        closeConnection(con, iiu);
      } catch (Exception e)
      {
        logger.fatal(" ejbCreate finalizar conexion", e);
        correcto = false;
      }
    }
    if (!correcto)
      throw new CreateException("SQL_EXCEPTION");
    return new Long(ofeSec);
  }

  /**
   * No post-create work is needed; the key and the cached data are complete when ejbCreate
   * returns.
   */
  public void ejbPostCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
  {
  }

  public void ejbPostCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe, String tipoAccion)
  {
  }

  /**
   * Removal through the container deletes nothing. Offer rows are deleted through borrarOferta.
   */
  public void ejbRemove() throws RemoveException
  {
  }

  /**
   * Localiza una oferta existente por su clave y carga en el entity sus datos,
   * incluidos los datos adicionales.
   * @param key clave de la oferta
   * @param isu sesion del usuario
   * @return la clave de la oferta
   * @throws FinderException si la oferta no existe
   * @throws DatosException
   * @throws CreateException
   */
  public Long ejbCreate(Long key,InterfaceSesionUsuario isu)
              throws javax.ejb.FinderException, DatosException,
              javax.ejb.CreateException
  {
    // The session is stored before the finder runs, because ejbFindByPrimaryKey and readData both
    // read the isu field.
    this.isu = isu;
    Long clave = null;
    OfertaConsulta consulta = null;
    Connection conexion = null;

    boolean correcto = true;

    try
    {
        // Besides validating the key, the finder stores it in ofe_sec. readData falls back to that
        // field when the context cannot supply a key during creation.
        clave = ejbFindByPrimaryKey(key);
    }
    catch(javax.ejb.FinderException fe)
    {
      // Both a missing offer and any other lookup data error leave this method as a
      // FinderException carrying the original message text.
      throw new javax.ejb.FinderException(fe.getMessage());
    }
    catch(DatosException de)
    {
      throw new javax.ejb.FinderException(de.getMessage());
    }
    try
    {

          consulta = new OfertaConsulta();
          //Para tener el HashMap siempre actualizado cargo todos provisionales
          conexion = UtilidadesDatos.getInstancia().getConnectionTX(this.isu);
          readData();

          //Tenemos que sacar los datos completos para coger los datos empresario y propuestas...
          String entidadGestora = (String) datos.get("CAM_OFE_ENT_GES_GES");
          String idEmpresario = (String) datos.get("CAM_OFE_IDE_EMP");
          String idEmpleador = (String) datos.get("CAM_OFE_IDE_EPL");
          datos.putAll(consulta.getDatosAdicionales(conexion,entidadGestora,idEmpresario,idEmpleador));
	} catch (DatosException e)
     {
           throw new EJBException(e.getMensaje());
     }finally
     {
     	try
     	{
         	// Closed directly through UtilidadesDatos. A DatosException on close is logged, and
         	// after the finally block it becomes an EJBException, but only when the try block
         	// completed.
         	UtilidadesDatos.getInstancia().closeConnection(conexion, this.isu);
	} catch (DatosException e1)
   	{
        	  logger.error(e1.getMensaje());
		  correcto = false;
        }
     }
     if (!correcto)
       throw new EJBException("Error en EJBOfertaEJB.ejbCreate");

    // Returns the key the finder confirmed, which equals the key passed in.
    return clave;
  }

  public void ejbPostCreate(Long key,InterfaceSesionUsuario isu)
  {
  }



  //*************************************************************************
  //Métodos específicos
  //*************************************************************************
  public void borrarOferta(InterfaceSesionUsuario iiu,String tipoBorrado) throws DatosException
  {
    // Deletes the offer through OfertaBaja on one transactional connection and then logs the
    // deletion. tipoBorrado "1" records history action 55, "2" records 39, and any other non-null
    // value deletes without a history entry.
    OfertaAlta alta = new OfertaAlta();
    OfertaBaja baja = new OfertaBaja();
    Connection con = null;

    try{
      con = getConnectionTX(iiu);
      // The key comes from the context, so the bean must be bound to an existing offer.
      String ofeSec = context.getPrimaryKey().toString();
      this.rellenarAuditoria(iiu);
      // The delete runs first; the history row is added afterwards on the same connection with the
      // same audit map.
      baja.deleteOferta(con,ofeSec,auditoria);
      if(tipoBorrado.equals("1"))
      {
        alta.insertHistorialTipoAcciones(con,ofeSec,"55",auditoria);
      }
      else if(tipoBorrado.equals("2"))
      {
        alta.insertHistorialTipoAcciones(con,ofeSec,"39",auditoria);
      }

    }catch(DatosException de)
    {
      logger.warn(" borrarOferta ", de);
      throw de;
    }
    finally
    {
      // This close is not wrapped in its own try, so a close failure reaches the caller as
      // DatosException SQL_EXCEPTION and replaces any exception from the try block.
      closeConnection(con,iiu);
    }
  }


  /**
   * Reads the SISPE level indicators for this offer directly from the database rather than from
   * the cache, using the id held in datos. Opening the connection through getConnectionTX also
   * makes iiu the bean's session.
   */
  public Map getIndicadoresNivelSispe(InterfaceSesionUsuario iiu) throws DatosException
  {
     OfertaConsulta consulta = new OfertaConsulta();
     Connection con = null;
     Map mapaux = null;

     try
     {
       con = getConnectionTX(iiu);
       String ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
       mapaux = consulta.getIndicadoresNivel(con,ofeSec);
     }
     catch(DatosException de)
     {
       logger.warn(" getIndicadoresNivelSispe ", de);
       throw de;
     }
     finally
     {
       closeConnection(con,iiu);
     }
     return mapaux;
  }

  public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu) throws DatosException
  {
    // Passes compruebaAAV as true to the full form.
    return getDatosPrincipales(iiu, true);
  }
  /**
   * Metodo que devuelve los datos principales de la oferta.
   * @param   iiu  Interface sesion usuario
   * @return  InfoOfe que contiene los datos principales de la oferta.
   * @throws  DatosException
   */
  public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException
  {
     // No connection is opened here. Transform builds the result from the cached datos and the
     // indicator map, after the session has been attached to the result.
     InfoOfe infoOfe = new InfoOfe();
     try{
            //Metemos el codigo de usuario y la unidad de gestion en infoOfe
            infoOfe.setInterfaceTV(iiu);

          Transform transform = new Transform(compruebaAAV);
          infoOfe = transform.getDatosPrincipales(iiu,datos,infoOfe);
          // Metemos los indicadores de nivel en infoOfe
          infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe);
     }catch(DatosException de)
     {
      logger.warn(" getDatosPrincipales ", de);
      throw de;
     }
     return infoOfe;
  }

  public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario isu) throws DatosException
  {
  // Passes compruebaAAV as true to the full form.
  return getDatosEnvioEmpresa(isu, true);
  }
  /**
    * Método para rescatar los datos necesarios para enviar la oferta a la empresa:
    * los datos de envío, la información del empresario y los indicadores de nivel.
    * @param isu
    * @return  InfoOfe
    * @throws  DatosException
    */
  public InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario isu, boolean compruebaAAV) throws DatosException
  {
      // No connection is opened. The send data, the employer data and the level indicators are
      // filled in that order from the cached datos and the indicator map.
      InfoOfe infoOfe = new InfoOfe();
      try
      {
              //Metemos el codigo de usuario y la unidad de gestion en infoOfe
              infoOfe.setInterfaceTV(isu);

            Transform transform = new Transform(compruebaAAV);
            infoOfe = transform.getDatosEnvioEmpresa(isu,datos,infoOfe);
            infoOfe = transform.getDatosEmpresario(isu,datos,infoOfe);
            // Metemos los indicadores de nivel en infoOfe
            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe);
      }catch(DatosException de)
      {
                logger.warn(" getDatosEnvioEmpresa ", de);
              throw de;
      }
    return infoOfe;
  }

  public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo,String proceso) throws DatosException
  {
    // Overload that keeps compruebaAAV true and lets the next overload allow states 4, 2 and 3.
    return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso,true);
  }

	/**
	 * Defaults the allowed states to 4, 2 and 3 and attaches the session to a new result.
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
	 * Uses the given state list with compruebaAAV true. A null list disables the state check.
	 */
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
	boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso, estados, infoOfe);
	}

	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
	boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados, InfoOfe infoOfe) throws DatosException {
		return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso, estados, infoOfe,true);
	}

	/**
	 * Full read of the offer for display. Access requires the state to be in estados (or estados
	 * to be null), and then either the managing entity must be in the user's scope for modulo and
	 * proceso, or, with mirarCompartidas, the user's entity must be among those the offer is
	 * shared with. A refusal adds OFE0002 or NO HAY PRIVILEGIOS and returns without offer data.
	 * Acceptance loads every group and copies every list, the diffusion data and histories, the
	 * noticeboard and the indicators.
	 */
	public InfoOfe getDatosOferta(InterfaceSesionUsuario iiu, 
		boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados, InfoOfe infoOfe, boolean compruebaAAV) throws DatosException {
		OfertaConsultaMasiva consultaMasiva = new OfertaConsultaMasiva();
		Transform transform = new Transform(compruebaAAV);
		boolean accesible = false;
		try{
			String estado = (String) this.datos.get("CAM_OFE_EST_OFE");
			boolean ambitoAccesible = false;
			// Example: with estados [4, 2, 3] and a stored state of 1, the offer is reported as
			// OFE0002. With estados null, any state passes to the scope check.
			if (estados == null || estados.contains(estado)){
				String entidad = (String) this.datos.get("CAM_OFE_ENT_GES_GES");
				ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
				if (ambitoAccesible){
					accesible = true;
				}
				else{
					// Shared-management fallback. Group 2 supplies gestionesCompartidas, Transform
					// copies it into infoOfe, and OfertaConsultaMasiva turns that into the list of
					// entity ids that share the offer.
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
						
						// Access is granted only when that list exists and contains the user's own
						// managing entity.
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
				// Each missing group is loaded once. The flags let repeated calls on the same
				// instance read from the cache.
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
				
				// Main fields come first, then each child list. Every Transform call receives and
				// returns the accumulating InfoOfe.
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
				// The autonomous diffusions loaded with group 3 are passed to
				// getDifusionesAutonomicasGrupoDatos, and the returned list replaces the cache
				// before it is copied out.
				this.difusionesAutonomicas = consulta.getDifusionesAutonomicasGrupoDatos(iiu,this.difusionesAutonomicas);
				// With soloDifuAutoVigentes, the current date as a string is passed to Transform;
				// otherwise null is passed in that position.
				infoOfe = transform.getDifusionesAutonomicas(
						iiu, this.difusionesAutonomicas, infoOfe, 
						soloDifuAutoVigentes?fecha.fechaAString():null, null);
				infoOfe = transform.getGestionesCompartidas(
					iiu, this.gestionesCompartidas, infoOfe);
				// State diffusion, EURES diffusion and EURES fields all come from the cached
				// datos.
				infoOfe = transform.getDatosDifusionEstatal(iiu, this.datos, infoOfe);
				infoOfe = transform.getDatosDifusionEURES(iiu, this.datos, infoOfe);
				infoOfe = transform.getDatosEURES(iiu, this.datos, infoOfe);
				
				// Both histories are re-read from the database on every call, because they have no
				// loaded flag.
				cargaHistDifusioEstatal();
				infoOfe = transform.getHistorialDifusioEstatal(iiu, this.histDifusionsEstatals, infoOfe);

				cargaHistDifusioEURES();
				infoOfe = transform.getHistorialDifusioEures(iiu, this.histDifusionsEures, infoOfe);
				
				// When the session key is registrarOferta, the noticeboard is neither loaded nor
				// copied. Every other caller gets it loaded fresh.
				if (iiu.getClave() !=null && iiu.getClave().equals("registrarOferta") ){
					logger.debug("EJBOfertaEJB:getDatosOferta de registrar oferta: --> no cargamos taulell  ");
				}
				else{
					logger.debug("EJBOfertaEJB:getDatosOferta --> vamos a cargar y a insertar taulell  ");
					cargaDatosTaulell();
					infoOfe = transform.getDatosTaulell(iiu, this.taulell, infoOfe);
				}
				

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
			// Only date failures are converted to the generic message; data errors keep their own
			// message.
			logger.error(" getDatosOferta (ISU,b,b,str,str,al,InfoOfe)", fe);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		return infoOfe;
	}

	/**
	 * Reduced read used with search criteria. criterios may hold lists under CAM_OFE_EST_OFE and
	 * CAM_OFE_COD_SIT_OFE. A present list that lacks the stored value adds EROFE0063, and an
	 * absent list places no restriction. If the criteria pass, the user's scope for modulo and
	 * proceso decides. Accepted offers get the communications-manager fields, the regulated
	 * formations and the indicators.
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
			// && binds tighter than ||, so each list is tested on its own. Example: estadosCrit
			// [3] with a stored state of 4 rejects the offer even when the situation list matches.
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
				// Group 2 is loaded because formacionesRegladas is copied below.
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

	public InfoOfe getDatosOfertaHistorialBusqueda(InterfaceSesionUsuario iiu,
	String modulo, String proceso)throws DatosException {
		return getDatosOfertaHistorialBusqueda(iiu, modulo, proceso, true);
	}

	/**
	 * Read for the search history. The state must be 3 or 4, the situation must not be 01 or 02,
	 * and then the managing entity must be in scope. Example: state 4 with situation 03 goes on to
	 * the scope check; state 4 with situation 02, or state 2 with any situation, returns OFE0002.
	 */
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
				// compruebaAAV false selects the Transform built with that flag. Otherwise the
				// Transform is built from modulo and proceso.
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
	 * Returns only the state-diffusion fields, taken from the cached datos.
	 * solicitarDifusionEstatal compares incoming data against this result.
	 */
	public InfoOfe getDatosDifusionEstatal(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		Transform transform = new Transform();
		infoOfe = transform.getDatosDifusionEstatal(iiu, this.datos, infoOfe);
		return infoOfe;
	}

	/**
	 * EURES counterpart, used by solicitarDifusionEURES as the previous values.
	 */
	public InfoOfe getDatosDifusionEURES(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		Transform transform = new Transform();
		infoOfe = transform.getDatosDifusionEURES(iiu, this.datos, infoOfe);
		return infoOfe;
	}

	/**
	 * Merges a full InfoOfe into the cache without writing anything. Every group is loaded first
	 * so that each Transform setter merges into the current list rather than a null one. Each
	 * setter's result replaces the cached list, and changed block codes accumulate in
	 * vindicadores. writeData, called afterwards by modificarOferta and registrarOferta, persists
	 * the result.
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

			// The main row is merged before the child lists, with the same change set passed to
			// every setter.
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
	 * Saves the identification and offerer tab. It merges infoOfe into datos, checks the caller's
	 * level indicators, writes the tab fields, bumps the SICAS indicators for the changed codes,
	 * logs history action 02 and returns the tab re-read from datos together with the indicators.
	 * All writes share the connection from getConnectionTX.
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
			ofeSec = context.getPrimaryKey().toString();
			
			
			/* ############2### VALORES Y COMPROBACION ##############
			 * */
			this.datos = transform.setDatosPestanaIdentificacionDatosOferente(infoOfe, this.datos, this.vindicadores);
			
			// Checked before any write: an active search when the session module is OFE, an empty
			// indicator map from the caller, or a mismatch on a changed code each throws, so
			// nothing is written in those cases.
			if (this.indicadores){
				// setIndicadoresNivel extracts from infoOfe the indicator values the caller holds,
				// which are compared with the cached ones.
				HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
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
			// The tab fields are written first, then the indicators are bumped, then the history
			// is logged, all on the same connection.
			modificacion.modificarDatosPestanaIdentificacionDatosOferente(con, this.datos, this.auditoria);
			if (this.indicadores){
				// The returned set names the SICAS codes just incremented. It is passed to
				// getIndicadoresNivel so that the caller receives the new values for those codes.
				indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
				// Codes left after the bump are those without a SICAS indicator. This tab sends
				// nothing remotely, so they are dropped.
				this.vindicadores.clear();
			}
			
			/* ############5### HISTORIAL ####################
			 * */		
			OfertaAlta alta = new OfertaAlta();
			// Action 02 is the history code that the setPestana methods share for a tab save.
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", this.auditoria);
			
			/* ############6### DEVOLUCION ####################
			 * */
			infoOfe = transform.getDatosPestanaIdentificacionDatosOferente(iiu, this.datos, infoOfe);
			if (logger.isDebugEnabled()){
				logger.debug("El infoOfe contiene los siguientes indicadores(justisimo antes) = "+ infoOfe.get("INDICADORES_NIVEL"));
			}
			if (this.indicadores){
				infoOfe = transform.getIndicadoresNivel(this.indicadoresNivelSicas, infoOfe, indiSicas);
			}
						

		}		
		catch (DatosException de){
			logger.warn(" setPestanaIdentificacionDatosOferente ", de);
			throw de;
		}
		finally{
			// A failed close is only logged here, so the saved result is still returned.
			try{ closeConnection(con, iiu);}catch (Exception e){logger.fatal("setPestanaIdentificacionDatosOferente Error al  cerrar la conexion");}
		}
		return infoOfe;
	}

	/**
	 * Saves the selection tab. Group 6 is loaded so that direccionesSeleccion merges into the
	 * current rows. The tab fields are written and history 02 is logged, then the address rows are
	 * written through TablaHijaOFE and the indicators are bumped. The returned InfoOfe carries the
	 * tab fields, the addresses and the indicators.
	 */
	public InfoOfe setPestanaSeleccion(InterfaceSesionUsuario  iiu,InfoOfe infoOfe) throws DatosException{

		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {


			// Loaded before the connection opens, using the bean's session from the previous call.
			if (!grupo6Cargado) cargaDatosGrupo6();

			con = getConnectionTX(iiu);


			ofeSec = (context.getPrimaryKey()).toString();


			datos = transform.setDatosPestanaSeleccion(infoOfe, datos, vindicadores);

			direccionesSeleccion = transform.setDireccionesSeleccion(infoOfe,direccionesSeleccion, vindicadores);


			if (indicadores) {
							HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
							this.comprobarIndicadores(mapIndicadores);
			}

			rellenarAuditoria(iiu);
			modificacion.modificarDatosPestanaSeleccion(con, datos,auditoria);
			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

			// Skipped when the merged list is null. Otherwise the child table receives the whole
			// merged list.
			if (direccionesSeleccion != null) {
			  tablaHija.tratarDireccionesSeleccion(con, ofeSec, direccionesSeleccion, auditoria);
			}


			if (indicadores) {
                    indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
					vindicadores.clear();
			}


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
	 * Saves the services tab. Group 6 supplies the offered, required and started services and
	 * serveisOferts_2. Each is merged from infoOfe and, when non-null, written to its child table
	 * after the tab fields. The indicators are bumped before history 02 is logged.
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

			// Each list is written only when the merge produced a non-null list, all with the same
			// audit map.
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


 			OfertaAlta alta = new OfertaAlta();
			alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);
			// These Transform results are not reassigned. The method returns the same InfoOfe
			// object that the caller passed in.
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
	 * Saves the location tab with its itinerary rows. Group 2 is loaded first because itinerancias
	 * belongs to it.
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
	 * Saves the requested-occupations tab. Group 4 supplies ocupacionesAlternativas, which is
	 * merged and, when non-null, written.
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
	 * Saves the contractual tab. It has no child rows, so no group is loaded.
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
	 * Saves the general requirements tab with its vehicle and driving permit rows, both from group
	 * 4.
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
				// The last argument is false here, while writeData passes true for the same table.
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
	 * Saves the capabilities tab. Group 1 supplies the capability and disability lists.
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
	 * Saves the protected-collective tab. Group 1 supplies colProtegido.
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

	/**
	 * Método de actualización de los datos de la pestaña requisitos formación
	 */    
	public InfoOfe setPestanaRequisitosFormacion(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		// Saves the training requirements tab. Group 2 supplies the regulated formations and group
		// 4 the training specialties; each is written when non-null.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
      if (!  grupo2Cargado)
        cargaDatosGrupo2();
      if (!  grupo4Cargado)
        cargaDatosGrupo4();
      
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
      datos = transform.setDatosPestanaRequisitosFormacion(infoOfe,datos,vindicadores);
      formacionesRegladas = transform.setFormacionesRegladas(infoOfe,formacionesRegladas,vindicadores);
      especialidadesFormativas = transform.setEspecialidadesFormativas(infoOfe,especialidadesFormativas,vindicadores);
      if (indicadores){
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
        comprobarIndicadores(mapIndicadores);
      }
      rellenarAuditoria(iiu);
      modificacion.modificarDatosPestanaRequisitosFormacion(con,datos,auditoria);
      if (formacionesRegladas != null){
        tablaHija.tratarFormacionesRegladas(con,ofeSec,formacionesRegladas,auditoria);
      }
      if (especialidadesFormativas != null) {
        tablaHija.tratarEspecialidadesFormativas(con,ofeSec,especialidadesFormativas,auditoria);
      }
      if (indicadores){
        indiSicas = modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      OfertaAlta alta = new OfertaAlta();
      alta.insertHistorialTipoAcciones(con,ofeSec,"02",auditoria);
      infoOfe = transform.getDatosPestanaRequisitosFormacion(iiu,datos,infoOfe);
      infoOfe = transform.getFormacionesRegladas(iiu,formacionesRegladas,infoOfe);
      infoOfe = transform.getEspecialidadesFormativas(iiu,especialidadesFormativas,infoOfe);
      if (indicadores) {
        infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe,indiSicas);
      }
    } catch (DatosException de) {
      logger.warn(" setPestanaRequisitosFormacion ",de);      
      throw de;
    } finally {
		try { closeConnection(con,iiu); } catch (Exception e) {logger.fatal("setPestanaRequisitosFormacion Error al  cerrar la conexion");}
		}
    return infoOfe;
  }

  /**
   * Método de actualización de los datos de la pestaña formación requerida idiomas
   */
  public InfoOfe setPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
		// Saves the required formation and languages tab. Group 2 supplies the required formations
		// and group 5 the languages.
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
		// Saves the certificates tab. Group 8 supplies the certificates and group 9 the competence
		// units, the only two lists this tab merges.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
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
		// Saves the Q-collective tab. Group 10 supplies precolectiusQ.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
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
		// Saves the other-knowledge tab: IT knowledge, licences and specific knowledge, all from
		// group 5.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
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
		// Saves the other-experience tab. It holds fields in datos only, so no group is loaded and
		// no child table is written.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSicas = null;
		try {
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
		// Saves the unemployment data tab, which also holds fields only.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSicas = null;
		try {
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
		// Saves the candidate search tab with its municipality rows from group 7.
		Connection con = null;
		String ofeSec = null;
		Transform transform = new Transform();
		OfertaModificacion modificacion = new OfertaModificacion();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		Set indiSicas = null;
		try {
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
    // Merges only the state-diffusion fields into datos and records their block codes. Nothing is
    // written or logged here.
    Transform transform = new Transform();
    datos = transform.setDatosDifusionEstatal(infoOfe,datos,vindicadores);
  }

  /**
   * Solicita la difusión estatal si sus datos han cambiado y la fecha límite no ha pasado
   */
  public InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario iiu,InfoOfe infoOfe) throws DatosException {
    // Saves and spreads a state diffusion only when its fields differ from the cached ones and the
    // new limit date is not before today. Example: unchanged fields return infoOfe untouched, and
    // changed fields with a limit date earlier than today are neither saved nor spread.
    try {
      InfoOfe infoOfeAnt = getDatosDifusionEstatal(iiu);    
      if (! infoOfe.equalsDifuEsta(infoOfeAnt)) {
        // The limit date is taken from the caller's data, not from the cache.
        Fecha fFecFin = new Fecha((String)infoOfe.get("CAM_OFE_FEC_LIM_DIF_EST_OFE"));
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

    /**
    * Difusión Estatal remota. Las acciones por las que va pasando son:
    * - asocia INFO_COMUNICACION con los datos de bloque
    * - recoge los indicadores de nivel
    * - llama al servicio remoto de difusion estatal
    *
    *  No se modifica ninguna tabla.
    *
    * @param iiu Datos del usuario.
    * @param con Conexion.
    * @param infoOfe Datos de la oferta.
    * @return InfoOfe Los datos de la oferta y los errores que se hayan producido
    * @throws DatosException Excepcion de nivel de negocio.
*/
    public InfoOfe difusionEstatal(InterfaceSesionUsuario iiu, Connection con,
        InfoOfe infoOfe) throws DatosException {
        // Sends the state diffusion to the communications service without touching any table. The
        // message holds the block 00 fields from datos, every field listed in
        // InterfaceOferta.camposDifuEstatal taken from infoOfe, and the current SISPE indicators
        // read on the caller's connection. Errors returned by the service are appended to the
        // error list of infoOfe.
        InterfaceServicioComunicaciones servCom = new
            InterfaceServicioComunicaciones();
        OfertaConsulta consulta = new OfertaConsulta();
        InfoComunicaciones infoCom = null;
        String ofeSec = null;

        /** Obtencion argumentos para ejecutar servicios.
        */
        TransformComunicaciones transformCom = new TransformComunicaciones();

        try {
            ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            infoCom = new InfoComunicaciones();
            // Block 00 fields come from the cache, not from infoOfe.
            transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

            //insertamos los datos del bloque modificado (en este caso
            //difusEstatal)
            for (int i = 0;
                    i < InterfaceOferta.camposDifuEstatal.length;
                    i++) {
                infoCom.put(InterfaceOferta.camposDifuEstatal[i],
                    infoOfe.get(InterfaceOferta.camposDifuEstatal[i]));
            }

            //obtencion indicadores
            Map indicadores = consulta.getIndicadoresNivel(con, ofeSec);
            // Only the error list of the returned message is read here.
            infoCom = servCom.difusioEstatalOferta(iiu, infoCom, indicadores);

            if ((infoCom.getErrores() != null) &&
                    (!infoCom.getErrores().isEmpty())) {
                (infoOfe.getErrores()).addAll(infoCom.getErrores());
            }

            return infoOfe;
        } catch (DatosException de) {
            // Both data errors and other exceptions lose their detail and surface as ERROR GENERAL
            // DATOS.
            logger.warn(" difusionEstatal ", de);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (Exception e) {
            logger.warn(" difusionEstatal ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Método de modificación de la pestaña de DifusionEstatal, el que realiza la difusion
     * de la oferta.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe valores nuevos
     * @param  difundir -> valdrá TRUE cuando haya que difundir de nuevo la oferta.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */

    private InfoOfe setPestanaDifusionEstatal(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe, boolean difundir)
        throws DatosException {
        // Saves the state-diffusion fields and, when difundir is true, no errors were collected
        // and conexionTuxedo() is true, spreads the diffusion remotely. The start and limit dates
        // are normalised first. Indicators are checked and bumped as in the tab saves, and history
        // 02 is logged. A remote modification follows when block 07 remains among the leftover
        // codes.
        Connection con = null;
        String ofeSec = null;

        Transform transform = new Transform();
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        Fecha fecha = null;
        Fecha fHoy = null;
        Fecha fecha2 = null;

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();

            /* Debemos mantener la hora y los minutos */
            if ((datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_INI_DIF_EST_OFE") != null)) {
                // First start date: the chosen day takes the current hour and minute. Example: set
                // at 10:15, it is stored at 10:15 on the chosen day.
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fHoy = new Fecha();
                fecha.ponerHoraMinuto(fHoy.getHora(), fHoy.getMinuto());
                infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE", fecha.fechaAString());
            } else {
                // Start date already stored: the new day keeps the stored hour, minute and second,
                // so editing only the day does not move the time.
                fecha = new Fecha((String) datos.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_INI_DIF_EST_OFE"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_INI_DIF_EST_OFE",
                    fecha2.fechaAString());
            }

            if ((datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_LIM_DIF_EST_OFE") != null)) {
                // First limit date: it is fixed at 23:59, so the whole chosen day counts.
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha.ponerHoraMinuto(23, 59);
                infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_LIM_DIF_EST_OFE"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_LIM_DIF_EST_OFE",
                    fecha2.fechaAString());
            }

            // Merged only after both dates have been rewritten, so datos receives the normalised
            // values.
            setDatosDifusionEstatal(infoOfe);

            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            /*LLamada al metodo de modificacion*/
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos,
                auditoria);


            /*Una vez obtenidos los datos de la oferta inserto las modificaciones en el HistOfertas*/
            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

            if (indicadores) {
                // The set is not cleared here, because the remote check below still needs the
                // leftover codes such as 07.
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            // A remote modification is sent only when block 07 has no SICAS indicator and so
            // remains in the set, and conexionTuxedo() is true. The set is cleared afterwards.
            if (UtilesReglas.conexionTuxedo() &&
                    vindicadores.contains("07")) {
                actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
                vindicadores.clear();
            }

            if ((((infoOfe.getErrores() == null) ||
                    infoOfe.getErrores().isEmpty())) && (difundir == true) &&
                    (UtilesReglas.conexionTuxedo())) {
                // The number of managed posts is copied into the diffusion posts field before the
                // message is built.
                infoOfe.put("CAM_OFE_PUE_OFE_DIF_EST_OFE",
                    infoOfe.get("CAM_OFE_NUM_PUE_GES"));
                infoOfe = difusionEstatal(iiu, con, infoOfe);
            }


            // The refreshed diffusion fields and indicators are returned only when no error was
            // collected. Otherwise infoOfe keeps the caller's values together with the errors.
            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEstatal(iiu, datos,
                        infoOfe);
                /*Recogemos los indicadores*/
                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (FechaException fe) {
            logger.warn(" setPestanaDifusionEstatal ", fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" setPestanaDifusionEstatal ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEstatal Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
* Método de recogida de los datos de difusión EURES de la oferta.
* Se almacenan en el attributo 'datos', utilizado posteriormente para su insercion
* en BD.
*
* @param infoOfe Objeto con los datos de la oferta.
*/
    public void setDatosDifusionEURES(InfoOfe infoOfe) {
        // Merges only the EURES fields into datos and records their block codes. Writing is left
        // to setPestanaDifusionEURES.
        Transform transform = new Transform();
        datos = transform.setDatosDifusionEURES(infoOfe, datos, vindicadores);
    }

    /**
     * Método de tratamiento de los datos de difusión EURES de la oferta.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe Objeto con los datos de la oferta.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */

    public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe) throws DatosException {
        // Decides whether a changed EURES block is spread as well as saved. Example: an end date
        // after today spreads; an end date of today spreads only if it differs from the previous
        // end date; an earlier end date saves without spreading. An unchanged block returns
        // infoOfe untouched.
        try {
            InfoOfe infoOfeAnt = getDatosDifusionEURES(iiu);
            Fecha fFecFinAnt;
            Fecha fFecFin;

            if (!infoOfe.equalsDifuEURES(infoOfeAnt)) { //Se ha alterado los datos del bloque 11.1
                fFecFin = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                // A missing previous end date becomes null, so equalsFechas treats a first end
                // date as a change.
                fFecFinAnt = ((infoOfeAnt.get("CAM_OFE_FEC_FIN_GES_EUR") != null) ?
                    new Fecha((String) infoOfeAnt.get(
                            "CAM_OFE_FEC_FIN_GES_EUR")) : null);

                // comparaFechas is called with false here. A result above zero means the new end
                // date is later than now.
                if (fFecFin.comparaFechas(new Fecha(), false) > 0) { //Fecha fin posterior a hoy => se difunde
                    infoOfe = setPestanaDifusionEURES(iiu, infoOfe, true);
                } else {
                    if (fFecFin.comparaFechas(new Fecha(), false) == 0) { // Fecha fin hoy
                        if (!equalsFechas(fFecFinAnt, fFecFin)) {
                            infoOfe = setPestanaDifusionEURES(iiu, infoOfe,
                                    true);
                        } else {
                            infoOfe = setPestanaDifusionEURES(iiu, infoOfe,
                                    false);
                        }
                    } else {
                        infoOfe = setPestanaDifusionEURES(iiu, infoOfe, false);
                    }
                }
            }

            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" solicitarDifusionEURES ", de);
            throw de;
        } catch (Exception e) {
            logger.error(" solicitarDifusionEURES ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Date equality that accepts null. Two nulls are equal and one null is different; otherwise
     * comparaFechas with false must return 0.
     */
    private boolean equalsFechas(Fecha fecha1, Fecha fecha2)
        throws FechaException {
        if (fecha1 == null) {
            if (fecha2 != null) {
                return false;
            }
        } else {
            if (fecha2 == null) {
                return false;
            }

            if (fecha1.comparaFechas(fecha2, false) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Método que llama a un servicio remoto para que realice la difusión
     * EURES.
     *
     * @param iiu Datos del usuario.
     * @param con Conexion.
     * @param infoOfe Datos de la oferta.
     * @return Los datos ya actualizados
     * @throws DatosException Excepcion de nivel de negocio.
     */
    public InfoOfe difusionEURES(InterfaceSesionUsuario iiu, Connection con,
        InfoOfe infoOfe) throws DatosException {
        // Sends the EURES diffusion to the communications service. The message holds the block 00
        // fields from datos, the fields in InterfaceOferta.camposEURES from infoOfe and the
        // current SISPE indicators. Service errors are appended to infoOfe. On success, the SISPE
        // indicator IND_NIV_08 is incremented and stored and copied into infoOfe, and a remote
        // modification for block 08 follows.
        InterfaceServicioComunicaciones servCom = new
            InterfaceServicioComunicaciones();
        OfertaConsulta consulta = new OfertaConsulta();
        InfoComunicaciones infoCom = null;
        String ofeSec = null;

        /** Obtencion argumentos para ejecutar servicios.
        */
        TransformComunicaciones transformCom = new TransformComunicaciones();

        try {
            ofeSec = (String) infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            infoCom = new InfoComunicaciones();
            transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

            //insertamos los datos del bloque modificado (en este caso
            //camposEURES)
            for (int i = 0;
                    i < InterfaceOferta.camposEURES.length;
                    i++) {
                infoCom.put(InterfaceOferta.camposEURES[i],
                    infoOfe.get(InterfaceOferta.camposEURES[i]));
            }

            //obtencion indicadores
            Map indicadores = consulta.getIndicadoresNivel(con, ofeSec);
            infoCom = servCom.difusioEuresOferta(iiu, infoCom, indicadores);

            if ((infoCom.getErrores() != null) &&
                    (!infoCom.getErrores().isEmpty())) {
                (infoOfe.getErrores()).addAll(infoCom.getErrores());
            } else {
                //No ha habido errores => actualizamos Indicadores
                Map indicadoresSispe = consulta.getIndicadoresNivel(con, ofeSec);
                // Example: IND_NIV_08 stored as "5" becomes "6". The whole indicator map is then
                // written through modificarIndicadoresNivelSispe.
                int valor = new Integer((String) indicadoresSispe.get(
                    "IND_NIV_08")).intValue();
                ++valor;
                indicadoresSispe.put("IND_NIV_08", String.valueOf(valor));
                InfoComunicaciones infoComNiv = new InfoComunicaciones();
                infoComNiv.setIndicadoresNivel(indicadoresSispe);
                modificarIndicadoresNivelSispe(con, ofeSec, infoComNiv);
                infoOfe.getIndicadoresNivel().putAll(indicadoresSispe);

                //actualizamos el remoto asimismo
                vindicadores.add("08");
                actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
                vindicadores.clear();
            }

            return infoOfe;
        } catch (DatosException de) {
            // Errors from the success branch, including those of the remote modification, also
            // surface as ERROR GENERAL DATOS.
            logger.warn(" difusionEURES ", de);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (Exception e) {
            logger.warn(" difusionEURES ", e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    /**
     * Método de tratamiento general de la pestaña de difusión EURES, utilizado
     * desde solicitarDifusionEURES.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe objeto a modificar y/o tratar
     * @param difundir valdrá TRUE cuando haya que difundir la oferta en EURES.
     * @return InfoOfe Objeto con los datos que se devuelven al cliente.
     * @throws DatosException Excepcion de nivel de negocio.
     */
    private InfoOfe setPestanaDifusionEURES(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe, boolean difundir)
        throws DatosException {
        // Saves the EURES fields and, when difundir is true and conexionTuxedo() is true, calls
        // difusionEURES. Dates follow the state-diffusion rules: a first registration date takes
        // the current hour and minute, a first end date is fixed at 23:59, and a changed date
        // keeps the stored time. Indicators are checked before the write and bumped after it, and
        // then history 02 is logged.
        Connection con = null;
        String ofeSec = null;
        Transform transform = new Transform();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();
        Fecha fecha = null;
        Fecha fecha2 = null;
        Fecha fHoy = null;

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();

            /* Debemos mantener la hora y los minutos */
            if ((datos.get("CAM_OFE_FEC_REG_EUR") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_REG_EUR") != null)) {
                fecha = new Fecha((String) infoOfe.get("CAM_OFE_FEC_REG_EUR"));
                fHoy = new Fecha();
                fecha.ponerHoraMinuto(fHoy.getHora(), fHoy.getMinuto());
                infoOfe.put("CAM_OFE_FEC_REG_EUR", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get("CAM_OFE_FEC_REG_EUR"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_REG_EUR"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_REG_EUR", fecha2.fechaAString());
            }

            if ((datos.get("CAM_OFE_FEC_FIN_GES_EUR") == null) &&
                    (infoOfe.get("CAM_OFE_FEC_FIN_GES_EUR") != null)) {
                fecha = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                fecha.ponerHoraMinuto(23, 59);
                infoOfe.put("CAM_OFE_FEC_FIN_GES_EUR", fecha.fechaAString());
            } else {
                fecha = new Fecha((String) datos.get("CAM_OFE_FEC_FIN_GES_EUR"));
                fecha2 = new Fecha((String) infoOfe.get(
                            "CAM_OFE_FEC_FIN_GES_EUR"));
                fecha2.ponerHoraMinutoSegundo(fecha.getHora(),
                    fecha.getMinuto(), fecha.getSegundo());
                infoOfe.put("CAM_OFE_FEC_FIN_GES_EUR", fecha2.fechaAString());
            }

            // Merged after both dates have been rewritten, so the stored values carry the adjusted
            // times.
            setDatosDifusionEURES(infoOfe);

            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos,
                auditoria);

            /*LLamada al metodo de modificacion Indicadores con el objeto general*/
            if (indicadores) {
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "02", auditoria);

            if (difundir && UtilesReglas.conexionTuxedo()) {
                infoOfe = difusionEURES(iiu, con, infoOfe);
            }

            // Cleared whether or not the diffusion ran, so leftover codes from this save are not
            // sent later.
            vindicadores.clear();

            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEURES(iiu, datos, infoOfe);

                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (FechaException fe) {
            logger.warn(" setPestanaDifusionEURES ", fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" setPestanaDifusionEURES ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEURES Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
     * Método de modificación del tipo de oferta EURES, unicamente y
     * exclusivamente de ese dato de la pestaña de DifusionEURES.
     *
     * @param iiu Datos del usuario.
     * @param infoOfe Objeto con los valores nuevos
     * @return InfoOfe Objeto con los datos que se devuelven al cliente
     * @throws DatosException Excepcion de nivel de negocio.
     */
    public InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario iiu,
        InfoOfe infoOfe) throws DatosException {
        // Changes only CAM_OFE_TIP_OFE_EUR: asignarCampos copies that single field from infoOfe
        // into datos. The write goes through the EURES tab update and no history entry is logged.
        // A remote modification follows when block 08 remains after the SICAS bump and
        // conexionTuxedo() is true.
        Connection con = null;
        String ofeSec = null;
        Transform transform = new Transform();
        HashMap mapIndicadores = null;
        Set indiSicas = null;
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaConsulta consulta = new OfertaConsulta();

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            /*hay que editar unicamente el dato tipo de oferta */
           UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
           String[] campos = new String[]{"CAM_OFE_TIP_OFE_EUR"};
           utilDatos.asignarCampos(infoOfe, datos, campos, vindicadores);
           
            if (indicadores) {
                mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos,
                auditoria);

            if (indicadores) {
                indiSicas = modificarIndicadoresNivelSicas(con, ofeSec);
            }

            if (UtilesReglas.conexionTuxedo() &&
                    vindicadores.contains("08")) {
                actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
                vindicadores.clear();
            }


            if (infoOfe.getErrores() == null || infoOfe.getErrores().isEmpty()) {
                infoOfe = transform.getDatosDifusionEURES(iiu, datos, infoOfe);

                if (indicadores) {
                    infoOfe = transform.getIndicadoresNivel(
                            indicadoresNivelSicas, infoOfe, indiSicas);
                }
            }
        } catch (DatosException de) {
            logger.warn(" setPestanaDifusionEURES ", de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("setPestanaDifusionEURES Error al  cerrar la conexion");
            }
        }

        return infoOfe;
    }

    /**
* Método de modificación de la oferta.
* Guarda los datos de la oferta, actualiza los indicadores de nivel, inserta
* la modificación en el histórico y, si procede, actualiza el remoto.
*
* @param iiu Objeto con informacion del estado del usuario.
* @param infoOfe Objeto con los datos de la oferta.
* @throws DatosException Excepción de nivel capa de negocio.
*/
    public void modificarOferta(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
        throws DatosException {
        // Full save of an offer. Every group is merged from infoOfe, writeData writes the main row
        // and all child tables, the SICAS indicators are bumped and history action 04 is logged.
        // When ofertaActualizaSEPEe(), indicadores, modificarRemoto and conexionTuxedo() all hold,
        // blocks 04 and 09 are added if data exists for them and a remote modification is sent.
        Connection con = null;
        String ofeSec = null;
        boolean llamarRemoto = false;
        Transform transform = new Transform();

        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            // setDatosOferta loads every group first, so writeData below writes complete lists.
            setDatosOferta(infoOfe);

            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu);
            writeData(con);

            if (indicadores) {
                // After the bump, only codes with no SICAS indicator remain in the set. They
                // decide which blocks the remote message includes.
                modificarIndicadoresNivelSicas(con, ofeSec);
            }

            /*Una vez obtenidos los datos de la oferta inserto las modificaciones en el HistOfertas*/
            OfertaAlta alta = new OfertaAlta();
            alta.insertHistorialTipoAcciones(con, ofeSec, "04", auditoria);
            // Hay que mirar si tenemos indicadores y conexion con el remoto
            llamarRemoto = ofertaActualizaSEPEe() && indicadores &&
                modificarRemoto && UtilesReglas.conexionTuxedo();

            // Blocks 04 and 09 are added whenever the caller's data or the cached lists hold
            // values for them, even if they did not change locally.
            if (llamarRemoto) {
                if (tieneDatosBloque04(infoOfe)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                            "Tiene datos del Bloque 4 no enviados, se anyade indicador");
                    }

                    vindicadores.add("04"); //anyadir indicador bloque 4
                }

                if (tieneDatosBloque09(infoOfe)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                            "Tiene datos del Bloque 9 no enviados, se anyade indicador");
                    }

                    vindicadores.add("09"); //anyadir indicador bloque 9
                }

                actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
            }
        } catch (DatosException de) {
            logger.warn(" modificarOferta ", de);
            // Every data error, including an indicator mismatch, reaches the caller as ERROR
            // GENERAL DATOS.
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("modificarOferta Error al  cerrar la conexion");
            }
        }
    }

    /**
     * Da de alta una oferta con todos sus campos
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información de la Oferta a ser dada de alta
     * @param ofertaDuplicadas Indicador de si existen duplicadas
     *
     * @exception DatosException
     * @see DatosException
     */
    public void registrarOferta(InterfaceSesionUsuario iiu,
                                InfoOfe infoOfe,
                                boolean ofertaDuplicadas) throws DatosException {

        // Registers a prepared offer. Every group is merged; the registration date and situation
        // 03 are stamped with today's date, and the group-2 send flag is set to S. Indicators are
        // checked, everything is written, history 03 is logged and the indicators are bumped. When
        // remote updating applies, an alta is sent carrying blocks 00 to 06 except 04, followed by
        // a modification for block 08 on EURES offers and for blocks 04 and 09 when data exists.
        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Transform transform = new Transform();
        OfertaAlta alta = new OfertaAlta();
        Connection con = null;
        Fecha fecha = null;
        String ofeSec = "";
        
        try {
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            fecha = new Fecha();
            setDatosOferta(infoOfe);
            // Registration date, situation date and audit date share one clock reading.
            util.asignarCampo(datos, "CAM_OFE_FEC_REG", fecha.getFechaCorta(), vindicadores);
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", "03", vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            // Assigned through asignarCampo like the other stamps, so the change is recorded for
            // the indicator bump.
            util.asignarCampo(datos, "CAM_OFE_IND_ENV_DAT_G2_SEP", "S", vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }

            rellenarAuditoria(iiu, fecha);
            writeData(con);

            alta.insertHistorialTipoAcciones(con, ofeSec, "03", auditoria);

            if (indicadores) {
                modificarIndicadoresNivelSicas(con, ofeSec);
                // Cleared so that only the codes added below drive the remote messages.
                vindicadores.clear();
            }

            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // que especifica cuando se debe notificar a los servicios remotos
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && altaRemoto && UtilesReglas.conexionTuxedo());
            if (llamarRemoto) {
                // Se añaden al vector de indicadores los tipos de servicios a los que se van a notificar las altas
                vindicadores.add("00");
                vindicadores.add("01");
                vindicadores.add("02");
                vindicadores.add("03");
                vindicadores.add("05");
                vindicadores.add("06");
                // ofertaDuplicadas selects the duplicate-aware alta service. Its reply may list
                // duplicates, which actualizacionRemoto puts into infoOfe.
                if (ofertaDuplicadas) {
                    // Alta de oferta duplicada
                    this.actualizacionRemoto(iiu, CtesOferta.SERVICIO_ALTA_DUPLI, con, ofeSec, infoOfe);
                } else {
                    // Alta normal (no duplicada)
                    this.actualizacionRemoto(iiu, CtesOferta.SERVICIO_ALTA_SIN, con, ofeSec, infoOfe);
                }
                // entity2comunicaciones has already emptied the set when it succeeded. Clearing
                // again keeps the second message independent of the first.
                vindicadores.clear();
                if (infoOfe.isOfertaEURES()) {
                    // Oferta EURES: se añade el indicador 08
                    vindicadores.add("08");
                }
                //Datos de Información del Bloque 4
                if (tieneDatosBloque04(infoOfe)) {
                    if (logger.isDebugEnabled()) logger.debug("Tiene datos del Bloque 4 no enviados, se anyade indicador");
                    vindicadores.add("04");
                }
                //Datos Perfil Candidato Bloque 9
                if (tieneDatosBloque09(infoOfe)) {
                    if (logger.isDebugEnabled()) logger.debug("Tiene datos del Bloque 9 no enviados, se anyade indicador");
                    vindicadores.add("09");
                }
                // The follow-up modification is sent only when at least one of 08, 04 or 09 was
                // added.
                if (!vindicadores.isEmpty()) {
                    this.actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
                }
                vindicadores.clear();
            }
        } catch (FechaException fe) {
            // Only date failures are caught; data errors propagate with their own message.
            logger.error(" registrarOferta ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
				logger.fatal("registrarOferta Error al  cerrar la conexion");
            }
        }
    }

    /**
     * Recoge el estado actual de la Oferta
     * @param iiu Identificativo Usuario
     * @param modulo Módulo del Ámbito (Funcional/Administrativo)
     * @param proceso Proceso del Ámbito en curso (Consulta/Modificación)
     *
     * @return infoOfe => objeto de tipo InfoOfe con toda la información de la oferta
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getCambioSituacionManual(InterfaceSesionUsuario iiu,
                                            String modulo,
                                            String proceso) throws DatosException {

        // Reads the data for a manual situation change. The state must be 4, 2 or 3 and the
        // managing entity must be in scope; otherwise OFE0002 or NO HAY PRIVILEGIOS is added.
        // Accepted offers get the change fields, itineraries, regulated formations and indicators,
        // so group 2 is loaded.
        InfoOfe infoOfe = new InfoOfe();
        infoOfe.setInterfaceTV(iiu);
        try {
            String estado = (String) datos.get("CAM_OFE_EST_OFE");
            if (!estado.equals("4") && !estado.equals("2") && !estado.equals("3"))
                infoOfe.addError("OFE0002");
            else {
                String entidad = (String) datos.get("CAM_OFE_ENT_GES_GES");
                boolean ambitoAccesible = isAmbitoAccesible(iiu, modulo, proceso, entidad);
                if (ambitoAccesible) {

                    if (!grupo2Cargado) cargaDatosGrupo2();

                    Transform transform = new Transform(modulo, proceso);

                    infoOfe = transform.getDatosCambioSituacionManual(iiu, datos, infoOfe);
                    infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
                    infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas, infoOfe);
                    infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
                } else
                    infoOfe.addError("NO HAY PRIVILEGIOS");
            }
            return infoOfe;

        } catch (DatosException de) {
            logger.warn(" getCambioSituacionManual ",de);
            throw de;
        }
    }

    /**
     * Modifica los campos situación de la Oferta
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información del estado de la Oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public void cambioSituacion(InterfaceSesionUsuario iiu,
                                InfoOfe infoOfe) throws DatosException {
        
        // Sets the situation to the code sent in infoOfe, dated today. The indicator check, the
        // write through concluirOferta, history action 49 and the SICAS bump all run without
        // testing the indicadores flag. The key comes from infoOfe rather than the context, so the
        // caller must send CAM_OFE_IDE_OFE_BDA.
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaAlta alta = new OfertaAlta();
        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Transform transform = new Transform();
        Connection con = null;
        Fecha fecha = null;
        String ofeSec = null;
        
        try {
            con = getConnectionTX(iiu);
            ofeSec = (String)infoOfe.get("CAM_OFE_IDE_OFE_BDA");
            fecha = new Fecha();
            // The new situation code is stored exactly as sent, with no mapping.
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", (String)infoOfe.get("CAM_OFE_COD_SIT_OFE"), vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            
            HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
            comprobarIndicadores(mapIndicadores);

            rellenarAuditoria(iiu, fecha);            
            // The write reuses OfertaModificacion.concluirOferta, the same call the conclusion
            // paths use.
            modificacion.concluirOferta(con, datos, auditoria);            
            alta.insertHistorialTipoAcciones(con, ofeSec, "49", auditoria);

            modificarIndicadoresNivelSicas(con, ofeSec);

            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // que especifica cuando se debe notificar a los servicios remotos
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && cambioRemoto && UtilesReglas.conexionTuxedo());
            // The remote situation change is sent when ofertaActualizaSEPEe(), indicadores,
            // cambioRemoto and conexionTuxedo() all hold.
            if (llamarRemoto) {
                // Se notifica el cambio al servicio 1
                this.actualizacionRemoto(iiu, CtesOferta.SERVICIO_CAMBIO_SITUACION, con, ofeSec, infoOfe);
            }
        } catch (FechaException fe) {
            logger.error(" cambioSituacion ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" cambioSituacion ",de);
            throw de;
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
            	logger.fatal("cambioSituacion Error al  cerrar la conexion");
            }
        }
    }

    /**
     * Modifica los campos situación de la oferta correspondientes a una
     * conclusión
     *
     * @param iiu Identificativo Usuario
     * @param infoOfe Información de la oferta
     * @param tipoConclusion Indicador del Tipo de Conclusión
     *
     * @exception DatosException
     * @see DatosException
     */
    public void concluirOferta(InterfaceSesionUsuario iiu,
                               InfoOfe infoOfe,
                               String tipoConclusion) throws DatosException {
        
        // Concludes the offer according to tipoConclusion. It writes the new situation and date,
        // deletes candidates or closes autonomous diffusions where the type requires, and logs the
        // matching history action. Mapping: 1 or 4 gives situation 10; 2 or 5 gives 07 with the
        // motivo from infoOfe; 6 gives 08; 3 gives 09 with the motivo. Any other value leaves the
        // situation as an empty string.
        OfertaModificacion modificacion = new OfertaModificacion();
        OfertaAlta alta = new OfertaAlta();
        OfertaBaja baja = new OfertaBaja();
        Transform transform = new Transform();
        TablaHijaOFE tablaHija = new TablaHijaOFE();
        UtilidadesDatos util = UtilidadesDatos.getInstancia();
        Connection con = null;
        String ofeSec = "";
        String tipoAccion = "";
        String situacionOferta = "";
        Fecha fecha = null;
        
        try {            
            fecha = new Fecha();
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            
            if (tipoConclusion.equals("1") || tipoConclusion.equals("4")) {
                // si es 1 o 4 la situacion oferta es 10
                situacionOferta = "10";
            } else if(tipoConclusion.equals("2") || tipoConclusion.equals("5") || tipoConclusion.equals("6")) {
                // For types 2, 5 and 6 on offers of type A or M, CAM_OFE_OFE_PTE_GRA_SER_REC is
                // set to S.
                String tipoOferta = (String)datos.get("CAM_OFE_TIP_OFE");
                
                if (tipoOferta.equals("A") || tipoOferta.equals("M")){
                    util.asignarCampo(datos, "CAM_OFE_OFE_PTE_GRA_SER_REC", "S", vindicadores);
                }
                
                if (tipoConclusion.equals("6"))
                    situacionOferta = "08";
                else {
                    util.asignarCampo(datos, "CAM_OFE_MOT_CON", (String)infoOfe.get("CAM_OFE_MOT_CON"), vindicadores);
                    situacionOferta = "07";
                }
            } else if (tipoConclusion.equals("3")) {
                util.asignarCampo(datos, "CAM_OFE_MOT_CON", (String)infoOfe.get("CAM_OFE_MOT_CON"), vindicadores);
                situacionOferta = "09";
            } // end else
            
            // Situation and date are assigned through asignarCampo, so the change is recorded in
            // vindicadores for the indicator bump.
            util.asignarCampo(datos, "CAM_OFE_COD_SIT_OFE", situacionOferta, vindicadores);
            util.asignarCampo(datos, "CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(), vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);
                comprobarIndicadores(mapIndicadores);
            }
            
            rellenarAuditoria(iiu, fecha);
            modificacion.concluirOferta(con, datos, auditoria);
            
            //Si tipoConclusion es 2, 5 o 6
            //Borrado de candidatos de la oferta
            if (tipoConclusion.equals("2") || tipoConclusion.equals("5") || tipoConclusion.equals("6")) {
                baja.borrarCandidatosPorConclusion(con, ofeSec, auditoria);
                alta.insertHistorialTipoAcciones(con, ofeSec, "48", auditoria);
            } // end if
            
            // Every type except 1 and 4 ends the current autonomous diffusions, writes the updated
            // list and keeps the returned list as the new cache.
            if (!tipoConclusion.equals("1") && !tipoConclusion.equals("4")) {
                this.finalizarDifusionesAutonomicas();
                this.difusionesAutonomicas = (ArrayList)tablaHija.
                tratarDifusionesAutonomicas(con, ofeSec,
                        this.difusionesAutonomicas,
                        auditoria);
            } // end if
            
            //Alta del historial en acciones.
            if (tipoConclusion.equals("1"))
                tipoAccion = "07";
            else if (tipoConclusion.equals("2"))
                tipoAccion = "05";
            else if (tipoConclusion.equals("3"))
                tipoAccion = "06";
            else if (tipoConclusion.equals("4"))
                tipoAccion = "52";
            else if (tipoConclusion.equals("5"))
                tipoAccion = "53";
            else if (tipoConclusion.equals("6"))
                tipoAccion = "54";
            
            // History action per type: 1 gives 07, 2 gives 05, 3 gives 06, 4 gives 52, 5 gives 53
            // and 6 gives 54. Any other type logs an empty action code.
            if (logger.isDebugEnabled()) logger.debug("\n procede a insetar historal:\nofeSec: " + ofeSec + "\n accio:  " + tipoAccion);
            alta.insertHistorialTipoAcciones(con, ofeSec, tipoAccion, auditoria);
            
            if (indicadores)
                modificarIndicadoresNivelSicas(con, ofeSec);
            
            // Invocar condicionado al método auxiliar ofertaActualizaSEPEe()
            // y a indicadores y cambioRemoto. Invoca a cambio de situación
            boolean llamarRemoto = (ofertaActualizaSEPEe() && indicadores && cambioRemoto && UtilesReglas.conexionTuxedo());
            if (llamarRemoto) {
                // Se notifica el cambio al servicio 1
                this.actualizacionRemoto(iiu, CtesOferta.SERVICIO_CAMBIO_SITUACION, con, ofeSec, infoOfe);
            }
        } catch (FechaException fe) {
            logger.error(" concluirOferta (ISU,InfoOfe,str) ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            logger.warn(" concluirOferta (ISU,InfoOfe,str) ",de);
            throw de;
        } catch (Exception e){
            logger.warn(" concluirOferta (ISU,InfoOfe,str) ",e);
            throw new DatosException("ERROR GENERAL REMOTO");            
        }finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("concluirOferta Error al  cerrar la conexion");
            }
        }
    }

    /**
     * Concluye una Oferta
     *
     * @param iiu Identificativo Usuario
     * @param motivo Motivo de la Conclusión
     * @param tipoConclusion Indicador del Tipo de Conclusión
     *
     * @return InfoOfe Devuelve información de la Oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe concluirOferta(InterfaceSesionUsuario iiu,
                                  String motivo,
                                  String tipoConclusion) throws DatosException {

        // Conclusion path that edits datos directly with put, so vindicadores records nothing:
        // there is no indicator check or bump, no history entry and no remote call. Type 2 sets
        // situation 07 with the motivo, plus the pending flag for types A and M; type 3 sets 09
        // with the motivo; any other value sets 10. Type 2 also deletes candidates, and types 2
        // and 3 close autonomous diffusions. The returned InfoOfe carries only the session.
        InfoOfe infoOfe = new InfoOfe();
        infoOfe.setInterfaceTV(iiu);
        Fecha fecha = null;
        Connection con = null;
        String ofeSec = null;
        OfertaModificacion modificacion = null;
        OfertaBaja baja = null;
        TablaHijaOFE tablaHija = null;
        
        try {

            modificacion = new OfertaModificacion();
            baja = new OfertaBaja();
            tablaHija = new TablaHijaOFE();
            
            fecha = new Fecha();
            datos.put("CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta());
            
            //Motivo de la conclusión de la oferta, si tipoConclusion es 2 o 3
            if (tipoConclusion.equals("2")){
                String tipoOferta = (String)datos.get("CAM_OFE_TIP_OFE");
                
                if (tipoOferta.equals("A") || tipoOferta.equals("M")){
                    datos.put("CAM_OFE_OFE_PTE_GRA_SER_REC", "S");
                }
                datos.put("CAM_OFE_COD_SIT_OFE", "07");
                datos.put("CAM_OFE_MOT_CON", motivo);
            }else{
                if (tipoConclusion.equals("3")) {
                    datos.put("CAM_OFE_COD_SIT_OFE", "09");
                    datos.put("CAM_OFE_MOT_CON", motivo);
                }else{
                    datos.put("CAM_OFE_COD_SIT_OFE", "10");
                }
            }
            
            con = getConnectionTX(iiu);
            ofeSec = context.getPrimaryKey().toString();
            
            rellenarAuditoria(iiu, fecha);
            // The same audit map serves the situation write, the candidate deletion and the
            // diffusion update.
            modificacion.concluirOferta(con, datos, auditoria);
            
            //Si tipoConclusion es 2
            //Borrado de candidatos de la oferta
            if (tipoConclusion.equals("2")) {
                baja.borrarCandidatosPorConclusion(con, ofeSec, auditoria);
                this.finalizarDifusionesAutonomicas();
                this.difusionesAutonomicas = (ArrayList)tablaHija.
                tratarDifusionesAutonomicas(con, ofeSec,this.difusionesAutonomicas,auditoria);
            }else{
                if (tipoConclusion.equals("3")) {
                    this.finalizarDifusionesAutonomicas();
                    this.difusionesAutonomicas = (ArrayList)tablaHija.
                    tratarDifusionesAutonomicas(con, ofeSec,
                                this.difusionesAutonomicas,
                                auditoria);
                } // end if
            } // end else
        } catch (DatosException de) {
            logger.warn(" concluirOferta (ISU,str,str) ",de);
            throw de;
        } catch (FechaException fe) {
            logger.error(" concluirOferta (ISU,str,str) ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                closeConnection(con, iiu);
            } catch (Exception e) {
                logger.fatal("concluirOferta  Error al  cerrar la conexion");
            }
        }
        
        return infoOfe;

    }

    /**
     * Devuelve los Datos mínimos de la Oferta.
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu)
    throws DatosException {
        // Passes compruebaAAV as true to the full form.
        return getDatosMinimos(iiu, true);
    }

    /**
     * Devuelve los Datos mínimos de la Oferta.
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosMinimos(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        // No connection is opened. Transform copies the minimum fields and the indicators from the
        // cache.
        InfoOfe infoOfe = new InfoOfe();
         
        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }
            infoOfe = transform.getDatosMinimos(iiu, datos, infoOfe);
            
            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosMinimos",de);
            throw de;
        }
    }

    /**
     * Devuelve los Datos de los Servicios Ofertados
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => Devuelve la información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu)
    throws DatosException {
        return getDatosServiciosOfrecidos(iiu, true);
    }

    /**
     * Devuelve los Datos de los Servicios Ofertados
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => Devuelve la información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        // Returns the offer's identifying fields (id, community code, year and sequence number),
        // the offered services from group 6 and the indicators.
        InfoOfe infoOfe = new InfoOfe();
        
        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }

            if (!grupo6Cargado) this.cargaDatosGrupo6();
            
            //Se rellena el resto de campos

            infoOfe.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
            infoOfe.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
            infoOfe.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
            infoOfe.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));

            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            
            // The Transform result is not reassigned; the same InfoOfe is returned.
            transform.getServiciosOfrecidos(iiu, this.serviciosOfrecidos, infoOfe);
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosServiciosOfrecidos ",de);
            throw de;
        }
        
    }

    /**
     * Devuelve los Datos de los Servicios Iniciados
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe => Devuelve información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu)
    throws DatosException {
        return getDatosServiciosIniciados(iiu, true);
    }

    /**
     * Devuelve los Datos de los Servicios Iniciados
     *
     * @param iiu Identificativo Usuario
     * @param compruebaAAV indica si se debe comprobar privilegios en caso de ser oferta funcional
     *
         * @return infoOfe => Devuelve información de la oferta. Si es ofeAdm comprueba que el usuario tenga privilegios de acceso (getAAV)
         * @exception DatosException
         * @see DatosException
         */
    public InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario iiu, boolean compruebaAAV) throws DatosException {

        // Same shape as getDatosServiciosOfrecidos, returning the started services instead.
        InfoOfe infoOfe = new InfoOfe();

        try {            
            infoOfe.setInterfaceTV(iiu);
            Transform transform = null;
            if (!compruebaAAV) {
                transform = new Transform(compruebaAAV);
            } else {
                transform = new Transform();
            }
            
            if (!grupo6Cargado) this.cargaDatosGrupo6();
            //Se rellena el resto de campos
            
            infoOfe.put("CAM_OFE_IDE_OFE_BDA",datos.get("CAM_OFE_IDE_OFE_BDA"));
            infoOfe.put("CAM_OFE_COD_AUT",datos.get("CAM_OFE_COD_AUT"));
            infoOfe.put("CAM_OFE_ANO_REG",datos.get("CAM_OFE_ANO_REG"));
            infoOfe.put("CAM_OFE_NUM_SEC",datos.get("CAM_OFE_NUM_SEC"));
             
            infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas, infoOfe);
            
            transform.getServiciosIniciados(iiu, this.serviciosIniciados, infoOfe);
            
            return infoOfe;
        } catch (DatosException de) {
            logger.warn(" getDatosServiciosIniciados ",de);
            throw de;
        }
    }

    /**
     * Finaliza todas las difusiones autonomicas de la oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    private void finalizarDifusionesAutonomicas()
    throws DatosException {
        
        // Ends every autonomous diffusion that has not finished yet. For each row whose end date
        // is not before today, the end date becomes the start date if the diffusion has not
        // started, or today if it has. The row is then marked CAM_ESTADO 1 so that
        // tratarDifusionesAutonomicas writes it. Example: a diffusion that started last week and
        // ends next month now ends today; one starting next week ends on its own start date.
        Fecha fechaSistema = null;
        Fecha fechaFinDifusion = null;
        Fecha fechaInicioDifusion = null;
        HashMap hmaux = null;
        
        try {

            if (!grupo3Cargado) this.cargaDatosGrupo3();
            
            if (this.difusionesAutonomicas != null) {
                fechaSistema = new Fecha();
                
                for (int i = 0; i < this.difusionesAutonomicas.size(); i++) {
                    hmaux = (HashMap)this.difusionesAutonomicas.get(i);
                    fechaFinDifusion = new Fecha((String)hmaux.get("CAM_OFE_FEC_FIN_DIF_AUT"));
                    
                    // Both comparisons use the one-argument comparaFechas. Rows that have already
                    // ended are left untouched.
                    if (fechaFinDifusion == null ||fechaFinDifusion.comparaFechas(fechaSistema) >= 0) {
                        fechaInicioDifusion = new Fecha((String)
                        hmaux.get("CAM_OFE_FEC_INI_DIF_AUT"));
                        
                        if (fechaInicioDifusion.comparaFechas(fechaSistema) >= 0)
                            // si la fecha inicio de difusion es futura se pone
                            // la misma en la fecha fin
                            hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT",
                                    fechaInicioDifusion.fechaAString());
                        else
                            hmaux.put("CAM_OFE_FEC_FIN_DIF_AUT",
                                    fechaSistema.fechaAString());
                        
                        // The mark tells the child-table writer which rows changed.
                        hmaux.put("CAM_ESTADO", "1");
                        
                    } // end if
                } // end for
            } // end if
        } catch (DatosException de) {
            logger.warn(" finalizarDifusionesAutonomicas ",de);
            throw de;
        } catch (FechaException fe) {
            logger.error(" finalizarDifusionesAutonomicas ",fe);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    } // end finalizarDifusionesAutonomicas

    /**
     * Devuelve los datos de una oferta de solicitud
     *
     * @param iiu Identificativo Usuario
     *
     * @return infoOfe Información de la oferta
     *
     * @exception DatosException
     * @see DatosException
     */
    public InfoOfe getOfertaSoli(InterfaceSesionUsuario iiu) throws DatosException{
        return getOfertaSoli(iiu, true);
    }

    /**
     * Data for requesting candidates: the main fields, ordering criteria, municipalities and
     * indicators. Group 7 is loaded first.
     */
    public InfoOfe getOfertaSoli( InterfaceSesionUsuario iiu, boolean compruebaAAV ) throws DatosException
    {
        InfoOfe      infoOfe         = new InfoOfe();
        Transform    transform       = null;
        try
        {
            /* Seleccion del datos de la ofe para solicitar */
            infoOfe.setInterfaceTV( iiu );
            if( !grupo7Cargado )
                cargaDatosGrupo7();
            transform       = new Transform( compruebaAAV );
            infoOfe         = transform.getDatosPrincipales( iiu, datos, infoOfe );
            infoOfe         = transform.getCriteriosOrdenacion( criteriosOrdenacion, infoOfe );
            infoOfe         = transform.getMunicipios( iiu, municipios, infoOfe );
            infoOfe         = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getOfertaSoli ", de );            
            throw de;
        }
    }

    /**
     * Allows states 4, 2 and 3, uses the default media and skips the scope check.
     */
    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu ) throws DatosException
    {
        ArrayList  mediosDifusion     = null;
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, null, null, estados, false );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU) ", de );            
            throw de;
        }
    }

    /**
     * Allows states 4, 2 and 3, uses the default media and applies the scope check.
     */
    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String modulo, String proceso ) throws DatosException
    {
        ArrayList  mediosDifusion     = null;
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str) ", de );            
            throw de;
        }
    }

    /**
     * Wraps a single medium in a list. A null medium becomes a one-element list holding null,
     * which is not empty, so the default media are not applied.
     */
    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String medioDifusion, String modulo, String proceso, ArrayList estados ) throws DatosException
    {
        try
        {
            ArrayList almedios = new ArrayList();
            almedios.add( medioDifusion );
            return getDifusionAutonomicaOferta ( iiu, almedios, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str,str,al) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, String medioDifusion, String modulo, String proceso ) throws DatosException
    {
        ArrayList  almedios           = new ArrayList();
        almedios.add( medioDifusion );

        try
        {
            ArrayList  estados            = new ArrayList();
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta( iiu, almedios, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,str,str,str) ", de );            
            throw de;
        }
    }

    public InfoOfe getDifusionAutonomicaOferta ( InterfaceSesionUsuario iiu, ArrayList mediosDifusion, String modulo, String proceso ) throws DatosException
    {
        ArrayList  estados            = new ArrayList();

        try
        {
            estados.add( "4" );
            estados.add( "2" );
            estados.add( "3" );
            return getDifusionAutonomicaOferta ( iiu, mediosDifusion, modulo, proceso, estados, true );
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,al,str,str) ", de );            
            throw de;
        }
    }

    /**
     * Shared implementation. An empty media list is filled with 1, 2, 3, 5 and 6. The state must
     * be in estados when that list is given, and with ambito true the managing entity must be in
     * scope. Accepted offers get the main data, itineraries, regulated formations, state diffusion
     * fields, EURES type and the autonomous diffusions filtered by today's date and the media. If
     * the filtered list comes back empty, the whole result is replaced by one that holds only the
     * error.
     */
    private InfoOfe getDifusionAutonomicaOferta( InterfaceSesionUsuario iiu, ArrayList mediosDifusion, String modulo, String proceso, ArrayList estados, boolean ambito ) throws DatosException
    {

        OfertaConsulta  consulta          = null;
        Transform       transform         = null;
        Fecha           fecha             = null;
        String          estado            = null;
        String          entidad           = null;
        InfoOfe         infoOfe           = new InfoOfe();
        boolean         ambitoAccesible   = true;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la difusion autonomica */
            if( mediosDifusion == null )
                mediosDifusion = new ArrayList();
            // The default media list is added to the list the caller passed in.
            if( mediosDifusion.isEmpty() )
            {
                mediosDifusion.add( "1" );
                mediosDifusion.add( "2" );
                mediosDifusion.add( "3" );
                mediosDifusion.add( "5" );
                mediosDifusion.add( "6" );
            }
            estado = (String)datos.get("CAM_OFE_EST_OFE");
            if( estados != null && !estados.contains( estado ) )
                infoOfe.addError("OFE0002");
            else
            {
                entidad = (String)datos.get("CAM_OFE_ENT_GES_GES");
                if( ambito )
                    ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    if( !grupo3Cargado )
                        cargaDatosGrupo3();
                    transform   = new Transform( modulo,proceso );
                    fecha = new Fecha();
                    infoOfe     = transform.getDatosPrincipales( iiu, datos, infoOfe );
                    infoOfe     = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe     = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );
                    infoOfe     = transform.getDatosDifusionEstatal( iiu, datos, infoOfe );
                    infoOfe.put( "CAM_OFE_TIP_OFE_EUR", datos.get("CAM_OFE_TIP_OFE_EUR") );
                    consulta    = new OfertaConsulta();
                    // The list from group 3 is refreshed through
                    // getDifusionesAutonomicasGrupoDatos before it is filtered.
                    difusionesAutonomicas = consulta.getDifusionesAutonomicasGrupoDatos ( iiu, difusionesAutonomicas );
                    infoOfe     = transform.getDifusionesAutonomicas ( iiu, difusionesAutonomicas, infoOfe, fecha.fechaAString(), mediosDifusion );

                    if( indicadores )
                        infoOfe = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                    // mediosDifusion was made non-null above, so the empty-list test alone
                    // decides.
                    if( (mediosDifusion != null) && (((ArrayList)infoOfe.get("AGR_OFE_DAT_DIF_AUT")).size() == 0) )
                    {
                        // Unlike the result it replaces, this InfoOfe is not given the session.
                        infoOfe = new InfoOfe();
                        infoOfe.addError( "La oferta no es difundible" );
                    }
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getDifusionAutonomicaOferta (ISU,al,str,str,al,b) ", de );            
            throw de;
        }
        catch( FechaException fe )
        {
            logger.error( " getDifusionAutonomicaOferta (ISU,al,str,str,al,b) ", fe );            
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }

    public InfoOfe getGestionCompartidaOferta ( InterfaceSesionUsuario iiu, ArrayList estados, String modulo, String proceso ) throws DatosException
    {
        return getGestionCompartidaOferta ( iiu, estados, modulo, proceso, true );
    }

    /**
     * Reads the offer with its shared-management rows from group 2. A state outside estados gives
     * OFE0002 and an entity outside scope gives NO HAY PRIVILEGIOS; a null estados skips the state
     * test.
     */
    public InfoOfe getGestionCompartidaOferta ( InterfaceSesionUsuario iiu, ArrayList estados, String modulo, String proceso, boolean compruebaAAV ) throws DatosException
    {
        Transform       transform         = null;
        String          estado            = null;
        String          entidad           = null;
        InfoOfe         infoOfe           = new InfoOfe();
        boolean         ambitoAccesible   = true;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la gestion compartida */
            estado = (String)datos.get("CAM_OFE_EST_OFE");
            if( estados != null && !estados.contains( estado ) )
                infoOfe.addError("OFE0002");
            else
            {
                entidad = (String)datos.get("CAM_OFE_ENT_GES_GES");
                ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    if( !compruebaAAV )
                        transform   = new Transform( compruebaAAV );
                    else
                        transform   = new Transform( modulo,proceso );
                    infoOfe = transform.getDatosPrincipales( iiu, datos, infoOfe );
                    infoOfe = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );
                    infoOfe = transform.getGestionesCompartidas( iiu, gestionesCompartidas, infoOfe );
                    if( indicadores )
                        infoOfe = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getGestionCompartidaOferta ", de );            
            throw de;
        }
    }

    /**
     * Stores the number of hired candidates. There is no indicator check before the write, only
     * the SICAS bump after it, and no history entry is logged.
     */
    public void setNumeroCandidatosContratados( InterfaceSesionUsuario iiu, String numeroCandidatos ) throws DatosException
    {
        Connection                  con               = null;
        OfertaModificacion          modificacion      = null;
        String                      ofeSec            = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            rellenarAuditoria( iiu );

            util.asignarCampo( datos, "CAM_OFE_NUM_CAN_CON", numeroCandidatos, vindicadores );
            modificacion.modificarNumeroCandidatosContratados( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setNumeroCandidatosContratados ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "setNumeroCandidatosContratados Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Sets the active-search flag CAM_OFE_IND_PBA. While it is S, comprobarIndicadores rejects
     * writes from sessions whose module is OFE.
     */
    public void setIndicadorBusquedaCandidatos( InterfaceSesionUsuario iiu, String indicadorBusqueda ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        OfertaModificacion          modificacion      = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();

            util.asignarCampo( datos, "CAM_OFE_IND_PBA", indicadorBusqueda, vindicadores );
            rellenarAuditoria( iiu );

            modificacion.modificarIndicadorBusquedaCandidatos( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setIndicadorBusquedaCandidatos ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "setIndicadorBusquedaCandidatos Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Stores the control date for sending the CV block, with the same write-then-bump order and no
     * prior check.
     */
    public void setFechaControlCvBloque( InterfaceSesionUsuario isu, String fechaEnvio ) throws DatosException, RemoteException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        OfertaModificacion          modificacion      = null;
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();

        try
        {
            modificacion    = new OfertaModificacion();
            con             = getConnectionTX( isu );
            ofeSec          = context.getPrimaryKey().toString();

            util.asignarCampo( datos, "CAM_OFE_FEC_CTR_ENV_CV_BLO", fechaEnvio, vindicadores );
            rellenarAuditoria( isu );

            modificacion.modificarFechaControlEnvioCvBloque( con, datos, auditoria );

            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
                vindicadores.clear();
            }
        }
        catch( DatosException de )
        {
            logger.warn( " setFechaControlCvBloque ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, isu );
            }
            catch( Exception e )
            {
                logger.fatal( "setFechaControlCvBloque Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Adds (insertar true) or edits autonomous diffusion rows from infoOfe and writes them through
     * TablaHijaOFE. Group 3 is loaded first so the merge starts from the stored rows. History
     * action 22 records an addition and 27 an edit.
     */
    public void difundirAmbitoAutonomico( InterfaceSesionUsuario iiu, InfoOfe infoOfe, boolean insertar ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        Transform                   transform         = null;
        TablaHijaOFE                tablaHija         = null;
        HashMap                     mapIndicadores    = null;
        OfertaAlta                  alta              = new OfertaAlta();
        try
        {
            transform       = new Transform();
            tablaHija       = new TablaHijaOFE();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            if( !grupo3Cargado )
                cargaDatosGrupo3();
            if( insertar )
                difusionesAutonomicas = transform.setDifusionesAutonomicas( difusionesAutonomicas, infoOfe, vindicadores );
            else
                difusionesAutonomicas = transform.setDifusionesAutonomicasModificacion( difusionesAutonomicas, infoOfe, vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            if( difusionesAutonomicas != null )
            {
                tablaHija.tratarDifusionesAutonomicas( con, ofeSec, difusionesAutonomicas, auditoria );
            }
            if( indicadores )
            {
                modificarIndicadoresNivelSicas( con, ofeSec );
            }
            if( insertar )
                alta.insertHistorialTipoAcciones( con, ofeSec, "22", auditoria );
            else
                alta.insertHistorialTipoAcciones( con, ofeSec, "27", auditoria );
        }
        catch( DatosException de )
        {
            logger.warn( " difundirAmbitoAutonomico ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "difundirAmbitoAutonomico Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Replaces the shared-management rows with those in infoOfe; the current list is neither
     * loaded nor merged. When the new list is non-null it is written and history 29 is logged.
     */
    public void compartirGestion( InterfaceSesionUsuario iiu, InfoOfe infoOfe ) throws DatosException
    {
        Connection                  con               = null;
        String                      ofeSec            = null;
        Transform                   transform         = null;
        TablaHijaOFE                tablaHija         = null;
        HashMap                     mapIndicadores    = null;

        try
        {
            transform       = new Transform();
            tablaHija       = new TablaHijaOFE();
            con             = getConnectionTX( iiu );
            ofeSec          = context.getPrimaryKey().toString();
            gestionesCompartidas = transform.setGestionesCompartidas( infoOfe, vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            if( gestionesCompartidas != null )
            {
                tablaHija.tratarGestionesCompartidas( con, ofeSec, gestionesCompartidas, auditoria );
                OfertaAlta alta = new OfertaAlta();
                alta.insertHistorialTipoAcciones( con, ofeSec, "29", auditoria );
            }
            if( indicadores )
                modificarIndicadoresNivelSicas( con, ofeSec );
        }
        catch( DatosException de )
        {
            logger.warn( " compartirGestion ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "compartirGestion Error al  cerrar la conexion" );
            }
        }
    }

    /**
     * Reads the office transfer tab. Besides the usual state and scope checks, it adds LA OFERTA
     * TIENE GESTION COMPARTIDA when shared-management rows exist, but still returns the data.
     */
    public InfoOfe getTrasladoAutonomico ( InterfaceSesionUsuario iiu, String modulo, String proceso ) throws DatosException
    {
        InfoOfe         infoOfe         = new InfoOfe();
        Transform       transform       = null;
        boolean         ambitoAccesible = true;
        String          estado          = null;
        String          entidad         = null;
        infoOfe.setInterfaceTV( iiu );

        try
        {
            /* Seleccion de datos de la pestaña traslado de oficina */
            estado              = (String)datos.get("CAM_OFE_EST_OFE");
            if( !estado.equals("4") && !estado.equals("2") && !estado.equals("3") )
                infoOfe.addError("OFE0002");
            else
            {
                entidad         = (String)datos.get("CAM_OFE_ENT_GES_GES");
                ambitoAccesible = isAmbitoAccesible( iiu, modulo, proceso, entidad );
                if( ambitoAccesible )
                {
                    if( !grupo2Cargado )
                        cargaDatosGrupo2();
                    transform       = new Transform( modulo,proceso );                    
                                        
                    infoOfe         = transform.getDatosPestanaBusquedaCandidatos( iiu, datos, infoOfe ); 
                    infoOfe         = transform.getDatosTrasladoAutonomico( iiu, datos, infoOfe );
                    infoOfe         = transform.getItinerancias( iiu, itinerancias, infoOfe );
                    infoOfe         = transform.getFormacionesRegladas( iiu, formacionesRegladas, infoOfe );                    
                    if( indicadores )
                        infoOfe         = transform.getIndicadoresNivel( indicadoresNivelSicas, infoOfe );
                    if( gestionesCompartidas != null && gestionesCompartidas.size() > 0 )
                        infoOfe.addError( "LA OFERTA TIENE GESTION COMPARTIDA" );
                }
                else
                    infoOfe.addError( "NO HAY PRIVILEGIOS" );
            }
            return infoOfe;
        }
        catch( DatosException de )
        {
            logger.warn( " getTrasladoAutonomico ", de );            
            throw de;
        }
    }

    /**
     * Moves management to another entity and unit. UAG, managing entity and BCE are copied from
     * infoOfe and written, and history action 09 is logged. The remote modification is sent only
     * if, after the SICAS bump, at least one of blocks 01, 02, 03, 04, 06 or 09 remains in
     * vindicadores.
     */
    public void trasladarAutonomico( InterfaceSesionUsuario iiu, InfoOfe infoOfe ) throws DatosException
    {
        String                      ofeSec      = null;
        HashMap                     mapIndicadores    = null;
        Connection                  con         = null;
        OfertaModificacion          modificacion      = new OfertaModificacion();
        OfertaAlta                  alta              = new OfertaAlta();
        Transform                   transform         = new Transform();
        UtilidadesDatos             util              = UtilidadesDatos.getInstancia();
        try
        {
            con             = getConnectionTX( iiu );
            // The key is taken from datos rather than from the context.
            ofeSec          = (String)datos.get("CAM_OFE_IDE_OFE_BDA");

			if ( logger.isDebugEnabled() )
			{
				logger.debug( "La UAG antigua es: " + datos.get("CAM_OFE_UAG_GES") );
				logger.debug( "La UAG nueva es: " + infoOfe.get("CAM_OFE_UAG_GES") );
			}

            // The new values come from infoOfe exactly as sent; the debug lines above show the old
            // and new UAG.
            util.asignarCampo( datos, "CAM_OFE_UAG_GES", (String)infoOfe.get("CAM_OFE_UAG_GES"), vindicadores );
            util.asignarCampo( datos, "CAM_OFE_ENT_GES_GES", (String)infoOfe.get("CAM_OFE_ENT_GES_GES"), vindicadores );
            util.asignarCampo( datos, "CAM_OFE_BCE", (String)infoOfe.get("CAM_OFE_BCE"), vindicadores );
            if( indicadores )
            {
                mapIndicadores  = transform.setIndicadoresNivel( infoOfe );
                comprobarIndicadores( mapIndicadores );
            }
            rellenarAuditoria( iiu );
            modificacion.modificarDatosTrasladoAutonomico( con, datos, auditoria );
            alta.insertHistorialTipoAcciones( con, ofeSec, "09", auditoria );
            if( indicadores )
                modificarIndicadoresNivelSicas( con, ofeSec );

            boolean llamarRemoto = indicadores && ofertaActualizaSEPEe() && trasladoRemoto  && UtilesReglas.conexionTuxedo();
            // Si hay que controlar los indicadores y el objeto ofe se actualiza en SEPEe
            if( llamarRemoto && ( vindicadores.contains("01") ||    
            					  vindicadores.contains("02") ||    
            					  vindicadores.contains("03") ||    
            					  vindicadores.contains("04") ||    
            					  vindicadores.contains("06") ||    
            					  vindicadores.contains("09") ) )
            {   
            	actualizacionRemoto( iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe );

            }
        }
        catch( DatosException de )
        {
            logger.warn( " trasladarAutonomico ", de );            
            throw de;
        }
        finally
        {
            try
            {
                closeConnection( con, iiu );
            }
            catch( Exception e )
            {
                logger.fatal( "trasladarAutonomico Error al  cerrar la conexion" );
            }
        }
    }

	/**
	 * Stores the candidate-management derivation flag from infoOfe, writes it with
	 * OfertaModificacion.derivarGestionCandidatos and logs history 41. The key comes from datos.
	 */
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

	/**
	 * Reads the derivation tab. The state must be 4, 2 or 3 and the entity in scope; groups 2 and
	 * 6 supply itineraries, formations and selection addresses. Shared management adds an error
	 * but the data is still returned.
	 */
	public InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException {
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
					Transform transform = new Transform(modulo, proceso);
					infoOfe = transform.getDatosDerivarGestionCadidatosCAT(iiu, datos, infoOfe);
					infoOfe = transform.getItinerancias(iiu, itinerancias, infoOfe);
					infoOfe = transform.getFormacionesRegladas(iiu, formacionesRegladas,infoOfe);
					infoOfe = transform.getDireccionesSeleccion(iiu, direccionesSeleccion,infoOfe);
					if (indicadores){
						infoOfe = transform.getIndicadoresNivel(indicadoresNivelSicas,infoOfe);
					}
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
	 * Classifies the offer's diffusion. The code starts as "0" and becomes "1" when
	 * hayDifusionesAutonomicas finds a current autonomous diffusion.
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
	 * Scans the autonomous diffusions from group 3 and stops at the first whose start and end
	 * dates enclose the current moment, inclusive at both ends.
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
			logger.error(" hayDifusionesAutonomicas ", fe);
			throw new DatosException ("ERROR GENERAL DATOS");
		}
		return encontrado;
	}

	private boolean hayDifusionesEstatales() throws DatosException{
		// Reads the stored state-diffusion start and limit dates; when either is missing the
		// result is false.
		String sFecIni = (String)datos.get("CAM_OFE_FEC_INI_DIF_EST_OFE");
		String sFecFin = (String)datos.get("CAM_OFE_FEC_LIM_DIF_EST_OFE");
		Fecha fFecIni, fFecFin, fHoy;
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
	 * Inclusive interval test. Example: when the start equals the tested moment, comparaFechas
	 * returns 0, so the moment counts as inside.
	 */
	private boolean fechaEnIntervalo(Fecha fecha,Fecha fechaInicio,Fecha fechaFinal) throws FechaException{
		return ((fechaInicio.comparaFechas(fecha) <= 0)  && (fechaFinal.comparaFechas(fecha) >= 0));
	}

	/**
	 * Replaces the selection criteria with those built from infoOfe, writes them, bumps the
	 * indicators and reloads the list from the database so the cache reflects what was stored.
	 */
	public void setCriteriosSeleccion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {	
		Connection con = null;
		Transform transform = new Transform();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		try {
			con = getConnectionTX(iiu);
			String ofeSec = context.getPrimaryKey().toString();
			criteriosSeleccion = transform.setCriteriosSeleccion(infoOfe,vindicadores);
			rellenarAuditoria(iiu);
			if (criteriosSeleccion != null) {
				tablaHija.tratarCriteriosSeleccion(con,ofeSec, criteriosSeleccion, auditoria);
			}
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
				vindicadores.clear();
			}

			//GESTIONAMOS LOS HASH DE DATOS
			OfertaConsulta consulta = new OfertaConsulta();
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

	/**
	 * Group 7 supplies the ordering criteria returned with the main fields and indicators.
	 */
	public InfoOfe getCriteriosOrdenacion(InterfaceSesionUsuario iiu) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		try {
			infoOfe.setInterfaceTV(iiu);
			if(!grupo7Cargado)cargaDatosGrupo7();
			Transform transform = new Transform();
			infoOfe = transform.getDatosPrincipales(iiu, datos, infoOfe);
			infoOfe = transform.getCriteriosOrdenacion(criteriosOrdenacion,infoOfe);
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

	/**
	 * Group 7 supplies criteriosSeleccion. criteriosPonderados is passed unchanged to Transform.
	 */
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

	/**
	 * Deletes the ordering criteria rows in three tables and then bumps SICAS_19 explicitly,
	 * because no field assignment records that code.
	 */
	public void borrarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec=null;
		OfertaBaja baja=new OfertaBaja();
		try {
			// Loaded first, so criteriosOrdenacion refers to the loaded map when it is cleared
			// below.
			if(!grupo7Cargado)cargaDatosGrupo7();
			con = getConnectionTX(iiu);
			ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
			rellenarAuditoria(iiu);
			baja.deleteCriteriosOrdenacion(con, ofeSec, auditoria);
			baja.deleteCriteriosOrdenacionColectivos(con, ofeSec, auditoria);
			baja.deleteCriteriosOrdenacionColectivosPrioritarios(con, ofeSec, auditoria);
			vindicadores.add("SICAS_19");
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
				vindicadores.clear();
			}
			// criteriosOrdenacion is loaded above. It is then set to null, so a later read in
			// this call finds no ordering criteria.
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

	/**
	 * Builds new ordering criteria from infoOfe, writes them when non-null, bumps the indicators
	 * and reloads the map from the database.
	 */
	public void insertarCriteriosOrdenacion(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
		Connection con = null;
		String ofeSec=null;
		Transform transform = new Transform();
		TablaHijaOFE tablaHija = new TablaHijaOFE();
		try {
			con = getConnectionTX(iiu);
			ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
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

	/**
	 * Reads the data for reverting a coverage conclusion. With retrotraer false, the proposed new
	 * situation is the previous one from history (getUltimaSituacion); with true, it is the value
	 * already kept in CAM_OFE_COD_SIT_OFE_NUE. The state must be 4, 2 or 3 and the entity in
	 * scope.
	 */
	public InfoOfe getRetrotraerConclusionCobertura(InterfaceSesionUsuario iiu, String modulo, String proceso, boolean retrotraer) throws DatosException {
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.setInterfaceTV(iiu);
		Transform transform = new Transform(modulo, proceso);
		OfertaConsulta consulta = new OfertaConsulta();
		Connection con = null;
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

	/**
	 * Reverts a concluded offer. The current situation is kept as CAM_OFE_COD_SIT_OFE_NUE, the
	 * situation from infoOfe becomes current with today's date, and the automatic extended-posts
	 * counter is incremented before writing and logging history 08. With remote updating on, a
	 * situation change is sent; the pre-increment snapshot is then restored and incremented again
	 * for a modification message.
	 */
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
			// Indicators are checked before datos changes, so a mismatch leaves the cache
			// untouched.
			if (indicadores){
				HashMap mapIndicadores=transform.setIndicadoresNivel(infoOfe);
				comprobarIndicadores(mapIndicadores);
			}
			datos.put("CAM_OFE_COD_SIT_OFE_NUE", datos.get("CAM_OFE_COD_SIT_OFE"));
			util.asignarCampo(datos,"CAM_OFE_COD_SIT_OFE", (String) infoOfe.get("CAM_OFE_COD_SIT_OFE_NUE"),vindicadores);
			util.asignarCampo(datos,"CAM_OFE_FEC_SIT_OFE", fecha.getFechaCorta(),vindicadores);

			// The snapshot is taken after the situation change and before the increment.
			HashMap copiaDatos = new HashMap();
			copiaDatos.putAll(datos);
			calcularPuestosAmpliadosAutomaticamente(iiu,infoOfe);
					
			
			rellenarAuditoria(iiu, fecha);
			modificacion.modificarRetrotraerConclusionCobertura(con, datos, auditoria);
			alta.insertHistorialTipoAcciones(con,ofeSec,"08", auditoria);
			if (indicadores){
				modificarIndicadoresNivelSicas(con, ofeSec);
			}
			boolean llamarRemoto=(indicadores&&ofertaActualizaSEPEe()&&retrotraerRemoto&&UtilesReglas.conexionTuxedo());
			if (llamarRemoto) {
				actualizacionRemoto(iiu, CtesOferta.SERVICIO_CAMBIO_SITUACION, con, ofeSec, infoOfe);
				// Example: AUT_ACE stored as "2" is written as "3". The restored snapshot holds
				// "2" and the recomputation makes it "3" again, so the modification message
				// carries the value the table holds.
				datos = copiaDatos;
				// The second message is sent only when the error list exists and is empty.
				if (infoOfe.getErrores()!=null&&infoOfe.getErrores().isEmpty()){
					calcularPuestosAmpliadosAutomaticamente(iiu,infoOfe);
					actualizacionRemoto(iiu, CtesOferta.SERVICIO_MODIFICACION, con, ofeSec, infoOfe);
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

	/**
	 * Passes the offer id and the CAM_OFE_BOL_EMP and CAM_OFE_TIP_OFE values from the cache to
	 * ContadoresConclusion. Nothing is written through this bean.
	 */
	public void actualizarContadores(InterfaceSesionUsuario iiu) throws DatosException{
		try {						
			ContadoresConclusion contConclusion= new ContadoresConclusion();
			String ofeSec = (String) datos.get("CAM_OFE_IDE_OFE_BDA");
			String bolsaEmpleo=(String)datos.get("CAM_OFE_BOL_EMP");
			String tipoOferta=(String)datos.get("CAM_OFE_TIP_OFE");
			contConclusion.actualizarContadores(iiu, ofeSec, bolsaEmpleo, tipoOferta);
		} catch (DatosException de) {
			logger.error(" actualizarContadores ", de);
			throw de;
		}
	}

    /**
     * <p>metodo para la comunicacion de resultados del candidato al ofertante</p>
     * <p>Comprueba que el estado de la oferta sea 2, 3 o 4 y que la entidad
     * gestora sea accesible para el usuario</p>
     */
    public InfoOfe getComunicacionResultadosOferente (InterfaceSesionUsuario iiu, java.lang.String modulo, java.lang.String proceso) throws DatosException {
        // Reads the data for reporting candidate results to the offerer. The state must be 4, 2 or
        // 3 and the entity in scope; group 6 then supplies the selection addresses, alongside the
        // send, employer and contractor data.
        InfoOfe infoOfe = new InfoOfe ();
        Transform transform = new Transform (modulo, proceso);
        Connection con = null;
        String estado = (String) datos.get ("CAM_OFE_EST_OFE");
        boolean ambitoAccesible;
        try {
            con = getConnection (iiu);
            if ( !(estado.equals ("4") || estado.equals ("2") || estado.equals ("3")) ) {
                infoOfe.addError ("OFE0002");
            } else {
                //PENDIENTE gestion compartida
                String entidad = (String) datos.get ("CAM_OFE_ENT_GES_GES");
                ambitoAccesible = isAmbitoAccesible (iiu,modulo,proceso,entidad);
                if (ambitoAccesible) {
                    if (!grupo6Cargado) cargaDatosGrupo6 ();
                    infoOfe = transform.getDatosComunicacionResultadosOferente (iiu,datos,infoOfe);
                    infoOfe = transform.getDireccionesSeleccion (iiu,direccionesSeleccion,infoOfe);
                    infoOfe = transform.getDatosEnvioEmpresa (iiu,datos,infoOfe);
                    infoOfe = transform.getDatosEmpresario (iiu,datos,infoOfe);
                    infoOfe = transform.getDatosEmpleador (iiu,datos,infoOfe);
                    if (indicadores) transform.getIndicadoresNivel (indicadoresNivelSicas,infoOfe);
                } else infoOfe.addError ("NO HAY PRIVILEGIOS");
            }
        } catch (DatosException de) {
            logger.warn (" getComunicacionResultadosOferente ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,iiu); 
            } catch (Exception  e) {
                logger.fatal ("getComunicacionResultadosOferente Error al  cerrar la conexion");
            }
        }
        return infoOfe;
    }

    /**
     * <p>Incrementa el contador de envios del formulario de seleccion y lo graba</p>
     * @param iiu
     * @param infoOfe
     * @throws DatosException
	 * @return
     */
    public InfoOfe actualizaContadoresFormularioSeleccion (InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {
        // Increments the selection form send counter by one and writes only that value. Example: a
        // missing counter is taken as "0" and becomes "1", and "7" becomes "8". A non-numeric
        // counter throws NumberFormatException, which is not a DatosException.
        OfertaModificacion modificacion = new OfertaModificacion ();
        Transform transform = new Transform ();
        UtilidadesDatos util = UtilidadesDatos.getInstancia ();
        Connection con = null;
        String ofeSec = "";
        try {
            con = getConnectionTX (iiu);
            ofeSec = context.getPrimaryKey ().toString ();
            String contador = (String) datos.get ("CAM_OFE_CON_ENV_FOR_SEL");
            if (contador == null) contador = "0";
            contador =  Long.toString (Long.parseLong (contador) + 1);
            util.asignarCampo (datos,"CAM_OFE_CON_ENV_FOR_SEL",contador,vindicadores);
            if (indicadores) {
                HashMap mapIndicadores = transform.setIndicadoresNivel (infoOfe);
                comprobarIndicadores (mapIndicadores);
            } // Si son controlados
            rellenarAuditoria (iiu);
            modificacion.modificarContadoresFormularioSeleccion (con,ofeSec,contador,auditoria);
            if (indicadores) modificarIndicadoresNivelSicas (con, ofeSec);
            // The new count is returned in infoOfe under the same key.
            infoOfe.put ("CAM_OFE_CON_ENV_FOR_SEL",contador);
            if (indicadores) {
                transform.getIndicadoresNivel (indicadoresNivelSicas, infoOfe);
            }
        } catch (DatosException de) {
        	logger.warn (" actualizaContadoresFormularioSeleccion ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,iiu); 
            } catch (Exception  e) {
                logger.fatal ("actualizaContadoresFormularioSeleccion Error al  cerrar la conexion");
            }
        }
        return infoOfe;
    }

    /**
     * <p>metodo para la obtencion de los datos para una actualizacion de oferta sispe->sicas</p>
     * <p>se obtienen todos los indicadores y los indicadores de nivel (00 a 09)</p>
     * @throws DatosException
	 * @return
     */
    public InfoComunicaciones obtenerDatosSispe (InterfaceSesionUsuario iiu) throws DatosException {
        // Builds a full outbound message. All ten block codes are marked so that
        // entity2comunicaciones includes every block, which also empties the set. The current
        // SISPE indicators from the database are attached under INDICADORES_NIVEL.
        try {
            vindicadores.add ("00");
            vindicadores.add ("01");
            vindicadores.add ("02");
            vindicadores.add ("03");
            vindicadores.add ("04");
            vindicadores.add ("05");
            vindicadores.add ("06");
            vindicadores.add ("07");
            vindicadores.add ("08");
            vindicadores.add ("09");
            InfoComunicaciones infoCom = entity2comunicaciones ();
            infoCom.put ("INDICADORES_NIVEL",getIndicadoresNivelSispe (iiu));
            return infoCom;
            
        } catch (DatosException de) {
            logger.warn (" obtenerDatosSispe ",de);
            throw de;
        }
    }

    /**
     * <p>metodo para la actualizacion inbound de una oferta</p>
     * <p>comprobara los indicadores y adicionalmente actualizara los indicadores sicas y sispe</p>
     * @param isu La interfaz de sesion de usuario
     * @param infoCom la  comunicacion recibida.
     * @param comprobarIndicadores si los indicadores han de cotejarse o no
     * @throws DatosException
     */
    public void modificaOfertaInBound (InterfaceSesionUsuario isu,InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException {
    	// Applies an inbound change. Block 00, plus blocks 01 and 02 when their indicators are
    	// present, is converted to an InfoOfe. With comprobarIndicadores, the remote indicators
    	// must pass comprobacionNivelesInBound against the stored SISPE ones, or
    	// INDICADORES_DIFERENTES is thrown before any write. The values are merged into datos, the
    	// main row and both diffusion field sets are written, and history 50 is logged. SISPE
    	// indicators are taken from the message and SICAS indicators are bumped.
    	if (logger.isDebugEnabled()) logger.debug ("Estamos en el entity de Oferta y vamos a realizar la modificacion inbound");
    	UtilesInfo.mostrar (infoCom);
        Connection con = null;
        String ofeSec = "";
        OfertaModificacion modificacion = new OfertaModificacion();
        try {
        	// The key is taken before the connection opens.
        	ofeSec = context.getPrimaryKey().toString();
            InfoOfe infoAux = comunicaciones2entity (infoCom);
            con = getConnectionTX (isu);
	        if (comprobarIndicadores) {
	            Map indRemoto = infoAux.getIndicadoresNivel ();
	            Map indLocal = getIndicadoresNivelSispe (isu);
	            if (!comprobacionNivelesInBound (indRemoto,indLocal)) {
	            	throw new DatosException ("INDICADORES_DIFERENTES");
	            }
	        }
	        if (logger.isDebugEnabled()) logger.debug ("Los bloques de oferta estan a nivel");
            // putAll lets incoming values overwrite cached ones key by key; keys absent from the
            // message keep their cached values.
            datos.putAll (infoAux);
            rellenarAuditoria (isu);
            modificacion.modificarDatos (con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos, auditoria);
            OfertaAlta alta = new OfertaAlta ();
            alta.insertHistorialTipoAcciones (con,ofeSec,"50",auditoria);
            // los indicadores sispe y sicas se actualizan
        	modificarIndicadoresNivelSispe (con,ofeSec, infoCom);
        	modificarIndicadoresNivelSicas (con,ofeSec);
        } catch (DatosException de) {
            logger.warn (" modificaOfertaInBound ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception e) {
                logger.fatal ("modificaOfertaInBound Error al  cerrar la conexion");
            }
        }
    }

    /**
     * <p>metodo para la nivelacion inbound de una oferta</p>
     * <p>comprobara los indicadores y adicionalmente actualizara los indicadores sicas y sispe</p>
     * @param isu La interfaz de sesion de usuario
     * @param infoCom la  comunicacion recibida.
     * @param comprobarIndicadores si los indicadores han de cotejarse o no
     * @throws DatosException
     */
    public void nivelaOfertaInBound (InterfaceSesionUsuario isu,InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException {
    	// Same as modificaOfertaInBound, except that it converts every block present in the
    	// message (00 to 09) and logs no history entry.
    	if (logger.isDebugEnabled()) logger.debug ("Estamos en el entity de Oferta y vamos a realizar la nivelacion inbound");
    	UtilesInfo.mostrar (infoCom);
        Connection con = null;
        String ofeSec = "";
        OfertaModificacion modificacion = new OfertaModificacion();
        try {
        	ofeSec = context.getPrimaryKey().toString();
            InfoOfe infoAux = todo_comunicaciones2entity (infoCom);
            con = getConnectionTX (isu);
	        if (comprobarIndicadores) {
	            Map indRemoto = infoAux.getIndicadoresNivel ();
	            Map indLocal = getIndicadoresNivelSispe (isu);
	            if (!comprobacionNivelesInBound (indRemoto,indLocal)) {
	            	throw new DatosException ("INDICADORES_DIFERENTES");
	            }
	        }
	        if (logger.isDebugEnabled()) logger.debug ("Los bloques de oferta estan a nivel");
            datos.putAll (infoAux);
            rellenarAuditoria (isu);
            modificacion.modificarDatos (con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEstatal(con, datos, auditoria);
            modificacion.modificarDatosPestanaDifusionEURES(con, datos, auditoria);
            // los indicadores sispe y sicas se actualizan
        	modificarIndicadoresNivelSispe (con,ofeSec, infoCom);
        	modificarIndicadoresNivelSicas (con,ofeSec);
        } catch (DatosException de) {
            logger.warn (" modificaOfertaInBound ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception e) {
                logger.fatal ("modificaOfertaInBound Error al  cerrar la conexion");
            }
        }
    }

    /**
     * <p> Compara los indicadores de nivel enviados por la entidad SISPE con los indicadores de la entidad SISPE</p>
     * <p>La suma remota (IND_NIV_00) debe coincidir con la suma local y cada
     * indicador remoto debe ser mayor que el local</p>
     */
    private boolean comprobacionNivelesInBound (Map remoto,Map local) throws DatosException {
    	// Example: remote IND_NIV_00 "12" with local indicators summing to 12 passes the first
    	// test. Then every remaining remote code must exist locally and exceed the local value:
    	// remote 05 "4" against local "3" passes, while "3" against "3" fails. IND_NIV_00 is
    	// removed from the caller's map. Any parse failure becomes a DatosException carrying its
    	// message.
    	try {
	    	UtilidadesDatos util = UtilidadesDatos.getInstancia ();
	        if (logger.isDebugEnabled()) logger.debug ("Los indicadores local  son: "+local);
	        if (logger.isDebugEnabled()) logger.debug ("Los indicadores remoto son: "+remoto);
	        long indi0 = Integer.parseInt ((String) remoto.get ("IND_NIV_00"));
	        long sumaLocal = util.sumarIndicadores (local);
	        if (logger.isDebugEnabled()) logger.debug ("La suma de indicadores de nivel en remoto es: "+indi0);
	        if (logger.isDebugEnabled()) logger.debug ("La suma de indicadores de nivel en  local es: "+sumaLocal);
	        if (indi0 == sumaLocal) {
	            if (logger.isDebugEnabled()) logger.debug ("La suma es correcta");
	            remoto.remove ("IND_NIV_00"); // para comprobar los demas bloques
	            String indi = null;
	            int indRemoto = 0;
	            int indLocal = 0;
	            Set keys = remoto.keySet ();
	            Iterator iter = keys.iterator ();
	            while (iter.hasNext ()) {
	                indi = (String) iter.next ();
	                // A code present on one side only fails the comparison.
	                if ( (local.get (indi) != null) && (remoto.get (indi) != null) ) {
	                    indRemoto = Integer.parseInt ((String) remoto.get (indi));
	                    indLocal = Integer.parseInt ((String) local.get (indi));
	                    if (indRemoto <= indLocal) {
	                        return false;
	                    }
	                } else return false;
	            } // while
	        } else return false;
	    } catch (Exception e) {
	    	logger.error ( " comprobacionNivelesInBound ", e);
	    	throw new DatosException (e.getMessage ()); 
	    }
        return true;
    }    

	/**
	 * 
	 * <p>Description: Comprueba que la oferta actual admite la actualizacion
	 * de cobertura recibida.</p>
	 * 
	 * @param  infoCom -- incomming info to be checked
	 * @throws DatosException si la oferta no es valida o se produce un error
	 */
	public void comprobarOfertaCobertura (InterfaceSesionUsuario isu, Map infoCom) throws DatosException {		
		// Throws ERROR OFERTA VALIDACION when isOfertaValidaCobertura rejects the update; other
		// unexpected failures become ERROR GENERAL DATOS.
		try {
			boolean validaciones = isOfertaValidaCobertura (infoCom);
			if (!validaciones) throw new DatosException ("ERROR OFERTA VALIDACION");
			return;
		} catch (DatosException de) {
        	logger.warn ( " comprobarOfertaCobertura ", de);
			throw de;
    	} catch (Exception e) {
    		logger.error ( " comprobarOfertaCobertura ", e);
    		throw new DatosException ("ERROR GENERAL DATOS");
    	}
	}

	//#########################################
	//## I S   O F E R T A   V A L I D A ?   ##
	//#########################################
	/**
	 * 
	 * <p>Description: La actualizacion solo es valida si el estado de la oferta
	 * es 3 o 4 y su situacion no es Borrada (09) ni Caducada (10).</p>
	 * <p>Si se recibe una situacion nueva, debe coincidir con la actual o ser
	 * 06 cuando la actual es 03, 04 o 05.</p>
	 * @param infoCom -- información de entrada para la comprobación
	 * @return true/false
	 */
	private boolean isOfertaValidaCobertura (Map infoCom) throws DatosException {
		// Example: state 4 with situation 04 accepts a new situation of 06 or 04, situation 07
		// accepts only 07, and situation 09 or 10, or state 2, rejects any update. A missing state
		// or situation raises an exception that is reported as DatosException.
		boolean res = true;
		try {
			String situacion = (String) datos.get ("CAM_OFE_COD_SIT_OFE");
			String situacionNueva = (String) infoCom.get ("CAM_OFE_COD_SIT_OFE");
			logger.info ("EJBOfertaEJB.isOfertaValidaCobertura: situacion " + situacion);
			logger.info ("EJBOfertaEJB.isOfertaValidaCobertura: situacionNueva " + situacionNueva);
			String estado = (String) datos.get ("CAM_OFE_EST_OFE");
			res = (estado.equals ("4") || estado.equals ("3")) && !situacion.equals ("09") && !situacion.equals ("10");
			if (res && situacionNueva != null) {
				res = situacionNueva.equals (situacion) || (situacionNueva.equals ("06") && (situacion.equals ("03") || situacion.equals ("04") || situacion.equals ("05")));
			}
		} catch (Exception e) {
			logger.warn ( " isOfertaValidaCobertura ", e);
			throw new DatosException (e.getMessage ());
		}
		return res;
	}

    /**
     * <p>get oferta candidato
     * </p>
     * @param iiu
     * @return
     * @throws DatosException
     */
    public InfoOfe getOfertaCandidato (InterfaceSesionUsuario iiu, java.lang.String modulo, java.lang.String proceso) throws DatosException {
        // Returns the initial data when the managing entity is in scope. Unlike the other reads,
        // it makes no state check.
        InfoOfe infoOfe = new InfoOfe ();
        infoOfe.setInterfaceTV (iiu);
        try {
            String entidad = (String) datos.get ("CAM_OFE_ENT_GES_GES");
            boolean ambitoAccesible = isAmbitoAccesible (iiu,modulo,proceso,entidad);
            if (ambitoAccesible) {
                Transform transform = new Transform (modulo, proceso);
                infoOfe = transform.getDatosIniciales (iiu,datos,infoOfe);
            } else infoOfe.addError ("NO HAY PRIVILEGIOS");
        } catch (DatosException de) {
            logger.warn (" getOfertaCandidato ",de);
            throw de;
        }
        return infoOfe;
    }

    /**
     * <p>Consulta de la difusion EURES; no realiza ninguna accion</p>
     * @param iiu
     * @param infoOfe
     * @throws DatosException
     */
    public void consultaDifusioEures (InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException {        
    }

    /**
     * <p>Lee los datos del bean</p>
     * @throws DatosException
     */
    private void readData () throws DatosException {
        // Replaces the cached row and indicators from the database and marks every group unloaded,
        // so the next access reloads it. It uses the bean's session (isu) for both the connection
        // and the query.
        Connection con = null; 
        OfertaConsulta consulta = null;
    	try {
        	consulta = new OfertaConsulta ();
            con = getConnection (isu);
            String ofeSec = null;
            // When the context has no primary key yet (inside ejbCreate(Long, sU), where the
            // container refuses getPrimaryKey), the ofe_sec field the finder set is used instead.
            try {
                ofeSec = context.getPrimaryKey ().toString ();
            } catch (IllegalStateException | NullPointerException e) {
                ofeSec = String.valueOf (ofe_sec);
            }
            // getDatos receives the session as well as the connection.
            datos = consulta.getDatos (isu,con, ofeSec);
            // This map becomes the baseline that ejbLoad sums and comprobarIndicadores compares
            // against.
            indicadoresNivelSicas = consulta.getIndicadoresNivelSicas (con,ofeSec);
            // inicializamos los datos
            municipios = null;
            itinerancias = null;
            ocupacionesAlternativas = null;
            idiomas = null;
            formacionesRequeridas = null;
            direccionesSeleccion = null;
            serviciosOfrecidos = null;
            serviciosRequeridos = null;
            vehiculos = null; 
            conocimientosEspecificos = null; 
            especialidadesFormativas = null; 
            capacidades = null; 
            discapacidades = null; 
            permisosConducir = null; 
            conocimientosInformaticos = null; 
            formacionesRegladas = null;

            carnes = null;
            criteriosSeleccion = null;
            criteriosOrdenacion = null;
            difusionesAutonomicas = null;
            gestionesCompartidas = null;
	    	certificatsProfessionalitat = null;
            unitatsCompetencia = null;
	        precolectiusQ = null;
	        colProtegido = null;
	        taulell = null;

	        // All ten flags are reset, so child lists are reloaded lazily rather than here.
	        grupo1Cargado = false;
	        grupo2Cargado = false;
	        grupo3Cargado = false;
	        grupo4Cargado = false;
	        grupo5Cargado = false;
	        grupo6Cargado = false;
	        grupo7Cargado = false;
	        grupo8Cargado = false;
	        grupo9Cargado = false;
	        grupo10Cargado = false;

    	} catch (DatosException de) {
        	logger.warn (" readData ",de);
            throw de;
        } finally {
            try {
                closeConnection (con,isu);
            } catch (Exception  e) {
                logger.fatal ("readData Error al  cerrar la conexion");
            }
        }
    }// readData

    /**
     * Persists the whole cache on the caller's connection. The main row is written first and its
     * returned map replaces datos. Any group not yet loaded is then loaded, so each child table
     * receives its stored rows rather than null. Each tratar call returns the list that replaces
     * the cache. modificarOferta and registrarOferta call this after setDatosOferta.
     */
    private void writeData (Connection con) throws DatosException {
        try {
	    	OfertaModificacion modificacion = new OfertaModificacion ();
            TablaHijaOFE tablaHija = new TablaHijaOFE ();
        	String ofeSec = context.getPrimaryKey ().toString ();
	        // The map returned by the main-row write becomes the new datos.
	        datos = modificacion.modificarDatos (con, datos, auditoria);
	        // grupos si no estan cargados los cargamos para poder hacer el store
	        if (!grupo1Cargado){
	            cargaDatosGrupo1 ();
	        }
	        if (!grupo2Cargado){
	            cargaDatosGrupo2 ();
	        }
	        if (!grupo3Cargado){
	            cargaDatosGrupo3 ();
	        }        
	        if (!grupo4Cargado){
	            cargaDatosGrupo4 ();
	        }        
	        if (!grupo5Cargado){
	            cargaDatosGrupo5 ();
	        }    
	        if (!grupo6Cargado){
	            cargaDatosGrupo6 ();
	        }    
	        if (!grupo7Cargado){
	            cargaDatosGrupo7 ();
	        }    
	        if (!grupo8Cargado){
	            cargaDatosGrupo8 ();
	        }    
	        if (!grupo9Cargado){
	            cargaDatosGrupo9 ();
	        }                                    	       	
	        if (!grupo10Cargado){
	            cargaDatosGrupo10 ();
	        }                                    	       	
	        municipios = (ArrayList) tablaHija.tratarMunicipios (con, ofeSec, municipios, auditoria);
                itinerancias = (ArrayList) tablaHija.tratarItinerancias (con, ofeSec, itinerancias, auditoria);
	        ocupacionesAlternativas = (ArrayList) tablaHija.tratarOcupacionesAlternativas (con, ofeSec, ocupacionesAlternativas, auditoria);
	        idiomas = (ArrayList) tablaHija.tratarIdiomas (con, ofeSec, idiomas, auditoria);
	        formacionesRequeridas = (ArrayList) tablaHija.tratarFormacionesRequeridas (con, ofeSec, formacionesRequeridas, auditoria);
	        direccionesSeleccion = (ArrayList) tablaHija.tratarDireccionesSeleccion (con, ofeSec, direccionesSeleccion, auditoria);
	        serviciosOfrecidos = (ArrayList) tablaHija.tratarServiciosOfrecidos (con, ofeSec, serviciosOfrecidos, auditoria);
	        serviciosRequeridos = (ArrayList) tablaHija.tratarServiciosRequeridos (con, ofeSec, serviciosRequeridos, auditoria);
		serviciosIniciados = (ArrayList) tablaHija.tratarServiciosIniciados (con,ofeSec,serviciosIniciados,auditoria);
                serveisOferts_2 = (ArrayList) tablaHija.tratarServeisOferts_2 (con,ofeSec,serveisOferts_2,auditoria);
                vehiculos = (ArrayList) tablaHija.tratarVehiculos (con, ofeSec, vehiculos, auditoria);
	        conocimientosEspecificos = (ArrayList) tablaHija.tratarConocimientosEspecificos (con, ofeSec, conocimientosEspecificos, auditoria);
	        especialidadesFormativas = (ArrayList) tablaHija.tratarEspecialidadesFormativas (con, ofeSec, especialidadesFormativas, auditoria);
	        capacidades = (ArrayList) tablaHija.tratarCapacidades (con, ofeSec, capacidades, auditoria);
                discapacidades = (ArrayList) tablaHija.tratarDiscapacidades (con, ofeSec, discapacidades, auditoria);
	        
                colProtegido = (ArrayList) tablaHija.tratarColProtegido (con, ofeSec, colProtegido, auditoria);
	        // The last argument is true here, unlike in the general requirements tab save.
	        permisosConducir = (ArrayList) tablaHija.tratarPermisosConducir (con, ofeSec, permisosConducir, auditoria, true);
	        conocimientosInformaticos = (ArrayList) tablaHija.tratarConocimientosInformaticos (con, ofeSec, conocimientosInformaticos, auditoria);
	        formacionesRegladas = (ArrayList) tablaHija.tratarFormacionesRegladas (con, ofeSec, formacionesRegladas, auditoria);
                carnes = (ArrayList) tablaHija.tratarCarnes (con, ofeSec, carnes, auditoria);
		certificatsProfessionalitat = (ArrayList) tablaHija.tratarCertificatsProfessionalitat (con,ofeSec,certificatsProfessionalitat,auditoria);
                unitatsCompetencia = (ArrayList) tablaHija.tratarUnitatsCompetencia (con,ofeSec,unitatsCompetencia,auditoria);
                precolectiusQ = (ArrayList) tablaHija.tratarPrecolectiusQ (con,ofeSec,precolectiusQ,auditoria);

        } catch (DatosException de) {
        	logger.warn (" writeData ");
            throw de;
        } 
    }

    /**
     * True when the offer is past situation 01 and its type is A, E, M, P or T. It gates the
     * remote calls in the full save, registration, situation change, conclusion, transfer and
     * reversion paths.
     */
    private boolean ofertaActualizaSEPEe (){ 
	    String tipo = (String) datos.get ("CAM_OFE_TIP_OFE");
	    String situación = (String) datos.get ("CAM_OFE_COD_SIT_OFE");
	    if (situación.equalsIgnoreCase ("01")) return false;
	    else return (tipo.equals ("A") || tipo.equals ("E") || tipo.equals ("M") || tipo.equals ("P") || tipo.equals ("T"));
    }    

	//** comienzo de los metodos de la logica de negocio **
	
	
	/**
	 * Rellena el hashMap auditoría, para ello delega el trabajo en la clase UtilidadesDatos
	 * @param iiu ->	Objeto con la información de sesión del usuario
	 * 
	 * @throws DatosException ->	Excepción con el motivo generado
	 */
	private void rellenarAuditoria(InterfaceSesionUsuario iiu) throws DatosException
	{
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		// The returned map replaces auditoria, and later persistence calls in the same method read
		// it.
		auditoria = utilDatos.rellenarAuditoria(iiu);
	}

	/**
	 * Rellena el hashMap auditoría, para ello delega el trabajo en la clase UtilidadesDatos
	 * @param iiu ->	Objeto con la información de sesión del usuario
	 * @param fecha -> Fecha de auditoria
	 */
	private void rellenarAuditoria(InterfaceSesionUsuario iiu, Fecha fecha)
	{
		UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
		// Same, with the audit date taken from the caller's Fecha so it matches the stamped
		// fields.
		auditoria = utilDatos.rellenarAuditoria(iiu, fecha);
	}

	/**
	 * Actualiza la información remota (SISPE y/o SICAS) de la oferta.
	 * Con este objetivo se actualizan los indicadores de nivel
	 * Según el servicio (remoto) que se pida, los datos remotos han de actualizarse de una forma
	 * u otra.
	 * 
	 * Para actualizar los indicadores se delega en un metodo privado por claridad de código
	 * 
	 * Los errores que se produzcan se almacenan en el InfoOfe y se envian al cliente
	 * 
	 * @see UtilidadesDatos
	 * @see TransformComunicaciones
	 * 
	 * @param iiu	->	Objeto con los datos de sesión del usuario
	 * @param servicio	->	Código del servicio comunicaciones remoto
	 * @param con	->	Conexión con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta
	 * @param infoOfe	->	Objeto donde se devuelven los errores y las ofertas duplicadas
	 * 
	 * @throws DatosException	->	Excepción con el motivo generado
	 */
	private void actualizacionRemoto(InterfaceSesionUsuario iiu, String servicio, Connection con, String ofeSec, InfoOfe infoOfe) throws DatosException
	{
		// Order matters. ordenarOcurrenciasSISPE may update send flags and SICAS indicators first;
		// entity2comunicaciones then builds the message from the current codes and empties
		// vindicadores; the SISPE indicators are read last, on the same connection.
		OfertaConsulta consulta = new OfertaConsulta();
		
		try
		{
			ordenarOcurrenciasSISPE(con,ofeSec);		//se ordenan las ocurrencias de sispe
			
			//se crea la comunicacion que se va a mandar actualizada
			InfoComunicaciones infoCom = entity2comunicaciones();
			
			Map indicadoresSispe = consulta.getIndicadoresNivel(con, ofeSec);
			if(logger.isDebugEnabled()){
				logger.debug(" ActualizacionRemoto -> Los indicadores SISPE son: "+ indicadoresSispe);
			}
			//se conecta con el ServicioComunicaciones
			InterfaceServicioComunicaciones servCom = new InterfaceServicioComunicaciones();
			
			if(logger.isDebugEnabled()){
				logger.debug("estado de los servicios  :" +
						"\n\n     Esta activo IOFCSIMX " + SicasWatchDog.servicioDisponible("IOFCSIMX") +		"\n" +
						"\n     Esta activo IOFMODIX " + SicasWatchDog.servicioDisponible("IOFMODIX") +		"\n" +
						"\n     Esta activo IOFALTAX " + SicasWatchDog.servicioDisponible("IOFALTAX") +	"\n");
			}

			//se hace la comunicación según el número del servicio
			if(servicio.equals(CtesOferta.SERVICIO_CAMBIO_SITUACION) && SicasWatchDog.servicioDisponible("IOFCSIMX")){
				infoCom = servCom.cambioSituacionManualOferta(iiu, infoCom, indicadoresSispe);
			} else if(servicio.equals(CtesOferta.SERVICIO_MODIFICACION) && SicasWatchDog.servicioDisponible("IOFMODIX")){
				infoCom = servCom.modificaOferta(iiu, infoCom, indicadoresSispe);
			} else if(servicio.equals(CtesOferta.SERVICIO_ALTA_DUPLI) && SicasWatchDog.servicioDisponible("IOFALTAX")){
				// The two alta services differ only in the flag passed: N for the duplicate-aware
				// service and S for the plain one.
				infoCom = servCom.altaOferta(iiu, infoCom, "N");
			} else if(servicio.equals(CtesOferta.SERVICIO_ALTA_SIN) && SicasWatchDog.servicioDisponible("IOFALTAX")){
				infoCom = servCom.altaOferta(iiu, infoCom, "S");
			} else if(servicio.equals(CtesOferta.SERVICIO_DIFUSIO_ESTATAL) && SicasWatchDog.servicioDisponible("IOFDIFUX")){
				infoCom = servCom.difusioEstatalOferta(iiu, infoCom, indicadoresSispe);
			} else{
				infoCom.getErrores().add("SERVICIO_NO_RESPONDE");
			}
			
			//se extrae los errores de infoCom para enterarnos si ha ido bien
			List errores = infoCom.getErrores();
			if(logger.isDebugEnabled()){
				logger.debug(" ActualizacionRemoto -> Los errores son: " + errores);
			}	
			//comprobamos si existen errores en la comunicación
			if (errores==null || errores.isEmpty()){
				//si es el alta y no ha habido ofertas duplicadas se actualizan los indicadores de nivel
				if(servicio.equals(CtesOferta.SERVICIO_ALTA_DUPLI)){
					
					String numDupli = (String)infoCom.get("CAM_OFE_NUM_OFE_DUP");
					
					
					if(logger.isDebugEnabled()){
						logger.debug(" ActualizacionRemoto -> Ha habido ofertas duplicadas: "+ numDupli);
					}
					// Example: numDupli "2" with two entries returns both to the caller as InfoOfe
					// objects and leaves the SISPE indicators unchanged, while "0" or null updates
					// them from the reply. Duplicates reported without a list add
					// ERROR_INFRAESTRUCTURA.
					if(numDupli!=null && Integer.parseInt(numDupli)>0){
						//Relleno el numero de ofertas duplicadas
						infoOfe.put("CAM_OFE_NUM_OFE_DUP", numDupli);
						//relleno el agrupador
						List alofedup = (List)infoCom.get("AGR_OFE_LIS_OFE_DUP");
						if (alofedup!=null && alofedup.size()>0){
							InfoOfe infoAux = null;
							List alOfertasDuplicadas= new ArrayList();
							InfoOfe infoAuxTemp=new InfoOfe();
							for(int i=0; i<alofedup.size(); i++){
								// Each entry starts from a clone of one empty template, gets the
								// session, and then receives the entry's fields.
								infoAux = (InfoOfe)infoAuxTemp.clone();
								infoAux.setInterfaceTV(iiu);
								infoAux.putAll((Map)alofedup.get(i));
								alOfertasDuplicadas.add(infoAux);
							}
							infoOfe.put("AGR_OFE_LIS_OFE_DUP", alOfertasDuplicadas);
						}else{
							infoOfe.addError("ERROR_INFRAESTRUCTURA");
						}
					} else {//no hay ofertas duplicadas
						modificarIndicadoresNivelSispe(con, ofeSec, infoCom);
					}
				} else {
					modificarIndicadoresNivelSispe(con, ofeSec, infoCom);
				}
			} else{
				//y se mete los errores en el objeto infoOfe para pasarselos al cliente
				for(int i=0; i<errores.size(); i++){
					// Service errors are copied into infoOfe rather than thrown, so the caller
					// decides how to handle them.
					infoOfe.addError((String) errores.get(i));
				}
			}
		} catch(DatosException de){
			logger.warn(" actualizacionRemoto ",de);
			throw de;
		} catch(Exception e){
			logger.error(" actualizacionRemoto ",e);
			throw new DatosException("ERROR GENERAL REMOTO");
		}
	}

	/**
	 * Modifica el indicador de nivel de sispe según la información contenida en la InfoComunicaciones
	 * Delega el trabajo en la clase oferta modificación
	 * @see OfertaModificacion 
	 * 
	 * @param con ->	Conexión con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta a sincronizar
	 * @param infoCom ->	Objeto con los indicadores de nivel contenidos en el infoCom
	 * 
	 * @throws DatosException	->	Excepción con el motivo generado
	 */
	private void modificarIndicadoresNivelSispe(Connection con, String ofeSec, InfoComunicaciones infoCom) throws DatosException{
		try{
			OfertaModificacion modificacion = new OfertaModificacion();
			// Any failure is rethrown as DatosException, keeping only its message.
			modificacion.modificarIndicadoresSispe(con, ofeSec, infoCom, auditoria);
		} catch(Exception e){
			logger.error(" modificarIndicadoresNivelSispe ",e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * 	Incrementa el indicador de nivel de sicas de los grupos pendientes que lo tienen y
	 * deja en el set de indicadores solo los que son de sispe.
	 * Delega el trabajo en la clase oferta modificación
	 * @see OfertaModificacion
	 * 
	 * @param con	->	Conexion con la base de datos
	 * @param ofeSec	->	Secuencia de la oferta sincronizada
	 * @return	Set con los grupos cuyo indicador de sicas se ha modificado
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private Set modificarIndicadoresNivelSicas(Connection con, String ofeSec) throws DatosException{
		// Example: vindicadores {SICAS_05, 03} with cached SICAS_05 = "7". SICAS_05 becomes "8" in
		// the cache and is written; 03 has no SICAS entry and stays in vindicadores; {SICAS_05} is
		// returned. With an empty set, an empty map is still passed to modificarIndicadoresSicas.
		OfertaModificacion modificacion = new OfertaModificacion();
		Set indiSispe = new HashSet();
		Set indiSicas = new HashSet();
		String indicador = "";
		
		try{
			if (logger.isDebugEnabled()){
				logger.debug("Indicadores a modificar (SICAS,SISPE): " + vindicadores.toString());
			}
			HashMap indMod = new HashMap();
			for(Iterator iter=vindicadores.iterator();iter.hasNext();){
				indicador = (String) iter.next();
				String indicadorAux = (String)indicadoresNivelSicas.get(indicador); 
				if(indicadorAux!=null){
					indicadoresNivelSicas.put(indicador,Long.toString(Long.parseLong(indicadorAux)+1l));
					indMod.put(indicador,indicadoresNivelSicas.get(indicador));
					indiSicas.add(indicador);
				} else {
					indiSispe.add(indicador);
				}
			}
			// Only the incremented codes and their new values are written.
			modificacion.modificarIndicadoresSicas(con, ofeSec, indMod, auditoria);
			vindicadores.clear();
			vindicadores.addAll(indiSispe);
			if (logger.isDebugEnabled()){
				logger.debug("Indicadores a modificar (solo SISPE): " + vindicadores.toString());
			}
		}catch(DatosException de){
			logger.warn(" modificarIndicadoresNivelSicas ", de);
			throw de;
		} 
		catch(Exception e){
			logger.error(" modificarIndicadoresNivelSicas ",e);
			throw new DatosException(e.getMessage());
		}

		return indiSicas;
	}

	/**
	 * Compara el indicador de nivel de la entidad
	 * @param nuevo	->	Indicadores de nivel de sicas
	 * @return	Si son distintos, false, si son iguales, true
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private boolean compararIndicadoresNivel(HashMap nuevo) throws DatosException{
		// Only codes in vindicadores that also exist in the cached map are compared. Example:
		// cached SICAS_05 "7" with caller "7" matches, while caller "6" means the offer changed
		// since it was read. A code that is cached but absent from nuevo throws inside the loop
		// and becomes a DatosException.
		boolean res = true;
		
		try{
			if(logger.isDebugEnabled()){
				logger.debug("compararIndicadoresNivel entrada indicadores " + nuevo);
			}
			String indi = null;		
			
			//se recorren los indicadores pendientes
			for(Iterator iter=vindicadores.iterator();iter.hasNext();){
				indi = (String) iter.next();
				
				//comparamos cada uno de los indicadores para saber si se puede hacer el commit
				if(indicadoresNivelSicas.get(indi)!=null && !nuevo.get(indi).equals(indicadoresNivelSicas.get(indi))){//si entra en este if significara que han modificado la oferta
					res = false;
					if(logger.isDebugEnabled()){
						logger.debug("compararIndicadores -> El indicador de nivel es diferente"+indi);
					}
				}
			}
		} catch(Exception e){
			logger.error(" compararIndicadoresNivel ",e);
			throw new DatosException(e.getMessage());
		}
		
		return res;
	}

	/**
	 * Compara el indicador de nivel de la entidad con el de BD
	 * @param nuevo	->	Indicadores de nivel de sicas
	 * @return	Si son distintos, false, si son iguales, true
	 * @throws DatosException	->	Excepción con el motivo
	 */
	private boolean compararIndicadoresNivelBD(HashMap nuevo) throws DatosException{
		
		// Compares totals, not individual values. Example: cached {A:3, B:4} and database {A:4,
		// B:3} both sum to 7 and count as equal.
		try{
			
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			long indicadorBean = util.sumarIndicadores(indicadoresNivelSicas);
			long indicadorNuevo = util.sumarIndicadores(nuevo);
			
			if(logger.isDebugEnabled()){
				logger.debug("Indicador de entidad actual BEAN: "+indicadorBean);
				logger.debug("Indicador de entidad nuevo BD: "+indicadorNuevo);
			}

			if (indicadorBean==indicadorNuevo) {
				return true;
			}else {
				return false;
			}
		} catch(Exception e){
			logger.error(" compararIndicadoresNivelBD ",e);
			throw new DatosException(e.getMessage());
		}
		
	}

	/**
	 * 	Comprueba que los indicadores de nivel coinciden con los de la base de datos (antes de realizar el commit)
	 * @param indicadoresAntiguos	->	Indicadores de nivel recien obtenidos de la base de datos
	 * @throws DatosException	->	Excepción con el motivo de que no se pueda realizar el commit
	 */
	private void comprobarIndicadores(HashMap indicadoresAntiguos) throws DatosException{
		
		//si no estan todos los indicadores a nivel no se realiza el commit
		try{
			
			// The checks run in order: an active search flag S blocks OFE-module sessions first,
			// then a null or empty indicator map, then any mismatch. isu is the session last set
			// by getConnectionTX or by the home method.
			if ("S".equalsIgnoreCase((String)datos.get("CAM_OFE_IND_PBA")) &&
					isu.getModulo().equalsIgnoreCase("OFE")){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Existe un proceso de busqueda activo en progreso");
				}
				throw new DatosException("EXISTE UNA BUSQUEDA ACTIVA");
			}else if(indicadoresAntiguos==null || indicadoresAntiguos.size()==0){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> NO hay indicadores de nivel");
				}
				throw new DatosException("NO EXISTEN INDICADORES");
			} else if (!compararIndicadoresNivel(indicadoresAntiguos)){
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Los Indicadores NO estan a nivel!!!");
				}
				throw new DatosException("INDICADORES_DIFERENTES");
			} else {
				if(logger.isDebugEnabled()){
					logger.debug("comprobarIndicadores -> Los Indicadores estan a nivel");
				}
			}
		} catch(DatosException e){
			if(logger.isDebugEnabled()){
				logger.debug(" comprobarIndicadores ",e);
			}
			throw e;
		} catch (Exception e) {
			logger.error(" comprobarIndicadores ",e);
			throw new DatosException(e.getMessage());
		}
		
	}

	/**
	 * 	Compara las entidades incluidas dentro del ambito para un usuario logado dado con la entidad dada,
	 * informacion obtenida de la sesion del usuario
	 * @param iiu	->	Objeto que contiene la información de sesión de usuario
	 * @param modulo	->	Módulo de la aplicación
	 * @param proceso	->	Proceso de la aplicación
	 * @return	true si la entidad pertenece al ambito; false si no
	 * @throws DatosException	->	Excepción con el motivo del error
	 */
	public boolean isAmbitoAccesible(InterfaceSesionUsuario iiu, String modulo, String proceso) throws DatosException
	{
		return isAmbitoAccesible(iiu, modulo, proceso,	(String)datos.get("CAM_OFE_ENT_GES_GES"));
	}

	/**
	 * A null modulo or proceso disables the scope check and grants access. Otherwise the entity
	 * must be in iiu.getEntidadesSegunAmbito(modulo, proceso); a null list denies access.
	 */
	private boolean isAmbitoAccesible(InterfaceSesionUsuario iiu, String modulo, String proceso, String entidad) throws DatosException
	{
		boolean resultado = false;
		
		try{
			if(modulo!=null && proceso!=null)
			{
				List alEntidades = iiu.getEntidadesSegunAmbito(modulo,proceso);
				if(logger.isDebugEnabled())
				{
					logger.debug(" isAmbitoAccesible -> Las entidades del ambito de tratamiento es: "+alEntidades);
					logger.debug(" isAmbitoAccesible -> La entidad es: "+entidad);
				}
				if(alEntidades!=null && alEntidades.contains(entidad))
					resultado = true;
				else
					resultado = false;
			}
			else 
				resultado = true;
			
		} catch(Exception e){
			logger.error(" isAmbitoAccesible ",e);
			throw new DatosException(e.getMessage());
		}
		
		return resultado;
	}

	/**
	 * Cierra una conexion pasada como parametro y captura todas las excepciones de java.
	 * 
	 * @see UtilidadesDatos
	 * 
	 * @param con ->		Conexión con la base de datos y que se va a cerrar
	 * @param iiu	->	Objeto con los datos de sesión del usuario
	 * 
	 * @throws DatosException ->	Excepción con el motivo generado
	 */
	private void closeConnection(Connection con, InterfaceSesionUsuario iiu) throws DatosException{
		// Any failure while closing is logged and rethrown as SQL_EXCEPTION. Callers wrap this in
		// their own try when the result must still be returned.
		try{
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			util.closeConnection(con, iiu);
		} catch (Exception e) {
			logger.fatal("closeConnection, error al finalizar la conexion ", e);
			throw new DatosException("SQL_EXCEPTION");
		}
	}

	/**
	 * Pasa los datos de la entidad en el formato del entity Bean al formato
	 * intermedio de las comunicaciones (InfoComunicaciones). Este metodo utiliza el
	 * cargaDatos para el caso en el que no estan cargados todos los grupos.
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoComunicaciones ->	Objeto con los datos de la oferta en formato de comunicaciones
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	private InfoComunicaciones entity2comunicaciones() throws DatosException
	{
		// Block 00 is included on every call. Block 01 uses a clone of datos passed through
		// tratarPuestos, so the adjusted post counts affect only the message. Blocks 03, 04 and 09
		// load the groups whose lists they send, block 05 adds two computed keys to datos itself,
		// and the set is emptied once the message is built.
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			//siempre insertamos el grupo 0
			transformCom.insertarCamposComunicaciones(infoCom, datos, "00");

			//insertamos el grupo 1 si va incluido
			if(vindicadores.contains("01")){
				// The clone keeps the cached post counts unchanged while the message receives the
				// sums.
				HashMap datosAux = (HashMap)datos.clone();
				transformCom.insertarCamposComunicaciones(infoCom, tratarPuestos(datosAux), "01");			
			}

			//insertamos el grupo 2 si va incluido
			if(vindicadores.contains("02")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "02");			
			}
			//insertamos el grupo 3 si va incluido
			if(vindicadores.contains("03")){
				if(!grupo4Cargado){
					cargaDatosGrupo4();
				}

				if(!grupo5Cargado){
					cargaDatosGrupo5();
				}

				transformCom.insertarCamposComunicaciones(infoCom, datos, "03");			
				
				//los idiomas
				if(idiomas!=null) transformCom.insertarIdiomasComunicaciones(infoCom, idiomas);

				//los permisos a conducir
				if(permisosConducir!=null) transformCom.insertarPermisosConducirComunicaciones(infoCom, permisosConducir);
				
				//los carnes
				if(carnes!=null) transformCom.insertarCarnesComunicaciones(infoCom, carnes);
				
				//los conocimientos informáticos
				if(conocimientosInformaticos!=null) transformCom.insertarConocimientosInformaticosComunicaciones(infoCom, conocimientosInformaticos);

				//los conocimientos especificos
				if(conocimientosEspecificos!=null) transformCom.insertarConocimientosEspecificosComunicaciones(infoCom, conocimientosEspecificos);
				
				//Las ocupaciones alternativas
				if(ocupacionesAlternativas!=null) transformCom.insertarOcupacionesAlternativasComunicaciones(infoCom, ocupacionesAlternativas);
			}
			
			//insertamos el grupo 4 si va incluido
			if(vindicadores.contains("04")){
				if(!grupo2Cargado) cargaDatosGrupo2();
				if(!grupo4Cargado) cargaDatosGrupo4();
				
				transformCom.insertarCamposComunicaciones(infoCom, datos, "04");			
				
				//los vehiculos
				if(vehiculos!=null) transformCom.insertarVehiculosComunicaciones(infoCom, vehiculos);
				
				//las especialidades formativas
				if(especialidadesFormativas!=null) transformCom.insertarEspecialidadesFormativasComunicaciones(infoCom, especialidadesFormativas);

				//las formaciones
				if(formacionesRegladas!=null || formacionesRequeridas!=null) transformCom.insertarFormacionesComunicaciones(infoCom, formacionesRegladas, formacionesRequeridas);
			}

			//insertamos el grupo 5 si va incluido
			if(vindicadores.contains("05")){
				datos.put("EMPRESARIO_COMUNICACIONES", datos.get("CAM_EPR_IDE"));
				// The contractor key concatenates CAM_EPL_REG_COT, CAM_EPL_PRO_COT and
				// CAM_EPL_NUM_SEC in that order.
				datos.put("EMPLEADOR_COMUNICACIONES", (String)datos.get("CAM_EPL_REG_COT")+(String)datos.get("CAM_EPL_PRO_COT")+(String)datos.get("CAM_EPL_NUM_SEC"));
				transformCom.insertarCamposComunicaciones(infoCom, datos, "05");			
			}
			
			//insertamos el grupo 6, 7 u 8 si van incluidos
			if(vindicadores.contains("06")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "06");			
			}
			if(vindicadores.contains("07")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "07");			
			}
			if(vindicadores.contains("08")){
				transformCom.insertarCamposComunicaciones(infoCom, datos, "08");			
			}
			
			//insertamos el grupo 9 si va incluido
			if(vindicadores.contains("09")){
				if(!grupo1Cargado) cargaDatosGrupo1();
				transformCom.insertarCamposComunicaciones(infoCom, datos, "09");
				
				//las capacidades
				if(capacidades!=null) transformCom.insertarCapacidadesComunicaciones(infoCom, capacidades);
				
				//las discapacidades
				if(discapacidades!=null) transformCom.insertarDiscapacidadesComunicaciones(infoCom, discapacidades);
			}

			//antes de terminar vacio el set de los indicadores cargados
			vindicadores.clear();
		} catch(DatosException de){
			logger.warn(" entity2comunicaciones ",de);
			throw de;
		} catch(Exception e){
			logger.error(" entity2comunicaciones ",e);
			throw new DatosException(e.getMessage());
		}

		
		return infoCom;
	}

	/**
	 * Dado un objeto con los datos de la entidad en el formato intermedio de las comunicaciones
	 * (InfoComunicaciones), los manda al formato EntityBean (grupos 0, 1 y 2)
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoOfe ->	Objeto con los datos de la oferta en formato del Entity Bean
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	
	private InfoOfe comunicaciones2entity(InfoComunicaciones infoCom) throws DatosException
	{
		// Converts blocks 00, 01 and 02 of an inbound message; extraerCamposComunicaciones
		// receives vindicadores on each call. Other blocks in the message are ignored here.
		InfoOfe infoOfe = new InfoOfe(); 

		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			Set indiInfoCom = transformCom.getIndicadoresInfoComunicaciones(infoCom);
			
			//insertamos el grupo 0 siempre
			transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "00", vindicadores);
				
			if(indiInfoCom.contains("IND_NIV_01")){
				//insertamos el grupo 1 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "01", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_02")){
				//insertamos el grupo 2 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "02", vindicadores);
			}
			
		} catch(Exception e){
			logger.error(" comunicaciones2entity ",e);
			throw new DatosException(e.getMessage());
		}
		
		return infoOfe;
	}

	/**
	 * Dado un objeto con los datos de la entidad en el formato intermedio de las comunicaciones
	 * (InfoComunicaciones), los manda al formato EntityBean (todos los grupos incluidos)
	 * 
	 * @see TransformComunicaciones
	 * 
	 * @return InfoOfe ->	Objeto con los datos de la oferta en formato del Entity Bean
	 * 
	 * @throws DatosException ->	Excepción con el motivo
	 */
	
	private InfoOfe todo_comunicaciones2entity(InfoComunicaciones infoCom) throws DatosException
	{
		// Full conversion: block 00 plus every block from 01 to 09 whose IND_NIV indicator is
		// present in the message.
		InfoOfe infoOfe = new InfoOfe(); 

		try{
			TransformComunicaciones transformCom = new TransformComunicaciones();
			Set indiInfoCom = transformCom.getIndicadoresInfoComunicaciones(infoCom);
			
			//insertamos el grupo 0 siempre
			transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "00", vindicadores);
				
			if(indiInfoCom.contains("IND_NIV_01")){
				//insertamos el grupo 1 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "01", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_02")){
				//insertamos el grupo 2 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "02", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_03")){
				//insertamos el grupo 3 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "03", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_04")){
				//insertamos el grupo 4 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "04", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_05")){
				//insertamos el grupo 5 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "05", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_06")){
				//insertamos el grupo 6 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "06", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_07")){
				//insertamos el grupo 7 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "07", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_08")){
				//insertamos el grupo 8 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "08", vindicadores);
			}
			if(indiInfoCom.contains("IND_NIV_09")){
				//insertamos el grupo 9 si va incluido
				transformCom.extraerCamposComunicaciones(infoCom, infoOfe, "09", vindicadores);
			}
			
		} catch(Exception e){
			logger.error(" comunicaciones2entity ",e);
			throw new DatosException(e.getMessage());
		}
		
		return infoOfe;
	}

private void ordenarOcurrenciasSISPE(Connection con, String ofeSec)
throws DatosException{
  // Before a remote message, block 03 re-flags driving permits and alternative occupations, and
  // block 04 re-flags training specialties and formations, each only when its list is non-null.
  try{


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
      if(formacionesRegladas != null || formacionesRequeridas != null){
        ordenarFormacionesRequeridas(con,ofeSec);
      }
    }
  }catch(DatosException de){
    logger.warn(" ordenarOcurrenciasSISPE ", de);
    throw de;
  }catch(Exception e){
    logger.error(" ordenarOcurrenciasSISPE ", e);
    throw new DatosException(e.getMessage());
  }
}

private void ordenarFormacionesRequeridas(Connection con, String ofeSec)
throws DatosException{
  // Assigns four send slots shared by regulated and required formations. Example: one regulated
  // formation leaves three slots, so required rows at positions 0 to 2 get flag S if it is unset
  // and rows from 3 onward lose the flag. Every changed row is marked CAM_ESTADO 1 and written,
  // and SICAS_05 is incremented once. The marks are reset to 0 afterwards.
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
      // Sorted with OrdenadorInverso wrapped around a numeric comparator on
      // CAM_PK_AGR_OFE_DAT_FOR_REQ before the slots are assigned.
      Collections.sort(formacionesRequeridas, new OrdenadorInverso(orden));
      for(int i =0; i<formacionesRequeridas.size();i++){
       mapaux= (Map)formacionesRequeridas.get(i);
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
        // The cached value must be numeric. A missing SICAS_05 entry fails here and is reported as
        // a DatosException.
        indicadoresNivelSicas.put(indicador, Long.toString(Long.parseLong((String)indicadoresNivelSicas.get(indicador))+1));
        modificacion.modificarIndicadorSicas(con, ofeSec, indicador, (String)indicadoresNivelSicas.get(indicador),auditoria);
      }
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
  // Two send slots. Rows are sorted by priority level text and then by key number; the first two
  // get flag S if it is unset and later rows lose it. Example: three rows with only the third
  // flagged end with flags on rows 0 and 1 and a cleared flag on row 2. SICAS_03 is incremented
  // when any row changed.
  try{
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    Map mapaux = null;
    OrdenadorMultiple ordenMultiple = new OrdenadorMultiple();
    ordenMultiple.addOrdenacion(new OrdenadorString("CAM_OFE_NIV_PRI_ALT", true));
    ordenMultiple.addOrdenacion(new OrdenadorNumero("CAM_PK_AGR_OFE_DAT_OCU_ALT", true));
    Collections.sort(ocupacionesAlternativas,ordenMultiple);
    for (int i = 0; i< ocupacionesAlternativas.size(); i++){
      mapaux= (Map)ocupacionesAlternativas.get(i);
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

/**
 * Two send slots in the existing order, with no sort. A row among the first two gets flag S only
 * when its absence marker is N or missing; rows from index 2 onward lose the flag. SICAS_14 is
 * incremented when any row changed.
 */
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

/**
 * Same two-slot rule as the driving permits, after sorting with OrdenadorInverso on
 * CAM_OFE_NUM_SEC_ESP_FOR. Changes increment SICAS_10.
 */
private void ordenarEspecialidadesFormativas(Connection con, String ofeSec)
throws DatosException{
  try{
    if (!grupo4Cargado){
      cargaDatosGrupo4();
    }
    Map mapaux = null;
    OrdenadorNumero orden = new OrdenadorNumero("CAM_OFE_NUM_SEC_ESP_FOR", true);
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
 * Collects the rows whose CAM_ESTADO is "1". Null or empty input gives an empty list rather than
 * null.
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
 * Resets CAM_ESTADO from "1" to "0" after the marked rows are written, so the next sort does not
 * write them again.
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
 * Adjusts post counts in the map it receives, which is a clone in entity2comunicaciones. Example:
 * NUM_PUE_OFE 3, ACU_PUE_AMP_AUT 2 and NUM_PUE_AMP_AUT_ACE 1 give 6 posts. NUM_PUE_AMP 4 plus
 * NUM_PUE_AMP_AUT 1 gives 5, changed only when NUM_PUE_AMP is present. Missing values count as 0;
 * non-numeric ones become a DatosException.
 */
private HashMap tratarPuestos(HashMap oferta)throws DatosException{
  try{
    int intPueOfe = oferta.get("CAM_OFE_NUM_PUE_OFE") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_OFE")).intValue():0;
    int intPueAmplAut = oferta.get("CAM_OFE_NUM_PUE_AMP_AUT") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP_AUT")).intValue():0;
    int intPueAmpl = oferta.get("CAM_OFE_NUM_PUE_AMP") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP")).intValue():0;
    int intPueAmplAntesCierre = oferta.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE") != null ? new Integer((String)oferta.get("CAM_OFE_NUM_PUE_AMP_AUT_ACE")).intValue():0;
    int intPueAcuAmpl = oferta.get("CAM_OFE_ACU_PUE_AMP_AUT")!= null ? new Integer((String)oferta.get("CAM_OFE_ACU_PUE_AMP_AUT")).intValue():0;

    oferta.put("CAM_OFE_NUM_PUE_OFE", new Integer(intPueOfe+intPueAcuAmpl+intPueAmplAntesCierre).toString());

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
 * True when infoOfe holds any block 04 field listed by IndicadoresNivelOferta, or when the cached
 * required formations or vehicles are non-empty. Groups 2 and 4 are loaded first so those lists
 * are read.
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
 * True when infoOfe holds any block 09 field or CAM_OFE_IND_PRE_DIS, or when capabilities,
 * disabilities or protected collectives are non-empty. Group 1 is loaded first.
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
   * Loads group 1 with the bean's session on a plain connection. The flag is set only after all
   * three reads succeed, so a failure leaves it false and the next access retries the whole group.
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
        closeConnection(con,isu);
      }catch(Exception e){
        logger.fatal("cargaDatosGrupo1 Error al  cerrar la conexion");
      }
    }
  }

  /**
   * Group 2 loader: itineraries, both formation lists and shared management, with the same flag
   * rule.
   */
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

  /**
   * Group 3 loader: autonomous diffusions only.
   */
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

  /**
   * Group 4 loader: alternative occupations, training specialties, driving permits and vehicles.
   */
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

  /**
   * Group 5 loader: languages, specific knowledge, IT knowledge and licences.
   */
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

  /**
   * Group 6 loader: selection addresses and the offered, required and started services plus
   * serveisOferts_2.
   */
  private void cargaDatosGrupo6() throws DatosException
  {
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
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
        closeConnection(con, isu);
      }
      catch(Exception e)
      {
        logger.fatal("cargaDatosGrupo6 Error al  cerrar la conexion");
      }
    }
  }

  /**
   * Group 7 loader: municipalities, selection criteria and ordering criteria.
   */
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

  // Cargar Certificados de Profesionalidad
  private void cargaDatosGrupo8() throws DatosException
  {
    // Group 8 loader: professional certificates.
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = context.getPrimaryKey().toString();
      
      certificatsProfessionalitat = 
        consulta.getCertificatsProfessionalitat(con, ofeSec);
      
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
    // Group 9 loader: competence units.
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = context.getPrimaryKey().toString();
      
      unitatsCompetencia= 
        consulta.getUnitatsCompetencia(con, ofeSec);
      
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

  /**
   * Group 10 loader: Q-collectives.
   */
  private void cargaDatosGrupo10() throws DatosException{
    Connection con = null;
    OfertaConsulta consulta = null;
    try{      
        consulta = new OfertaConsulta();
        con = getConnection(isu);
        String ofeSec = context.getPrimaryKey().toString();
        precolectiusQ= consulta.getPrecolectiusQ(con, ofeSec);      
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

  /**
   * Metodo que carga los datos del taulell de la oferta
   * @throws DatosException
   */
  private void cargaDatosTaulell() throws DatosException
  {
    // Loads the noticeboard data on every call. There is no flag, so getDatosOferta reads it fresh
    // each time it includes it.
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
      con = getConnection(isu);
      String ofeSec = 
      context.getPrimaryKey().toString();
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
   * Metodo que carga los datos del historial de las difusiones estatales para la oferta
   * @throws DatosException
   */
  private void cargaHistDifusioEstatal() throws DatosException
  {
    // Reads the state-diffusion history on a transactional connection. Through getConnectionTX
    // this also reassigns isu to the same session.
    Connection con = null;
    OfertaConsulta consulta = null;
    try
    {      
      consulta = new OfertaConsulta();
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
   * Metodo que carga los datos del historial de difusion EURES para la oferta
   * @throws DatosException
   */
  private void cargaHistDifusioEURES() throws DatosException
  {
    // EURES counterpart, with the same connection behaviour.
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
  	// Re-reads both histories and copies them into infoOfe, the state history first.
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
      logger.warn(" getCambioSituacionManual ", de);
      throw de;
    }
  }

  /** Guarda el estado EURES de la oferta y actualiza sus indicadores de nivel */
  public InfoOfe setEstadoOfertaEURES(InterfaceSesionUsuario iiu, InfoOfe infoOfe) throws DatosException
  {
    // Stores the EURES state from infoOfe, writes it and returns the updated indicators. No
    // history entry is logged.
    Connection con=null;
    String ofeSec = null;
    Transform transform = new Transform();
    OfertaModificacion modificacion = new OfertaModificacion();
    Set indiSicas = null;
    try
    {   
      con = getConnectionTX(iiu);
      ofeSec = context.getPrimaryKey().toString();
          
      UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
      utilDatos.asignarCampo(datos, "CAM_OFE_ESTADO_EURES", (String) infoOfe.get("CAM_OFE_ESTADO_EURES") ,vindicadores);      
      
      if (indicadores)
      {
        HashMap mapIndicadores = transform.setIndicadoresNivel(infoOfe);      
        comprobarIndicadores(mapIndicadores);        
      }
      rellenarAuditoria(iiu);
      modificacion.modificarEstadoEURES(con,datos,auditoria);
      
      if (indicadores)
      {
        indiSicas=modificarIndicadoresNivelSicas(con,ofeSec);
        vindicadores.clear();
      }
      
      if (indicadores)
      {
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
    // Increments one of two counters, chosen by isCierreEstadistico for the registration date sent
    // in infoOfe: NUM_PUE_AMP_AUT when a statistical closure covers the registration month,
    // NUM_PUE_AMP_AUT_ACE otherwise. Example: counter "2" becomes "3", and a missing counter
    // becomes "1". CAM_OFE_FEC_AMP gets today's date in both cases.
    boolean cierreEstadistico = false;
    String numeroPuestos = "";
    String numeroPuestosAntes = "";
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    Fecha fecha = new Fecha();
    cierreEstadistico = isCierreEstadistico(iiu, (String)infoOfe.get("CAM_OFE_FEC_REG"));
    logger.debug("ANT+++ Ha habido cierre estadistico despu\u00e9s del registro de la oferta? " + cierreEstadistico);
    if (cierreEstadistico)
    {
      numeroPuestosAntes = (String)datos.get("CAM_OFE_NUM_PUE_AMP_AUT");
      if (numeroPuestosAntes != null)
      {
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
    // Compares months as year*100+month. Example: registration in month 11 of year Y gives
    // 100Y+11, and a last closure in month 2 of year Y+1 gives 100Y+102, which is larger, so the
    // result is true. When there is no closure date the result is false.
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
    // Reached only when the query succeeded. A failed close then still raises an error instead of
    // returning the result.
    if (!correcto)
    {
      throw new DatosException("Error en EJBOfertaEJB.isCierreEstadistico");
    }
    return retorno;
  }

}
