package local.seguridad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceAmbitoGeografico;
import net.obj.InfoOfe;

/**
 * Stand-in for the session that the sign-in service hands the web tier. It holds the user, the
 * managing entity and UAG they work for, the module and process they act in and the managing
 * entities in their scope, and answers the scope checks from them: an offer's values are in scope
 * when its managing entities (CAM_OFE_ENT_GES_GES, CAM_OFE_ENT_GES_REG) are among the user's.
 */
public class SesionUsuario implements InterfaceSesionUsuario
{
  /** INE province code to autonomous community code. */
  private static final Map PROVINCIAS = new HashMap();
  static
  {
    String[][] ccaaProvincias = {
      {"01", "04", "11", "14", "18", "21", "23", "29", "41"}, {"02", "22", "44", "50"},
      {"03", "33"}, {"04", "07"}, {"05", "35", "38"}, {"06", "39"},
      {"07", "05", "09", "24", "34", "37", "40", "42", "47", "49"},
      {"08", "02", "13", "16", "19", "45"}, {"09", "08", "17", "25", "43"},
      {"10", "03", "12", "46"}, {"11", "06", "10"}, {"12", "15", "27", "32", "36"},
      {"13", "28"}, {"14", "30"}, {"15", "31"}, {"16", "01", "20", "48"}, {"17", "26"},
      {"18", "51"}, {"19", "52"}};
    for (String[] fila : ccaaProvincias)
      for (int i = 1; i < fila.length; i++)
        PROVINCIAS.put(fila[i], fila[0]);
  }

  private final String idUsuario;
  private final String idEntidadGestora;
  private final String codigoUAG;
  private final String modulo;
  private final String proceso;
  private final List entidades = new ArrayList();
  private final Map textos = new HashMap();
  private boolean consultaSepe = true;

  public SesionUsuario(String idUsuario, String idEntidadGestora, String codigoUAG, String modulo,
      String proceso, List entidadesAmbito)
  {
    this.idUsuario = idUsuario;
    this.idEntidadGestora = idEntidadGestora;
    this.codigoUAG = codigoUAG;
    this.modulo = modulo;
    this.proceso = proceso;
    if (entidadesAmbito != null)
      entidades.addAll(entidadesAmbito);
  }

  public String getIdUsuario() { return idUsuario; }
  public String getIdEntidadGestora() { return idEntidadGestora; }
  public String getCodigoUAGEntidadGestora() { return codigoUAG; }
  public String getModulo() { return modulo; }
  public String getProceso() { return proceso; }
  /** No flow key: the callers here come from no screen flow. */
  public Object getClave() { return null; }
  public void setConsultaSepe(boolean permitida) { consultaSepe = permitida; }
  public void putElemento(String tabla, String clave, String texto) { textos.put(tabla + "." + clave, texto); }

  public List getEntidadesSegunAmbito(String modulo, String proceso)
  {
    return new ArrayList(entidades);
  }

  public boolean cumpleAmbitoAccesoValores(InfoOfe infoOfe)
  {
    String[] campos = {"CAM_OFE_ENT_GES_GES", "CAM_OFE_ENT_GES_REG"};
    for (String campo : campos)
    {
      Object valor = infoOfe.get(campo);
      if (valor != null && !"".equals(valor) && !entidades.contains(valor))
        return false;
    }
    return true;
  }

  public boolean puedeConsultarDatosSepe(String modulo, String proceso)
  {
    return consultaSepe;
  }

  public String getElemento(String tabla, String clave, String porDefecto)
  {
    String texto = (String) textos.get(tabla + "." + clave);
    return texto != null ? texto : porDefecto;
  }

  public InterfaceAmbitoGeografico getInfoAmbito(String codigo, int nivel)
  {
    final String ccaa = nivel == 1 ? (String) PROVINCIAS.get(codigo) : codigo;
    return new InterfaceAmbitoGeografico()
    {
      public String getCodCCAA() { return ccaa; }
    };
  }
}
