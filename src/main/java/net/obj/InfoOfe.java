package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

/**
 * An offer's data as the screens and the beans pass it: a Map keyed by field names
 * ("CAM_OFE_..."), with the child lists under their group keys ("AGR_OFE_..."), plus the list of
 * error codes of the last operation, the level indicators read with the offer, and the session it
 * was built for.
 */
public class InfoOfe extends HashMap
{
  /** When true, a child-list getter puts an empty list under its key when there is none. */
  private boolean iniciarListas = true;
  private ArrayList errores = new ArrayList();
  private HashMap indicadoresNivel = new HashMap();
  private transient InterfaceSesionUsuario interfaceTV = null;

  public InfoOfe()
  {
  }

  public InfoOfe(boolean iniciarListas)
  {
    this.iniciarListas = iniciarListas;
  }

  public void addError(String codigo)
  {
    errores.add(codigo);
  }

  public List getErrores()
  {
    return errores;
  }

  public Map getIndicadoresNivel()
  {
    return indicadoresNivel;
  }

  public void setIndicadoresNivel(Map indicadores)
  {
    indicadoresNivel = indicadores == null ? new HashMap() : new HashMap(indicadores);
  }

  public InterfaceSesionUsuario getInterfaceTV()
  {
    return interfaceTV;
  }

  public void setInterfaceTV(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }

  /** A copy whose error list and indicators are its own; the field values are shared. */
  public Object clone()
  {
    InfoOfe copia = (InfoOfe) super.clone();
    copia.errores = new ArrayList(errores);
    copia.indicadoresNivel = new HashMap(indicadoresNivel);
    return copia;
  }

  protected List lista(String clave)
  {
    List lista = (List) get(clave);
    if (lista == null && iniciarListas)
    {
      lista = new ArrayList();
      put(clave, lista);
    }
    return lista;
  }

  public List getOcupacionesAlternativas() { return lista("AGR_OFE_DAT_OCU_ALT"); }
  public List getPaisesEures() { return lista("AGR_OFE_PAI_NOT_EUR"); }
  public List getConocimientosEspecificos() { return lista("AGR_OFE_DAT_CON_ESP"); }
  public List getEspecialidadesFormativasFO() { return lista("AGR_OFE_DAT_ESP_FOR_FO"); }
  public List getCapacidades() { return lista("AGR_OFE_CAP"); }
  public List getDiscapacidades() { return lista("AGR_OFE_DIS"); }
  public List getColectivoProtegido() { return lista("AGR_OFE_COL_PRO"); }
  public List getPermisosConduccion() { return lista("AGR_OFE_PRM_CON"); }
  public List getConocimientosInformatica() { return lista("AGR_OFE_DAT_CON_INF"); }
  public List getTitulaciones() { return lista("AGR_OFE_DAT_TIT"); }
  public List getCertificadosProfesionales() { return lista("AGR_OFE_CAR_CER_PRO"); }
  public List getCertificatsProfessionalitat() { return lista("AGR_OFE_CER_PRO"); }
  public List getUnitatsCompetencia() { return lista("AGR_OFE_UNI_COM"); }
  public List getPrecolectiusQ() { return lista("AGR_OFE_DAT_COL_Q_PRECOL"); }
  public List getDireccionesSeleccion() { return lista("AGR_OFE_DAT_DIR_SEL"); }
  public List getServiciosOfrecidos() { return lista("AGR_OFE_SER_OFR"); }
  public List getServiciosRequeridos() { return lista("AGR_OFE_SER_REQ"); }
  public List getServiciosIniciados() { return lista("AGR_OFE_SER_INI"); }
  public List getServeisOferts_2() { return lista("AGR_OFE_SER_OFE2"); }
  public List getVehiculosDisponibles() { return lista("AGR_OFE_VEH_DIS"); }
  public List getMunicipiosBusqueda() { return lista("AGR_OFE_DAT_AMB_TER_BUS"); }
  public List getUbicacionesItinerantes() { return lista("AGR_OFE_DAT_UBI_ITI"); }
  public List getIdiomas() { return lista("AGR_OFE_DAT_IDI"); }
  public List getFormacionesRequeridas() { return lista("AGR_OFE_DAT_FOR_REQ"); }
}
