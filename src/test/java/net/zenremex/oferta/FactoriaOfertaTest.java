package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class FactoriaOfertaTest
{
  static SesionUsuario sesion()
  {
    return new SesionUsuario("1001", "10", "0908001", "OFE", "GESTION", Arrays.asList("10"));
  }

  static InfoOfe ofertaNueva()
  {
    InfoOfe nueva = new InfoOfe();
    nueva.put("CAM_OFE_TIP_OFE", "1");
    nueva.put("CAM_OFE_IDE_EMP", "100");
    nueva.put("CAM_OFE_IDE_EPL", "200");
    nueva.put("CAM_OFE_TIP_REL_CON", "1");
    nueva.put("CAM_OFE_COD_OCU_PRI", "35101015");
    nueva.put("CAM_OFE_NIV_PRO_PRI", "1");
    nueva.put("CAM_OFE_NUM_PUE_OFE", "2");
    return nueva;
  }

  @Test
  void laFachadaCreaUnaOfertaYLaDevuelveAlLeerla() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe creada = fachada.setDatosIniciales(sesion(), ofertaNueva());
    assertTrue(creada.getErrores().isEmpty(), creada.getErrores().toString());
    String ofeSec = (String) creada.get("CAM_OFE_IDE_OFE_BDA");
    assertNotNull(ofeSec);

    InfoOfe leida = fachada.getOfertaGestion(sesion(), ofeSec);
    assertTrue(leida.getErrores().isEmpty());
    assertEquals("09", leida.get("CAM_OFE_COD_AUT"));
    assertEquals("01", leida.get("CAM_OFE_COD_SIT_OFE"));
    assertEquals("4", leida.get("CAM_OFE_EST_OFE"));
    assertEquals("35101015", leida.get("CAM_OFE_COD_OCU_PRI"));
    assertEquals("2", leida.get("CAM_OFE_NUM_PUE_OFE"));
    assertEquals("10", leida.get("CAM_OFE_ENT_GES_GES"));
  }

  @Test
  void unaOfertaQueNoExisteSeLeeConElErrorOFE0002() throws Exception
  {
    InfoOfe leida = FactoriaOferta.getFachadaOferta().getOfertaGestion(sesion(), "999999999");
    assertEquals(Arrays.asList("OFE0002"), leida.getErrores());
  }
}
