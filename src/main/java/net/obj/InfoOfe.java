package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceOferta;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

/**
 * An offer's data as the screens and the beans pass it: a Map keyed by field names
 * ("CAM_OFE_..."), with the child lists under their group keys ("AGR_OFE_..."), plus the error
 * codes and level indicators of InfoDatos and the session it was built for.
 */
public class InfoOfe extends InfoDatos
{
  /** When true, a child-list getter puts an empty list under its key when there is none. */
  private boolean iniciarListas = true;
  /**
   * Transient: serialization drops it, so a DeepClone copy has no session.
   */
  private transient InterfaceSesionUsuario interfaceTV = null;

  public InfoOfe()
  {
  }

  /**
   * With false, a child-list getter returns null for a missing list and leaves the map unchanged.
   */
  public InfoOfe(boolean iniciarListas)
  {
    this.iniciarListas = iniciarListas;
  }

  public void setInterfaceTV(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }

  /**
   * The new list is stored under its key, so rows a caller adds to it stay in the offer.
   */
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
  public List getDifusionesAutonomicas() { return lista("AGR_OFE_DAT_DIF_AUT"); }

  /** The taulell data of the offer, as Transform.getDatosTaulell leaves it. */
  public HashMap getTaulell()
  {
    // Not created here: null when the offer holds no taulell data.
    return (HashMap) get("AGR_OFE_TAULELL");
  }

  /**
   * True when the offer has a state diffusion still running after the given day: its limit day
   * is later than fecha and its start day is before its limit (a diffusion closed before it
   * started ends on its own start day). Days only, as for the regional diffusions.
   */
  public boolean isDifusionEstatal(String fecha) throws FechaException
  {
    String inicio = (String) get("CAM_OFE_FEC_INI_DIF_EST_OFE");
    String limite = (String) get("CAM_OFE_FEC_LIM_DIF_EST_OFE");
    // An offer with either day missing has no state diffusion.
    if (vacio(inicio) || vacio(limite))
      return false;
    Fecha fLimite = new Fecha(limite);
    // A limit on the given day itself counts as ended. A start on the limit day also gives false.
    return fLimite.comparaFechas(new Fecha(fecha), false) > 0
        && new Fecha(inicio).comparaFechas(fLimite, false) < 0;
  }

  /** An offer is EURES when its EURES offer type is set. */
  public boolean isOfertaEURES()
  {
    // Any non-empty type makes the offer EURES; only "1" also marks it as originating here.
    return !vacio((String) get("CAM_OFE_TIP_OFE_EUR"));
  }

  /** EURES offer type "1": an offer registered here (in Spain) and sent to EURES. */
  public boolean isOfertaEURESOrigenEspanya()
  {
    return "1".equals(get("CAM_OFE_TIP_OFE_EUR"));
  }

  /** Copies the offer's contact data (person, phone, fax, e-mail) to the EURES contact fields. */
  public void volcarDatosContactoAEURES()
  {
    // Overwrites the EURES contact fields even when the offer's own are missing, putting null
    // values.
    put("CAM_OFE_NOM_CON_EUR", get("CAM_OFE_PER_CON"));
    put("CAM_OFE_TEL_EUR", get("CAM_OFE_TEL_CON"));
    put("CAM_OFE_FAX_EUR", get("CAM_OFE_FAX_CON"));
    put("CAM_OFE_COR_ELE_EUR", get("CAM_OFE_COR_ELE_CON"));
  }

  /** True when the fields the EURES diffusion sends are the same in both offers. */
  public boolean equalsDifuEURES(InfoOfe otra)
  {
    return igualesCampos(otra, InterfaceOferta.camposEURES);
  }

  /** True when the fields the state diffusion sends are the same in both offers. */
  public boolean equalsDifuEsta(InfoOfe otra)
  {
    return igualesCampos(otra, InterfaceOferta.camposDifuEstatal);
  }

  /**
   * Empty text counts as no value (the database keeps no difference), and dates (_FEC_ fields)
   * are compared by day, since the beans add the time of day themselves.
   */
  private boolean igualesCampos(InfoOfe otra, String[] campos)
  {
    for (int i = 0; i < campos.length; i++)
    {
      Object valor = get(campos[i]);
      Object otro = otra.get(campos[i]);
      // Turning "" into null makes "" against a missing field equal.
      if ("".equals(valor)) valor = null;
      if ("".equals(otro)) otro = null;
      if (valor == null ? otro == null : valor.equals(otro))
        continue;
      // Only _FEC_ fields get a second, by-day comparison. Any other difference, or a value on one
      // side only, is a difference.
      if (valor == null || otro == null || campos[i].indexOf("_FEC_") < 0)
        return false;
      try
      {
        if (new Fecha((String) valor).comparaFechas(new Fecha((String) otro), false) != 0)
          return false;
      }
      catch (FechaException fe)
      {
        // A text that is not a valid date counts as a difference.
        return false;
      }
    }
    return true;
  }

  private static boolean vacio(String valor)
  {
    // Only null and "" are empty; blank text counts as a value.
    return valor == null || valor.length() == 0;
  }
}
