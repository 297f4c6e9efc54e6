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
import net.zenremex.oferta.util.Transform;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Entity bean for one offer, keyed by a Long. State is held in memory across calls: datos holds
 * the main fields, and the list and map fields hold the related groups, each guarded by a
 * grupoNCargado flag. ejbStore is empty, so every write goes straight to the database through the
 * explicit methods rather than through container synchronisation.
 */
public class EJBOfertaEJB implements EntityBean
{

  private EntityContext context;

  /**
   * When true, ejbLoad and the create paths use the level indicators (indicadoresNivelSicas) to
   * tell whether the cached data still matches the database. When false, every ejbLoad rereads
   * everything.
   */
  private boolean indicadores = true;
  private boolean altaRemoto = true;
  private boolean retrotraerRemoto = true;
  private boolean modificarRemoto = true;
  private boolean cambioRemoto = true;
  private boolean trasladoRemoto = true;

  private HashMap datos = null;
  private HashMap auditoria = new HashMap();

  private ArrayList municipios = null;
  private ArrayList itinerancias = null;
  private ArrayList ocupacionesAlternativas = null;
  private ArrayList idiomas = null;

  //Grupo 3
  private ArrayList formacionesRequeridas = null;
  private ArrayList direccionesSeleccion = null;
  //Hasta Aqui Grupo 3

  //Grupo 4
  private ArrayList serviciosOfrecidos = null;

  private ArrayList serviciosIniciados = null;
  private ArrayList serveisOferts_2 = null;
  private ArrayList  certificatsProfessionalitat = null;
  private ArrayList  unitatsCompetencia = null;

  private ArrayList  precolectiusQ = null;
  private ArrayList  colProtegido= null;


  //Hasta Aqui Grupo 4

  //Grupo 5
  private ArrayList vehiculos = null;
  private ArrayList conocimientosEspecificos = null;
  private ArrayList especialidadesFormativas = null;
  //Hasta Aqui Grupo 5

  //Grupo 6
  private ArrayList serviciosRequeridos = null;
  private ArrayList capacidades = null;
  private ArrayList discapacidades = null;
  private ArrayList permisosConducir = null;
  private ArrayList conocimientosInformaticos = null;
  private ArrayList formacionesRegladas = null;
  private ArrayList carnes = null;
  //Hasta aqui Grupo 6

  //Grupo 7
  private HashMap criteriosOrdenacion = null;
  private ArrayList criteriosSeleccion = null;
  //Hasta aqui Grupo 7

  //Grupo 8
  private ArrayList difusionesAutonomicas = new ArrayList();
  private ArrayList gestionesCompartidas = new ArrayList();
  //Hasta aqui Grupo 8
  private HashMap taulell = new HashMap();

  //Grupo 9
  private ArrayList histDifusionsEstatals = new ArrayList();
  private ArrayList histDifusionsEures = new ArrayList();
  //fin grupo9

  //Grupo 10 Indicadores de nivel
  private HashMap indicadoresNivelSicas = new HashMap();
  //Fin Grupo 10

  //Grupo de cambiar indicadores
  private transient Set vindicadores = new HashSet();

  //Control de cargas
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

  /**
   * The key from the last ejbFindByPrimaryKey. ejbLoad falls back to it when the context has no
   * primary key yet.
   */
  private long ofe_sec;

  //Necesario para averiguar el codUsuario en el ejbFindByPrimaryKey
  private InterfaceSesionUsuario isu = null;

  static Logger logger = Logger.getLogger(EJBOfertaEJB.class.getName());

  public void ejbHomeSetInterfaceSesionUsuario(InterfaceSesionUsuario iiu)
  {
    isu = iiu;
  }


  public void setEntityContext(EntityContext ec)
  {
    context = ec;
  }

  public void unsetEntityContext()
  {
    context = null;
  }

  /**
   * Only datos and vindicadores are recreated here. The other collections stay null until the read
   * routines fill them in again.
   */
  public void ejbActivate()
  {
    datos = new HashMap();
    vindicadores = new HashSet();
  }

  /**
   * This drops the cached data and clears the load flags so that the groups are reread after
   * activation. indicadoresNivelSicas is reset to an empty map rather than null, which makes the
   * next ejbLoad take its full-read path. grupo10Cargado is not reset here.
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
   * Checks that the offer exists by asking the database for its key. As a side effect it records
   * the key in ofe_sec, which ejbLoad can use.
   */
  public Long ejbFindByPrimaryKey(Long clave)
               throws DatosException,
               javax.ejb.FinderException
  {
    if (logger.isDebugEnabled())
        logger.debug(":ejbFindByPrimaryKey -> Find By Primary Key");

    ofe_sec = clave.longValue();

    OfertaConsulta consulta = new OfertaConsulta();
    try
    {
      consulta.getClaveOferta(isu,String.valueOf(clave));
      return clave;
    }
    catch(DatosException de)
    {
      // Only the message code OFE0002 means the offer does not exist, and it becomes a
      // FinderException. Any other DatosException is passed on unchanged.
      if("OFE0002".equalsIgnoreCase(de.getMensaje()))
        throw new javax.ejb.FinderException();
      else
        throw de;
    }
  }

  /**
   * Refreshes the cached data. If indicators are in use and a snapshot is cached, the snapshot is
   * compared with the database. Both outcomes call readData, but when the indicators match, the
   * additional data for the employer is also merged into datos.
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
    // The context key takes priority. ofe_sec covers the case where ejbLoad runs after a finder
    // but before the context has a key.
    if(context.getPrimaryKey()!=null)
      ofeSec = (Long)context.getPrimaryKey();
    else
      ofeSec = new Long(ofe_sec);

    if(indicadores)
    {
      // A connection is opened only when indicators are in use. Otherwise con stays null when it
      // is closed in the finally block.
      con = getConnection(isu);
      consulta = new OfertaConsulta();

      if(indicadoresNivelSicas.size() != 0)
      {
        HashMap hmaux = consulta.getIndicadoresNivelSicas(con, ofeSec.toString());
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

               readData();
               // The additional data is looked up using these three fields, which readData has
               // just filled, so this has to come after readData.
               String entidadGestora = (String) datos.get("CAM_OFE_ENT_GES_GES");
               String idEmpresario = (String) datos.get("CAM_OFE_IDE_EMP");
               String idEmpleador = (String) datos.get("CAM_OFE_IDE_EPL");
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
      logger.warn(" ejbLoad ", de);
      throw new EJBException(de.getMensaje());
    }finally
    {
      // A failure while closing the connection is logged here and then raised after the finally
      // block as EJBException("SQL_EXCEPTION"). This keeps it from hiding an exception that was
      // already thrown from the try block.
      try
      {
        closeConnection(con, isu);
      } catch (Exception e)
      {
        logger.fatal(" ejbLoad finalizar conexion", e);
        correcto = false;
      }
    }
    if (!correcto)
      throw new EJBException("SQL_EXCEPTION");
  }

  /**
   * Empty on purpose in effect: changes are written by the business methods themselves, so the
   * container's store does nothing.
   */
  public void ejbStore()
  {

  }

  private Connection getConnection(InterfaceSesionUsuario iiu) throws DatosException
  {
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnection(iiu);

  }

  /**
   * Transactional connection, used by the methods that write.
   */
  private Connection getConnectionTX(InterfaceSesionUsuario iiu) throws DatosException
  {
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnectionTX(iiu);
  }

  /**
   * Creates a new offer. The caller's data is combined with fixed defaults: situation "01", state
   * "4", presentation "P", and the year and date from Fecha. The user and management entity come
   * from the session. The main row and the "01" history entry are inserted, and then datos is
   * reloaded from the database so it holds the values it generated.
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

      //Meto la infromacion de auditoria en la HashMap
      this.rellenarAuditoria(iiu,fecha);

      //Ahora hago la inserccion propiamente dicha
      alta.insertarDatosPrincipales(con,datos,auditoria);
      // The database identifier exists only after insertarDatosPrincipales has put it into datos.
      // Every step after this depends on it.
      ofeSec = (String)datos.get("CAM_OFE_IDE_OFE_BDA");
      if (logger.isDebugEnabled())
          logger.debug(":ejbCreate -> El ofeSec creado es: "+ofeSec);

      //Meto en el histórico el tipo de acciones
      alta.insertHistorialTipoAcciones(con,ofeSec,"01",auditoria);
      //GRUPO 10
      if(indicadores)
      {
        // The indicators are read first and then modified using the fields recorded in
        // vindicadores. The set is cleared afterwards so the same changes are not applied again.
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
    // If the insert never set the identifier, ofeSec is null and new Long(null) throws
    // NumberFormatException.
    return new Long(ofeSec);
  }

  /**
   * Same as the two-argument create, but it also copies CAM_OFE_TIP_OFE_EUR from infoOfe and
   * writes the caller's tipoAccion to the history instead of "01".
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

  public void ejbPostCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe)
  {
  }

  public void ejbPostCreate(InterfaceSesionUsuario iiu, InfoOfe infoOfe, String tipoAccion)
  {
  }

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
    // The session has to be stored before the finder runs, because ejbFindByPrimaryKey uses
    // this.isu.
    this.isu = isu;
    Long clave = null;
    OfertaConsulta consulta = null;
    Connection conexion = null;

    boolean correcto = true;

    try
    {
        clave = ejbFindByPrimaryKey(key);
    }
    catch(javax.ejb.FinderException fe)
    {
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
         	UtilidadesDatos.getInstancia().closeConnection(conexion, this.isu);
	} catch (DatosException e1)
   	{
        	  logger.error(e1.getMensaje());
		  correcto = false;
        }
     }
     if (!correcto)
       throw new EJBException("Error en EJBOfertaEJB.ejbCreate");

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
    OfertaAlta alta = new OfertaAlta();
    OfertaBaja baja = new OfertaBaja();
    Connection con = null;

    try{
      con = getConnectionTX(iiu);
      String ofeSec = context.getPrimaryKey().toString();
      this.rellenarAuditoria(iiu);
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
      // Unlike ejbLoad, an error while closing here is thrown directly, so it can replace a
      // DatosException that was already being thrown.
      closeConnection(con,iiu);
    }
  }


  public Map getIndicadoresNivelSispe(InterfaceSesionUsuario iiu) throws DatosException
  {
     OfertaConsulta consulta = new OfertaConsulta();
     Connection con = null;
     Map mapaux = null;

     try
     {
       con = getConnectionTX(iiu);
       // Uses the identifier cached in datos, so the entity has to be loaded first. If datos is
       // null, for example after passivation, this throws NullPointerException.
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

  /**
   * By default the AAV check is enabled, which the two-argument overload passes as true.
   */
  public InfoOfe getDatosPrincipales(InterfaceSesionUsuario iiu) throws DatosException
  {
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
    return getDatosOferta(iiu, mirarCompartidas, soloDifuAutoVigentes, modulo, proceso,true);
  }

}
