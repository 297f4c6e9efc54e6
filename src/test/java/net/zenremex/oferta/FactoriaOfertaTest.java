package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class FactoriaOfertaTest
{
  @Test
  void laFachadaCreaUnaOfertaYLaDevuelveAlLeerla() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe creada = fachada.setDatosIniciales(Ofertas.sesion(), Ofertas.datosNueva());
    assertTrue(creada.getErrores().isEmpty(), creada.getErrores().toString());
    String ofeSec = (String) creada.get("CAM_OFE_IDE_OFE_BDA");
    assertNotNull(ofeSec);

    InfoOfe leida = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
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
    InfoOfe leida = FactoriaOferta.getFachadaOferta().getOfertaGestion(Ofertas.sesion(), "999999999");
    assertEquals(Arrays.asList("OFE0002"), leida.getErrores());
  }
}
