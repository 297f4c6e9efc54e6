/*
 * Declares the remote interface of the offer bean. Each bean instance stands for one offer,
 * reached through EJBOfertaHome by its Long key or created from an InfoOfe, which is why no method
 * here takes an offer identifier. Every method except setDatosDifusionEstatal and
 * setDatosDifusionEURES takes the user session sU first and also declares DatosException. Most
 * reads return a filled InfoOfe, the setPestana methods take an InfoOfe and hand one back, and the
 * write operations such as registrarOferta or modificarOferta return nothing.
 */
package net.zenremex.oferta.EJBOferta;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Map;

import javax.ejb.EJBObject;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;

/**
 * Because this extends EJBObject, clients obtain it from EJBOfertaHome and every call goes through
 * the container, which is why each method declares RemoteException.
 */
public interface EJBOferta extends EJBObject
{
  /**
   * The overloads differ only in the extra arguments they take: a list of states, the compruebaAAV
   * flag, or the states and the InfoOfe to fill.
   */
  public abstract InfoOfe getDatosOferta(InterfaceSesionUsuario sU, boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados) throws DatosException,RemoteException;
  /**
   * Same query without an explicit list of states.
   */
  public abstract InfoOfe getDatosOferta(InterfaceSesionUsuario sU, boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosOferta(InterfaceSesionUsuario sU, boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, boolean compruebaAAV) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosOferta(InterfaceSesionUsuario sU, boolean mirarCompartidas, boolean soloDifuAutoVigentes, String modulo, String proceso, ArrayList estados, InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * Several reads come in pairs like this one (getDatosEnvioEmpresa, getOfertaSoli,
   * getCriteriosSeleccion, getDatosMinimos and others), where the second overload only adds the
   * compruebaAAV flag.
   */
  public abstract InfoOfe getDatosPrincipales(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosPrincipales(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosEnvioEmpresa(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException,RemoteException;
  /**
   * The criteria arrive as a raw Map, so this signature does not fix their key and value types.
   */
  public abstract InfoOfe getDatosOfertaCriterios(InterfaceSesionUsuario sU,Map criterios, InfoOfe infoOfe, String modulo, String proceso) throws DatosException,RemoteException;
  /**
   * Each setPestana method takes one tab's data inside an InfoOfe and returns an InfoOfe, so a
   * caller that keeps working with the offer should go on with the returned object.
   */
  public abstract InfoOfe setPestanaIdentificacionDatosOferente(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaSeleccion(InterfaceSesionUsuario sU,  InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaUbicacion(InterfaceSesionUsuario sU,  InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaOcupacionesSolicitadas(InterfaceSesionUsuario sU,  InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaDatosContractuales(InterfaceSesionUsuario sU,InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaRequisitosGenerales(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaCapacidadesDiscapacidades(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaRequisitosFormacion(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaFormacionRequeridaIdiomas(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaCertificatsUnitatsCompetencia(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaColQ(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaOtrosConocimientos(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaOtrasExperiencias(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaDatosDesempleo(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaBusquedaCandidatos(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaServicios(InterfaceSesionUsuario sU, InfoOfe infoOfe)
      throws DatosException,RemoteException;
  public abstract InfoOfe setPestanaColectivoProtegido(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * ofertaDuplicadas is the only switch the caller passes to registration, and nothing is
   * returned, so any data the bean adds must be read back with a get method.
   */
  public abstract void  registrarOferta(InterfaceSesionUsuario sU, InfoOfe infoOfe, boolean ofertaDuplicadas) throws DatosException,RemoteException;
  public abstract void modificarOferta(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * Returns an InfoOfe for the given module and process; cambioSituacion below takes an InfoOfe
   * back.
   */
  public abstract InfoOfe getCambioSituacionManual(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;
  /**
   * Two concluirOferta overloads: this one takes a reason and a conclusion type and returns data;
   * the later one takes a full InfoOfe and a conclusion type and returns nothing.
   */
  public abstract InfoOfe concluirOferta(InterfaceSesionUsuario sU, String motivo, String tipoConclusion) throws DatosException,RemoteException;
  public abstract InfoOfe getOfertaSoli(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  public abstract InfoOfe getOfertaSoli(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException,RemoteException;
  /**
   * The count travels as a String rather than a number, so this interface does not parse or
   * range-check it.
   */
  public abstract void  setNumeroCandidatosContratados(InterfaceSesionUsuario sU,String numeroCandidatos) throws DatosException,RemoteException;
  public abstract void setIndicadorBusquedaCandidatos(InterfaceSesionUsuario sU,String indicadorBusqueda) throws DatosException,RemoteException;
  /**
   * estados is a raw ArrayList, so the compiler does not check the type of its elements.
   */
  public abstract InfoOfe getGestionCompartidaOferta(InterfaceSesionUsuario sU, ArrayList estados, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getGestionCompartidaOferta(InterfaceSesionUsuario sU, ArrayList estados, String modulo, String proceso, boolean compruebaAAV) throws DatosException,RemoteException;
  /**
   * Five overloads: no filter, module and process only, a single medium, a list of media, or a
   * single medium plus a list of states.
   */
  public abstract InfoOfe getDifusionAutonomicaOferta(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  public abstract InfoOfe getDifusionAutonomicaOferta(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDifusionAutonomicaOferta(InterfaceSesionUsuario sU, String medioDifusion, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDifusionAutonomicaOferta(InterfaceSesionUsuario sU, ArrayList mediosDifusion, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDifusionAutonomicaOferta(InterfaceSesionUsuario sU, String medioDifusion, String modulo, String proceso, ArrayList estados) throws DatosException,RemoteException;
  /**
   * Returns nothing; the insertar boolean is the only extra input besides the offer data.
   */
  public abstract void  difundirAmbitoAutonomico(InterfaceSesionUsuario sU, InfoOfe infoOfe, boolean insertar) throws DatosException,RemoteException;

  /**
   * The get method returns an InfoOfe for the given module and process, and the void method that
   * follows takes an InfoOfe.
   */
  public abstract InfoOfe getTrasladoAutonomico(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract void  trasladarAutonomico(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;

  public abstract void  derivarGestionCandidatosCAT(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe getDerivarGestionCandidatosCAT(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;

  /**
   * Unlike getDerivarGestionCandidatosCAT, this variant also has an overload that takes the
   * compruebaAAV flag.
   */
  public abstract InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDerivarGestionCandidatosCATZenremex(InterfaceSesionUsuario sU, String modulo, String proceso,boolean compruebaAAV) throws DatosException,RemoteException;

  public abstract void  compartirGestion(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * Returns a bare String code instead of an InfoOfe; this interface does not define its possible
   * values.
   */
  public abstract String tipoDifusionOferta(InterfaceSesionUsuario sU) throws DatosException,RemoteException;

  public abstract void cambioSituacion(InterfaceSesionUsuario sU,InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * The weighted criteria are passed as one String, so how it is encoded is not fixed by this
   * signature.
   */
  public abstract InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sU,String criteriosPonderados) throws DatosException,RemoteException;
  public abstract InfoOfe getCriteriosSeleccion(InterfaceSesionUsuario sU,String criteriosPonderados, boolean compruebaAAV) throws DatosException,RemoteException;
  public abstract void setCriteriosSeleccion(InterfaceSesionUsuario sU,InfoOfe infoOfe) throws DatosException,RemoteException;
  /**
   * The String is the deletion type, which picks the history action: "1" automatic, "2" manual.
   */
  public abstract void borrarOferta(InterfaceSesionUsuario sU,String tipoBorrado) throws DatosException,RemoteException;
  /**
   * Deleting and inserting sort criteria are separate remote calls that each take an InfoOfe, and
   * nothing in this interface joins them into one step.
   */
  public abstract void borrarCriteriosOrdenacion (InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract void insertarCriteriosOrdenacion (InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException,RemoteException;
  public abstract InfoOfe getCriteriosOrdenacion(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  /**
   * The retrotraer boolean is passed alongside the module and process; the void overload below
   * takes the InfoOfe.
   */
  public abstract InfoOfe getRetrotraerConclusionCobertura (InterfaceSesionUsuario sU, String modulo, String proceso, boolean retrotraer) throws DatosException, RemoteException;
  public abstract void retrotraerConclusionCobertura (InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException, RemoteException;
  /**
   * Takes only the session, so the counters are updated for the offer this bean instance stands
   * for.
   */
  public abstract void actualizarContadores(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  /**
   * Overload of concluirOferta that works from a full InfoOfe and a conclusion type.
   */
  public abstract void concluirOferta (InterfaceSesionUsuario sU,InfoOfe infoOfe,String tipoConclusion) throws DatosException,RemoteException;

  public abstract InfoOfe getComunicacionResultadosOferente (InterfaceSesionUsuario sU, String modulo, String proceso)  throws DatosException,RemoteException;
  /**
   * Unlike actualizarContadores, this returns an InfoOfe, so the caller gets the updated form data
   * back.
   */
  public abstract InfoOfe  actualizaContadoresFormularioSeleccion (InterfaceSesionUsuario sU,InfoOfe infoOfe)  throws DatosException,RemoteException;
  /**
   * Returns a raw Map, whose key and value types are not fixed here.
   */
  public abstract Map getIndicadoresNivelSispe(InterfaceSesionUsuario sU)  throws DatosException,RemoteException;

  /**
   * Returns an InfoComunicaciones, the same type that modificaOfertaInBound and
   * nivelaOfertaInBound take.
   */
  public abstract InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario sU) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosOfertaHistorialBusqueda(InterfaceSesionUsuario sU, String modulo, String proceso) throws DatosException,RemoteException;
  public abstract InfoOfe getDatosOfertaHistorialBusqueda(InterfaceSesionUsuario sU, String modulo, String proceso, boolean compruebaAAV) throws DatosException,RemoteException;
  /**
   * comprobarIndicadores is passed through to the bean in both InBound methods.
   */
  public abstract void modificaOfertaInBound(InterfaceSesionUsuario sU, InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException,RemoteException;
  public abstract void nivelaOfertaInBound(InterfaceSesionUsuario sU, InfoComunicaciones infoCom, boolean comprobarIndicadores) throws DatosException,RemoteException;
  public abstract boolean isAmbitoAccesible(InterfaceSesionUsuario sU, String modulo, String proceso)  throws DatosException,RemoteException;
  /**
   * Takes a raw Map named infoCom, not an InfoComunicaciones like the InBound methods.
   */
  public abstract void comprobarOfertaCobertura (InterfaceSesionUsuario sU,Map infoCom)  throws DatosException,RemoteException;
  public abstract InfoOfe getOfertaCandidato(InterfaceSesionUsuario sU, String modulo, String proceso)
      throws DatosException,RemoteException;
  /**
   * The send date is passed as a String, so its format is not fixed by this signature.
   */
  public abstract void setFechaControlCvBloque(InterfaceSesionUsuario sU, String  fechaEnvio)
      throws DatosException,RemoteException;
  public abstract InfoOfe getDatosMinimos(InterfaceSesionUsuario sU) throws DatosException, RemoteException;
  public abstract InfoOfe getDatosMinimos(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException, RemoteException;
  public abstract InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sU) throws DatosException, RemoteException;
  public abstract InfoOfe getDatosServiciosOfrecidos(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException, RemoteException;
  public abstract InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sU) throws DatosException, RemoteException;
  public abstract InfoOfe getDatosServiciosIniciados(InterfaceSesionUsuario sU, boolean compruebaAAV) throws DatosException, RemoteException;

  /**
   * State-wide diffusion uses four calls: a getter, a setter that takes no session and declares
   * only RemoteException, a request method, and a method that also receives a java.sql.Connection.
   */
  public abstract InfoOfe getDatosDifusionEstatal(InterfaceSesionUsuario sU) throws DatosException, RemoteException;
  public abstract void setDatosDifusionEstatal(InfoOfe infoOfe) throws RemoteException;
  public abstract InfoOfe solicitarDifusionEstatal(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException, RemoteException;
  public abstract InfoOfe difusionEstatal(InterfaceSesionUsuario sU, Connection con, InfoOfe infoOfe) throws DatosException, RemoteException;

  /**
   * EURES diffusion follows the same four-call shape as the state-wide group above.
   */
  public abstract InfoOfe getDatosDifusionEURES(InterfaceSesionUsuario sU) throws DatosException, RemoteException;
  public abstract void setDatosDifusionEURES(InfoOfe infoOfe) throws RemoteException;
  public abstract InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException, RemoteException;
  public abstract InfoOfe difusionEURES(InterfaceSesionUsuario sU, Connection con, InfoOfe infoOfe) throws DatosException, RemoteException;

  /**
   * These three take and return an InfoOfe; the caller should continue with the returned object.
   */
  public abstract InfoOfe setEstadoOfertaEURES(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException, RemoteException;
  public abstract InfoOfe setDatoTipoOfertaEures(InterfaceSesionUsuario sU, InfoOfe infoOfe) throws DatosException, RemoteException;
  public abstract InfoOfe consultarHistEuresIEstatal(InterfaceSesionUsuario sU,InfoOfe infoOfe) throws DatosException, RemoteException;
}
