package web;

import java.util.Arrays;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;
import net.zenremex.oferta.EJBFachadaOferta;
import net.zenremex.oferta.FactoriaOferta;

/**
 * Stand-in for the web tier: one short caller of the offer facade. It signs in through the
 * sign-in stand-in, creates an offer with setDatosIniciales, reads it back with getOfertaGestion
 * and prints what came back, errors included.
 */
public class EjemploOferta
{
  public static void main(String[] args) throws Exception
  {
    SesionUsuario sesion = new SesionUsuario("1001", "10", "0908001", "OFE", "GESTION",
        Arrays.asList("10"));
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();

    InfoOfe nueva = new InfoOfe();
    nueva.put("CAM_OFE_TIP_OFE", "1");
    nueva.put("CAM_OFE_IDE_EMP", "100");
    nueva.put("CAM_OFE_IDE_EPL", "200");
    nueva.put("CAM_OFE_TIP_REL_CON", "1");
    nueva.put("CAM_OFE_COD_OCU_PRI", "35101015");
    nueva.put("CAM_OFE_NIV_PRO_PRI", "1");
    nueva.put("CAM_OFE_NUM_PUE_OFE", "2");
    nueva.put("CAM_OFE_AMB_UBI", "1");
    nueva.put("CAM_OFE_PAI", "724");
    InfoOfe creada = fachada.setDatosIniciales(sesion, nueva);
    System.out.println("Creada: " + resumen(creada));

    String ofeSec = (String) creada.get("CAM_OFE_IDE_OFE_BDA");
    InfoOfe leida = fachada.getOfertaGestion(sesion, ofeSec);
    System.out.println("Leida:  " + resumen(leida));

    InfoOfe inexistente = fachada.getOfertaGestion(sesion, "999999999");
    System.out.println("Oferta 999999999: errores " + inexistente.getErrores());
    System.exit(0);
  }

  private static String resumen(InfoOfe oferta)
  {
    return "oferta " + oferta.get("CAM_OFE_COD_AUT") + "/" + oferta.get("CAM_OFE_ANO_REG") + "/"
        + oferta.get("CAM_OFE_NUM_SEC") + " (ofe_sec " + oferta.get("CAM_OFE_IDE_OFE_BDA")
        + "), situacion " + oferta.get("CAM_OFE_COD_SIT_OFE") + ", estado "
        + oferta.get("CAM_OFE_EST_OFE") + ", ocupacion " + oferta.get("CAM_OFE_COD_OCU_PRI")
        + ", puestos " + oferta.get("CAM_OFE_NUM_PUE_OFE") + ", errores " + oferta.getErrores();
  }
}
