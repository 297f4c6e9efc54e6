package local.seguridad;

import java.util.List;

import net.interfaces.InterfaceAmbitoGeografico;
import net.obj.InfoOfe;

/**
 * The signed-in user's session, as the web tier hands it to every call: who the user is, which
 * managing entity and UAG (office) they work for, and what their profile lets them reach.
 */
public interface InterfaceSesionUsuario extends java.io.Serializable
{
  String getIdUsuario();

  String getIdEntidadGestora();

  /**
   * The code of the user's UAG within that managing entity.
   */
  String getCodigoUAGEntidadGestora();

  String getModulo();

  String getProceso();

  /** A key the caller sets to tell the flow it comes from (for example "registrarOferta"). */
  Object getClave();

  /** The managing entities the user reaches in that module and process. */
  List getEntidadesSegunAmbito(String modulo, String proceso);

  /** Whether every value of the fields in infoOfe is within the user's value scope. */
  boolean cumpleAmbitoAccesoValores(InfoOfe infoOfe);

  /**
   * Whether the user's profile lets them see SEPE data in that module and process.
   */
  boolean puedeConsultarDatosSepe(String modulo, String proceso);

  /** A text of the application's catalogues (tabla, clave), or porDefecto. */
  String getElemento(String tabla, String clave, String porDefecto);

  /** A geographic area by its code and level (1 = province). */
  InterfaceAmbitoGeografico getInfoAmbito(String codigo, int nivel);
}
