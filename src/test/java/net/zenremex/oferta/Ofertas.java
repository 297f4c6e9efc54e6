package net.zenremex.oferta;

import java.util.Arrays;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

/**
 * What the tests share: a session of managing entity 10 (the seed data's) and a new offer of
 * company 100, employer 200, created through the facade as the web tier does.
 */
class Ofertas
{
  static SesionUsuario sesion()
  {
    // Each call builds a new session, so what one test puts into it stays in that test.
    return new SesionUsuario("1001", "10", "0908001", "OFE", "GESTION", Arrays.asList("10"));
  }

  static InfoOfe datosNueva()
  {
    InfoOfe nueva = new InfoOfe();
    nueva.put("CAM_OFE_TIP_OFE", "1");
    nueva.put("CAM_OFE_IDE_EMP", "100");
    nueva.put("CAM_OFE_IDE_EPL", "200");
    nueva.put("CAM_OFE_TIP_REL_CON", "1");
    nueva.put("CAM_OFE_COD_OCU_PRI", "35101015");
    nueva.put("CAM_OFE_NIV_PRO_PRI", "1");
    // ModificacionTest reads this 2 back to show that a failed save wrote nothing.
    nueva.put("CAM_OFE_NUM_PUE_OFE", "2");
    return nueva;
  }

  /** A new offer, as setDatosIniciales gives it back (with its CAM_OFE_IDE_OFE_BDA). */
  static InfoOfe crear() throws Exception
  {
    InfoOfe creada = FactoriaOferta.getFachadaOferta().setDatosIniciales(sesion(), datosNueva());
    // Stops here with the errors rather than hand the caller an offer that came back with them.
    if (!creada.getErrores().isEmpty())
      throw new IllegalStateException(creada.getErrores().toString());
    return creada;
  }
}
